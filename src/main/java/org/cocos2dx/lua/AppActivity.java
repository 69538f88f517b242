/*
 * Connects the engine's activity to the SDK hooks. onCreate makes one MySDKInterface for this
 * activity and registers it with SDKHelper. After that, each lifecycle callback runs the
 * superclass step first and then the matching hook. The activity is also added to AppContext on
 * create and removed on destroy.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.utils.SDKHelper;

/**
 * The game's activity: joins MySDKInterface to the Lua bridge and hands it the activity's
 * lifecycle, back key, results and new intents.
 */
public class AppActivity extends Cocos2dxActivity {

    private MySDKInterface mSDKInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getInstance().addActivity(this);
        // Registered with SDKHelper right after creation, so Lua calls reach this activity's hooks
        // from then on. A recreated activity replaces the earlier registration with its own.
        mSDKInterface = new MySDKInterface(this);
        SDKHelper.getInstance().setSDKInterface(mSDKInterface);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mSDKInterface.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mSDKInterface.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSDKInterface.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSDKInterface.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSDKInterface.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed from AppContext before the hook's onDestroy runs.
        AppContext.getInstance().delActivity(this);
        mSDKInterface.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key goes only to the hook. super.onBackPressed is not called, so this activity
        // does not finish on back unless the hook makes it.
        mSDKInterface.onBackKeyClicked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass sees the result first; the hook then gets the same request code, result
        // code and data.
        mSDKInterface.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mSDKInterface.onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mSDKInterface.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSDKInterface.onConfigurationChanged(newConfig);
    }
}
