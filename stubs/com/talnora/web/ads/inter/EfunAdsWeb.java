package com.talnora.web.ads.inter;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ads web wall (an ad service that can't be had here). There are no ads to show,
 * so the wall closes at once and tells its CloseCallBack.
 */
public class EfunAdsWeb {

    public interface CloseCallBack {
        void webViewClosed();
    }

    public static void show(Activity activity, boolean beforeLogin, float widthRatio, float heightRatio, CloseCallBack closeCallBack) {
        Log.i("efun", "ads wall (beforeLogin=" + beforeLogin + ", " + widthRatio + "x" + heightRatio + "): nothing to show, closed");
        if (closeCallBack != null) {
            closeCallBack.webViewClosed();
        }
    }
}
