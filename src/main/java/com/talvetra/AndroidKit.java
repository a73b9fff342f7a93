package com.talvetra;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Device and network facts for the login payload and the Lua side. onApplicationCreate must run
 * before the network methods.
 */
public class AndroidKit {

    private static Activity m_activity = null;

    public static void onApplicationCreate( Activity _activity )
    {
        m_activity = _activity;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModle() {
        return Build.MODEL;
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected();
    }

    /**
     * The active network's type name, such as "WIFI" or "MOBILE"; "" when there is none.
     */
    public static String getNetWorkType() {
        NetworkInfo info = getActiveNetwork();
        return info == null ? "" : info.getTypeName();
    }

    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) m_activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }
}
