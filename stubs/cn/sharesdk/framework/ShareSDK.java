/*
 * Stand-in for ShareSDK, which relays a share to the client app of a social platform. It knows
 * each platform by name and the package of the client app that the platform shares through.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, String> CLIENTS = new HashMap<String, String>();
    static {
        CLIENTS.put(QQ.NAME, "com.tencent.mobileqq");
        CLIENTS.put(QZone.NAME, "com.tencent.mobileqq");
        CLIENTS.put(Wechat.NAME, "com.tencent.mm");
        CLIENTS.put(WechatMoments.NAME, "com.tencent.mm");
        CLIENTS.put(SinaWeibo.NAME, "com.sina.weibo");
    }

    private static Context context;

    public static void initSDK(Context _context) {
        context = _context;
    }

    public static Platform getPlatform(String name) {
        return new Platform(context, CLIENTS.get(name));
    }
}
