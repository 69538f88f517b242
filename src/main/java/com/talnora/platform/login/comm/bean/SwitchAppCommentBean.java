package com.talnora.platform.login.comm.bean;

import org.json.JSONObject;

/**
 * The "appcomment" switch: its code ("1000" = on), the login counts that prompt (comma-separated,
 * empty = every time), the rating page's url and the customized values by key (each a
 * comma-separated list).
 */
public class SwitchAppCommentBean {

    private final String code;
    private final String condition;
    private final String url;
    private final JSONObject customized;
    private final String rawdata;

    public SwitchAppCommentBean(JSONObject json) {
        code = json.optString("code");
        condition = json.optString("condition");
        url = json.optString("url");
        JSONObject values = json.optJSONObject("customized");
        customized = values == null ? new JSONObject() : values;
        rawdata = json.toString();
    }

    public String getCode() {
        return code;
    }

    public String getCondition() {
        return condition;
    }

    public String getUrl() {
        return url;
    }

    public String getCustomizedValue(String key, String defaultValue) {
        return customized.optString(key, defaultValue);
    }

    public String getRawdata() {
        return rawdata;
    }

    @Override
    public String toString() {
        return rawdata;
    }
}
