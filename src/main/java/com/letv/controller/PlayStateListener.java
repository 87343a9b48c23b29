/*
 * Maps player states to LetvPlayer notifications. State 2 becomes 4216 and states 100 and 101
 * become 4217, each followed by resetPlayer. State 4 starts the media player.
 */
package com.letv.controller;

import android.os.Bundle;

import com.lecloud.leutils.LeLog;
import com.letv.universal.iplay.OnPlayStateListener;

class PlayStateListener implements OnPlayStateListener {
    final LetvPlayer letvPlayer;

    PlayStateListener(LetvPlayer letvPlayer) {
        this.letvPlayer = letvPlayer;
    }

    private void resetPlayer() {
        LeLog.d("LetvPlayer", "resetPlayer()");
        // Release comes first, then the listener held in LetvPlayer.playStateListener is attached
        // again, so later states keep reaching it.
        this.letvPlayer.releasePlayer();
        this.letvPlayer.setOnPlayStateListener(this.letvPlayer.playStateListener);
    }

    @Override
    public void videoState(int state, Bundle bundle) {
        LeLog.d("LetvPlayer", "videoState() onGetTimeShirtUrl msg:" + state);
        switch (state) {
            case 2:
                this.letvPlayer.notifyPlayState(4216, null);
                resetPlayer();
                break;
            case 4:
                this.letvPlayer.mediaPlayer.start();
                break;
            case 100:
            case 101:
                this.letvPlayer.notifyPlayState(4217, null);
                resetPlayer();
                break;
            default:
                break;
        }
    }
}
