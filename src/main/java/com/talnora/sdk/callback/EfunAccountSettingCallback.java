package com.talnora.sdk.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;

/**
 * The game's callback of the account-setting pages.
 */
public interface EfunAccountSettingCallback {

    /** The user logged in with another account. */
    void onLogin(LoginParameters loginParameters);

    /** The user asked to switch the game server. */
    void onSwitchServer();

    /** An account was bound. */
    void onBind();

    /** The pages were closed without a change. */
    void onCancel();

    /** Not called by this SDK. */
    @Deprecated
    void onProcessFinished(int code, Object resultObject);
}
