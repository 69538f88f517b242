/*
 * Front end for login features that checks the calling thread and hands each request to a delegate
 * from EfunLoginFactory. init prepares the login platform that matches the configured market code.
 * Login, logout, user center, phone binding, settings and restart each create a fresh delegate and
 * keep it. Alias generation, unbinding, account setting and activity results reuse the last one,
 * so one of the creating calls must come first.
 */
package com.talnora.interfaces.feature.login;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.sdk.entrance.entity.EfunAccountSettingEntity;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunUserCenterEntity;

/**
 * 登录模块
 *
 */
public class EfunLogin extends EfunBaseDelegate implements IEfunLogin{


    /**
     * Delegate from the most recent factory call; it is null until a creating method runs, and
     * while it is null the reusing methods do nothing.
     */
    private IEfunLogin mEfunLogin;



    @Override
    public void init(Activity act) {
        String marketCode = EfunConfigUtil.getMarketCodeConfig(act);
        // Only AE, JP and GB initialise a platform; KR, HT and any other code leave init as a
        // no-op.
        switch (marketCode){
            case "AE":
                // AE and JP receive the preferred and spare URLs from the resource configuration,
                // while GB is initialised with the activity alone.
                EfunLoginPlatform.getInstance().init(act,
                        EfunResConfiguration.getDynamicPreferredUrl(act),
                        EfunResConfiguration.getDynamicSpareUrl(act));
                break;
            case "JP":
                com.talnora.os.jp.entrance.login.EfunLoginPlatform.getInstance().init(act,
                        EfunResConfiguration.getDynamicPreferredUrl(act),
                        EfunResConfiguration.getDynamicSpareUrl(act));
                break;
            case "KR":
                break;
            case "GB":
                com.talnora.os.global.login.entrance.EfunLoginPlatform.getInstance().init(act);
                break;
            case "HT":
                break;
            default:
                break;
        }
    }

    @Override
    public void login(Activity activity, EfunLoginEntity entity) {
        // When called off the main thread, every entry point here except onActivityResult only
        // shows a message and returns, doing no work.
        if(!isMainThread()){
            showMsg(activity);
            return;
        }
        // Login and logout pass the entity to the factory, while the other creating methods pass
        // only the activity.
        mEfunLogin = EfunLoginFactory.getInstance().create(activity,entity);
        mEfunLogin.login(activity,entity);
    }

    @Override
    public void logout(Activity activity, EfunLogoutEntity entity) {
        if(!isMainThread()){
            showMsg(activity);
            return;
        }
        mEfunLogin = EfunLoginFactory.getInstance().create(activity, entity);
        mEfunLogin.logout(activity,entity);
    }

    @Override
    public void userCenter(Activity activity, EfunUserCenterEntity entity){
        if(!isMainThread()){
            showMsg(activity);
            return;
        }
        // Replaces the stored delegate, so later reusing calls go to this one.
        mEfunLogin = EfunLoginFactory.getInstance().create(activity);
        mEfunLogin.userCenter(activity,entity);
    }

    @Override
    public void bindPhone(Activity activity, EfunBindPhoneEntity entity) {
        if(!isMainThread()){
            showMsg(activity);
            return;
        }
        mEfunLogin = EfunLoginFactory.getInstance().create(activity);
        mEfunLogin.bindPhone(activity,entity);
    }

    @Override
    public void systemSetting(Activity activity, EfunSettingEntity entity){
        if(!isMainThread()){
            showMsg(activity);
            return;
        }
        mEfunLogin = EfunLoginFactory.getInstance().create(activity);
        mEfunLogin.systemSetting(activity,entity);
    }

    @Override
    public void restartGame(Activity activity, EfunLoginEntity entity) {
        if(!isMainThread()){
            showMsg(activity);
            return;
        }
        mEfunLogin = EfunLoginFactory.getInstance().create(activity);
        mEfunLogin.restartGame(activity,entity);
    }

    @Override
    public void generateThirdAlias(Activity activity) {
        if(!isMainThread()){
            showMsg(activity);
            return;
        }
        // No delegate is created here, so before any creating call this does nothing.
        if(mEfunLogin!=null)
            mEfunLogin.generateThirdAlias(activity);
    }

    @Override
    public void unBindAccount(Activity activity, EfunUnbindAccountEntity entity) {
       if(!isMainThread()){
           showMsg(activity);
           return;
       }
        if(mEfunLogin!=null)
            mEfunLogin.unBindAccount(activity,entity);
    }

    @Override
    public void accountSetting(Activity activity, EfunAccountSettingEntity entity) {
        if(!isMainThread()){
            showMsg(activity);
            return;
        }
        if(mEfunLogin!=null)
            mEfunLogin.accountSetting(activity,entity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // There is no thread check here, so results are forwarded from any thread, and they are
        // dropped while no delegate exists.
        if(mEfunLogin!=null)
            mEfunLogin.onActivityResult(activity,requestCode,resultCode,data);
    }

}
