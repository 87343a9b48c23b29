// Stand-in for the LeCloud SDK's video request (not served).
package com.lecloud.dispatcher.play.entity;

public class Config {
    public String userUnique, videoUnique, payerName, businessline, customerId, userId, utoken;

    public void setUserUnique(String userUnique) {
        this.userUnique = userUnique;
    }

    public void setVideoUnique(String videoUnique) {
        this.videoUnique = videoUnique;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public void setBusinessline(String businessline) {
        this.businessline = businessline;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }
}
