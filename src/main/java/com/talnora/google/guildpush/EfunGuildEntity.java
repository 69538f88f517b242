/*
 * Immutable value for a role's guild push: the Builder gathers user, server, role, guild, the
 * wanted notice state and the callback, and build() copies them into the entity. EfunGuildImpl
 * joins user, server and role into the role key, and game code, server and guild into the topic
 * name. It then reads the state when turning the notice on or off.
 */
package com.talnora.google.guildpush;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;

/**
 * Guild push of a role: user, server, role, guild, whether its notice is wanted, and the callback
 * for the server's answer.
 */
public class EfunGuildEntity extends EfunFirebaseBean {
    private final String userId;
    /**
     * Used in both the role key and the topic name; a null here is joined as the text "null" by
     * Java string concatenation, as in "efun_<gameCode>_null_g9".
     */
    private final String serverCode;
    private final String roleId;
    private final String guildId;
    /**
     * False unless setGuildState(true) was called; EfunGuildImpl subscribes only when this is true
     * and the role is not quitting the guild.
     */
    private final boolean guildState;
    private final EfunFirebaseCallback callback;

    private EfunGuildEntity(Builder builder) {
        this.userId = builder.userId;
        this.serverCode = builder.serverCode;
        this.roleId = builder.roleId;
        this.guildId = builder.guildId;
        this.guildState = builder.guildState;
        this.callback = builder.callback;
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

    public String getGuildId() {
        return guildId;
    }

    public boolean getGuildState() {
        return guildState;
    }

    public EfunFirebaseCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private String userId;
        private String serverCode;
        private String roleId;
        private String guildId;
        private boolean guildState;
        private EfunFirebaseCallback callback;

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

        public Builder setGuildId(String guildId) {
            this.guildId = guildId;
            return this;
        }

        public Builder setGuildState(boolean guildState) {
            this.guildState = guildState;
            return this;
        }

        public Builder setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public EfunGuildEntity build() {
            return new EfunGuildEntity(this);
        }
    }
}
