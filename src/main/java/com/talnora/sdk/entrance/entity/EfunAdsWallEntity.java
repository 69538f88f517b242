package com.talnora.sdk.entrance.entity;

import com.talnora.web.ads.inter.EfunAdsWeb;

/**
 * The ads wall: shown before or after login, its width and height as parts of the screen, and
 * who hears it close.
 */
public class EfunAdsWallEntity {

    private boolean beforeLogin;
    private float widthRatio;
    private float heightRatio;
    private EfunAdsWeb.CloseCallBack closeCallBack;

    public static EfunAdsWallEntity getAdsWallDefault(boolean beforeLogin, float widthRatio, float heightRatio, EfunAdsWeb.CloseCallBack closeCallBack) {
        EfunAdsWallEntity entity = new EfunAdsWallEntity();
        entity.beforeLogin = beforeLogin;
        entity.widthRatio = widthRatio;
        entity.heightRatio = heightRatio;
        entity.closeCallBack = closeCallBack;
        return entity;
    }

    public boolean isBeforeLogin() {
        return beforeLogin;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public EfunAdsWeb.CloseCallBack getCloseCallBack() {
        return closeCallBack;
    }
}
