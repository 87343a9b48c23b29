// Stand-in for the LeCloud SDK's watermark settings (not served).
package com.lecloud.entity;

import java.io.Serializable;

public class WaterConfig implements Serializable {
    private String pos, picUrl;

    public String getPos() {
        return pos;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
