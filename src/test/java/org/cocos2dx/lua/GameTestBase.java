package org.cocos2dx.lua;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.taldarex.global.Async;
import com.talnora.core.tools.EfunLocalUtil;

import org.cocos2dx.utils.SDKHelper;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import standin.server.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the hosts' part: the system starts the activities the game asks for, and the Lua side
 * calls SDKHelper on the GL thread.
 */
public abstract class GameTestBase {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected ActivityController<AppActivity> gameController;
    protected AppActivity game;

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.start();
    }

    @Before
    public void startGame() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gameController = Robolectric.buildActivity(AppActivity.class).setup();
        game = gameController.get();
    }

    /** Runs call on the GL thread, as Lua does, and waits for it. */
    protected void lua(Runnable call) {
        final CountDownLatch done = new CountDownLatch(1);
        game.runOnGLThread(() -> {
            call.run();
            done.countDown();
        });
        Async.await(() -> done.getCount() == 0);
        Async.await(() -> true);
    }

    /** The calls that reached Lua, as "function(value)". */
    protected static List<String> luaCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("lua")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** Waits until Lua got a call that starts with prefix; returns it. */
    protected static String awaitLua(String prefix) {
        Async.await(() -> luaCalls().stream().anyMatch(call -> call.startsWith(prefix)));
        return luaCalls().stream().filter(call -> call.startsWith(prefix)).reduce((a, b) -> b).get();
    }

    /** Starts the activity the game's activity asked for last, as the system does. */
    protected <T extends Activity> T startAsked(Class<T> activityClass) {
        T activity = Robolectric.buildActivity(activityClass, shadowOf(game).getNextStartedActivity()).setup().get();
        Async.await(() -> true);
        return activity;
    }

    /** init, then showLogin: a new install logs in as a guest; returns what Lua got. */
    protected String login() {
        lua(SDKHelper::init);
        lua(SDKHelper::showLogin);
        startAsked(com.talnora.os.global.ui.PageContainerActivity.class);
        return awaitLua("loginCallback(");
    }

    protected String guestId() {
        return EfunLocalUtil.getLocalMacAddress(app);
    }
}
