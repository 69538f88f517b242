package com.talnora.platform.login.comm.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a login-server request: code ("1000" success or new account, "1006" login of a known
 * account, "10001" the login-fail dialog was left, other codes a failure), message and, for a
 * login, the account's data. Filled from the server's JSON (see EfunLoginHelper).
 */
public class LoginParameters {

    private String code;
    private String message;
    @SerializedName("userid")
    private Long userId;
    private Long timestamp;
    private String sign;
    private String emailMsn;
    private String region;
    private String fbId;
    private String thirdPlateId;
    private String loginType;
    private String userIconUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getEmailMsn() {
        return emailMsn;
    }

    public String getRegion() {
        return region;
    }

    public String getFbId() {
        return fbId;
    }

    public String getThirdPlateId() {
        return thirdPlateId;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

}
