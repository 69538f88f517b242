/*
 * Immutable value for the game notice switch: the Builder collects the user, the on or off choice,
 * the store channel and the callback, and build() copies them into the entity, after which only
 * the getters read them. Fields never set keep Java's defaults: null for the strings and the
 * callback, and false for the switch.
 */
package com.talnora.google.groupswitch;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;

/**
 * Game notice switch: the user, on or off, the store channel (its own topic) and the callback for
 * the server's answer.
 */
public class EfunGroupswitchEntity extends EfunFirebaseBean {
    private final String userId;
    private final boolean switchOn;
    private final String channelStore;
    private final EfunFirebaseCallback callback;

    private EfunGroupswitchEntity(Builder builder) {
        this.userId = builder.userId;
        this.switchOn = builder.switchOn;
        this.channelStore = builder.channelStore;
        this.callback = builder.callback;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the choice given to setSwitchOnOrOff, or false when that setter was never called.
     */
    public boolean getSwitch() {
        return switchOn;
    }

    public String getChannelStore() {
        return channelStore;
    }

    public EfunFirebaseCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private String userId;
        private boolean switchOn;
        private String channelStore;
        private EfunFirebaseCallback callback;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setSwitchOnOrOff(boolean switchOn) {
            this.switchOn = switchOn;
            return this;
        }

        public Builder setChannelStore(String channelStore) {
            this.channelStore = channelStore;
            return this;
        }

        public Builder setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each call makes a new entity from the builder's current values, so one builder can
         * produce several.
         */
        public EfunGroupswitchEntity build() {
            return new EfunGroupswitchEntity(this);
        }
    }
}
