package com.talnora.platform.login.comm.execute;

import android.content.Context;

/**
 * Binds a third-party id (thirdPlate google or fb) to the user id: code 1000.
 */
public class EfunThirdAccountBindThirdAccountCmd extends EfunLoginBaseCmd {

    public EfunThirdAccountBindThirdAccountCmd(Context context, String userId, String thirdPlateId,
            String thirdPlate, String advertisersName, String partnerName) {
        super(context, "bind_third");
        params.put("userId", userId);
        params.put("thirdPlateId", thirdPlateId);
        params.put("thirdPlate", thirdPlate);
        params.put("advertisersName", advertisersName);
        params.put("partnerName", partnerName);
    }
}
