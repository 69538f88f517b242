package com.talnora.os.global.callback;

/**
 * Told when a request of the login pages (code, bind, password change...) succeeded.
 */
public interface EfunUiRequestCallback {

    void onFinish();
}
