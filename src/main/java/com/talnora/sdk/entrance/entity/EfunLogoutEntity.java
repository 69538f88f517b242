package com.talnora.sdk.entrance.entity;

/**
 * A logout request. It carries nothing: the global login platform needs no data for it.
 */
public class EfunLogoutEntity {
}
