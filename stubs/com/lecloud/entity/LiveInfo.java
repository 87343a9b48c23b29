// Stand-in for the LeCloud SDK's live of an activity (not served).
package com.lecloud.entity;

import java.io.Serializable;

public class LiveInfo implements Serializable {
    private String liveId;
    private int status;

    /** status 1: on now; 3: ended. */
    public String getLiveId() {
        return liveId;
    }

    public boolean isOnUse() {
        return status == 1;
    }

    public boolean isEnd() {
        return status == 3;
    }
}
