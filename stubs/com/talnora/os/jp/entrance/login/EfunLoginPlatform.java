package com.talnora.os.jp.entrance.login;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;

/**
 * Stand-in for the JP market's login platform, which this app (market GB) doesn't hold: EfunLogin
 * starts it for the market code JP only, and it logs that it is missing.
 */
public class EfunLoginPlatform {

    private static final EfunLoginPlatform INSTANCE = new EfunLoginPlatform();

    public static EfunLoginPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String preferredUrl, String spareUrl) {
        EfunLogUtil.logE("the JP market's login platform is not part of this SDK");
    }
}
