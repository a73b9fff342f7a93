/*
 * Stand-in for the cocos2d-x engine's activity, which is not rebuilt here. There is no GL thread,
 * so work meant for it is posted to the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
