/*
 * Shows msg briefly as a toast; call it on a thread with a Looper.
 */
package com.talnora.os.global.cs.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
