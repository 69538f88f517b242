package com.talnora.interfaces.util;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * The SDK's build settings.
 */
public class EfunConfigUtil {

    /**
     * @return the market this build is for (config string efun_market_code: AE, JP, KR, GB, HT),
     * "" when it is not set
     */
    public static String getMarketCodeConfig(Context context) {
        return EfunResourceUtil.findStringByName(context, "efun_market_code");
    }
}
