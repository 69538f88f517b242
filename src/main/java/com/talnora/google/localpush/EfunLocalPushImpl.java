package com.talnora.google.localpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.utils.EfunReferenceObjectException;

import java.util.ArrayList;

/**
 * Local notices: each is an alarm that shows a notification at its time (EfunLocalPushReceiver)
 * and is kept by key until it fires or is removed. A new role or a logout drops the waiting ones.
 */
public class EfunLocalPushImpl extends EfunFirebaseTemplate {

    /** key -> content of each notice waiting */
    private final String DB_NAME = "Efun_fire_local";
    private final String ROLE_DB_NAME = "Efun_fire_local_role";
    private final String roleKey = "localRole";

    private PendingIntent getAlarmIntent(final Context activity, final String key, final String content) {
        Intent intent = new Intent(activity, EfunLocalPushReceiver.class)
                .setData(Uri.fromParts("efunlocalpush", key, null))
                .putExtra(EfunLocalPushReceiver.EXTRA_KEY, key)
                .putExtra(EfunLocalPushReceiver.EXTRA_CONTENT, content);
        return PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private AlarmManager getAlarmManager(final Context activity) {
        return (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Schedules the notice; one of the same key waiting is replaced.
     */
    public void push(final Context activity, final EfunLocalPushEntity entity) {
        // on the elapsed-time clock, so a change of the wall clock does not move the notice
        long triggerAt = SystemClock.elapsedRealtime() + entity.getTimestamp() - System.currentTimeMillis();
        getAlarmManager(activity).set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt,
                getAlarmIntent(activity, entity.getKey(), entity.getContent()));
        saveLocalCache(activity, DB_NAME, entity.getKey(), entity.getContent());
    }

    /**
     * Forgets the notice of this key.
     *
     * @param cancelAlarm true to also cancel its alarm; false once it has fired
     */
    public void destoryNoticeByKey(final Context activity, final String key, final boolean cancelAlarm) {
        if (cancelAlarm) {
            PendingIntent alarm = getAlarmIntent(activity, key, null);
            getAlarmManager(activity).cancel(alarm);
            alarm.cancel();
        }
        removeLocalCacheByKey(activity, DB_NAME, key);
    }

    /**
     * Whether a notice of this key is waiting.
     */
    public boolean hasKey(final Context activity, final String key) {
        return getLocalCacheMap(activity, DB_NAME).containsKey(key);
    }

    /**
     * Role login: the notices another role left waiting are dropped.
     */
    @Override
    public void loginIn(final Context activity, final EfunFirebaseBean bean) {
        if (!(bean instanceof EfunLocalPushEntity)) {
            throw new EfunReferenceObjectException(EfunLocalPushEntity.class, bean);
        }
        String role = ((EfunLocalPushEntity) bean).getRole();
        if (!role.equals(getLocalCacheByKey(activity, ROLE_DB_NAME, roleKey))) {
            loginOut(activity, bean);
            saveLocalCache(activity, ROLE_DB_NAME, roleKey, role);
        }
    }

    @Override
    public void changeLanguage(final Context activity, final EfunFirebaseBean bean) {
    }

    @Override
    public void loginOut(final Context activity, final EfunFirebaseBean bean) {
        for (String key : new ArrayList<>(getLocalCacheMap(activity, DB_NAME).keySet())) {
            destoryNoticeByKey(activity, key, true);
        }
        removeLocalCache(activity, ROLE_DB_NAME);
    }
}
