package com.talnora.google.base;

/**
 * Answer of a request to the push server, called on the UI thread.
 */
public interface EfunFirebaseCallback {

    /**
     * @param response the server's answer (JSON)
     */
    void onSuccess(String response);

    /**
     * @param message the server's message, or why the request failed
     */
    void onFailure(String message);
}
