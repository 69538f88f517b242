/*
 * Holds what the account-setting page shows and the callback it reports to. Every field is final
 * and set once in the constructor, and the references are stored as given, so the caller's Bitmap
 * is the same object the page gets.
 */
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunAccountSettingCallback;

/**
 * What the account-setting page shows (the role's photo, server, name and level) and the callback
 * told of what the user did there.
 */
public class EfunAccountSettingEntity {

    private final Bitmap rolePhoto;
    private final String serverName;
    private final String roleName;
    private final String roleLevel;
    /**
     * The page reports login, server switch, bind and cancel through this callback; its
     * onProcessFinished is marked as not called.
     */
    private final EfunAccountSettingCallback efunAccountSettingCallback;

    public EfunAccountSettingEntity(Bitmap rolePhoto, String serverName, String roleName, String roleLevel,
                                    EfunAccountSettingCallback efunAccountSettingCallback) {
        this.rolePhoto = rolePhoto;
        this.serverName = serverName;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.efunAccountSettingCallback = efunAccountSettingCallback;
    }

    public Bitmap getRolePhoto() {
        return rolePhoto;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public EfunAccountSettingCallback getEfunAccountSettingCallback() {
        return efunAccountSettingCallback;
    }
}
