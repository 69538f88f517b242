/*
 * Starts a login with a stored last login type through startLogin and checks where each type
 * leads. An empty type asks for storage permission with request code 30, then does a guest login
 * keyed on the device MAC address. The google and fb types log straight in, and email logs in with
 * the saved account. A wrong saved password shows a dialog whose confirm returns to the login
 * choice and whose close ends the login with code 10001. Success is code 1000 in result, with the
 * page finishing.
 */
package com.talnora.os.global;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.taldarex.global.Async;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.utils.EfunHelper;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.server.LoginEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Auto-login by the last login type, through EfunLogin and PageContainerActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest extends LoginTestBase {

    @Test
    public void guestLogsInOnceStorageIsGranted() {
        startLogin("");
        // The guest path waits on WRITE_EXTERNAL_STORAGE, and nothing is delivered before the
        // permission result arrives.
        assertEquals(30, shadowOf(page).getLastRequestedPermission().requestCode);
        assertNull(result);

        // Grants the permission in the shadow and then hands the page a matching result under the
        // same request code.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.onRequestPermissionsResult(30, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Async.await(() -> result != null);

        assertEquals("1000", result.getCode());
        assertEquals(LoginEndpoints.userIdOf("mac", EfunLocalUtil.getLocalMacAddress(app)), result.getUserId());
        assertEquals("mac", db("login_type_key"));
        assertTrue(EfunLoginHelper.fetchLoginReponse(app).contains("\"userid\":" + result.getUserId()));
        assertTrue(page.isFinishing());
    }

    @Test
    public void deniedStorageOffersTheSettings() {
        startLogin("");
        page.onRequestPermissionsResult(30, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial shows a dialog whose positive button opens this app's details settings, and no
        // login result is given.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(string("permission_setting"), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Clears the earlier started activities, so the next one read is the settings intent.
        shadowOf(page).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        assertNull(result);
    }

    @Test
    public void backOnTheLoginPageFinishesIt() {
        startLogin("");
        page.onBackPressed();

        assertTrue(page.isFinishing());
    }

    @Test
    public void googleLogsIn() {
        startLogin("google");
        Async.await(() -> result != null);

        assertEquals("1000", result.getCode());
        assertEquals(LoginEndpoints.userIdOf("google", db("google_id")), result.getUserId());
        assertTrue(page.isFinishing());
    }

    @Test
    public void facebookLogsIn() {
        startLogin("fb");
        Async.await(() -> result != null);

        assertEquals("1000", result.getCode());
        assertEquals(LoginEndpoints.userIdOf("fb", db("fb_id")), result.getUserId());
        assertTrue(page.isFinishing());
    }

    @Test
    public void emailLogsInAndIsReportedAsALogin() {
        String email = registerEmail(app, "secret1");
        EfunHelper.saveAccountPwdByEfunDES(app, new String[]{email, "secret1"});
        startLogin("email");
        Async.await(() -> result != null);

        assertEquals("1000", result.getCode());
        assertEquals(LoginEndpoints.userIdOf("efun", email), result.getUserId());
        assertTrue(page.isFinishing());
        // The first log under the ads tag records the email login with request type 26.
        assertEquals("login, request type 26", ShadowLog.getLogsForTag("ads").get(0).msg);
    }

    @Test
    public void wrongPasswordDialogConfirmShowsTheLoginChoice() {
        Dialog dialog = failWithWrongPassword();
        // Confirm dismisses the dialog and shows the login_fragment choice without ending the
        // login.
        dialog.findViewById(EfunResourceUtil.findViewIdByName(app, "btn_confirm")).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("login_fragment"));
        assertNull(result);
        assertFalse(page.isFinishing());
    }

    @Test
    public void wrongPasswordDialogCloseEndsTheLogin() {
        Dialog dialog = failWithWrongPassword();
        dialog.findViewById(EfunResourceUtil.findViewIdByName(app, "iv_close")).performClick();

        assertEquals("10001", result.getCode());
        assertEquals("close", result.getMessage());
        assertTrue(page.isFinishing());
    }

    /**
     * Saves a wrong password for a registered email, then waits until the dialog with tv_msg
     * appears, so callers get the dialog with the server's message already shown.
     */
    private Dialog failWithWrongPassword() {
        String email = registerEmail(app, "secret1");
        EfunHelper.saveAccountPwdByEfunDES(app, new String[]{email, "wrong"});
        startLogin("email");
        Async.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(EfunResourceUtil.findViewIdByName(app, "tv_msg")) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView msg = dialog.findViewById(EfunResourceUtil.findViewIdByName(app, "tv_msg"));
        assertEquals("wrong password", msg.getText().toString());
        return dialog;
    }
}
