package com.talnora.appcomment.callback;

/**
 * Hears the rating page.
 */
public interface OnAppCommentListener {

    /**
     * The rating page has closed.
     */
    void onAppCommentClose();
}
