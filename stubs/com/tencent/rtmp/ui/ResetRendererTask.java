// Stand-in for the Tencent live SDK's renderer reset (run on the GL thread).
package com.tencent.rtmp.ui;

class ResetRendererTask implements Runnable {
    private final VideoGLSurfaceView view;

    ResetRendererTask(VideoGLSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.renderer.reset();
    }
}
