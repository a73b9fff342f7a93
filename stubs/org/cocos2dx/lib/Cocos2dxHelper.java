/*
 * Stand-in for the cocos2d-x engine's helper: runs delayed work on the main looper.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {

    public static void delayTodo(double seconds, Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, (long) (seconds * 1000));
    }
}
