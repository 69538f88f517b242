/*
 * A single shared holder for sign-in objects (an account-setting callback, a Facebook proxy, a
 * Google sign-in object and a login listener), plus a profile bitmap, an email string and a
 * multi-window flag, so separate parts of the program can store and read them through one
 * instance. getInstance creates that instance on first use. getProxyManager only reads it, so it
 * can return null. setProxyManager swaps the instance and onDestroyProxyManager clears it. Each
 * field stays null or false until its setter runs.
 */
package com.talnora.os.global.control;

import android.graphics.Bitmap;

import com.talnora.google.GoogleSignIn;
import com.talnora.os.global.callback.EfunAccountSettingCallback;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.facebook.efun.EfunFacebookProxy;

/**
 * @Description Efun代理管理类
 */

public class ProxyManager {
    /**
     * Public and replaceable through setProxyManager, so the instance seen here is whichever was
     * set last.
     */
    public static ProxyManager proxyManager;
    private EfunAccountSettingCallback efunAccountSettingCallback;
    private EfunFacebookProxy efunFacebookProxy;
    private GoogleSignIn googleSignIn;
    private OnEfunLoginListener efunLoginListener;
    private boolean isInMultiWindowMode;
    private String mEmail;
    private Bitmap photoBitmap;

    /**
     * Private, so new instances come only from getInstance.
     */
    private ProxyManager() {}

    /**
     * Creates the instance on first call. After onDestroyProxyManager, the next call builds a
     * fresh one with every field null or false, so values set before are no longer returned.
     */
    public static ProxyManager getInstance() {
        if (proxyManager == null) {
            proxyManager = new ProxyManager();
        }
        return proxyManager;
    }

    /**
     * Never creates an instance. It returns null before the first getInstance and after
     * onDestroyProxyManager, so callers must check for null.
     */
    public static ProxyManager getProxyManager() {
        return proxyManager;
    }

    public static void setProxyManager(ProxyManager proxyManager) {
        ProxyManager.proxyManager = proxyManager;
    }

    /**
     * Drops only the shared reference. Code that kept the old instance still reads its fields.
     */
    public static void onDestroyProxyManager() {
        proxyManager = null;
    }

    public EfunAccountSettingCallback getEfunAccountSettingCallback() {
        return efunAccountSettingCallback;
    }

    public void setEfunAccountSettingCallback(EfunAccountSettingCallback efunAccountSettingCallback) {
        this.efunAccountSettingCallback = efunAccountSettingCallback;
    }

    public Bitmap getPhotoBitmap() {
        return photoBitmap;
    }

    public void setPhotoBitmap(Bitmap photoBitmap) {
        this.photoBitmap = photoBitmap;
    }

    public EfunFacebookProxy getEfunFacebookProxy() {
        return efunFacebookProxy;
    }

    public void setEfunFacebookProxy(EfunFacebookProxy efunFacebookProxy) {
        this.efunFacebookProxy = efunFacebookProxy;
    }

    public GoogleSignIn getGoogleSignIn() {
        return googleSignIn;
    }

    public void setGoogleSignIn(GoogleSignIn googleSignIn) {
        this.googleSignIn = googleSignIn;
    }

    public OnEfunLoginListener getEfunLoginListener() {
        return efunLoginListener;
    }

    public void setEfunLoginListener(OnEfunLoginListener efunLoginListener) {
        this.efunLoginListener = efunLoginListener;
    }

    public boolean isInMultiWindowMode() {
        return isInMultiWindowMode;
    }

    /**
     * Defaults to false until set.
     */
    public void setInMultiWindowMode(boolean inMultiWindowMode) {
        isInMultiWindowMode = inMultiWindowMode;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }
}
