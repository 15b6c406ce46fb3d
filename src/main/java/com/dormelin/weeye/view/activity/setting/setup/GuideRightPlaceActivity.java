/*
 * Shows the first installation-guide image and title for a device and plays a guide sound, leaving
 * all data and audio work to GuideRightPlacePresenter. onCreate builds the presenter and gives it
 * either the launch extras or the restored state. It stops there if the presenter marks itself
 * destroyed; otherwise it fills the lists, shows entry 0 and starts the sound. onResume and
 * onPause ask the presenter to refresh the sound icon and to release its pool. The Next view
 * forwards the launch extras to NetworkDiagnosticActivity and closes this screen.
 */
package com.dormelin.weeye.view.activity.setting.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CustomUiManager;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.setting.setup.GuideRightPlaceContract;
import com.dormelin.weeye.presenter.setting.setup.GuideRightPlacePresenter;

import java.util.List;

public class GuideRightPlaceActivity extends BaseActivity implements GuideRightPlaceContract.View {

    GuideRightPlacePresenter presenter;
    @BindView(R.id.tv_des_title)
    TextView tv_des_title;
    @BindView(R.id.iv_install_guide)
    ImageView iv_install_guide;
    @BindView(R.id.iv_sound_img)
    ImageView iv_sound_img;
    /**
     * Launch extras, kept only to be passed on to NetworkDiagnosticActivity when Next is tapped.
     */
    private Bundle bundle;
    private List<Integer> imgList;
    private String[] desTitleArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_right_place);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        presenter = new GuideRightPlacePresenter(this);
        Bundle extras;
        // A restored instance reads the bundle that onSaveInstanceState filled instead of the
        // launch extras.
        if (savedInstanceState == null) {
            extras = getIntent().getExtras();
        } else {
            extras = savedInstanceState;
        }
        presenter.initData(this, extras);//初始化数据
        // When the presenter has given up during its setup, the views are left unfilled and no
        // sound starts.
        if (presenter.isDestroyed) {
            return;
        }
        initData();
        initView();
        presenter.initSoundPlay();//播放音频
    }

    @Override
    public void initData() {
        bundle = getIntent().getExtras();
        presenter.initGuideRes();
        imgList = presenter.getImgList();
        desTitleArray = presenter.getDesTitleArray();
    }

    @Override
    public void initView() {


        setTitle(getString(R.string.device_setting_installation_guide));

        // Index 0 of both presenter lists is shown here, so each must hold at least one entry by
        // now.
        iv_install_guide.setImageResource(imgList.get(0));
        tv_des_title.setText(desTitleArray[0]);

    }

    @OnClick({R.id.iv_sound_img, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sound_img:
                presenter.clickSoundIcon();
                break;
            case R.id.next:
                start2Activity(NetworkDiagnosticActivity.class, bundle);
                finish();
                break;
        }
    }

    @Override
    public void switchSoundIcon(boolean mute) {
        // A true flag selects sound_img_on and a false flag selects sound_img_off.
        if (mute) {
            iv_sound_img.setImageResource(R.drawable.sound_img_on);
        } else {
            iv_sound_img.setImageResource(R.drawable.sound_img_off);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.initSoundIcon();
    }


    @Override
    protected void onPause() {
        super.onPause();
        presenter.releasePool();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The presenter writes its state into outState, which comes back to onCreate as
        // savedInstanceState after a restore.
        presenter.onSaveInstance(outState);
        super.onSaveInstanceState(outState);
    }


}
