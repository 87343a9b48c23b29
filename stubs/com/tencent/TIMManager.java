// Stand-in for the Tencent IM SDK (a sign-in and messaging service that can't be had here). It works
// within one process: login takes the user's identifier (no signature check), groups are joined by
// id, and a message sent to a group is handed, on the main thread, to every message listener that a
// member of that group other than the sender registered while logged in.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private final Map<TIMMessageListener, String> listeners = new HashMap<>();
    private final Map<String, Set<String>> members = new HashMap<>();
    private String loginUser;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(int appId, TIMUser user, String userSig, TIMCallBack callBack) {
        if (user.getIdentifier() == null || user.getIdentifier().isEmpty()) {
            callBack.onError(70001, "empty identifier");
            return;
        }
        loginUser = user.getIdentifier();
        for (Map.Entry<TIMMessageListener, String> e : listeners.entrySet()) {
            if (e.getValue() == null) e.setValue(loginUser);
        }
        callBack.onSuccess();
    }

    public void logout(TIMCallBack callBack) {
        loginUser = null;
        callBack.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        listeners.put(listener, loginUser);
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    synchronized void join(String groupId) {
        members.computeIfAbsent(groupId, g -> new HashSet<>()).add(loginUser);
    }

    synchronized void quit(String groupId) {
        Set<String> group = members.get(groupId);
        if (group != null) group.remove(loginUser);
    }

    synchronized void deliver(String groupId, TIMMessage msg) {
        Set<String> group = members.getOrDefault(groupId, Collections.emptySet());
        List<TIMMessage> list = Collections.singletonList(msg.copyForReceiver());
        for (Map.Entry<TIMMessageListener, String> e : new ArrayList<>(listeners.entrySet())) {
            String owner = e.getValue();
            if (owner != null && !owner.equals(msg.getSender()) && group.contains(owner)) {
                new Handler(Looper.getMainLooper()).post(() -> e.getKey().onNewMessages(list));
            }
        }
    }
}
