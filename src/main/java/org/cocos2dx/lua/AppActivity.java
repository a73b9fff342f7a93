/*
 * The game's launcher activity, built on Cocos2d-x. On create it registers itself with SdkAdapter
 * and SharesdkAdapter, registers ShareSDK and starts JPush, then shows SplashDialog with the
 * launch intent's data string. Every later callback calls super first and then passes the same
 * arguments to the matching SdkAdapter static. JPushAdapter hears only of resume and pause. The
 * adapters are registered before the splash is built, and so before any forwarded callback.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.brinetec.SharesdkAdapter;
import com.obsalor.JPushAdapter;
import com.pelrotia.game.cdkn.aligames.R;
import com.talvetra.SdkAdapter;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher: registers the adapters, shows the splash and forwards the lifecycle to them.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SdkAdapter calls made before the splash ends are refused and dropped without a dialog or
        // event, as AppActivityTest checks at 2999 ms.
        SdkAdapter.registerActive(this);
        SharesdkAdapter.registerActive(this);
        SharesdkAdapter.registerSDK();
        JPushAdapter.initJPush(this);
        // the intent's data is the UC SDK's pull-up info, handed to it when the splash ends
        new SplashDialog(this, R.style.MyDialogStyle, getIntent().getDataString()).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkAdapter.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkAdapter.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkAdapter.onResume();
        // JPushAdapter is told only of resume and pause; no other lifecycle step reaches it.
        JPushAdapter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkAdapter.onPause();
        // JPushAdapter's pause hook is spelled onPuase, and must be called by that name.
        JPushAdapter.onPuase();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkAdapter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SdkAdapter's destroy hook is spelled onDestory.
        SdkAdapter.onDestory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() keeps returning the launch intent unless setIntent is called, so a new
        // intent reaches SdkAdapter only and not the splash's data string.
        SdkAdapter.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is passed on unfiltered, including ones that do not belong to an SDK
        // screen.
        SdkAdapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkAdapter.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SdkAdapter.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SdkAdapter.onRestoreInstanceState(savedInstanceState);
    }
}
