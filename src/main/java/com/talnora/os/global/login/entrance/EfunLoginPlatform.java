/*
 * Serves as the host app's entry point into the login SDK. It keeps the current login parameters
 * in static fields and saves a combined copy of them in the local database. It also starts
 * PageContainerActivity, where an intent extra picks between auto-login and the account-setting
 * page. Callbacks and the role bitmap go into the ProxyManager singleton before the activity
 * starts, so the pages inside it can reach them. The intent itself carries only strings.
 */
package com.talnora.os.global.login.entrance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.os.global.callback.EfunAccountSettingCallback;
import com.talnora.os.global.callback.EfunUiLogoutCallback;
import com.talnora.os.global.control.ProxyManager;
import com.talnora.os.global.ui.PageContainerActivity;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

public class EfunLoginPlatform {
    /**
     * These static fields are shared by every caller. setLoginParams sets them, and logout clears
     * them to null.
     */
    public static String plat_uid;
    public static String plat_userName;
    public static String plat_timeStamp;
    public static String plat_sign;
    public static String plat_loginType;

    private EfunLoginPlatform() {
    }

    private static EfunLoginPlatform efunLoginPlatform;

    /**
     * The instance is created lazily on the first call, and every later call returns that same
     * object.
     */
    public static EfunLoginPlatform getInstance() {
        if (efunLoginPlatform == null)
            efunLoginPlatform = new EfunLoginPlatform();
        return efunLoginPlatform;
    }

    @Deprecated
    public void init(Context context, String cdnPreferredUr, String cdnSpareUrl) {
        init(context);
    }

    public void init(Context cxt) {
        // Only the application context is kept, so this static field never holds on to the
        // activity that was passed in.
        EfunResConfiguration.mContext = cxt.getApplicationContext();
    }

    public void login(Context context, OnEfunLoginListener listener) {
        // The listener is stored in the ProxyManager singleton because an Intent cannot carry it.
        // Only the mode string travels in the extras.
        ProxyManager.getInstance().setEfunLoginListener(listener);
        Intent intent = new Intent(context, PageContainerActivity.class);
        // "auto_login" tells PageContainerActivity to skip the index page and replay the last
        // saved login type.
        intent.putExtra("login_type", "auto_login");
        context.startActivity(intent);
    }

    // 不使用参数
    @Deprecated
    public void login(Context context, String loginType, OnEfunLoginListener listener) {
        // loginType is ignored, so this overload behaves exactly like login(context, listener).
        login(context, listener);
    }

    /**
     * @param plat_uid      The user id efun platform assigned
     * @param plat_userName The user name of efun platform
     * @param plat_timeStamp    Timestamp
     * @param plat_sign     Signature
     * @param plat_loginType Logon model, eg: google, fb
     */
    public void setLoginParams(Context context, String plat_uid, String plat_userName, String plat_timeStamp, String plat_sign, String plat_loginType) {
        EfunLoginPlatform.plat_uid = plat_uid;
        EfunLoginPlatform.plat_userName = plat_userName;
        EfunLoginPlatform.plat_timeStamp = plat_timeStamp;
        EfunLoginPlatform.plat_sign = plat_sign;
        EfunLoginPlatform.plat_loginType = plat_loginType;
        // The uid, sign and timestamp are joined with underscores, so "u1", "s1", "99" is stored
        // as "u1_s1_99". With null arguments the string concatenation stores "null_null_null".
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "efun_login_info", plat_uid + "_" + plat_sign + "_" + plat_timeStamp);
    }


    /**
     * Forgets the saved login (the next auto-login is a guest login) and the account's binding,
     * then tells the callback.
     */
    public void logout(Context context, EfunUiLogoutCallback efunUiLogoutCallback) {
        // This call writes "null_null_null" under efun_login_info. The loop below then overwrites
        // that entry with an empty string.
        setLoginParams(context, null, null, null, null, null);
        // Each listed key is overwritten with an empty string, which includes the saved login type
        // that auto-login reads.
        for (String key : new String[]{"efun_login_info", "login_type_key", "efun_user_id", "bind_method",
                "bind_user_name", EfunLoginHelper.LOGIN_RESPONSE_KEY}) {
            EfunDatabase.saveSimpleInfo(context, "Efun.db", key, "");
        }
        if (efunUiLogoutCallback != null) {
            efunUiLogoutCallback.onLogout();
        }
    }

    /**
     * 保存展示角色的UID和角色名称
     *
     * @param context Activity的上下文
     * @param uid      展示角色的UID
     */
    public void setShowRoldeParams(Context context, String uid,String roleName) {
        // The uid itself is used as the database key and the role name as its value.
        EfunDatabase.saveSimpleInfo(context, "Efun.db", uid, roleName);
    }

    /**
     * 启动账号设置界面
     *
     * @param context 当前Activity的上下文
     * @param rolePhoto 展示角色的头像
     * @param serverName 展示角色的区服名称
     * @param roleName 展示角色的昵称
     * @param roleLevel 展示角色的等级
     * @param efunAccountSettingCallback 账号设置的回调监听器
     */
    public void accountSetting(Context context,Bitmap rolePhoto, String serverName, String roleName, String roleLevel, EfunAccountSettingCallback efunAccountSettingCallback) {
        // The callback and bitmap go through ProxyManager rather than the intent. The remaining
        // role details travel as string extras.
        ProxyManager.getInstance().setEfunAccountSettingCallback(efunAccountSettingCallback);
        ProxyManager.getInstance().setPhotoBitmap(rolePhoto);
        Intent intent = new Intent(context, PageContainerActivity.class);
        intent.putExtra("login_type", "account_setting");
        intent.putExtra("server_name", serverName);
        intent.putExtra("role_name", roleName);
        intent.putExtra("role_level", roleLevel);
        context.startActivity(intent);
    }

}
