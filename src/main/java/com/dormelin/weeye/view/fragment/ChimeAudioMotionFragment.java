/*
 * Shows the chime's motion-alert tone list and a volume slider, and hands all loading and saving
 * to the injected ChimeAudioRingTonePresenter. onCreateView inflates and binds the views, injects
 * the presenter, passes it the activity and arguments through initData, and only then runs
 * initView, which builds the adapter and slider from that presenter. onResume asks the presenter
 * for the ring setting on every return to the screen, and showRings plus the two save callbacks
 * form the contract's View side. Volume is saved through saveMotionVolume when a drag ends or when
 * the min or max button is tapped.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.entity.app_bean.ChimeRingsResult;
import com.fenrofen.base.util.DisplayUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.chime.DaggerChimeAudioMotionComponent;
import com.dormelin.weeye.di.modules.setting.chime.ChimeAudioRingModule;
import com.dormelin.weeye.presenter.setting.chime.ChimeAudioContract;
import com.dormelin.weeye.presenter.setting.chime.ChimeAudioRingTonePresenter;
import com.dormelin.weeye.view.adapter.ChimeRingsAdapter;

import java.util.List;

import javax.inject.Inject;

public class ChimeAudioMotionFragment extends BaseFragment implements ChimeAudioContract.Ringtone.View{

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @Inject
    ChimeAudioRingTonePresenter presenter;
    @BindView(R.id.sb_volume)
    public SeekBar seekBar;
    @BindView(R.id.percent)
    public TextView volume;

    private ChimeRingsAdapter adapter;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_chimesetting_ringsetting_rings, null);
        ButterKnife.bind(this,view);
        // Injection has to come before initData and initView, because both dereference presenter.
        DaggerChimeAudioMotionComponent.builder()
                .chimeAudioRingModule(new ChimeAudioRingModule(this))
                .build()
                .inject(this);
        initData(getActivity(),getArguments());
        initView();
        return view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        presenter.initData(context, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.getRingSetting();
    }

    @Override
    @OnClick({R.id.voice_max, R.id.voice_min})
    public void onClick(View v) {
        // An unexpected id leaves the progress as it is, but the current value is still saved
        // below.
        switch (v.getId()){
            case R.id.voice_min:
                seekBar.setProgress(0);
                break;
            case R.id.voice_max:
                seekBar.setProgress(100);
                break;
            default:
                break;
        }
        // This save is needed because a progress change made in code never reaches
        // onStopTrackingTouch.
        presenter.saveMotionVolume(seekBar.getProgress());
    }

    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChimeRingsAdapter(presenter, ChimeRingsAdapter.RemindType.MOTION);
        recyclerView.setAdapter(adapter);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volume.setText(progress + "%");
                // The label width is 0 until the label has been laid out, so the very first
                // placement may be off-centre.
                float width = volume.getWidth();
                float sbLeft = seekBar.getLeft();
                float max = Math.abs(seekBar.getMax());
                float dp20 = DisplayUtil.dip2px(getActivity(), 20);
                // The label is centred over the point progress/max of the way along the bar, with
                // 20dp left out at each end. For example, with left 40, dp20 60, width 600, max
                // 100, progress 50 and label width 80: 40 + 60 + (480 / 100) * 50 - 40 = 300.
                float x = sbLeft + dp20 + (((float)seekBar.getWidth() - dp20 * 2) / max) * progress - width / 2;
                volume.setX(x);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.saveMotionVolume(seekBar.getProgress());
            }
        });
        // Posting waits for layout, so the bar's left and width are measured when
        // onProgressChanged places the label. The start value comes from the cached device
        // parameters. If that value equals the current progress, setProgress does not call
        // onProgressChanged, and the label keeps its layout text.
        seekBar.post(() -> seekBar.setProgress(presenter.getCacheDeviceParams().getChimeMotionVolume()));
    }

    @Override
    public void showRings(List<ChimeRingsResult.Ring> datas) {
        adapter.setNewData(datas);
        // The selection is applied after the new list is set, so it marks the entry matching the
        // cached motion URI in that list.
        adapter.refreshSelectRing(presenter.getCacheDeviceParams().getChimeMotionUri());
    }

    @Override
    public void saveRingtoneSuccess() {
        showToast(R.string.toast_change_success);
    }

    @Override
    public void saveRingtoneFailed() {
        showToast(R.string.toast_fail);
    }


}
