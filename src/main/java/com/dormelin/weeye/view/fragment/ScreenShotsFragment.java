/*
 * Lists the .jpg and .mp4 files kept under the screenshots/videos folder and shows them in a
 * three-column grouped grid, with one section per date. The user can select files and delete them.
 * onViewCreated calls initData before initView. This order works only because initData's result is
 * delivered later on the main thread, after initView has created the adapter. Edit mode is
 * switched by EditState events on RxBus. Selection lives in the adapter as a per-item status,
 * where 0 means unselected. Deletion removes the selected files and renumbers the sections.
 */
package com.dormelin.weeye.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.CommonDateUtils;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.view.widget.GridSpacingItemDecoration;
import com.fenrofen.sdk.bean.FileInfo;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.ScreenShotsAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 截图
 */
public class ScreenShotsFragment extends BaseFragment implements ScreenShotsAdapter.SelectStatusListener {
    /**
     * newInstance stores the type argument under this key, and onCreateView reads it back.
     */
    private static final String BUNDLE_KEY_TYPE = "hunting";
    private static final String BUNDLE_KEY_DEVICEID = "deviceId";
    /**
     * The suffixes are checked twice: first with contains when listing the root folder, then with
     * endsWith on every collected file.
     */
    public static final String PHOTO_SUFFIX = ".jpg";
    public static final String VIDEO_SUFFIX = ".mp4";
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    // 全选布局
    @BindView(R.id.layout_select_all)
    public View layoutSelectAll;
    // 全选
    @BindView(R.id.iv_select_all)
    public ImageView ivSelectAll;

    @BindView(R.id.tv_pic_none)
    public TextView ivPicNone;

    // 删除布局
    @BindView(R.id.layout_delete)
    public View layoutDelete;
    // 文字全选
    @BindView(R.id.tv_select_all)
    public TextView tvSelectAll;
    // 删除
    @BindView(R.id.iv_delete)
    public ImageView ivDelete;

    private LayoutInflater inflater;
    private View inflate;
    // 适配器
    private ScreenShotsAdapter adapter;

    /**
     * 是否全选
     */
    private boolean isSelectAll;
    /**
     * 是否是编辑状态
     */
    private boolean isEditStatus;

    /**
     * Starts at 1 and is overwritten by each EditState received. deleteImages sends it back when
     * it closes edit mode.
     */
    private int tagOnEditState = 1;
    private Disposable disposable;
    /**
     * 分割位置
     */
    private Map<String, Integer> sectionMap = new HashMap<>();
    private int section = 0;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private static final int DELETE_PADDING = 13;
    private String deviceId = "";
    private int type = 0;

    /**
     * This is the root folder. deviceId, when set, selects a subfolder of it.
     */
    public String DOCUMENT_SCREENSHOTS_VIDEOS_PATH = FileUtil.getInstance().getScreenshotsVideosPath();

    /**
     * A null or empty deviceId makes initData read every subfolder of the root instead of one
     * device's folder.
     */
    public static ScreenShotsFragment newInstance(int type, String deviceId) {
        ScreenShotsFragment shotsFragment = new ScreenShotsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_TYPE, type);
        bundle.putString(BUNDLE_KEY_DEVICEID, deviceId);
        shotsFragment.setArguments(bundle);
        return shotsFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rel = inflater.inflate(R.layout.fragment_screen_shots, container, false);
        this.inflate = rel;
        ButterKnife.bind(this, inflate);
        // Reads back the values that newInstance put into the arguments.
        deviceId = getArguments().getString(BUNDLE_KEY_DEVICEID);
        type = getArguments().getInt(BUNDLE_KEY_TYPE);
        return rel;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs first. Its subscriber touches adapter only after posting to the main
        // thread, by which time initView has created it.
        initData();
        initView();
    }

    public void initView() {
        adapter = new ScreenShotsAdapter(this, getContext());
        // Three columns per row.
        GroupedGridLayoutManager gridLayoutManager = new GroupedGridLayoutManager(getContext(), 3, adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(4);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        clickBtn();
    }


    private void clickBtn() {
        tvSelectAll.setOnClickListener(v -> {
            // Flips the flag. switchSelectAll then pushes the new state to the adapter and updates
            // the button.
            isSelectAll = !isSelectAll;
            switchSelectAll();
        });
        ivDelete.setOnClickListener(v -> {
            List<FileInfo> fileInfos = adapter.getChildFileInfos();
            // The confirmation opens only when at least one item has a nonzero status. An empty
            // list or no selection shows the unselected toast instead.
            if (fileInfos != null && fileInfos.size() > 0 && isPhotoSelect(fileInfos)) {
                // OK runs deleteImages with the same list, and Cancel only dismisses the dialog.
                CommonUtils.showDlg(getActivity(), getString(R.string.alert_tips), getString(R.string.alert_delete_file_sure), getString(R.string.com_ok), (dialog, which) -> deleteImages(dialog, fileInfos), getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
            } else {
                showToast(R.string.toast_unselect);
            }
        });
    }

    /**
     * 删除图片
     *
     * @param dialog
     * @param fileInfos
     */
    private void deleteImages(DialogInterface dialog, List<FileInfo> fileInfos) {
        // Runs on the IO thread. The filter deletes the file of every item with a nonzero status
        // and keeps only the status 0 items. The result of File.delete is not checked, so a
        // selected item leaves the list whether or not its file was removed.
        compositeDisposable.add(Observable.just(fileInfos).
                subscribeOn(Schedulers.io()).
                flatMap(Observable::fromIterable).
                filter(fileInfo -> {
                    if (fileInfo.getStatus() != 0) {
                        File file = new File(fileInfo.getPath());
                        if (file.exists()) file.delete();
                        return false;
                    }
                    return true;
                }).toList().
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(fileInfos1 -> {
                    // Sections are renumbered from 0 in list order so the indices stay contiguous.
                    // For example, kept items dated A, A, C get sections 0, 0, 1 even if C was 2
                    // before.
                    this.section = 0;
                    this.sectionMap.clear();
                    for (FileInfo fileInfo : fileInfos1) {
                        String time = fileInfo.getTime();
                        if (!sectionMap.containsKey(time)) {
                            fileInfo.setSection(this.section);
                            sectionMap.put(time, this.section);
                            this.section++;
                        } else {
                            fileInfo.setSection(this.sectionMap.get(time));
                        }
                    }
                    // 关掉编辑状态
                    RxBus.getInstance().post(new RxEvent.EditState(false, tagOnEditState));
                    // The adapter gets only the kept items. The dialog is dismissed after the list
                    // is replaced.
                    adapter.setDatas(fileInfos1);
                    dialog.dismiss();
                    // 有文件被删除时提示
                    if (fileInfos1.size() < fileInfos.size())
                        showToast(R.string.toast_delete_success);
                    // 图片是否存在判断
                    refreshPhotoIsExits();
                }, throwable -> dialog.dismiss()));
    }

    /**
     * 图片是否选择
     *
     * @param fileInfos
     * @return
     */
    public boolean isPhotoSelect(List<FileInfo> fileInfos) {
        // Any nonzero status counts as selected. An empty list returns false.
        for (FileInfo fileInfo : fileInfos) {
            if (fileInfo.getStatus() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The old subscription is disposed first, so repeated calls do not stack handlers. Each event
     * switches edit mode on the main thread: isShow true shows the editor, false leaves it and
     * clears the selection.
     */
    private void listenEditCancel() {
        if (disposable != null) disposable.dispose();
        disposable = RxBus.getInstance().
                toObservable(RxEvent.EditState.class).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(editState -> {
                    Logger.i("hunting", editState.isShow + "         isshow");
                    Logger.i("hunting", editState.tag + "         tag");
                    isEditStatus = editState.isShow;
                    tagOnEditState = editState.tag;
                    if (isEditStatus) {
                        showEditor();
                    } else {
                        showNoEditor(true);
                    }
                });
    }


    /**
     * Hides both bars, turns the adapter out of edit mode with clearAll passed through, resets the
     * select-all control and updates the empty label.
     */
    private void showNoEditor(boolean clearAll) {
        layoutSelectAll.setVisibility(View.GONE);
        layoutDelete.setVisibility(View.GONE);
        adapter.refreshEditStatus(false, clearAll);
        resetSelectAll();
        refreshPhotoIsExits();
    }

    private void resetSelectAll() {
        isSelectAll = false;
        switchSelectAll();
    }

    /**
     * Status 1 selects every item and 0 clears them. The text always offers the opposite action.
     */
    private void switchSelectAll() {
        if (isSelectAll) {
            ivSelectAll.setImageResource(R.mipmap.icon_select_p);
            adapter.setSelectStatus(1);
            tvSelectAll.setText(getString(R.string.msg_alarm_detail_unselect_all));
        } else {
            ivSelectAll.setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
            adapter.setSelectStatus(0);
            tvSelectAll.setText(getString(R.string.com_select_all));
        }
    }


    public void initData() {
        listenEditCancel();
        // 数据加载
        String path = DOCUMENT_SCREENSHOTS_VIDEOS_PATH;
        // With no deviceId, devicePath is the root itself, so the loop below walks every folder
        // under the root.
        String devicePath = TextUtils.isEmpty(deviceId) ? DOCUMENT_SCREENSHOTS_VIDEOS_PATH : DOCUMENT_SCREENSHOTS_VIDEOS_PATH + "/" + deviceId;
        // If the root is missing, the stream goes empty. toSortedList then still emits an empty
        // list, which clears the adapter and shows the empty label.
        compositeDisposable.add(Observable.just(path).filter(path1 -> new File(path1).exists()).subscribeOn(Schedulers.io()).map(path2 -> {
            List<File> files = new ArrayList<>();
            // 先加载底层文件
            File[] fonts = new File(path).listFiles((dir, name) -> name.contains(PHOTO_SUFFIX) || name.contains(VIDEO_SUFFIX));
            // Files at the root level are always included, even when only one device's folder is
            // read.
            if (fonts != null && fonts.length > 0) Collections.addAll(files, fonts);
            // 再加载子文件夹的文件
            if (TextUtils.isEmpty(deviceId)) {
                File filesPath = new File(devicePath);
                // Entries that are plain files return null from listFiles and are skipped, so only
                // folders contribute.
                File[] folders = filesPath.listFiles();
                if (folders != null && folders.length > 0) {
                    for (File folder : folders) {
                        File[] childs = folder.listFiles();
                        if (childs != null && childs.length > 0) {
                            Collections.addAll(files, childs);
                        }
                    }
                }
            } else {
                File[] childs = new File(devicePath).listFiles();
                if (childs != null && childs.length > 0) Collections.addAll(files, childs);
            }
            File[] fontFiles;
            // Converted to an array so that fromArray can emit each file.
            if (files.size() > 0) fontFiles = files.toArray(new File[files.size()]);
            else fontFiles = new File[0];
            return fontFiles;
        }).flatMap(Observable::fromArray).filter(file -> file.getName().endsWith(PHOTO_SUFFIX) || file.getName().endsWith(VIDEO_SUFFIX)).map(file -> {
            FileInfo fileInfo = new FileInfo();
            fileInfo.setPath(file.getPath());
            fileInfo.setChangeTime(file.lastModified());
            // Files with the same date string end up in the same section.
            fileInfo.setTime(CommonDateUtils.paserTimeToYMD(getActivity(), file.lastModified()));
            return fileInfo;
        }).toSortedList().doOnSuccess(dateItems -> {
            for (FileInfo fileInfo : dateItems) {
                String time = fileInfo.getTime();
                if (!sectionMap.containsKey(time)) {
                    fileInfo.setSection(section);
                    sectionMap.put(time, section);
                    section++;
                } else {
                    fileInfo.setSection(sectionMap.get(time));

                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(fileInfos -> {
            // Runs on the main thread, where the adapter and the empty label can be touched.
            adapter.setDatas(fileInfos);
            // 图片是否存在判断
            refreshPhotoIsExits();
        }));
    }

    /**
     * 图片是否存在判断
     */
    private void refreshPhotoIsExits() {
        // The empty label shows when the adapter's child list is null or has no items.
        if (adapter.getChildFileInfos() != null && adapter.getChildFileInfos().size() > 0) {
            ivPicNone.setVisibility(View.GONE);
        } else {
            ivPicNone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both subscriptions are disposed so that no callback touches views or the adapter after
        // destruction.
        if (disposable != null) disposable.dispose();
        if (compositeDisposable != null) compositeDisposable.dispose();
    }

    @Override
    public void showAllSelected() {
        isSelectAll = true;
        ivSelectAll.setImageResource(R.mipmap.icon_select_p);
        tvSelectAll.setText(getString(R.string.msg_alarm_detail_unselect_all));
    }

    @Override
    public void showAllNotSelected() {
        isSelectAll = false;
        ivSelectAll.setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
        tvSelectAll.setText(getString(R.string.com_select_all));
    }

    @Override
    public void showEditor() {
        layoutDelete.setVisibility(View.VISIBLE);
        adapter.refreshEditStatus(true);
    }
}
