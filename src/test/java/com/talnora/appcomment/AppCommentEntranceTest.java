/*
 * Tests AppCommentEntrance against a local platform server whose appcomment switch each test sets
 * through SwitchEndpoints. Each test stores a switch with initAndWait, then checks recordCount,
 * the count condition, the customized map and the once-per-role rule through the activity started
 * or the dialog shown. Work that runs on other threads is waited out with Async.await.
 */
package com.talnora.appcomment;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.taldarex.global.Async;
import com.talnora.appcomment.entrance.AppCommentEntrance;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.HttpRequest;
import com.talnora.platform.login.comm.bean.SwitchAppCommentBean;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import standin.server.PlatformServer;
import standin.server.SwitchEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppCommentEntranceTest {

    private static final String PAGE = SwitchEndpoints.RATING_PAGE_URL;

    /**
     * The entrance is a shared instance, so its stored switch carries over between tests. Each
     * test that needs a switch sets one and calls initAndWait first.
     */
    private final AppCommentEntrance entrance = AppCommentEntrance.getInstance();
    private Application app;
    private Activity act;
    private String roleId;

    /**
     * Started once for the class; every test's switch and page requests go to it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh role per test keeps counts saved under logins plus roleId, and anything recorded
        // for the role, from carrying into other tests.
        roleId = "role " + System.nanoTime();
    }

    /**
     * The bean must keep the code, the condition, the URL and each customized value exactly as the
     * server sent them, so vip reads back as 1,2.
     */
    @Test
    public void initStoresTheAppcommentSwitch() throws Exception {
        Map<String, String> customized = new HashMap<>();
        customized.put("vip", "1,2");
        SwitchEndpoints.setSwitch("appcomment", "1000", "3,10", PAGE, customized);

        SwitchAppCommentBean bean = initAndWait();

        assertEquals("1000", bean.getCode());
        assertEquals("3,10", bean.getCondition());
        assertEquals(PAGE, bean.getUrl());
        assertEquals("1,2", bean.getCustomizedValue("vip", ""));
    }

    /**
     * The first init stores a bean. Once the switch is removed, init stores null, and
     * startAppComment then returns without even a waiting dialog.
     */
    @Test
    public void failedSwitchFetchTurnsPromptsOff() throws Exception {
        SwitchEndpoints.setSwitch("appcomment", "1000", "", PAGE, null);
        assertNotNull(initAndWait());
        SwitchEndpoints.removeSwitch("appcomment");

        assertNull(initAndWait());
        entrance.startAppComment(act, "s1", "name", roleId, "count", null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Each call adds one to the count under its key in Efun.db, so two calls leave 2.
     */
    @Test
    public void recordCountCountsLogins() {
        String key = "logins " + roleId;
        entrance.recordCount(app, key);
        entrance.recordCount(app, key);
        assertEquals(2, EfunDatabase.getSimpleInteger(app, "Efun.db", key));
    }

    /**
     * The condition 2,5 lists the count 2 reached below, so the rating page opens. The saved login
     * response supplies userId, sign and timestamp for its URL.
     */
    @Test
    public void promptAtListedCountOpensTheRatingPage() throws Exception {
        SwitchEndpoints.setSwitch("appcomment", "1000", "2,5", PAGE, null);
        initAndWait();
        EfunDatabase.saveSimpleInfo(app, "Efun.db", EfunLoginHelper.LOGIN_RESPONSE_KEY,
                "{\"userid\":\"u1\",\"sign\":\"s&g\",\"timestamp\":\"17\"}");
        String key = "logins " + roleId;
        entrance.recordCount(app, key);
        entrance.recordCount(app, key);

        entrance.startAppComment(act, "s1", "name", roleId, key, null);
        // The check reaches the server off the main thread and starts the activity once it posts
        // back, so the test waits for the started intent.
        Async.await(() -> shadowOf(act).peekNextStartedActivity() != null);

        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(AppCommentActivity.class.getName(), intent.getComponent().getClassName());
        // Query values are form-encoded, so the space in roleId becomes + and the & in the sign
        // becomes %26.
        assertEquals(PAGE + "?gameCode=taldarex&serverCode=s1&roleId=" + roleId.replace(' ', '+')
                + "&userId=u1&sign=s%26g&timestamp=17", intent.getStringExtra("app_comment_url"));
    }

    /**
     * A count of 1 is not in 2,5, so nothing is shown. With code 1001 nothing is shown either,
     * even with no count condition.
     */
    @Test
    public void promptOnlyAtListedCounts() throws Exception {
        SwitchEndpoints.setSwitch("appcomment", "1000", "2,5", PAGE, null);
        initAndWait();
        String key = "logins " + roleId;
        entrance.recordCount(app, key);
        entrance.startAppComment(act, "s1", "name", roleId, key, null);
        assertNull(ShadowDialog.getLatestDialog());

        SwitchEndpoints.setSwitch("appcomment", "1001", "", PAGE, null);
        initAndWait();
        entrance.startAppComment(act, "s1", "name", roleId, key, null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * With an empty condition the page opens even though the unused key has no count.
     */
    @Test
    public void roleThatHasSeenTheRatingPageIsNotAskedAgain() throws Exception {
        SwitchEndpoints.setSwitch("appcomment", "1000", "", PAGE, null);
        initAndWait();
        entrance.startAppComment(act, "s1", "name", roleId, "unused", null);
        Async.await(() -> shadowOf(act).peekNextStartedActivity() != null);
        // What the WebView does with the page.
        assertNotNull(HttpRequest.get(shadowOf(act).getNextStartedActivity().getStringExtra("app_comment_url"), null, false));

        // The second call still shows the waiting dialog, but once the dialog closes no activity
        // has been started.
        entrance.startAppComment(act, "s1", "name", roleId, "unused", null);
        Dialog waiting = ShadowDialog.getLatestDialog();
        Async.await(() -> !waiting.isShowing());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    /**
     * The map form passes only when every key is a customized key and its value is listed. vip 2
     * and lv 9 pass. lv 8 is not listed, zone is not a key, and an empty vip is not listed, so
     * those three fail.
     */
    @Test
    public void mapFormPassesOnlyWhenEveryValueIsListed() throws Exception {
        Map<String, String> customized = new HashMap<>();
        customized.put("vip", "1,2");
        customized.put("lv", "9");
        SwitchEndpoints.setSwitch("appcomment", "1000", "", PAGE, customized);
        initAndWait();

        assertTrue(asks(map("vip", "2", "lv", "9")));
        assertTrue(!asks(map("vip", "2", "lv", "8")));
        assertTrue(!asks(map("vip", "2", "zone", "9")));
        assertTrue(!asks(map("vip", "", "lv", "9")));
    }

    /** Whether the Map form starts the server check (its waiting dialog shows at once). */
    private boolean asks(Map<String, String> map) {
        // A new latest dialog means the check went on to the server, and no new one means it
        // stopped first. Waiting for the dialog to close keeps the next call from overlapping this
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        entrance.startAppComment(act, "s1", "name", roleId, "unused", map, null);
        Dialog after = ShadowDialog.getLatestDialog();
        if (after == before) {
            return false;
        }
        Async.await(() -> !after.isShowing());
        return true;
    }

    private static Map<String, String> map(String k1, String v1, String k2, String v2) {
        Map<String, String> map = new HashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }

    /** Runs init and waits until its callback has stored the switch it got (null when none). */
    private SwitchAppCommentBean initAndWait() throws Exception {
        // The entrance's private field swithCommentBean is read by reflection to see what init
        // stored.
        final Field field = AppCommentEntrance.class.getDeclaredField("swithCommentBean");
        field.setAccessible(true);
        // A fresh bean placed first marks the field as not yet written. init's callback replaces
        // it with the fetched bean or with null, so a change means the callback has run, even when
        // the result is null.
        final SwitchAppCommentBean marker = new SwitchAppCommentBean(new JSONObject());
        field.set(entrance, marker);
        entrance.init(app);
        Async.await(() -> {
            try {
                return field.get(entrance) != marker;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return (SwitchAppCommentBean) field.get(entrance);
    }
}
