// Stand-in for the Tencent IM SDK's callback (see TIMManager).
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
