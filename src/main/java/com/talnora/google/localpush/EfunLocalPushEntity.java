package com.talnora.google.localpush;

import com.talnora.google.base.EfunFirebaseBean;

/**
 * A local notice: its key, the text shown and when (epoch milliseconds); the role it is for.
 */
public class EfunLocalPushEntity extends EfunFirebaseBean {
    private final String key;
    private final String userId;
    private final String serverCode;
    private final String roleId;
    private final String content;
    private final long timestamp;

    private EfunLocalPushEntity(BuilderDelayedPush builder) {
        this.key = builder.key;
        this.userId = builder.userId;
        this.serverCode = builder.serverCode;
        this.roleId = builder.roleId;
        this.content = builder.content;
        this.timestamp = builder.timestamp;
    }

    public String getKey() {
        return key;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** "<userId>_<serverCode>_<roleId>" */
    String getRole() {
        return userId + "_" + serverCode + "_" + roleId;
    }

    /**
     * Builds a notice shown at a given time.
     */
    public static class BuilderDelayedPush {
        private final String key;
        private String userId;
        private String serverCode;
        private String roleId;
        private String content;
        private long timestamp;

        /**
         * @param key the notice's key, by which it is removed or checked
         */
        public BuilderDelayedPush(String key) {
            this.key = key;
        }

        public BuilderDelayedPush setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuilderDelayedPush setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuilderDelayedPush setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public BuilderDelayedPush setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * @param timestamp when to show the notice, epoch milliseconds
         */
        public BuilderDelayedPush setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EfunLocalPushEntity build() {
            return new EfunLocalPushEntity(this);
        }
    }
}
