// Stand-in for the LeCloud SDK's response parser (not served): turns the response D into T.
package com.lecloud.base.net;

public abstract class BaseParser<T, D> {
    public abstract T parse(D data) throws Exception;
}
