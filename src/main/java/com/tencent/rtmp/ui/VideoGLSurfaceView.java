/*
 * A GLSurfaceView that is its own OpenGL ES 2.0 renderer and a render listener registered under a
 * key. Frames arrive through pushFrame, which hands the texture and size to the GLRenderer and
 * requests a draw. Surface callbacks register the listener again, initialize the renderer while
 * initPending is set, and update the viewport. Detaching unregisters the key and queues a reset so
 * the next surface change initializes again. requestDraw sets a flag that only the next
 * onDrawFrame consumes.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer, TXRtmpApi.RenderListener {
    private static final String TAG;
    GLRenderer renderer = new GLRenderer();
    private View.OnTouchListener touchListener;
    private boolean initPending = true;
    private boolean frameRequested = false;

    private String renderKey = "";

    static {
        TAG = "e";
    }

    public VideoGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        // 8-bit red, green and blue, with no alpha, depth or stencil bits.
        setEGLConfigChooser(8, 8, 8, 0, 0, 0);
        setPreserveEGLContextOnPause(true);
        setRenderer(this);
        // 0 is RENDERMODE_WHEN_DIRTY, so onDrawFrame runs only after requestRender from pushFrame
        // or requestDraw.
        setRenderMode(0);

    }


    public final void setRenderKey(String key) {
        renderKey = key;
        renderer.setKey(key);
        TXRtmpApi.addRenderNotify(renderKey, this);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        TXLog.i(TAG, "onSurfaceCreated");
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        renderer.onSurfaceCreated();
        TXRtmpApi.addRenderNotify(renderKey, this);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        TXLog.i(TAG, "onSurfaceChanged, width=" + width + ", height=" + height);
        GLES20.glViewport(0, 0, width, height);
        TXRtmpApi.addRenderNotify(renderKey, this);
        // Initialization runs once per pending cycle; setInitPending(true) from
        // onDetachedFromWindow starts a new cycle.
        if (this.initPending) {
            this.renderer.initialize();
            this.initPending = false;
        }

        this.renderer.setViewportSize(width, height);
        // A lower nice value raises the GL thread's scheduling priority.
        android.os.Process.setThreadPriority(-4);

    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Takes the requestDraw() flag for this one draw and clears it, so later draws do not
        // repeat it.
        boolean requested;
        // The lock pairs with requestDraw, whose caller may not be on the GL thread.
        synchronized (this) {
            requested = this.frameRequested;
            this.frameRequested = false;
        }
        this.renderer.drawFrame(requested);
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        TXLog.i(TAG, "surfaceDestroyed");
        super.surfaceDestroyed(holder);
    }

    @Override
    protected void onDetachedFromWindow() {
        TXLog.i(TAG, "onDetachedFromWindow");
        TXRtmpApi.delRenderNotify(renderKey);
        // Queues the renderer reset before the superclass detach.
        this.setInitPending(true);
        super.onDetachedFromWindow();

    }

    @Override
    public final void pushFrame(int texture, int width, int height) {
        // frameRequested is left untouched, so drawFrame receives false unless requestDraw was
        // also called.
        this.renderer.updateFrame(texture, width, height);
        this.requestRender();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.touchListener != null) {
            this.touchListener.onTouch(this, event);
        }

        // The listener's return value is ignored, and the event always reaches the default
        // handling.
        return super.onTouchEvent(event);
    }

    public final void setTouchListener(View.OnTouchListener listener) {
        this.touchListener = listener;
    }

    public final void setMirror(boolean enable) {
        this.renderer.setMirror(enable);
    }

    public final void setRotation(int angle) {
        this.renderer.setRotation(angle);
    }

    public final void setFillMode(int mode) {
        this.renderer.setFillMode(mode);
    }

    // When set, the renderer is reset on the GL thread and set up again on the next surface change.
    public final void setInitPending(boolean initPending) {
        this.initPending = initPending;
        if (this.initPending) {
            // queueEvent runs the reset on the GL thread. Passing false only clears the flag and
            // queues nothing.
            this.queueEvent(new ResetRendererTask(this));
        }

    }

    public final void requestDraw() {
        synchronized (this) {
            this.frameRequested = true;
        }
        this.requestRender();
    }
}
