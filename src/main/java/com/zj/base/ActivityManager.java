/*
 * Process-wide singleton that lists Activities in the order they were pushed, so that all of them
 * can be finished at once. Callers add and remove entries themselves, and the list holds strong
 * references until an entry is popped or cleared.
 */
package com.zj.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已创建的 Activity 栈
 */
public class ActivityManager {

    private static ActivityManager instance;
    private final List<Activity> activityStack = new ArrayList<>();

    public static synchronized ActivityManager getScreenManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** 不在栈中时不做任何事 */
    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** 结束栈中所有 Activity 并清空栈 */
    public void finishAllActivity() {
        // Looping over a copy keeps the iteration valid even if finishing an activity leads to it
        // being popped from the same list.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // Cleared so that the finished activities are no longer referenced.
        activityStack.clear();
    }
}
