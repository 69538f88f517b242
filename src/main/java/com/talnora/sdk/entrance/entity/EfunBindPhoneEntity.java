package com.talnora.sdk.entrance.entity;

/**
 * A bind-phone request. It carries nothing: the global login platform needs no data for it.
 */
public class EfunBindPhoneEntity {
}
