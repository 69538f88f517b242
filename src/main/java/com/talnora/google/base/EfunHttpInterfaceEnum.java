package com.talnora.google.base;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * Push server addresses: ADDRESS is the server (config string efunFirebaseUrl), the others are
 * the paths appended to it.
 */
public enum EfunHttpInterfaceEnum {

    ADDRESS(""),
    REPORT_TOKEN("report_token"),
    REPORT_TOPIC("report_topic"),
    REPORT_LANGUAGE("report_language");

    private final String value;

    EfunHttpInterfaceEnum(String value) {
        this.value = value;
    }

    public String getAddress(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunFirebaseUrl");
    }

    public String getValue() {
        return value;
    }
}
