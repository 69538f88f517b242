package com.talnora.sdk.entrance.entity;

/**
 * An unbind-account request. It carries nothing: the global login platform needs no data for it.
 */
public class EfunUnbindAccountEntity {
}
