/*
 * Runs the power-on step of adding a device: it picks a picture, title and instructions from the
 * presenter's device type ID, and shows a toolbar button for choosing how the device joins the
 * network. The intent extras go to PowerOnPresenter, which sets the device type and video path
 * and, when Next is tapped, calls back one of the go…Activity methods to open the next screen. The
 * chosen distribution type is kept in distributionType. It starts from the intent, may be replaced
 * by the saved default, can be changed from the popup, and is copied into the bundle for the reset
 * and Wi-Fi steps. A child step that returns RESULT_OK makes this screen finish with the same
 * result. Sound handling runs only when the add-device voice setting equals 1.
 */
package com.elvifen.module_add_device.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.R2;
import com.elvifen.module_add_device.contract.PowerOnContract;
import com.elvifen.module_add_device.di.components.DaggerPowerOnComponent;
import com.elvifen.module_add_device.di.modules.PowerOnModule;
import com.elvifen.module_add_device.presenter.PowerOnPresenter;
import com.elvifen.module_add_device.utils.DistributionTypeUtil;
import com.elvifen.module_add_device.view.chime.ChimeProNetActivity;
import com.elvifen.module_add_device.view.hunt.ChooseNetModeActivity;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Distribution;
import com.fenrofen.base.statistic.EventRecorder;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.GeneralGlideShowUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.util.statistic.StatInterface;
import com.fenrofen.base.view.widget.MyVideoView;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.SdkCacheUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

//通电状态页面

public class PowerOnActivity  extends BaseActivity implements PowerOnContract.View {

    @BindView(R2.id.sdv_sketch)
    ImageView sdv_sketch;
    /**
     * Next button. Some device types enable it directly in initView; for the others it follows the
     * confirm checkbox.
     */
    @BindView(R2.id.tv_next)
    TextView tv_next;
    @BindView(R2.id.tv_power_on_title)
    TextView tv_power_on_title;
    /**
     * Confirmation checkbox. Its listener, set in initView, copies its checked state onto tv_next.
     */
    @BindView(R2.id.cb_confirm)
    CheckBox cb_confirm;
    @BindView(R2.id.vv_sketch)
    MyVideoView vv_sketch;
    /**
     * Injected by DaggerPowerOnComponent in onCreate and used right after injection, so nothing
     * may touch it before that call.
     */
    @Inject
    PowerOnPresenter presenter;
    @BindView(R2.id.iv_play_sound)
    ImageView iv_play_sound;
    @BindView(R2.id.tv_power_on_des)
    TextView tv_power_on_des;
    /**
     * Extras of the latest intent, reread in onNewIntent. The presenter's initData gets them, and
     * initView reads devType4GType from them for device type 7.
     */
    private Bundle thisBuddle;
    @BindView(R2.id.layout_play)
    RelativeLayout layout_play;
    /**
     * Current distribution type; the comments below give 1 as QR code, 2 as AP, 5 as wired and 6
     * as bluetooth. It is read from the intent with default 1, may be replaced by the saved
     * default, and is set by the popup choices.
     */
    private int distributionType ;
    /**
     * Most recent selection popup. A tap on the toolbar button dismisses it if it is showing,
     * otherwise builds a new one and stores it here.
     */
    private PopupWindow popupwindow;
    /**
     * Size of the toolbar icon, converted to pixels with AppUtil.dp2px each time an icon is drawn.
     */
    private static final int RIGHT_IMG_SIZE = 25;//dp

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_on);
        setToolBarColorWhite();
        // Injection must come before presenter.initData below, because presenter stays null until
        // inject fills it.
        DaggerPowerOnComponent.builder()
                .powerOnModule(new PowerOnModule(this))
                .build()
                .inject(this);
        distributionType = getIntent().getIntExtra("DistributionType", 1);
        Logger.i("tag", "--->scan--poweron---" + distributionType);
        // The intent extras are the bundle given to the presenter, also after a restore, as
        // nothing saves them. distributionType above is read from the intent as well.
        thisBuddle = getIntent().getExtras();
        // Stores the serial numbers of the devices already in the SDK cache under
        // DEVICE_LIST_FIRST, before this setup goes on.
        MMKVUtil.setArrayString(this, getAllListSn2(), MMKVUtil.DEVICE_LIST_FIRST);
        // initData has to run before initView, since initView reads the device type ID and video
        // path from the presenter.
        presenter.initData(this, thisBuddle);
        initView();
        // The sound player is set up only when the voice setting is 1; any other value hides the
        // sound icon for the life of the screen.
        if(CustomUiManager.getAddDeviceVoice(this)==1){
            presenter.initSoundPlay();
        }else{
            iv_play_sound.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is reused with a new intent, so the type, extras, device snapshot,
        // presenter data and views are all rebuilt. Injection and sound setup from onCreate are
        // not repeated.
        distributionType = intent.getIntExtra("DistributionType", 1);
        Logger.i("tag", "--->scan--poweron--onNewIntent---" + distributionType);
        thisBuddle = intent.getExtras();
        MMKVUtil.setArrayString(this, getAllListSn2(), MMKVUtil.DEVICE_LIST_FIRST);
        presenter.initData(this, thisBuddle);
        initView();
    }
    /**
     * Collects the serial number of each cached device in cache order; an empty cache gives an
     * empty list.
     */
    public ArrayList<String> getAllListSn2(){
        List<CameraInfo> deviceList = SdkCacheUtil.getInstance().getMyDevices();
        ArrayList<String> sns = new ArrayList<>();
        for (CameraInfo cameraInfo :deviceList){
            sns.add(cameraInfo.getSnNum());
        }
        return sns;
    }
    @Override
    public void initView() {
        String title;
        int image = R.mipmap.add_power_on_ipc;
        // Decides every branch below; it depends on presenter.initData having run first.
        int deviceTypeID = presenter.getDeviceTypeID();

        // Each case sets the title, picture and texts for one device type. image starts as the
        // camera picture, and the default case uses it for unknown IDs. Cases that call
        // setNetWorkModeSelect also show the distribution selector in the toolbar.
        switch (deviceTypeID) {
            case 1://NVR
                title = getString(R.string.add_nvr);
                setTitle(title);
                image = R.mipmap.add_power_on_nvr;
                tv_power_on_title.setText(getString(R.string.add_power_on_nvr_des_title));
                tv_power_on_des.setText(getString(R.string.add_power_on_nvr_des));
                // NVR needs no confirmation: Next is enabled at once and the checkbox is hidden.
                tv_next.setEnabled(true);
                cb_confirm.setVisibility(View.GONE);
                break;
            case 4://doorbell
                layout_play.setVisibility(View.GONE);
                title = getString(R.string.add_doorbell);
                setTitle(title);
                image = R.mipmap.add_power_on_doorbell;
                tv_power_on_title.setText(getString(R.string.add_install_bell_title));
                cb_confirm.setText(R.string.add_bell_power_check_des);
                // Type 4 gets the network selector; type 6 uses the same doorbell layout but
                // without it.
                setNetWorkModeSelect();
                break;
            case 6://doorbell
                layout_play.setVisibility(View.GONE);
                title = getString(R.string.add_doorbell);
                setTitle(title);
                image = R.mipmap.add_power_on_doorbell;
                tv_power_on_title.setText(getString(R.string.add_install_bell_title));
                cb_confirm.setText(R.string.add_bell_power_check_des);
                break;
            case 12://jingle 4
                title = getString(R.string.device_add_jing4);
                setTitle(title);
                image = R.mipmap.ic_power_on_jingle4;
                tv_power_on_title.setText(getString(R.string.add_power_on_des_title));
                tv_next.setEnabled(true);
                // Builds the mask step by step: bluetooth (6) is added to 0, then AP (2). The
                // popup then offers only bluetooth and AP, with no QR code, whatever the intent
                // asked for.
                setNetWorkModeSelect(support(support(0, 6), 2));
                break;
            case 13://jingle 5
                title = getString(R.string.device_add_jing4);
                setTitle(title);
                image = R.mipmap.ic_power_on_jingle5;
                tv_power_on_title.setText(getString(R.string.add_power_on_des_title));
                tv_next.setEnabled(true);
                break;
            case 103://pet camera
                title = getString(R.string.add_camera);
                setTitle(title);
                image = R.mipmap.add_power_on_pet_camera;
                setTips();
                setNetWorkModeSelect();
                break;
            case 2://camera
                title = getString(R.string.add_camera);
                setTitle(title);
                image = R.mipmap.add_power_on_ipc;
                // When the camera arrived with wired distribution (5), the wired text is shown and
                // wired is added to the selectable modes. Otherwise the red-light tip is shown and
                // only QR code and AP are offered, plus bluetooth if the intent asked for 6.
                if (distributionType == 5) {
                    tv_power_on_des.setText(getString(R.string.com_link_and_insert_cable));
                    setNetWorkModeSelect(true);
                } else {
                    setTips();
                    setNetWorkModeSelect();
                }
                break;
            case 3:
            case 101:
            case 102:
                title = getString(R.string.add_camera);
                setTitle(title);
                image = R.mipmap.add_power_on_ipc;
                setNetWorkModeSelect();
                break;
                case 105://bulb camera
                    title = getString(R.string.add_camera);
                    setTitle(title);
                    setTips();
                    image = R.drawable.add_power_on_bulb_camera;
                    setNetWorkModeSelect();
                    break;
            case 104://POE
                title = getString(R.string.add_camera);
                setTitle(title);
                image = R.mipmap.add_wire_poe_power_on;
                tv_power_on_des.setText(getString(R.string.add_nvr_step_power));
                tv_next.setEnabled(true);
                break;
            case 5://battery camera
                title = getString(R.string.add_battery_camera_add);
                setTitle(title);
                image = R.mipmap.add_wake_battery;
                tv_power_on_title.setText(getString(R.string.add_wake_battery));
                tv_power_on_des.setText(getString(R.string.add_battery_camera_power_step));
                cb_confirm.setText(R.string.add_red_light_flash);
                setNetWorkModeSelect();
                break;
            case 11://new NVR
                title = getString(R.string.add_nvr_neutral);
                setTitle(title);
                image = R.mipmap.add_new_nvr_power_on;
                tv_power_on_des.setText(getString(R.string.add_nvr_step_power));
                tv_next.setEnabled(true);
                break;
            case 17://base station
                title = getString(R.string.add_base_neutral);
                setTitle(title);
                image =  R.mipmap.add_base_power_on;
                tv_power_on_des.setText(getString(R.string.add_nvr_step_power));
                tv_next.setEnabled(true);
                break;
            case 15://doorbell
                layout_play.setVisibility(View.GONE);
                title = getString(R.string.add_doorbell);
                setTitle(title);
                image = R.mipmap.add_power_on_doorbell;
                tv_power_on_title.setText(getString(R.string.add_install_bell_title));
                cb_confirm.setText(R.string.add_bell_power_check_des);
                support(0, 2);
                break;
            case 8://飞碟
                title = getString(R.string.add_flight_camera);
                setTitle(title);
                image = R.mipmap.add_power_on_flight_camera;
                setTips();
                setNetWorkModeSelect();
                break;
                case 9://chime pro
                    title = getString(R.string.add_chime_pro);
                    setTitle(title);
                    image = R.mipmap.add_power_on_chime;
                    break;
            case 7://4G camera
                title = getString(R.string.add_4G_camera);
                setTitle(title);
                tv_power_on_title.setText(getString(R.string.com_insert_card));

                // The title starts with a middle dot. The detail text goes on a second line, and
                // only the title part is coloured by setTips.
                String tipTitle = "\u00B7" + getString(R.string.com_insert_card_tip);
                String tipContent = String.format(tipTitle + "\n%1$s", getString(R.string.com_insert_card_detail));
                setTips(tipContent, tipTitle);
                // The 4G picture depends on devType4GType from the extras: 1 picks the version
                // with the power plug, any other value, including a missing key, picks the plain
                // one.
                final int devType4GType = thisBuddle.getInt("devType4GType",0);
                if(devType4GType==1){
                    image = R.drawable.add_4g_insert_card_power_plug;
                }else{
                    image = R.drawable.add_4g_insert_card;
                }
                break;
            case 16://hunting camera
                layout_play.setVisibility(View.GONE);
                title = getString(R.string.device_hunting_camera_add);
                setTitle(title);
                image = R.mipmap.img_hunt_add_image;
                tv_power_on_title.setText(getString(R.string.add_wake_hunting));
                tv_power_on_des.setText("• "+getString(R.string.com_add_4g_device_tip1));
                tv_next.setEnabled(true);
                break;
            default:
                title = getString(R.string.add_camera);
                setTitle(title);
                image = R.mipmap.add_power_on_ipc;
                break;
        }
        // The picture is loaded once, after the switch has picked its resource.
        GeneralGlideShowUtil.toImgShow(sdv_sketch, image);
        // Attached after the switch, so the checkbox changes made above don't trigger it. From
        // here on, ticking enables Next and unticking disables it, even for types that enabled
        // Next directly.
        cb_confirm.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tv_next.setEnabled(true);
            } else {
                tv_next.setEnabled(false);
            }
        });

        // Hides the video area when the presenter has no video path. Some cases above hide it
        // anyway.
        initPlayView();//显示播放器

    }
    private void setTips(){
        // Builds the red-light tip by formatting the flashing-light text into the template, then
        // colours that same text inside it.
        final String tipTitle = String.format(getString(R.string.add_search_smart_plug_tips),getString(R.string.com_red_light_flashing));
        setTips(tipTitle,getString(R.string.com_red_light_flashing));
    }
    /**
     * 设置带有部分点击链接的文字
     * @param tip
     * @param light
     */
    private void setTips(String tip,String light){
        //创建一个 特殊功能的字符串
        SpannableStringBuilder style = new SpannableStringBuilder();
        //设置文本
        style.append(tip);
        // Precondition: light must occur in tip, or start is -1 and the span bounds are invalid.
        // Only the first occurrence is coloured. Example: tip "Wait for red light flashing" with
        // light "red light flashing" gives start 9 and end 27.
        int start = tip.indexOf(light);
        int end = start + light.length();
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {//设置界面状态
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.text_red));    //设置文本颜色
                // 去掉下划线
                ds.setUnderlineText(false);
            }

        }, start, end, 0);
        // SPANNABLE keeps the span editable in the view, and LinkMovementMethod is what lets a
        // ClickableSpan take taps at all.
        tv_power_on_des.setText(style, TextView.BufferType.SPANNABLE);
        tv_power_on_des.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the colour shown behind the span while it is pressed.
        tv_power_on_des.setHighlightColor(ContextCompat.getColor(this, R.color.bg_color_trans_black_00));
    }
    /**
     * Tests whether one distribution type is in a combination built with support().
     */
    private boolean isSupport(int combState, int distribution) {
        return Distribution.isSupport(combState, distribution);
    }

    /**
     * Returns combState with the given distribution type added, so calls can be chained starting
     * from 0.
     */
    private int support(int combState, int distribution) {
        return Distribution.support(combState, distribution);
    }
    /**
     * 设置选择网络类型
     */
    private void setNetWorkModeSelect(){
        // The usual mask: QR code and AP, plus bluetooth if the intent asked for it, but no wired
        // mode.
        setNetWorkModeSelect(false);
    }
    /**
     * 设置选择网络类型
     * @param bNeedWired //是否需要 有线接口
     */
    private void setNetWorkModeSelect(boolean bNeedWired) {
        int combState;
        // 1: QR code, 2: AP
        combState = support(0, 1);
        // QR code and AP are always offered by this path. Wired and bluetooth are added only under
        // the conditions below.
        combState = support(combState, 2);
        if(bNeedWired){
            // 5: wired
            combState = support(combState, 5);
        }
        // Reads the DistributionType extra again from the activity's intent, with default 1, and
        // does not use the distributionType field.
        final int curAddType = getIntent().getIntExtra("DistributionType", 1);
        // 6: bluetooth
        if(curAddType==6){
            combState = support(combState,6);
        }
        setNetWorkModeSelect(combState);
    }

    /**
     * 配网方式选择
     *
     * @param combState 配网方式按位或的组合
     */
    private void setNetWorkModeSelect(int combState) {
        //获取默认配网方式
        int defDistributionType = getDefDistributionType();

        //默认配网方式支持
        if (isSupport(combState, defDistributionType)) {
            //使用默认配网方式
            distributionType = defDistributionType;
        }
        // Saves the type even when the default was not supported, so the one left in use becomes
        // the new stored default.
        saveDefDistributionType();

        //右侧按钮显示
        rightText.setVisibility(View.VISIBLE);
        // The button shows only an icon. For types other than 1, 2, 5 and 6, no icon is set here.
        rightText.setText("");
        if (distributionType == 1) {
            GeneralGlideShowUtil.toImgTextViewDrwableRight(rightText,R.drawable.ic_add_device_select_connect_type_code_dark, AppUtil.dp2px(this, RIGHT_IMG_SIZE));
        } else if (distributionType == 5) {
            GeneralGlideShowUtil.toImgTextViewDrwableRight(rightText,R.drawable.ic_add_device_select_connect_type_wired_dark, AppUtil.dp2px(this, RIGHT_IMG_SIZE));
        } else if (distributionType == 2) {
            GeneralGlideShowUtil.toImgTextViewDrwableRight(rightText,R.drawable.ic_add_device_select_connect_type_ap_dark, AppUtil.dp2px(this, RIGHT_IMG_SIZE));
        }else if(distributionType == 6){
            showBtIcon();
        }
        // The listener keeps this call's combState, so the popup lists exactly the modes allowed
        // when the selector was set up.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps, as judged by NoDoubleClickUtil.
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                if(popupwindow != null&&popupwindow.isShowing()){
                    popupwindow.dismiss();
                }else{
                    showSelectDialog(v, combState);
                }
            }
        });

    }

    /**
     * 获取默认配网方式
     *
     * @return
     */
    private int getDefDistributionType() {
       // Asks DistributionTypeUtil for the default type, passing the current type.
       // setNetWorkModeSelect uses the answer only if the combination supports it.
       return DistributionTypeUtil.getDistributionType(distributionType);
    }

    /**
     * 保存默认配网方式
     */
    private void saveDefDistributionType(){
        // Stores the current type through DistributionTypeUtil, so getDefDistributionType can pick
        // it up next time.
        DistributionTypeUtil.saveDistributionType(distributionType);
    }

    private void showSelectDialog(View anchorView, int combState) {
        // A new popup is inflated on every call and replaces the one held in popupwindow.
        View popupView = LayoutInflater.from(this).inflate(R.layout.add_device_select_pop, null, false);
        popupwindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout rl_qc = popupView.findViewById(R.id.ll_qc);
        RelativeLayout rl_wired = popupView.findViewById(R.id.ll_wired);
        RelativeLayout rl_ap = popupView.findViewById(R.id.ll_ap);
        RelativeLayout rl_bt = popupView.findViewById(R.id.ll_bt);
        // Each row is shown only if combState contains its type, so unsupported modes can't be
        // picked.
        if (isSupport(combState, 1)) {
            rl_qc.setVisibility(View.VISIBLE);
        } else {
            rl_qc.setVisibility(View.GONE);
        }
        if (isSupport(combState, 5)) {
            rl_wired.setVisibility(View.VISIBLE);
        } else {
            rl_wired.setVisibility(View.GONE);
        }
        if (isSupport(combState, 2)) {
            rl_ap.setVisibility(View.VISIBLE);
        } else {
            rl_ap.setVisibility(View.GONE);
        }
        if (isSupport(combState, 6)) {
            rl_bt.setVisibility(View.VISIBLE);
        } else {
            rl_bt.setVisibility(View.GONE);
        }
        rl_qc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // Each choice sets the field, saves it as the default, closes the popup, changes
                // the toolbar icon and records the chosen way. Later steps read the field when
                // they build their bundles.
                distributionType = 1;
                saveDefDistributionType();
                popupwindow.dismiss();
                GeneralGlideShowUtil.toImgTextViewDrwableRight(rightText,R.drawable.ic_add_device_select_connect_type_code_dark, AppUtil.dp2px(PowerOnActivity.this, RIGHT_IMG_SIZE));
                EventRecorder.recordActionSelectDeviceAddWay("qrcode");
            }
        });
        rl_wired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                distributionType = 5;
                saveDefDistributionType();
                popupwindow.dismiss();
                GeneralGlideShowUtil.toImgTextViewDrwableRight(rightText,R.drawable.ic_add_device_select_connect_type_wired_dark, AppUtil.dp2px(PowerOnActivity.this, RIGHT_IMG_SIZE));
                EventRecorder.recordActionSelectDeviceAddWay("wired");
            }
        });
        rl_ap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                distributionType = 2;
                saveDefDistributionType();
                GeneralGlideShowUtil.toImgTextViewDrwableRight(rightText,R.drawable.ic_add_device_select_connect_type_ap_dark, AppUtil.dp2px(PowerOnActivity.this, RIGHT_IMG_SIZE));
                popupwindow.dismiss();
                EventRecorder.recordActionSelectDeviceAddWay("ap");
            }
        });
        rl_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                distributionType = 6;
                saveDefDistributionType();
                showBtIcon();
                popupwindow.dismiss();
                EventRecorder.recordActionSelectDeviceAddWay("bt");
            }
        });
        // Focusable lets the popup take input focus while it is showing.
        popupwindow.setFocusable(true);
        // Drops the popup below the toolbar button, moved 400 pixels to the left of its left edge.
        popupwindow.showAsDropDown(anchorView, -400, 0);
    }

    private void showBtIcon(){
        // Bluetooth icon; the popup choice and setNetWorkModeSelect both use it when the type is
        // 6.
        GeneralGlideShowUtil.toImgTextViewDrwableRight(rightText,R.drawable.ic_add_device_select_connect_type_bt_dark, AppUtil.dp2px(this, RIGHT_IMG_SIZE));
    }
    /**
     * 显示播放器
     */
    private void initPlayView() {
        // A null or empty video path hides the video area; otherwise it stays as the layout set
        // it.
        if (TextUtils.isEmpty(presenter.getVideoPath())) {//路径为空则隐藏播放器
            layout_play.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventRecorder.recordEnterPowerOn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sound handling is paired with onPause: the icon is set up on resume and the sound pool
        // released on pause, both only when the voice setting is 1.
        if(CustomUiManager.getAddDeviceVoice(this)==1) {
            presenter.initSoundIcon();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(CustomUiManager.getAddDeviceVoice(this)==1) {
            presenter.releasePool();
        }
    }

    @Override
    public void goResetDeviceActivity(Bundle bundle) {
        // With a null bundle nothing happens and no screen opens.
        if (bundle != null) {
            int type = presenter.getDeviceTypeID();
            // 7: 4G camera
            if (type != 7) {
                bundle.putInt("DistributionType", distributionType);
            }

            // Started with request code 60, which onActivityResult checks.
            intoNextStep(ResetDeviceActivity.class, bundle, 60);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches do the same thing: any child result of RESULT_OK is passed up with its
        // data and this screen closes. Other result codes leave the user here.
        if (requestCode == 60) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void goResetDevHuntActivity(Bundle bundle) {
        // SCAN_CODE 1 leads to the bluetooth search screen without a request code. Any other
        // value, including a missing key, opens the network mode screen with request code 60.
        final int scan_code = bundle.getInt("SCAN_CODE", 0);
        if(scan_code==1){
            start2Activity(BleSearchDeviceActivity.class, bundle);
        }else{
            intoNextStep(ChooseNetModeActivity.class, bundle,60);
        }
    }


    @Override
    public void goChimeProActivity(Bundle bundle) {
        // Opens the chime pro network screen with request code 35.
        intoNextStep(ChimeProNetActivity.class, bundle, 35);
    }

    @Override
    public void goChimeScanCodeActivity(Bundle bundle) {

    }


    @Override
    public void goSmartWiFiActivity(Bundle bundle) {
        intoNextStep(SmartWiFiActivity.class, bundle,35);
    }

    @Override
    public void goConfigWifiActivity(Bundle bundle) {
        // Puts the chosen distribution type into the bundle before the Wi-Fi setup screen opens.
        bundle.putInt("DistributionType", distributionType);
        intoNextStep(ConfigWifiActivity.class, bundle,61);
    }

    @Override
    public void goConnectDeviceActivity(Bundle bundle) {
        // Passes the presenter's bundle on unchanged, with request code 61.
        intoNextStep(ConnectDeviceActivity.class, bundle,61);
    }


    @OnClick({R2.id.tv_next, R2.id.iv_play_sound, R2.id.layout_play,R2.id.iv_back})
    public void onViewClicked(View view) {
        // All four bound views come here. Next goes through the presenter, which then calls one of
        // the go…Activity methods.
        int viewId = view.getId();
        if (viewId == R.id.tv_next) {
            presenter.clickNext();
        } else if(viewId == R.id.iv_back){
                finish();
        } else if (viewId == R.id.iv_play_sound) {
            // The sound toggle does nothing unless the voice setting is 1.
            if(CustomUiManager.getAddDeviceVoice(this)==1) {
                presenter.clickSoundIcon();
            }
        } else if (viewId == R.id.layout_play) {
            // Opens the video player with the presenter's video path and records a statistic
            // event.
            Bundle bundle = new Bundle();
            bundle.putString("videoPath", presenter.getVideoPath());
            Intent it = new Intent(this, VideoPlayerActivity.class);
            it.putExtras(bundle);
            startActivity(it);
            StatInterface.getInstance().addData(null, "020202");
        }
    }

    @Override
    public void switchSoundIcon(boolean flag) {
        // Called by the presenter: true shows the sound-on image, false the sound-off image.
        if (flag) {
            iv_play_sound.setImageResource(R.mipmap.sound_img_on);
        } else {
            iv_play_sound.setImageResource(R.mipmap.sound_img_off);
        }
    }

}
