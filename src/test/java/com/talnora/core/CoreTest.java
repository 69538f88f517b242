/*
 * Runs two Robolectric checks on the core layer, with PlatformServer started once for the class.
 * The first builds an anonymous EfunCommand and points its preferred URL at an unknown path on the
 * local server and its spare URL at the configured login URL. It runs the command asynchronously
 * and waits until the callback has run on the main looper. The second reads the SDK language
 * before and after a value is stored in the Efun.db simple-info store.
 */
package com.talnora.core;

import android.app.Activity;
import android.os.Looper;

import com.taldarex.global.Async;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * Runs once before any test, and PORT below builds a URL on this server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.start();
    }

    @Test
    public void commandTakesTheSpareUrlWhenThePreferredGivesNoAnswerAndCallsBackOnTheUiThread() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda write a result, because a captured local must be
        // effectively final; it stays false until the callback runs on the main looper.
        final boolean[] onUiThread = new boolean[1];
        EfunCommand command = new EfunCommand() {
            @Override
            protected String getInterfaceName() {
                return "switch_init.shtml";
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("typeNames", "none");
                return params;
            }
        };
        // An unknown path on the local server. The test still expects a response holding a code
        // field, which leaves the spare URL set next as the one that answers.
        command.setPreferredUrl("http://127.0.0.1:" + PlatformServer.PORT + "/unknown/");
        command.setSparedUrl(EfunResConfiguration.getLoginPreferredUrl(activity));
        command.setCommandMsg("waiting");
        // Records whether the callback ran on the main looper; if it ran on another thread the
        // flag stays false and the await below never sees true.
        command.setCallback(cmd -> onUiThread[0] = Looper.myLooper() == Looper.getMainLooper());
        EfunCommandExecute.getInstance().asynExecute(activity, command);
        Async.await(() -> onUiThread[0]);
        assertTrue(command.getResponse().contains("\"code\""));
    }

    @Test
    public void sdkLanguageIsTheStoredChoiceElseTheConfiguredOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With nothing stored the configured default en_US comes back, but once fr_FR is saved
        // under EFUN_SDK_LANGUAGE in Efun.db that stored value is returned.
        assertEquals("en_US", EfunResConfiguration.getSDKLanguage(activity));
        EfunDatabase.saveSimpleInfo(activity, "Efun.db", "EFUN_SDK_LANGUAGE", "fr_FR");
        assertEquals("fr_FR", EfunResConfiguration.getSDKLanguage(activity));
    }
}
