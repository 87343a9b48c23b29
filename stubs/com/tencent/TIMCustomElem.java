// Stand-in for the Tencent IM SDK's custom element (see TIMManager).
package com.tencent;

public class TIMCustomElem extends TIMElem {
    private String desc = "";

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
