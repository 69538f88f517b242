/*
 * Decides whether to prompt a player to rate the app and, if so, opens a rating web page. init
 * fetches a remote "appcomment" switch and stores it in the singleton's swithCommentBean.
 * startAppComment then checks that switch, optional per-key value filters and a locally stored
 * count that recordCount increments. Only then does it ask the server whether this role has
 * already commented, and on code "1000" it builds a URL with game, role and login fields and
 * launches AppCommentActivity. Until init's callback has run, swithCommentBean is null and every
 * start request does nothing.
 */
package com.talnora.appcomment.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.talnora.appcomment.AppCommentActivity;
import com.talnora.appcomment.bean.AppCommentBean;
import com.talnora.appcomment.bean.CheckCommentBean;
import com.talnora.appcomment.callback.OnAppCommentListener;
import com.talnora.appcomment.http.CheckCommentCommand;
import com.talnora.appcomment.utils.BuildRequestUtils;
import com.talnora.appcomment.utils.Manager;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandAsyncTask;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.bean.SwitchAppCommentBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppCommentEntrance {

    private static AppCommentEntrance mAppCommentEntrance;

    private CheckCommentCommand checkCommentCommand;
    /**
     * Written only by init's callback, possibly with null when the switch result has no app
     * comment entry; hasReachCount and createUrl both read it at call time.
     */
    private SwitchAppCommentBean swithCommentBean;
    /**
     * Both endpoints are rebuilt on every alreadyComment call from the configured base URLs plus
     * the fixed status page name.
     */
    private String preferredUrl;
    private String spareUrl;

    private AppCommentEntrance() {
    }

    /**
     * Creates the instance lazily on first use; every later call returns the same object, so the
     * switch loaded by init is seen by later start calls.
     */
    public static AppCommentEntrance getInstance() {
        if (mAppCommentEntrance == null) {
            mAppCommentEntrance = new AppCommentEntrance();
        }
        return mAppCommentEntrance;
    }

    public void init(final Context cxt) {
        EfunSwitchHelper.switchInitByTypeNames(cxt, "appcomment", new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(SwitchParameters switchParameters) {
                // Replaces any earlier switch result each time the callback fires, including with
                // null, which turns prompting off.
                swithCommentBean = switchParameters.getSwitchAppCommentBean();
                if (switchParameters.getSwitchAppCommentBean() != null ) {
                    Toast.makeText(cxt, swithCommentBean.toString() + "", Toast.LENGTH_LONG).show();
                    EfunLogUtil.logI("======>appcomment :" + switchParameters.getSwitchAppCommentBean().getRawdata());
                } else {
                    EfunLogUtil.logE("switchParameters.getSwitchAppCommentBean()="+switchParameters.getSwitchAppCommentBean());
                    Toast.makeText(cxt, switchParameters.getCode() + "", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * 展示H5应用评分
     *
     * @param act                    Activity
     * @param appCommentListener 评分监听
     */
    private void showAppCommentView(Activity act, String serverCode, String roleName, String roleId, OnAppCommentListener appCommentListener) {
        // Returns null when the switch is off or has no URL; in that case only an error is logged
        // and no page opens.
        String url = createUrl(act, serverCode, roleName, roleId);
        // The listener is stored before the URL is checked, so it replaces the previous one even
        // when nothing is shown.
        Manager.getInstance().setAppCommentListener(appCommentListener);
        if (!TextUtils.isEmpty(url)) {
            EfunLogUtil.logI("appcomment url: " + url);
            Intent intent = new Intent(act, AppCommentActivity.class);
            intent.putExtra("app_comment_url", url);
            act.startActivity(intent);
        } else {
            EfunLogUtil.logE("appcomment url is null");
        }
    }

    /**
     * 点击应用时调用 准备拼接url
     */
    public void startAppComment(Activity act, String serverCode, String roleName, String roleId, String recordKey , OnAppCommentListener appCommentListener) {
        // When the count condition fails, this returns silently; no status request is made and the
        // listener is never called.
        if (hasReachCount(act, recordKey)) {
             alreadyComment(act, serverCode, roleId, roleName, appCommentListener);
        }
    }
    
    
    
    /**
     * 点击应用时调用 准备拼接url
     */
    public void startAppComment(final Activity act, String serverCode, String roleName, String roleId, String recordKey, Map<String, String> map, OnAppCommentListener appCommentListener) {
        // 开关是否正常获取
        if (swithCommentBean != null && map != null && map.size() >= 1) {
            // Every key in the map must have a configured comma-separated list that contains the
            // user's value. A missing config, an empty user value or a mismatch returns without
            // prompting. For example, a config of "1,2,3" for "vip" passes vip=2 but stops vip=5.
            // A null switch or an empty map also does nothing, so an empty map does not fall back
            // to the unfiltered overload.
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String customizedValue = swithCommentBean.getCustomizedValue(key, "");
                if (TextUtils.isEmpty(customizedValue)) {
                    return;
                }
                String uservalue = map.get(key);
                if (TextUtils.isEmpty(uservalue)) {
                    return;
                }
                //用户的值须在配置的值列表中
                List<String> values = Arrays.asList(customizedValue.split(","));
                if (!values.contains(uservalue)) {
                    return;
                }
            }
            startAppComment(act, serverCode, roleName, roleId, recordKey, appCommentListener);
        }
    }
    

    /**
     * 校验正常登录是否已经到达某一次数
     *
     * @param cxt 上下文对象
     * @return true 表可以评论
     */
    private boolean hasReachCount(Context cxt, String recordKey) {
        // Only switch code "1000" means prompting is enabled; any other code, or no switch at all,
        // blocks it.
        if (swithCommentBean == null || !"1000".equals(swithCommentBean.getCode())) {//服务器关闭
            return false;
        }
        // An empty condition means every call qualifies, whatever the stored count.
        if (TextUtils.isEmpty(swithCommentBean.getCondition())) {
            return true;
        }
        //当前次数
        int count = EfunDatabase.getSimpleInteger(cxt, "Efun.db", recordKey);
        EfunLogUtil.logI("record count = " + count);
        //次数集合
        List<String> condition = Arrays.asList(swithCommentBean.getCondition().split(","));
        // The condition lists exact counts, not thresholds: with "3,10", a count of 3 or 10
        // passes, while 4 or 11 fails.
        if (condition.contains(String.valueOf(count))) {
            return true;
        }
        return false;
    }

    /**
     * 拼接AppCommentBean
     *
     * @param cxt     context
     * @param roleId 角色id
     * @return String
     */
    private String createUrl(Context cxt, String serverCode, String roleName, String roleId) {
        // The switch is checked again here because this runs after the asynchronous status check
        // and reads the field's current value.
        if (swithCommentBean == null || !"1000".equals(swithCommentBean.getCode())) {//服务器关闭
            return null;
        }
        if (TextUtils.isEmpty(swithCommentBean.getUrl())) {
            return null;
        }
        AppCommentBean appCommentBean = new AppCommentBean();
        appCommentBean.setGameCode(EfunResConfiguration.getGameCode(cxt));
        appCommentBean.setRoleId(roleId);
        appCommentBean.setServerCode(serverCode);

        // Login fields are added only when the stored login response parses. If it is empty or
        // fails to parse, they stay unset and the URL is still built.
        String loginInfo = EfunLoginHelper.fetchLoginReponse(cxt);
        if (!TextUtils.isEmpty(loginInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(loginInfo);
                appCommentBean.setUserId(jsonObject.optString("userid", ""));
                appCommentBean.setLoginSign(jsonObject.optString("sign", ""));
                appCommentBean.setLoginTimestamp(jsonObject.optString("timestamp", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            EfunLogUtil.logI(" loginInfo is null");
        }
        String params = BuildRequestUtils.buildParam(appCommentBean);
        // The result is the switch URL, then "?", then the string that
        // BuildRequestUtils.buildParam produces from the bean.
        return swithCommentBean.getUrl() + "?" + params;
    }

    private void alreadyComment(final Activity act, final String serverCode, final String roleId, final String roleName, final OnAppCommentListener appCommentListener) {
        preferredUrl = EfunResConfiguration.getActivityPreferredUrl(act);
        spareUrl = EfunResConfiguration.getActivitySpareUrl(act);
        // When both base URLs are empty, the method logs and stops without calling the listener.
        if (TextUtils.isEmpty(preferredUrl) && TextUtils.isEmpty(spareUrl)) {
            EfunLogUtil.logI("app comment url is null");
        } else {
            // Adds a slash only when one is missing, so both "base/api" and "base/api/" become
            // "base/api/common_commentstatus.shtml".
            if (preferredUrl.endsWith("/")) {
                preferredUrl = preferredUrl + "common_commentstatus.shtml";
            } else {
                preferredUrl = preferredUrl + "/" + "common_commentstatus.shtml";
            }
            if (spareUrl.endsWith("/")) {
                spareUrl = spareUrl + "common_commentstatus.shtml";
            } else {
                spareUrl = spareUrl + "/" + "common_commentstatus.shtml";
            }

            // Carries the same identity fields as createUrl: server, role, game code and the user
            // id, sign and timestamp from the stored login response.
            CheckCommentBean checkBean = new CheckCommentBean();
            checkBean.setServerCode(serverCode);
            checkBean.setRoleId(roleId);
            checkBean.setGameCode(EfunResConfiguration.getGameCode(act));
            String loginInfo = EfunLoginHelper.fetchLoginReponse(act);
            if (!TextUtils.isEmpty(loginInfo)) {
                try {
                    JSONObject jsonObject = new JSONObject(loginInfo);
                    checkBean.setUserId(jsonObject.optString("userid", ""));
                    checkBean.setLoginSign(jsonObject.optString("sign", ""));
                    checkBean.setLoginTimestamp(jsonObject.optString("timestamp", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                EfunLogUtil.logI(" loginInfo is null");
            }
            // The status check is given both endpoints; "waiting..." is set as the command's
            // message text.
            checkCommentCommand = new CheckCommentCommand(preferredUrl, spareUrl, checkBean);
            checkCommentCommand.setCommandMsg("waiting...");
            checkCommentCommand.setCallback(new EfunCommandCallBack() {
                @Override
                public void cmdCallBack(EfunCommand cmd) {
                    if (cmd != null) {
                        if (!TextUtils.isEmpty(cmd.getResponse())) {
                            try {
                                JSONObject jsonObject = new JSONObject(cmd.getResponse());
                                String code = jsonObject.optString("code");
                                // Code "1000" means the role has not commented yet, so the page
                                // opens. "1003" means it already has, so nothing happens. Any
                                // other code, or an unparseable response, is only logged.
                                if ("1000".equals(code)) {//尚未评论
                                    showAppCommentView(act, serverCode, roleName, roleId, appCommentListener);
                                } else if ("1003".equals(code)) {//已经评论
                                    EfunLogUtil.logI("app has already commmented!");
                                } else {
                                    EfunLogUtil.logE("code = " + code + " can't be identified!");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            EfunLogUtil.logI("app commment preferredUrl response is null ");
                        }
                    } else {
                        EfunLogUtil.logI("app commment cmd is null ");
                    }
                }
            });
            // Runs in the background, so startAppComment returns before the response arrives and
            // the page opens.
            new EfunCommandAsyncTask(act, checkCommentCommand).asyncExcute();
        }
    }
    
    /**
     * 记录登录次数
     * @param cxt  上下文
     * @param recordKey  记录次数所用的键
     */
    public void recordCount(Context cxt, String recordKey) {
        //登录次数累加
        int count = EfunDatabase.getSimpleInteger(cxt, "Efun.db", recordKey) + 1;
        EfunDatabase.saveSimpleInteger(cxt, "Efun.db", recordKey, count);
        EfunLogUtil.logI("登录次数：" + count);
    }
}
