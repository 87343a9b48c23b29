/*
 * A thin controller that passes playback commands and queries to the ISplayer given through
 * setPlayer. Most commands do nothing while no player is set, and most queries then return false
 * or -1. attachObserver fetches the player's PlayObservable and keeps it in obs. getObserver,
 * setScreenResolution and setVolume read that cached value, so attachObserver has to run with a
 * player set before them.
 */
package com.letv.controller.imp;

import com.letv.controller.interfacev1.ISplayerController;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.notice.PlayObservable;
import com.letv.universal.notice.UIObserver;

public class SplayerControllerImp implements ISplayerController {
    
    private static final String TAG = "BasePlayController";
    private ISplayer player;
    private PlayObservable obs;
    
    public void setPlayer(ISplayer player){
        this.player = player;
    }
    
    /*====================================================================================================== 
     *============== controller向播放器下达播放命令
    ======================================================================================================*/
   
    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void seekTo(long msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    @Override
    public void resume() {
        // resume makes no separate call on the player; it restarts playback through start.
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }
    
    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }
    
    @Override
    public long getPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        // -1 means no player is set, here and in getDuration and getBufferPercentage, so callers
        // can tell it apart from a real position of 0.
        return -1;
    }


    @Override
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return -1;
    }

    @Override
    public long getBufferPercentage() {
        if (player != null) {
            return player.getBufferPercentage();
        }
        return -1;
    }
    
    @Override
    public void attachObserver(UIObserver ui) {
        if (player != null) {
            obs = player.getPlayObservable();
            obs.addUIObserver(ui);
        }
    }

    
    @Override
    public void setDefination(int currentDefination) {
        // Unlike the methods above, this has no null check. setPlayer must have been called with a
        // player before this method and before resetPlay.
        player.playedByDefination(currentDefination);
    }

    @Override
    public void resetPlay() {
        player.resetPlay("replay");
    }


    @Override
    public boolean isPlayCompleted() {
        if (player != null) {
            return player.isComplete();
        }
        return false;
    }
    
    @Override
    public PlayObservable getObserver() {
        return obs;
    }

    @Override
    public void setScreenResolution(int state) {
        
        // The state is passed unchanged to the UI observers. obs stays null until attachObserver
        // has run with a player set.
        obs.notifyObserverState(state);
    }

    @Override
    public void setVolume() {
        // Sends no volume value, only the fixed state code 2002, through the same cached
        // observable.
        obs.notifyObserverState(2002);
    }
    
}
