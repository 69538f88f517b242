/*
 * Links the question-list page to its presenter. The view asks loadCsReply for a page number and
 * gets that page back as a CsReplyBean, or onLoadError.
 */
package com.talnora.os.global.cs.ui;

import com.talnora.os.global.cs.common.BasePresenter;
import com.talnora.os.global.cs.common.BaseView;
import com.talnora.os.global.cs.ui.entity.CsReplyBean;

/**
 * Contract of the "my questions" list page.
 */
public interface CsReplyContract {

    interface View extends BaseView<Presenter> {

        void onLoadError();

        void setCsReplyData(CsReplyBean data);
    }

    interface Presenter extends BasePresenter {

        void loadCsReply(int currentPage);
    }
}
