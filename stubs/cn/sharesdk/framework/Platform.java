/*
 * Stand-in for ShareSDK's platform: shares by handing the content to the platform's client app
 * as an ACTION_SEND intent for its package, then tells the listener, on the main looper.
 */
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;

    private final Context context;
    private final String clientPackage;
    private PlatformActionListener listener;

    Platform(Context context, String clientPackage) {
        this.context = context;
        this.clientPackage = clientPackage;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Whether the client app that this platform shares through is installed.
     */
    public boolean isClientValid() {
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * This stub puts every ShareParams field into an intent extra for the client app and contacts
     * no platform server, unlike ShareSDK.
     */
    public void share(ShareParams params) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(clientPackage)
                .setType(params.shareType == SHARE_IMAGE ? "image/*" : "text/plain")
                .putExtra(Intent.EXTRA_TITLE, params.title)
                .putExtra(Intent.EXTRA_TEXT, params.text)
                .putExtra("titleUrl", params.titleUrl)
                .putExtra("url", params.url)
                .putExtra("imageUrl", params.imageUrl)
                .putExtra("imagePath", params.imagePath)
                .putExtra("site", params.site)
                .putExtra("siteUrl", params.siteUrl)
                .putExtra("shareType", params.shareType);
        Runnable answer;
        try {
            // Here a share counts as complete once the client activity starts. The stub does not
            // wait for the client to report the share's outcome, unlike ShareSDK.
            context.startActivity(intent);
            answer = new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            };
        } catch (final ActivityNotFoundException e) {
            answer = new Runnable() {
                @Override
                public void run() {
                    listener.onError(Platform.this, ACTION_SHARE, e);
                }
            };
        }
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /**
     * What a share holds; each platform's own ShareParams extends it.
     */
    public static class ShareParams {

        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String imagePath;
        private String url;
        private String site;
        private String siteUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
