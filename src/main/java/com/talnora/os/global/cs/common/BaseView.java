package com.talnora.os.global.cs.common;

/**
 * Base of the customer-service views.
 *
 * @param <T> the view's presenter
 */
public interface BaseView<T> {
}
