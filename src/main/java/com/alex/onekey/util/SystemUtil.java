/*
 * Checks the network through the application's ConnectivityManager; with no active network
 * getActiveNetworkInfo returns null, which counts as not connected.
 */
package com.alex.onekey.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alex.onekey.app.App;

public class SystemUtil {

    /**
     * Whether the device has a connected network.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
