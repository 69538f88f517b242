package com.talnora.os.global.cs.ui;

import com.talnora.os.global.cs.common.BasePresenter;
import com.talnora.os.global.cs.common.BaseView;
import com.talnora.os.global.cs.ui.entity.CsReplyDetailBean;

/**
 * 客服主题列表 详情契约
 */
public interface CsReplyDetailContract {

    /**
     * Screen side of the reply-detail contract. The Presenter below identifies every request by
     * the theme id String, and mark sends the star rating as a String too.
     */
    interface View extends BaseView<Presenter> {

        void onLoadError();

        void setQuestionList( CsReplyDetailBean data );

        void afterMark();

        void afterCommitQuestion();
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取问题详情
         * @param themeId 问题主题id
         */
        void getQuestionListById( String themeId );

        /**
         * 提交星级评价
         * @param themeId 问题主题id
         * @param mark 星级
         */
        void mark( String themeId , String mark );

        /**
         * 提交问题
         * @param themeId 问题主题id
         * @param questionText 问题内容
         */
        void commitQuestion( String themeId , String questionText );

    }
}
