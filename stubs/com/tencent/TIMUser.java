// Stand-in for the Tencent IM SDK's user (see TIMManager).
package com.tencent;

public class TIMUser {
    private String identifier = "";

    public void setAccountType(String accountType) {
    }

    public void setAppIdAt3rd(String appId) {
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
