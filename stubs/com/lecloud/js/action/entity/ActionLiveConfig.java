// Stand-in for the LeCloud SDK's live activity settings (not served).
package com.lecloud.js.action.entity;

public class ActionLiveConfig {
    private String activityId;

    public String getActivityId() {
        return activityId;
    }
}
