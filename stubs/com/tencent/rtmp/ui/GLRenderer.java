// Stand-in for the Tencent live SDK's GL renderer (a renderer): clears the surface and keeps the
// drawing settings; it draws no video.
package com.tencent.rtmp.ui;

import android.opengl.GLES20;

class GLRenderer {
    String key;
    int width, height, texture, rotation, fillMode;
    boolean mirror, initialized;

    void setKey(String key) {
        this.key = key;
    }

    void onSurfaceCreated() {
        initialized = false;
    }

    void initialize() {
        initialized = true;
    }

    void reset() {
        initialized = false;
    }

    void setViewportSize(int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
    }

    void drawFrame(boolean requested) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    void updateFrame(int texture, int width, int height) {
        this.texture = texture;
    }

    void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    void setRotation(int rotation) {
        this.rotation = rotation;
    }

    void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }
}
