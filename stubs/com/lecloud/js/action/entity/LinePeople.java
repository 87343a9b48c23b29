// Stand-in for the LeCloud SDK's count of people online (not served).
package com.lecloud.js.action.entity;

public class LinePeople {
    private int count;

    public int getCount() {
        return count;
    }
}
