/*
 * Shows the media files on a device's SD card as a grid grouped by date, and lets the user save
 * selected files to the phone's shared media collection or delete them from the card. The list is
 * fetched in pages: each request asks the device controller for up to maxCount entries starting at
 * prtpStart. The reply goes through handler, where it is parsed into FileInfo items, given date
 * sections and passed to the adapter. Edit mode follows EditState events on RxBus, and a finished
 * delete posts one to leave edit mode. Downloads run one file at a time on an io thread that waits
 * for each file's device callbacks.
 */
package com.dormelin.weeye.view.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.ToastUtils;
import com.fenrofen.base.view.widget.GridSpacingItemDecoration;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FileInfo;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.PrtpDownloadCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.SdShotsAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

public class SdShotsFragment extends BaseFragment implements SdShotsAdapter.SelectStatusListener {
    /**
     * Tag from the last EditState event received; it is sent back unchanged in the EditState
     * events posted after a delete finishes.
     */
    private int tagOnEditState = 0;
    private static final int DELETE_PADDING = 13;

    //视频的后缀
    public static final String VIDEO_SUFFIX = ".mp4";
    //图片的后缀
    public static final String PHOTO_SUFFIX = ".jpg";
    /**
     * Record names already turned into list items since the last refresh that returned files. A
     * page entry whose name is here is skipped, so overlapping pages add no duplicate items.
     */
    private ArrayList<String> pathList = new ArrayList<>();

    /**
     * Maps each formatted date string to its section number. Neither this map nor section is reset
     * on refresh, so a date keeps the number it was first given for the fragment's lifetime.
     */
    private Map<String, Integer> sectionMap = new HashMap<>();
    /**
     * Next unused section number; it goes up by one each time a new date string is seen.
     */
    private int section = 0;

    /**
     * Holds the sequential download subscription so onDestroy can dispose it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    //用于更新编辑状态
    private Disposable disposable;
    private Disposable downloadFilesDisposable;
    private static final String BUNDLE_KEY_TYPE = "hunting";
    private String deviceId = "";
    private int type = 0;

    private static final String BUNDLE_KEY_DEVICEID = "deviceId";

    /**
     * Arguments are the only way deviceId and type reach the fragment. onCreateView reads them
     * back from getArguments() without a null check, so the fragment must be built through this
     * factory.
     */
    public static SdShotsFragment newInstance(int type, String deviceId) {
        SdShotsFragment fragment = new SdShotsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_TYPE, type);
        bundle.putString(BUNDLE_KEY_DEVICEID, deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    //用于表示是否在编辑状态
    private boolean isEditStatus;
    //用于表示是否所有的都选中了
    private boolean isSelectAll;
    //下拉刷新布局
    private SwipeRefreshLayout layout;
    //用于表示RecyclerView
    public RecyclerView recyclerView;
    //截图和录像的存储路径
    public String DOCUMENT_SCREENSHOTS_VIDEOS_PATH = FileUtil.getInstance().getScreenshotsVideosPath();
    //用于表示布局的删除和全选的父类
    public View layoutDelete;
    public View layoutSelectAll;
    //用于表示全选图片
    public ImageView ivSelectAll;
    //无文件或出错时的提示
    public TextView ivPicNone;
    //根布局
    private View inflate;
    //用于表示删除
    public ImageView ivDelete;
    //用于表示全选
    public TextView tvSelectAll;
    //用于表示下载
    public ImageView ivDownload;
    //用于表示要用到的适配器
    private SdShotsAdapter adapter;
    //拉取的起始序号
    private int prtpStart;
    //每次拉取的最大数量
    private int maxCount = 50;
    /**
     * Copy of the isRefresh flag of the request whose reply is being handled. It is set in the
     * success callback just before the message is sent, because the handler has no other way to
     * tell a refresh reply from a next-page reply.
     */
    private boolean isRefresh1;
    //没有新的拉取的
    private boolean isNoMore;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only looks up views and reads arguments here. List setup waits for onViewCreated, which
        // needs these references to be set.
        inflate = inflater.inflate(R.layout.fragment_sd_shots, container, false);
        //下拉刷新
        layout = inflate.findViewById(R.id.swipe_refresh_layout);
        //recyclerView的播放使用
        recyclerView = inflate.findViewById(R.id.prtp_playback_list);
        //全选
        layoutSelectAll = inflate.findViewById(R.id.layout_select_all);
        //全选图标
        ivSelectAll = inflate.findViewById(R.id.iv_select_all);
        //用于表示没有
        ivPicNone = inflate.findViewById(R.id.tv_pic_none);
        //删除
        layoutDelete = inflate.findViewById(R.id.layout_delete);
        //全选文字
        tvSelectAll = inflate.findViewById(R.id.tv_select_all);
        //下载
        ivDownload = inflate.findViewById(R.id.iv_download);
        //删除
        ivDelete = inflate.findViewById(R.id.iv_delete);
        //设备ID和类型
        deviceId = getArguments().getString(BUNDLE_KEY_DEVICEID);

        type = getArguments().getInt(BUNDLE_KEY_TYPE);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because it creates the adapter. The EditState subscriber and the
        // first page request both use that adapter.
        initView();
        //监听编辑模式
        listenEditCancel();
        // The first load is a refresh, so paging starts from sequence 0.
        getHuntSdFIle(true);
    }

    public void initView() {
        initPrtpPlaybackList();
        clickBtn();
    }

    /**
     * 初始化回放列表
     */
    private void initPrtpPlaybackList() {

        //适配器

        adapter = new SdShotsAdapter(getContext(), FenrofenUser.getInstance().getPrtpDeviceController(), this);
        // 使用GroupedGridLayoutManager
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(getContext(), 3, adapter);
        //  使用分组的网格布局
        recyclerView.setLayoutManager(layoutManager);
        // 图片的间距装饰器
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4));
        recyclerView.setAdapter(adapter);

        // A pull restarts paging from sequence 0. Reaching the list end asks for the next page,
        // and getHuntSdFIle drops that call once isNoMore is set.
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHuntSdFIle(true);
            }
        });

        //分页加载监听
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                getHuntSdFIle(false);
            }
        });
    }

    /**
     * 拉取SD卡文件列表，isRefresh为true时从头开始，否则拉取下一页
     */

    private void getHuntSdFIle(boolean isRefresh) {
        // Moves the cursor before sending: a refresh resets prtpStart to 0, and a next-page call
        // advances it by maxCount. With maxCount 50, successive loads ask for seq 0, 50, 100. If a
        // next-page request fails, the cursor is moved back by maxCount, so a retry asks for the
        // same page again. A failure is either the failure callback or a reply whose result is not
        // 200.
        JSONObject params = new JSONObject();

        if (isRefresh) {
            prtpStart = 0;
            //强制刷新后，重置没有新的的记录
            isNoMore = false;
        } else {
            //请求 没有新的了，拒绝请求
            if (isNoMore) return;
            prtpStart += maxCount;
        }
        //起始序号
        params.put("seq", prtpStart);
        //最大的拉取数量
        params.put("nMaxNum", maxCount);
        //是否返回缩略图
        params.put("needThumbnail", 0);

        // The spinner shows for both refresh and next-page loads and is hidden in either callback.
        // A reply with a non-200 result still hides it, because the success callback clears it
        // before handler parses the reply.
        layout.setRefreshing(true);

        Logger.i("SdShotsFragment", "getHuntFile=" + params.toString());
        // Callbacks may arrive after the fragment is gone, so each one checks isAdded and
        // isDetached before touching views.
        FenrofenUser.getInstance().getPrtpDeviceController().getHuntFile(params.toString(), 200106, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String domResult) {
                if (!isAdded() || isDetached()) {
                    return;
                }
                isRefresh1 = isRefresh;
                // Parsing is handed to handler with what 100 instead of being done here. handler
                // is nulled in onDestroy, and after that the reply is dropped.
                if (handler != null) {
                    Message msg = Message.obtain();
                    msg.what = 100;
                    msg.obj = domResult;
                    handler.sendMessage(msg);
                }
                Logger.i("huntingx PPSuccessHandler",domResult);


                layout.setRefreshing(false);
            }

            @Override
            public void PPFailureError(String errorInfo) {
                // The cursor rollback runs before the isAdded check, so the cursor is corrected
                // even when the fragment is no longer attached.
                if (!isRefresh) {
                    prtpStart -= maxCount;
                }
                if (!isAdded() || isDetached()) {
                    return;
                }

                layout.setRefreshing(false);
                showToast(getString(R.string.toast_fail));
                Logger.i("huntingx PPFailureError","");

            }
        });
    }

    //创建一个Handler类对象，用于处理消息
    private Handler handler = new Handler(new Handler.Callback() {
        // Bound to the Looper of the thread that constructs the fragment, this callback parses and
        // applies every listing reply. It reads isRefresh1 to choose between replacing the list
        // and appending to it.
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 100) {
                String obj = (String) msg.obj;
                //解析JSON字符串
                JSONObject jsonObject = JSON.parseObject(obj);
                // 判断返回结果是否为200，即操作成功
                int result = jsonObject.getIntValue("result");
                Logger.i("SdShotsFragment", "get hunt sd card files=" + obj + " " + result);

                //如果操作失败，显示提示信息
                if (result != 200) {
                    // A failed next-page reply rolls the cursor back, just as the failure callback
                    // does. The empty-state text is shown in every failure case. Codes 203 and 204
                    // pick specific messages; any other code keeps whatever text the view already
                    // holds.
                    if (!isRefresh1) {
                        prtpStart -= maxCount;
                    }
                    ivPicNone.setVisibility(View.VISIBLE);

                    if (result == 203) {
                        ivPicNone.setText(R.string.camera_setting_sdcard_error);

                    } else if (result == 204) {
                        ivPicNone.setText(R.string.camera_setting_no_sdcard);
                    }
                    //结束方法
                    return true;
                }
                //提取JSON数据中的各个字段
                int start = jsonObject.getIntValue("seq");
                // seq in the reply is the sequence of the first returned file. It is used, instead
                // of prtpStart, as the running index that goes into each item's path.
                int count = jsonObject.getIntValue("nfiles");
                jsonObject.getIntValue("year");
                //下拉刷新
                if (isRefresh1) {
                    //没有文件
                    if (count <= 0) {
                        // A refresh that reports zero files clears the grid and shows the no-files
                        // text. pathList is left unchanged in this case.
                        ivPicNone.setVisibility(View.VISIBLE);
                        ivPicNone.setText(R.string.user_null_photo_video);
                        adapter.setDatas(new ArrayList<>());
                        return true;
                    } else {
                        ivPicNone.setVisibility(View.GONE);
                        //清空pathList的数据
                        if (pathList != null) {
                            // The dedupe list is cleared only on a refresh that returned files, so
                            // the new first page can add every name again.
                            pathList.clear();
                        }
                    }

                    //上拉加载
                } else {
                    // On a next-page load, a zero count marks the end. Later onLoadMore calls
                    // return before sending until a refresh clears isNoMore. prtpStart stays
                    // advanced until that refresh resets it.
                    if (count <= 0) {
                        //没有新的了
                        isNoMore = true;
                        return true;
                    }
                }

                JSONArray fileInfos = jsonObject.getJSONArray("files");

                // Stays null when the reply has a positive count but no files array. In that case
                // the adapter keeps its current data.
                ArrayList<FileInfo> fileInfoArrayList = null;
                if (fileInfos != null && fileInfos.size() != 0) {
                    //显示的数据集合
                    fileInfoArrayList = new ArrayList<>();
                    // A next page builds the full list from the adapter's current child items
                    // followed by the new ones. setDatas below is always handed this whole
                    // combined list.
                    if (!isRefresh1 && adapter.getChildFileInfos() != null && adapter.getChildFileInfos().size() > 0) {
                        //上拉加载时追加数据
                        fileInfoArrayList.addAll(adapter.getChildFileInfos());
                    }
                    for (int i = 0; i < fileInfos.size(); i++) {
                        JSONObject item = fileInfos.getJSONObject(i);
                        String recordName = item.getString("record_name");
                        String day = item.getString("day");

                        // A skipped duplicate still advances start, so the indexes of later files
                        // keep matching their position in the reply. With seq 50, the third file
                        // gets index 52 whether or not an earlier file was skipped.
                        if (pathList.contains(recordName)) {
                            start++;
                            continue;
                        }
                        pathList.add(recordName);
                        // 路径格式: https://prtp/record_name-skip
                        // record_name 是一段视频或一张图片的标识，skip 是它的索引
                        String path = "https://prtp/" + recordName + "-" + start;
                        // Download code gets the record name back from this path by cutting
                        // DELETE_PADDING characters and taking the text before the first hyphen.
                        FileInfo fileInfo = new FileInfo();
                        fileInfo.setPath(path);
                        fileInfo.setRecordName(recordName);

                        // day must hold at least eight characters. Characters 0–3, 4–5 and 6–7
                        // each get a localized unit appended. The joined string is both the
                        // displayed time and the section key. A shorter day string throws
                        // StringIndexOutOfBoundsException inside the handler.
                        String yearString = day.substring(0, 4) + getString(R.string.cloud_service_year_unit);
                        String monthString = day.substring(4, 6) + getString(R.string.cloud_service_month_unit);
                        String dayString = day.substring(6, 8) + getString(R.string.device_week_sunday_title);
                        fileInfo.setTime(yearString + monthString + dayString);

                        fileInfoArrayList.add(fileInfo);
                        start++;

                    }
                }
                // Sections are assigned over the whole combined list. Items already shown get
                // their number again from sectionMap, and a new date gets the next free number: if
                // two dates already hold 0 and 1, a third new date becomes 2.
                if (fileInfoArrayList != null && fileInfoArrayList.size() > 0) {
                    for (FileInfo fileInfo : fileInfoArrayList) {
                        String time = fileInfo.getTime();
                        if (!sectionMap.containsKey(time)) {
                            fileInfo.setSection(section);
                            sectionMap.put(time, section);
                            section++;
                        } else {
                            fileInfo.setSection(sectionMap.get(time));
                        }
                    }
                    Logger.i("huntingx","" + fileInfoArrayList.size());
                    Logger.i("huntingx", GsonUtil.toJson(fileInfoArrayList));
                    //设置适配器数据
                    adapter.setDatas(fileInfoArrayList);
                }
            }
            return false;
        }
    });


    /**
     * RecyclerView滑动监听
     */
    public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Remembers whether the last scroll moved toward the end of the list (dy > 0). A stop at
         * the bottom after scrolling back up therefore does not start a load.
         */
        private boolean isSlidingUpward = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The cast means the list's layout manager must be a LinearLayoutManager or a subclass
            // of it.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // 当前RecyclerView完全显示出来的最后一个的item的position
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // 当前状态为停止滑动状态SCROLL_STATE_IDLE时
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == (layoutManager.getItemCount() - 1) && isSlidingUpward) {
                // Loads only when scrolling has stopped, the last item is fully visible and the
                // last movement was toward the end.
                onLoadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 大于0向下滑动；小于0向上滑动
            isSlidingUpward = dy > 0;
        }

        /**
         * 滑动到底部时加载更多
         */
        public abstract void onLoadMore();
    }


    /**
     * Wires the select-all, download and delete controls. Download and delete read the adapter's
     * current child items at click time; an item counts as selected when its status is not 0.
     */
    private void clickBtn() {

        tvSelectAll.setOnClickListener(v -> {

            // Flips the flag and pushes the new state to the icon, label and adapter through
            // switchSelectAll.
            isSelectAll = !isSelectAll;
            switchSelectAll();

        });

        //下载
        ivDownload.setOnClickListener(v -> {
            List<FileInfo> childFileInfos = adapter.getChildFileInfos();
            // If nothing is selected (no items, or every status is 0), shows the unselected toast
            // and stops.
            if (childFileInfos == null || childFileInfos.size() <= 0 || !isPhotoSelect(childFileInfos)) {
                showToast(R.string.toast_unselect);
                return;
            }


            //设备未连接时不下载
            if (!FenrofenUser.getInstance().getPrtpDeviceController().isConnected()) {
                // A disconnected device or a false result from the storage permission check
                // returns silently. The progress dialog opens only after every check passes, and
                // downloadFilesByOrder closes it when its run ends, on success or error.
                return;
            }
            //检查并请求存储权限
            if (!FileUtil.checkAndRequestStoragePermission(getActivity())) {
                return;
            }
            startProgressDialog();
            //按顺序逐个下载
            downloadFilesByOrder(childFileInfos);

        });

        ivDelete.setOnClickListener(v -> {
            List<FileInfo> childFileInfos = adapter.getChildFileInfos();
            if (childFileInfos == null || childFileInfos.size() <= 0 || !isPhotoSelect(childFileInfos)) {
                showToast(R.string.toast_unselect);
                return;
            }
            // Deletion starts only from the confirm button; cancel just dismisses the dialog. The
            // child list read at click time is the one deleteFiles receives.
            CommonUtils.showDlg(getContext(), getString(R.string.alert_tips),
                    getString(R.string.alert_delete_file_sure), getString(R.string.com_ok),
                    (dialog, which) -> deleteFiles(dialog, childFileInfos)
                    , getString(R.string.com_cancel),
                    (dialog, which) -> dialog.dismiss(), true);
        });
    }


    private void downloadFiles(List<FileInfo> list) {

        List<Observable<Boolean>> observableList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStatus() != 0) {
                Logger.i("downloadFiles", "fileName:" + list.get(i).getPath());
                final int ind = i;
                Observable<Boolean> observable = Observable.create(emitter -> {
                    boolean isMp4 = list.get(ind).getPath().contains(".mp4");
                    String toDownloadKey = list.get(ind).getPath().substring(DELETE_PADDING).split("-")[0];

                    String[] fileName = new String[1];
                    String[] savePath = new String[1];
                    Uri[] uris = new Uri[1];
                    FenrofenUser.getInstance().getPrtpDeviceController().downloadSource(0, toDownloadKey, new PrtpDownloadCallback() {
                        @Override
                        public void onStart() {
                            int i = toDownloadKey.lastIndexOf('/');
                            savePath[0] = toDownloadKey.substring(i + 1);
                            fileName[0] = savePath[0].substring(0, savePath[0].length() - 4);
                            Logger.i("downloadFiles", "toDownloadKey: " + savePath[0] + " " + fileName[0]);

                            String RELATIVE_PATH = isMp4 ? Environment.DIRECTORY_DCIM + "/" + getString(R.string.android_app_name) :
                                    Environment.DIRECTORY_PICTURES + "/" + getString(R.string.android_app_name);


                            if (getActivity() == null) {
                                return;
                            }

                            ContentResolver resolver = getActivity().getContentResolver();
                            ContentValues values = new ContentValues();


                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                values.put(MediaStore.MediaColumns.RELATIVE_PATH, RELATIVE_PATH);
                                values.put(MediaStore.MediaColumns.TITLE, fileName[0]);
                                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName[0]);
                                values.put(MediaStore.MediaColumns.MIME_TYPE, isMp4 ? "video/mp4" : "image/jpeg");
                                values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                                values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());

                                Uri contentUri;
                                if (isMp4) {
                                    contentUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                                } else {
                                    contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                                }
                                uris[0] = resolver.insert(contentUri, values);

                            } else {


                                File directory = Environment.getExternalStoragePublicDirectory(isMp4 ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES);
                                File dir = new File(directory.getAbsolutePath() + "/" + getString(R.string.android_app_name));
                                if (!dir.exists()) {
                                    dir.mkdir();
                                }
                                File file = new File(dir, savePath[0]);


                                values.put(MediaStore.MediaColumns.TITLE, fileName[0]);
                                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName[0]);
                                values.put(MediaStore.MediaColumns.MIME_TYPE, isMp4 ? "video/mp4" : "image/jpeg");
                                values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

                                if (isMp4) {
                                    uris[0] = getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                } else {
                                    uris[0] = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                }


                            }


                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                            }
                        }

                        @Override
                        public void onDataCallback(int index, byte[] data) {
                            if (getActivity() == null) {
                                return;
                            }
                            try (ParcelFileDescriptor parcelFileDescriptor = getActivity().getContentResolver().openFileDescriptor(uris[0], "wa");
                                 FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor())) {
                                Logger.i("downloadFiles", "onDataCallback: " + uris[0].getPath() + " " + index);
                                fileOutputStream.write(data);
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            Logger.e("downloadFiles", "下载 ok..." + fileName[0]);
                            emitter.onNext(true);
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {
                            showToast(getString(R.string.save_fail));
                            Logger.e("downloadFiles", "下载 失败..." + msg);
                            FenrofenUser.getInstance().getPrtpDeviceController().stopDownloadSource(0, savePath[0]);
                            if (uris[0] != null && getActivity() != null) {
                                getActivity().getContentResolver().delete(uris[0], null, null);
                            }
                            Logger.e("downloadFiles", "删除掉了下载失败的文件" + savePath[0]);
                            emitter.onNext(true);
                        }
                    });

                });

                observableList.add(observable);
            }
        }

        downloadFilesDisposable = Observable.zip(observableList, objects -> true).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            Logger.i("downloadFilesDisposable", "success");
            stopProgressDialog();
            ToastUtils.getInstance().showToast(getString(R.string.save_success));

        }, throwable -> {
            Logger.e("downloadFilesDisposable", "error: " + throwable.getMessage());
            stopProgressDialog();
        });
    }

    /**
     * Downloads the selected items one after another on an io thread. The filter step starts a
     * device download for an item, then parks the thread until that item's onSuccess or onFail
     * releases it, so the next item starts only after the previous one ends. The filter keeps an
     * item only when it failed, so toList yields the failures and an empty list means every
     * selected file was saved. Items with status 0 return false with no download.
     */
    private void downloadFilesByOrder(List<FileInfo> list) {
        compositeDisposable.add(Observable.just(list).subscribeOn(Schedulers.io()).flatMap((Function<List<FileInfo>, ObservableSource<FileInfo>>) Observable::fromIterable)
                .filter(fileInfo -> {
                    // The io thread is captured so the device callbacks can unpark it from
                    // whichever thread they run on.
                    Thread curThread = Thread.currentThread();
                    boolean[] downloadSuccess = new boolean[]{false};
                    boolean[] writeFailed = new boolean[]{false};
                    // The wait loop checks downloadDone because park may return without a matching
                    // unpark. The loop parks again until a callback sets the flag.
                    AtomicBoolean downloadDone = new AtomicBoolean(false);
                    if (fileInfo.getStatus() != 0) {

                        // isMp4 decides both the target collection (video or image) and the MIME
                        // type; any other path is saved as a JPEG image.
                        boolean isMp4 = fileInfo.getPath().contains(".mp4");
                        String toDownloadKey = fileInfo.getPath().substring(DELETE_PADDING).split("-")[0];

                        // One-element arrays let onStart set values that the later callbacks read.
                        String[] fileName = new String[1];
                        String[] savePath = new String[1];
                        Uri[] uris = new Uri[1];
                        FenrofenUser.getInstance().getPrtpDeviceController().downloadSource(0, toDownloadKey, new PrtpDownloadCallback() {
                            @Override
                            public void onStart() {
                                int i = toDownloadKey.lastIndexOf('/');
                                // savePath is the key's last segment. fileName drops its last four
                                // characters (an extension such as .jpg) and appends the current
                                // time in milliseconds, so dir/CLIP1.mp4 becomes CLIP1-<millis>
                                // and repeated downloads of one file get distinct names. A segment
                                // shorter than four characters would throw here.
                                savePath[0] = toDownloadKey.substring(i + 1);

                                fileName[0] = savePath[0].substring(0, savePath[0].length() - 4) + "-" + System.currentTimeMillis();
                                Logger.i("downloadFilesByOrder", "toDownloadKey: " + savePath[0] + " " + fileName[0]);

                                String RELATIVE_PATH = isMp4 ? Environment.DIRECTORY_DCIM + "/" + getString(R.string.android_app_name) :
                                        Environment.DIRECTORY_PICTURES + "/" + getString(R.string.android_app_name);


                                // With no Activity, no media entry is created and uris[0] stays
                                // null.
                                if (getActivity() == null) {
                                    return;
                                }

                                ContentResolver resolver = getActivity().getContentResolver();
                                ContentValues values = new ContentValues();


                                // From Android 10 (Q), the entry is placed by RELATIVE_PATH under
                                // DCIM/<app name> for videos or Pictures/<app name> for images on
                                // the primary external volume. resolver.insert returns the Uri
                                // that the chunks are written to.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, RELATIVE_PATH);
                                    values.put(MediaStore.MediaColumns.TITLE, fileName[0]);
                                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName[0]);
                                    values.put(MediaStore.MediaColumns.MIME_TYPE, isMp4 ? "video/mp4" : "image/jpeg");
                                    values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                                    values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());

                                    Uri contentUri;
                                    if (isMp4) {
                                        contentUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                                    } else {
                                        contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                                    }
                                    uris[0] = resolver.insert(contentUri, values);

                                } else {


                                    // Before Q, the app-named folder in the public directory is
                                    // created if missing; mkdir creates only that last level. The
                                    // DATA column takes a path ending in the original savePath
                                    // name, while TITLE and DISPLAY_NAME carry the timestamped
                                    // name.
                                    File directory = Environment.getExternalStoragePublicDirectory(isMp4 ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES);
                                    File dir = new File(directory.getAbsolutePath() + "/" + getString(R.string.android_app_name));
                                    if (!dir.exists()) {
                                        dir.mkdir();
                                    }
                                    File file = new File(dir, savePath[0]);


                                    values.put(MediaStore.MediaColumns.TITLE, fileName[0]);
                                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName[0]);
                                    values.put(MediaStore.MediaColumns.MIME_TYPE, isMp4 ? "video/mp4" : "image/jpeg");
                                    values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                                    values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

                                    if (isMp4) {
                                        uris[0] = getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                    } else {
                                        uris[0] = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                    }


                                }


                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                                }
                            }

                            @Override
                            public void onDataCallback(int index, byte[] data) {
                                if (getActivity() == null) {
                                    return;
                                }
                                // Each chunk reopens the entry in "wa" (write, append) mode, so
                                // chunks land in arrival order; try-with-resources closes the
                                // descriptor and stream after every chunk. A failed write is only
                                // flagged, later chunks are still attempted, and onSuccess turns
                                // the flag into a failure.
                                try (ParcelFileDescriptor parcelFileDescriptor = getActivity().getContentResolver().openFileDescriptor(uris[0], "wa");
                                     FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor())) {
                                    Logger.i("downloadFilesByOrder", "onDataCallback: " + uris[0].getPath() + " " + index);
                                    fileOutputStream.write(data);
                                } catch (Exception e) {
                                    // 写入失败时记录下来，该文件按失败处理
                                    writeFailed[0] = true;
                                }
                            }

                            @Override
                            public void onSuccess() {
                                Logger.e("downloadFilesByOrder", "下载 ok..." + fileName[0]);
                                // A download the device reports as finished still counts as failed
                                // if any chunk failed to write. In that case the partial entry is
                                // deleted and the save-failure toast is shown.
                                downloadSuccess[0] = !writeFailed[0];
                                if (writeFailed[0]) {
                                    showToast(getString(R.string.save_fail));
                                    if (uris[0] != null && getActivity() != null) {
                                        getActivity().getContentResolver().delete(uris[0], null, null);
                                    }
                                }
                                downloadDone.set(true);
                                // downloadDone is set before unpark, so the woken loop sees the
                                // flag and exits instead of parking again.
                                LockSupport.unpark(curThread);
                            }

                            @Override
                            public void onFail(int errorCode, String msg) {
                                showToast(getString(R.string.save_fail));
                                Logger.e("downloadFilesByOrder", "下载 失败..." + msg);
                                // Asks the device to stop the transfer by savePath, removes the
                                // partly written entry and releases the waiting thread. The item
                                // stays in the failure list.
                                FenrofenUser.getInstance().getPrtpDeviceController().stopDownloadSource(0, savePath[0]);
                                if (uris[0] != null && getActivity() != null) {
                                    getActivity().getContentResolver().delete(uris[0], null, null);
                                }
                                Logger.e("downloadFilesByOrder", "删除掉了下载失败的文件" + savePath[0]);
                                downloadDone.set(true);
                                LockSupport.unpark(curThread);

                            }
                        });
                        // 等待当前文件下载结束后再处理下一个
                        try {
                            // The loop also exits if the thread is interrupted. downloadSuccess is
                            // then still false, so the item counts as failed.
                            while (!downloadDone.get() && !curThread.isInterrupted()) {
                                LockSupport.park(curThread);
                            }
                        } catch (Exception e) {
                            return true;
                        }

                        // true keeps the item in the failure list; only a file whose onSuccess ran
                        // with every chunk written before the unpark is dropped.
                        return !downloadSuccess[0];
                    }
                    return false;
                }).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(list1 -> {
                    stopProgressDialog();
                    // An empty list means no download failed; each failure has already shown its
                    // own toast.
                    if (list1.size() == 0) {
                        Logger.i("downloadFilesByOrder", "success");
                        ToastUtils.getInstance().showToast(getString(R.string.save_success));
                    }
                }, throwable -> {
                    // A stream error only closes the dialog, with no toast.
                    stopProgressDialog();
                }));

    }

    /**
     * 删除文件
     */
    private void deleteFiles(DialogInterface dialog, List<FileInfo> list) {
        // Only the record names of selected items are sent to the device. On success and on
        // failure alike, the result is posted to handler. There it closes progress, leaves edit
        // mode with an EditState(false, tag) event on RxBus and reloads from sequence 0; only
        // success shows a toast.
        dialog.dismiss();
        startProgressDialog();

        List<String> toDeleteList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStatus() != 0) {
                toDeleteList.add(list.get(i).getRecordName());
            }
        }
        //删除SD卡上的文件
        FenrofenUser.getInstance().deleteSdFiles(toDeleteList, 0, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // handler is nulled in onDestroy, so a reply that arrives after destruction is
                // dropped.
                if (handler == null) {
                    return;
                }
                handler.post(() -> {
                    stopProgressDialog();
                    showToast(getString(R.string.toast_delete_success));
                    RxBus.getInstance().post(new RxEvent.EditState(false, tagOnEditState));
                    getHuntSdFIle(true);
                });
            }

            @Override
            public void onFailed(int error, String msg) {
                if (handler == null) {
                    return;
                }
                handler.post(() -> {
                    stopProgressDialog();
                    RxBus.getInstance().post(new RxEvent.EditState(false, tagOnEditState));
                    getHuntSdFIle(true);
                });
            }
        });

    }

    /**
     * Returns true as soon as one item has a non-zero status and false for an empty list. The file
     * type is not checked.
     */
    public boolean isPhotoSelect(List<FileInfo> list) {
        for (FileInfo fileInfo : list) {
            if (fileInfo.getStatus() != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * 监听编辑状态
     */
    private void listenEditCancel() {
        // The subscription lives until onDestroy disposes it. Each EditState is applied on the
        // main thread: isShow picks the edit or normal layout, and the tag is kept for the events
        // posted after a delete.
        disposable = RxBus.getInstance().toObservable(RxEvent.EditState.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxEvent.EditState>() {
                    @Override
                    public void accept(RxEvent.EditState editState) throws Exception {
                        Logger.i("hunting", editState.isShow + "         isshow");
                        Logger.i("hunting", editState.tag + "         tag");
                        isEditStatus = editState.isShow;
                        tagOnEditState = editState.tag;
                        if (isEditStatus) {
                            showEditor();
                        } else {
                            showNoEditor(true);
                        }
                    }
                });
    }

    /**
     * 显示非编辑状态
     */
    private void showNoEditor(boolean isCancel) {
        // Hides both action bars, tells the adapter to leave edit mode with isCancel passed
        // through, and resets select-all. That reset also sends select status 0 to the adapter.
        layoutSelectAll.setVisibility(View.GONE);
        layoutDelete.setVisibility(View.GONE);
        adapter.refreshEditStatus(false, isCancel);
        resetSelectAll();
    }

    /**
     * 重置全选
     */
    private void resetSelectAll() {
        isSelectAll = false;
        switchSelectAll();
    }

    /**
     * 切换全选
     */
    private void switchSelectAll() {
        // This is the only place that pushes a select status to the adapter: 1 when select-all is
        // on, 0 when it is off. The icon and label switch to match.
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

    @Override
    public void onDestroy() {
        // Disposes the EditState and download subscriptions and nulls handler. Listing and delete
        // callbacks that arrive later find handler null and drop their results.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        if (downloadFilesDisposable != null) {
            downloadFilesDisposable.dispose();
        }
        if (handler != null) {
            handler = null;
        }
    }

    @Override
    public void showAllSelected() {
        // Updates only the flag, icon and label. Unlike switchSelectAll, it sends no select status
        // back to the adapter.
        isSelectAll = true;
        ivSelectAll.setImageResource(R.mipmap.icon_select_p);
        tvSelectAll.setText(getString(R.string.msg_alarm_detail_unselect_all));
    }

    @Override
    public void showAllNotSelected() {
        // Mirror of showAllSelected: clears the flag, so the next tap on the label selects
        // everything.
        isSelectAll = false;
        ivSelectAll.setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
        tvSelectAll.setText(getString(R.string.com_select_all));
    }

    @Override
    public void showEditor() {
        // Shows the delete bar and switches the adapter into edit mode; the select-all bar is not
        // made visible here.
        layoutDelete.setVisibility(View.VISIBLE);
        adapter.refreshEditStatus(true);
    }
}
