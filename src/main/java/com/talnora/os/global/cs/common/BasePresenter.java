package com.talnora.os.global.cs.common;

/**
 * Base of the customer-service presenters.
 */
public interface BasePresenter {
}
