/*
 * Carries the role's identity for customer service. The six constructor values are fixed, while
 * roleLevel and serverName can only be set afterwards through setters.
 */
package com.talnora.sdk.entrance.entity;

/**
 * The role that opens customer service.
 */
public class EfunCustomerServiceEntity {

    private final String userId;
    private final String serverCode;
    private final String roleId;
    private final String roleName;
    private final String vipLevel;
    private final String remark;
    /**
     * These two stay null until their setters run. EfunSDK.efunCustomerService copies them into
     * the customer-service config as they are, so a missed setter puts null there.
     */
    private String roleLevel;
    private String serverName;

    public EfunCustomerServiceEntity(String userId, String serverCode, String roleId, String roleName, String vipLevel, String remark) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.vipLevel = vipLevel;
        this.remark = remark;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
