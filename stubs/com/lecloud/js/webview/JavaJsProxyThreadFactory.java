// Stand-in for the LeCloud SDK's script thread factory (not served): one named daemon thread.
package com.lecloud.js.webview;

import java.util.concurrent.ThreadFactory;

class JavaJsProxyThreadFactory implements ThreadFactory {
    JavaJsProxyThreadFactory(JavaJsProxy proxy) {
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, "JavaJsProxy");
        t.setDaemon(true);
        return t;
    }
}
