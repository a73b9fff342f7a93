/*
 * Stand-in for the UC game SDK, a sign-in and billing service that is not rebuilt here. Its
 * answers go, posted on the main looper, to each registered receiver's methods marked
 * Subscribe(event = N). Sign-in is a confirm dialog; billing always answers unpaid.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {

    private static final String TAG = "UCGameSdk";
    private static final int INIT_SUCCEEDED = 1;
    private static final int INIT_FAILED = 2;
    private static final int LOGIN_SUCCEEDED = 4;
    private static final int LOGIN_FAILED = 5;
    private static final int ORDER_CREATED = 7;
    private static final int PAY_EXIT = 8;
    private static final int LOGOUT_SUCCEEDED = 13;
    private static final int LOGOUT_FAILED = 14;
    private static final int EXIT_CONFIRMED = 15;
    private static final int EXIT_CANCELLED = 16;

    private static UCGameSdk instance = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
    private boolean initialised = false;
    private String sessionId = null;
    private int orderCount = 0;

    private UCGameSdk() {
    }

    public static UCGameSdk defaultSdk() {
        return instance;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        Log.i(TAG, "initSdk " + params);
        initialised = params.get("gameParams") != null;
        if (initialised) {
            post(INIT_SUCCEEDED, null);
        } else {
            post(INIT_FAILED, "gameParams missing");
        }
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkReady(activity);
        ask(activity, "登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The session id here is a random UUID made on the device, whereas the real
                    // SDK's session id is issued by UC's server.
                    sessionId = UUID.randomUUID().toString();
                    post(LOGIN_SUCCEEDED, sessionId);
                } else {
                    post(LOGIN_FAILED, "login cancelled");
                }
            }
        });
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkReady(activity);
        if (sessionId != null) {
            sessionId = null;
            post(LOGOUT_SUCCEEDED, null);
        } else {
            post(LOGOUT_FAILED, null);
        }
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkReady(activity);
        ask(activity, "退出游戏?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    post(EXIT_CONFIRMED, "exit");
                } else {
                    post(EXIT_CANCELLED, "continue");
                }
            }
        });
    }

    /**
     * Needs a positive "amount" and a "cpOrderId". Billing is not rebuilt: the order is made and
     * the pay screen is left unpaid.
     */
    public void pay(Activity activity, SDKParams params)
            throws AliLackActivityException, AliNotInitException, IllegalArgumentException {
        checkReady(activity);
        // a price that is no number throws NumberFormatException, an IllegalArgumentException
        float amount = Float.parseFloat(String.valueOf(params.get("amount")));
        Object cpOrderId = params.get("cpOrderId");
        if (!(amount > 0) || cpOrderId == null || cpOrderId.toString().isEmpty()) {
            throw new IllegalArgumentException("amount and cpOrderId are required");
        }
        orderCount++;
        post(ORDER_CREATED, new OrderInfo("UC" + orderCount + "-" + cpOrderId, amount, 0, ""));
        post(PAY_EXIT, null);
    }

    private void checkReady(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!initialised) {
            throw new AliNotInitException();
        }
    }

    private void ask(Activity activity, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", listener)
                .show();
    }

    private void post(final int event, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
                    deliver(receiver, event, data);
                }
            }
        });
    }

    private static void deliver(SDKEventReceiver receiver, int event, Object data) {
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || subscribe.event() != event) {
                continue;
            }
            try {
                method.setAccessible(true);
                if (method.getParameterTypes().length == 0) {
                    method.invoke(receiver);
                } else {
                    method.invoke(receiver, data);
                }
            } catch (Exception e) {
                Log.e(TAG, "event " + event + " failed", e);
            }
        }
    }
}
