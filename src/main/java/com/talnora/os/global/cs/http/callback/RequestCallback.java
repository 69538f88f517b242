package com.talnora.os.global.cs.http.callback;

/**
 * Result of a customer-service request, on the UI thread.
 */
public interface RequestCallback {

    /**
     * @param result the response body (not empty)
     */
    void onSuccess(String result);

    /**
     * No answer from either domain.
     */
    void onError();
}
