package com.talnora.os.global.callback;

/**
 * Told when a logout has finished.
 */
public interface EfunUiLogoutCallback {

    void onLogout();
}
