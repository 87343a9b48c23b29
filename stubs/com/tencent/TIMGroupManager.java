// Stand-in for the Tencent IM SDK's group manager (see TIMManager).
package com.tencent;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Joins at once, skipping any approval the IM service's group rules may require.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            callBack.onError(6014, "not logged in");
            return;
        }
        manager.join(groupId);
        callBack.onSuccess();
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        TIMManager.getInstance().quit(groupId);
        callBack.onSuccess();
    }
}
