/*
 * Shows the device's stored faces in a list that the user can refresh, rename, preview and delete
 * from. Edit mode lets the user choose entries to delete. The activity only renders and forwards
 * input: the injected presenter supplies a FaceAdapter through setAdapter and reports results
 * through loadSuccess, showEmpty, showError and the rename and delete callbacks. Edit mode is held
 * in isDeleteState and passed to the adapter through presenter.updateItemState. The adapter
 * reports each selection change back, which keeps the title and the select-all button in step.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrofen.base.app.FenrofenApplication;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.base.view.widget.CustomInputDialog;
import com.fenrofen.sdk.bean.FaceInfo;
import com.fenrofen.sdk.bean.FileInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerFaceManageComponent;
import com.dormelin.weeye.di.modules.setting.FaceManageModule;
import com.dormelin.weeye.presenter.setting.FaceManageContract;
import com.dormelin.weeye.presenter.setting.FaceManagePresenter;
import com.dormelin.weeye.view.adapter.FaceAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Inject;

public class FaceManageActivity extends BaseActivity implements FaceManageContract.View {
    @Inject
    FaceManagePresenter presenter;

    @BindView(R.id.tv_error_text)
    TextView tvErrorText;
    @BindView(R.id.rv_face)
    RecyclerView rvFace;
    @BindView(R.id.tv_delete)
    RelativeLayout tvDelete;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Kept as fields so onBackPressed can close whichever dialog is open before leaving the
     * activity; the rename OK handler also reads the typed text through customInputDialog.
     */
    private CustomInputDialog customInputDialog;
    private CustomDialog customDialog;

    /**
     * isDeleteState is true only while edit mode is on. deleteSize is the last selection count
     * reported by the adapter. isAllSelect says whether that count equals the whole list, and it
     * decides what the select-all button asks for next.
     */
    private boolean isDeleteState = false;
    private int deleteSize = 0;
    private boolean isAllSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_manage);
        // Binding has to come before the status bar setup and initView, because both touch views.
        ButterKnife.bind(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection must come before initData, which calls the presenter straight away.
        DaggerFaceManageComponent.builder().faceManageModule(new FaceManageModule(this)).build().inject(this);
        initView();
        initData(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extras may be null when the activity was started without any.
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.device_setting_face_manager));

        initActionBar();

        initRefreshListener();
    }

    private void initActionBar() {
        // One toolbar serves both modes. The image button enters edit mode, and the right (select
        // all) and left (cancel) texts are shown only while edit mode is on.
        ivSubmit.setImageResource(R.drawable.ic_face_edit);
        rightText.setText(getString(R.string.com_select_all));
        tvLeftSet.setText(getString(R.string.com_cancel));
        tvLeftSet.setTextColor(getResources().getColor(R.color.bg_edit_text));
        rightText.setTextColor(getResources().getColor(R.color.color_main));

        ivSubmit.setOnClickListener(view -> {  // 点击“编辑”，进入编辑模式
            isDeleteState = true;
            // Each edit session starts as not all-selected, so the first tap on the right text
            // asks the adapter to select everything.
            isAllSelect = false;
            rightText.setVisibility(View.VISIBLE);
            tvLeftSet.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.device_setting_face_select));
            presenter.updateItemState(isDeleteState);
        });

        tvLeftSet.setOnClickListener(view -> {  // 编辑模式下，点击"取消"，退出编辑模式
            isDeleteState = false;
            rightText.setVisibility(View.GONE);
            tvLeftSet.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            setTitle(getString(R.string.device_setting_face_manager));
            presenter.updateItemState(isDeleteState);
        });

        rightText.setOnClickListener(new View.OnClickListener() {   // 编辑模式下，点击"全选"
            @Override
            public void onClick(View view) {
                // Asks for the opposite of the current state. isAllSelect is not flipped here: it
                // is set again when the adapter reports the new selection. For example, 3 of 3
                // selected sets it true, and the button then reads unselect all.
                presenter.setAdapterIsSelect(!isAllSelect);
            }
        });

        tvDelete.setOnClickListener(view -> {
            //点击删除图标，删除
            customDialog = CommonUtils.getDlg(this,
                    getString(R.string.android_app_name),
                    getString(R.string.device_setting_face_delete_desc),
                    getString(R.string.com_ok),
                    (dialog, which) -> {
                        // The dialog closes before the request; the result comes back through
                        // deleteFaceSuccess or deleteFaceFail.
                        dialog.dismiss();
                        presenter.deleteFace();
                    }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
            customDialog.show();
        });
    }

    private void initRefreshListener() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            showLoading();
            presenter.getFaceList();
        });
    }

    @Override
    public void showLoading() {
        // The check makes repeated calls harmless, so both the pull gesture and presenter
        // callbacks can call this.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void dismissLoading() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void loadSuccess() {
        dismissLoading();
        // The edit button is shown only with a list on screen; showEmpty and showError hide it, so
        // edit mode cannot start with nothing to choose.
        ivSubmit.setVisibility(View.VISIBLE);
        tvErrorText.setVisibility(View.GONE);
        rvFace.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        dismissLoading();
        ivSubmit.setVisibility(View.GONE);
        tvErrorText.setVisibility(View.VISIBLE);
        rvFace.setVisibility(View.GONE);
        tvErrorText.setText(getString(R.string.device_setting_face_empty));
        // Also leaves edit mode, since an empty list has nothing left to select.
        resetDeleteState();
    }

    @Override
    public void showError(String msg) {
        dismissLoading();
        ivSubmit.setVisibility(View.GONE);
        tvErrorText.setVisibility(View.VISIBLE);
        rvFace.setVisibility(View.GONE);
        // Unlike showEmpty, this leaves edit mode as it was.
        tvErrorText.setText(msg);
    }

    @Override
    public void resetDeleteState() {
        isDeleteState = false;
        rightText.setVisibility(View.GONE);
        tvLeftSet.setVisibility(View.GONE);
        setTitle(getString(R.string.device_setting_face_manager));
        presenter.updateItemState(false);
        // After a reset the image button shows btn_manage, not the ic_face_edit image set in
        // initActionBar.
        ivSubmit.setImageResource(R.drawable.btn_manage);
        tvDelete.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(FaceAdapter adapter) {
        // Builds one FileInfo per listed face, pointing to a cache file named after the face ID,
        // and opens the preview at the tapped item. For example, face ID abc gives
        // cacheDir/abc.jpg. The cast expects every item to be a FaceInfo.
        adapter.setOnGoPreviewClickListener((itemList, item) -> {
            ArrayList<FileInfo> fileInfoList = new ArrayList<>();
            for (int i = 0; i < itemList.size(); i++) {
                FileInfo fileInfo = new FileInfo();
                String fileName = ((FaceInfo) itemList.get(i)).getFaceID();
                fileInfo.setPath(FenrofenApplication.getInstance().getCacheDir() + File.separator + fileName + ".jpg");
                fileInfo.setIsFace(true);
                fileInfoList.add(fileInfo);
            }
            // indexOf uses equals, so the start position is the first item equal to the tapped
            // one.
            FaceImagePreviewActivity.newInstance(this, fileInfoList, itemList.indexOf(item));
        });

        adapter.setOnChangeUIListener((isSelect, size) -> {
            deleteSize = size;
            // size is the number selected. With 2 chosen, the title becomes the chosen label
            // followed by (2). When isSelect is false, the title goes back to the select prompt.
            setTitle(isSelect ? getString(R.string.device_setting_face_chosen) + " (" + size + ")"
                    : getString(R.string.device_setting_face_select));
            // Select-all is derived rather than toggled: it holds only when the count equals the
            // size of the presenter's current list.
            if (deleteSize == presenter.getCurrentFaceList().size()) {
                isAllSelect = true;
                rightText.setText(getString(R.string.msg_alarm_detail_unselect_all));
            } else {
                isAllSelect = false;
                rightText.setText(getString(R.string.com_select_all));
            }
        });

        adapter.setOnChangeNameClickListener((faceId, oldName) -> {
            customInputDialog = CommonUtils.showInputDlg(FaceManageActivity.this,
                    getString(R.string.device_setting_chime_modify_nickname),
                    null,
                    getString(R.string.com_ok), (dialog, which) -> {
                        String newName = customInputDialog.getMessage();
                        // Each failed check returns without dismissing, so the dialog stays open
                        // for another try.
                        if (TextUtils.isEmpty(newName)) {
                            showToast(R.string.toast_null_content);
                            return;
                        }
                        // Names longer than 15 chars are rejected; exactly 15 is accepted.
                        if (newName.length() > 15) {
                            showToast(R.string.toast_hostmsg_title_long);
                            return;
                        }
                        dialog.dismiss();
                        // An unchanged name sends no request.
                        if (!newName.equals(oldName)) {
                            presenter.changeName(faceId, oldName, newName);
                        }
                    }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
            // Fills in the current name once the dialog exists.
            customInputDialog.setMessage(oldName);
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvFace.setLayoutManager(manager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // requireNonNull throws at once if the divider drawable cannot be loaded, so null never
        // reaches setDrawable.
        divider.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.shape_divider_vertical)));
        rvFace.addItemDecoration(divider);
        // The adapter is attached last, after all its listeners are set.
        rvFace.setAdapter(adapter);
    }

    @Override
    public void changeNameSuccess() {
        showToast(getString(R.string.toast_modify_success));
        // Reloads the list so the renamed entry appears.
        presenter.getFaceList();
    }

    @Override
    public void changeNameFail() {
        // Calls the base activity's dismissLoading directly, skipping this class's override, which
        // only stops the swipe spinner.
        super.dismissLoading();
        showToast(getString(R.string.device_setting_chime_modify_nickname) + getString(R.string.toast_fail));
    }

    @Override
    public void deleteFaceSuccess() {
        showToast(getString(R.string.toast_delete_success));
        // Leaves edit mode before reloading, so the new list is not shown in edit mode.
        resetDeleteState();
        presenter.getFaceList();
    }

    @Override
    public void deleteFaceFail() {
        super.dismissLoading();
        showToast(getString(R.string.com_delete) + getString(R.string.toast_fail));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open rename or delete dialog and leaves the activity only when
        // neither is showing.
        if (customInputDialog != null && customInputDialog.isShowing()) {
            customInputDialog.dismiss();
            return;
        }
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
            return;
        }
        super.onBackPressed();
    }
}
