package com.talnora.interfaces.feature.login;

import android.app.Activity;

import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;

/**
 * Creates the login delegate of the market. This SDK has the global market's (GB) only.
 */
public class EfunLoginFactory {

    private static final EfunLoginFactory INSTANCE = new EfunLoginFactory();

    public static EfunLoginFactory getInstance() {
        return INSTANCE;
    }

    public IEfunLogin create(Activity activity) {
        return new EfunGlobalLogin();
    }

    public IEfunLogin create(Activity activity, EfunLoginEntity entity) {
        return create(activity);
    }

    public IEfunLogin create(Activity activity, EfunLogoutEntity entity) {
        return create(activity);
    }
}
