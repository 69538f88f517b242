package com.talnora.os.global.cs.ui;

import com.talnora.os.global.cs.common.BasePresenter;
import com.talnora.os.global.cs.common.BaseView;

/**
 * Contract of the customer-service index page.
 */
public interface CsIndexContract {

    interface View extends BaseView<Presenter> {

        void onLoadError();

        /**
         * @param result the server's answer; "count" is the number of unread replies
         */
        void afterCheckReplyCount(String result);
    }

    interface Presenter extends BasePresenter {

        void checkReplyCount();
    }
}
