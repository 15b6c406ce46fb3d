/*
 * Holds one faceList that the FaceAdapter is built with. A reload refills that list in place and
 * then calls notifyDataSetChanged. initData must run first, because it creates the adapter that
 * every other method uses. Edit mode and selection live in the adapter, and deleteFace reads the
 * chosen IDs from it. Delete and rename only report their outcome to the view and leave faceList
 * untouched.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;

import com.dormelin.weeye.view.adapter.FaceAdapter;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FaceInfo;
import com.fenrofen.sdk.callback.IGetFaceListCallback;
import com.fenrofen.sdk.callback.IResultCallback;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Face library of the current camera: loads the list into the FaceAdapter, deletes the selected faces and renames one.
 */
public class FaceManagePresenter extends SettingPresenter {
    private final FaceManageContract.View view;
    /**
     * Never replaced, only cleared and refilled, so the list handed to the adapter at construction
     * stays the one being updated.
     */
    private final List<FaceInfo> faceList = new ArrayList<>();
    private FaceAdapter adapter;

    @Inject
    public FaceManagePresenter(FaceManageContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        adapter = new FaceAdapter(context, faceList);
        view.setAdapter(adapter);
        // the screen shows the library as it opens; it reloads on pull, rename and delete
        getFaceList();
    }

    public void getFaceList() {
        FenrofenUser.getInstance().getFaceList(new IGetFaceListCallback() {
            @Override
            public void onSuccess(ArrayList<FaceInfo> list) {
                // Clearing before adding makes a reload replace the old entries. A null list from
                // the SDK ends in the empty state.
                faceList.clear();
                if (list != null) {
                    faceList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                if (faceList.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.loadSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On error faceList and the adapter keep whatever the previous load put in them.
                view.showError(msg);
            }
        });
    }

    /**
     * Returns the live field itself, so callers see later reloads and can change what the adapter
     * shows.
     */
    public List<FaceInfo> getCurrentFaceList() {
        return faceList;
    }

    public void updateItemState(boolean editMode) {
        adapter.setEditMode(editMode);
    }

    public void setAdapterIsSelect(boolean select) {
        adapter.selectAll(select);
    }

    public void deleteFace() {
        List<String> ids = adapter.getSelectedFaceIds();
        // With nothing selected, the method returns before showLoading, so no overlay is left
        // hanging and no request is made.
        if (ids.isEmpty()) {
            return;
        }
        view.showLoading();
        FenrofenUser.getInstance().deleteFaces(ids, new IResultCallback() {
            @Override
            public void onSuccess() {
                // Loading is dismissed before the result in both branches, matching the
                // showLoading above.
                view.dismissLoading();
                view.deleteFaceSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                view.dismissLoading();
                view.deleteFaceFail();
            }
        });
    }

    public void changeName(String faceId, String oldName, String newName) {
        // Every showLoading here is paired with a dismissLoading in both callback branches.
        view.showLoading();
        FenrofenUser.getInstance().renameFace(faceId, newName, new IResultCallback() {
            @Override
            public void onSuccess() {
                view.dismissLoading();
                view.changeNameSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                view.dismissLoading();
                view.changeNameFail();
            }
        });
    }
}
