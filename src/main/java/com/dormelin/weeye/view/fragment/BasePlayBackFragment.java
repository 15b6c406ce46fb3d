/*
 * Base for playback fragments that act as the contract view of an injected PairPlayBackPresenter.
 * onCreateView inflates the subclass layout and binds views. It builds the component with this
 * fragment as the module's view, injects the presenter and initialises it with the context and
 * fragment arguments, and only then runs the subclass's initView. Refresh taps check connectivity
 * first. STATUS_PLAY is the only status handled here; it asks the presenter for playback video
 * data.
 */
package com.dormelin.weeye.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.NetUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.device.DaggerPairPlayBackComponent;
import com.dormelin.weeye.di.modules.device.PairPlayBackModule;
import com.dormelin.weeye.play.PairPlayBackControlMode;
import com.dormelin.weeye.presenter.device.PairPlayBackContract;
import com.dormelin.weeye.presenter.device.PairPlayBackPresenter;

import javax.inject.Inject;

public abstract class BasePlayBackFragment extends BaseFragment  implements PairPlayBackContract.View {
    @Inject
    PairPlayBackPresenter presenter;

    /**
     * Status codes passed to videoViewStatus. Only STATUS_PLAY is acted on in this class;
     * overrides can handle the rest.
     */
    public static final int STATUS_LOGIN_FAILED = -1;
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_REFRESH = 1;
    public static final int STATUS_PLAY = 2;
    public static final int STATUS_PLAYING = 3;
    public static final int STATUS_NONE = 4; //无事件列表
    public static final int CODE_WINDOW = 5; //繁忙
    public static final int STATUS_CAMERA_CLOSED = 6; //关闭状态
    public static final int STATUS_OFFLINE = 7; //设备不在线
    public static final int STATUS_RECONNECT = 8;
    /**
     * Source type values; this class does not read them.
     */
    public static final int TYPE_SD = 0;
    public static final int TYPE_CLOUD = 1;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        // Views are bound and the presenter is injected and set up before initView, so subclass
        // setup can use both. The module receives this fragment as the contract view.
        ButterKnife.bind(this, view);
        DaggerPairPlayBackComponent.builder()
                .pairPlayBackModule(new PairPlayBackModule(this))
                .build()
                .inject(this);
        presenter.initData(getContext(), getArguments());
        initView();
        return view;
    }

    @Override
    public PairPlayBackPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onRefreshClick(int item) {
        // With no network, the error toast is shown and STATUS_LOGIN_FAILED is reported. This
        // class's videoViewStatus ignores that status, but an override can show it.
        if (!NetUtil.isConnected(requireActivity())) {
            CommonUtils.showToast(R.string.toast_network_error);
            videoViewStatus(BasePlayBackFragment.STATUS_LOGIN_FAILED);
            return;
        }
        PairPlayBackControlMode pairPlayBackControlMode = presenter.getPairPlayBackControlMode();
        // When the presenter has no control mode, the refresh does nothing.
        if (pairPlayBackControlMode != null)
            pairPlayBackControlMode.onRefreshClick();
    }

    @Override
    public void videoViewStatus(int status) {
        switch (status) {
            case BasePlayBackFragment.STATUS_PLAY:
                presenter.getPlaybackVideoData();
                break;
        }
    }


}
