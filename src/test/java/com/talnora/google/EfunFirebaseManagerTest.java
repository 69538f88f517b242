/*
 * Drives EfunFirebaseManager the way a game would and checks the effects through three channels.
 * These are the topics subscribed in FirebaseMessaging, the values written to the
 * Efun_fire_switch, Efun_fire_guild, Efun_fire_group and Efun.db preferences, and the reports that
 * PushEndpoints receives on the local PlatformServer. setUp gives each test a fresh random user id
 * and unsubscribes every topic, so topic checks see only what the test caused. Reports arrive
 * asynchronously, so operations waits for a minimum count and Answer collects the success or
 * failure callback for Async.await. Local notices are checked through Robolectric's alarm and
 * notification shadows.
 */
package com.talnora.google;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.taldarex.global.Async;
import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.google.base.EfunLanguageEnum;
import com.talnora.google.localpush.EfunLocalPushEntity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.server.PlatformServer;
import standin.server.PushEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push jobs as a game calls them through EfunFirebaseManager, with the Firebase stand-ins and
 * the stand-in push server.
 */
@RunWith(RobolectricTestRunner.class)
public class EfunFirebaseManagerTest {

    /**
     * Game topic in its logged-in form, with the hyphenated language en-US; the token-refresh test
     * instead expects the underscore form efun_taldarex_en_US, which login drops.
     */
    private static final String TOPIC = "efun_taldarex_en-US";

    private Application context;
    private EfunFirebaseManager manager;
    /**
     * A random id per test keeps reports stored for earlier tests out of this test's operations
     * and lastReport.
     */
    private String user;

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.start();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        manager = new EfunFirebaseManager();
        user = UUID.randomUUID().toString();
        // Clears subscriptions that earlier tests left on the shared instance, so each subscribed
        // check reflects only the current test.
        for (String topic : FirebaseMessaging.getInstance().getTopics()) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }

    private static boolean subscribed(String topic) {
        return FirebaseMessaging.getInstance().getTopics().contains(topic);
    }

    /**
     * Returns null when the key is absent, which lets a test tell a missing value from a stored
     * one.
     */
    private String pref(String db, String key) {
        return context.getSharedPreferences(db, Context.MODE_PRIVATE).getString(key, null);
    }

    /** The operations the server accepted from the user, waiting until there are count. */
    private static List<String> operations(String userId, int count) {
        // Waits until at least count reports exist; callers compare the whole list, so an extra
        // report that has already arrived also fails the check.
        Async.await(() -> PushEndpoints.reportsOf(userId).size() >= count);
        List<String> operations = new ArrayList<>();
        // Keeps arrival order, e.g. a login followed by a notice switch yields [device_join,
        // group_switch].
        for (Map<String, String> report : PushEndpoints.reportsOf(userId)) {
            operations.add(report.get("operationType"));
        }
        return operations;
    }

    /**
     * Needs at least one report, because with none get(-1) throws; callers first wait through
     * operations or an Answer.
     */
    private static Map<String, String> lastReport(String userId) {
        List<Map<String, String>> reports = PushEndpoints.reportsOf(userId);
        return reports.get(reports.size() - 1);
    }

    /** Keeps what the server answered. */
    private static class Answer implements EfunFirebaseCallback {
        /**
         * Whichever callback fires sets its field, so done turns true on a failure as well and
         * Async.await(answer::done) ends either way.
         */
        String success;
        String failure;

        @Override
        public void onSuccess(String response) {
            success = response;
        }

        @Override
        public void onFailure(String message) {
            failure = message;
        }

        boolean done() {
            return success != null || failure != null;
        }
    }

    @Test
    public void tokenRefreshSavesTokenAndSubscribesGameAndDefaultTopics() {
        // Drives the service lifecycle directly with the instance-id event intent: create, then
        // startCommand.
        Robolectric.buildService(EfunFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);

        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, pref(EfunFirebaseInstanceIDService.DB_NAME, EfunFirebaseInstanceIDService.Firebase_Token));
        assertTrue(subscribed("taldarex"));
        assertTrue(subscribed("efun_taldarex_en_US"));
        // The stored Firebase_Version3_HasInit value is the default topic name itself,
        // efun_taldarex_en_US here.
        assertEquals("efun_taldarex_en_US", pref(EfunFirebaseInstanceIDService.DB_NAME, EfunFirebaseInstanceIDService.Firebase_Version3_HasInit));
    }

    @Test
    public void loginLeavesDefaultTopicSwitchesNoticeOnAndReportsToken() {
        // Subscribes the underscore default topic first, so the test can show that login leaves
        // it.
        FirebaseMessaging.getInstance().subscribeToTopic("efun_taldarex_en_US");

        manager.efunLogin(context, user, "gp");

        assertFalse(subscribed("efun_taldarex_en_US"));
        assertTrue(subscribed(TOPIC));
        assertTrue(subscribed(TOPIC + "_gp"));
        assertEquals(user, pref("Efun_fire_switch", "localUserId"));
        assertEquals("sub", pref("Efun_fire_switch", "switchConsole"));
        // Exactly one report, device_join, and it carries the current Firebase token.
        assertEquals("[device_join]", operations(user, 1).toString());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), lastReport(user).get("token"));
    }

    @Test
    public void loginOfSameUserKeepsNoticeSwitchOfDifferentUserStartsAfresh() {
        Answer answer = new Answer();
        manager.efunLogin(context, user, "gp");
        operations(user, 1);
        // Turning notices off for this user must be remembered across logins, so the test waits
        // for the server's answer before logging in again.
        manager.efunNoticeResetState(context, user, false, answer);
        Async.await(answer::done);

        // A second login of the same user keeps the game topic unsubscribed with switchConsole at
        // unsub, and reports only another device_join.
        manager.efunLogin(context, user, "gp");
        assertFalse(subscribed(TOPIC));
        assertEquals("unsub", pref("Efun_fire_switch", "switchConsole"));
        assertEquals("[device_join, group_switch, device_join]", operations(user, 3).toString());

        String other = UUID.randomUUID().toString();
        // A different user starts afresh: the game topic is subscribed again, localUserId moves to
        // the new id, and the previous user gets a device_remove.
        manager.efunLogin(context, other, "gp");
        assertTrue(subscribed(TOPIC));
        assertEquals(other, pref("Efun_fire_switch", "localUserId"));
        assertEquals("[device_join, group_switch, device_join, device_remove]", operations(user, 4).toString());
        assertEquals("[device_join]", operations(other, 1).toString());
    }

    @Test
    public void logoutLeavesEveryTopicDropsNoticesAndRemovesToken() {
        manager.efunLogin(context, user, "gp");
        operations(user, 1);
        // Builds every kind of state that logout must clear: game, group and guild topics, switch
        // and guild preferences, and an alarm for a pending local notice.
        manager.efunLoginRole(context, user, "S1", "R1");
        manager.efunGroupJoin(context, user, "S1", "R1", "world");
        manager.efunGuildResetState(context, user, "S1", "R1", "G1", true, false, null);
        manager.efunLocalNoticeSendMessage(context, new EfunLocalPushEntity.BuilderDelayedPush("energy")
                .setContent("Energy is full").setTimestamp(System.currentTimeMillis() + 60000).build());
        // Waits for device_join and guild_switch so they are counted before the logout's own
        // report.
        operations(user, 2);

        manager.efunLogout(context);

        assertTrue(FirebaseMessaging.getInstance().getTopics().isEmpty());
        assertTrue(context.getSharedPreferences("Efun_fire_switch", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(context.getSharedPreferences("Efun_fire_guild", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        assertEquals("[device_join, guild_switch, device_remove]", operations(user, 3).toString());
    }

    @Test
    public void roleLoginSetsUpGuildRoleAndDropsOtherRolesNotices() {
        // The notice is queued while role R1 is logged in and is checked after each later role
        // login.
        EfunLocalPushEntity notice = new EfunLocalPushEntity.BuilderDelayedPush("chest")
                .setContent("Chest ready").setTimestamp(System.currentTimeMillis() + 60000).build();
        manager.efunLoginRole(context, user, "S1", "R1");
        manager.efunLocalNoticeSendMessage(context, notice);

        // Logging in the same role again keeps the queued notice.
        manager.efunLoginRole(context, user, "S1", "R1");
        assertTrue(manager.efunLocalNoticeCheckByKey(context, notice));

        // Another role drops the notice and cancels its alarm, and guildRole becomes user id,
        // server and role joined by underscores, e.g. the id then _S1_R2.
        manager.efunLoginRole(context, user, "S1", "R2");
        assertEquals(user + "_S1_R2", pref("Efun_fire_guild", "guildRole"));
        assertFalse(manager.efunLocalNoticeCheckByKey(context, notice));
        assertTrue(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }

    @Test
    public void changeLanguageStoresItMovesTopicsAndReportsIt() {
        Answer answer = new Answer();
        manager.efunLogin(context, user, "gp");
        operations(user, 1);
        // Sets up a guild first, so the language change must also move the guild topic.
        manager.efunGuildResetState(context, user, "S1", "R1", "G1", true, false, answer);
        Async.await(answer::done);

        // Efun.db stores ko_KR with an underscore, while the topics and the report use ko-KR; the
        // game, gp and S1/G1 guild topics are exactly the three left, all in the new language.
        manager.efunChangeLanguage(context, user, EfunLanguageEnum.ko_KR);

        assertEquals("ko_KR", pref("Efun.db", "EFUN_SDK_LANGUAGE"));
        assertEquals("[efun_taldarex_ko-KR, efun_taldarex_ko-KR_gp, efun_taldarex_S1_G1_ko-KR]",
                FirebaseMessaging.getInstance().getTopics().toString());
        assertEquals("[device_join, guild_switch, language_change]", operations(user, 3).toString());
        assertEquals("ko-KR", lastReport(user).get("language"));
    }

    @Test
    public void noticeResetStateSwitchesTopicReportsAndAnswers() {
        manager.efunLogin(context, user, "gp");
        operations(user, 1);
        assertTrue(manager.efunNoticeGetState(context));
        Answer answer = new Answer();

        // The topic and the stored state change before this call returns, so they are asserted
        // before the server's answer is awaited.
        manager.efunNoticeResetState(context, user, false, answer);

        assertFalse(manager.efunNoticeGetState(context));
        assertFalse(subscribed(TOPIC));
        assertFalse(subscribed(TOPIC + "_gp"));
        Async.await(answer::done);
        assertTrue(answer.success.contains("group_switch ok"));
        // noticeState is sent as the string 0 when switched off (1 when on, as in the guild test),
        // with the base game topic as topicName.
        assertEquals("0", lastReport(user).get("noticeState"));
        assertEquals(TOPIC, lastReport(user).get("topicName"));
    }

    @Test
    public void guildResetStateSubscribesReportsAndQuitForgetsGuild() {
        String guildTopic = "efun_taldarex_S1_G1_en-US";
        // False before any reset, because nothing is stored yet for this user, server, role and
        // guild.
        assertFalse(manager.efunGuildInit(context, user, "S1", "R1", "G1"));
        Answer answer = new Answer();

        manager.efunGuildResetState(context, user, "S1", "R1", "G1", true, false, answer);

        assertTrue(manager.efunGuildInit(context, user, "S1", "R1", "G1"));
        assertTrue(manager.efunGuildGetState(context, user, "S1", "R1", "G1"));
        assertTrue(subscribed(guildTopic));
        Async.await(answer::done);
        assertTrue(answer.success.contains("guild_switch ok"));
        assertEquals("1", lastReport(user).get("noticeState"));

        // With the sixth argument false and the seventh true, the guild is forgotten: init turns
        // false and the guild topic is dropped. The callback may be null.
        manager.efunGuildResetState(context, user, "S1", "R1", "G1", false, true, null);
        assertFalse(manager.efunGuildInit(context, user, "S1", "R1", "G1"));
        assertFalse(subscribed(guildTopic));
    }

    @Test
    public void groupJoinSubscribesGameTopicInLanguage() {
        // The group topic is efun_taldarex_<group>_<language>, stored in Efun_fire_group under the
        // group name.
        manager.efunGroupJoin(context, user, "S1", "R1", "world");

        assertTrue(subscribed("efun_taldarex_world_en-US"));
        assertEquals("efun_taldarex_world_en-US", pref("Efun_fire_group", "world"));
    }

    @Test
    public void localNoticeFiresAtItsTimeAsNotification() {
        // With auto-scheduling on, an alarm fires once the main looper's clock passes its time, so
        // idleFor moves the notice toward its trigger.
        ShadowAlarmManager.setAutoSchedule(true);
        EfunLocalPushEntity notice = new EfunLocalPushEntity.BuilderDelayedPush("energy")
                .setContent("Energy is full").setTimestamp(System.currentTimeMillis() + 60000).build();
        ShadowNotificationManager notices = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

        manager.efunLocalNoticeSendMessage(context, notice);

        assertTrue(manager.efunLocalNoticeCheckByKey(context, notice));
        // After 59 seconds the 60-second notice is still pending. Two more seconds (61 in total)
        // pass its time, so a notification tagged energy with id 0 carries the content and the key
        // is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertNull(notices.getNotification("energy", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Energy is full", notices.getNotification("energy", 0).extras.getString(Notification.EXTRA_TEXT));
        assertFalse(manager.efunLocalNoticeCheckByKey(context, notice));
    }

    @Test
    public void localNoticeRemovedByKeyNeverFires() {
        EfunLocalPushEntity notice = new EfunLocalPushEntity.BuilderDelayedPush("energy")
                .setContent("Energy is full").setTimestamp(System.currentTimeMillis() + 60000).build();
        manager.efunLocalNoticeSendMessage(context, notice);

        manager.efunLocalNoticeRemoveByKey(context, notice);

        assertFalse(manager.efunLocalNoticeCheckByKey(context, notice));
        // Removing by key also cancels the alarm, so none remains scheduled.
        assertNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void simplifiedChineseIsStoredInTheSdksForm() {
        // zh_CN is stored in the SDK's form, zh_CH.
        manager.efunChangeLanguage(context, user, EfunLanguageEnum.zh_CN);

        assertEquals("zh_CH", pref("Efun.db", "EFUN_SDK_LANGUAGE"));
    }

    @Test
    public void guildInitHoldsOnlyForTheRoleAndGuildSetUp() {
        // One guild is set up for user, S1, R1 and G1, and changing either the role or the guild
        // id in the query gives false.
        manager.efunGuildResetState(context, user, "S1", "R1", "G1", true, false, null);

        assertTrue(manager.efunGuildInit(context, user, "S1", "R1", "G1"));
        assertFalse(manager.efunGuildInit(context, user, "S1", "R2", "G1"));
        assertFalse(manager.efunGuildInit(context, user, "S1", "R1", "G2"));
        assertFalse(manager.efunGuildGetState(context, user, "S1", "R2", "G1"));
    }

    @Test
    public void reportTheServerRefusesAnswersFailure() {
        Answer answer = new Answer();

        // An empty user id makes the server refuse. Its message reaches onFailure, and success
        // stays null.
        manager.efunNoticeResetState(context, "", true, answer);

        Async.await(answer::done);
        assertNull(answer.success);
        assertEquals("userId is missing", answer.failure);
    }

    @Test
    public void localNoticeSentAgainUnderItsKeyReplacesTheFirst() {
        EfunLocalPushEntity.BuilderDelayedPush builder = new EfunLocalPushEntity.BuilderDelayedPush("energy").setContent("Energy is full");
        // The builder is reused with a later time; the second send under the same key energy
        // replaces the first, leaving one scheduled alarm.
        manager.efunLocalNoticeSendMessage(context, builder.setTimestamp(System.currentTimeMillis() + 60000).build());

        manager.efunLocalNoticeSendMessage(context, builder.setTimestamp(System.currentTimeMillis() + 120000).build());

        assertEquals(1, shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }
}
