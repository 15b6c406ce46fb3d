/*
 * Shows the Wi-Fi configuration guide step of adding a device. It picks a title, description and
 * guide image from the device type, bell type and distribution type that the presenter reads from
 * the launch extras, and it enables the next button only while a confirmation checkbox is checked.
 * Dagger injects the presenter in onCreate before initData and initView run, because both of them
 * query it. When the add-device voice setting is 1, the presenter plays the guide sound, updates
 * the sound icon on resume through switchSoundIcon and releases its pool on pause. The next step
 * starts with request code 60, and a successful result is passed back to this screen's caller.
 */
package com.elvifen.module_add_device.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.R2;
import com.elvifen.module_add_device.adapter.ImageGuideAdapter;
import com.elvifen.module_add_device.contract.ConfigWifiContract;
import com.elvifen.module_add_device.di.components.DaggerConfigWifiComponent;
import com.elvifen.module_add_device.di.modules.ConfigWifiModule;
import com.elvifen.module_add_device.presenter.ConfigWifiPresenter;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CustomUiManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

public class ConfigWifiActivity extends BaseActivity implements ConfigWifiContract.View {

    private ImageGuideAdapter adapter;
    @BindView(R2.id.iv_play_sound)
    ImageView iv_play_sound;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.tv_des)
    TextView tv_des;
    @BindView(R2.id.tv_des_title)
    TextView tv_des_title;
    @BindView(R2.id.cb_confirm)
    CheckBox cb_confirm;
    @BindView(R2.id.tv_next)
    TextView tv_next;
    @BindView(R2.id.indicator)
    CircleIndicator indicator;
    @Inject
    ConfigWifiPresenter presenter;
    /**
     * The launch extras, kept so they can be forwarded unchanged to whichever next step
     * onViewClicked starts.
     */
    private Bundle bundle;
    /**
     * The bell type read from the presenter. It picks which doorbell image device types 4 and 6
     * show.
     */
    private int mBellTypeID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_wifi);
        setToolBarColorWhite();
        // Injection must come before the presenter is first used on the next line, or the
        // presenter field would still be null.
        DaggerConfigWifiComponent.builder().configWifiModule(new ConfigWifiModule(this)).build().inject(this);
        // The launch extras go to the presenter, also after recreation, since the intent is kept.
        presenter.initData(this, getIntent().getExtras());
        // The order matters: initData reads the bell type that initView needs when choosing the
        // doorbell image.
        initData();
        initView();
        // Any setting other than 1 hides the sound button. The same check also guards onResume,
        // onPause and the sound click, so the presenter's sound methods run only when the setting
        // is 1.
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.initSoundPlay();
        } else {
            iv_play_sound.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        bundle = getIntent().getExtras();
        mBellTypeID = presenter.getBellTypeID();
    }

    @Override
    public void initView() {

        int deviceTypeID = presenter.getDeviceTypeID();
        int distributionType = presenter.getDistributionType();
        List<String> mList = new ArrayList<>();
        switch (deviceTypeID) {
            case 4:
            case 6:
                setTitle(getString(R.string.add_doorbell));
                tv_des_title.setText(getString(R.string.add_config_wifi_des_title_bell));
                tv_des.setVisibility(View.GONE);
                // Bell types 2 and 1 each get their own image, and any other value falls back to
                // the bell7 image.
                if (mBellTypeID == 2) {
                    mList.add("res://" + getPackageName() + "/" + R.mipmap.add_config_wifi_bell5c);
                } else if (mBellTypeID == 1) {
                    mList.add("res://" + getPackageName() + "/" + R.mipmap.add_config_wifi_doorbell);
                } else {
                    mList.add("res://" + getPackageName() + "/" + R.mipmap.add_config_wifi_bell7);
                }
                break;
            case 8:
                setTitle(getString(R.string.add_flight_camera));
                tv_des.setText(getString(R.string.add_config_wifi_des));
                mList.add("res://" + getPackageName() + "/" + R.mipmap.add_config_wifi_flight_camera);
                break;
            case 15:
                setTitle(getString(R.string.add_doorbell));
                tv_des_title.setText(getString(R.string.add_config_wifi_des_title_bell));
                tv_des.setVisibility(View.GONE);
                mList.add("res://" + getPackageName() + "/" + R.mipmap.add_config_wifi_doorbell);
                break;
            case 1:
            case 2:
            case 3:
            case 101:
                // Device types 1, 2, 3 and 101 share the camera title. Only the distribution type
                // decides between the reset-click texts with the AP image and the plain Wi-Fi text
                // with the IPC image.
                setTitle(getString(R.string.add_camera));
                // distribution type 2 is the AP guide
                if (distributionType == 2) {
                    tv_des_title.setText(getString(R.string.add_reset_click_title1));
                    tv_des.setText(getString(R.string.add_reset_click_des1));
                    mList.add("res://" + getPackageName() + "/" + R.mipmap.add_config_ap_ipc);
                } else {
                    tv_des.setText(getString(R.string.add_config_wifi_des));
                    mList.add("res://" + getPackageName() + "/" + R.mipmap.add_config_wifi_ipc);
                }
                break;
            case 5:
                setTitle(getString(R.string.add_battery_camera_add));
                tv_des_title.setText(getString(R.string.add_config_wifi_des_title_battery_camera));
                tv_des.setVisibility(View.GONE);
                mList.add("res://" + getPackageName() + "/" + R.mipmap.add_config_wifi_battery_camera);
                break;
            default:
                setTitle(getString(R.string.add_camera));
                tv_des.setText(getString(R.string.add_config_wifi_des));
                mList.add("res://" + getPackageName() + "/" + R.mipmap.add_config_wifi_ipc);
                break;
        }
        adapter = new ImageGuideAdapter(this, mList);
        viewPager.setAdapter(adapter);
        // The dot indicator is attached only when there is more than one page for it to mark.
        if (mList.size() > 1) {
            indicator.setViewPager(viewPager);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // For types 2 and 3 the texts follow the page: page 0 shows the first reset hint
                // and any later page shows the second. Page changes leave the texts of other types
                // as initView set them.
                if (deviceTypeID == 2 || deviceTypeID == 3) {
                    if (position == 0) {
                        tv_des_title.setText(getString(R.string.add_reset_click_title1));
                        tv_des.setText(getString(R.string.add_reset_click_des1));
                    } else {
                        tv_des_title.setText(getString(R.string.add_reset_click_title2));
                        tv_des.setText(getString(R.string.add_reset_click_des2));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The next button's enabled state mirrors the checkbox, so the user must tick the
        // confirmation before continuing.
        cb_confirm.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                tv_next.setEnabled(true);
            } else {
                tv_next.setEnabled(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreate, so the icon matches
        // the presenter's sound state whenever the screen returns.
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.initSoundIcon();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            // This releases the presenter's sound pool whenever the screen leaves the foreground,
            // under the same setting check that guards the resume call.
            presenter.releasePool();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the request code, a child that returns RESULT_OK ends this screen and forwards
        // the child's data to the caller. Any other result code leaves this screen open.
        switch (requestCode) {
            case 60:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    @OnClick({R2.id.tv_next, R2.id.iv_play_sound, R2.id.tv_help})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_next) {
            // Distribution type 6, or device type 4, goes to the reset step, and every other case
            // goes to the router Wi-Fi step. Every route passes the saved extras with request code
            // 60, which onActivityResult then handles.
            if (presenter.getDistributionType() == 6) {
                intoNextStep(ResetDeviceActivity.class, bundle, 60);
            } else if (presenter.getDeviceTypeID() == 4) {
                intoNextStep(ResetDeviceActivity.class, bundle, 60);
            } else {
                intoNextStep(RouterWiFiActivity.class, bundle, 60);
            }

        } else if (id == R.id.iv_play_sound) {
            if (CustomUiManager.getAddDeviceVoice(this) == 1) {
                presenter.clickSoundIcon();
            }
        } else if (id == R.id.tv_help) {
        }
    }

    @Override
    public void switchSoundIcon(boolean soundIcon) {
        // The presenter calls this back: true shows the sound-on image and false shows the
        // sound-off image.
        if (soundIcon) {
            iv_play_sound.setImageResource(R.mipmap.sound_img_on);
        } else {
            iv_play_sound.setImageResource(R.mipmap.sound_img_off);
        }
    }
}
