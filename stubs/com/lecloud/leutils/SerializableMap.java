// Stand-in for the LeCloud SDK's SerializableMap (not served): a map that can go into a Bundle.
package com.lecloud.leutils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SerializableMap implements Serializable {
    private Map<Integer, String> map = new HashMap<>();

    public Map<Integer, String> getMap() {
        return map;
    }
}
