/*
 * Robolectric tests of AppActivity start-up and of SdkAdapter calls that depend on it. They cover
 * the splash's timing and its hand-off to the UC SDK and Lua, network status read from the
 * shadowed ConnectivityManager, opening a URL, a flagged share reported on resume, and silence
 * after destroy. Lua calls are read back from the bridge's log through AppTestBase. Time moves
 * only when the main looper is idled, measured from the activity's start.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.pelrotia.game.cdkn.aligames.R;
import com.talvetra.SdkAdapter;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public class AppActivityTest extends AppTestBase {

    @Test
    public void splashInitialisesSdkWithIntentDataThenTellsLua() {
        // The callback id is set before start so that the splash end reports back to it, as
        // "GlobalFunctionSplashEnd cb42".
        SdkAdapter.setIntentCallbackId("cb42");
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("pullup://game?from=uc")));
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        assertNotNull(splash.findViewById(R.id.splash));

        // 2999 ms is one millisecond before the splash closes, the last moment the UC SDK is still
        // uninitialised.
        idleUntil(2999);
        // before init the SDK refuses, and the adapter swallows it: no dialog, no event
        SdkAdapter.login();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Collections.emptyList(), lua());

        // At exactly 3000 ms the splash closes and the UC SDK logs the pull-up data taken from the
        // intent.
        idleUntil(3000);
        assertFalse(splash.isShowing());
        assertTrue(ShadowLog.getLogsForTag("UCGameSdk").get(0).msg.contains("pullup_info=pullup://game?from=uc"));
        // Lua is told 100 ms after the splash closes: nothing at 3099 ms, one call at 3100 ms.
        idleUntil(3099);
        assertEquals(Collections.emptyList(), lua());
        idleUntil(3100);
        assertEquals(Arrays.asList("GlobalFunctionSplashEnd cb42"), lua());
    }

    @Test
    public void networkStatusFollowsTheActiveNetwork() {
        start(null);
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setActiveNetworkInfo(network("WIFI", ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        // Availability comes back as an int: a connected WIFI network gives 1.
        assertEquals(1, SdkAdapter.isNetworkAvailable());
        assertEquals("WIFI", SdkAdapter.getNetType());

        // A disconnected active network still has a type name, so availability drops to 0 while
        // the type stays "MOBILE".
        network.setActiveNetworkInfo(network("MOBILE", ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED));
        assertEquals(0, SdkAdapter.isNetworkAvailable());
        assertEquals("MOBILE", SdkAdapter.getNetType());

        // With no active network, AndroidKit's null checks give 0 and an empty type.
        network.setActiveNetworkInfo(null);
        assertEquals(0, SdkAdapter.isNetworkAvailable());
        assertEquals("", SdkAdapter.getNetType());
    }

    private static NetworkInfo network(String typeName, int type, NetworkInfo.State state) {
        // newInstance takes no type name, so mTypeName is written by reflection to make
        // getTypeName return it.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    @Test
    public void openUrlStartsAViewIntent() {
        start(null);
        SdkAdapter.openURL("https://example.org/notice");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/notice"), started.getData());
    }

    @Test
    public void flaggedShareIsReportedOnceOnResume() throws Exception {
        start(null);
        SdkAdapter.registerHandler(HANDLER);
        // The first resume reports this share with ret 2. The second pause and resume must report
        // nothing more, so the count stays 1.
        SdkAdapter.shareText("wx", "text", "summary", "", "cb");
        controller.pause().resume();
        idle(0);
        controller.pause().resume();
        idle(0);
        assertEquals(1, events("eEventShare").size());
        assertEquals(2, events("eEventShare").get(0).getInt("ret"));
    }

    @Test
    public void destroyedActivityGetsNoMoreSdkEvents() throws Exception {
        startPastSplash();
        SdkAdapter.registerHandler(HANDLER);
        // Logout is called after destroy. idle(0) runs anything it posted, and no logout event may
        // appear.
        controller.pause().stop().destroy();
        SdkAdapter.logout();
        idle(0);
        assertEquals(0, events("eEventLogout").size());
    }
}
