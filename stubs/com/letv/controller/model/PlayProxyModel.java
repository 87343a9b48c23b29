// Stand-in for the LeCloud SDK's play request (not served).
package com.letv.controller.model;

public class PlayProxyModel {
    private String uuid, vuid, userkey, checkCode, playName, businessline, customerid, actionId, liveId;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVuid() {
        return vuid;
    }

    public void setVuid(String vuid) {
        this.vuid = vuid;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setPlayName(String playName) {
        this.playName = playName;
    }

    public String getBusinessline() {
        return businessline;
    }

    public void setBusinessline(String businessline) {
        this.businessline = businessline;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getActionId() {
        return actionId;
    }

    public String getLiveId() {
        return liveId;
    }
}
