package com.talnora.platform.login.comm.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;

/**
 * Login helpers.
 */
public class EfunLoginHelper {

    /** Efun.db key of the last successful login's raw response. */
    public static final String LOGIN_RESPONSE_KEY = "efun_login_response";

    /**
     * @return the raw response (JSON with userid, sign, timestamp) of the last successful login,
     * "" when there was none
     */
    public static String fetchLoginReponse(Context context) {
        return EfunDatabase.getSimpleString(context, "Efun.db", LOGIN_RESPONSE_KEY);
    }

    /**
     * @return the login server's answer as LoginParameters, null when it is no JSON object
     */
    public static LoginParameters paresLoginResult(String result) {
        return StrToLoginParameters(result);
    }

    /**
     * @return the login server's answer (code, message, userid, timestamp, sign, ...) as
     * LoginParameters, null when it is no JSON object
     */
    public static LoginParameters StrToLoginParameters(String result) {
        try {
            return new Gson().fromJson(result, LoginParameters.class);
        } catch (JsonParseException e) {
            EfunLogUtil.logE("not a login answer: " + result);
            return null;
        }
    }
}
