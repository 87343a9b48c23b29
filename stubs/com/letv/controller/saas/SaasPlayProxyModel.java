// Stand-in for the LeCloud SDK's SaaS play request (not served).
package com.letv.controller.saas;

import com.letv.controller.model.PlayProxyModel;

class SaasPlayProxyModel extends PlayProxyModel {
    private String userId, utoken;

    String getUserId() {
        return userId;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    String getUtoken() {
        return utoken;
    }

    void setUtoken(String utoken) {
        this.utoken = utoken;
    }
}
