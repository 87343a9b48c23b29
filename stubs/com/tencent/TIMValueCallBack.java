// Stand-in for the Tencent IM SDK's callback with a value (see TIMManager).
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
