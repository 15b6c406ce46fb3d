/*
 * Screen the face library reports to: list states (loaded, empty, error), a loading overlay,
 * edit-mode reset, and whether rename or delete succeeded. setAdapter hands it the presenter's
 * FaceAdapter.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.view.adapter.FaceAdapter;

public interface FaceManageContract {
    interface View {
        void loadSuccess();

        void showEmpty();

        void showError(String msg);

        void resetDeleteState();

        void setAdapter(FaceAdapter adapter);

        void changeNameSuccess();

        void changeNameFail();

        void deleteFaceSuccess();

        void deleteFaceFail();

        void showLoading();

        void dismissLoading();
    }
}
