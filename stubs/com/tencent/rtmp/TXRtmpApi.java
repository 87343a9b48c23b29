// Stand-in for the Tencent live SDK's frame source (a decoder that can't run here): keeps the views
// that want frames under their keys; no frames come, as nothing decodes.
package com.tencent.rtmp;

import java.util.HashMap;
import java.util.Map;

public class TXRtmpApi {
    public interface RenderListener {
        void pushFrame(int texture, int width, int height);
    }

    private static final Map<String, RenderListener> listeners = new HashMap<>();

    public static synchronized void addRenderNotify(String key, RenderListener listener) {
        listeners.put(key, listener);
    }

    public static synchronized void delRenderNotify(String key) {
        listeners.remove(key);
    }
}
