/*
 * Drives SDKHelper the way the Lua side does, with each test starting from the fresh game activity
 * that GameTestBase builds. It checks each result through the calls that reached Lua (awaitLua),
 * other log tags, stored preferences, Firebase topics, and the activities or dialogs the game
 * opened. invoke wraps an event name and raw JSON params into the one string SDKHelper.invoke
 * takes. Pages the SDK asks for are started with startAsked and then driven by text, type and
 * click, which find views by resource name.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.taldarex.global.Async;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.cs.CsPageContainerActivity;
import com.talnora.os.global.cs.common.config.EfunGlobalCsConfig;
import com.talnora.os.global.ui.PageContainerActivity;

import org.cocos2dx.utils.SDKHelper;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import standin.billing.Billing;
import standin.server.LoginEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's jobs, from the start, through SDKHelper as Lua calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest extends GameTestBase {

    /**
     * Params are pasted in as raw JSON text and event unescaped, so invoke("efunIsBind", "{}")
     * sends {"event":"efunIsBind","params":{}}.
     */
    private String invoke(String event, String params) {
        // The one-slot array carries the answer out of the lambda, which runs on the GL thread;
        // lua() waits for it, so result[0] is set before the return.
        final String[] result = new String[1];
        lua(() -> result[0] = SDKHelper.invoke("{\"event\":\"" + event + "\",\"params\":" + params + "}"));
        return result[0];
    }

    private static boolean logged(String tag, String text) {
        // Matches a substring of any message under the tag, so an earlier message in the same test
        // also counts unless the log was cleared.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void initSdkAnswersSuccess() {
        lua(SDKHelper::init);
        lua(SDKHelper::initSdk);
        // awaitLua returns the latest call with that prefix, so the equality checks the whole
        // argument.
        assertEquals("initCallback(success)", awaitLua("initCallback("));
    }

    @Test
    public void showLoginLogsANewInstallInAsAGuestAndReLoginAgain() throws Exception {
        // login() returns text such as loginCallback({...}); the regex keeps what lies inside the
        // outer parentheses so that it parses as one JSON object.
        JSONObject login = new JSONObject(login().replaceFirst("^loginCallback\\((.*)\\)$", "$1"));
        // A new install logs in as a guest, so the expected id is what LoginEndpoints derives for
        // type "mac" and the device's guest id.
        assertEquals(String.valueOf(LoginEndpoints.userIdOf("mac", guestId())), login.getString("userId"));
        // Clears the first loginCallback, so that the awaitLua below can only be met by the
        // re-login.
        ShadowLog.clear();
        lua(SDKHelper::showReLogin);
        startAsked(PageContainerActivity.class);
        // The same device logs in again, so the same userId comes back.
        assertTrue(awaitLua("loginCallback(").contains(login.getString("userId")));
    }

    @Test
    public void doPayAsksTheStoreAndHearsItUnpaid() {
        lua(() -> SDKHelper.doPay("{\"userId\":\"u7\",\"serverCode\":\"s7\",\"roleId\":\"r7\",\"roleName\":\"Hero\","
                + "\"roleLevel\":\"3\",\"cpUserInfo\":\"x\",\"hwProId\":\"gem_100\"}"));
        // getLastPurchase joins product, user, server and role with spaces, which shows the fields
        // doPay passed on.
        assertEquals("gem_100 u7 s7 r7", Billing.getLastPurchase());
        // Billing reports every purchase unpaid, so doPay takes its failure branch.
        assertTrue(logged("efun", "doPay failed!"));
    }

    @Test
    public void setLangStoresTheLanguageAndMovesThePushTopics() {
        login();
        // Topic names carry the language with a hyphen, while setLang below is given fr_FR with an
        // underscore.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("efun_taldarex_en-US"));
        invoke("setLang", "{\"lang\":\"fr_FR\"}");
        assertEquals("fr_FR", EfunDatabase.getSimpleString(app, "Efun.db", "EFUN_SDK_LANGUAGE"));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("efun_taldarex_fr-FR"));
        // Moving the topic means that the old language is unsubscribed as well as the new one
        // subscribed.
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("efun_taldarex_en-US"));
    }

    @Test
    public void efunRoleLoginSetsUpTheRolesGuildPush() {
        login();
        String userId = EfunDatabase.getSimpleString(app, "Efun.db", "efun_user_id");
        invoke("efunRoleLogin", "{\"roleId\":\"r1\",\"serverCode\":\"s1\",\"userId\":\"" + userId + "\"}");
        // The guild role joins userId, serverCode and roleId with underscores, e.g. u9_s1_r1.
        assertEquals(userId + "_s1_r1", app.getSharedPreferences("Efun_fire_guild", 0).getString("guildRole", ""));
    }

    @Test
    public void efunAdsWallClosesAtOnceAndEfunEventTrackReachesAdTracking() {
        // The wall has nothing to show and closes at once; the event answers an empty string.
        assertEquals("", invoke("efunAdsWall", "{\"beforeLogin\":1}"));
        // beforeLogin 1 in the params reaches the wall as true.
        assertTrue(logged("efun", "ads wall (beforeLogin=true"));
        invoke("efunEventTrack", "{\"event\":\"level_10\"}");
        assertTrue(logged("ads", "event level_10"));
    }

    @Test
    public void efunIsBindIsOneOnceTheGuestBindsAnEmail() {
        login();
        // A fresh guest has bound nothing yet.
        assertEquals("0", invoke("efunIsBind", "{}"));
        invoke("efunAccountSetting", "{\"rolePhoto\":\"\",\"serverName\":\"S1\",\"roleName\":\"Hero\",\"roleLevel\":\"1\"}");
        PageContainerActivity page = startAsked(PageContainerActivity.class);
        click(page, "btn_bind_account");
        click(page, "tv_to_bind_email");
        // nanoTime keeps the address from repeating one used by an earlier run of this test.
        String email = "g" + System.nanoTime() + "@mail.test";
        type(page, "et_email", email);
        click(page, "btn_send_vercode");
        // The code is sent in the background, so this waits until LoginEndpoints holds one for
        // this address before it is typed.
        Async.await(() -> LoginEndpoints.codeFor(email) != null);
        type(page, "et_password", "pw1");
        type(page, "et_confirm_password", "pw1");
        type(page, "et_vercode", LoginEndpoints.codeFor(email));
        click(page, "btn_bind");
        // Waits for the bind to reach Lua before the bind state is asked again.
        awaitLua("efunOnBind(");
        assertEquals("1", invoke("efunIsBind", "{}"));
    }

    @Test
    public void efunAccountSettingShowsTheRoleAndAnswersLua() {
        login();
        String settings = "{\"rolePhoto\":\"/nowhere.png\",\"serverName\":\"S1\",\"roleName\":\"Hero\",\"roleLevel\":\"42\"}";
        invoke("efunAccountSetting", settings);
        PageContainerActivity page = startAsked(PageContainerActivity.class);
        // endsWith allows for text before the role name.
        assertTrue(text(page, "tv_role_name").endsWith("Hero"));
        click(page, "btn_bind_account");
        click(page, "btn_google_login");
        // The Google bind answers Lua with an empty argument.
        assertEquals("efunOnBind()", awaitLua("efunOnBind("));
        click(page, "btn_switch_server");
        assertEquals("efunOnSwitchServer({\"key\":\"111\"})", awaitLua("efunOnSwitchServer("));

        // A second efunAccountSetting asks for a new page for the account-switch path.
        invoke("efunAccountSetting", settings);
        page = startAsked(PageContainerActivity.class);
        click(page, "btn_switch_account");
        click(page, "btn_facebook_login");
        assertTrue(awaitLua("efunOnSwitch(").contains("\"loginType\""));
    }

    @Test
    public void efunCustomerServiceOpensTheServicePagesForTheRole() {
        login();
        invoke("efunCustomerService", "{\"userId\":\"u1\",\"serverCode\":\"s1\",\"serverName\":\"S1\",\"roleId\":\"r1\","
                + "\"roleLevel\":\"9\",\"roleName\":\"Hero\",\"vipLevel\":\"2\",\"remark\":\"\"}");
        // peek leaves the intent queued, so startAsked below can still start it.
        Intent intent = shadowOf(game).peekNextStartedActivity();
        assertEquals(CsPageContainerActivity.class.getName(), intent.getComponent().getClassName());
        EfunGlobalCsConfig config = EfunGlobalCsConfig.getInstance();
        assertEquals("Hero", config.getRoleName());
        assertEquals("s1", config.getServerId());
        // The config also gets a non-empty sign computed from the role's data.
        assertFalse(config.getSign().isEmpty());
        startAsked(CsPageContainerActivity.class);
    }

    @Test
    public void showExitAlertShowsTheDialogOnlyForGoodJson() {
        lua(() -> SDKHelper.showExitAlert("not json"));
        // Text that is not JSON shows no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        lua(() -> SDKHelper.showExitAlert("{\"title\":\"Bye\",\"content\":\"Leave?\"}"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Async.await(() -> true);
        // The neutral button only closes the dialog; the game keeps running.
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void backKeyAsksBeforeQuitting() {
        game.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message ends in a full-width question mark, which must match exactly.
        assertEquals("Are you sure？", shadowOf(dialog).getMessage().toString());
        // The positive button confirms quitting, so the game finishes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Async.await(() -> true);
        assertTrue(game.isFinishing());
    }

    @Test
    public void resumeAndPauseReachLua() {
        // Pausing and then resuming the activity reaches Lua as one callback for each step.
        gameController.pause().resume();
        awaitLua("pauseCallback(");
        awaitLua("resumeCallback(");
    }

    @Test
    public void gettersAnswerLua() {
        // Called without lua(), so these run on the test thread.
        assertEquals("999000", SDKHelper.getChannelID());
        assertEquals("98", SDKHelper.getKKKChanleId());
        assertEquals("cjzz", SDKHelper.getPlatform());
        assertTrue(SDKHelper.isHasSwitchAccount());
    }

    @Test
    public void deviceIdIsTheGuestLoginsIdAndPkgListHoldsTheGame() throws Exception {
        JSONObject login = new JSONObject(login().replaceFirst("^loginCallback\\((.*)\\)$", "$1"));
        final String[] answers = new String[2];
        lua(() -> {
            answers[0] = SDKHelper.getDeviceId();
            answers[1] = SDKHelper.getPkgList();
        });
        // The device id is the same value that the guest login reported as thirdPlateId.
        assertEquals(login.getString("thirdPlateId"), answers[0]);
        // The package list is a JSON array that holds the game's own package.
        assertTrue(new JSONArray(answers[1]).toString().contains("\"com.taldarex.global\""));
    }

    @Test
    public void restartFinishesTheGameAndStartsItAnew() {
        AppContext.getInstance().restart(game);
        assertTrue(game.isFinishing());
        // The new start is asked of the application, not the finishing activity, so it is read
        // from the app's queue.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        // The restart also kills the current process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    private static String text(PageContainerActivity page, String id) {
        // EfunResourceUtil turns the resource name into a view id; the view must be a TextView, or
        // the cast throws.
        return ((TextView) page.findViewById(EfunResourceUtil.findViewIdByName(page, id))).getText().toString();
    }

    private static void type(PageContainerActivity page, String id, String text) {
        ((TextView) page.findViewById(EfunResourceUtil.findViewIdByName(page, id))).setText(text);
    }

    private static void click(PageContainerActivity page, String id) {
        View view = page.findViewById(EfunResourceUtil.findViewIdByName(page, id));
        view.performClick();
        // Waits after every click, so the next step sees what the click posted.
        Async.await(() -> true);
    }
}
