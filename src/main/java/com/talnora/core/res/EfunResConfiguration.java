/*
 * Static lookups of the SDK settings by string-resource name through EfunResourceUtil, so a
 * missing string reads as "". Only the language first checks the user's saved choice in the
 * Efun.db preferences.
 */
package com.talnora.core.res;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * The SDK's configuration, read from the app's config strings (res/values).
 */
public class EfunResConfiguration {

    /**
     * The application context, set when the SDK starts.
     */
    public static Context mContext;

    public static String getGameCode(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunGameCode");
    }

    /**
     * The language the user chose (Efun.db EFUN_SDK_LANGUAGE), else the configured efunLanguage.
     */
    public static String getSDKLanguage(Context context) {
        // With nothing saved, getSimpleString returns "", isEmpty is true, and the configured
        // efunLanguage string is used; with "en" saved, that value wins.
        String language = EfunDatabase.getSimpleString(context, "Efun.db", "EFUN_SDK_LANGUAGE");
        if (TextUtils.isEmpty(language)) {
            language = EfunResourceUtil.findStringByName(context, "efunLanguage");
        }
        return language;
    }

    public static String getLoginPreferredUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunLoginPreferredUrl");
    }

    public static String getLoginSpareUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunLoginSpareUrl");
    }

    /**
     * The dynamic pair reads the keys efunDynamicPreUrl and efunDynamicSpaUrl, whose spelling
     * differs from the method names.
     */
    public static String getDynamicPreferredUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunDynamicPreUrl");
    }

    public static String getDynamicSpareUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunDynamicSpaUrl");
    }

    public static String getActivityPreferredUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunActivityPreferredUrl");
    }

    public static String getActivitySpareUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunActivitySpareUrl");
    }
}
