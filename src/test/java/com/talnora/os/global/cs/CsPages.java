package com.talnora.os.global.cs;

import android.support.v4.app.Fragment;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.cs.common.config.EfunGlobalCsConfig;
import com.talnora.os.global.login.entrance.EfunLoginPlatform;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the customer-service pages as the app does: the SDK's init, EfunGlobalCsConfig filled for
 * the user, then CsPageContainerActivity.
 */
public final class CsPages {

    private CsPages() {
    }

    public static CsPageContainerActivity start(String uid) {
        EfunLoginPlatform.getInstance().init(RuntimeEnvironment.getApplication());
        EfunGlobalCsConfig config = EfunGlobalCsConfig.getInstance();
        config.setUid(uid);
        config.setSign("sign-" + uid);
        config.setTimeStamp("1700000000000");
        config.setGameCode("taldarex");
        config.setLanguage("en_US");
        config.setRoleId("role-1");
        config.setRoleName("Hero");
        config.setRoleLevel("12");
        config.setServerId("s1");
        config.setServerName("Server One");
        return Robolectric.buildActivity(CsPageContainerActivity.class).setup().get();
    }

    /** @return the page on show */
    public static Fragment page(CsPageContainerActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(EfunResourceUtil.findViewIdByName(activity, "fl_container"));
    }

    /** @return the view of that id name in the view or page */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, String name) {
        return (T) root.findViewById(EfunResourceUtil.findViewIdByName(root.getContext(), name));
    }
}
