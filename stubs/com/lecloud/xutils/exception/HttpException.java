// Stand-in for the xUtils 2 copy in the LeCloud SDK (not served): a failed HTTP transfer.
package com.lecloud.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
