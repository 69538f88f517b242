package com.talnora.platform.login.comm.execute;

import android.content.Context;

/**
 * Changes the password of an e-mail account, checked by the old one: code 1000.
 */
public class EfunChangePasswordCmd extends EfunLoginBaseCmd {

    public EfunChangePasswordCmd(Context context, String userName, String oldPwd, String newPwd) {
        super(context, "change_pwd");
        params.put("userName", userName);
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);
    }
}
