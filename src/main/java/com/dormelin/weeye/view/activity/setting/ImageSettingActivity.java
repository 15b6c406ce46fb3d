/*
 * Android screen for a camera's image settings. It decides which rows to show from capability
 * fields of the cached CameraInfo, and it fills labels and switches from the cached DeviceParams.
 * The mirror and remote-wakeup switches call SDK setters, whose callbacks post message codes to a
 * Handler; the Handler dismisses loading, shows a toast and re-reads the cache. The day/night,
 * full-color and encoding rows open sub-screens, and a RESULT_OK return refreshes the labels
 * through initStatus, which depends on dnm and on row visibility that initView sets first.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;

/**
 * 图片设置
 *
 */
public class ImageSettingActivity extends BaseActivity {
    private RelativeLayout mLayoutNoGitter;
    private RelativeLayout mLayoutRotate;
    private SwitchButton mSwitchRotate;
    private RelativeLayout mLayoutDayColor;
    private TextView mTvDayColor;
    private ImageView mArrowDayColor;
    private RelativeLayout mLayoutDayNight;
    private TextView mDayNightValue;
    private ImageView mArrowDayNight;
    private View imageModeV;
    private RelativeLayout mLayoutEncodeMode;
    private TextView mTvH265;

    /**
     * Effective day/night capability derived in initView: 0 or less means no such rows, 1 auto, 2
     * full-color, 3 interval mode; initStatus reads it to choose the full-color label array.
     */
    private int dnm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_setting);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        CameraInfo cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        setTitle(getResources().getString(R.string.device_setting_image));
        mLayoutNoGitter = findViewById(R.id.layout_no_gitter);
        mLayoutRotate = findViewById(R.id.layout_rotate);
        mSwitchRotate = findViewById(R.id.switch_rotate);
        mLayoutDayColor = findViewById(R.id.layout_day_color);
        mTvDayColor = findViewById(R.id.tv_day_color);
        mArrowDayColor = findViewById(R.id.arrow_day_color);
        mLayoutDayNight = findViewById(R.id.layout_day_night);
        mDayNightValue = findViewById(R.id.day_night_value);
        mArrowDayNight = findViewById(R.id.arrow_day_night);
        imageModeV = findViewById(R.id.v_mode);
        mLayoutEncodeMode = findViewById(R.id.layout_encode_mode);
        mTvH265 = findViewById(R.id.tv_h265);
        // The no-glitter row appears only when flk is positive, and its click is ignored when
        // NoDoubleClickUtil reports a repeated tap.
        if (cameraInfo.getFlk() > 0) {
            mLayoutNoGitter.setVisibility(View.VISIBLE);
            mLayoutNoGitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!NoDoubleClickUtil.isDoubleClick())
                        startActivity(new Intent(ImageSettingActivity.this,NoGlitterActivity.class));
                }
            });
        } else {
            mLayoutNoGitter.setVisibility(View.GONE);
        }

        if(cameraInfo.getVec()<=0){
            mLayoutEncodeMode.setVisibility(View.GONE);
        }else {
            mLayoutEncodeMode.setVisibility(View.VISIBLE);
        }

        // For ver 6 and up, the rotate row is hidden only when flp is 0 or less; older devices
        // hide it for device type 4 or 6 or for a matching tp code. In every other case it keeps
        // its layout visibility.
        if(cameraInfo.getVer() >=6){
            if (cameraInfo.getFlp() <= 0) {
                mLayoutRotate.setVisibility(View.GONE);
            }
        }else {
            if(cameraInfo.getDevTypeID()==4 || cameraInfo.getDevTypeID()==6){
                mLayoutRotate.setVisibility(View.GONE);
            }
            String tp=cameraInfo.getTp();
            // The length check keeps substring(len-6, len-2) in range; e.g. tp "AB040201" has
            // length 8, and substring(2,6) is "0402", so the row is hidden.
            if(tp != null && tp.length() >=6){
                if("0402".equals(tp.substring(tp.length()-6,tp.length()-2))){
                    mLayoutRotate.setVisibility(View.GONE);
                }
            }
        }

        int dnm2 = cameraInfo.getDnm2();
        dnm = cameraInfo.getDnm();
        // A positive dnm2 bit mask overrides getDnm; the checks run in order, so the highest set
        // bit among the low three wins: dnm2 = 3 gives 2, dnm2 = 5 gives 3. A mask with none of
        // these bits, such as 8, leaves the getDnm value.
        if(dnm2 > 0){
            if (1 == (dnm2 & 0x01) ){
                //自动
                dnm = 1;
            }
            if (2 == (dnm2 & 0x02)) {
                dnm = 2;
            }
            if (4 == (dnm2 & 0x04)) {
                //隔段模式
                dnm = 3;
            }
        }
        // Values above 3 match no branch below, so the rows keep their layout visibility.
        if (dnm <= 0) {
            mLayoutDayNight.setVisibility(View.GONE);
            mLayoutDayColor.setVisibility(View.GONE);
            imageModeV.setVisibility(View.GONE);
        } else {
            // dnm = 1 自动
            // dnm = 2 全彩
            // dnm = 3 隔段
            if(dnm == 1){
                mLayoutDayNight.setVisibility(View.VISIBLE);
                mLayoutDayColor.setVisibility(View.GONE);
                imageModeV.setVisibility(View.VISIBLE);
            }else if(dnm == 2 || dnm == 3){
                mLayoutDayNight.setVisibility(View.GONE);
                mLayoutDayColor.setVisibility(View.VISIBLE);
                imageModeV.setVisibility(View.VISIBLE);
            }

        }
        // initStatus runs before the rotate listener is attached, so syncing the switch here
        // cannot trigger switchRotate.
        initStatus();
        // Acts only while the button is enabled; checked maps to 1 and unchecked to 0.
        mSwitchRotate.setOnCheckedChangeListener((button, checkedId) -> {
            if (button.isEnabled()) {
                showLoading();
                switchRotate(checkedId ? 1 : 0);
            }
        });

        mLayoutDayNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // Both mode rows open DayNightActivity with request code 54; only the full-color
                // row adds "status" = 1.
                start2ActivityForResult(DayNightActivity.class,bundle,54);
            }
        });
        mLayoutDayColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putInt("status",1);
                start2ActivityForResult(DayNightActivity.class,bundle,54);
            }
        });

        mLayoutEncodeMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards this activity's own intent extras unchanged to the encoding screen.
                start2ActivityForResult(H265Activity.class,getIntent().getExtras(),54);
            }
        });

        // previewSwitch is looked up only here and stays null when real-time preview control is
        // unsupported.
        if (FenrofenDeviceUtil.isSupportControlRealTimePreview(cameraInfo)){
            findViewById(R.id.tv_preview_desc).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_preview).setVisibility(View.VISIBLE);
            previewSwitch = findViewById(R.id.switch_preview);
            previewSwitch.setOnCheckedChangeListener((button, checkedId) -> {
                // Sends a request only when isUserTouch() is true, so the state set in
                // initPreviewStatus does not send one.
                if (previewSwitch.isUserTouch()) {
                    showLoading();
                    switchPreview(checkedId ? 1 : 0);
                }
            });
            initPreviewStatus();
        }
    }

    private SwitchButton previewSwitch;

    public void switchPreview(int open){
        // Callbacks never touch views directly; they post a message code to handler, and nothing
        // is posted once the view is closed.
        FenrofenUser.getInstance().setRemoteAwake(open, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !isViewClose())
                    handler.sendEmptyMessage(MSG_SWITCH_PREVIEW_SUCCESS);
            }

            @Override
            public void onFailed(int i, String s) {
                if (handler != null && !isViewClose())
                    handler.sendEmptyMessage(MSG_SWITCH_PREVIEW_FAILED);
            }
        });
    }

    /**
     * Re-reads the cached params even after a failure, so the switch reflects the device's stored
     * state instead of the user's tap.
     */
    public void showSwitchPreviewSet(boolean success) {
        dismissLoading();
        if (success) {
            showToast(R.string.device_remoteWakeup_setting_success_tip);
        } else {
            showToast(R.string.toast_setting_fail);
        }
        initPreviewStatus();
    }
    private void initPreviewStatus(){
        DeviceParams deviceParams = getCacheDeviceParams();
        if (deviceParams == null)
            return;
        // Only the value 1 counts as enabled.
        boolean remoteAwake = deviceParams.getRemoteAwakeAvailable() == 1;
        setSwitch(previewSwitch, remoteAwake);
    }

    /**
     * Same callback-to-handler pattern as switchPreview, but through setMirror; the argument is
     * the 1 or 0 from the rotate listener.
     */
    public void switchRotate(int parseInt) {
        FenrofenUser.getInstance().setMirror(parseInt, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !isViewClose())
                    handler.sendEmptyMessage(MSG_SWITCH_ROTATE_SUCCESS);
            }

            @Override
            public void onFailed(int i, String s) {
                if (handler != null && !isViewClose())
                    handler.sendEmptyMessage(MSG_SWITCH_ROTATE_FAILED);
            }
        });
    }

    public void showSwitchRotateSet(boolean success) {
        dismissLoading();
        if (success) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
        initStatus();   //初始化状态
    }

    /**
     * Returns early without a cache, leaving every switch and label as it was.
     */
    private void initStatus() {
        DeviceParams deviceParams = getCacheDeviceParams();
        if (deviceParams == null)
            return;
        boolean mirror = deviceParams.getMirrorEnable() == 1;
        setSwitch(mSwitchRotate, mirror);

        String[] dayNight = getResources().getStringArray(R.array.day_night_mode);

        // Interval mode (dnm 3) labels the full-color value from full_color_mode2 instead.
        String[] color = getResources().getStringArray(R.array.full_color_mode);
        if(dnm == 3){
            color = getResources().getStringArray(R.array.full_color_mode2);
        }
        // Modes above 2 skip the update and leave the previous label text.
        if (deviceParams.getFullColorMode() <= 2) {
            mTvDayColor.setText(color[deviceParams.getFullColorMode()]);
        }
        if (deviceParams.getDayNightMode() <= 2) {
            mDayNightValue.setText(dayNight[deviceParams.getDayNightMode()]);
        }
        // The codec label updates only when initView made the encoding row visible, i.e. when vec
        // is positive.
        if(mLayoutEncodeMode.getVisibility() == View.VISIBLE){
            if(deviceParams.getH265Enable() == 1){
                mTvH265.setText("H265");
            }else {
                mTvH265.setText("H264");
            }
        }



    }

    public DeviceParams getCacheDeviceParams() {
        return FenrofenUser.getInstance().getCachedDeviceParams();
    }

    /**
     * Codes shared by the SDK callbacks, which post them, and by handler, which dispatches on
     * them.
     */
    private final int MSG_SWITCH_ROTATE_SUCCESS = 2003;
    private final int MSG_SWITCH_ROTATE_FAILED = 2004;
    private final int MSG_SWITCH_PREVIEW_SUCCESS = 2005;
    private final int MSG_SWITCH_PREVIEW_FAILED = 2006;


    /**
     * Messages that arrive after the view is closed are dropped; every path returns false.
     */
    private Handler handler = new Handler(msg -> {
        if (isViewClose()) {
            return false;
        }
        switch (msg.what) {
            case MSG_SWITCH_ROTATE_SUCCESS:
                showSwitchRotateSet(true);
                break;
            case MSG_SWITCH_ROTATE_FAILED:
                showSwitchRotateSet(false);
                break;
            case MSG_SWITCH_PREVIEW_SUCCESS:
                showSwitchPreviewSet(true);
                break;
            case MSG_SWITCH_PREVIEW_FAILED:
                showSwitchPreviewSet(false);
                break;
        }
        return false;
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so an OK result from any of the three sub-screens
        // refreshes the labels and switches.
        if(resultCode == RESULT_OK){
            initStatus();
        }
    }
}
