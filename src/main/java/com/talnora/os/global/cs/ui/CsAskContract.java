package com.talnora.os.global.cs.ui;

import com.talnora.os.global.cs.common.BasePresenter;
import com.talnora.os.global.cs.common.BaseView;

/**
 * Contract of the "ask a question" page.
 */
public interface CsAskContract {

    interface View extends BaseView<Presenter> {

        void onLoadError();

        /**
         * @param index     the photo's slot
         * @param imagePath the uploaded photo's local path
         * @param imageUrl  where the server keeps the uploaded photo
         */
        void afterImageUpload(int index, String imagePath, String imageUrl);

        void afterCommitQuestion(String result);
    }

    interface Presenter extends BasePresenter {

        void uploadImage(int index, String imagePath);

        /**
         * @param filePath the uploaded photos' URLs, comma-separated
         */
        void commitQuestion(String questionType, String desc, String filePath);
    }
}
