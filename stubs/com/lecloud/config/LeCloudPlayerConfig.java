// Stand-in for the LeCloud SDK's player configuration (not served): whether ended lives replay.
package com.lecloud.config;

public class LeCloudPlayerConfig {
    private static final LeCloudPlayerConfig INSTANCE = new LeCloudPlayerConfig();
    private boolean useLiveToVod;

    public static LeCloudPlayerConfig getInstance() {
        return INSTANCE;
    }

    public boolean isUseLiveToVod() {
        return useLiveToVod;
    }
}
