/*
 * Walks through the account page that opens after a guest login and the pages reached from it,
 * using the click, type, text, view and db helpers that LoginTestBase provides. Each flow that
 * contacts the server waits with Async.await before asserting. It waits for a disabled send
 * button, a non-empty events list, or a view found only on the next page. LoginEndpoints supplies
 * the code sent to an email and the user id the server keeps for each login type and account.
 */
package com.talnora.os.global;

import android.view.View;

import com.taldarex.global.Async;
import com.talnora.os.global.utils.EfunHelper;
import com.talnora.platform.login.comm.execute.EfunThirdAccountBindThirdAccountCmd;
import com.talnora.platform.login.comm.execute.EfunUserLoginCmd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.server.LoginEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The account page EfunLogin.accountSetting opens, after a guest login, and the pages it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPageTest extends LoginTestBase {

    @Test
    public void showsTheRoleAndTheUser() {
        loginAsGuest();
        openAccountPage();

        // Each field ends with its value after whatever label comes first. An unbound guest shows
        // first_bind, and the change-password button is hidden.
        assertTrue(text("tv_server_name").endsWith("S1"));
        assertTrue(text("tv_role_name").endsWith("Hero"));
        assertTrue(text("tv_role_level").endsWith("42"));
        assertTrue(text("tv_user_id").endsWith(db("efun_user_id")));
        assertEquals(string("first_bind"), text("tv_bind_result"));
        assertEquals(View.GONE, view("btn_change_pwd").getVisibility());
    }

    @Test
    public void bindsAnEmailWithTheCodeSentToIt() {
        loginAsGuest();
        openAccountPage();
        click("btn_bind_account");
        click("tv_to_bind_email");
        // nanoTime makes the address new on each run, so registering it never clashes with an
        // earlier run.
        String email = "b" + System.nanoTime() + "@mail.test";
        type("et_email", email);
        click("btn_send_vercode");
        // Waits for the send button to be disabled before reading this address's code from
        // LoginEndpoints.
        Async.await(() -> !view("btn_send_vercode").isEnabled());
        type("et_password", "pw1");
        type("et_confirm_password", "pw1");
        type("et_vercode", LoginEndpoints.codeFor(email));
        click("btn_bind");
        Async.await(() -> !events.isEmpty());

        assertEquals(Collections.singletonList("bind"), events);
        assertEquals("efun", db("bind_method"));
        // Binding replaces the stored user id with the id the server keeps for efun plus this
        // email.
        assertEquals(LoginEndpoints.userIdOf("efun", email), Long.valueOf(db("efun_user_id")));
        // Lets the page refresh before the bind result text is read.
        idle();
        assertTrue(text("tv_bind_result").contains(email));
    }

    @Test
    public void bindsGoogle() {
        loginAsGuest();
        openAccountPage();
        click("btn_bind_account");
        click("btn_google_login");
        Async.await(() -> !events.isEmpty());

        assertEquals(Collections.singletonList("bind"), events);
        assertEquals("google", db("bind_method"));
        assertEquals(LoginEndpoints.userIdOf("google", db("google_id")), Long.valueOf(db("efun_user_id")));
    }

    @Test
    public void bindsFacebook() {
        loginAsGuest();
        openAccountPage();
        click("btn_bind_account");
        click("btn_facebook_login");
        Async.await(() -> !events.isEmpty());

        assertEquals(Collections.singletonList("bind"), events);
        assertEquals("fb", db("bind_method"));
        assertEquals(LoginEndpoints.userIdOf("fb", db("fb_id")), Long.valueOf(db("efun_user_id")));
    }

    @Test
    public void takesABindingMadeElsewhereFromTheServer() {
        loginAsGuest();
        // Binds a google id through the command directly, outside the page, so the page must learn
        // of the binding from the server; the await watches bind_method become google.
        run(app, new EfunThirdAccountBindThirdAccountCmd(app, db("efun_user_id"), "g" + System.nanoTime(), "google", "", ""));
        openAccountPage();
        Async.await(() -> "google".equals(db("bind_method")));

        // Reopens the page so it renders with the fetched binding; clicking the result text then
        // fills in the nickname.
        openAccountPage();
        assertTrue(text("tv_bind_result").startsWith(string("already_bind")));
        click("tv_bind_result");
        assertFalse(db("google_nickname").isEmpty());
        assertTrue(text("tv_bind_result").endsWith(db("google_nickname")));
    }

    @Test
    public void switchesAccount() {
        loginAsGuest();
        openAccountPage();
        click("btn_switch_account");
        click("btn_google_login");
        Async.await(() -> !events.isEmpty());

        // Switching account delivers a login with code 1000 to the game and finishes the page.
        assertEquals(Collections.singletonList("login 1000"), events);
        assertEquals(LoginEndpoints.userIdOf("google", db("google_id")), result.getUserId());
        assertEquals("google", db("login_type_key"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void switchesServer() {
        loginAsGuest();
        openAccountPage();
        click("btn_switch_server");

        assertEquals(Collections.singletonList("switchServer"), events);
        assertTrue(page.isFinishing());
    }

    @Test
    public void backCancels() {
        loginAsGuest();
        openAccountPage();
        click("btn_back");

        assertEquals(Collections.singletonList("cancel"), events);
        assertTrue(page.isFinishing());
    }

    @Test
    public void changesThePasswordOfTheSavedEmailAccount() {
        // Registers the account on the server and saves it with its password, so the email
        // auto-login uses it.
        String email = registerEmail(app, "old1");
        EfunHelper.saveAccountPwdByEfunDES(app, new String[]{email, "old1"});
        startLogin("email");
        Async.await(() -> result != null);
        openAccountPage();
        click("btn_change_pwd");
        type("et_old_pwd", "old1");
        type("et_new_pwd", "new2");
        type("et_confirm_new_pwd", "new2");
        click("btn_confirm");
        // btn_switch_server belongs to the account page, so it appearing shows that the password
        // change returned there.
        Async.await(() -> view("btn_switch_server") != null);

        assertEquals("new2", EfunHelper.getSavedEfunInfo(app)[1]);
        // The new password is checked against the server directly, and the change sends no event
        // to the game.
        assertTrue(run(app, new EfunUserLoginCmd(app, email, "new2", "", "")).contains("\"code\":\"1000\""));
        assertTrue(events.isEmpty());
    }

    @Test
    public void retrievesThePasswordThenLogsInWithIt() {
        String email = registerEmail(app, "forgotten");
        loginAsGuest();
        openAccountPage();
        click("btn_switch_account");
        click("btn_email_login");
        click("btn_retrieve_pwd");
        type("et_email", email);
        click("btn_send_vercode");
        Async.await(() -> !view("btn_send_vercode").isEnabled());
        type("et_vercode", LoginEndpoints.codeFor(email));
        type("et_new_pwd", "found1");
        type("et_confirm_new_pwd", "found1");
        click("btn_confirm");
        // btn_login appearing shows the flow returned to the email login page, which is prefilled
        // with the address.
        Async.await(() -> view("btn_login") != null);

        assertEquals(email, text("et_email"));
        type("et_pwd", "found1");
        click("btn_login");
        Async.await(() -> !events.isEmpty());
        assertEquals(Collections.singletonList("login 1000"), events);
        assertEquals(LoginEndpoints.userIdOf("efun", email), result.getUserId());
    }

    @Test
    public void emptyFieldsAndBadFormatsAreToastedAndNotSent() {
        loginAsGuest();
        openAccountPage();
        click("btn_switch_account");
        click("btn_email_login");
        type("et_email", "not-an-email");
        assertToast("btn_login", "toast_email_format_error");
        type("et_email", "a@mail.test");
        assertToast("btn_login", "toast_empty_pwd");
        click("btn_retrieve_pwd");
        type("et_email", "a@mail.test");
        assertToast("btn_confirm", "toast_empty_vercode");
        type("et_vercode", "123456");
        type("et_new_pwd", "x");
        type("et_confirm_new_pwd", "y");
        assertToast("btn_confirm", "toast_new_pwd_not_match_confirm_new_pwd");
        // Three back presses leave the retrieve, email login and switch pages, so the bind button
        // on the account page can be clicked.
        page.onBackPressed();
        page.onBackPressed();
        page.onBackPressed();
        idle();
        click("btn_bind_account");
        click("tv_to_bind_email");
        type("et_email", "a@mail");
        assertToast("btn_send_vercode", "toast_email_format_error");
        type("et_email", "a@mail.test");
        type("et_password", "x");
        assertToast("btn_bind", "toast_empty_confirm_pwd");
        type("et_confirm_password", "y");
        assertToast("btn_bind", "toast_pwd_not_match_confirm_pwd");
        // None of the refused inputs finished the page or reached the game.
        assertFalse(page.isFinishing());
        assertTrue(events.isEmpty());
    }

    private void assertToast(String button, String stringName) {
        // Resetting first stops a toast from an earlier click from passing the check; the string
        // name doubles as the failure message.
        ShadowToast.reset();
        click(button);
        assertEquals(stringName, string(stringName), ShadowToast.getTextOfLatestToast());
    }
}
