// Stand-in for the LeCloud SDK's dispatcher worker (not served): the video service can't be had,
// so a worker reports a play error to its callback once it has one.
package com.lecloud.dispatcher.worker;

import com.lecloud.entity.event.PlayError;

public class BaseWorkerRequestUseTime {
    protected DispacherCallback callback;

    public void registerCallback(DispacherCallback callback) {
        this.callback = callback;
        callback.onPlayError(new PlayError("0400", "no video service"));
    }

    public void playAdDone() {
    }

    public long getRequestMeiziTime() {
        return 0;
    }

    public long getAdRequestUseTime() {
        return 0;
    }

    public long getRequestDispacherTime() {
        return 0;
    }

    public int getAdJoint() {
        return 0;
    }
}
