/*
 * Bridges Lua scripts in a cocos2d-x game to ShareSDK, sharing a title, link, text and image to
 * QZone, QQ, WeChat friends, WeChat Moments or Sina Weibo. registerActive must run before
 * registerSDK and before any share, because SDK init, toasts and callback dispatch all use the
 * stored activity. Each share method sets the sharing flag and fills that platform's ShareParams.
 * It then either reports a missing client at once, or attaches a listener whose outcome goes to
 * executeCallBack. executeCallBack clears the flag and sends a JSON result to the Lua handler;
 * onResume reports a cancel if the flag is still set.
 */
package com.brinetec;

import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SharesdkAdapter {

  /**
   * Activity stored by registerActive; it stays null until then, so any method that uses it before
   * registration throws NullPointerException.
   */
  private static Cocos2dxActivity m_mainActivity;
  /**
   * Lua function handle from registerHandler; -1 means none is registered, and executeCallBack
   * then sends nothing.
   */
  private static int m_requestHandler = -1;  // lua handler
  /**
   * Set at the start of each share method and cleared only by executeCallBack; onResume reads it
   * to report an unfinished share as cancelled.
   */
  private static boolean m_sharing = false;

  public static void registerActive(Cocos2dxActivity _content) {
    m_mainActivity = _content;
  }

  /**
   * Initialises the SDK with the stored activity, so registerActive must already have been called.
   */
  public static void registerSDK() {
    System.out.print("share sdk registered");
    // 初始化ShareSDK
    ShareSDK.initSDK(m_mainActivity);
  }

  public static void registerHandler(int _callback) {
    m_requestHandler = _callback;
  }

  /**
   * 执行脚本回调
   */
  private static void executeCallBack(final int _ret, final String _msg, JSONObject _data) {

    // 结束分享状态
    m_sharing = false;

    // The flag was cleared above this check, so the sharing state resets even when no Lua handler
    // is registered.
    if (m_requestHandler == -1) {
      return;
    }

    // 组装json返回
    JSONObject _dataJsonObject = new JSONObject();
    try {
      _dataJsonObject.put("ret", _ret);
      _dataJsonObject.put("msg", _msg);

      if (_data != null) {
        _dataJsonObject.put("data", _data);
      } else {
        _dataJsonObject.put("data", "");
      }

      // The JSON is turned into a final string here so the Runnable captures a fixed value instead
      // of the mutable object.
      final String _finalstr = _dataJsonObject.toString();

      // 异步回调
      m_mainActivity.runOnGLThread(new Runnable() {
        @Override
        public void run() {

          Log.v("executeCallBack", _finalstr);
          Cocos2dxLuaJavaBridge
              .callLuaFunctionWithString(m_requestHandler, _finalstr);
        }
      });

    } catch (JSONException e) {
      // If building the JSON fails, Lua receives nothing, although the sharing flag is already
      // cleared.
      e.printStackTrace();
    }
  }

  /**
   * 分享web页面到QQ空间
   *
   * @param title 标题
   * @param titleurl 标题链接
   * @param text 分享文本
   * @param imageurl 图片链接
   * @param sitename 站点名
   * @param siteurl 站点连接
   */
  public static void shareWebPageToQzone(String title, String titleurl,
      String text, String imageurl, String sitename, String siteurl) {

    System.out.println("cocos2d-x:share web page to qzone");

    // The flag is set before the client check, so the missing-client path also clears it through
    // executeCallBack.
    m_sharing = true;
    QZone.ShareParams _sp = new QZone.ShareParams();

    // A non-empty title sends title, title link and image as a URL; an empty title sends only the
    // image, treated as a local path.
    if (!title.isEmpty()) {
      _sp.setTitle(title);  // 标题
      _sp.setTitleUrl(titleurl);  // 标题链接
      _sp.setImageUrl(imageurl);
    } else {

      _sp.setImagePath(imageurl);
    }

    _sp.setText(text);  // 文本
    _sp.setSite(sitename);  // 设置分享文本的网站名称
    _sp.setSiteUrl(siteurl);  // 设置网站地址

    Platform qzone = ShareSDK.getPlatform(QZone.NAME);

    // Without the QQ client, the user sees a toast and Lua gets ret 3; no share is attempted.
    if (!qzone.isClientValid()) {

      showToast("请安装QQ客户端", Toast.LENGTH_LONG);
      executeCallBack(3, "请安装QQ客户端", null);

    } else {

      // The listener is set on the shared platform object on every call; both error and cancel
      // report ret 1, so Lua can tell them apart only by msg.
      qzone.setPlatformActionListener(new PlatformActionListener() {
        public void onError(Platform arg0, int arg1, Throwable arg2) {
          Log.d("cocos", "onError: qzone分享失败");

          executeCallBack(1, "分享失败", null);
        }

        public void onComplete(Platform arg0, int arg1,
            HashMap<String, Object> arg2) {
          Log.d("cocos", "onComplete: qzone分享成功");

          executeCallBack(0, "分享成功", null);
        }

        public void onCancel(Platform arg0, int arg1) {
          Log.d("cocos", "onCancel: qzone分享取消");

          executeCallBack(1, "分享取消", null);
        }
      });

      // 执行图文分享
      qzone.share(_sp);
    }
  }

  /**
   * 分享web页面到QQ好友
   *
   * @param title 标题
   * @param titleurl 标题链接
   * @param text 分享文本
   * @param imageurl 图片链接
   */
  public static void shareWebPageToQQ(String title, String titleurl,
      String text, String imageurl) {

    System.out.println("cocos2d-x:share web page to qq");
    m_sharing = true;
    QQ.ShareParams _sp = new QQ.ShareParams();

    // Unlike QZone, the image is always set as a local path, and with a non-empty title it is also
    // set as the image URL.
    if (!title.isEmpty()) {
      _sp.setTitle(title);  // 标题
      _sp.setTitleUrl(titleurl);  // 标题链接
      _sp.setImageUrl(imageurl);
    }

    _sp.setImagePath(imageurl);
    _sp.setText(text);

    // 获取QQ的注册实例
    Platform qq = ShareSDK.getPlatform(QQ.NAME);

    if (!qq.isClientValid()) {

      showToast("请安装QQ客户端", Toast.LENGTH_LONG);
      executeCallBack(3, "请安装QQ客户端", null);

    } else {
      qq.setPlatformActionListener(new PlatformActionListener() {
        public void onError(Platform arg0, int arg1, Throwable arg2) {
          Log.d("cocos", "onError: QQ分享失败");

          executeCallBack(1, "分享失败", null);
        }

        public void onComplete(Platform arg0, int arg1,
            HashMap<String, Object> arg2) {
          Log.d("cocos", "onComplete: QQ分享成功");

          executeCallBack(0, "分享成功", null);
        }

        public void onCancel(Platform arg0, int arg1) {
          Log.d("cocos", "onCancel: QQ分享取消");

          executeCallBack(1, "分享取消", null);
        }
      });

      // 执行图文分享
      qq.share(_sp);
    }
  }

  /**
   * 分享web页面到朋友圈
   *
   * @param title 标题
   * @param titleurl 标题链接
   * @param text 分享文本
   * @param imageurl 图片链接
   */
  public static void shareWebPageToPYQ(String title, String titleurl,
      String text,
      String imageurl) {

    System.out.println("cocos2d-x:share web page to PYQ");

    m_sharing = true;

    WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
    sp.setTitle(title);                          // 标题
    sp.setTitleUrl(titleurl);                    // 标题链接
    sp.setText(text);                            // 文本
    sp.setImageUrl(imageurl);

    sp.setUrl(titleurl);
    sp.setImagePath(imageurl);

    // The share type is chosen by the first non-empty field: titleurl gives a web page, otherwise
    // imageurl gives an image, otherwise text only; for example, an empty titleurl with an image
    // gives SHARE_IMAGE. All fields above are set whichever type is picked.
    if (!titleurl.isEmpty()) {

      // 链接
      sp.setShareType(Platform.SHARE_WEBPAGE);
    } else if (!imageurl.isEmpty()) {

      // 图片
      sp.setShareType(Platform.SHARE_IMAGE);
    } else {

      // 文本
      sp.setShareType(Platform.SHARE_TEXT);
    }

    Platform circle = ShareSDK.getPlatform(WechatMoments.NAME);

    if (!circle.isClientValid()) {
      showToast("请安装微信客户端", Toast.LENGTH_LONG);
      executeCallBack(3, "请安装微信客户端", null);
    } else {
      circle.setPlatformActionListener(new PlatformActionListener() {
        public void onError(Platform arg0, int arg1, Throwable arg2) {
          Log.d("cocos", "onError: 朋友圈分享失败");
          executeCallBack(1, "分享失败", null);
        }

        public void onComplete(Platform arg0, int arg1,
            HashMap<String, Object> arg2) {
          Log.d("cocos", "onComplete: 朋友圈分享成功");
          executeCallBack(0, "分享成功", null);
        }

        public void onCancel(Platform arg0, int arg1) {
          Log.d("cocos", "onCancel: 朋友圈分享取消");
          executeCallBack(1, "分享取消", null);
        }
      });

      // 执行图文分享
      circle.share(sp);
    }
  }

  /**
   * 分享web页面到微信好友
   *
   * @param title 标题
   * @param titleurl 标题链接
   * @param text 分享文本
   * @param imageurl 图片链接
   */
  public static void shareWebPageToWechat(String title, String titleurl,
      String text,
      String imageurl) {
    System.out.println("cocos2d-x:share web page to wechat");
    m_sharing = true;
    // Fields are set per type here, unlike Moments: only the text branch sets text, so text is
    // dropped from web page and image shares.
    Wechat.ShareParams sp = new Wechat.ShareParams();
    sp.setTitle(title);         // 标题
    sp.setImageUrl(imageurl);   // 微信大图
    sp.setUrl(titleurl);        // 微信网页链接

    if (!titleurl.isEmpty()) {

      // 链接
      sp.setShareType(Platform.SHARE_WEBPAGE);

      // A web page share with no image falls back to the page link as the image URL.
      if (imageurl.isEmpty()) {
        sp.setImageUrl(titleurl);
      }

    } else if (!imageurl.isEmpty()) {

      // 图片
      sp.setShareType(Platform.SHARE_IMAGE);
      sp.setImagePath(imageurl);
    } else {

      // 文本
      sp.setShareType(Platform.SHARE_TEXT);
      sp.setText(text);
    }

    Platform circle = ShareSDK.getPlatform(Wechat.NAME);
    if (!circle.isClientValid()) {
      showToast("请安装微信客户端", Toast.LENGTH_LONG);
      executeCallBack(3, "请安装微信客户端", null);
    } else {
      circle.setPlatformActionListener(new PlatformActionListener() {
        public void onError(Platform arg0, int arg1, Throwable arg2) {
          Log.d("cocos", "onError: 微信好友分享失败");
          executeCallBack(1, "分享失败", null);
        }

        public void onComplete(Platform arg0, int arg1,
            HashMap<String, Object> arg2) {
          Log.d("cocos", "onComplete: 微信好友分享成功");
          executeCallBack(0, "分享成功", null);
        }

        public void onCancel(Platform arg0, int arg1) {
          Log.d("cocos", "onCancel: 微信好友分享取消");
          executeCallBack(1, "分享取消", null);
        }
      });

      // 执行图文分享
      circle.share(sp);
    }
  }

  /**
   * 分享web页面到新浪微博
   *
   * @param title 标题
   * @param titleurl 标题链接
   * @param text 分享文本
   * @param imageurl 图片链接
   * @param sitename 站点名
   * @param siteurl 站点连接
   */
  public static void shareWebPageToWeibo(String title, String titleurl,
      String text, String imageurl, String sitename, String siteurl) {

    System.out.println("cocos2d-x:share web page to sina weibo");
    m_sharing = true;

    SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
    sp.setImagePath(imageurl);
    // Weibo gets one text string joined with no separators, e.g. title "A", text "b" and titleurl
    // "c" give "Abc".
    sp.setText(title + text + titleurl);
    sp.setImageUrl(imageurl);
    // The URL defaults to the image URL and is replaced by titleurl only when imageurl is empty.
    sp.setUrl(imageurl);

    if (imageurl.isEmpty()) {
      // 链接
      sp.setUrl(titleurl);
    }

    sp.setSite(sitename);
    sp.setSiteUrl(siteurl);

    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);

    if (!weibo.isClientValid()) {
      showToast("请安装新浪微博客户端", Toast.LENGTH_LONG);
      executeCallBack(3, "请安装新浪微博客户端", null);
    } else {
      weibo.setPlatformActionListener(new PlatformActionListener() {
        public void onError(Platform arg0, int arg1, Throwable arg2) {

          Log.d("cocos", "onError: 新浪微博分享失败");
          executeCallBack(1, "分享失败", null);

          System.out.println("cocos2d-x:share to weibo error" + arg2.toString());
        }

        public void onComplete(Platform ar, int arg1,
            HashMap<String, Object> arg2) {

          Log.d("cocos", "onComplete: 新浪微博分享成功");
          executeCallBack(0, "分享成功", null);
        }

        public void onCancel(Platform arg0, int arg1) {

          Log.d("cocos", "onCancel:新浪微博分享取消");
          executeCallBack(1, "分享取消", null);
        }
      });

      // 执行图文分享
      weibo.share(sp);
    }
  }

  /**
   * Toasts must be shown on the UI thread, so the toast is posted through runOnUiThread using the
   * application context.
   */
  private static void showToast(final String _msg, final int _time) {
    m_mainActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(
            m_mainActivity.getApplicationContext(),
            _msg,
            _time).show();
      }
    });
  }

  /**
   * When the activity resumes while the flag is still set, meaning no listener outcome has
   * arrived, the share is reported to Lua as cancelled with ret 1.
   */
  public static void onResume() {
    if (m_sharing) {
      Log.d("cocos", "onResume: qzone分享取消");
      executeCallBack(1, "分享取消", null);
    }
  }
}
