// Stand-in for the LeCloud SDK's dispatcher callback (not served).
package com.lecloud.dispatcher.worker;

import android.os.Bundle;

import com.lecloud.ad.AdPlayInfo;
import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.event.PlayError;

import java.util.LinkedHashMap;

public interface DispacherCallback {
    void setMediaInfo(MediaInfo mediaInfo);

    void playByDefinition(LinkedHashMap<String, String> urls, String selectedDefinition);

    void onPlayError(PlayError playError);

    int getADPlayerCurTime();

    void onPlayWarning(int what, String message);

    void onWorkSuccess();

    void prepareVideoView(boolean isV);

    void playByLive(ActionInfo actionInfo);

    void playVideoAD(AdPlayInfo adPlayInfo);

    void playVideoByUrl(String url, Bundle drmInfo);
}
