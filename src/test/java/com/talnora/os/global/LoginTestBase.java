package com.talnora.os.global;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldarex.global.Async;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.feature.login.EfunLogin;
import com.talnora.os.global.ui.PageContainerActivity;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.execute.EfunBindCmd;
import com.talnora.platform.login.comm.execute.EfunGetVerificationCodeByPhoneCmd;
import com.talnora.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd2;
import com.talnora.sdk.callback.EfunAccountSettingCallback;
import com.talnora.sdk.entrance.entity.EfunAccountSettingEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.server.LoginEndpoints;
import standin.server.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the login pages as the game does: EfunLogin opens PageContainerActivity, whose pages the
 * test then clicks through; the stand-in server answers.
 */
public abstract class LoginTestBase {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    protected final EfunLogin efunLogin = new EfunLogin();
    /** What the login listener was told, null until then. */
    protected LoginParameters result;
    /** What the game's account-setting callback was told, in order. */
    protected final List<String> events = new ArrayList<>();
    protected PageContainerActivity page;

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.start();
    }

    /** Logs in through EfunLogin with this last login type saved; returns the login page. */
    protected PageContainerActivity startLogin(String lastLoginType) {
        destroyPage();
        EfunDatabase.saveSimpleInfo(app, "Efun.db", "login_type_key", lastLoginType);
        efunLogin.init(game);
        EfunLoginEntity entity = new EfunLoginEntity(p -> result = p);
        entity.setAutoLoginType("mac");
        efunLogin.login(game, entity);
        return startPage();
    }

    /** Logs in as a guest (storage permission granted) and closes the login page as the app does. */
    protected void loginAsGuest() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startLogin("");
        Async.await(() -> result != null);
        result = null;
    }

    /** Opens the account page through EfunLogin.accountSetting. */
    protected void openAccountPage() {
        destroyPage();
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        efunLogin.accountSetting(game, new EfunAccountSettingEntity(photo, "S1", "Hero", "42", new EfunAccountSettingCallback() {
            @Override
            public void onLogin(LoginParameters loginParameters) {
                events.add("login " + loginParameters.getCode());
                result = loginParameters;
            }

            @Override
            public void onSwitchServer() {
                events.add("switchServer");
            }

            @Override
            public void onBind() {
                events.add("bind");
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }

            @Override
            public void onProcessFinished(int code, Object resultObject) {
                events.add("processFinished");
            }
        }));
        startPage();
    }

    /** Starts the page activity that the game's activity asked for. */
    private PageContainerActivity startPage() {
        pageController = Robolectric.buildActivity(PageContainerActivity.class, shadowOf(game).getNextStartedActivity());
        page = pageController.setup().get();
        idle();
        return page;
    }

    private ActivityController<PageContainerActivity> pageController;

    /** The previous page has finished: it is destroyed, as the system would. */
    private void destroyPage() {
        if (pageController != null) {
            pageController.pause().stop().destroy();
            pageController = null;
        }
    }

    /** A new e-mail account on the server (a guest bound to it), made with the SDK's commands. */
    protected static String registerEmail(Context context, String password) {
        String email = "u" + System.nanoTime() + "@mail.test";
        String guest = "guest" + System.nanoTime();
        run(context, new EfunThirdPlatLoginOrRegCmd2(context, guest, "", "", "android", "mac", ""));
        run(context, new EfunGetVerificationCodeByPhoneCmd(context, "", email, "0"));
        run(context, new EfunBindCmd(context, guest, "", password, email, "mac", "android", "", "", "",
                LoginEndpoints.codeFor(email)));
        return email;
    }

    /** Runs a command on this thread; returns its response. */
    protected static String run(Context context, EfunCommand command) {
        command.setPreferredUrl(EfunResConfiguration.getLoginPreferredUrl(context));
        command.execute();
        return command.getResponse();
    }

    protected String db(String key) {
        return EfunDatabase.getSimpleString(app, "Efun.db", key);
    }

    protected View view(String idName) {
        return page.findViewById(EfunResourceUtil.findViewIdByName(page, idName));
    }

    protected String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    protected void click(String idName) {
        view(idName).performClick();
        idle();
    }

    protected void type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
    }

    protected String string(String name) {
        return EfunResourceUtil.findStringByName(app, name);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
