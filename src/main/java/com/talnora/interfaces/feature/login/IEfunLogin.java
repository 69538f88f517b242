/*
 * Declares the operations a login delegate implements. EfunLoginFactory.create returns an
 * EfunGlobalLogin for any activity and entity, so every call here reaches that one implementation.
 * Each call gets the host activity along with the entity that carries the request's details.
 */
package com.talnora.interfaces.feature.login;

import android.app.Activity;
import android.content.Intent;

import com.talnora.sdk.entrance.entity.EfunAccountSettingEntity;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunUserCenterEntity;

/**
 * The login feature: EfunLogin and the market's delegate that EfunLoginFactory creates.
 */
public interface IEfunLogin {

    void init(Activity activity);

    void login(Activity activity, EfunLoginEntity entity);

    void logout(Activity activity, EfunLogoutEntity entity);

    void userCenter(Activity activity, EfunUserCenterEntity entity);

    void bindPhone(Activity activity, EfunBindPhoneEntity entity);

    void systemSetting(Activity activity, EfunSettingEntity entity);

    /**
     * Takes the same entity type as login.
     */
    void restartGame(Activity activity, EfunLoginEntity entity);

    void generateThirdAlias(Activity activity);

    void unBindAccount(Activity activity, EfunUnbindAccountEntity entity);

    void accountSetting(Activity activity, EfunAccountSettingEntity entity);

    /**
     * Takes the host activity's onActivityResult arguments unchanged.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
