package com.talnora.google.init;

import android.content.Context;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.groupswitch.EfunGroupswitchEntity;
import com.talnora.google.groupswitch.EfunGroupswitchImpl;
import com.talnora.google.guildpush.EfunGuildEntity;
import com.talnora.google.guildpush.EfunGuildImpl;
import com.talnora.google.userpush.EfunUserpushImpl;
import com.talnora.google.utils.EfunReferenceObjectException;

/**
 * What the push system sets up at login (game notice switch and the device token report) and at
 * role login (the role's guild push).
 */
public class EfunInitImpl {

    /**
     * The user's notice switch: as the same user left it, on for a user new to this device.
     */
    public EfunFirebaseBean createLoginBean(Context context, String userId, String store) {
        EfunGroupswitchImpl groupswitch = new EfunGroupswitchImpl();
        boolean on = !groupswitch.isSameUser(context, userId) || groupswitch.getNoticeState(context);
        return new EfunGroupswitchEntity.Builder()
                .setUserId(userId)
                .setSwitchOnOrOff(on)
                .setChannelStore(store)
                .build();
    }

    public void initLogin(Context context, EfunFirebaseBean bean) {
        if (!(bean instanceof EfunGroupswitchEntity)) {
            throw new EfunReferenceObjectException(EfunGroupswitchEntity.class, bean);
        }
        new EfunGroupswitchImpl().loginIn(context, bean);
        EfunUserpushImpl userpush = new EfunUserpushImpl();
        userpush.loginIn(context, userpush.getUserMessage(context, ((EfunGroupswitchEntity) bean).getUserId()));
    }

    public EfunFirebaseBean createLoginRoleBean(Context context, String userId, String serverCode, String roleId) {
        return new EfunGuildEntity.Builder()
                .setUserId(userId)
                .setServerCode(serverCode)
                .setRoleId(roleId)
                .build();
    }

    public void initGuild(Context context, EfunFirebaseBean bean) {
        new EfunGuildImpl().loginIn(context, bean);
    }
}
