/*
 * Builds an anonymous EfunCommand for switch_init.shtml carrying the game code and the requested
 * type names. It sets the login preferred and spare URLs from configuration and runs the command
 * asynchronously. The command callback hands the raw response to parse, which turns it into
 * SwitchParameters.
 */
package com.talnora.platform.login.comm.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.bean.SwitchAppCommentBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the game's switches from the login server.
 */
public class EfunSwitchHelper {

    /**
     * Asks the server for the named switches (comma-separated, e.g. "appcomment"). The callback
     * always runs, on the UI thread, with the code the server gave; a switch it did not send, or
     * every switch when the request failed, is null.
     */
    public static void switchInitByTypeNames(Context context, final String typeNames, final OnEfunSwitchCallBack callBack) {
        // The game code is read here, before the asynchronous run, so getParams needs no context.
        final String gameCode = EfunResConfiguration.getGameCode(context);
        EfunCommand command = new EfunCommand() {
            @Override
            protected String getInterfaceName() {
                return "switch_init.shtml";
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("gameCode", gameCode);
                params.put("typeNames", typeNames);
                return params;
            }
        };
        command.setPreferredUrl(EfunResConfiguration.getLoginPreferredUrl(context));
        command.setSparedUrl(EfunResConfiguration.getLoginSpareUrl(context));
        command.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                // The callback is dereferenced without a check, so callers must pass a non-null
                // one.
                callBack.switchCallBack(parse(cmd.getResponse()));
            }
        });
        EfunCommandExecute.getInstance().asynExecute(context, command);
    }

    private static SwitchParameters parse(String response) {
        // A null or empty response becomes code "" with no bean.
        if (TextUtils.isEmpty(response)) {
            return new SwitchParameters("", null);
        }
        try {
            JSONObject json = new JSONObject(response);
            String code = json.optString("code");
            JSONObject appComment = json.optJSONObject("appcomment");
            // A code other than 1000 keeps the code but drops appcomment even when it was sent:
            // {"code":"1001","appcomment":{}} gives ("1001", null).
            if (!"1000".equals(code) || appComment == null) {
                return new SwitchParameters(code, null);
            }
            return new SwitchParameters(code, new SwitchAppCommentBean(appComment));
        } catch (JSONException e) {
            EfunLogUtil.logE("switch response is not JSON: " + response);
            return new SwitchParameters("", null);
        }
    }
}
