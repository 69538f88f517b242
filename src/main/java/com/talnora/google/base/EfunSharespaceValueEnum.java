package com.talnora.google.base;

/**
 * Values the modules keep in their preferences. TYPE_DEFAULT is what a missing key reads as; it is
 * "" so that unsubscribing an unset topic does nothing.
 */
public enum EfunSharespaceValueEnum {

    TYPE_DEFAULT(""),
    TYPE_SUB("sub"),
    TYPE_UNSUB("unsub");

    private final String currentType;

    EfunSharespaceValueEnum(String currentType) {
        this.currentType = currentType;
    }

    public String getCurrentType() {
        return currentType;
    }
}
