package com.standin.ads;

import android.content.Context;
import android.util.Log;

import com.talnora.os.global.control.AdsEventListener;

/**
 * Stand-in for the ad-tracking SDK (its servers can't be had here), named by the config string
 * efunEventListenerName: it logs each event under the tag "ads".
 */
public class AdsTracking implements AdsEventListener {

    @Override
    public void loginEvent(Context context, int requestType) {
        Log.i("ads", "login, request type " + requestType);
    }

    @Override
    public void registerEvent(Context context, int requestType) {
        Log.i("ads", "register, request type " + requestType);
    }

    /** An event the game tracks. */
    public static void trackEvent(Context context, String event) {
        Log.i("ads", "event " + event);
    }
}
