/*
 * Lets the user pick a camera's day/night or full-colour mode from a list, with a presenter
 * holding the camera, the options and the current choice. onCreate injects the presenter through
 * the Dagger component before initData passes it the intent extras, and only then does initView
 * read the camera from it. A tap shows a loading state and asks the presenter to apply the chosen
 * item. The presenter answers through showSetDayNightMode, which refreshes the selection or shows
 * a failure toast, and finishing always returns RESULT_OK.
 */
package com.dormelin.weeye.view.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerDayNightComponent;
import com.dormelin.weeye.di.modules.setting.DayNightModule;
import com.dormelin.weeye.presenter.setting.DayNightContract;
import com.dormelin.weeye.presenter.setting.DayNightPresenter;
import com.dormelin.weeye.view.adapter.ItemSelectTwoAdapter;

import javax.inject.Inject;

/**
 * Description：day/night choose
 */

public class DayNightActivity extends BaseActivity implements DayNightContract.View {

    @Inject
    DayNightPresenter presenter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.iv_light)
    ImageView iv_light;
    private ItemSelectTwoAdapter itemSelectAdapter;
    /**
     * Time of the last accepted tap in milliseconds; the starting value of 0 lets the first tap
     * through.
     */
    private long millis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_night);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection must come before initData, because initData and initView both call the
        // presenter.
        DaggerDayNightComponent.builder()
                .dayNightModule(new DayNightModule(this))
                .build()
                .inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        CameraInfo cameraInfo=presenter.getCameraInfo();
        int dnm = cameraInfo.getDnm2();
        int supportLight = cameraInfo.getDnm();
        // dnm2 bit flags take precedence over dnm when present
        if (dnm > 0) {
            // Bits are checked in the order 1, 2, 4 and later matches overwrite, so the highest
            // set bit wins: dnm2 3 gives 2, dnm2 5 gives 3, and dnm2 0 keeps the value from
            // getDnm.
            if (1 == (dnm & 1)) {
                supportLight = 1;
            }
            if (2 == (dnm & 2)) {
                supportLight = 2;
            }
            if (4 == (dnm & 4)) {
                supportLight = 3;
            }
        }
        // The code maps supportLight 1 to 3 to titles; other values leave the title unset. 2 and 3
        // share a title, and only 3 shows the light icon.
        if (supportLight == 1) {
            setTitle(getString(R.string.device_setting_day_night_mode));
        } else if (supportLight == 2) {
            setTitle(getString(R.string.com_device_full_color_mode));
        } else if (supportLight == 3) {
            setTitle(getString(R.string.com_device_full_color_mode));
            iv_light.setVisibility(View.VISIBLE);
        }
        // The adapter is built with the presenter's current item, and the row list is supplied
        // afterwards through setNewData.
        itemSelectAdapter = new ItemSelectTwoAdapter(this, presenter.getSettingItemInfo());
        recyclerView.setAdapter(itemSelectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
        presenter.getSelectIndex(); //获取当前设置模式
        itemSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps within 500 ms of the last accepted tap are ignored. For example, with the last
            // accept at 10000, a tap at 10300 is dropped and a tap at 10600 passes and becomes the
            // new mark.
            if (System.currentTimeMillis()-millis<500){
                return;
            }
            millis=System.currentTimeMillis();
            // The loading state is cleared only in showSetDayNightMode, so the presenter must
            // report every outcome through it.
            showLoading();
            presenter.setDayNightMode(adapter.getItem(position));
        });
    }

    @Override
    public void showSetDayNightMode(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            // On success the presenter's selected item is read again and every row is redrawn; on
            // failure the adapter keeps its previous selection.
            itemSelectAdapter.setItem(presenter.getSettingItemInfo());
            itemSelectAdapter.notifyDataSetChanged();
            showToast(R.string.toast_set_success);
        } else showToast(R.string.toast_setting_fail);
    }

    @Override
    public void finish() {
        // The result is set inside finish so every exit path, including the back key, reports
        // RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
