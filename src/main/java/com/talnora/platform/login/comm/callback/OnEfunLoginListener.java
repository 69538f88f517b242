package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;

/**
 * Told once when the login flow ends, with its result.
 */
public interface OnEfunLoginListener {

    void onFinishLoginProcess(LoginParameters loginParameters);
}
