package com.talnora.platform.login.comm.execute;

import android.content.Context;

/**
 * Asks which accounts are bound to a user id: code 1000, userName (the bound e-mail) and
 * thirds, the bound kinds (efun, google, fb) comma-separated, the first bound first.
 */
public class CheckThridHasBindAccount extends EfunLoginBaseCmd {

    public CheckThridHasBindAccount(Context context, String userid, String gameCode,
            String language) {
        super(context, "check_bind");
        params.put("userid", userid);
        params.put("gameCode", gameCode);
        params.put("language", language);
    }
}
