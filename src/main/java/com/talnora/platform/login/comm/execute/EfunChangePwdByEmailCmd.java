package com.talnora.platform.login.comm.execute;

import android.content.Context;

/**
 * Sets a new password of an e-mail account, checked by the verification code sent to it: code 1000.
 */
public class EfunChangePwdByEmailCmd extends EfunLoginBaseCmd {

    public EfunChangePwdByEmailCmd(Context context, String id, String newPwd, String type,
            String email, String vcode) {
        super(context, "reset_pwd_by_code");
        params.put("id", id);
        params.put("newPwd", newPwd);
        params.put("type", type);
        params.put("email", email);
        params.put("vcode", vcode);
    }
}
