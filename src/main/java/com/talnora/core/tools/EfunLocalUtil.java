package com.talnora.core.tools;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;

import java.util.Locale;
import java.util.UUID;

/**
 * Device information.
 */
public class EfunLocalUtil {

    /** The MAC address Android reports to every app since 6.0: it tells no device apart. */
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    /**
     * @return this install's id, made once and kept in Efun.db
     */
    public static String getEfunUUid(Context context) {
        String uuid = EfunDatabase.getSimpleString(context, "Efun.db", "efun_uuid");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            EfunDatabase.saveSimpleInfo(context, "Efun.db", "efun_uuid", uuid);
        }
        return uuid;
    }

    /**
     * @return the Wi-Fi MAC address, or this install's id where the system hides the address
     */
    public static String getLocalMacAddress(Context context) {
        String mac = null;
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            mac = info == null ? null : info.getMacAddress();
        } catch (SecurityException e) {
            EfunLogUtil.logE("no mac address: " + e.getMessage());
        }
        if (TextUtils.isEmpty(mac) || HIDDEN_MAC.equals(mac)) {
            return getEfunUUid(context);
        }
        return mac;
    }

    /**
     * @return the IMEI, "" where the app may not read it
     */
    public static String getLocalImeiAddress(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getOsLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
