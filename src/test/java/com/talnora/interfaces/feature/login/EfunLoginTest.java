/*
 * Checks two behaviours of the login delegate that LoginTestBase provides. Logout clears the
 * stored login type, the user id, the saved login response and the platform uid. A login started
 * on a background thread neither starts a page nor delivers a result.
 */
package com.talnora.interfaces.feature.login;

import com.talnora.os.global.LoginTestBase;
import com.talnora.os.global.login.entrance.EfunLoginPlatform;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * EfunLogin and the global market's delegate beyond the login pages.
 */
@RunWith(RobolectricTestRunner.class)
public class EfunLoginTest extends LoginTestBase {

    @Test
    public void logoutForgetsTheLogin() {
        loginAsGuest();
        efunLogin.logout(game, new EfunLogoutEntity());

        assertEquals("", db("login_type_key"));
        assertEquals("", db("efun_user_id"));
        assertEquals("", EfunLoginHelper.fetchLoginReponse(app));
        assertNull(EfunLoginPlatform.plat_uid);
    }

    @Test
    public void loginOffTheMainThreadIsRefused() throws Exception {
        // Runs login on a plain thread and joins it, then idles the main looper so that any posted
        // work has run before the checks.
        Thread thread = new Thread(() -> efunLogin.login(game, new EfunLoginEntity(p -> result = p)));
        thread.start();
        thread.join();
        idle();

        assertNull(shadowOf(game).getNextStartedActivity());
        assertNull(result);
    }
}
