/*
 * Holds one process-wide set of customer-service values. GlobalCsRequest.Builder.addFixedParams
 * reads uid, sign, timeStamp, gameCode and language from it into the userid, signature, timestamp,
 * gameCode and language parameters of a request. The role and server fields are kept alongside
 * them. Every field starts null and stays null until its setter runs, so a request built before
 * the setters run holds null under those keys.
 */
package com.talnora.os.global.cs.common.config;

/**
 * What the customer-service pages send and show: the signed-in user (uid, sign, timestamp), the
 * game, the language and the player's role and server. Fill it before CsPageContainerActivity
 * starts.
 */
public class EfunGlobalCsConfig {

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same fields.
     */
    private static final EfunGlobalCsConfig INSTANCE = new EfunGlobalCsConfig();

    private String uid;
    private String sign;
    private String timeStamp;
    private String gameCode;
    private String language;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * The server code, as getServerId returns it.
     */
    private String serverId;
    private String serverName;

    public static EfunGlobalCsConfig getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    /**
     * @return language and country joined by "_", e.g. "en_US"
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    /**
     * @return the server code
     */
    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
