/*
 * Shows a non-cancelable splash layout as a dialog, then after a fixed delay registers with
 * SdkAdapter using the string given at construction and dismisses itself.
 */
package org.cocos2dx.lua;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.pelrotia.game.cdkn.aligames.R;
import com.talvetra.SdkAdapter;

public class SplashDialog extends Dialog{

    /**
     * Delay in milliseconds, static so shared by every instance.
     */
    static int mSplashTime=3000;
    int mTheme;
    String mIntent;

    public SplashDialog(Context context, int theme,String strIntent) {
        super(context, theme);
        mTheme = theme;
        mIntent = strIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key cannot close the splash, so it normally closes only from the delayed
        // runnable.
        setCancelable(false);
        this.setContentView(R.layout.splash);
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                // Runs before dismiss, so registration starts while the splash is still visible.
                SdkAdapter.registerSDK(mIntent);
                SplashDialog.this.dismiss();
            }
        }, mSplashTime);
    }

}
