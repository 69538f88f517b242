package com.talnora.google.base;

/**
 * Operation sent to the push server with each report.
 */
public enum EfunHttpOperationEnum {

    /** registers the device token for the user */
    DEVICE_JION("device_join"),
    /** removes the device token from the user */
    DEVICE_REMOVE("device_remove"),
    /** game notice switch on/off */
    GROUP_SWITCH("group_switch"),
    /** guild notice switch on/off */
    GUILD_SWITCH("guild_switch"),
    LANGUAGE_CHANGE("language_change");

    private final String value;

    EfunHttpOperationEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
