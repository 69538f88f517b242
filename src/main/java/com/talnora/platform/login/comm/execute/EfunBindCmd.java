package com.talnora.platform.login.comm.execute;

import android.content.Context;

/**
 * Binds the account of a third-party id (userId of thirdPlate, e.g. a guest's mac id) to an
 * e-mail and password, checked by the verification code sent to that e-mail: code 1000.
 */
public class EfunBindCmd extends EfunLoginBaseCmd {

    public EfunBindCmd(Context context, String userId, String userName, String password,
            String email, String thirdPlate, String platForm, String advertisersName,
            String partnerName, String id, String vcode) {
        super(context, "bind_email");
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("password", password);
        params.put("email", email);
        params.put("thirdPlate", thirdPlate);
        params.put("platForm", platForm);
        params.put("advertisersName", advertisersName);
        params.put("partnerName", partnerName);
        params.put("id", id);
        params.put("vcode", vcode);
    }
}
