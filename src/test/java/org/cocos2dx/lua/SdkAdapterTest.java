/*
 * Tests SdkAdapter's login, logout, payment, back-key and account events after the splash has set
 * up the UC SDK, with the Lua handler registered as HANDLER. Where the SDK asks through an
 * AlertDialog, answerDialog clicks a button and idles the looper so that the answer's event is
 * logged. events then picks the handler's JSON out by type. Events build up across a test, so
 * later answers are read at higher indexes.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.os.Build;

import com.talvetra.SdkAdapter;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SdkAdapterTest extends AppTestBase {

    @Before
    public void startApp() {
        startPastSplash();
        SdkAdapter.registerHandler(HANDLER);
    }

    private void answerDialog(int button) {
        // If no dialog was shown, getLatestAlertDialog gives null and the click throws.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(0);
    }

    private static void buy(String price) throws Exception {
        // Every argument is fixed except the price, so a test changes only that.
        SdkAdapter.buyProduct("p1", "gems", price, "1", "T1001", "60 gems", "gem", "10", "u1", "player",
                "5", "0", "1", "party", "https://pay.invalid/notify", "sign", "ext", "0");
    }

    @Test
    public void loginConfirmedSendsPayloadAndCancelledFails() throws Exception {
        SdkAdapter.login();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        List<JSONObject> logins = events("eEventLogin");
        // A confirmed login gives ret 0, and its data carries the same OS version and model that
        // AndroidKit reads from Build.
        assertEquals(0, logins.get(0).getInt("ret"));
        JSONObject data = logins.get(0).getJSONObject("data");
        assertEquals(Build.VERSION.RELEASE, data.getString("os"));
        assertEquals(Build.MODEL, data.getString("device"));
        assertEquals("aligames", data.getString("marketStr"));
        assertFalse(data.getString("userID").isEmpty());

        SdkAdapter.login();
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        // The cancelled login is the second login event in the log, with ret 1.
        assertEquals(1, events("eEventLogin").get(1).getInt("ret"));
    }

    @Test
    public void logoutAnswersWhetherSomeoneWasLoggedIn() throws Exception {
        SdkAdapter.login();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        SdkAdapter.logout();
        idle(0);
        SdkAdapter.logout();
        idle(0);
        List<JSONObject> logouts = events("eEventLogout");
        assertEquals(2, logouts.size());
        // The first logout follows a confirmed login and gives ret 0. The second, with nobody
        // logged in, gives ret 1.
        assertEquals(0, logouts.get(0).getInt("ret"));
        assertEquals(1, logouts.get(1).getInt("ret"));
    }

    @Test
    public void payIsUnpaidAndBadPriceIsRefused() throws Exception {
        buy("6");
        idle(0);
        // A numeric price reaches the SDK, and the test gets back the cancel message rather than a
        // payment.
        assertEquals("支付取消", events("eEventAppPay").get(0).getString("msg"));

        buy("six");
        idle(0);
        // A non-numeric price is refused with a toast and a ret 1 event carrying the short error
        // message.
        assertEquals("参数错误,支付失败！", ShadowToast.getTextOfLatestToast());
        JSONObject refused = events("eEventAppPay").get(1);
        assertEquals(1, refused.getInt("ret"));
        assertEquals("参数错误", refused.getString("msg"));
    }

    @Test
    public void backKeyConfirmedIsReportedAndCancelledIsNot() throws Exception {
        SdkAdapter.onDeviceBackKeyPress();
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        // Cancelling the back-key dialog sends no event; only confirming it gives ret 1 with
        // "pressed".
        assertEquals(0, events("eEventBackKey").size());

        SdkAdapter.onDeviceBackKeyPress();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        List<JSONObject> backs = events("eEventBackKey");
        assertEquals(1, backs.size());
        assertEquals(1, backs.get(0).getInt("ret"));
        assertEquals("pressed", backs.get(0).getString("msg"));
    }

    @Test
    public void accountEventsReachTheRegisteredHandlerOnly() throws Exception {
        SdkAdapter.sendMissTokenEvent();
        SdkAdapter.sendBindEvent();
        idle(0);
        assertEquals(0, events("eEventToken").get(0).getInt("ret"));
        assertEquals(1, events("eEventBind").get(0).getInt("ret"));

        // Registering -1 stops delivery: the second bind event is not logged and the count stays
        // at 1.
        SdkAdapter.registerHandler(-1);
        SdkAdapter.sendBindEvent();
        idle(0);
        assertEquals(1, events("eEventBind").size());
    }
}
