package com.talnora.platform.login.comm.utils;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;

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
}
