package com.talnora.core.url;

import android.content.Context;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * The server addresses, from the app's URL settings (config strings).
 */
public class EfunDynamicUrl {

    public static UrlBean getUrlBean(Context context) {
        UrlBean urlBean = new UrlBean();
        urlBean.setEfunLoginPreferredUrl(EfunResConfiguration.getLoginPreferredUrl(context));
        urlBean.setEfunLoginSpareUrl(EfunResConfiguration.getLoginSpareUrl(context));
        urlBean.setEfunPlatformPreferredUrl(EfunResourceUtil.findStringByName(context, "efunPlatformPreferredUrl"));
        return urlBean;
    }

    /**
     * @return the comma-separated addresses the setting of that name holds (one "" when it is unset)
     */
    public static String[] getDynamicUrls(Context context, String key) {
        return EfunResourceUtil.findStringByName(context, key).split(",");
    }
}
