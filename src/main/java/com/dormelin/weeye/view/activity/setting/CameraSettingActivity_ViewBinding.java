/*
 * Connects the views of the camera settings screen to fields of a CameraSettingActivity and sends
 * their clicks to it. The constructor looks up each view by resource id under a source view and
 * assigns most of them to the activity's fields. For each clickable row it also keeps its own
 * reference and installs a listener that forwards to target.onViewClicked. unbind undoes this: it
 * nulls every activity field it set, detaches each listener, drops its own references, and then
 * lets the base binding clean up. The two calls pair up: construct once, then unbind once, because
 * a second unbind throws.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;

/**
 * Extends BaseActivity_ViewBinding, so the base class's bindings are set up first by super(target,
 * source) and torn down last by super.unbind().
 */
public class CameraSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity only between construction and unbind; unbind sets it to null and uses that
   * null to detect a repeated call.
   */
  private CameraSettingActivity target;

  /**
   * Each of these private fields keeps a clickable view that received a listener, so unbind can
   * reach it later. This includes four rows (device info, detection alarm, firmware version, night
   * light) that have no activity field at all.
   */
  private View sdCardView;
  private View cloudView;
  private View echoShowView;
  private View chromeCastView;
  private View installGuideView;
  private View faceDetectionView;
  private View locationManagerView;
  private View batteryManagerView;
  private View onvifSettingsView;
  private View temperatureUnitSettingView;
  private View timeSettingsView;
  private View settingImageView;
  private View soundSettingsView;
  private View lightMotionView;
  private View lightScheduleView;
  private View lightSettingView;
  private View hostMessageView;
  private View set433View;
  private View messageSettingView;
  private View jingleRingView;
  private View ringView;
  private View sleepView;
  private View aiView;
  private View trafficManagerView;
  private View pwdView;
  private View allowDiscoverView;
  private View iotDeviceBindView;
  private View loopTaskView;
  private View powerProtectionView;
  private View relayManageView;
  private View safePwdView;
  private View deviceInfoView;
  private View detectionAlarmView;
  private View firmwareVersionView;
  private View nightLightView;

  /**
   * Binds against the activity's whole window by searching from the decor view. It must be called
   * after the activity's content view is set; otherwise no id is found and the first required
   * lookup throws.
   */
  public CameraSettingActivity_ViewBinding(CameraSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does every lookup eagerly and in a fixed order. The first missing or wrongly typed view throws
   * IllegalStateException from ButterKnife's Utils, which leaves the later fields unset and
   * returns no binding. target is final so the anonymous listeners below can capture it.
   */
  public CameraSettingActivity_ViewBinding(final CameraSettingActivity target, View source) {
    // The base class's lookups and bindings run before any of this class's.
    super(target, source);

    // Stored only so unbind can reach the activity; the listeners use the captured constructor
    // parameter instead.
    this.target = target;

    // findRequiredViewAsType combines the lookup with a cast. The quoted string serves only as the
    // label in the exception message when the id is absent or the view has another type.
    target.tvShareHost = Utils.findRequiredViewAsType(source, R.id.tv_share_host, "field 'tvShareHost'", TextView.class);
    target.tvShareSn = Utils.findRequiredViewAsType(source, R.id.tv_share_sn, "field 'tvShareSn'", TextView.class);
    // findRequiredView returns an uncast View, so no type check is made for layoutTamperAlarm.
    target.layoutTamperAlarm = Utils.findRequiredView(source, R.id.layout_tamper_alarm, "field 'layoutTamperAlarm'");
    // Rows bound to both a field and the click method reuse one local variable. The view is found
    // once, given to the activity field, remembered in a private field for unbind, and then given
    // its listener. For example, layout_sd_card ends up uncast in both layoutSdCard and
    // sdCardView.
    View view = Utils.findRequiredView(source, R.id.layout_sd_card, "field 'layoutSdCard' and method 'onViewClicked'");
    target.layoutSdCard = view;
    sdCardView = view;
    // After a click, DebouncingOnClickListener ignores further clicks on any such listener until a
    // re-enable task it posts to the main thread has run. A fast double tap, even across two
    // different rows, therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable row funnels into this one method; the View passed in is the only thing
        // that tells the rows apart there.
        target.onViewClicked(v);
      }
    });
    // Reassigning the shared local is harmless because each listener captures target and receives
    // the clicked view as v; it never reads this variable.
    view = Utils.findRequiredView(source, R.id.layout_cloud, "field 'layoutCloud' and method 'onViewClicked'");
    // castView checks the found view against RelativeLayout. If layout_cloud were, say, a
    // LinearLayout, this throws IllegalStateException naming 'layoutCloud' here instead of failing
    // later in the activity. cloudView still takes the uncast view, since unbind only calls View
    // methods on it.
    target.layoutCloud = Utils.castView(view, R.id.layout_cloud, "field 'layoutCloud'", RelativeLayout.class);
    cloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a field only; this binding installs no listener on layout_receive_alarm.
    target.layout_receive_alarm = Utils.findRequiredView(source, R.id.layout_receive_alarm, "field 'layout_receive_alarm'");
    // The switches here are bound only as fields of the base library's SwitchButton type; no
    // toggle or click listener is attached by this class.
    target.switchAlarmPush = Utils.findRequiredViewAsType(source, R.id.switch_alarm_push, "field 'switchAlarmPush'", SwitchButton.class);
    target.switchTamperAlarm = Utils.findRequiredViewAsType(source, R.id.switch_tamper_alarm, "field 'switchTamperAlarm'", SwitchButton.class);
    target.ivUpdateRedDot = Utils.findRequiredViewAsType(source, R.id.iv_update_red_dot, "field 'ivUpdateRedDot'", ImageView.class);
    // btnDelete and btn_reset are looked up as TextView, so the layout may use TextView or any
    // subclass of it, such as Button.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    target.btn_reset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btn_reset'", TextView.class);
    // The card wrappers cv_reset and cv_delete are bound separately from the text views inside
    // them, so the activity gets a handle on each.
    target.cv_reset = Utils.findRequiredViewAsType(source, R.id.cv_reset, "field 'cv_reset'", CardView.class);
    target.cv_delete = Utils.findRequiredViewAsType(source, R.id.cv_delete, "field 'cv_delete'", CardView.class);
    // Like layoutSdCard, layoutEchoShow receives the view uncast, so its layout type is not
    // checked here.
    view = Utils.findRequiredView(source, R.id.layout_echo_show, "field 'layoutEchoShow' and method 'onViewClicked'");
    target.layoutEchoShow = view;
    echoShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as the rows above: uncast field, private copy, and a listener forwarding to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.layout_chrome_cast, "field 'layoutChromeCast' and method 'onViewClicked'");
    target.layoutChromeCast = view;
    chromeCastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_install_guide, "field 'layoutInstallGuide' and method 'onViewClicked'");
    target.layoutInstallGuide = view;
    installGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each block in this run depends on its id existing in the layout; deleting any of these rows
    // from the XML makes construction throw at that block, not just disable the row.
    view = Utils.findRequiredView(source, R.id.layout_face_detection, "field 'layoutFaceDetection' and method 'onViewClicked'");
    target.layoutFaceDetection = view;
    faceDetectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_location_manager, "field 'layoutLocationManager' and method 'onViewClicked'");
    target.layoutLocationManager = view;
    locationManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layoutBatteryManager is the last in this group of uncast rows; the blocks after it switch to
    // castView for most clickable rows.
    view = Utils.findRequiredView(source, R.id.layout_battery_manager, "field 'layoutBatteryManager' and method 'onViewClicked'");
    target.layoutBatteryManager = view;
    batteryManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // switchEncodeMode is typed and layoutEncodeMode is not, and both are required lookups with no
    // click binding.
    target.switchEncodeMode = Utils.findRequiredViewAsType(source, R.id.switch_encode_mode, "field 'switchEncodeMode'", SwitchButton.class);
    target.layoutEncodeMode = Utils.findRequiredView(source, R.id.layout_encode_mode, "field 'layoutEncodeMode'");
    // layoutOnvifSettings is clickable but stored uncast, unlike its RelativeLayout-typed
    // neighbours that follow.
    view = Utils.findRequiredView(source, R.id.layout_onvif_settings, "field 'layoutOnvifSettings' and method 'onViewClicked'");
    target.layoutOnvifSettings = view;
    onvifSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layoutLed is typed as RelativeLayout but gets no click binding, unlike the rows around it.
    target.layoutLed = Utils.findRequiredViewAsType(source, R.id.layout_led, "field 'layoutLed'", RelativeLayout.class);
    // From here, most clickable rows pass through castView to RelativeLayout before the field is
    // set. The private field still gets the plain view found by id.
    view = Utils.findRequiredView(source, R.id.layout_temperature_unit_setting, "field 'layoutTemperatureUnitSetting' and method 'onViewClicked'");
    target.layoutTemperatureUnitSetting = Utils.castView(view, R.id.layout_temperature_unit_setting, "field 'layoutTemperatureUnitSetting'", RelativeLayout.class);
    temperatureUnitSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Field names mix camelCase and snake_case, and the description strings copy each name
    // exactly. They only affect exception messages, so a mismatch would not break binding, only
    // mislabel an error.
    view = Utils.findRequiredView(source, R.id.layout_time_settings, "field 'layout_time_settings' and method 'onViewClicked'");
    target.layout_time_settings = Utils.castView(view, R.id.layout_time_settings, "field 'layout_time_settings'", RelativeLayout.class);
    timeSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_image, "field 'layout_setting_image' and method 'onViewClicked'");
    target.layout_setting_image = Utils.castView(view, R.id.layout_setting_image, "field 'layout_setting_image'", RelativeLayout.class);
    settingImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sound_settings, "field 'layout_sound_settings' and method 'onViewClicked'");
    target.layout_sound_settings = Utils.castView(view, R.id.layout_sound_settings, "field 'layout_sound_settings'", RelativeLayout.class);
    soundSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three light rows (motion, schedule, setting) are separate views with separate listeners,
    // all feeding the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.layout_light_motion, "field 'layoutLightMotion' and method 'onViewClicked'");
    target.layoutLightMotion = Utils.castView(view, R.id.layout_light_motion, "field 'layoutLightMotion'", RelativeLayout.class);
    lightMotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_schedule, "field 'layoutLightSchedule' and method 'onViewClicked'");
    target.layoutLightSchedule = Utils.castView(view, R.id.layout_light_schedule, "field 'layoutLightSchedule'", RelativeLayout.class);
    lightScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_setting, "field 'layoutLightSetting' and method 'onViewClicked'");
    target.layoutLightSetting = Utils.castView(view, R.id.layout_light_setting, "field 'layoutLightSetting'", RelativeLayout.class);
    lightSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layoutHostMessage follows the cast-then-listen order: a failed cast throws before any
    // listener is attached to this row.
    view = Utils.findRequiredView(source, R.id.layout_host_message, "field 'layoutHostMessage' and method 'onViewClicked'");
    target.layoutHostMessage = Utils.castView(view, R.id.layout_host_message, "field 'layoutHostMessage'", RelativeLayout.class);
    hostMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id layout_set_433 and the field layout433Setting are spelled differently; this line is
    // the only place that ties them together.
    view = Utils.findRequiredView(source, R.id.layout_set_433, "field 'layout433Setting' and method 'onViewClicked'");
    target.layout433Setting = Utils.castView(view, R.id.layout_set_433, "field 'layout433Setting'", RelativeLayout.class);
    set433View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // switch_set_433 is bound as its own typed field, apart from its clickable row above, and gets
    // no listener here.
    target.switch433Button = Utils.findRequiredViewAsType(source, R.id.switch_set_433, "field 'switch433Button'", SwitchButton.class);
    // group_base and group_check are typed as LinearLayout, so the layout must use LinearLayout or
    // a subclass for them.
    target.group_base = Utils.findRequiredViewAsType(source, R.id.group_base, "field 'group_base'", LinearLayout.class);
    target.group_check = Utils.findRequiredViewAsType(source, R.id.group_check, "field 'group_check'", LinearLayout.class);
    // A click on the message setting row and a click on its neighbours arrive through identical
    // listeners; onViewClicked must distinguish them by the view it receives.
    view = Utils.findRequiredView(source, R.id.layout_message_setting, "field 'layoutMessageSetting' and method 'onViewClicked'");
    target.layoutMessageSetting = Utils.castView(view, R.id.layout_message_setting, "field 'layoutMessageSetting'", RelativeLayout.class);
    messageSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layoutJingleRing and layout_ring are two distinct ids, each with its own field, private
    // reference and listener.
    view = Utils.findRequiredView(source, R.id.layout_jingle_ring, "field 'layoutJingleRing' and method 'onViewClicked'");
    target.layoutJingleRing = Utils.castView(view, R.id.layout_jingle_ring, "field 'layoutJingleRing'", RelativeLayout.class);
    jingleRingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ring, "field 'layout_ring' and method 'onViewClicked'");
    target.layout_ring = Utils.castView(view, R.id.layout_ring, "field 'layout_ring'", RelativeLayout.class);
    ringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layoutSleep is the last clickable row before a long run of field-only bindings.
    view = Utils.findRequiredView(source, R.id.layout_sleep, "field 'layoutSleep' and method 'onViewClicked'");
    target.layoutSleep = Utils.castView(view, R.id.layout_sleep, "field 'layoutSleep'", RelativeLayout.class);
    sleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_experience and rl_ai are bound only as fields; the clickable AI row is layout_ai further
    // down, which uses a different id.
    target.rl_experience = Utils.findRequiredViewAsType(source, R.id.rl_experience, "field 'rl_experience'", RelativeLayout.class);
    target.rl_ai = Utils.findRequiredViewAsType(source, R.id.rl_ai, "field 'rl_ai'", RelativeLayout.class);
    target.switchLed = Utils.findRequiredViewAsType(source, R.id.switch_led, "field 'switchLed'", SwitchButton.class);
    // These ids are themselves camelCase (layoutEmptyDevice, ivEmpty) and match the field names
    // letter for letter.
    target.layoutEmptyDevice = Utils.findRequiredViewAsType(source, R.id.layoutEmptyDevice, "field 'layoutEmptyDevice'", ConstraintLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    // sv_setting is typed as androidx NestedScrollView; a plain ScrollView under that id would
    // fail the cast.
    target.sv_setting = Utils.findRequiredViewAsType(source, R.id.sv_setting, "field 'sv_setting'", NestedScrollView.class);
    // The human track and frame rows and their switches are bound as fields only, with no
    // listeners attached here.
    target.layoutHumanTrack = Utils.findRequiredViewAsType(source, R.id.layout_human_track, "field 'layoutHumanTrack'", RelativeLayout.class);
    target.layoutHumanFrame = Utils.findRequiredViewAsType(source, R.id.layout_human_frame, "field 'layoutHumanFrame'", RelativeLayout.class);
    target.switchHumanTrack = Utils.findRequiredViewAsType(source, R.id.switch_human_track, "field 'switchHumanTrack'", SwitchButton.class);
    target.switchHumanFrame = Utils.findRequiredViewAsType(source, R.id.switch_human_frame, "field 'switchHumanFrame'", SwitchButton.class);
    target.layoutPtzCalibration = Utils.findRequiredViewAsType(source, R.id.layout_ptz_calibration, "field 'layoutPtzCalibration'", RelativeLayout.class);
    // layout_ai is clickable and cast to RelativeLayout, unlike rl_ai above, which is bound as a
    // field only.
    view = Utils.findRequiredView(source, R.id.layout_ai, "field 'layout_ai' and method 'onViewClicked'");
    target.layout_ai = Utils.castView(view, R.id.layout_ai, "field 'layout_ai'", RelativeLayout.class);
    aiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layout_custom = Utils.findRequiredViewAsType(source, R.id.layout_custom, "field 'layout_custom'", RelativeLayout.class);
    // The id and the field share the spelling layout_traffic_mamager, so renaming one requires
    // renaming the other and the description string.
    view = Utils.findRequiredView(source, R.id.layout_traffic_mamager, "field 'layout_traffic_mamager' and method 'onViewClicked'");
    target.layout_traffic_mamager = Utils.castView(view, R.id.layout_traffic_mamager, "field 'layout_traffic_mamager'", RelativeLayout.class);
    trafficManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pwd, "field 'layout_pwd' and method 'onViewClicked'");
    target.layout_pwd = Utils.castView(view, R.id.layout_pwd, "field 'layout_pwd'", RelativeLayout.class);
    pwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layout_allow_discover goes into its field uncast, like layoutSdCard, so its type is not
    // checked.
    view = Utils.findRequiredView(source, R.id.layout_allow_discover, "field 'layout_allow_discover' and method 'onViewClicked'");
    target.layout_allow_discover = view;
    allowDiscoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // unbindV takes the view with id cv_unbind_device; the field name and the id differ, so
    // searching the code by one will not find the other.
    target.unbindV = Utils.findRequiredView(source, R.id.cv_unbind_device, "field 'unbindV'");
    // Here too the field deviceBindV and the id layout_iot_device_bind differ in name; the private
    // copy iotDeviceBindView follows the id.
    view = Utils.findRequiredView(source, R.id.layout_iot_device_bind, "field 'deviceBindV' and method 'onViewClicked'");
    target.deviceBindV = view;
    iotDeviceBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This run binds the header views (icon, name, wifi, time zone, battery) as typed fields with
    // no listeners.
    target.ivCameraIcon = Utils.findRequiredViewAsType(source, R.id.ivCameraIcon, "field 'ivCameraIcon'", ImageView.class);
    target.tv_device_name_info = Utils.findRequiredViewAsType(source, R.id.tv_device_name_info, "field 'tv_device_name_info'", TextView.class);
    target.tv_wifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tv_wifi'", TextView.class);
    target.tv_time_zone = Utils.findRequiredViewAsType(source, R.id.tv_time_zone, "field 'tv_time_zone'", TextView.class);
    target.iv_battery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'iv_battery'", ImageView.class);
    target.ll_battery = Utils.findRequiredViewAsType(source, R.id.ll_battery, "field 'll_battery'", LinearLayout.class);
    target.ll_top_group2 = Utils.findRequiredViewAsType(source, R.id.ll_top_group2, "field 'll_top_group2'", LinearLayout.class);
    // layout_loop_task and layout_power_protection follow the cast-then-listen pattern of the
    // settings rows.
    view = Utils.findRequiredView(source, R.id.layout_loop_task, "field 'layout_loop_task' and method 'onViewClicked'");
    target.layout_loop_task = Utils.castView(view, R.id.layout_loop_task, "field 'layout_loop_task'", RelativeLayout.class);
    loopTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_power_protection, "field 'layout_power_protection' and method 'onViewClicked'");
    target.layout_power_protection = Utils.castView(view, R.id.layout_power_protection, "field 'layout_power_protection'", RelativeLayout.class);
    powerProtectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layout_all_alarm is an uncast field; its switch_all_alarm is typed separately and left
    // without a listener.
    target.layout_all_alarm = Utils.findRequiredView(source, R.id.layout_all_alarm, "field 'layout_all_alarm'");
    target.switch_all_alarm = Utils.findRequiredViewAsType(source, R.id.switch_all_alarm, "field 'switch_all_alarm'", SwitchButton.class);
    // rv_top is bound only as a RecyclerView; this class sets no adapter or layout manager on it.
    target.rv_top = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rv_top'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_relay_manage, "field 'layoutRelayManage' and method 'onViewClicked'");
    target.layoutRelayManage = Utils.castView(view, R.id.layout_relay_manage, "field 'layoutRelayManage'", RelativeLayout.class);
    relayManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_safe_pwd, "field 'layoutSafePwd' and method 'onViewClicked'");
    target.layoutSafePwd = Utils.castView(view, R.id.layout_safe_pwd, "field 'layoutSafePwd'", RelativeLayout.class);
    safePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last four rows get a listener but no activity field, which is why the description string
    // names only the method. The private field is the only reference kept to them.
    view = Utils.findRequiredView(source, R.id.layout_device_info, "method 'onViewClicked'");
    deviceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_detection_alarm, "method 'onViewClicked'");
    detectionAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_firmware_version, "method 'onViewClicked'");
    firmwareVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // nightLightView is the final clickable view bound; unbind clears it last among the listeners.
    view = Utils.findRequiredView(source, R.id.layout_night_light, "method 'onViewClicked'");
    nightLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must run once after a successful construction. It clears the activity fields, then the
   * listeners and private references, then the base bindings.
   */
  @Override
  public void unbind() {
    // The local copy lets the method keep using the activity after this.target has been nulled.
    CameraSettingActivity target = this.target;
    // A second call sees null here and throws, so a double unbind is an error rather than a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first means that if a later step throws, the binding is still marked as cleared and
    // will not run again.
    this.target = null;

    // Every activity field set in the constructor is reset here, so the activity keeps no
    // references to views of a discarded layout. A field added to the constructor needs a matching
    // line in this list.
    target.tvShareHost = null;
    target.tvShareSn = null;
    target.layoutTamperAlarm = null;
    target.layoutSdCard = null;
    target.layoutCloud = null;
    target.layout_receive_alarm = null;
    target.switchAlarmPush = null;
    target.switchTamperAlarm = null;
    target.ivUpdateRedDot = null;
    target.btnDelete = null;
    target.btn_reset = null;
    target.cv_reset = null;
    target.cv_delete = null;
    target.layoutEchoShow = null;
    target.layoutChromeCast = null;
    target.layoutInstallGuide = null;
    target.layoutFaceDetection = null;
    target.layoutLocationManager = null;
    target.layoutBatteryManager = null;
    target.switchEncodeMode = null;
    target.layoutEncodeMode = null;
    target.layoutOnvifSettings = null;
    target.layoutLed = null;
    target.layoutTemperatureUnitSetting = null;
    target.layout_time_settings = null;
    target.layout_setting_image = null;
    target.layout_sound_settings = null;
    target.layoutLightMotion = null;
    target.layoutLightSchedule = null;
    target.layoutLightSetting = null;
    target.layoutHostMessage = null;
    target.layout433Setting = null;
    target.switch433Button = null;
    target.group_base = null;
    target.group_check = null;
    target.layoutMessageSetting = null;
    target.layoutJingleRing = null;
    target.layout_ring = null;
    target.layoutSleep = null;
    target.rl_experience = null;
    target.rl_ai = null;
    target.switchLed = null;
    target.layoutEmptyDevice = null;
    target.ivEmpty = null;
    target.sv_setting = null;
    target.layoutHumanTrack = null;
    target.layoutHumanFrame = null;
    target.switchHumanTrack = null;
    target.switchHumanFrame = null;
    target.layoutPtzCalibration = null;
    target.layout_ai = null;
    target.layout_custom = null;
    target.layout_traffic_mamager = null;
    target.layout_pwd = null;
    target.layout_allow_discover = null;
    target.unbindV = null;
    target.deviceBindV = null;
    target.ivCameraIcon = null;
    target.tv_device_name_info = null;
    target.tv_wifi = null;
    target.tv_time_zone = null;
    target.iv_battery = null;
    target.ll_battery = null;
    target.ll_top_group2 = null;
    target.layout_loop_task = null;
    target.layout_power_protection = null;
    target.layout_all_alarm = null;
    target.switch_all_alarm = null;
    target.rv_top = null;
    target.layoutRelayManage = null;
    target.layoutSafePwd = null;

    // Removing listeners matters because each anonymous listener captures the activity. A view
    // that outlived it would otherwise keep the activity reachable. Working through the private
    // fields also covers the four rows that never had an activity field.
    sdCardView.setOnClickListener(null);
    sdCardView = null;
    cloudView.setOnClickListener(null);
    cloudView = null;
    echoShowView.setOnClickListener(null);
    echoShowView = null;
    chromeCastView.setOnClickListener(null);
    chromeCastView = null;
    installGuideView.setOnClickListener(null);
    installGuideView = null;
    faceDetectionView.setOnClickListener(null);
    faceDetectionView = null;
    locationManagerView.setOnClickListener(null);
    locationManagerView = null;
    batteryManagerView.setOnClickListener(null);
    batteryManagerView = null;
    onvifSettingsView.setOnClickListener(null);
    onvifSettingsView = null;
    temperatureUnitSettingView.setOnClickListener(null);
    temperatureUnitSettingView = null;
    timeSettingsView.setOnClickListener(null);
    timeSettingsView = null;
    settingImageView.setOnClickListener(null);
    settingImageView = null;
    soundSettingsView.setOnClickListener(null);
    soundSettingsView = null;
    lightMotionView.setOnClickListener(null);
    lightMotionView = null;
    lightScheduleView.setOnClickListener(null);
    lightScheduleView = null;
    lightSettingView.setOnClickListener(null);
    lightSettingView = null;
    hostMessageView.setOnClickListener(null);
    hostMessageView = null;
    set433View.setOnClickListener(null);
    set433View = null;
    messageSettingView.setOnClickListener(null);
    messageSettingView = null;
    jingleRingView.setOnClickListener(null);
    jingleRingView = null;
    ringView.setOnClickListener(null);
    ringView = null;
    sleepView.setOnClickListener(null);
    sleepView = null;
    aiView.setOnClickListener(null);
    aiView = null;
    trafficManagerView.setOnClickListener(null);
    trafficManagerView = null;
    pwdView.setOnClickListener(null);
    pwdView = null;
    allowDiscoverView.setOnClickListener(null);
    allowDiscoverView = null;
    iotDeviceBindView.setOnClickListener(null);
    iotDeviceBindView = null;
    loopTaskView.setOnClickListener(null);
    loopTaskView = null;
    powerProtectionView.setOnClickListener(null);
    powerProtectionView = null;
    relayManageView.setOnClickListener(null);
    relayManageView = null;
    safePwdView.setOnClickListener(null);
    safePwdView = null;
    // deviceInfoView and the three views after it can only be reached through these private
    // fields, since no activity field ever held them.
    deviceInfoView.setOnClickListener(null);
    deviceInfoView = null;
    detectionAlarmView.setOnClickListener(null);
    detectionAlarmView = null;
    firmwareVersionView.setOnClickListener(null);
    firmwareVersionView = null;
    nightLightView.setOnClickListener(null);
    nightLightView = null;

    // Base cleanup runs last, the reverse of the constructor, where the super call ran first.
    super.unbind();
  }
}
