package com.talnora.os.global.control;

import android.content.Context;

/**
 * Ad tracking told of each successful login or registration. The class is named by the config
 * string efunEventListenerName and needs a public no-argument constructor.
 */
public interface AdsEventListener {

    /** A login of the given request type succeeded. */
    void loginEvent(Context context, int requestType);

    /** A registration of the given request type succeeded. */
    void registerEvent(Context context, int requestType);
}
