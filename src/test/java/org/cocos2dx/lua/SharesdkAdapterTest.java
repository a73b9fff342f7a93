/*
 * Tests SharesdkAdapter's share helpers against the Platform stub. Client apps are faked by adding
 * package records to the shadow PackageManager. Each share should start one ACTION_SEND intent for
 * that client's package and later post one result to the handler. Share results carry no type
 * field, so events(null) picks them out from the rest of the log.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import cn.sharesdk.framework.Platform;

import com.brinetec.SharesdkAdapter;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SharesdkAdapterTest extends AppTestBase {

    @Before
    public void startApp() {
        start(null);
        SharesdkAdapter.registerHandler(HANDLER);
    }

    private void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
    }

    /** The intent that the last share handed to a client app. */
    private Intent handedTo(String clientPackage) {
        // getNextStartedActivity removes the intent it returns, so each handedTo call must follow
        // exactly one share, in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(clientPackage, intent.getPackage());
        return intent;
    }

    @Test
    public void eachShareHandsItsContentToTheClientApp() throws Exception {
        // The QQ package serves both the Qzone and QQ shares.
        install("com.tencent.mobileqq", "com.tencent.mm", "com.sina.weibo");

        SharesdkAdapter.shareWebPageToQzone("Title", "https://t.invalid/a", "Text", "https://i.invalid/a.png", "Site", "https://s.invalid");
        Intent qzone = handedTo("com.tencent.mobileqq");
        assertEquals("Title", qzone.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("https://t.invalid/a", qzone.getStringExtra("titleUrl"));
        assertEquals("Site", qzone.getStringExtra("site"));

        // With an empty title, the QQ share carries no titleUrl even though one was given. The
        // image path is passed on as is.
        SharesdkAdapter.shareWebPageToQQ("", "https://t.invalid/a", "Text", "/sdcard/shot.png");
        Intent qq = handedTo("com.tencent.mobileqq");
        assertNull(qq.getStringExtra("titleUrl"));
        assertEquals("/sdcard/shot.png", qq.getStringExtra("imagePath"));

        // With no URL and an image path, Moments shares an image. The next call, with a URL,
        // shares a web page instead.
        SharesdkAdapter.shareWebPageToPYQ("Title", "", "Text", "/sdcard/shot.png");
        assertEquals(Platform.SHARE_IMAGE, handedTo("com.tencent.mm").getIntExtra("shareType", 0));

        SharesdkAdapter.shareWebPageToPYQ("Title", "https://t.invalid/a", "Text", "https://i.invalid/a.png");
        Intent moments = handedTo("com.tencent.mm");
        assertEquals(Platform.SHARE_WEBPAGE, moments.getIntExtra("shareType", 0));
        assertEquals("https://t.invalid/a", moments.getStringExtra("url"));

        // With no image, the Wechat page share uses the page's URL as its imageUrl.
        SharesdkAdapter.shareWebPageToWechat("Title", "https://t.invalid/a", "Text", "");
        Intent page = handedTo("com.tencent.mm");
        assertEquals(Platform.SHARE_WEBPAGE, page.getIntExtra("shareType", 0));
        assertEquals("https://t.invalid/a", page.getStringExtra("url"));
        assertEquals("https://t.invalid/a", page.getStringExtra("imageUrl"));

        SharesdkAdapter.shareWebPageToWechat("Title", "", "Text", "/sdcard/shot.png");
        Intent image = handedTo("com.tencent.mm");
        assertEquals(Platform.SHARE_IMAGE, image.getIntExtra("shareType", 0));
        assertEquals("/sdcard/shot.png", image.getStringExtra("imagePath"));

        SharesdkAdapter.shareWebPageToWeibo("Title", "https://t.invalid/a", "Text", "", "Site", "https://s.invalid");
        Intent weibo = handedTo("com.sina.weibo");
        assertEquals("TitleTexthttps://t.invalid/a", weibo.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://t.invalid/a", weibo.getStringExtra("url"));

        // The stub posts each result to the main looper. idle(0) runs all seven, and each must be
        // a success with ret 0.
        idle(0);
        List<JSONObject> results = events(null);
        assertEquals(7, results.size());
        for (JSONObject result : results) {
            assertEquals(0, result.getInt("ret"));
            assertEquals("分享成功", result.getString("msg"));
        }
    }

    @Test
    public void missingClientIsToldAndNothingIsShared() throws Exception {
        // No client is installed, so each share shows a toast naming the missing client and starts
        // nothing.
        SharesdkAdapter.shareWebPageToQQ("Title", "https://t.invalid/a", "Text", "");
        idle(0);
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
        SharesdkAdapter.shareWebPageToPYQ("Title", "https://t.invalid/a", "Text", "");
        idle(0);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        SharesdkAdapter.shareWebPageToWeibo("Title", "https://t.invalid/a", "Text", "", "Site", "https://s.invalid");
        idle(0);
        assertEquals("请安装新浪微博客户端", ShadowToast.getTextOfLatestToast());

        assertNull(shadowOf(activity).getNextStartedActivity());
        // This loop would pass on an empty list, so the size is checked separately below.
        for (JSONObject result : events(null)) {
            assertEquals(3, result.getInt("ret"));
        }
        assertEquals(3, events(null).size());
    }

    @Test
    public void shareStillPendingOnResumeIsCancelled() throws Exception {
        install("com.tencent.mobileqq");
        SharesdkAdapter.shareWebPageToQQ("Title", "https://t.invalid/a", "Text", "");
        // The pause and resume happen before idle(0) runs the stub's posted completion, so the
        // first result logged is the cancel, with ret 1.
        controller.pause().resume();
        idle(0);
        JSONObject first = events(null).get(0);
        assertEquals(1, first.getInt("ret"));
        assertEquals("分享取消", first.getString("msg"));
    }
}
