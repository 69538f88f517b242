/*
 * Immutable parameter object made through its nested Builder, whose setters store one value each
 * and return the builder for chaining. build copies the five values into final fields, and only
 * the topic and language can be read back.
 */
package com.talnora.google.grouppush;

import com.talnora.google.base.EfunFirebaseBean;

/**
 * A group (topic) a role joins: the game's topic name, without game or language, and the language.
 */
public class EfunGroupEntity extends EfunFirebaseBean {
    private final String userId;
    private final String serverCode;
    private final String roleId;
    private final String topic;
    private final String language;

    private EfunGroupEntity(Builder builder) {
        this.userId = builder.userId;
        this.serverCode = builder.serverCode;
        this.roleId = builder.roleId;
        this.topic = builder.topic;
        this.language = builder.language;
    }

    public String getTopic() {
        return topic;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Values never set stay null; build checks nothing, so a missing topic or language ends up as
     * the text "null" in the topic name.
     */
    public static class Builder {
        private String userId;
        private String serverCode;
        private String roleId;
        private String topic;
        private String language;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setTopice(String topic) {
            this.topic = topic;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public EfunGroupEntity build() {
            return new EfunGroupEntity(this);
        }
    }
}
