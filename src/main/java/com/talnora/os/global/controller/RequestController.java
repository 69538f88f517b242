/*
 * Routes account requests from the SDK's login and account-setting screens to backend commands:
 * Google, Facebook and device-address logins, password login, e-mail binding, verification codes
 * and password changes. requestEntrance first makes sure a reporting listener exists, then
 * handleRequest refreshes the shared URL, channel and language fields and switches on the request
 * type to one private method. Each method builds a command, gives it the progress text, language
 * and both URLs, and runs it asynchronously with a callback that parses the response. On success
 * the callback writes to the "Efun.db" store and calls the UI callback or onFinishLogin; on
 * failure it shows a toast or a dialog. onFinishLogin records the login, notifies listeners and
 * the reporting hook, then finishes the Activity, so the Context passed in must be an Activity for
 * the login paths.
 */
package com.talnora.os.global.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.global.callback.EfunAccountSettingCallback;
import com.talnora.os.global.callback.EfunUiRequestCallback;
import com.talnora.os.global.control.AdsEventListener;
import com.talnora.os.global.control.ProxyManager;
import com.talnora.os.global.login.entrance.EfunLoginPlatform;
import com.talnora.os.global.ui.PageContainerActivity;
import com.talnora.os.global.ui.fragment.SwitchLoginFragment;
import com.talnora.os.global.utils.EfunHelper;
import com.talnora.os.global.utils.EfunResourceHelper;
import com.talnora.os.global.utils.EfunUIHelper;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.execute.CheckThridHasBindAccount;
import com.talnora.platform.login.comm.execute.EfunBindCmd;
import com.talnora.platform.login.comm.execute.EfunChangePasswordCmd;
import com.talnora.platform.login.comm.execute.EfunChangePwdByEmailCmd;
import com.talnora.platform.login.comm.execute.EfunGetVerificationCodeByPhoneCmd;
import com.talnora.platform.login.comm.execute.EfunThirdAccountBindThirdAccountCmd;
import com.talnora.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd2;
import com.talnora.platform.login.comm.execute.EfunUserLoginCmd;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.facebook.efun.EfunFacebookProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求封装成类处理
 */

public class RequestController {

    /**
     * Device type sent with third-party login commands (efunThirdPlatformLoginOrReg) and e-mail
     * binding (case 9).
     */
    public static final String PLATFORM = "android";
    /**
     * Lazily created single instance; onDetroyRequestController clears it so that the cached
     * fields below are rebuilt on the next getInstance call.
     */
    private static RequestController mRequestController = null;
    /**
     * Reporting hook built once by reflection in requestEntrance; it stays null when no class is
     * configured or when building it fails, and then sdkNotifyChange only logs.
     */
    private AdsEventListener mEvent;
    /**
     * Read from the store once and then kept for the life of the instance, because handleRequest
     * reloads it only while it is empty.
     */
    private String mAdvertisersName;//起始广告渠道
    private String mPartnerName;//划分渠道
    private String mLanguage;//语言
    /**
     * Taken from the dynamic UrlBean on each request when one exists, otherwise from resource
     * configuration; every command gets this and the spare URL.
     */
    private String mPreferredUrl;//首选域名
    private String mSparedUrl;//备用域名
    /**
     * Shared by every pending callback: onFinishLogin and sdkNotifyChange read it when a response
     * arrives, so they see the most recently dispatched type, not necessarily the one that started
     * that command.
     */
    private int mRequestType;


    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private RequestController() {
    }

    /**
     * Creates the instance on first use and returns the same one until onDetroyRequestController
     * sets it back to null.
     */
    public static RequestController getInstance() {
        if (mRequestController == null) {
            mRequestController = new RequestController();
        }
        return mRequestController;
    }

    /**
     * 请求的入口方法
     */
    public void requestEntrance(Context context, int request_type, String[] vars, EfunUiRequestCallback requestCallback) {
        // Stored before the permission check, so a request that stops at the permission step still
        // updates the current type.
        this.mRequestType = request_type;
        // Only type 1 (device-address login) needs storage permission; it uses request code 30 for
        // the permission request.
        if (request_type == 1) {//检测是否已经获得存储权限
            int requestCode = 30;
            // When the helper returns false, nothing is dispatched and no callback fires; this
            // method does not retry once permission is granted.
            if (!PermissionUtil.requestPermissions_STORAGE((Activity) context, requestCode)) {
                return;
            }
        }

        // Tried on every call until it succeeds; a failure below leaves mEvent null, so the next
        // request attempts the reflection again.
        if (mEvent == null) {
            // The class name comes from a string resource and is used only when it is non-empty
            // and starts with "com.".
            String eventlistener = EfunResourceUtil.findStringByName(context, "efunEventListenerName");
            if (!TextUtils.isEmpty(eventlistener) && eventlistener.startsWith("com.")) { //反射
                Class<AdsEventListener> listenerClass = null;
                try {
                    // Class.forName throws ClassNotFoundException when the name does not resolve;
                    // the catch logs it and leaves listenerClass null, so no instance is built.
                    listenerClass = (Class<AdsEventListener>) Class.forName(eventlistener);
                } catch (ClassNotFoundException e) {
                    Log.e("efun", "com.talnora.os.control.RequestManager==>ClassNotFoundException:" + e.getMessage());
                    e.printStackTrace();
                }
                if (listenerClass != null) {
                    try {
                        // newInstance needs an accessible no-argument constructor; otherwise the
                        // exceptions below are logged and mEvent stays null.
                        mEvent = listenerClass.newInstance();
                    } catch (InstantiationException e) {
                        Log.e("efun", "com.talnora.os.control.RequestManager==>InstantiationException:" + e.getMessage());
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        Log.e("efun", "com.talnora.os.control.RequestManager==>IllegalAccessException:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
        // Dispatch happens whether or not a reporting hook was found.
        handleRequest(context, request_type, vars, requestCallback);
    }

    /**
     * Fills the shared fields that every command reads, then calls one request method by type; any
     * type not listed only logs.
     */
    private void handleRequest(Context context, int request_type, String[] vars, EfunUiRequestCallback requestCallback) {
        // When urlBean is null, the URLs from the previous request stay in place, because the
        // empty checks below then see non-empty fields and skip the configuration fallback.
        UrlBean urlBean = EfunDynamicUrl.getUrlBean(context);
        if (urlBean != null) {
            mPreferredUrl = urlBean.getEfunLoginPreferredUrl();
            mSparedUrl = urlBean.getEfunLoginSpareUrl();
        }
        // An empty value from the UrlBean falls back to the URLs in resource configuration.
        if (TextUtils.isEmpty(mPreferredUrl)) {
            mPreferredUrl = EfunResConfiguration.getLoginPreferredUrl(context);
        }
        if (TextUtils.isEmpty(mSparedUrl)) {
            mSparedUrl = EfunResConfiguration.getLoginSpareUrl(context);
        }
        // Channel names are read from the store only while the fields are empty, so a later change
        // in the store is not picked up by this instance.
        if (TextUtils.isEmpty(mAdvertisersName)) {
            mAdvertisersName = EfunDatabase.getSimpleString(context, "Efun.db", "ADS_ADVERTISERS_NAME");//起始广告渠道
        }
        if (TextUtils.isEmpty(mPartnerName)) {
            mPartnerName = EfunDatabase.getSimpleString(context, "Efun.db", "ADS_PARTNER_NAME");//划分渠道
        }
        // Language is refreshed on every request, unlike the channel names.
        mLanguage = EfunResConfiguration.getSDKLanguage(context);


        // Set again here because handleRequest is private and only reached from requestEntrance,
        // which already set it; the callbacks read this shared value later.
        mRequestType = request_type;
        switch (mRequestType) {
            // vars is optional for types 1 to 3: a single entry becomes the action type (for
            // example "auto_login"), and any other length leaves it null, which counts as a normal
            // login.
            case 1: {
                String actionType = null;
                if (vars != null && vars.length == 1) {
                    actionType = vars[0];
                }
                // Device-address login takes no UI callback; its result goes through onFinishLogin
                // or the failure dialog.
                macLogin(context, actionType);
            }
            break;

            case 2: {
                String googleActionType = null;
                if (vars != null && vars.length == 1) {
                    googleActionType = vars[0];
                }
                // Type 2 is the login path of googleLoginOrBind, which uses a Google id already in
                // the store when there is one.
                googleLoginOrBind(context, ProxyManager.getInstance().getGoogleSignIn(), googleActionType, request_type, requestCallback);
            }
            break;
            case 3: {
                String facebookActionType = null;
                if (vars != null && vars.length == 1) {
                    facebookActionType = vars[0];
                }
                facebookLoginOrBind(context, ProxyManager.getInstance().getEfunFacebookProxy(), facebookActionType, request_type, requestCallback);
            }
            break;
            // Password login; vars must hold at least user name and password. For example
            // {"u","p"} gives autoLoginType "", and {"u","p","auto_login"} makes failures show the
            // login dialog instead of a toast.
            case 26: {
                String userName = vars[0];
                String password = vars[1];
                String autoLoginType = "";
                if (vars.length == 3) {
                    autoLoginType = vars[2];
                }
                efunLogin(context, autoLoginType, userName, password, mAdvertisersName, mPartnerName);
            }
            break;
            case 8: {
                //通过邮箱获取验证码
                String email = vars[0];
                // vars[0] must be the e-mail address the code is sent to.
                efunEmailGetVecode(context, email, requestCallback);
            }
            break;
            // vars must be {email, password, code}; the device address is sent as the user id with
            // third-party type "mac" and empty user name and id.
            case 9: {//游客绑定邮箱
                String email = vars[0];
                String password = vars[1];
                String code = vars[2];
                macBindEmail(context, EfunLocalUtil.getLocalMacAddress(context.getApplicationContext()), "", password, email, "mac", RequestController.PLATFORM, mAdvertisersName, mPartnerName, "", code, requestCallback);
            }
            break;
            case 19: {
                String email = vars[0];
                String newPwd = vars[1];
                String vercode = vars[2];
                // The e-mail is passed both as the account id and as the e-mail field; vars must
                // be {email, newPassword, code}.
                efunRetrievePasswordByEmail(context, email, email, newPwd, vercode, requestCallback);
            }
            break;
            case 15: {
                String userName = vars[0];
                String oldPwd = vars[1];
                String newPwd = vars[2];
                // vars must be {userName, oldPassword, newPassword}.
                efunResetPassword(context, userName, oldPwd, newPwd, requestCallback);
            }
            break;

            case 22: {
                String uid = vars[0];
                // Only reads the binding information into the store; no UI callback is involved.
                checkUidHasBound(context, uid);
            }
            break;
            case 24: {
                // Type 24 always opens Google sign-in and, on success, binds the Google account to
                // the stored user id.
                googleLoginOrBind(context, ProxyManager.getInstance().getGoogleSignIn(), "", request_type, requestCallback);
            }
            break;
            case 25: {
                // Type 25 always opens Facebook login and, on success, binds that account to the
                // stored user id.
                facebookLoginOrBind(context, ProxyManager.getInstance().getEfunFacebookProxy(), "", request_type, requestCallback);
            }
            break;
            // vars[0] chooses the provider: exactly "google" opens Google sign-in, and any other
            // value opens Facebook. Action type "account_setting" is not "auto_login", so failures
            // show toasts. On success the sign-in result is stored and requestCallback.onFinish is
            // called without a login.
            case 28: {
                String type = vars[0];
                if ("google".equals(type)) {
                    googleLoginOrBind(context, ProxyManager.getInstance().getGoogleSignIn(), "account_setting", request_type, requestCallback);
                } else {
                    facebookLoginOrBind(context, ProxyManager.getInstance().getEfunFacebookProxy(), "account_setting", request_type, requestCallback);
                }

            }
            break;
            case 30: {
                // Cancel needs no network: it only tells the account-setting callback, if one is
                // registered.
                EfunAccountSettingCallback efunAccountSettingCallback = ProxyManager.getInstance().getEfunAccountSettingCallback();
                if (efunAccountSettingCallback != null) {
                    efunAccountSettingCallback.onCancel();
                }
            }
            break;
            default:
                // Unknown types only log; no callback is called.
                EfunLogUtil.logI("RequestManager 无法识别此请求类型！");
                break;
        }
    }

    /**
     * 验证uid，是否绑定
     *
     * @param context
     * @param userid
     */
    private void checkUidHasBound(final Context context, String userid) {
        // Asks the backend which accounts are bound to a user id and writes the first one to the
        // store as "bind_method".
        String gamecode = EfunResConfiguration.getGameCode(context);
        CheckThridHasBindAccount efunCmd = new CheckThridHasBindAccount(context, userid, gamecode, mLanguage);
        String message = EfunResourceUtil.findStringByName(context, "progress_msg");
        efunCmd.setCommandMsg(message);
        efunCmd.setLanguage(mLanguage);
        efunCmd.setPreferredUrl(mPreferredUrl);
        efunCmd.setSparedUrl(mSparedUrl);
        // Errors are not shown here beyond the system-error toast, and no UI callback is called,
        // because this check runs in the background after a login.
        efunCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efunCommand) {
                if (efunCommand == null) {
                    showToastSysError(context);
                } else {
                    String resultString = efunCommand.getResponse();
                    if (TextUtils.isEmpty(resultString)) {
                        showToastSysError(context);
                    } else {
                        try {
                            EfunLogUtil.logI("=======>绑定信息：" + resultString);
                            JSONObject object = new JSONObject(resultString);
                            // Only code "1000" is acted on; any other code, and also JSON that
                            // fails to parse, leaves the stored binding data unchanged.
                            String resultCode = object.optString("code");
                            if ("1000".equals(resultCode)) {
                                object.optString("message");
                                String userName = object.optString("userName");
                                String thirds = object.optString("thirds");
                                object.optString("source");
                                if (!TextUtils.isEmpty(thirds)) {
                                    // Java's split drops trailing empty strings, so a value such
                                    // as "," gives an empty array; the length check then skips
                                    // saving. For "efun,google" the first entry "efun" is stored,
                                    // together with the user name.
                                    String[] strings = thirds.split(",");
                                    if (strings != null && strings.length >= 1) {
                                        String bind_method = strings[0];
                                        // The user name is stored only when the first binding is
                                        // "efun"; for "google" or others any earlier
                                        // "bind_user_name" stays.
                                        EfunDatabase.saveSimpleInfo(context, "Efun.db", "bind_method", bind_method);
                                        if ("efun".equals(bind_method)) {
                                            EfunDatabase.saveSimpleInfo(context, "Efun.db", "bind_user_name", userName);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("efun", "json resolve error :" + e.getMessage());
                        }
                    }
                }
            }
        });
        // asynExecute returns at once; the callback above runs when the response arrives.
        EfunCommandExecute.getInstance().asynExecute(context, efunCmd);
    }


    /**
     * 通过邮箱获取更改密码验证码
     */
    private void efunEmailGetVecode(final Context context, String email, final EfunUiRequestCallback requestCallback) {
        // Uses the phone verification command with an empty phone field and the e-mail in the
        // second slot.
        EfunGetVerificationCodeByPhoneCmd efunCmd = new EfunGetVerificationCodeByPhoneCmd(context, "", email, "0");
        String message = EfunResourceUtil.findStringByName(context, "progress_msg");
        efunCmd.setCommandMsg(message);
        efunCmd.setLanguage(mLanguage);
        efunCmd.setPreferredUrl(mPreferredUrl);
        efunCmd.setSparedUrl(mSparedUrl);
        efunCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                try {
                    if (cmd == null) {
                        showToastSysError(context);
                    } else {
                        String result = cmd.getResponse();
                        if (!TextUtils.isEmpty(result)) {
                            LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(result);
                            // A parsed result with an empty code is treated like a network failure
                            // and shows the system-error toast.
                            if (loginParameters != null && !"".equals(loginParameters.getCode())) {
                                String code = loginParameters.getCode();
                                String message = loginParameters.getMessage();
                                if ("1000".equals(code)) {
                                    EfunLogUtil.logI("获取验证码成功");
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                    if (requestCallback != null) {
                                        // The UI callback is called only when the code was sent
                                        // (code "1000"); on any other code the server message is
                                        // shown as a toast and the screen stays.
                                        requestCallback.onFinish();
                                    }
                                } else {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                    EfunLogUtil.logI("获取验证码失败：resultCode=" + code + " ,resultMessage=" + message);
                                }
                            } else {
                                showToastSysError(context);
                            }
                        } else {
                            showToastSysError(context);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(context, efunCmd);
    }


    /**
     * mac登陆
     *
     * @param context     上下文
     * @param actionType  访问来源：自动登录：auto_login，其他为普通登录
     */
    private void macLogin(Context context, String actionType) {
        // The device's MAC address from EfunLocalUtil is the third-party id, so the same device
        // always logs in as the same guest account.
        final String thirdPlateId = EfunLocalUtil.getLocalMacAddress(context.getApplicationContext());
        String thirdPlate = "mac";
        efunThirdPlatformLoginOrReg(context, actionType, thirdPlateId, mAdvertisersName, mPartnerName, PLATFORM, thirdPlate);
    }


    /**
     * 邮箱忘记密码，验证码，修改密码
     */
    private void efunRetrievePasswordByEmail(final Context context, String id, final String email,
                                             final String newPwd, String vercode, final EfunUiRequestCallback requestCallback) {
        // The id and e-mail arguments both get the e-mail from case 19, and the method is marked
        // "email".
        EfunChangePwdByEmailCmd efunChangePwdByEmailCmd = new EfunChangePwdByEmailCmd(context, id, newPwd, "email", email, vercode);
        String message = EfunResourceUtil.findStringByName(context, "progress_msg");
        efunChangePwdByEmailCmd.setCommandMsg(message);
        efunChangePwdByEmailCmd.setLanguage(mLanguage);
        efunChangePwdByEmailCmd.setPreferredUrl(mPreferredUrl);
        efunChangePwdByEmailCmd.setSparedUrl(mSparedUrl);
        efunChangePwdByEmailCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                try {
                    if (cmd != null) {
                        String result = cmd.getResponse();
                        if (!TextUtils.isEmpty(result)) {
                            LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(result);
                            if (loginParameters != null && !"".equals(loginParameters.getCode())) {
                                String code = loginParameters.getCode();
                                String message = loginParameters.getMessage();

                                // On success the stored password is updated only if the saved
                                // account matches this e-mail (see updatePwd), then the UI
                                // callback runs.
                                if ("1000".equals(code)) {
                                    updatePwd(context, email, newPwd);
                                    if (requestCallback != null) {
                                        requestCallback.onFinish();
                                    }
                                }
                                // The server message is shown both after success and after a
                                // failure code.
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            } else {
                                showToastSysError(context);
                            }
                        } else {
                            showToastSysError(context);
                        }
                    } else {
                        showToastSysError(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(context, efunChangePwdByEmailCmd);
    }

    /**
     * 修改密码
     */
    private void efunResetPassword(final Context context, final String userName, String oldpwd,
                                   final String newpwd, final EfunUiRequestCallback requestCallback) {
        // Parses with StrToLoginParameters, not the paresLoginResult used elsewhere in this class.
        EfunChangePasswordCmd efunCmd = new EfunChangePasswordCmd(context.getApplicationContext(), userName, oldpwd, newpwd);
        String message = EfunResourceUtil.findStringByName(context, "progress_msg");
        efunCmd.setCommandMsg(message);
        efunCmd.setLanguage(mLanguage);
        efunCmd.setPreferredUrl(mPreferredUrl);
        efunCmd.setSparedUrl(mSparedUrl);

        efunCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                try {
                    if (cmd == null) {
                        showToastSysError(context);
                    } else {
                        String result = cmd.getResponse();
                        if (!TextUtils.isEmpty(result)) {
                            // Unlike the e-mail reset, the toast below is skipped when the server
                            // message is empty.
                            LoginParameters loginParameters = EfunLoginHelper.StrToLoginParameters(result);
                            if (loginParameters != null && !"".equals(loginParameters.getCode())) {
                                String code = loginParameters.getCode();
                                String message = loginParameters.getMessage();
                                if ("1000".equals(code)) {
                                    updatePwd(context, userName, newpwd);

                                    if (requestCallback != null) {
                                        requestCallback.onFinish();
                                    }
                                }
                                // Shown after both success and failure codes.
                                if (!TextUtils.isEmpty(message)) {
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                showToastSysError(context);
                            }

                        } else {
                            showToastSysError(context);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(context, efunCmd);
    }

    /**
     * Keeps the locally saved credentials in step with a password change made for the same
     * account.
     */
    private void updatePwd(Context context, String userName, String newPwd) {
        String[] info = EfunHelper.getSavedEfunInfo(context);//已保存的账号与当前修改的账号一致时更新保存的密码
        String savedName = "";
        if (info != null && info.length >= 1) {
            savedName = info[0];
        }
        if (savedName.equals(userName)) {
            EfunHelper.savePwdByEfunDES(context, newPwd);
        }
    }

    /**
     * 密码登陆
     *
     * @param context     上下文
     * @param actionType  访问来源：自动登录：auto_login，其他为普通登录
     * @param userName    用户名
     * @param password    密码
     * @param advertisersName  起始广告渠道
     * @param partnerName      划分广告渠道
     */
    private void efunLogin(Context context, final String actionType, final String userName, final String password,
                           String advertisersName, String partnerName) {
        // The application context goes to the command, but the callback still uses the original
        // context for toasts, dialogs and finishing the Activity.
        EfunUserLoginCmd efunUserLoginCmd = new EfunUserLoginCmd(context.getApplicationContext(), userName, password, advertisersName, partnerName);
        String message = EfunResourceUtil.findStringByName(context, "progress_msg");
        efunUserLoginCmd.setCommandMsg(message);
        efunUserLoginCmd.setLanguage(mLanguage);
        efunUserLoginCmd.setPreferredUrl(mPreferredUrl);
        efunUserLoginCmd.setSparedUrl(mSparedUrl);

        efunUserLoginCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                try {
                    if (cmd != null) {
                        String result = cmd.getResponse();
                        if (!TextUtils.isEmpty(result)) {
                            LoginParameters loginParameters = EfunLoginHelper.StrToLoginParameters(result);
                            // This callback also checks for a null code; a missing code counts as
                            // a connection failure and shows the dialog that ends the login flow.
                            if (loginParameters != null && loginParameters.getCode() != null && !"".equals(loginParameters.getCode())) {
                                String code = loginParameters.getCode();
                                String message = loginParameters.getMessage();
                                if ("1000".equals(code)) {
                                    // Both the account and password are stored through the helper
                                    // and the raw response is saved before onFinishLogin finishes
                                    // the Activity.
                                    EfunHelper.saveAccountPwdByEfunDES(context, new String[]{userName, password});
                                    EfunDatabase.saveSimpleInfo(context, "Efun.db", EfunLoginHelper.LOGIN_RESPONSE_KEY, result);

                                    // an e-mail login is reported as a login (1006), never as a registration
                                    onFinishLogin(context, loginParameters, "1006", userName, "email");
                                } else {//登录失败不统计,直接提示
                                    // Failures during automatic login open a dialog whose confirm
                                    // button shows the login page; for a normal login only the
                                    // server message is shown.
                                    if ("auto_login".equals(actionType)) {
                                        showLoginFailDialog((Activity) context, message, true);
                                    } else {
                                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                    }

                                }
                            } else {
                                showConnectFailDialog(context);
                            }
                        } else {
                            showConnectFailDialog(context);
                        }
                    } else {
                        showConnectFailDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(context, efunUserLoginCmd);
    }

    /**
     * 第三方平台登陆或注册，
     *
     * @param context     上下文
     * @param actionType  访问来源：自动登录：auto_login，其他为普通登录
     * @param thirdPlateId      第三方平台用户标识
     * @param advertisersName  起始广告渠道
     * @param partnerName      划分广告渠道
     * @param platForm    设备类型:android
     * @param thirdPlate    第三方平台类型：mac,google,fb
     */
    private void efunThirdPlatformLoginOrReg(final Context context, final String actionType, final String thirdPlateId,
                                             String advertisersName, String partnerName, String platForm, final String thirdPlate) {
        // The Facebook business id stored by facebookRequestBussinessId is sent with every
        // third-party login, including mac and Google logins; it is empty or absent until a
        // Facebook login has succeeded.
        String bussiness_ids = EfunDatabase.getSimpleString(context.getApplicationContext(), "Efun.db", "facebook_bussiness_ids");
        EfunThirdPlatLoginOrRegCmd2 efunThirdPlatLoginOrRegCmd = new EfunThirdPlatLoginOrRegCmd2(context.getApplicationContext(), thirdPlateId, advertisersName, partnerName, platForm, thirdPlate, bussiness_ids);
        String message = EfunResourceUtil.findStringByName(context, "progress_msg");
        efunThirdPlatLoginOrRegCmd.setCommandMsg(message);
        efunThirdPlatLoginOrRegCmd.setLanguage(mLanguage);
        efunThirdPlatLoginOrRegCmd.setPreferredUrl(mPreferredUrl);
        efunThirdPlatLoginOrRegCmd.setSparedUrl(mSparedUrl);

        efunThirdPlatLoginOrRegCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efunCommand) {
                if (efunCommand != null) {
                    String result = efunCommand.getResponse();
                    if (TextUtils.isEmpty(result)) {
                        showToastSysError(context);
                    } else {
                        LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(result);
                        if (loginParameters != null && !TextUtils.isEmpty(loginParameters.getCode())) {
                            String code = loginParameters.getCode();
                            String message = loginParameters.getMessage();
                            // Both "1000" and "1006" count as success; the code is passed on so
                            // that sdkNotifyChange can report a registration or a login.
                            if ("1000".equals(code) || "1006".equals(code)) {
                                EfunDatabase.saveSimpleInfo(context, "Efun.db", EfunLoginHelper.LOGIN_RESPONSE_KEY, result);
                                // This must be read before onFinishLogin, which writes
                                // "login_type_key"; an empty value means no earlier login on this
                                // device, so the binding check runs once.
                                String lastLoginType = EfunDatabase.getSimpleString(context, "Efun.db", "login_type_key");//上一次的登录方式
                                if (TextUtils.isEmpty(lastLoginType)) {
                                    //没有上一次的登录方式时，检查此uid的绑定信息
                                    checkUidHasBound(context, loginParameters.getUserId() + "");
                                }
                                // The binding check above is only started, not awaited, so it can
                                // still be running after onFinishLogin finishes the Activity.
                                onFinishLogin(context, loginParameters, code, thirdPlateId, thirdPlate);
                            } else {

                                // The same auto-login rule as password login: dialog with the
                                // login page for "auto_login", and a toast otherwise.
                                if ("auto_login".equals(actionType)) {
                                    showLoginFailDialog((Activity) context, message, true);
                                } else {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            showConnectFailDialog(context);
                        }

                    }
                } else {
                    showConnectFailDialog(context);
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(context, efunThirdPlatLoginOrRegCmd);
    }


    /**
     * 绑定信息
     *
     * @param context        上下文
     * @param thirdPlateId         第三方平台用户标识
     * @param thirdPlate       第三方平台类型：google,fb
     * @param userId       用户ID
     * @param uiCallback   绑定成功回调
     */
    public void macBindThirdAccount(final Context context, final String thirdPlateId, final String thirdPlate, String userId, final EfunUiRequestCallback uiCallback) {
        // Public, and also used by the Google and Facebook paths for types 24 and 25 with the
        // stored user id; the channel names come from the fields that handleRequest filled.
        EfunThirdAccountBindThirdAccountCmd thirdAccountBindCmd = new EfunThirdAccountBindThirdAccountCmd(context, userId, thirdPlateId, thirdPlate, mAdvertisersName, mPartnerName);
        String message = EfunResourceUtil.findStringByName(context, "progress_msg");
        thirdAccountBindCmd.setCommandMsg(message);
        thirdAccountBindCmd.setLanguage(mLanguage);
        thirdAccountBindCmd.setPreferredUrl(mPreferredUrl);
        thirdAccountBindCmd.setSparedUrl(mSparedUrl);
        thirdAccountBindCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efunCommand) {
                try {
                    if (efunCommand != null) {
                        String result = efunCommand.getResponse();
                        if (TextUtils.isEmpty(result)) {
                            showToastSysError(context);
                        } else {
                            LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(result);
                            if (loginParameters != null && !TextUtils.isEmpty(loginParameters.getCode())) {
                                String code = loginParameters.getCode();
                                String message = loginParameters.getMessage();
                                // A successful bind shows the server message and records the
                                // platform name (for example "google" or "fb") as the current
                                // binding.
                                if ("1000".equals(code) || "1006".equals(code)) {
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    // It overwrites any earlier "bind_method", such as "efun" from
                                    // an e-mail binding.
                                    EfunDatabase.saveSimpleInfo(context, "Efun.db", "bind_method", thirdPlate);

                                    if (uiCallback != null) {
                                        uiCallback.onFinish();
                                    }
                                } else {
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                showToastSysError(context);
                            }

                        }
                    } else {
                        showToastSysError(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("efun", "third platform login exception:" + e.getMessage());
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(context, thirdAccountBindCmd);
    }


    /**
     * mac绑定邮箱
     */
    private void macBindEmail(final Context context, String userId, String userName, final String password, final String email,
                              String thirdPlate, String platForm, String advertisersName, String partnerName,
                              String id, String code, final EfunUiRequestCallback requestCallback) {
        // userId is the device address from case 9, so the guest account of this device gets the
        // e-mail binding.
        EfunBindCmd cmd = new EfunBindCmd(context.getApplicationContext(), userId, userName, password, email,
                thirdPlate, platForm, advertisersName, partnerName, id, code);
        String message = EfunResourceUtil.findStringByName(context, "progress_msg");
        cmd.setCommandMsg(message);
        cmd.setLanguage(mLanguage);
        cmd.setPreferredUrl(mPreferredUrl);
        cmd.setSparedUrl(mSparedUrl);
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                if (cmd == null) {
                    showToastSysError(context);
                } else {
                    String result = cmd.getResponse();
                    if (!TextUtils.isEmpty(result)) {
                        LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(result);
                        if (loginParameters != null && loginParameters.getCode() != null && !"".equals(loginParameters.getCode())) {
                            String code = loginParameters.getCode();
                            String message = loginParameters.getMessage();
                            // On success the e-mail becomes both the bound user name and the saved
                            // login account with its password, so later password logins can reuse
                            // it.
                            if ("1000".equals(code)) {
                                EfunDatabase.saveSimpleInfo(context, "Efun.db", "bind_method", "efun");
                                EfunDatabase.saveSimpleInfo(context, "Efun.db", "bind_user_name", email);
                                EfunHelper.saveAccountPwdByEfunDES(context, new String[]{email, password});
                                if (requestCallback != null) {
                                    requestCallback.onFinish();
                                }
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            showToastSysError(context);
                        }
                    } else {
                        showToastSysError(context);
                    }
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(context, cmd);
    }

    /**
     * Used when there is no usable response; the dialog is opened with showLoginPage false, so
     * either button ends the login flow and finishes the Activity.
     */
    private void showConnectFailDialog(final Context context) {
        if (context != null) {
            String tip = EfunResourceUtil.findStringByName(context, "notify_internet_time_out");
            showLoginFailDialog((Activity) context, tip, false);
        }
    }

    /**
     * google登录或绑定
     *
     * @param context
     * @param googleSignIn
     * @param actionType   访问来源：自动登录：auto_login，其他为普通登录，空
     * @param requesrType
     */
    private void googleLoginOrBind(final Context context, GoogleSignIn googleSignIn,
                                   final String actionType, final int requesrType, final EfunUiRequestCallback requestCallback) {
        // With no GoogleSignIn proxy, nothing happens apart from the log line: no toast and no
        // callback.
        if (googleSignIn != null) {
            String googleId = EfunDatabase.getSimpleString(context.getApplicationContext(), "Efun.db", "google_id");
            // Only type 2 may reuse a stored Google id; the bind types 24 and 28 always open
            // sign-in so that the user picks an account.
            if (!TextUtils.isEmpty(googleId) && requesrType == 2) {
                //本地数据库存在googleId时，作为登陆处理，
                String thirdId = googleId;
                String thirdPlate = "google";

                efunThirdPlatformLoginOrReg(context, actionType, thirdId, mAdvertisersName, mPartnerName, PLATFORM, thirdPlate);
            } else {
                // Sign-in is asynchronous; its result branches on requesrType, the type passed in
                // when sign-in started.
                googleSignIn.startSignIn(new GoogleSignIn.GoogleSignInCallBack() {
                    @Override
                    public void success(final String googleId, final String nickName, String email) {
                        EfunLogUtil.logI("google login success, googleId = " + googleId + " ,nickName = " + nickName);
                        EfunDatabase.saveSimpleInfo(context, "Efun.db", "google_id", googleId);
                        EfunDatabase.saveSimpleInfo(context, "Efun.db", "google_nickname", nickName);

                        String thirdId = googleId;
                        String thirdPlate = "google";

                        // On a fresh sign-in the original actionType is replaced by "", so a later
                        // login failure shows a toast rather than the login-page dialog.
                        if (requesrType == 2) {
                            //属于自动登录
                            efunThirdPlatformLoginOrReg(context, "", thirdId, mAdvertisersName, mPartnerName, PLATFORM, thirdPlate);


                        } else if (requesrType == 24) {
                            //属于账号管理--绑定
                            String efunUid = EfunDatabase.getSimpleString(context, "Efun.db", "efun_user_id");
                            // The stored user id from the last onFinishLogin becomes the account
                            // to bind to.
                            macBindThirdAccount(context, thirdId, thirdPlate, efunUid, requestCallback);
                        } else {
                            // Reached for type 28, which only needs the sign-in result stored;
                            // requestCallback must not be null here, because there is no null
                            // check before onFinish.
                            requestCallback.onFinish();
                        }
                    }

                    @Override
                    public void failure() {
                        // The same text is used for the dialog and the toast.
                        String toast_google_login_Error = EfunResourceHelper.getInstance().getStringByName(context, "toast_google_login_Error");
                        if ("auto_login".equals(actionType)) {
                            showLoginFailDialog((Activity) context, toast_google_login_Error, true);
                        } else {
                            Toast.makeText(context, toast_google_login_Error, Toast.LENGTH_LONG).show();
                            Log.e("efun", "google login fail!");

                            // Type 28 gets onFinish even after a failure, so the account-setting
                            // screen can continue; the other types get only the toast.
                            if(requesrType == 28){
                                requestCallback.onFinish();
                            }
                        }
                    }
                });
            }
        } else {
            EfunLogUtil.logE("googleSignIn = null");
        }

    }

    /**
     * facebook登录或绑定
     *
     * @param context
     * @param efunFacebookProxy
     */
    private void facebookLoginOrBind(final Context context, final EfunFacebookProxy efunFacebookProxy,
                                     final String actionType, final int requestType, final EfunUiRequestCallback requestCallback) {
        // With no Facebook proxy, nothing happens apart from the log line.
        if (efunFacebookProxy != null) {
            String fbId = EfunDatabase.getSimpleString(context, "Efun.db", "fb_id");
            // As on the Google path, only type 3 reuses a stored Facebook id; types 25 and 28
            // always open Facebook login.
            if (!TextUtils.isEmpty(fbId) && requestType == 3) {
                //本地数据库存在fbId时，作为登陆处理，
                String thirdId = fbId;
                String thirdPlate = "fb";

                efunThirdPlatformLoginOrReg(context, actionType, thirdId, mAdvertisersName, mPartnerName, PLATFORM, thirdPlate);
            } else {
                // The cast requires an Activity context.
                efunFacebookProxy.fbLogin((Activity) context, new EfunFacebookProxy.EfunFbLoginCallBack() {
                    @Override
                    public void onSuccess(EfunFacebookProxy.User user) {
                        EfunLogUtil.logI("fb login success, fbUserId=" + user.getUserId() + " , nickName = " + user.getName());
                        //没有昵称时先获取用户资料
                        if (TextUtils.isEmpty(user.getName())) {
                            // The profile is fetched only when login returned no name; if that
                            // fetch is cancelled or fails, the flow stops without a toast or a
                            // callback.
                            efunFacebookProxy.getMyProfile((Activity) context, new EfunFacebookProxy.EfunFbLoginCallBack() {
                                @Override
                                public void onSuccess(EfunFacebookProxy.User userMoreInfo) {
                                    EfunLogUtil.logI("getMyProfile ====> fbUserId=" + userMoreInfo.getUserId() + " , nickName = " + userMoreInfo.getName());
                                    facebookRequestBussinessId(userMoreInfo, efunFacebookProxy, context, requestType, requestCallback);
                                }

                                @Override
                                public void onCancel() {
                                    //could not get user info
                                }

                                @Override
                                public void onError(String s) {
                                    //could not get user info
                                }
                            });
                        } else {
                            // Either way, the next step is getting the business id before anything
                            // is stored.
                            facebookRequestBussinessId(user, efunFacebookProxy, context, requestType, requestCallback);
                        }


                    }

                    @Override
                    public void onCancel() {
                        // Cancel shows the error toast even for automatic login, unlike onError,
                        // which opens the login-page dialog for "auto_login".
                        toast(context, "toast_facebook_login_Error");
                    }

                    @Override
                    public void onError(String arg0) {
                        // The text is looked up here for the dialog; the toast path looks it up
                        // again by name in toast().
                        String faceboo_login_error = EfunResourceHelper.getInstance().getStringByName(context, "toast_facebook_login_Error");
                        if ("auto_login".equals(actionType)) {
                            showLoginFailDialog((Activity) context, faceboo_login_error, true);
                        } else {
                            toast(context, "toast_facebook_login_Error");
                        }
                    }
                });
            }
        } else {
            EfunLogUtil.logE("efunFacebookProxy = null");
        }
    }

    /**
     * 获取BusinessId
     *
     * @param user
     * @param efunFacebookProxy
     * @param context
     * @param requestType
     */
    private void facebookRequestBussinessId(final EfunFacebookProxy.User user, final EfunFacebookProxy efunFacebookProxy, final Context context, final int requestType, final EfunUiRequestCallback requestCallback) {
        // The Facebook id, nickname and business id are saved only after the business id arrives,
        // so a failed request leaves the earlier stored values in place.
        efunFacebookProxy.requestBusinessId((Activity) context, new EfunFacebookProxy.EfunFbBusinessIdCallBack() {
            @Override
            public void onSuccess(String businessId) {
                Log.i("efun", "facebook Success Login get businessId");
                // Read back by efunThirdPlatformLoginOrReg and sent with the third-party login
                // command.
                EfunDatabase.saveSimpleInfo(context, "Efun.db", "facebook_bussiness_ids", businessId);
                EfunDatabase.saveSimpleInfo(context, "Efun.db", "fb_id", user.getUserId());
                EfunDatabase.saveSimpleInfo(context, "Efun.db", "fb_nickname", user.getName());
                String thirdId = user.getUserId();
                String thirdPlate = "fb";

                // Type 3 logs in with actionType "", so a later failure shows a toast and not the
                // login-page dialog.
                if (requestType == 3) {
                    //属于自动登录
                    efunThirdPlatformLoginOrReg(context, "", thirdId, mAdvertisersName, mPartnerName, PLATFORM, thirdPlate);

                } else if (requestType == 25) {
                    //属于账号管理--绑定
                    String efunUid = EfunDatabase.getSimpleString(context, "Efun.db", "efun_user_id");
                    macBindThirdAccount(context, thirdId, thirdPlate, efunUid, requestCallback);
                } else {
                    // Type 28 ends here with the stored result; this path checks requestCallback
                    // for null, unlike the Google one.
                    if(requestCallback != null){
                        requestCallback.onFinish();
                    }
                }
            }

            @Override
            public void onError() {
                toast(context, "toast_facebook_login_Error");

                // Only type 28 gets onFinish after a failure; types 3 and 25 get only the toast.
                if(requestType == 28){
                    if(requestCallback != null){
                        requestCallback.onFinish();
                    }
                }
            }
        });
    }


    /**
     * 显示登录失败的对话框
     *
     * @param act             Activity窗口
     * @param msg             失败提示信息
     * @param showLoginPage   是否跳转到登录页面
     */
    protected void showLoginFailDialog(final Activity act, String msg, final boolean showLoginPage) {
        // The dialog is built only while the Activity is running; otherwise nothing is shown and
        // the Activity is not finished.
        if (EfunHelper.isActivityRunning(act, "")) {
            // show() is called before setContentView so that the custom layout replaces the
            // content of a window that already exists.
            final AlertDialog dialog = new AlertDialog.Builder(act).show();
            LinearLayout rootView = (LinearLayout) EfunResourceHelper.getInstance().getLayoutByName(act, "e_gbui1_dialog_login_fail");
            dialog.setContentView(rootView);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数
            // The dialog is a square of five sevenths of the screen width in pixels, using integer
            // division: for 1080 px, 1080 * 5 / 7 = 771, giving 771 x 771.
            lp.width = EfunUIHelper.getInstance(act).getPxWidth() * 5 / 7;
            lp.height = lp.width;

            dialogWindow.setAttributes(lp);

            TextView tvMsg = (TextView) EfunResourceHelper.getInstance().getViewByName(act, rootView, "tv_msg");
            tvMsg.setText(msg);

            Button btnConfirm = (Button) EfunResourceHelper.getInstance().getViewByName(act, rootView, "btn_confirm");
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // With showLoginPage true, the Activity must be a PageContainerActivity; the
                    // login page is added as "login_fragment" and the Activity stays open.
                    if (showLoginPage) {
                        PageContainerActivity activity = (PageContainerActivity) act;
                        activity.addFragment(new SwitchLoginFragment(), "login_fragment", true);
                    } else {
                        // Otherwise the login listener gets code "10001" with message "confirm"
                        // before the Activity finishes; the close icon below does the same with
                        // message "close".
                        if (ProxyManager.getInstance().getEfunLoginListener() != null) {
                            LoginParameters loginParameters = new LoginParameters();
                            loginParameters.setCode("10001");
                            loginParameters.setMessage("confirm");
                            ProxyManager.getInstance().getEfunLoginListener().onFinishLoginProcess(loginParameters);
                        }
                        act.finish();
                    }

                }
            });

            ImageView ivClose = (ImageView) EfunResourceHelper.getInstance().getViewByName(act, rootView, "iv_close");
            // The close icon always ends the flow, whatever showLoginPage says.
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    if (ProxyManager.getInstance().getEfunLoginListener() != null) {
                        LoginParameters loginParameters = new LoginParameters();
                        loginParameters.setCode("10001");
                        loginParameters.setMessage("close");
                        ProxyManager.getInstance().getEfunLoginListener().onFinishLoginProcess(loginParameters);
                    }
                    act.finish();
                }
            });
        }


    }


    /**
     * The key is a string resource name; it is resolved to its id and shown as a long toast, and a
     * null context shows nothing.
     */
    public void toast(Context context, String key) {
        if (context != null) {
            // If the name is not found, the id passed to Toast is whatever findStringIdByName
            // returns for a missing name.
            int resId = EfunResourceUtil.findStringIdByName(context, key);
            Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the same "notify_internet_time_out" text as showConnectFailDialog, but as a short
     * toast that leaves the Activity open.
     */
    private void showToastSysError(Context context) {
        if (context != null) {
            Toast.makeText(context, EfunResourceUtil.findStringByName(context, "notify_internet_time_out"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 结束登录此过程，统计登录信息
     *
     * @param context
     * @param loginParameters
     * @param code
     * @param loginType       登录方式，google fb mac email
     */
    private void onFinishLogin(Context context, LoginParameters loginParameters, String code, String platUserId, String loginType) {

        // This write is what efunThirdPlatformLoginOrReg checks on later logins to skip the
        // binding check.
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "login_type_key", loginType);

        //保存用户ID
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "efun_user_id", loginParameters.getUserId() + "");
        // The user id, timestamp and sign from the response, together with the platform user id,
        // are handed to EfunLoginPlatform before any listener is told.
        EfunLoginPlatform.getInstance().setLoginParams(context,
                loginParameters.getUserId() + "", platUserId,
                loginParameters.getTimestamp() + "", loginParameters.getSign(), loginType);

        //账号绑定过程不需要执行以下流程
        if (mRequestType != 10 && mRequestType != 13) {
            // Types 10 and 13 skip both listeners; every other type notifies the login listener
            // and the account-setting callback, each only if registered.
            if (ProxyManager.getInstance().getEfunLoginListener() != null) {
                ProxyManager.getInstance().getEfunLoginListener().onFinishLoginProcess(loginParameters);
            } else {
                EfunLogUtil.logE("ProxyManager.getInstance().getEfunLoginListener() is null");
            }

            if (ProxyManager.getInstance().getEfunAccountSettingCallback() != null) {
                ProxyManager.getInstance().getEfunAccountSettingCallback().onFinishLogin(loginParameters);
            } else {
                EfunLogUtil.logE("ProxyManager.getInstance().getEfunAccountSettingCallback() is null");
            }

        }

        // This also finishes the Activity, so it must stay last.
        sdkNotifyChange(context, code);
    }

    /**
     * 统计接口流程
     *
     * @param context
     * @param code
     */
    private void sdkNotifyChange(Context context, String code) {
        // Maps the response code to a report: "1006" is reported as a login and "1000" as a
        // registration, with the current shared request type; other codes report nothing. The
        // Activity is finished in every case, so the context must be an Activity.
        if (mEvent != null) {
            if ("1006".equals(code)) {//登录成功
                mEvent.loginEvent(context, mRequestType);
            } else if ("1000".equals(code)) {//注册成功
                mEvent.registerEvent(context, mRequestType);
            }
        } else {
            EfunLogUtil.logE("mEvent = null，没有进行登录注册上报");
        }
        ((Activity) context).finish();
    }

    /**
     * Drops the single instance, so the next getInstance builds a fresh one and reloads the
     * reporting hook, channel names and URLs.
     */
    public static void onDetroyRequestController(){
        mRequestController = null;
    }
}
