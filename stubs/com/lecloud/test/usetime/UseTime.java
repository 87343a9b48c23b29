// Stand-in for the LeCloud SDK's timing record (not served).
package com.lecloud.test.usetime;

public class UseTime {
    public final String tag;
    public long start, use;

    public UseTime(String tag, long start) {
        this.tag = tag;
        this.start = start;
    }

    @Override
    public String toString() {
        return tag + ": " + use + "ms\n";
    }
}
