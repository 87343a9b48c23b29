// Stand-in for the LeCloud SDK's request description (not served), built with its Builder.
package com.lecloud.base.net;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest {
    int method;
    String url;
    int connectTimeout, readTimeout;
    Map<String, String> parameters = new HashMap<>();
    BaseParser<?, String> parser;
    BaseCallback<Object> callback;

    public static class Builder {
        private final BaseRequest request = new BaseRequest();

        public Builder setMethod(int method) {
            request.method = method;
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder setDataParser(BaseParser<?, String> parser) {
            request.parser = parser;
            return this;
        }

        public Builder setConnectTimeout(int ms) {
            request.connectTimeout = ms;
            return this;
        }

        public Builder setReadTimeout(int ms) {
            request.readTimeout = ms;
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder setCallback(BaseCallback<?> callback) {
            request.callback = (BaseCallback<Object>) callback;
            return this;
        }

        public Builder setUrl(String url) {
            request.url = url;
            return this;
        }

        public Builder setParameters(Map<String, String> parameters) {
            request.parameters = parameters;
            return this;
        }

        public BaseRequest build() {
            return request;
        }
    }
}
