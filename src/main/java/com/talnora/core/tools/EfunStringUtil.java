package com.talnora.core.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EfunStringUtil {

    /**
     * @param upperCase hex digits in upper case when true
     * @return the MD5 of the UTF-8 bytes of str as 32 hex digits
     */
    public static String toMd5(String str, boolean upperCase) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
