// Stand-in for the LeCloud SDK's player (a player that can't run here, see the cmf MediaPlayer
// stand-in): drives a MediaPlayerPlus and tells its PlayObservable each state; with a proxy in use,
// the proxy gives it the address to play.
package com.letv.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.letv.universal.iplay.IPlayer;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;
import com.letv.universal.notice.PlayObservable;
import com.letv.universal.playercore.MediaPlayerPlus;

public class LetvPlayer implements ISplayer {
    /** Adverts are not played here; the controller only keeps whether one shows. */
    static class AdController {
        boolean showing;
        Object ad;

        void showAd(boolean show) {
            showing = show;
        }

        void updateAd(Object adInfo) {
            ad = adInfo;
        }
    }

    private final PlayContext playContext;
    private final PlayObservable observable = new PlayObservable();
    final AdController adController = new AdController();
    final LetvPlayerHandler handler = new LetvPlayerHandler(this);
    final OnPlayStateListener playStateListener = (state, bundle) -> notifyPlayState(state, bundle);
    IPlayer mediaPlayer;
    Object controlEvent;
    Object playProxy;
    private boolean complete;

    public LetvPlayer(PlayContext playContext) {
        this.playContext = playContext;
        this.playProxy = playContext.isUsePlayerProxy() ? new PlayProxy(this, playContext) : null;
    }

    boolean isUsePlayerProxy() {
        return playProxy != null;
    }

    void notifyPlayState(int state, Bundle bundle) {
        if (state == 6) complete = true;
        observable.notifyObserverState(state, bundle);
    }

    void setOnPlayStateListener(OnPlayStateListener listener) {
        if (mediaPlayer != null) mediaPlayer.setOnPlayStateListener(listener);
    }

    void releasePlayer() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
    }

    void handlePlayerMessage(Message message) {
        notifyPlayState(message.what, message.getData());
    }

    /** Plays an address: creates the core player, prepares it and starts it once prepared (state 4). */
    public void play(Context context, String url) {
        releasePlayer();
        complete = false;
        MediaPlayerPlus player = new MediaPlayerPlus();
        player.setContext(context);
        player.init();
        mediaPlayer = player;
        player.setOnPlayStateListener(new PlayStateListener(this) {
            @Override
            public void videoState(int state, Bundle bundle) {
                notifyPlayState(state, bundle);
                super.videoState(state, bundle);
            }
        });
        player.setDataSource(url);
        player.prepareAsync();
    }

    @Override
    public Object getPlayContext() {
        return playContext;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getBufferPercentage() {
        return mediaPlayer == null ? 0 : mediaPlayer.getBufferPercentage();
    }

    @Override
    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) mediaPlayer.stop();
    }

    @Override
    public void start() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    @Override
    public void seekTo(long msec) {
        if (mediaPlayer != null) mediaPlayer.seekTo(msec);
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public PlayObservable getPlayObservable() {
        return observable;
    }

    @Override
    public void playedByDefination(int defination) {
        playContext.setCurrentDefinationType(defination);
    }

    @Override
    public void resetPlay(String url) {
        if (url != null && url.contains("://")) play(playContext.getContext(), url);
        else if (mediaPlayer != null) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }

    @Override
    public boolean isComplete() {
        return complete;
    }
}
