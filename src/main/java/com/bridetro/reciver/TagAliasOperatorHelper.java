/*
 * Forwards alias requests to JPush through one shared instance, ignoring any bean that is null,
 * not marked as an alias action, or carrying another action.
 */
package com.bridetro.reciver;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Hands tag and alias requests to JPush; action 2 sets the alias.
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_SET = 2;
    /**
     * Created when the class loads; getInstance returns this same object on every call.
     */
    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (bean != null && bean.isAliasAction && bean.action == ACTION_SET) {
            JPushInterface.setAlias(context, sequence, bean.alias);
        }
    }
}
