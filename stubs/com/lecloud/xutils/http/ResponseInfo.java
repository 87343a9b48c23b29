// Stand-in for the xUtils 2 copy in the LeCloud SDK (not served): the result of a transfer.
package com.lecloud.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
