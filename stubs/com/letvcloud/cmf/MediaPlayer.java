// Stand-in for the cmf video player (a player and decoder that can't run here): it decodes nothing
// but keeps a player's states (0 idle, 2 initialized, 3 prepared, 4 started, 5 paused, 6 stopped,
// -1 error) and calls its listeners on the main thread as a player does: prepareAsync reports
// prepared, and a source that is not an http, https, rtmp or file address reports an error.
package com.letvcloud.cmf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;

public class MediaPlayer {
    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnDecoderChangedListener {
        void onDecoderChanged(int decoder);
    }

    public interface OnDownloadFinishedListener {
        void onDownloadFinished();
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, String extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, long extra);
    }

    public interface OnLoadingStartListener {
        void onLoadingStart(MediaPlayer mp);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    public interface OnOverloadProtectedListener {
        boolean onOverloadProtected(int what);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private int decoderType, state, position;
    private String source;
    private OnPreparedListener onPrepared;
    private OnErrorListener onError;
    private OnSeekCompleteListener onSeekComplete;
    private OnCompletionListener onCompletion;

    public static MediaPlayer create(int decoderType) {
        MediaPlayer player = new MediaPlayer();
        player.decoderType = decoderType;
        return player;
    }

    public void setDataSource(Context context, MediaSource mediaSource) throws IOException {
        source = mediaSource.getSource();
        state = 2;
    }

    public void prepareAsync() {
        main.post(() -> {
            if (source != null && source.matches("(https?|rtmp|file)://.+")) {
                state = 3;
                if (onPrepared != null) onPrepared.onPrepared(this);
            } else {
                state = -1;
                if (onError != null) onError.onError(this, 1, "unsupported source: " + source);
            }
        });
    }

    public void start() {
        if (state >= 3) state = 4;
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (state == 4) state = 5;
    }

    public void stop() {
        if (state >= 3) state = 6;
    }

    public boolean suspend() {
        pause();
        return true;
    }

    public void seekTo(int msec) {
        position = msec;
        main.post(() -> {
            if (onSeekComplete != null) onSeekComplete.onSeekComplete(this);
        });
    }

    public void release() {
        state = 0;
        source = null;
    }

    public void reset() {
        release();
    }

    public boolean isPlaying() {
        return state == 4;
    }

    public int getPlayerState() {
        return state;
    }

    public int getCurrentPosition() {
        return position;
    }

    /**
     * Fixed at 0 in this stub because nothing is decoded, where a decoding player reports the
     * media's length; the width and height below are likewise always 0.
     */
    public int getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getCachePercentage() {
        return 0;
    }

    public int getDecoderType() {
        return decoderType;
    }

    public void setDecoderType(int decoderType) {
        this.decoderType = decoderType;
    }

    /**
     * The surface is ignored, so nothing is ever drawn on it.
     */
    public void setSurface(Surface surface) {
    }

    public void notifySurfaceChanged() {
    }

    public void setVolume(float left, float right) {
    }

    public void setCachePreSize(int size) {
    }

    public void setCacheMaxSize(int size) {
    }

    public void setCacheWatermark(int high, int low) {
    }

    public void setMaxDelayTime(int ms) {
    }

    public void setLogLevel(int level) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    /**
     * Stored but never called, since playback here never reaches an end; a real player calls it
     * when the media finishes.
     */
    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    /**
     * Ignored, like every listener setter below it, so none of these listeners is ever called
     * here.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
    }

    public void setOnDecoderChangedListener(OnDecoderChangedListener l) {
    }

    public void setOnDownloadFinishedListener(OnDownloadFinishedListener l) {
    }

    public void setOnInfoListener(OnInfoListener l) {
    }

    public void setOnLoadingStartListener(OnLoadingStartListener l) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
    }

    public void setOnOverloadProtectedListener(OnOverloadProtectedListener l) {
    }
}
