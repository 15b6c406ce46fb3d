package com.dormelin.weeye.presenter.setting;

import com.fenrofen.base.base.BaseView;

/**
 * Face recognition switch page: the view shows the switch result, the presenter sends it to the cloud.
 */
public interface FaceRecognitionChooseContract {
    interface View extends BaseView {
        void switchFaceRecognition(boolean success);

        void finishActivity();
    }

    interface Presenter {
        void switchFaceRecognition(boolean isOpen);
    }
}
