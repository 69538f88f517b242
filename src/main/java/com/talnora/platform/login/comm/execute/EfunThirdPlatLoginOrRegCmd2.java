package com.talnora.platform.login.comm.execute;

import android.content.Context;

/**
 * Logs in with a third-party id (thirdPlate mac, google or fb), registering it when it is new:
 * code 1006 for a known id, 1000 for a new account; userid, sign, timestamp.
 */
public class EfunThirdPlatLoginOrRegCmd2 extends EfunLoginBaseCmd {

    public EfunThirdPlatLoginOrRegCmd2(Context context, String thirdPlateId, String advertisersName,
            String partnerName, String platForm, String thirdPlate, String bussinessIds) {
        super(context, "third_login");
        params.put("thirdPlateId", thirdPlateId);
        params.put("advertisersName", advertisersName);
        params.put("partnerName", partnerName);
        params.put("platForm", platForm);
        params.put("thirdPlate", thirdPlate);
        params.put("bussinessIds", bussinessIds);
    }
}
