/*
 * Each call of the login interface goes to the EfunLoginPlatform singleton or, for pages the
 * global platform lacks, to a logged no-op. accountSetting wraps the game's callback so the
 * platform's four events reach it. onActivityResult hands results to whichever sign-in helpers
 * ProxyManager holds.
 */
package com.talnora.interfaces.feature.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.efun.EfunFacebookProxy;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.global.callback.EfunUiLogoutCallback;
import com.talnora.os.global.control.ProxyManager;
import com.talnora.os.global.login.entrance.EfunLoginPlatform;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.sdk.callback.EfunAccountSettingCallback;
import com.talnora.sdk.entrance.entity.EfunAccountSettingEntity;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunUserCenterEntity;

/**
 * The global market's login delegate: hands the calls to the global EfunLoginPlatform, adapting
 * its account-setting callback to the game's. Calls the global platform has no page for are
 * logged and do nothing.
 */
public class EfunGlobalLogin implements IEfunLogin {

    @Override
    public void init(Activity activity) {
        EfunLoginPlatform.getInstance().init(activity);
    }

    @Override
    public void login(Activity activity, EfunLoginEntity entity) {
        // Only the entity's auto-login type and listener are passed; its other fields are not read
        // here.
        EfunLoginPlatform.getInstance().login(activity, entity.getAutoLoginType(),
                entity.getEfunLoginListener());
    }

    @Override
    public void logout(Activity activity, EfunLogoutEntity entity) {
        // The entity is not used, and the platform's logout callback only logs, so this method
        // tells the game nothing.
        EfunLoginPlatform.getInstance().logout(activity, new EfunUiLogoutCallback() {
            @Override
            public void onLogout() {
                EfunLogUtil.logI("logged out");
            }
        });
    }

    /**
     * Routed to the logged no-op, like the other pages the global platform has no entry for.
     */
    @Override
    public void userCenter(Activity activity, EfunUserCenterEntity entity) {
        unsupported("userCenter");
    }

    @Override
    public void bindPhone(Activity activity, EfunBindPhoneEntity entity) {
        unsupported("bindPhone");
    }

    @Override
    public void systemSetting(Activity activity, EfunSettingEntity entity) {
        unsupported("systemSetting");
    }

    @Override
    public void restartGame(Activity activity, EfunLoginEntity entity) {
        unsupported("restartGame");
    }

    @Override
    public void generateThirdAlias(Activity activity) {
        unsupported("generateThirdAlias");
    }

    @Override
    public void unBindAccount(Activity activity, EfunUnbindAccountEntity entity) {
        unsupported("unBindAccount");
    }

    @Override
    public void accountSetting(Activity activity, EfunAccountSettingEntity entity) {
        // Read once here; if the entity holds no callback, the first event from the platform
        // throws a NullPointerException.
        final EfunAccountSettingCallback callback = entity.getEfunAccountSettingCallback();
        EfunLoginPlatform.getInstance().accountSetting(activity, entity.getRolePhoto(), entity.getServerName(),
                entity.getRoleName(), entity.getRoleLevel(),
                new com.talnora.os.global.callback.EfunAccountSettingCallback() {
                    @Override
                    public void onFinishLogin(LoginParameters loginParameters) {
                        callback.onLogin(loginParameters);
                    }

                    @Override
                    public void onFinishBind() {
                        callback.onBind();
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }

                    @Override
                    public void onSwitchServer() {
                        callback.onSwitchServer();
                    }
                });
    }

    /**
     * Passes the result on to the sign-in helpers of the login pages.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A helper that ProxyManager does not hold is skipped; every helper present receives each
        // result, Google first.
        GoogleSignIn googleSignIn = ProxyManager.getInstance().getGoogleSignIn();
        if (googleSignIn != null) {
            googleSignIn.handleActivityResult(activity, requestCode, resultCode, data);
        }
        EfunFacebookProxy facebookProxy = ProxyManager.getInstance().getEfunFacebookProxy();
        if (facebookProxy != null) {
            facebookProxy.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Logged at info level, so such calls end quietly, with no error and no callback to the game.
     */
    private void unsupported(String call) {
        EfunLogUtil.logI(call + ": the global login platform has no such page; nothing is done");
    }
}
