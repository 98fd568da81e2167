// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (the push service is not
// rebuilt here): it only records what the app asked for.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** What the app asked for, readable by tests: the context init ran with, debug mode, the alias now set. */
    public static Context initContext;
    public static boolean debugMode;
    public static String alias;

    public static void init(Context context) {
        initContext = context;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
