// Stand-in for the LeCloud SDK's parsed result (not served).
package com.lecloud.base.net.json;

public class ResultJson<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
