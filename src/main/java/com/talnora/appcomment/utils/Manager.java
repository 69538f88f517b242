/*
 * Process-wide singleton holding one listener: callers set it before opening the rating page, and
 * AppCommentActivity reads it on close; a later set replaces it.
 */
package com.talnora.appcomment.utils;

import com.talnora.appcomment.callback.OnAppCommentListener;

/**
 * Holds the listener of the rating page that is opened next.
 */
public class Manager {

    private static final Manager INSTANCE = new Manager();

    private OnAppCommentListener appCommentListener;

    public static Manager getInstance() {
        return INSTANCE;
    }

    public OnAppCommentListener getAppCommentListener() {
        return appCommentListener;
    }

    public void setAppCommentListener(OnAppCommentListener appCommentListener) {
        this.appCommentListener = appCommentListener;
    }
}
