/*
 * Wraps JPush for Lua scripts. initJPush stores the activity and starts the SDK; the other JPush
 * calls use that activity or its application context, so it must run first. Local notifications
 * are scheduled relative to the current time, pushes can be stopped, resumed or cleared, and
 * onReceive forwards a notification's extra string to the Lua handler set by registerReceiver.
 * onPuase and onResume pass the activity's lifecycle to JPush.
 */
package com.obsalor;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class JPushAdapter {
    
    /**
     * Created lazily by getInstance; the class keeps all its state in static fields, so the
     * instance carries none.
     */
    private static JPushAdapter singleton = null;
    
    //当前activity
    private static AppActivity m_mainActivity;
    /**
     * Stays -1 until registerReceiver runs; onReceive drops messages while it is -1.
     */
    private static int m_receiveHandler = -1;   //回调脚本
    
    private JPushAdapter(){}
    
    public static JPushAdapter getInstance(){
        if (singleton == null){
            singleton = new JPushAdapter();
        }
        
        return singleton;
    }
    
    //注册activity
    public static void initJPush(AppActivity _aActivity)
    {
        m_mainActivity = _aActivity;
        
        // Turns off JPush debug logging before init.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(m_mainActivity.getApplicationContext());
        System.out.println("cocos2d-x JPush init");
    }
    
    //注册onReceive回调脚本
    public static void registerReceiver(int _callback)
    {
        m_receiveHandler = _callback;
        
        System.out.println("registed Receiver");
    }
    
    //停止推送
    public static void stopPush()
    {
        JPushInterface.stopPush(m_mainActivity.getApplicationContext());
    }
    
    //恢复推送
    public static void resumePush()
    {
        JPushInterface.resumePush(m_mainActivity.getApplicationContext());
    }
    
    //本地消息推送
    public static void addLocalPush(int _noticeid, int _builderid, int _noticetime, int badge, String _title, String _content, String _ext)
    {
        JPushLocalNotification _notice = new JPushLocalNotification();
        _notice.setNotificationId(_noticeid);
        
        _notice.setBuilderId(_builderid);
        // _noticetime is in seconds from now; multiplying by 1000L does the math in long so large
        // values don't overflow int, e.g. 3600 gives now plus 3,600,000 ms.
        _notice.setBroadcastTime(System.currentTimeMillis() + _noticetime*1000L);
        
        _notice.setTitle(_title);
        _notice.setContent(_content);
        _notice.setExtras(_ext);
        
        JPushInterface.addLocalNotification(m_mainActivity.getApplicationContext(), _notice);
    }
    
    //清除所有通知栏通知
    public static void clearAllNotifications()
    {
        JPushInterface.clearAllNotifications(m_mainActivity.getApplicationContext());
    }
    
    //根据NotificationId清除通知栏通知
    public static void clearLocalNotificationById(int _id)
    {
        JPushInterface.clearNotificationById(m_mainActivity.getApplicationContext(), _id);
    }
    
    //删除未触发通知
    public static void removeLocalNoticicationById(int _id)
    {
        JPushInterface.removeLocalNotification(m_mainActivity.getApplicationContext(), _id);
    }
    
    //设置桌面icon上显示小红点未读标记
    public static void setBadge(int badge)
    {
        
    }
    
    //清除桌面icon上的未读标记
    public static void clearBadge()
    {
        
    }
    
    //执行onReceive push回调
    public static void onReceive(String noticeExt)
    {
        if (m_receiveHandler != -1) 
        {
            System.out.println("execute callback on Receive: "+noticeExt);
            // The Lua function is called directly on the calling thread, with no runOnGLThread hop
            // as in SharesdkAdapter.
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(m_receiveHandler, noticeExt);
        }
    }
    
    public static void onPuase()
    {
        // Passes the activity itself, not its application context, as the other calls do.
        JPushInterface.onPause(m_mainActivity);
    }
    
    
    public static void onResume()
    {
        JPushInterface.onResume(m_mainActivity);
    }
}
