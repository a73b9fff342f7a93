package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import cn.uc.gamesdk.UCGameSdk;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts AppActivity as the launcher would; Lua's side is the log of the engine's bridge.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final int HANDLER = 7;

    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;
    /** The main looper's clock when the activity was built: the splash counts from then. */
    protected long startedAt;

    /** A fresh UC SDK, as a new process would have: Robolectric keeps the app's statics. */
    @Before
    public void newProcessSdk() throws Exception {
        Constructor<UCGameSdk> constructor = UCGameSdk.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = UCGameSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
    }

    protected void start(Intent intent) {
        startedAt = SystemClock.uptimeMillis();
        controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        activity = controller.get();
        idle(0);
    }

    /** Starts the app and waits out the splash, so the UC SDK is initialised. */
    protected void startPastSplash() {
        start(null);
        idle(3100);
    }

    protected void idleUntil(long sinceStart) {
        idle(startedAt + sinceStart - SystemClock.uptimeMillis());
    }

    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** The strings handed to Lua, each as "function value". */
    protected static List<String> lua() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** The events of that type handed to the Lua handler; null for ShareSDK's, which have none. */
    protected static List<JSONObject> events(String type) throws JSONException {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (String call : lua()) {
            if (call.startsWith(HANDLER + " ")) {
                JSONObject event = new JSONObject(call.substring(call.indexOf(' ') + 1));
                if (type == null ? !event.has("type") : type.equals(event.optString("type"))) {
                    found.add(event);
                }
            }
        }
        return found;
    }
}
