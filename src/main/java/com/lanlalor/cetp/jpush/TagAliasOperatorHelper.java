/*
 * Turns a TagAliasBean into a JPush alias call. One shared helper first checks that the bean marks
 * an alias action, then sets or deletes the alias through JPushInterface and passes the caller's
 * sequence number along unchanged.
 */
package com.lanlalor.cetp.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送别名操作
 */
public class TagAliasOperatorHelper {

    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;

    private static TagAliasOperatorHelper instance;

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    /** action 为 2 时设置别名，为 3 时删除别名；sequence 为本次操作的序号 */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        // A null bean, or a bean whose isAliasAction is false, is ignored.
        if (bean == null || !bean.isAliasAction) {
            return;
        }
        // Any action other than 2 or 3 matches neither branch and does nothing.
        if (bean.action == ACTION_SET) {
            JPushInterface.setAlias(context, sequence, bean.alias);
        } else if (bean.action == ACTION_DELETE) {
            // Deleting needs no alias value, so bean.alias is not read on this path.
            JPushInterface.deleteAlias(context, sequence);
        }
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
