package com.talnora.os.global.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;

/**
 * What happens on the account-setting pages, told to whoever opened them.
 */
public interface EfunAccountSettingCallback {

    /** A login (switch of account) finished with these parameters. */
    void onFinishLogin(LoginParameters loginParameters);

    /** An account was bound. */
    void onFinishBind();

    /** The pages were closed with back. */
    void onCancel();

    /** The user asked to switch the game server. */
    void onSwitchServer();
}
