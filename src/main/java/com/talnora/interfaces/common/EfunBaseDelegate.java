package com.talnora.interfaces.common;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import com.talnora.core.tools.EfunLogUtil;

/**
 * Base of the SDK's feature entry points, whose calls must come from the main thread.
 */
public abstract class EfunBaseDelegate {

    protected boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Tells the developer that a call came from another thread and was not carried out.
     */
    protected void showMsg(final Activity activity) {
        final String msg = "SDK calls must be made on the main thread; this one was ignored";
        EfunLogUtil.logE(msg);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
