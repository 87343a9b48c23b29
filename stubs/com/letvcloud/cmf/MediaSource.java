// Stand-in for the cmf player's source description (a player that can't run here).
package com.letvcloud.cmf;

public class MediaSource {
    private String source, other;
    private boolean transfer, encrypt, overLoadProtect;

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setOverLoadProtect(boolean overLoadProtect) {
        this.overLoadProtect = overLoadProtect;
    }
}
