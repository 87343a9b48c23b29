// Stand-in for the LeCloud SDK's cover settings (not served): the watermarks to show.
package com.lecloud.entity;

import java.io.Serializable;
import java.util.List;

public class CoverConfig implements Serializable {
    private List<WaterConfig> waterMarks;

    public List<WaterConfig> getWaterMarks() {
        return waterMarks;
    }
}
