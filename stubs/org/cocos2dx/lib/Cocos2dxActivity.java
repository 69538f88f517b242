package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the cocos2d-x engine's game activity (the engine's Java library can't be had here):
 * a plain Activity with no GL view. runOnGLThread runs the task on a thread of its own, which
 * stands for the engine's GL thread.
 */
public class Cocos2dxActivity extends Activity {

    private static Handler sGLHandler;

    public void runOnGLThread(Runnable runnable) {
        synchronized (Cocos2dxActivity.class) {
            if (sGLHandler == null) {
                HandlerThread glThread = new HandlerThread("GLThread");
                glThread.start();
                sGLHandler = new Handler(glThread.getLooper());
            }
        }
        sGLHandler.post(runnable);
    }
}
