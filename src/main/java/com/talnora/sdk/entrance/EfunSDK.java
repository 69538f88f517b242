/*
 * Forwards the game's calls to the SDK's parts. Login and account setting go to one EfunLogin,
 * push topics and new intents go to one EfunFirebaseManager, and customer service, payment, the
 * ads wall and ad tracking go to their own static entry points. A single instance, made lazily by
 * getInstance, owns the login and push objects, so those objects keep their state only when every
 * call goes through that instance. initial gives the resource configuration its context and the
 * login object its init call. Login is the one call that joins two parts: its result starts the
 * user's push first and then reaches the game.
 */
package com.talnora.sdk.entrance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.google.EfunFirebaseManager;
import com.talnora.google.base.EfunLanguageEnum;
import com.talnora.interfaces.feature.login.EfunLogin;
import com.talnora.os.global.cs.CsPageContainerActivity;
import com.talnora.os.global.cs.common.config.EfunGlobalCsConfig;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.entity.EfunAccountSettingEntity;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;

import org.json.JSONException;
import org.json.JSONObject;

import com.standin.ads.AdsTracking;

import standin.billing.Billing;

/**
 * The SDK's one entrance for the game: each call is handed on to the part that does it.
 */
public class EfunSDK {

    /** The store this build is published in: its users also get the store's push topic. */
    private static final String PUSH_STORE = "gp";

    /**
     * Created by the first getInstance call and never cleared, so the login and push objects below
     * live as long as the class does.
     */
    private static EfunSDK instance;

    private final EfunLogin mEfunLogin = new EfunLogin();
    private final EfunFirebaseManager mFirebaseManager = new EfunFirebaseManager();

    /**
     * synchronized, so two threads making the first call at once cannot each create an instance
     * and split the login and push state between them.
     */
    public static synchronized EfunSDK getInstance() {
        if (instance == null) {
            instance = new EfunSDK();
        }
        return instance;
    }

    public void initial(Activity activity) {
        // The application context, not the activity, goes into this static field, so the field
        // does not keep the activity alive after it is destroyed.
        EfunResConfiguration.mContext = activity.getApplicationContext();
        mEfunLogin.init(activity);
    }

    /**
     * Logs in; a successful login also starts the user's push.
     */
    public void efunLogin(final Activity activity, final EfunLoginEntity entity) {
        // The game's entity is not passed on. EfunLogin gets a new entity holding this listener,
        // so the push step runs before the game's own listener hears the result.
        EfunLoginEntity pushEntity = new EfunLoginEntity(new OnEfunLoginListener() {
            @Override
            public void onFinishLoginProcess(LoginParameters parameters) {
                // Push starts only for code 1000 or 1006, with the user id turned into a string
                // plus the store tag. For any other code the game's listener is the only one told.
                // In both cases the game's listener is called exactly once.
                if ("1000".equals(parameters.getCode()) || "1006".equals(parameters.getCode())) {
                    mFirebaseManager.efunLogin(activity, String.valueOf(parameters.getUserId()), PUSH_STORE);
                }
                entity.getEfunLoginListener().onFinishLoginProcess(parameters);
            }
        });
        // Only the auto-login type is copied from the game's entity, because the wrapper already
        // has its own listener.
        pushEntity.setAutoLoginType(entity.getAutoLoginType());
        mEfunLogin.login(activity, pushEntity);
    }

    public void efunAccountSetting(Activity activity, EfunAccountSettingEntity entity) {
        mEfunLogin.accountSetting(activity, entity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mEfunLogin.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        mFirebaseManager.onNewIntent(activity, intent);
    }

    /**
     * Stores the SDK language and moves the logged-in user's push topics to it.
     */
    public void efunSetLanguage(Activity activity, EfunLanguageEnum language) {
        // The user id comes from the value saved in Efun.db under efun_user_id, so the game does
        // not pass it in.
        String userId = EfunDatabase.getSimpleString(activity, "Efun.db", "efun_user_id");
        mFirebaseManager.efunChangeLanguage(activity, userId, language);
    }

    public void efunRoleLogin(Activity activity, EfunPushEntity entity) {
        mFirebaseManager.efunLoginRole(activity, entity.getUserId(), entity.getServerCode(), entity.getRoleId());
    }

    /**
     * Opens customer service for the role, signed with the saved login.
     */
    public void efunCustomerService(Activity activity, EfunCustomerServiceEntity entity) {
        EfunGlobalCsConfig config = EfunGlobalCsConfig.getInstance();
        config.setUid(entity.getUserId());
        config.setServerId(entity.getServerCode());
        config.setServerName(entity.getServerName());
        config.setRoleId(entity.getRoleId());
        config.setRoleName(entity.getRoleName());
        config.setRoleLevel(entity.getRoleLevel());
        config.setGameCode(EfunResConfiguration.getGameCode(activity));
        config.setLanguage(EfunResConfiguration.getSDKLanguage(activity));
        // The saved login response is a JSON string, and optString gives an empty value for a
        // missing sign or timestamp. If the response is empty or is not valid JSON, this call sets
        // no sign or timestamp, and the page still opens.
        String loginInfo = EfunLoginHelper.fetchLoginReponse(activity);
        if (!TextUtils.isEmpty(loginInfo)) {
            try {
                JSONObject login = new JSONObject(loginInfo);
                config.setSign(login.optString("sign"));
                config.setTimeStamp(login.optString("timestamp"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The intent carries no extras. The role, the server and the sign reach the page only
        // through the config filled in above, so all of it has to be set before this line.
        activity.startActivity(new Intent(activity, CsPageContainerActivity.class));
    }

    public void efunPay(Activity activity, final EfunPayEntity entity) {
        // Billing reports a single boolean. In both cases the callback gets a bundle holding only
        // productId, which lets the game tell which purchase ended.
        Billing.purchase(entity.getProductId(), entity.getUserId(), entity.getServerCode(), entity.getRoleId(), new Billing.Listener() {
            @Override
            public void onResult(boolean paid) {
                Bundle bundle = new Bundle();
                bundle.putString("productId", entity.getProductId());
                if (paid) {
                    entity.getPayCallBack().onPaySuccess(bundle);
                } else {
                    entity.getPayCallBack().onPayFailure(bundle);
                }
            }
        });
    }

    public void efunAdsWall(Activity activity, EfunAdsWallEntity entity) {
        EfunAdsWeb.show(activity, entity.isBeforeLogin(), entity.getWidthRatio(), entity.getHeightRatio(), entity.getCloseCallBack());
    }

    public void efunTrackingEvent(Activity activity, EfunTrackingEventEntity entity) {
        AdsTracking.trackEvent(activity, entity.getEvent());
    }

    // No part of the SDK needs the back key or the activity's lifecycle.

    public void onBackPressed() {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
