package com.talnora.platform.login.comm.execute;

import android.content.Context;

/**
 * Logs in with an e-mail account and its password: code 1000 with userid, sign, timestamp.
 */
public class EfunUserLoginCmd extends EfunLoginBaseCmd {

    public EfunUserLoginCmd(Context context, String userName, String password,
            String advertisersName, String partnerName) {
        super(context, "email_login");
        params.put("userName", userName);
        params.put("password", password);
        params.put("advertisersName", advertisersName);
        params.put("partnerName", partnerName);
    }
}
