/*
 * Holds the user, server and role that EfunSDK.efunRoleLogin sends for a role's push login. The
 * fields have no setters, so BuildLoginRole, which writes them directly, is the only way to fill
 * them.
 */
package com.talnora.sdk.entrance.entity;

/**
 * A push request; BuildLoginRole makes the one for a role's login.
 */
public class EfunPushEntity {

    private String userId;
    private String serverCode;
    private String roleId;

    public String getUserId() {
        return userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public static class BuildLoginRole {

        /**
         * build returns this same object, so a setter called after build still changes the
         * returned entity, and a second build returns the same instance.
         */
        private final EfunPushEntity entity = new EfunPushEntity();

        public BuildLoginRole setUserId(String userId) {
            entity.userId = userId;
            return this;
        }

        public BuildLoginRole setServerCode(String serverCode) {
            entity.serverCode = serverCode;
            return this;
        }

        public BuildLoginRole setRoleId(String roleId) {
            entity.roleId = roleId;
            return this;
        }

        public EfunPushEntity build() {
            return entity;
        }
    }
}
