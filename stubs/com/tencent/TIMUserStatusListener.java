// Stand-in for the Tencent IM SDK's user status listener (see TIMManager).
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
