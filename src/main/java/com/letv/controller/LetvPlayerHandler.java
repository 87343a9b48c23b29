/*
 * Forwards every message this Handler receives to LetvPlayer.handlePlayerMessage and keeps no
 * state of its own.
 */
package com.letv.controller;

import android.os.Handler;
import android.os.Message;

class LetvPlayerHandler extends Handler {
    final LetvPlayer letvPlayer;

    LetvPlayerHandler(LetvPlayer letvPlayer) {
        this.letvPlayer = letvPlayer;
    }

    @Override
    public void handleMessage(Message message) {
        this.letvPlayer.handlePlayerMessage(message);
    }
}
