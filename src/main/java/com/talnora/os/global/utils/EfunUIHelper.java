/*
 * Lazily creates one shared instance bound to the application context and reads the display width
 * from it.
 */
package com.talnora.os.global.utils;

import android.content.Context;

/**
 * Screen metrics.
 */
public class EfunUIHelper {

    private static EfunUIHelper instance;
    private final Context context;

    private EfunUIHelper(Context context) {
        this.context = context;
    }

    public static EfunUIHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the context passed on any later call is ignored.
            instance = new EfunUIHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * @return the screen's width in pixels
     */
    public int getPxWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
