/*
 * Holds one SDKInterface, set by the game activity, and routes each static Lua entry to it. Most
 * hooks are posted to the UI thread and return at once. invoke blocks until its result is ready on
 * the UI thread. The plain getters, putPlayerData and invokeOnGLThread run on the calling thread.
 * The Java-to-Lua methods post a call to a named Lua global function, with one string, to the GL
 * thread. setSDKInterface must run before any entry, because every entry reads the interface
 * through the singleton.
 */
package org.cocos2dx.utils;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The bridge between Lua and the game's SDKInterface. The Lua side calls the static entries
 * (strings in and out, on the GL thread); they run the hooks that touch the UI on the UI thread.
 * Results go back to Lua through the engine's bridge on the GL thread.
 */
public class SDKHelper {

    private static SDKHelper instance;

    /**
     * Null until setSDKInterface is called. The static entries and callLua all dereference it, so
     * a call made before then throws a NullPointerException.
     */
    private SDKInterface sdkInterface;

    /**
     * synchronized lazy creation, so the instance the activity registers with is the same one the
     * static entries read.
     */
    public static synchronized SDKHelper getInstance() {
        if (instance == null) {
            instance = new SDKHelper();
        }
        return instance;
    }

    public void setSDKInterface(SDKInterface sdkInterface) {
        this.sdkInterface = sdkInterface;
    }

    private static SDKInterface sdk() {
        return getInstance().sdkInterface;
    }

    /**
     * Posts through the registered activity and returns before the runnable runs, so an exception
     * from the hook is thrown on the UI thread and does not reach the Lua caller.
     */
    private static void runOnUiThread(Runnable runnable) {
        sdk().activity.runOnUiThread(runnable);
    }

    /** Runs the task on the UI thread and waits for its result. */
    private static <T> T callOnUiThread(Callable<T> callable) {
        FutureTask<T> task = new FutureTask<>(callable);
        // On the UI thread already, the task runs inline. Posting it and then blocking in get
        // would wait for a thread that could only run the task after get returned, so the call
        // would never finish.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            runOnUiThread(task);
        }
        try {
            // get blocks until the task has run. An exception from the hook arrives as an
            // ExecutionException and an interrupt as InterruptedException, and both are rethrown
            // unchecked.
            return task.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- Lua -> Java ----

    public static void init() {
        runOnUiThread(() -> sdk().init());
    }

    public static void initSdk() {
        runOnUiThread(() -> sdk().initSdk());
    }

    public static void showLogin() {
        runOnUiThread(() -> sdk().showLogin());
    }

    public static void showReLogin() {
        runOnUiThread(() -> sdk().showReLogin());
    }

    public static void logout() {
        runOnUiThread(() -> sdk().logout());
    }

    public static void doPay(final String payData) {
        runOnUiThread(() -> sdk().doPay(payData));
    }

    public static void showExitAlert(final String str) {
        runOnUiThread(() -> sdk().showExitAlert(str));
    }

    public static void onExitGame() {
        runOnUiThread(() -> sdk().onExitGame());
    }

    /**
     * The only entry that waits for its hook: the string the hook returns on the UI thread goes
     * back to Lua.
     */
    public static String invoke(final String data) {
        return callOnUiThread(() -> sdk().invoke(data));
    }

    /**
     * Not posted: the hook runs on the thread Lua called from.
     */
    public static void invokeOnGLThread(String data) {
        sdk().invokeOnGLThread(data);
    }

    public static void goGmPage(final String type) {
        runOnUiThread(() -> sdk().goGmPage(type));
    }

    /**
     * Not posted either, so the hook runs on whatever thread Lua calls from.
     */
    public static void putPlayerData(String playerDataStr, int type) {
        sdk().putPlayerData(playerDataStr, type);
    }

    public static void showUserCenter() {
        runOnUiThread(() -> sdk().showUserCenter());
    }

    public static void showToolBar(final int style) {
        runOnUiThread(() -> sdk().showToolBar(style));
    }

    public static void checkBindPhone() {
        runOnUiThread(() -> sdk().checkBindPhone());
    }

    public static void showBindPhoneView() {
        runOnUiThread(() -> sdk().showBindPhoneView());
    }

    public static void showPersonView() {
        runOnUiThread(() -> sdk().showPersonView());
    }

    /**
     * These getters run on the calling thread and return their value directly, unlike the UI hooks
     * above.
     */
    public static String getUserAge() {
        return sdk().getUserAge();
    }

    public static String getChannelID() {
        return sdk().getChannelID();
    }

    public static String getKKKChanleId() {
        return sdk().getKKKChanleId();
    }

    public static String getKKKDispatchId() {
        return sdk().getKKKDispatchId();
    }

    public static String getPlatform() {
        return sdk().getPlatform();
    }

    public static String getGameInfo() {
        return sdk().getGameInfo();
    }

    public static String getApiFlag() {
        return sdk().getApiFlag();
    }

    public static String getDeviceId() {
        return sdk().getDeviceId();
    }

    public static String getPkgList() {
        return sdk().getPkgList();
    }

    public static boolean isHasSwitchAccount() {
        return sdk().isHasSwitchAccount();
    }

    public static boolean isHasPlatform() {
        return sdk().isHasPlatform();
    }

    // ---- Java -> Lua ----

    public void initCallback(String result) {
        callLua("initCallback", result);
    }

    public void loginCallback(String loginData) {
        callLua("loginCallback", loginData);
    }

    public void resumeCallback() {
        callLua("resumeCallback", "");
    }

    public void pauseCallback() {
        callLua("pauseCallback", "");
    }

    /** Calls the Lua global function named event with data. */
    public void callToLua(String event, String data) {
        callLua(event, data);
    }

    private void callLua(final String function, final String value) {
        // runOnGLThread only posts the call, so the Lua function runs later on the GL thread. For
        // example, loginCallback(data) ends up running the Lua global loginCallback with data as
        // its one string argument.
        sdkInterface.activity.runOnGLThread(() -> Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(function, value));
    }
}
