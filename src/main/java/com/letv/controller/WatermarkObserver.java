/*
 * Draws watermarks over the video container from the cover configuration and shows them at first
 * render. On state 4005 it builds one Watermark view the first time and removes existing marks on
 * later calls, then adds one mark per configured entry. On state 2 it shows the marks if any were
 * built. The Watermark object is kept between events, so repeated 4005 states reuse it.
 */
package com.letv.controller;

import android.os.Bundle;

import com.lecloud.entity.CoverConfig;
import com.lecloud.entity.WaterConfig;
import com.lecloud.leutils.LeLog;
import com.letv.universal.notice.PlayObservable;
import com.letv.universal.widget.Watermark;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class WatermarkObserver implements Observer {

    /**
     * Created on the first 4005 that carries watermarks; stays null if none are configured, so
     * state 2 then shows nothing.
     */
    private Watermark mWatermark;
    private PlayContext playContext;

    public WatermarkObserver(PlayContext playContext){
        this.playContext = playContext;
    }

    @Override
    public void update(Observable observable, Object data) {
        Bundle bundle = (Bundle)data;
        int msg = bundle.getInt("state");

        if (observable instanceof PlayObservable) {
            handleWatermark(msg,bundle);
        }
    }

    /**
     * 显示或移除水印
     */
     private void handleWatermark(int msg, Bundle bundle) {
        switch(msg) {
            case 2:
                if (mWatermark != null) {
                    mWatermark.show();
                }
                LeLog.d("PlayWatermark", "MEDIA_EVENT_FIRST_RENDER");
                break;

            case 4005:
                CoverConfig coverConfig = playContext.getCoverConfig();
                if (coverConfig != null) {
                    List<WaterConfig> waterMarks = coverConfig.getWaterMarks();
                    // A null or empty list leaves any existing marks untouched.
                    if (waterMarks != null && waterMarks.size() > 0) {
                        if (null == mWatermark) {
                            mWatermark = new Watermark(playContext.getContext(), playContext.getVideoContainer());
                        } else {
                            // Existing marks are removed before the new list is added to the same
                            // view.
                            mWatermark.remove();
                        }
                        for (WaterConfig waterConfig : waterMarks) {
                            // Position defaults to 1. A pos of "3" gives 3, while a non-numeric or
                            // null pos throws, is caught and logged, and leaves 1.
                            int position = 1;
                            try {
                                position = Integer.valueOf(waterConfig.getPos());
                            } catch (Exception e) {
                                LeLog.dPrint("PlayWatermark", "wartermark position is error!");
                            }
                            String picUrl = waterConfig.getPicUrl();
                            mWatermark.addWatermark(position, picUrl);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

}
