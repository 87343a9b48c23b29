// Stand-in for the gift library's gift to show (see GiftControl).
package org.dync.giftlibrary.widget;

public class GiftModel {
    final String giftName, giftTitle, giftPic, sendUserId, sendUserName, sendUserPic;
    final int giftCount;
    final long sendTime;

    public GiftModel(String giftName, String giftTitle, int giftCount, String giftPic, String sendUserId,
                     String sendUserName, String sendUserPic, long sendTime) {
        this.giftName = giftName;
        this.giftTitle = giftTitle;
        this.giftCount = giftCount;
        this.giftPic = giftPic;
        this.sendUserId = sendUserId;
        this.sendUserName = sendUserName;
        this.sendUserPic = sendUserPic;
        this.sendTime = sendTime;
    }
}
