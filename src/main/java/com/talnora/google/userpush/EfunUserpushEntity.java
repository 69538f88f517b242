/*
 * Immutable record of a user's device registration: the Builder supplies user, token, time zone
 * and language, and the entity stamps the time it is built.
 */
package com.talnora.google.userpush;

import com.talnora.google.base.EfunFirebaseBean;

/**
 * A user's device registration: user, token, time zone, language, and the time it was made.
 */
public class EfunUserpushEntity extends EfunFirebaseBean {
    /**
     * Any of these four that the builder never set stays null.
     */
    private final String userId;
    private final String token;
    private final String gmtTime;
    private final String language;
    private final String timestamp;

    private EfunUserpushEntity(Builder builder) {
        this.userId = builder.userId;
        this.token = builder.token;
        this.gmtTime = builder.gmtTime;
        this.language = builder.language;
        // Taken in the constructor, so each build() gets its own time, as decimal milliseconds
        // since the epoch; the builder has no setter for it.
        this.timestamp = String.valueOf(System.currentTimeMillis());
    }

    public String getUserId() {
        return userId;
    }

    /** When the entity was built, in milliseconds. */
    public String getTimestamp() {
        return timestamp;
    }

    public static class Builder {
        private String userId;
        private String token;
        private String gmtTime;
        private String language;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setGmtTime(String gmtTime) {
            this.gmtTime = gmtTime;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public EfunUserpushEntity build() {
            return new EfunUserpushEntity(this);
        }
    }
}
