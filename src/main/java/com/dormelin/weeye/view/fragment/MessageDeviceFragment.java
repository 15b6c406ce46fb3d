/*
 * Shows one camera's or NVR channel's alarm messages, with a day strip, a month calendar, type and
 * AI filter chips, a call sub-tab, multi-select delete and mark-read, entry points to playback,
 * and a one-time tip that can tune the device's alarm interval and recording duration. The
 * presenter owns the list adapter, the message data and the filter state. The fragment turns taps
 * into presenter calls and gets results back through the MessageDeviceContract.View callbacks.
 * Reloads go through onRefresh or refreshMsgList. changeEditStatus enters multi-select mode, and
 * onResumeDelStatus is the one exit from it. The presenter is injected in onCreateView, so
 * initData and initView in onViewCreated can rely on it.
 */
package com.dormelin.weeye.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.entity.app_bean.SettingItemInfo;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.CommonDateUtils;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.view.FlowLayout;
import com.fenrofen.base.view.GuideNewCloudMessage1;
import com.fenrofen.base.view.GuideNewCloudMessage2;
import com.fenrofen.base.view.GuideNewCloudMessage3;
import com.fenrofen.base.view.pickerview.view.TimePickerView;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshBase;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshRecyclerView;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.loadmore.SimpleLoadMoreView;
import com.fenrofen.base.view.widget.CalendarDialogNew;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.VideoInfo;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.device.DaggerMessageDeviceComponent;
import com.dormelin.weeye.di.modules.device.MessageDeviceModule;
import com.dormelin.weeye.presenter.device.MessageDeviceContract;
import com.dormelin.weeye.presenter.device.MessageDevicePresenter;
import com.dormelin.weeye.view.AlarmMsgTypeSelectDialog;
import com.dormelin.weeye.view.activity.device.CloudShortVideoActivity;
import com.dormelin.weeye.view.adapter.AlertMsgDateAdapter;
import com.dormelin.weeye.view.adapter.MessageDeviceAdapterNew;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Serves as the contract view for MessageDevicePresenter and as a load-more and click listener.
 * List plumbing such as mListHelper, bindLoading, bindError and the paging hooks comes from
 * BaseRecyclerFragment.
 */
public class MessageDeviceFragment extends BaseRecyclerFragment<DeviceAlarmMessage> implements MessageDeviceContract.View, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private static final String TAG = "MessageDeviceFragment";

    /**
     * True from changeEditStatus entering multi-select until onResumeDelStatus leaves it. Filter,
     * date and delete actions check it so they can drop out of edit mode before reloading.
     */
    private boolean isEditStatus;
    @BindView(R.id.pull_to_refresh_view)
    public PullToRefreshRecyclerView mPullToRefreshListView;

    public View mFragmentView;

    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.date_title)
    TextView dateTitle;
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.edit)
    ImageView editTv;
    @BindView(R.id.cancel)
    TextView cancelTv;
    @BindView(R.id.select_all)
    TextView selectAllTv;
    @BindView(R.id.bottom_view)
    View bottomView;
    @BindView(R.id.ll)
    View layoutDate;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.fl_filter)
    FlowLayout flFilter;
    @BindView(R.id.tv_msg_type)
    TextView msgTypeTv;
    @BindView(R.id.ll_select_msg_type)
    View ll_select_msg_type;

    @BindView(R.id.v_call)
    View callV;
    @BindView(R.id.tv_all_call)
    TextView allCallTv;
    @BindView(R.id.tv_missed_call)
    TextView missedCallTv;
    @BindView(R.id.v1)
    View indicatorAllCall;
    @BindView(R.id.v2)
    View indicatorMissedCall;
    private Disposable refreshCloudStatusDisposable;
    private Disposable refreshMsgDisposable;
    private Disposable showNewCloudMessageGuideDisposable;
    /**
     * Guards the sticky guide event so the three-step guide is queued at most once for each
     * fragment instance.
     */
    private boolean hasShowNewCloudMessageGuide;
    /**
     * Built lazily by showMsgTypeSelectDialog. updateNewDeviceMsg sets it back to null so that the
     * next open builds it with the new device's event and AI type lists.
     */
    private AlarmMsgTypeSelectDialog dialog;

    /**
     * 日历
     */
    @BindView(R.id.rv_day)
    RecyclerView dayRecyclerView;
    /**
     * 日期显示条
     */
    private AlertMsgDateAdapter adapter;
    /**
     * Day shown by the strip and the month title. selectDate and the calendar dialog change this
     * same object in place, and the strip adapter was given it when constructed.
     */
    private Calendar currentCalendar;
    /**
     * 显示年月日
     */
    private TimePickerView timePickerView;
    /**
     * 选择年月日对话框
     */
    private CalendarDialogNew mCalendarDialog;

    @BindView(R.id.btn_delete)
    View btn_delete;
    /**
     * Number of rows ticked in edit mode, shown by showSelectCount. It becomes the adapter's data
     * count on select-all and returns to zero on cancel or on leaving edit mode.
     */
    private int selectCount;

    /**
     * Position last opened by startPlay, or -1 when none has been opened. onResume rebinds that
     * row so its new read state is drawn.
     */
    private int refreshPosition = -1;

    /**
     * Load-more status saved on entering edit mode. enablePullAndLoadMoreForEdit hands it back to
     * the adapter when loading is re-enabled.
     */
    private int loadMoreEndBeforeEdit = 0;
    private CustomDialog mAlarmDialog;

    /**
     * Parameters read from the device for the optimization tip. setAlarmFrequency writes the new
     * interval into it after a successful change, and showSuccessDialog reads it.
     */
    private DeviceParams mDeviceParams;

    @BindView(R.id.selected_count)
    TextView selectedCountTv;

    private String deviceId;
    private CameraInfo cameraInfo;
    /**
     * Set when the optimization changed the interval or the duration. showOptimization shows the
     * success dialog only when at least one of them is true.
     */
    private boolean setFrequency;
    private boolean setDuration;

    /**
     * Day keys from the presenter's last showAlertMsgHas call, merged into the dots of the
     * calendar dialog when it opens.
     */
    private List<String> dateDotList;

    @BindView(R.id.guide_view3)
    View guide_view3;

    private View selectTypeView;

    @Inject
    MessageDevicePresenter presenter;

    private Dialog mPop;
    /**
     * Select-all toggle in edit mode. It also decides whether mark-read updates the database by
     * date or by the selected items.
     */
    private boolean selectFlag;

    /**
     * Main-looper handler used for the delayed guide and for the delayed re-enable of refresh and
     * load more.
     */
    Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Stores the message status under the "msg" key. onViewCreated passes these arguments to the
     * presenter through initData.
     */
    public static MessageDeviceFragment newInstance(DeviceMessageStatus msg) {
        MessageDeviceFragment fragment = new MessageDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    private DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
        dialog.dismiss();
    };

    /**
     * Confirming the tip runs the interval-then-duration optimization with the parameters fetched
     * by getDeviceParams.
     */
    private DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
        dialog.dismiss();
        optimizationFrequency(mDeviceParams);
    };



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // CustomUiManager inflates the layout. Injection runs before ButterKnife binding and
        // before onViewCreated, so every later lifecycle step can call the presenter.
        mFragmentView = CustomUiManager.setMsgDeviceView(this, inflater);
        DaggerMessageDeviceComponent.builder().messageDeviceModule(new MessageDeviceModule(this)).build().inject(this);
        ButterKnife.bind(this, mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(getContext(), getArguments());
        initView();
    }


    /**
     * Switches the fragment to another device's messages. It returns at once when detached,
     * because the views may be gone. It closes and discards the filter dialog, resets the event
     * filter to -1 (all) and clears the AI filters, rebuilds the chips and call tab, leaves edit
     * mode, then lets the presenter load the new device and retitles the page.
     */
    public void updateNewDeviceMsg(DeviceMessageStatus msg) {
        Logger.i("updateNewDeviceMsg", "isDetached:" + isDetached());
        if (isDetached()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        msgTypeTv.setText(R.string.alarm_all);
        presenter.setCurEventType(-1);
        presenter.getCurAiTypeList().clear();
        initFilter();
        showHideCallTab();
        if (isEditStatus) {
            changeEditStatus(false);
        }
        presenter.updateNewDeviceMsg(msg);
        titleTv.setText(CommonUtils.getNvrChannelName(requireActivity(), presenter.getMsgInfo()));
    }


    /**
     * Wires both refresh gestures, the day strip and the default non-edit layout. It must run
     * after initData because the title and filters read presenter state.
     */
    public void initView() {

        Rect bounds = new Rect();
        TextPaint paint = selectAllTv.getPaint();
        paint.getTextBounds("", 0, 0, bounds);
        int width1 = bounds.width();
        paint.getTextBounds("", 0, 0, bounds);
        int width2 = bounds.width();
        // Takes room for the side buttons off the screen width on both sides of the title: the
        // wider measured width plus 25dp, doubled.
        int max = width1 > width2 ? (width1 + DisplayUtil.dpToPx(getActivity(), 25)) : (width2 + DisplayUtil.dpToPx(getActivity(), 25));
        titleTv.setMaxWidth(Constant.width - max * 2);
        titleTv.setTypeface(null, Typeface.BOLD);
        titleTv.setText(CommonUtils.getNvrChannelName(requireActivity(), presenter.getMsgInfo()));
        setRecyclerViewRefreshMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setLastUpdatedLabel(CommonDateUtils.getRefreshDate());
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                onNextPage();
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MessageDeviceFragment.this.onRefresh();
            }
        });

        currentCalendar = Calendar.getInstance();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dayRecyclerView.setLayoutManager(layoutManager);
        // Tapping a day stores it in the presenter, leaves edit mode without clearing the adapter
        // selection, and reloads from the first page.
        adapter = new AlertMsgDateAdapter(currentCalendar, getActivity(), calendar -> {
            presenter.setCalendar(calendar);
            onResumeDelStatus(false);
            onRefresh();
        });
        dayRecyclerView.setAdapter(adapter);
        refreshDay();
        setDateTitle(currentCalendar);

        //设置默认情况下的多选显示
        showUnEditStatus();
        showSelectCount();

        initFilter();
        initCallTab();
        registerEvent();
    }

    /**
     * Subscribes to three RxBus events. All three disposables are released in onDestroy.
     */
    private void registerEvent() {
        refreshCloudStatusDisposable = RxBus.getInstance()
                .toObservable(RxEvent.RefreshCloudStatus.class)
                .subscribe(cloudStatus -> {
                    // Sets cloud status 3 on the current camera when the event's serial number
                    // matches. startPlay reads that status to pick playback type 2.
                    if (cloudStatus.sn.equals(presenter.getCameraInfo().getSnNum())) {
                        presenter.getCameraInfo().setCloudStatus(3);
                    }
                });

        refreshMsgDisposable = RxBus.getInstance()
                .toObservable(RxEvent.RefreshMsgList.class)
                .subscribe(refresh -> onRefresh());

        // The subscription is sticky, so an event posted before this fragment subscribed is still
        // delivered. The flag and the 300 ms post on the main handler queue the guide once.
        showNewCloudMessageGuideDisposable = RxBus.getInstance()
                .toObservableSticky(RxEvent.ShowNewCloudMessageGuide.class)
                .subscribe(showMessageGuide -> {
                    if (!hasShowNewCloudMessageGuide) {
                        hasShowNewCloudMessageGuide = true;
                        handler.postDelayed(() -> showNewCloudMessageGuide(showMessageGuide), 300);
                    }
                });

    }

    //显示新的云录像卡片新手指引，有三步
    private void showNewCloudMessageGuide(RxEvent.ShowNewCloudMessageGuide showMessageGuide) {
        // Skips when the fragment is no longer attached or either target view is null. The seen
        // flag is stored before the camera check, so a missing camera still suppresses later tips.
        // Device type 15 starts at step 2 and skips the play-button step.
        if (isAdded() && !isDetached()) {
            View playView = showMessageGuide.playView;
            View imgView = showMessageGuide.imgView;
            if (playView == null || imgView == null) {
                return;
            }
            MMKVUtil.setData("TIP_NEW_CLOUD_MESSAGE", true);//用户已经看过了，不再提示

            if (presenter.getCameraInfo() == null) {
                return;
            }
            int devTypeId = presenter.getCameraInfo().getDevTypeID();

            if (presenter.getCameraInfo().getDevTypeID() == 15) {
                showNewCloudMessageGuide2(devTypeId, imgView);
                return;
            }
            showNewCloudMessageGuide1(devTypeId, playView, imgView);
        }
    }

    //新手指引，1点击云播放，2点击图片，3点击右上角消息多选
    private void showNewCloudMessageGuide1(int devTypeId, View playView, View imgView) {
        // Step one highlights the play view. Dismissing it opens step two, so the steps run in
        // sequence through the onDismiss callbacks.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(playView)
                .setAlpha(200)
                .setHighTargetPadding(10)
                .setHighTargetGraphStyle(1);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showNewCloudMessageGuide2(devTypeId, imgView);
            }
        });
        builder.addComponent(new GuideNewCloudMessage1(devTypeId));
        Guide guide = builder.createGuide();
        guide.show(requireActivity());
    }

    private void showNewCloudMessageGuide2(int devTypeId, View imgView) {
        // Step two highlights the image with 5dp rounded corners and opens step three when
        // dismissed.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(imgView)
                .setAlpha(200)
                .setHighTargetCorner(DisplayUtil.dpToPx(requireActivity(), 5))
                .setHighTargetPadding(10)
                .setHighTargetGraphStyle(0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showNewCloudMessageGuide3(devTypeId);
            }
        });
        builder.addComponent(new GuideNewCloudMessage2(devTypeId));
        Guide guide = builder.createGuide();
        guide.show(requireActivity());
    }

    private void showNewCloudMessageGuide3(int devTypeId) {
        // The last step targets guide_view3 without overlaying the target and chains nothing
        // further.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(guide_view3)
                .setOverlayTarget(false)
                .setAlpha(200);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {

            }
        });
        builder.addComponent(new GuideNewCloudMessage3(devTypeId));
        Guide guide = builder.createGuide();
        guide.show(requireActivity());
    }

    /**
     * Rebuilds the whole chip row from presenter state on every call. It adds at most one chip for
     * the current event type, because the loop breaks after the first match and adds none for -1,
     * then one chip for each selected AI type. Each chip's click removes only its own filter,
     * rebuilds the row, updates the call tab, leaves edit mode and reloads.
     */
    private void initFilter() {
        if (selectTypeView == null) {
            // Looked up once from the root view. getView() exists only after onCreateView, so this
            // method cannot run before the view is created.
            selectTypeView = getView().findViewById(R.id.iv_select_type);
        }
        List<View> viewList = new ArrayList<>();
        //显示报警来源
        for (int i = 0; i < presenter.getEventTypeList().size(); i++) {
            int type = ((AlarmMsgTypeSelectDialog.AlarmMsgType) presenter.getEventTypeList().get(i)).getType();
            if (type == presenter.getCurEventType() && type != -1) {
                RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_filter_ai_tag, flFilter, false);
                ImageView ivTag = itemView.findViewById(R.id.iv_tag);
                ivTag.setImageResource(((AlarmMsgTypeSelectDialog.AlarmMsgType) presenter.getEventTypeList().get(i)).getIconResId());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.setCurEventType(-1);
                        initFilter();
                        showHideCallTab();
                        if (isEditStatus) {
                            onResumeDelStatus(false);
                        }
                        refreshMsgList();
                    }
                });
                viewList.add(itemView);
                break;
            }
        }
        //ai标签
        for (int i = 0; i < presenter.getCurAiTypeList().size(); i++) {
            int type = (Integer) presenter.getCurAiTypeList().get(i);
            int iconRestId = -1;
            // AI types 0 to 7 map in order to fixed icons. For example, type 5 shows the
            // package-come icon.
            if (type == 0) {
                iconRestId = R.mipmap.ic_message_ai_filter_person;
            } else if (type == 1) {
                iconRestId = R.mipmap.ic_message_ai_filter_pet;
            } else if (type == 2) {
                iconRestId = R.mipmap.ic_message_ai_filter_car_come;
            } else if (type == 3) {
                iconRestId = R.mipmap.ic_message_ai_filter_car_stay;
            } else if (type == 4) {
                iconRestId = R.mipmap.ic_message_ai_filter_car_go;
            } else if (type == 5) {
                iconRestId = R.mipmap.ic_message_ai_filter_package_come;
            } else if (type == 6) {
                iconRestId = R.mipmap.ic_message_ai_filter_package_stay;
            } else if (type == 7) {
                iconRestId = R.mipmap.ic_message_ai_filter_package_go;
            }
            RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_filter_ai_tag, flFilter, false);
            ImageView ivTag = itemView.findViewById(R.id.iv_tag);
            ivTag.setImageResource(iconRestId);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Integer.valueOf makes List.remove treat the type as a value rather than an
                    // index. With list [3, 5], removing type 5 leaves [3]; a plain remove(5) would
                    // instead target index 5.
                    presenter.getCurAiTypeList().remove(Integer.valueOf(type));
                    initFilter();
                    showHideCallTab();
                    if (isEditStatus) {
                        onResumeDelStatus(false);
                    }
                    refreshMsgList();
                }
            });
            viewList.add(itemView);
        }
        flFilter.setNeedFeed(false);
        flFilter.setItemList(viewList);
        flFilter.setExpand(true);
    }

    private void initCallTab() {
        // Each tab ignores a click when it is already selected, which avoids a pointless reload.
        // Otherwise it stores the index, reloads and restyles.
        allCallTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.getCurCallTabIndex() == 0) {
                    return;
                }
                presenter.setCurCallTabIndex(0);
                onRefresh();
                showHideCallTab();
            }
        });
        missedCallTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.getCurCallTabIndex() == 1) {
                    return;
                }
                presenter.setCurCallTabIndex(1);
                onRefresh();
                showHideCallTab();
            }
        });
        showHideCallTab();
    }

    private void showHideCallTab() {
        // The call-tab row is visible only when the event filter is 0. The selected tab gets 18sp
        // text and its indicator; the other tab gets 14sp and an invisible indicator.
        if (presenter.getCurEventType() == 0) {
            //显示呼叫消息列表tab
            if (presenter.getCurCallTabIndex() == 0) {
                allCallTv.setSelected(true);
                missedCallTv.setSelected(false);
                allCallTv.setTextSize(18f);
                missedCallTv.setTextSize(14f);
                indicatorAllCall.setVisibility(View.VISIBLE);
                indicatorMissedCall.setVisibility(View.INVISIBLE);
            } else {
                allCallTv.setSelected(false);
                missedCallTv.setSelected(true);
                allCallTv.setTextSize(14f);
                missedCallTv.setTextSize(18f);
                indicatorAllCall.setVisibility(View.INVISIBLE);
                indicatorMissedCall.setVisibility(View.VISIBLE);
            }
            callV.setVisibility(View.VISIBLE);
        } else {
            //隐藏呼叫消息列表tab
            callV.setVisibility(View.GONE);
        }
    }

    private void showEditStatus() {

        // Only this method sets edit mode to true. It hides the date row, the strip, and the back
        // and edit buttons, and shows cancel, select-all and the bottom action bar.
        isEditStatus = true;
        layoutDate.setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);
        cancelTv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.GONE);
        editTv.setVisibility(View.GONE);
        selectAllTv.setVisibility(View.VISIBLE);
        dayRecyclerView.setVisibility(View.GONE);
    }

    private void showUnEditStatus() {

        // Reverses showEditStatus except for the edit button. onResumeDelStatus sets that button
        // from whether data exists. This method leaves isEditStatus unchanged.
        backIv.setVisibility(View.VISIBLE);
        layoutDate.setVisibility(View.VISIBLE);
        cancelTv.setVisibility(View.GONE);
        selectAllTv.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        dayRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Runs a full reload: the base refresh, the first page of messages, and the presenter's
        // days-with-messages query, whose result later arrives at showAlertMsgHas.
        super.onRefresh();
        refreshMsgList();
        presenter.getAlertMsghas();
    }

    private void refreshMsgList() {
        setRecyclerViewRefreshMode(PullToRefreshBase.Mode.BOTH);
        // Resets the adapter's load-more state before asking for the first page. The first page
        // passes false, while postDeviceAlarmMessageData passes true for the next page. The swipe
        // spinner stays until onRefreshComplete.
        getListAdapter().resetLoadMore();
        refreshLayout.setRefreshing(true);
        presenter.postDeviceAlarmMessageData(false);
    }

    ///////////////////////////
    //消息筛选

    @OnClick(R.id.ll_select_msg_type)
    public void onMsgTypeSelectClick() {
        showMsgTypeSelectDialog();
    }

    private void showMsgTypeSelectDialog() {
        // Does nothing without camera info. The dialog is created once with an empty selection and
        // the presenter's type lists, and each show syncs it to the current filter. A choice is
        // applied the same way as a chip removal: store it, rebuild the chips and tab, leave edit
        // mode, reload.
        if (presenter.getCameraInfo() == null) {
            return;
        }
        if (dialog == null) {
            dialog = new AlarmMsgTypeSelectDialog(getContext(), new AlarmMsgTypeSelectDialog.onMsgTypeSelectedListener() {
                @Override
                public void onMsgTypeSelected(int curEventType, ArrayList<Integer> curAiTypeList) {
                    Logger.i("MessageFilter received", "curEventType=" + curEventType + " curAiTypeList=" + curAiTypeList);
                    MessageDeviceFragment.this.presenter.setCurEventType(curEventType);
                    MessageDeviceFragment.this.presenter.setCurAiTypeList(curAiTypeList);
                    initFilter();
                    showHideCallTab();
                    if (isEditStatus) {
                        onResumeDelStatus(false);
                    }
                    refreshMsgList();
                }
            });
            dialog.setCurMsgType(-1, new ArrayList<>());
            dialog.setEventTypeList(presenter.getEventTypeList());
            dialog.setAiTypeList(presenter.getAiTypeList());
        }
        if (!dialog.isShowing()) {
            dialog.setCurMsgType(presenter.getCurEventType(), presenter.getCurAiTypeList());
            dialog.show();
        }
    }

    @Override
    public void selectDate(Date date) {
        // Contract callback that moves the strip to a given date. The day becomes a zero-based
        // index: day 15 gives position 14, and the strip then scrolls to 17. The 50 ms post lets
        // notifyDataSetChanged lay out the strip before scrolling. It then leaves edit mode and
        // reloads both the list and the dot data.
        if (timePickerView != null && timePickerView.isShowing()) {
            timePickerView.dismiss();
        }
        currentCalendar.setTime(date);
        adapter.setSelectDate(currentCalendar);

        final int position = currentCalendar.get(Calendar.DAY_OF_MONTH) - 1;
        adapter.setSelectPosition(position);
        adapter.notifyDataSetChanged();
        dayRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dayRecyclerView.smoothScrollToPosition(position + 3);
            }

        }, 50);
        setDateTitle(currentCalendar);
        if (isEditStatus) {
            changeEditStatus(false);
        }
        presenter.setCalendar(currentCalendar);
        refreshMsgList();
        presenter.getAlertMsghas();
    }

    @Override
    public void showDeleteSuccessView(int type) {
        // Closes the progress dialog and shows the success toast. Type 1 also deletes the local
        // copy by date on a background task, toggles out of edit mode and reloads. Any other type
        // leaves edit mode with the selection cleared, reloads, and hides the edit button when no
        // rows remained.
        showLoadingView(getString(R.string.toast_wait), false);
        showToast(getString(R.string.toast_delete_success));
        if (type == 1) {
            new DeleteMessageTask().execute();
            changeEditStatus(false);
            onRefresh();
            return;
        }
        onResumeDelStatus(true);
        if (getDataSource() != null && getDataSource().size() > 0) {
            bindLoading();
            onRefresh();
        } else {
            bindLoading();
            onRefresh();
            editTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDeleteFailView() {
        showLoadingView(getString(R.string.toast_wait), false);
        showToast(getString(R.string.toast_fail));
    }

    @Override
    public void showHideFilterView(boolean show) {
        // Changes visibility only when it differs. It has no effect before initFilter has found
        // the view.
        if (isDetached()) {
            return;
        }
        if (selectTypeView != null) {
            int visibility = show ? View.VISIBLE : View.GONE;
            if (selectTypeView.getVisibility() != visibility) {
                selectTypeView.setVisibility(visibility);
            }
        }
    }

    @OnClick(R.id.ll)
    public void onSelectDateClick() {

        // Builds a new calendar dialog on each tap and dismisses any earlier one. The range starts
        // at year 1900, month 0, day 1 and ends one day (86,400,000 ms) after now. If any
        // exception occurs while building, it is printed and no dialog is shown.
        final Calendar minDate = Calendar.getInstance();
        minDate.set(1900, 0, 1);
        Calendar maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(maxDate.getTimeInMillis() + 1000 * 60 * 60 * 24);
        try {
            if (null != mCalendarDialog)
                mCalendarDialog.dismiss();
            mCalendarDialog = new CalendarDialogNew(this.getContext(),
                    new CalendarDialogNew.CalendarDayInterface() {
                        @Override
                        public void onConfirm(Date selectDate) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(selectDate);
                            // Calendar.equals compares the exact instant and the calendar
                            // settings. The early return therefore happens only when the picked
                            // Date has the same millisecond time as currentCalendar.
                            if (calendar.equals(currentCalendar)) {
                                //同一天点了确定，隐藏对话框
                                mCalendarDialog.dismiss();
                                return;
                            }
                            // Confirming another day updates the shared calendar, the strip and
                            // the title, leaves edit mode, and reloads.
                            MessageDeviceFragment.this.currentCalendar.setTime(selectDate);
                            adapter.setSelectDate(MessageDeviceFragment.this.currentCalendar);
                            MessageDeviceFragment.this.refreshDay();
                            MessageDeviceFragment.this.setDateTitle(MessageDeviceFragment.this.currentCalendar);
                            MessageDeviceFragment.this.onResumeDelStatus(false);
                            MessageDeviceFragment.this.onRefresh();
                        }

                        @Override
                        public void onMonthChanged(Calendar calendar, List<String> dotList) {
                            mCalendarDialog.setCanceledOnTouchOutside(true);

                            // The month key uses the yyyyMM pattern; a March calendar ends in
                            // "03". The key is parsed to an int for the presenter's cached-days
                            // lookup and sent unchanged in the server request.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM", Locale.CHINA);
                            String date = simpleDateFormat.format(calendar.getTime());
                            List<Integer> msgDays = presenter.getHasMsgDays(Integer.parseInt(date));
                            final List<String> fromCacheList = new ArrayList<>();
                            if (msgDays != null) {
                                for (int i = 0; i < msgDays.size(); i++) {
                                    int year = calendar.get(Calendar.YEAR);
                                    int month = calendar.get(Calendar.MONTH) + 1;
                                    int day = msgDays.get(i);
                                    // Zero-pads month and day so every key is yyyyMMdd. For
                                    // example, month 3 and day 7 become "03" and "07" after the
                                    // year.
                                    String monthStr = month < 10 ? "0" + month : month + "";
                                    String dayStr = day < 10 ? "0" + day : day + "";
                                    fromCacheList.add((year + monthStr + dayStr));
                                }
                            }

                            // The set drops duplicate day keys shared by the cache, the dialog's
                            // current dots and the server results.
                            final Set<String> set = new HashSet<>(fromCacheList);
                            Logger.i("CalendarDialogNew", "onMonthChanged fromCacheList=" + fromCacheList);
                            Logger.i("CalendarDialogNew", "onMonthChanged currentDotList=" + dotList);
                            set.addAll(dotList);

                            // When evt is 1 or more, getAlertListRed is asked about the shown
                            // month and result.msg is read as a string array. Otherwise
                            // getAlertMsgHas is asked about the whole device. A failure leaves the
                            // dots as they were.
                            if (presenter.getMsgInfo().getEvt() >= 1) {
                                FenrofenUser.getInstance().getAlertListRed(String.valueOf(presenter.getMsgInfo().getDeviceID()), date, new IBaseModelCallback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        try {
                                            ResponseData responseData = (ResponseData) o;
                                            BaseJSONArray jsonArray = new BaseJSONObject(responseData.getResult())
                                                    .optBaseJSONObject("result")
                                                    .optBaseJSONArray("msg");
                                            List<String> list = new ArrayList<>();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                list.add(jsonArray.get(i).toString());
                                            }
                                            set.addAll(list);
                                            mCalendarDialog.setDotList(new ArrayList<>(set));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailed(int code, String error) {

                                    }
                                });
                            } else {
                                // 更新当前dotList
                                FenrofenUser.getInstance().getAlertMsgHas(presenter.getMsgInfo().getDeviceID(), new IBaseModelCallback<List<String>>() {
                                    @Override
                                    public void onSuccess(List<String> dotList) {
                                        set.addAll(dotList);
                                        mCalendarDialog.setDotList(new ArrayList<>(set));
                                    }

                                    @Override
                                    public void onFailed(int code, String error) {

                                    }
                                });
                            }
                        }
                    });
            mCalendarDialog.setCanceledOnTouchOutside(true);
            List<String> dotList = new ArrayList<>();
            // Keys use currentCalendar's year and month for each cached day. They are then merged
            // with dateDotList from the last showAlertMsgHas.
            List<Integer> msgDays = presenter.getHasMsgDays(presenter.getOwner());
            if (msgDays != null) {
                for (int i = 0; i < msgDays.size(); i++) {
                    int year = currentCalendar.get(Calendar.YEAR);
                    int month = currentCalendar.get(Calendar.MONTH) + 1;
                    int day = msgDays.get(i);
                    String monthStr = month < 10 ? "0" + month : month + "";
                    String dayStr = day < 10 ? "0" + day : day + "";
                    dotList.add((year + monthStr + dayStr));
                }
            }

            final Set<String> set = new HashSet<>(dotList);
            if (dateDotList != null) {
                set.addAll(dateDotList);
            }


            mCalendarDialog.initCustomDialog(minDate, maxDate,
                    currentCalendar.get(Calendar.YEAR),
                    currentCalendar.get(Calendar.MONTH) + 1,
                    currentCalendar.get(Calendar.DAY_OF_MONTH),
                    new ArrayList<>(set));

            // Anchors the dialog window at the top with wrap-content height, a top slide animation
            // and a transparent background.
            Window dialogWindow = mCalendarDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.fromTopDialogAnim);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            mCalendarDialog.show();
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * 根据当前月，显示月的第几天，
     */
    private void refreshDay() {
        // Stores the calendar in the presenter, then selects and scrolls the strip to the day's
        // zero-based index; day 1 maps to 0.
        presenter.setCalendar(currentCalendar);
        final int position = currentCalendar.get(Calendar.DAY_OF_MONTH) - 1;
        adapter.setSelectPosition(position);
        adapter.notifyDataSetChanged();
        dayRecyclerView.smoothScrollToPosition(position);
    }

    private void setDateTitle(Calendar date) {
        Locale locale = Locale.CHINA;
        //设置年月的显示
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.com_format_ym), locale);
        String str = sdf.format(date.getTime());
        dateTitle.setText(str);
    }

    @Override
    public void onEmptyClick(boolean showLoading) {
        // Tapping the empty view shows loading and reloads from the first page.
        bindLoading();
        onRefresh();
    }

    @Override
    public void onNextPage() {
        // Runs the base paging hook, then requests the next page.
        super.onNextPage();
        postDeviceAlarmMessageData();
    }

    public void postDeviceAlarmMessageData() {
        // Bails out when the fragment is detached or has no context. With no network it shows the
        // error view instead of sending a request.
        if (isDetached()) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        final boolean isConnected = NetUtil.isConnected(context);
        if (!isConnected) {
            bindError(getString(R.string.toast_network_error));
            return;
        }
        refreshLayout.setRefreshing(true);
        presenter.postDeviceAlarmMessageData(true);
    }

    @Override
    protected RecyclerView getListView() {
        // The item animator is removed, so the notifyItemChanged and notifyDataSetChanged calls
        // after read or selection changes redraw rows without animation.
        RecyclerView recyclerView = mPullToRefreshListView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(null);
        return recyclerView;
    }

    @Override
    public void onListViewInitializedCallback() {
        // The adapter lives in the presenter. It gets the simple load-more footer, and reaching
        // the end of the list calls onNextPage.
        MessageDeviceAdapterNew adapter = presenter.getMessageDeviceAdapter();
        adapter.setRecyclerView(mPullToRefreshListView.getRefreshableView());
        SimpleLoadMoreView loadMoreView = new SimpleLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onNextPage();
            }
        }, mPullToRefreshListView.getRefreshableView());
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return presenter.getMessageDeviceAdapter();
    }

    @Override
    protected Drawable getEmptyDrawable() {
        return getResources().getDrawable(R.drawable.ic_error);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.toast_null_alert);
    }

    @Override
    @OnClick({R.id.edit, R.id.iv_back, R.id.cancel, R.id.select_all, R.id.pps_message_mark_btn, R.id.btn_delete})
    public void onClick(View v) {
        // cancel and edit share one case because changeEditStatus toggles: it enters edit mode
        // when out of it and leaves otherwise. Afterwards, for evt 1 or more on a camera where the
        // user is not master, the delete button is hidden.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cancel:
            case R.id.edit:
                changeEditStatus(true);
                if (null != presenter.getCameraInfo()) {
                    if (presenter.getMsgInfo().getEvt() >= 1) {
                        if (!presenter.getCameraInfo().isMaster()) {
                            btn_delete.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case R.id.select_all:
                // Flips selectFlag. When on, every row is selected (status 2) and the count
                // becomes the data count. When off, every row is cleared (status 1) and the count
                // is zero.
                selectFlag = !selectFlag;
                if (selectFlag) {
                    showSelectAllStatus();
                } else {
                    showCancelSelectAllStatus(true);
                }
                showSelectCount();
                break;
            case R.id.pps_message_mark_btn:
                onMessageMarkClick();
                break;
            case R.id.btn_delete:
                onMessageDetailDelClick();
                break;
        }
    }

    private void enablePullAndLoadMoreForEdit(boolean enable) {
        // Disabling is immediate. Re-enabling is posted 50 ms later and restores the load-more end
        // state saved in loadMoreEndBeforeEdit.
        if (enable) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setEnabled(true);
                    mListHelper.getListAdapter()
                            .setEnableLoadMore(true, loadMoreEndBeforeEdit);
                }
            }, 50);
        } else {
            refreshLayout.setEnabled(false);
            mListHelper.getListAdapter()
                    .setEnableLoadMore(false);
        }
    }

    private void showSelectAllStatus() {
        setSelectStatus(2);
        selectAllTv.setText(R.string.msg_alarm_detail_unselect_all);
        selectCount = presenter.getMessageDeviceAdapter().getDataCount();
    }

    private void showCancelSelectAllStatus(boolean isFromUser) {
        // With isFromUser false, only the label changes and the count is zeroed; the presenter is
        // not asked to clear the selection.
        if (isFromUser) {
            setSelectStatus(1);
        }
        selectAllTv.setText(R.string.com_select_all);
        selectCount = 0;
    }

    private void onMessageMarkClick() {
        // Requires a network connection. Rows are marked read in the adapter and in the database,
        // by date when select-all is on or by selected items otherwise. The change is then posted
        // to the server, and edit mode ends with the selection cleared.
        boolean isNetworkConnect = NetUtil.isConnected(getActivity());
        if (!isNetworkConnect) {
            showToast(getString(R.string.toast_network_error));
            return;
        }
        presenter.getMessageDeviceAdapter().setMarkRead("Y");
        if (selectFlag) {
            presenter.changeDbReadStatusByDate();
        } else {
            presenter.changeDbReadStatus();
        }
        presenter.getMessageDeviceAdapter().notifyDataSetChanged();
        presenter.onPostMarkAlertMsg();
        onResumeDelStatus(true);
    }

    @Override
    public void changeEditStatus(boolean needToClear) {
        // Ignored while the swipe spinner shows a reload in progress. onRefreshComplete clears the
        // spinner, after which toggling works again.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        if (!isEditStatus) {
            // Saved before load more is disabled, so the end or complete state can be restored
            // when edit mode ends.
            loadMoreEndBeforeEdit = presenter.getMessageDeviceAdapter().getLoadMoreStatus();
            enablePullAndLoadMoreForEdit(false);
            setDeleteStatus(1);
            presenter.getMessageDeviceAdapter().changeStatus(1);
            showEditStatus();
        } else {
            onResumeDelStatus(needToClear);
        }
        Rect bounds = new Rect();
        TextPaint paint = selectAllTv.getPaint();
        String cancel = isEditStatus ? getString(R.string.msg_alarm_detail_unselect_all) : "";
        String edit = isEditStatus ? getString(R.string.com_edit) : "";
        paint.getTextBounds(cancel, 0, cancel.length(), bounds);
        int width1 = bounds.width();
        paint.getTextBounds(edit, 0, edit.length(), bounds);
        int width2 = bounds.width();
        // For example, labels of 120px and 80px with 25dp at 75px give a max of 195, and 390px is
        // taken off Constant.width.
        int max = width1 > width2 ? (width1 + DisplayUtil.dpToPx(getActivity(), 25)) : (width2 + DisplayUtil.dpToPx(getActivity(), 25));
        titleTv.setMaxWidth(Constant.width - max * 2);
        titleTv.setTypeface(null, Typeface.BOLD);
        titleTv.setText(CommonUtils.getNvrChannelName(requireActivity(), presenter.getMsgInfo()));
    }

    private void onMessageDetailDelClick() {
        // An empty selection only shows a toast. Otherwise the confirm dialog opens, and
        // confirming it leads to onOkClick.
        List<DeviceAlarmMessage> selectList = presenter.getMessageDeviceAdapter().getSelectDeviceList();
        if (selectList.size() == 0) {
            showToast(getString(R.string.toast_unselect));
            return;
        }
        onDelPop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is torn down when the fragment detaches, before onDestroy disposes the
        // subscriptions.
        presenter.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes each RxBus subscription so that events arriving after destruction do not touch
        // the views or the presenter.
        if (refreshCloudStatusDisposable != null) {
            refreshCloudStatusDisposable.dispose();
        }
        if (refreshMsgDisposable != null) {
            refreshMsgDisposable.dispose();
        }
        if (showNewCloudMessageGuideDisposable != null) {
            showNewCloudMessageGuideDisposable.dispose();
        }
    }


    @Override
    protected void setRefreshHint() {

        super.setRefreshHint();
        if (null != mPullToRefreshListView) {
            setRefreshHint(mPullToRefreshListView);
            setLoadHints(mPullToRefreshListView);
        }
    }

    public void setDeleteStatus(int status) {
        // Status 0 returns the adapter to normal display; any other value puts the adapter into
        // edit display.
        if (status == 0) {
            presenter.getMessageDeviceAdapter().setEditStatus(false);
            setRecyclerViewRefreshMode(PullToRefreshBase.Mode.BOTH);
        } else {
            presenter.getMessageDeviceAdapter().setEditStatus(true);
            setRecyclerViewRefreshMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    private void setRecyclerViewRefreshMode(PullToRefreshBase.Mode mode) {
        if (null != mPullToRefreshListView) {
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    public void setSelectStatus(int status) {
        presenter.setSelectStatus(status);
    }

    @Override
    public void startPlay(int position, long historyEvent) {
        DeviceAlarmMessage msg = (DeviceAlarmMessage) getDataSource().get(position);
        CameraInfo info = presenter.getCameraInfo();
        Bundle bundle = new Bundle();
        if ((info.getCloudStatus() == 3 && !info.isAsFriend()) ||
                (presenter.getMsgInfo().getEvt() >= 1 && !info.isAsFriend() && info.getCloudEndTime() > System.currentTimeMillis()))
        {
            FenrofenUser.getInstance().setCameraInfo(info);
            bundle.putInt("type", 2);
        } else if (info.getCloudStatus() == 3 || FenrofenDeviceUtil.isSupportSdCard(info) || info.getNvrChannelId() > 0) {
            bundle.putInt("type", 1);
            // On the type 1 path, a camera with an empty relay license and device type 4 or 5 is
            // also sent a remote wake-up, and the result is ignored.
            if (info.getRelayLicenseID().isEmpty() && (info.getDevTypeID() == 4 || info.getDevTypeID() == 5)) {
                FenrofenUser.getInstance().remoteWakeUp(presenter.getCameraInfo().getDeviceID(), new IResultCallback() {
                    @Override
                    public void onError(int p0, String p1) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        } else {
            bundle.putInt("type", 2);
        }
        bundle.putLong("historyEventEnable", historyEvent);
        bundle.putBoolean("isFromMessage", true);
        bundle.putString("time", msg.getCreateDate());
        bundle.putSerializable("cameraInfo", info);
        ARouterUtil.goActivity("/app/device/single/video/activity", bundle);
        ((DeviceAlarmMessage) getDataSource().get(position)).setIsRead("Y");
        // The row is marked read in memory now, remembered so onResume can rebind it, and its read
        // state is saved through the presenter.
        refreshPosition = position;
        presenter.changeDbStatus(msg);
    }

    @Override
    public void startPlayCloudShorVideo(int position) {
        // Opens the cloud short-video screen with the message, its video list and duration. It
        // also passes whether the cloud service is still active, meaning the end time is later
        // than now.
        DeviceAlarmMessage msg = (DeviceAlarmMessage) getDataSource().get(position);
        List<VideoInfo> videoTmpList = msg.getVideoUrl();
        //视频时长通过DeviceAlarmMessage传过去
        int videoDuration = msg.getVideoDuration();
        CameraInfo info = presenter.getCameraInfo();
        Intent intent = new Intent();
        intent.setClass(getActivity(), CloudShortVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("time", msg.getCreateDate());
        bundle.putSerializable("cameraInfo", info);
        bundle.putSerializable("videoInfoList", (Serializable) videoTmpList);
        bundle.putSerializable("deviceAlarmMessage", msg);
        bundle.putInt("videoDuration", videoDuration);
        long cloudEndTime = info.getCloudEndTime();
        long nowTime = System.currentTimeMillis();
        bundle.putBoolean("isCloudServiceEnable", cloudEndTime > nowTime);
        // isNeedCache is always true after the first row. For the first row it is true only when
        // CommonUtils.getTime of the creation date is greater than 60.
        if (position > 0) {
            bundle.putBoolean("isNeedCache", true);
        } else {
            long time = CommonUtils.getTime(msg.getCreateDate());
            Logger.i("diffTime", time + "");
            bundle.putBoolean("isNeedCache", time > 60);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void bindErrorView(String errorInfo) {
        super.bindError(errorInfo);
    }

    @Override
    public void selectItemView(View v, int position) {
        // A delMsgFlag of 1 means unticked and 2 means ticked. Each tap flips the flag, swaps the
        // icon and adjusts selectCount by one; for example, ticking three rows and then unticking
        // one leaves 2.
        ImageView imageSelect = v.findViewById(R.id.select_img);
        DeviceAlarmMessage msg = (DeviceAlarmMessage) getDataSource().get(position);
        if (msg.getDelMsgFlag() == 1) {
            imageSelect.setImageResource(R.drawable.icon_alert_selected);
            msg.setDelMsgFlag(2);
            selectCount++;
        } else {
            msg.setDelMsgFlag(1);
            imageSelect.setImageResource(R.drawable.icon_alert_no_select);
            selectCount--;
        }
        showSelectCount();
        presenter.getMessageDeviceAdapter().isSelectAll();
    }

    private void showSelectCount() {
        selectedCountTv.setText(getString(R.string.msg_alarm_detail_selected) + selectCount);
    }

    @Override
    public void bindEmptyView() {
        // Only acts while the fragment is added. It shows the empty text, hides the edit button
        // and returns the adapter to normal display.
        if (isAdded()) {
            bindEmpty(getString(R.string.toast_null_alert));
            editTv.setVisibility(View.GONE);
            setDeleteStatus(0);
        }
    }

    @Override
    public void showDeleteView(boolean show) {
        // Ignored while select-all is visible, that is, in edit mode. There, onResumeDelStatus
        // sets the edit button itself on exit.
        if (selectAllTv.getVisibility() == View.VISIBLE) {
            return;
        }
        editTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showLoadingView(String loadingInfo, boolean show) {
        if (show) {
            startProgressDialog(loadingInfo);
        } else {
            stopProgressDialog();
        }
    }

    @Override
    public void onRefreshComplete(boolean startRefresh, boolean isStartLoadMore, boolean hasMore) {
        // Ends both refresh indicators on every path. A load-more attempt maps to loadMoreFail;
        // otherwise hasMore maps to loadMoreEnd and its absence to loadMoreComplete.
        mPullToRefreshListView.onRefreshComplete();
        if (isStartLoadMore) {
            getListAdapter().loadMoreFail();
        } else {
            if (hasMore) {
                getListAdapter().loadMoreEnd();
            } else {
                getListAdapter().loadMoreComplete();
            }
        }
        refreshLayout.setRefreshing(false);
    }

    /*
     * 1.先看是否是分享的设备，如果是，不提示
     * 2.如果不是低功耗设备，不提示
     * 3.如果能力集不支持报警间隔或录像时长修改能力，不提示
     * 4.如果之前提示过，距离上次提示时间超过72小时才再次提示；从未提示过则直接提示
     */
    @Override
    public void showAlarmDialog(CameraInfo cameraInfo) {
        // cameraInfo is stored before the null check, so a null argument also clears it. Both
        // paths that pass the checks end in getDeviceParams, whose result decides whether the tip
        // appears. 72 hours is 259,200,000 ms, which still fits in int arithmetic.
        this.cameraInfo = cameraInfo;
        if (cameraInfo == null)
            return;

        if (cameraInfo.isShare())
            return;

        if (!FenrofenDeviceUtil.isLowPowerDevice(cameraInfo))
            return;

        if (!hasCapability())
            return;

        deviceId = cameraInfo.getDeviceID();
        if (PreferenceUtils.getInstance().init(getContext()).getShowAlarmDialog(deviceId)) {
            long time = PreferenceUtils.getInstance().getShowAlarmDialogTime(deviceId);
            if ((System.currentTimeMillis() - time) > (1000 * 60 * 60 * 72)) {
                getDeviceParams();
            }
        } else {
            getDeviceParams();
        }
    }

    @Override
    public void showPoints(List<Integer> datas) {
        // Passes the days that have messages to the strip adapter.
        adapter.updateHasMsgDays(datas);
    }

    @Override
    public void showAlertMsgHas(List<String> dotList) {
        // Keeps the day keys for the next calendar dialog and marks red dots on the strip.
        dateDotList = dotList;
        adapter.updateRedDot(dotList);
    }

    private void showTipDialog() {
        // The dialog is built on first use and shown again later. The shown flag and the current
        // time are saved on every call, so showAlarmDialog waits 72 hours before the next tip.
        if (mAlarmDialog == null) {

            mAlarmDialog = CommonUtils.showDlg(getContext(), getString(R.string.alert_message_oneclick_optimization),
                    getString(R.string.alert_message_optimization_des), getString(R.string.com_ok), positiveListener, getString(R.string.com_cancel), cancelListener, false);
        } else {
            mAlarmDialog.show();
        }
        PreferenceUtils.getInstance().setShowAlarmDialog(deviceId, true);
        PreferenceUtils.getInstance().setShowAlarmDialogTime(deviceId, System.currentTimeMillis());
    }

    /*
     * 先连接摄像机，拿到设备的参数
     */
    private void getDeviceParams() {
        // The controller is registered with FenrofenUser before connecting, and the parameters are
        // requested through FenrofenUser after a successful connection. The tip is posted to the
        // UI thread only when isNeedOptimization agrees and the activity still exists. Failures
        // are silent.
        FenrofenDeviceController controller = new FenrofenDeviceController(cameraInfo);
        FenrofenUser.getInstance().setController(controller);
        controller.startConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String p0) {
                FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
                    @Override
                    public void onSuccess(DeviceParams deviceParams) {
                        mDeviceParams = deviceParams;
                        if (isNeedOptimization(deviceParams)) {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(() -> showTipDialog());
                        }
                    }

                    @Override
                    public void onFailed(int p0, String p1) {

                    }

                });
            }

            @Override
            public void onFailed(String p0) {

            }
        });
    }

    /*
     * 判断能力集
     */
    private boolean hasCapability() {
        // True when either setting can be changed, because the optimization may adjust just one of
        // them.
        return FenrofenDeviceUtil.isSupportAlarmFrequency(cameraInfo) || FenrofenDeviceUtil.isSupportSdRecordingDuration(cameraInfo);
    }

    private boolean isNeedOptimization(DeviceParams deviceParams) {
        //报警间隔:当前间隔不是最后一个选项，可以提示
        boolean frequency = false;
        if (getContext() != null) {
            List<SettingItemInfo> frequencyList = CommonUtils.getAlarmFrequencyList(getContext(), cameraInfo);
            int value = deviceParams.getAlarmFrequency();
            for (int i = 0; i < frequencyList.size(); i++) {
                if (frequencyList.get(i).getValue() == value && i < frequencyList.size() - 1) {
                    //需要调到下一个
                    frequency = true;
                }
            }
        }
        //录像时长:录像时长不是第一个选项，可以提示
        boolean duration = false;
        if (getContext() != null) {
            List<SettingItemInfo> durationList = CommonUtils.getSdRecordDurationList(getContext(), cameraInfo);
            int value = deviceParams.getSdRecordDuration();
            for (int i = 0; i < durationList.size(); i++) {
                if (durationList.get(i).getValue() == value && i > 0) {
                    //需要调到上一个
                    duration = true;
                }
            }
        }
        Logger.i("tag","--->Optimization: " + (frequency || duration));
        return frequency || duration;
    }

    private void optimizationFrequency(DeviceParams deviceParams) {
        // Shows progress, then moves the interval to the next list entry, which is c when b is
        // current. The duration step runs after a successful interval write or directly when the
        // interval cannot change. Either way the chain ends in showOptimization.
        startProgressDialog();
        if (FenrofenDeviceUtil.isSupportAlarmFrequency(cameraInfo) && getContext() != null) {
            List<SettingItemInfo> frequencyList = CommonUtils.getAlarmFrequencyList(getContext(), cameraInfo);
            int value = deviceParams.getAlarmFrequency();
            for (int i = 0; i < frequencyList.size(); i++) {
                if (frequencyList.get(i).getValue() == value && i < frequencyList.size() - 1) {
                    //需要调到下一个
                    setFrequency = true;
                    Logger.i("tag","--->Optimization: 优化间隔");
                    setAlarmFrequency(frequencyList.get(i + 1));
                    return;
                }
            }
        }
        optimizationDuration(deviceParams);
    }

    private void setAlarmFrequency(SettingItemInfo info) {
        // On success, the new value is written into mDeviceParams before the duration step. On
        // failure, the chain stops and only the progress dialog closes.
        FenrofenUser.getInstance().setAlarmFrequency(info.getValue(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                mDeviceParams.setAlarmFrequency(info.getValue());
                optimizationDuration(mDeviceParams);
                Logger.i("tag","--->Optimization: 优化间隔成功");
            }

            @Override
            public void onFailed(int p0, String p1) {
                showOptimization(false);
                Logger.i("tag","--->Optimization: 优化间隔失败");
            }
        });
    }

    private void optimizationDuration(DeviceParams deviceParams) {
        // Moves the duration to the previous list entry; for a value at index 2, index 1 is
        // written. When no change applies or the capability is missing, the chain ends here with
        // showOptimization(true).
        if (FenrofenDeviceUtil.isSupportSdRecordingDuration(cameraInfo) && getContext() != null) {
            List<SettingItemInfo> durationList = CommonUtils.getSdRecordDurationList(getContext(), cameraInfo);
            int value = deviceParams.getSdRecordDuration();
            for (int i = 0; i < durationList.size(); i++) {
                if (durationList.get(i).getValue() == value && i > 0) {
                    //需要调到上一个
                    setDuration = true;
                    Logger.i("tag","--->Optimization: 优化时长");
                    setRecordingDuration(durationList.get(i - 1));
                    return;
                }
            }
            showOptimization(true);
        } else {
            showOptimization(true);
        }
    }

    private void setRecordingDuration(SettingItemInfo info) {
        // Keeps the current SD record type and sends only the new duration. It returns without a
        // call when no parameters were fetched.
        if (mDeviceParams == null)
            return;
        FenrofenUser.getInstance().setPlaybackRecordVideo(mDeviceParams.getSdRecordType(), info.getValue(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                Logger.i("tag","--->Optimization: 优化时长成功");
                showOptimization(true);
            }

            @Override
            public void onFailed(int p0, String p1) {
                Logger.i("tag","--->Optimization: 优化时长失败");
                showOptimization(false);
            }
        });
    }

    private void showOptimization(boolean end) {
        // Runs on the UI thread: it always stops the progress dialog, and shows the success dialog
        // only when the chain ended normally and something was changed.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                stopProgressDialog();
                if (end && (setFrequency || setDuration)) {
                    showSuccessDialog();
                }

            });
        }
    }

    private void showSuccessDialog() {
        // Builds HTML with one line for each changed setting, using values read from
        // mDeviceParams, followed by a grey reset hint. Html.fromHtml turns each <br> into a line
        // break.
        String frequencyStr = "";
        String durationStr = "";
        if (setFrequency) {
            frequencyStr = CommonUtils.getAlarmFrequencyTime(getContext(), cameraInfo, mDeviceParams.getAlarmFrequency());
            frequencyStr = getString(R.string.alert_message_alarm_changeinterval) + frequencyStr + "<br>";
        }
        if (setDuration) {
            durationStr = CommonUtils.getSdRecordDurationTime(getContext(), cameraInfo, mDeviceParams.getSdRecordDuration());
            durationStr = getString(R.string.alert_message_sdcard_time) + durationStr + "<br>";
        }
        String resetStr = "<font color=\"#999999\">" + getString(R.string.alert_message_oneclick_reset) + "</font>";
        Spanned show = Html.fromHtml(frequencyStr + durationStr + resetStr);
        CommonUtils.showDlg(getContext(), getString(R.string.alert_message_oneclick_success), show, getString(R.string.com_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                }, null, null, false);
    }


    /*
     * 1.如果是全选模式，按所选日期删除
     * 2.否则按选中的消息删除
     */
    private void onOkClick() {
        // The progress dialog stays up until showDeleteSuccessView or showDeleteFailView closes
        // it. The delete-by-date path uses the strip adapter's selected date.
        startProgressDialog(getString(R.string.alert_is_deleting));
        boolean isSelectAll = presenter.getMessageDeviceAdapter().isSelectAll();
        if (isSelectAll) {
            presenter.postDeleteDeviceServerMessage(adapter.getSelectDate().getTime());
        } else {
            presenter.postDeleteDeviceServerMessageByIndex();
        }
    }

    /**
     * Runs the presenter's local delete by date off the main thread. The result is unused.
     */
    class DeleteMessageTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            presenter.deleteAlertMsgByDate();
            return null;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Skips paging while the pull view is in PULL_FROM_START mode, so a pull-down does not
        // also request the next page.
        PullToRefreshBase.Mode currentMode = mPullToRefreshListView.getCurrentMode();
        if (!currentMode.equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
            onNextPage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            List alarmTypeList = (List) extras.getSerializable("alarmtype");
            getListAdapter().setNewData(alarmTypeList);
        }

        if (requestCode == 2100 && resultCode == Activity.RESULT_OK) {
            int curEventType = data.getExtras().getInt("curEventType");
            ArrayList<Integer> curAiTypeList = data.getExtras().getIntegerArrayList("curAiTypeList");
            Logger.i("MessageFilter received", "curEventType=" + curEventType + " curAiTypeList=" + curAiTypeList);

            presenter.setCurEventType(curEventType);
            presenter.setCurAiTypeList(curAiTypeList);
            initFilter();
            showHideCallTab();
            if (isEditStatus) {
                onResumeDelStatus(false);
            }
            refreshMsgList();
        }
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        // Hands the fragment arguments, including the "msg" status from newInstance, to the
        // presenter.
        presenter.initData(getContext(), bundle);
    }

    @Override
    public void setPullRefreshMode(PullToRefreshBase.Mode mode) {

    }

    @Override
    public void onResume() {
        // Rebinds the row opened by startPlay so that its read state shows on return.
        super.onResume();
        if (refreshPosition != -1) {
            presenter.getMessageDeviceAdapter().notifyItemChanged(refreshPosition);
        }
    }

    /**
     * The single exit from edit mode; it does nothing when not editing. isFromUser true also tells
     * the adapter to leave edit display and clear the selection; false only resets the labels. The
     * edit button is shown only when the adapter has data. Refresh and load more come back 50 ms
     * later.
     */
    public void onResumeDelStatus(boolean isFromUser) {
        if (!isEditStatus) {
            return;
        }
        setDeleteStatus(0);
        isEditStatus = false;
        selectFlag = false;
        showUnEditStatus();
        showCancelSelectAllStatus(isFromUser);
        if (isFromUser) {
            presenter.getMessageDeviceAdapter().changeStatus(0);
        }
        selectCount = 0;
        showSelectCount();
        setRecyclerViewRefreshMode(PullToRefreshBase.Mode.BOTH);
        if (presenter.getMessageDeviceAdapter() != null && presenter.getMessageDeviceAdapter().getData().size() > 0) {
            editTv.setVisibility(View.VISIBLE);
        } else {
            editTv.setVisibility(View.GONE);
        }
        enablePullAndLoadMoreForEdit(true);
    }

    /*******************************/
    //消息删除
    DialogInterface.OnClickListener positiveClick = (dialog, which) -> {
        // Confirming the delete dialog starts the server delete in onOkClick.
        dialog.dismiss();
        onOkClick();
    };

    DialogInterface.OnClickListener negativeClick = (dialog, which) -> {
        dialog.dismiss();
    };

    /**
     * The confirm dialog is built once and shown again for later deletes.
     */
    private void onDelPop() {
        if (this.mPop == null) {
            this.mPop = CommonUtils.showDlg(getActivity(), getString(R.string.alert_tips),
                    getString(R.string.alert_delete), getString(R.string.com_ok), positiveClick,
                    getString(R.string.com_cancel), negativeClick, false);
        }

        this.mPop.show();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

}
