/*
 * Wraps one event name, fixed at construction, which EfunSDK passes to AdsTracking.
 */
package com.talnora.sdk.entrance.entity;

/**
 * An event for ad tracking.
 */
public class EfunTrackingEventEntity {

    private final String event;

    public EfunTrackingEventEntity(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
