/*
 * Pairs the login listener, fixed at construction, with an auto-login type that stays null until
 * set. EfunSDK builds its own entity around a wrapping listener and copies only this type across
 * from the game's entity.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

/**
 * A login request: the listener told of its result and the auto-login type.
 */
public class EfunLoginEntity {

    private final OnEfunLoginListener efunLoginListener;
    private String autoLoginType;

    public EfunLoginEntity(OnEfunLoginListener efunLoginListener) {
        this.efunLoginListener = efunLoginListener;
    }

    public OnEfunLoginListener getEfunLoginListener() {
        return efunLoginListener;
    }

    public String getAutoLoginType() {
        return autoLoginType;
    }

    public void setAutoLoginType(String autoLoginType) {
        this.autoLoginType = autoLoginType;
    }
}
