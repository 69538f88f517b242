package com.talnora.os.global.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Account helpers of the login pages: the e-mail account saved on this device (DES-encrypted in
 * Efun.db), the e-mail format check and whether an activity can still show a dialog.
 */
public class EfunHelper {

    private static final String KEY_ACCOUNT = "efun_account";
    private static final String KEY_PASSWORD = "efun_password";
    private static final byte[] DES_KEY = "efunLgn8".getBytes(StandardCharsets.UTF_8);
    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    public static boolean matchEmailFormat(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * @return {account, password} of the saved e-mail account, null when none is saved
     */
    public static String[] getSavedEfunInfo(Context context) {
        String account = des(Cipher.DECRYPT_MODE, EfunDatabase.getSimpleString(context, "Efun.db", KEY_ACCOUNT));
        String password = des(Cipher.DECRYPT_MODE, EfunDatabase.getSimpleString(context, "Efun.db", KEY_PASSWORD));
        if (TextUtils.isEmpty(account) || password == null) {
            return null;
        }
        return new String[]{account, password};
    }

    /**
     * Saves {account, password} as this device's e-mail account.
     */
    public static void saveAccountPwdByEfunDES(Context context, String[] accountPwd) {
        EfunDatabase.saveSimpleInfo(context, "Efun.db", KEY_ACCOUNT, des(Cipher.ENCRYPT_MODE, accountPwd[0]));
        savePwdByEfunDES(context, accountPwd[1]);
    }

    /**
     * Replaces the saved account's password.
     */
    public static void savePwdByEfunDES(Context context, String password) {
        EfunDatabase.saveSimpleInfo(context, "Efun.db", KEY_PASSWORD, des(Cipher.ENCRYPT_MODE, password));
    }

    /**
     * @param className the activity's class name, or "" for any
     * @return true while the activity is neither finishing nor destroyed
     */
    public static boolean isActivityRunning(Activity activity, String className) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed()
                && (TextUtils.isEmpty(className) || activity.getClass().getName().equals(className));
    }

    /**
     * DES of a text: encrypting gives Base64, decrypting takes it; null when it cannot be done.
     */
    private static String des(int mode, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY)));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            }
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            EfunLogUtil.logE("DES failed: " + e.getMessage());
            return null;
        }
    }
}
