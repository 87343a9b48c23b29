// Stand-in for the Tencent IM SDK's conversation (see TIMManager).
package com.tencent;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Succeeds at once on the caller's thread and delivers in-process, unlike the IM SDK, which
     * sends through its server and calls back later.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            callBack.onError(6014, "not logged in");
            return;
        }
        msg.sender = manager.getLoginUser();
        msg.self = true;
        msg.conversation = this;
        callBack.onSuccess(msg);
        manager.deliver(peer, msg);
    }
}
