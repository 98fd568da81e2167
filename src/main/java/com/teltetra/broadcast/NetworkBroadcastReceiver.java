/*
 * Keeps one static connectivity flag for the whole process. Each received broadcast reads the
 * active network and overwrites NETWORK_STATE; other code only reads the string. Until the first
 * broadcast arrives, the flag says "ACTION_NETWORK".
 */
package com.teltetra.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态广播：收到网络变化时更新 NETWORK_STATE，无网络时为 "ACTION_NO_NETWORK"
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {
    public static String NETWORK_STATE = "ACTION_NETWORK";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo (no active network) and a network that is not connected both give
        // "ACTION_NO_NETWORK".
        NETWORK_STATE = info != null && info.isConnected() ? "ACTION_NETWORK" : "ACTION_NO_NETWORK";
    }
}
