package com.talnora.google;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the SDK's Google sign-in helper (Google Play services can't be had here): it signs
 * in one Google account per install, whose id is made at random on the first sign-in and kept in
 * the app's preferences.
 */
public class GoogleSignIn {

    /** Result of startSignIn. */
    public interface GoogleSignInCallBack {
        void success(String googleId, String nickName, String email);

        void failure();
    }

    private Activity activity;

    public GoogleSignIn(Activity activity) {
        this.activity = activity;
    }

    public void startSignIn(GoogleSignInCallBack callBack) {
        if (activity == null) {
            callBack.failure();
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("standin_google_sign_in", Activity.MODE_PRIVATE);
        String googleId = prefs.getString("google_id", null);
        if (googleId == null) {
            googleId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            prefs.edit().putString("google_id", googleId).commit();
        }
        callBack.success(googleId, "Google user " + googleId.substring(0, 4), "g" + googleId + "@gmail.example");
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // the stand-in's sign-in needs no activity of its own, so no result comes back
    }

    public void handleActivityDestroy(Activity activity) {
        this.activity = null;
    }
}
