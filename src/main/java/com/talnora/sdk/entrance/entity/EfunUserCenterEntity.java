package com.talnora.sdk.entrance.entity;

/**
 * A user-center request. It carries nothing: the global login platform needs no data for it.
 */
public class EfunUserCenterEntity {
}
