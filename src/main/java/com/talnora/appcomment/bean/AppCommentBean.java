/*
 * Holds six login and role strings, each set one by one, and turns them into an ordered parameter
 * map that both the rating page's query and the comment check request read.
 */
package com.talnora.appcomment.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The role and login that the rating page is opened for.
 */
public class AppCommentBean {

    private String gameCode;
    private String serverCode;
    private String roleId;
    private String userId;
    private String loginSign;
    private String loginTimestamp;

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLoginSign(String loginSign) {
        this.loginSign = loginSign;
    }

    public void setLoginTimestamp(String loginTimestamp) {
        this.loginTimestamp = loginTimestamp;
    }

    /**
     * @return the fields as request parameters, "" for an unset one
     */
    public Map<String, String> toParams() {
        // A LinkedHashMap keeps insertion order, so the query always runs gameCode, serverCode,
        // roleId, userId, sign, timestamp.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("gameCode", gameCode == null ? "" : gameCode);
        params.put("serverCode", serverCode == null ? "" : serverCode);
        params.put("roleId", roleId == null ? "" : roleId);
        params.put("userId", userId == null ? "" : userId);
        // The login sign and timestamp go out under the keys "sign" and "timestamp", not under
        // their field names.
        params.put("sign", loginSign == null ? "" : loginSign);
        params.put("timestamp", loginTimestamp == null ? "" : loginTimestamp);
        return params;
    }
}
