/*
 * Thin wrappers over android.util.Log; String.valueOf logs a null message as the text "null", and
 * the two-argument logI writes under the given tag.
 */
package com.talnora.core.tools;

import android.util.Log;

/**
 * The SDK's log, under the tag "efun".
 */
public class EfunLogUtil {

    private static final String TAG = "efun";

    public static void logD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
