/*
 * Turns player state notifications into video tracking reports through an IRTracker created for
 * the application context. beginVideo must be called for each video before update can send
 * anything, because the tracker drops reports until newVideoPlayInfo has run. Each notification
 * must carry a Bundle with an int "state".
 */
package com.letv.controller.observer;

import android.content.Context;
import android.os.Bundle;

import com.letv.controller.tracker.IRTracker;
import com.letv.universal.iplay.ISplayer;

import java.util.Observable;
import java.util.Observer;

public class TrackerObserver implements Observer{
    
    IRTracker tracker;
    ISplayer player;
    public TrackerObserver(Context applicationContext, ISplayer player) {
        this.tracker = new IRTracker(applicationContext);
        this.player = player;
    }
    
    public void release() {
        // Only the tracker reference is dropped. beginVideo and update use it without a null
        // check, so both need it to be set.
        this.tracker = null;
    }
    public void beginVideo(String unique) {
        tracker.setVideoUnique(unique);
        tracker.newVideoPlayInfo();
    }
    @Override
    public void update(Observable o, Object playInfo) {

        int state = ((Bundle) playInfo).getInt("state");

        // 状态2上报播放，状态1、201、250上报结束，其余状态不上报
        switch (state) {
            case 2:
                // Player times are divided by 1000 to give the whole seconds IRTracker expects.
                // Integer division truncates, so a duration of 125900 is sent as 125.
                tracker.sendVideoTracker(IRTracker.PLAY, player.getDuration()/1000, player.getCurrentPosition()/1000);
                break;
                
            case 1:
            case 201:
            case 250:
                tracker.sendVideoTracker(IRTracker.END, player.getDuration()/1000, player.getCurrentPosition()/1000);
                break;
            default :
        }
    }
}
