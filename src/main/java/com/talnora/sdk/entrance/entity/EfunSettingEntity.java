package com.talnora.sdk.entrance.entity;

/**
 * A system-setting request. It carries nothing: the global login platform needs no data for it.
 */
public class EfunSettingEntity {
}
