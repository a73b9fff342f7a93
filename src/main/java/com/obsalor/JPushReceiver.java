package com.obsalor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * Declared in the manifest for JPush's received-notification broadcast; hands the notification's
 * extras string on to the Lua receiver.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        JPushAdapter.onReceive(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
    }
}
