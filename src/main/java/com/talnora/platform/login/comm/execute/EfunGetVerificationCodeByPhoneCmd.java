package com.talnora.platform.login.comm.execute;

import android.content.Context;

/**
 * Has a verification code sent to the e-mail (or the phone when no e-mail is given): code 1000.
 */
public class EfunGetVerificationCodeByPhoneCmd extends EfunLoginBaseCmd {

    public EfunGetVerificationCodeByPhoneCmd(Context context, String phone, String email,
            String type) {
        super(context, "send_code");
        params.put("phone", phone);
        params.put("email", email);
        params.put("type", type);
    }
}
