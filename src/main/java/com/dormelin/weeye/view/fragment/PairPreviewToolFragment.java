/*
 * Provides the tool bar over the live preview, which has a portrait row and a landscape block, and
 * dealToolsView shows only one of them. ButterKnife binds the views in onCreateView and unbinds
 * them in onDestroyView, and clicks on the full-screen and split buttons arrive through
 * OnClickView. The view contract is the host activity when it implements
 * PairVideoPlayContract.View, and otherwise whatever was set before attaching. The presenter, the
 * screen-change request and the split request all go through that contract.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.PairVideoPlayContract;
import com.dormelin.weeye.presenter.device.PairVideoPlayPresenter;

public class PairPreviewToolFragment extends BasePairToolFragment<PairVideoPlayPresenter, PairVideoPlayContract.View> {
    @BindView(R.id.ll_tool_portrait)
    LinearLayout mToolPortrait;
    @BindView(R.id.ll_tool_land)
    ConstraintLayout mToolLand;
    @BindView(R.id.iv_full_screen)
    ImageView mFullScreenBtn;
    private Unbinder mUnbinder;

    public static PairPreviewToolFragment newInstance() {
        Bundle bundle = new Bundle();
        PairPreviewToolFragment fragment = new PairPreviewToolFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tools_preview_pair, container, false);
        // The Unbinder is kept so onDestroyView can null the bound fields; they stay null until
        // the next onCreateView.
        mUnbinder = ButterKnife.bind(this, v);
        initView();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // An activity that implements the contract replaces any contract set earlier. One of the
        // two must be present, because the next line dereferences it.
        if (context instanceof PairVideoPlayContract.View) {
            setViewContract(((PairVideoPlayContract.View) context));
        }
        setPlayPresenter(getViewContract().getPresenter());
    }

    private void initView() {
        // Runs after binding, so mFullScreenBtn is already set here.
        mFullScreenBtn.setEnabled(true);
    }

    @OnClick({R.id.iv_full_screen, R.id.iv_split_l})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_full_screen:
                onChangeScreenClick();
                break;
            case R.id.iv_split_l:
                // Same rule as the preview control strip: the split request is the opposite of the
                // presenter's vertical flag.
                getViewContract().splitScreen(!getPlayPresenter().isVertical());
                break;
        }
    }

    private void onChangeScreenClick() {
        // Without a contract, the click only writes a log line.
        if (getViewContract() != null) {
            getViewContract().onChangeScreen();
            Log.e("onChangeScreen", "-----切换全屏 success");
        }
        Log.e("onChangeScreen", "-----切换全屏");
    }

    @Override
    public void dealToolsView(int screenType) {
        // Ignored while the bound views are null, that is before onCreateView or after
        // onDestroyView.
        if (mToolPortrait == null || mToolLand == null) {
            return;
        }
        // 2: landscape
        if (screenType == 2) {
            mToolPortrait.setVisibility(View.GONE);
            mToolLand.setVisibility(View.VISIBLE);
        } else {
            mToolPortrait.setVisibility(View.VISIBLE);
            mToolLand.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCurVideoId() {
        return 0;
    }

    @Override
    public void hideToolView() {
    }

    @Override
    public void activationView() {
    }

    @Override
    public void setVoiceTalkView(boolean twoWayIntercom, boolean onTalkBack) {
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public void showRecordView(boolean canRecord, boolean showRecord) {

    }

    @Override
    public void onVoiceClick() {
    }
}
