/*
 * When an alarm set by EfunLocalPushImpl fires, builds a notification titled with the app's label
 * and showing the content carried by the intent. It then forgets the notice's key without
 * cancelling anything, since the alarm has already fired.
 */
package com.talnora.google.localpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Shows a local notice when its alarm fires (declared in the manifest).
 */
public class EfunLocalPushReceiver extends BroadcastReceiver {

    static final String EXTRA_KEY = "efun_local_push_key";
    static final String EXTRA_CONTENT = "efun_local_push_content";
    private static final String CHANNEL_ID = "efun_local_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        String key = intent.getStringExtra(EXTRA_KEY);
        CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 a notification needs a channel; creating one with an existing id does
        // not add a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // An icon of 0 means the app declares none, so the system's dialog icon is used, since a
        // notification must have a small icon.
        int icon = context.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(intent.getStringExtra(EXTRA_CONTENT))
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Apps without a launch activity get a notification with no tap action.
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        // The key is the tag, so each key has its own notification and a later one with the same
        // key replaces it.
        manager.notify(key, 0, builder.build());
        new EfunLocalPushImpl().destoryNoticeByKey(context, key, false);
    }
}
