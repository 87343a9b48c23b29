/*
 * Relays ad playback callbacks as LetvPlayer notifications: start as 4211, each tick as 4213 with
 * the time, completion as 4212 after hiding the ad. On completion the proxy's play worker is also
 * told the ad is done, but only when the player uses the proxy.
 */
package com.letv.controller;

import android.os.Bundle;

import com.letv.controller.interfacev1.OnSubstanceListener;

class PlaySubstanceListener implements OnSubstanceListener {
    final LetvPlayer letvPlayer;

    PlaySubstanceListener(LetvPlayer letvPlayer) {
        this.letvPlayer = letvPlayer;
    }

    @Override
    public void onPlayComplete() {
        this.letvPlayer.adController.showAd(false);
        this.letvPlayer.notifyPlayState(4212, null);
        if (this.letvPlayer.isUsePlayerProxy())
            ((PlayProxy) this.letvPlayer.playProxy).getPlayWorker().playAdDone();
    }

    @Override
    public void onPlayPrepared() {
    }

    @Override
    public void onPlaying(int time) {
        // The ad view is refreshed only when the current control event is an AdControlEvent.
        if (this.letvPlayer.controlEvent instanceof AdControlEvent)
            this.letvPlayer.adController.updateAd(((AdControlEvent) this.letvPlayer.controlEvent).getAdInfo());
        Bundle bundle = new Bundle();
        bundle.putInt("state", 4213);
        // The time goes under the key "4213", the key PlayerMonitor reads for its countdown log.
        bundle.putInt(String.valueOf(4213), time);
        this.letvPlayer.notifyPlayState(4213, bundle);
    }

    @Override
    public void onStartPlay() {
        this.letvPlayer.notifyPlayState(4211, null);
    }
}
