/*
 * Stand-in for JPush's client. Its server can't be had here; its local part is done for real: a
 * local notification is shown at its broadcast time and announced to the app by a broadcast that
 * only holders of the app's JPUSH_MESSAGE permission receive.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    private static final String TAG = "JPush";
    private static final String CHANNEL = "jpush";

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<Long, Runnable> pending = new HashMap<Long, Runnable>();
    private static Context appContext;
    private static boolean debugMode = false;
    private static boolean stopped = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    /**
     * Schedules the notification for its broadcast time, replacing a pending one of the same id.
     */
    public static void addLocalNotification(Context context, final JPushLocalNotification notice) {
        final long id = notice.getNotificationId();
        removeLocalNotification(context, id);
        Runnable fire = new Runnable() {
            @Override
            public void run() {
                pending.remove(id);
                if (!stopped) {
                    deliver(notice);
                } else if (debugMode) {
                    Log.d(TAG, "push stopped, dropped " + id);
                }
            }
        };
        pending.put(id, fire);
        handler.postDelayed(fire, Math.max(0, notice.getBroadcastTime() - System.currentTimeMillis()));
    }

    public static void removeLocalNotification(Context context, long id) {
        Runnable fire = pending.remove(id);
        if (fire != null) {
            handler.removeCallbacks(fire);
        }
    }

    public static void clearAllNotifications(Context context) {
        notificationManager(context).cancelAll();
    }

    public static void clearNotificationById(Context context, int id) {
        notificationManager(context).cancel(id);
    }

    /** Usage statistics for JPush's server, which is not here: nothing to do. */
    public static void onPause(Context context) {
    }

    /** Usage statistics for JPush's server, which is not here: nothing to do. */
    public static void onResume(Context context) {
    }

    private static void deliver(JPushLocalNotification notice) {
        int id = (int) notice.getNotificationId();
        NotificationManager manager = notificationManager(appContext);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "JPush", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(appContext, CHANNEL)
                .setSmallIcon(appContext.getApplicationInfo().icon)
                .setContentTitle(notice.getTitle())
                .setContentText(notice.getContent())
                .build();
        manager.notify(id, notification);
        Intent intent = new Intent(ACTION_NOTIFICATION_RECEIVED)
                .setPackage(appContext.getPackageName())
                .putExtra(EXTRA_EXTRA, notice.getExtras())
                .putExtra(EXTRA_NOTIFICATION_ID, id);
        appContext.sendBroadcast(intent, appContext.getPackageName() + ".permission.JPUSH_MESSAGE");
    }

    private static NotificationManager notificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
