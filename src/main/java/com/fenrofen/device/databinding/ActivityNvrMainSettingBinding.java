/*
 * Gives typed access to the views of the activity_nvr_main_setting layout: a LinearLayout root
 * holding image, text, recycler, layout and SwitchButton views. Callers either inflate the layout,
 * which creates the tree and passes it to bind, or call bind on a tree they already have. bind
 * requires all 26 referenced views, and the first one missing, in field order, aborts the whole
 * binding with a NullPointerException naming its resource. No field can be null once an instance
 * exists, since the private constructor is reached only after every lookup succeeds.
 */
package com.fenrofen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.device.R;

public final class ActivityNvrMainSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCameraIcon;

  @NonNull
  public final TextView tvDeviceNameInfo;

  @NonNull
  public final TextView tvTimeZone;

  @NonNull
  public final ImageView ivUpdateRedDot;

  /**
   * Only a reference is held here; the caller must set an adapter and a layout manager before the
   * list shows anything.
   */
  @NonNull
  public final RecyclerView rvTop;

  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final LinearLayout group1;

  @NonNull
  public final RelativeLayout layoutDeviceInfo;

  @NonNull
  public final RelativeLayout layoutDeviceQrcode;

  @NonNull
  public final RelativeLayout layoutShare;

  @NonNull
  public final LinearLayout layoutShareInfo;

  @NonNull
  public final RelativeLayout layoutLocationManager;

  @NonNull
  public final LinearLayout group2;

  @NonNull
  public final RelativeLayout layoutSwitchWifi;

  @NonNull
  public final TextView tvSwitchWifi;

  @NonNull
  public final RelativeLayout layoutSoundSet;

  @NonNull
  public final LinearLayout group3;

  /**
   * SwitchButton is the base module's own view class, not an Android widget; the layout needs a
   * view of that class or a subclass at this ID, or the typed lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SwitchButton switchAlarmPush;

  @NonNull
  public final SwitchButton switchLed;

  @NonNull
  public final RelativeLayout layoutAntiJamming;

  @NonNull
  public final SwitchButton switchAntiJamming;

  @NonNull
  public final RelativeLayout layoutAllAlarm;

  @NonNull
  public final SwitchButton switchAllAlarm;

  @NonNull
  public final LinearLayout group4;

  @NonNull
  public final RelativeLayout groupPwd;

  @NonNull
  public final LinearLayout layoutReset;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null.
   */
  private ActivityNvrMainSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCameraIcon, @NonNull TextView tvDeviceNameInfo, @NonNull TextView tvTimeZone, @NonNull ImageView ivUpdateRedDot, @NonNull RecyclerView rvTop, @NonNull LinearLayout layoutParent, @NonNull LinearLayout group1, @NonNull RelativeLayout layoutDeviceInfo, @NonNull RelativeLayout layoutDeviceQrcode, @NonNull RelativeLayout layoutShare, @NonNull LinearLayout layoutShareInfo, @NonNull RelativeLayout layoutLocationManager, @NonNull LinearLayout group2, @NonNull RelativeLayout layoutSwitchWifi, @NonNull TextView tvSwitchWifi, @NonNull RelativeLayout layoutSoundSet, @NonNull LinearLayout group3, @NonNull SwitchButton switchAlarmPush, @NonNull SwitchButton switchLed, @NonNull RelativeLayout layoutAntiJamming, @NonNull SwitchButton switchAntiJamming, @NonNull RelativeLayout layoutAllAlarm, @NonNull SwitchButton switchAllAlarm, @NonNull LinearLayout group4, @NonNull RelativeLayout groupPwd, @NonNull LinearLayout layoutReset) {
    this.rootView = rootView;
    this.ivCameraIcon = ivCameraIcon;
    this.tvDeviceNameInfo = tvDeviceNameInfo;
    this.tvTimeZone = tvTimeZone;
    this.ivUpdateRedDot = ivUpdateRedDot;
    this.rvTop = rvTop;
    this.layoutParent = layoutParent;
    this.group1 = group1;
    this.layoutDeviceInfo = layoutDeviceInfo;
    this.layoutDeviceQrcode = layoutDeviceQrcode;
    this.layoutShare = layoutShare;
    this.layoutShareInfo = layoutShareInfo;
    this.layoutLocationManager = layoutLocationManager;
    this.group2 = group2;
    this.layoutSwitchWifi = layoutSwitchWifi;
    this.tvSwitchWifi = tvSwitchWifi;
    this.layoutSoundSet = layoutSoundSet;
    this.group3 = group3;
    this.switchAlarmPush = switchAlarmPush;
    this.switchLed = switchLed;
    this.layoutAntiJamming = layoutAntiJamming;
    this.switchAntiJamming = switchAntiJamming;
    this.layoutAllAlarm = layoutAllAlarm;
    this.switchAllAlarm = switchAllAlarm;
    this.group4 = group4;
    this.groupPwd = groupPwd;
    this.layoutReset = layoutReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static ActivityNvrMainSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no LayoutParams from its layout_* attributes and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNvrMainSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation rather than passed to inflate, because with true
    // inflate would return the parent instead of the layout's root; a true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_nvr_main_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNvrMainSettingBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its ID in id before searching, so a break leaves id at the
    // first missing view and skips the return. findViewById searches the whole tree under
    // rootView, so nesting depth in the layout does not matter.
    missingId: {
      id = R.id.iv_camera_icon;
      // findViewById is generic, so assigning to a typed local casts; a view of another class at
      // this ID fails here with ClassCastException rather than with the missing-view message.
      ImageView ivCameraIcon = rootView.findViewById(id);
      if (ivCameraIcon == null) {
        break missingId;
      }

      id = R.id.tv_device_name_info;
      TextView tvDeviceNameInfo = rootView.findViewById(id);
      if (tvDeviceNameInfo == null) {
        break missingId;
      }

      id = R.id.tv_time_zone;
      TextView tvTimeZone = rootView.findViewById(id);
      if (tvTimeZone == null) {
        break missingId;
      }

      id = R.id.iv_update_red_dot;
      ImageView ivUpdateRedDot = rootView.findViewById(id);
      if (ivUpdateRedDot == null) {
        break missingId;
      }

      id = R.id.rv_top;
      RecyclerView rvTop = rootView.findViewById(id);
      if (rvTop == null) {
        break missingId;
      }

      id = R.id.layout_parent;
      LinearLayout layoutParent = rootView.findViewById(id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.group1;
      LinearLayout group1 = rootView.findViewById(id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.layout_device_info;
      RelativeLayout layoutDeviceInfo = rootView.findViewById(id);
      if (layoutDeviceInfo == null) {
        break missingId;
      }

      id = R.id.layout_device_qrcode;
      RelativeLayout layoutDeviceQrcode = rootView.findViewById(id);
      if (layoutDeviceQrcode == null) {
        break missingId;
      }

      id = R.id.layout_share;
      RelativeLayout layoutShare = rootView.findViewById(id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layout_share_info;
      LinearLayout layoutShareInfo = rootView.findViewById(id);
      if (layoutShareInfo == null) {
        break missingId;
      }

      id = R.id.layout_location_manager;
      RelativeLayout layoutLocationManager = rootView.findViewById(id);
      if (layoutLocationManager == null) {
        break missingId;
      }

      // Container views such as group2 are required just like leaf views; dropping one from the
      // layout breaks bind even if no caller reads the field.
      id = R.id.group2;
      LinearLayout group2 = rootView.findViewById(id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.layout_switch_wifi;
      RelativeLayout layoutSwitchWifi = rootView.findViewById(id);
      if (layoutSwitchWifi == null) {
        break missingId;
      }

      id = R.id.tv_switch_wifi;
      TextView tvSwitchWifi = rootView.findViewById(id);
      if (tvSwitchWifi == null) {
        break missingId;
      }

      id = R.id.layout_sound_set;
      RelativeLayout layoutSoundSet = rootView.findViewById(id);
      if (layoutSoundSet == null) {
        break missingId;
      }

      id = R.id.group3;
      LinearLayout group3 = rootView.findViewById(id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.switch_alarm_push;
      SwitchButton switchAlarmPush = rootView.findViewById(id);
      if (switchAlarmPush == null) {
        break missingId;
      }

      id = R.id.switch_led;
      SwitchButton switchLed = rootView.findViewById(id);
      if (switchLed == null) {
        break missingId;
      }

      id = R.id.layout_anti_jamming;
      RelativeLayout layoutAntiJamming = rootView.findViewById(id);
      if (layoutAntiJamming == null) {
        break missingId;
      }

      // Looked up right after layout_anti_jamming, so if both are absent the message names the
      // layout, not the switch.
      id = R.id.switch_anti_jamming;
      SwitchButton switchAntiJamming = rootView.findViewById(id);
      if (switchAntiJamming == null) {
        break missingId;
      }

      id = R.id.layout_all_alarm;
      RelativeLayout layoutAllAlarm = rootView.findViewById(id);
      if (layoutAllAlarm == null) {
        break missingId;
      }

      id = R.id.switch_all_alarm;
      SwitchButton switchAllAlarm = rootView.findViewById(id);
      if (switchAllAlarm == null) {
        break missingId;
      }

      id = R.id.group4;
      LinearLayout group4 = rootView.findViewById(id);
      if (group4 == null) {
        break missingId;
      }

      id = R.id.group_pwd;
      RelativeLayout groupPwd = rootView.findViewById(id);
      if (groupPwd == null) {
        break missingId;
      }

      // Last required view; only when this one is found too does control reach the constructor.
      id = R.id.layout_reset;
      LinearLayout layoutReset = rootView.findViewById(id);
      if (layoutReset == null) {
        break missingId;
      }

      // The cast assumes the root of the tree is a LinearLayout; binding a tree with another root
      // class throws ClassCastException here, after all lookups have passed.
      return new ActivityNvrMainSettingBinding((LinearLayout) rootView, ivCameraIcon, tvDeviceNameInfo, tvTimeZone, ivUpdateRedDot, rvTop, layoutParent, group1, layoutDeviceInfo, layoutDeviceQrcode, layoutShare, layoutShareInfo, layoutLocationManager, group2, layoutSwitchWifi, tvSwitchWifi, layoutSoundSet, group3, switchAlarmPush, switchLed, layoutAntiJamming, switchAntiJamming, layoutAllAlarm, switchAllAlarm, group4, groupPwd, layoutReset);
    }
    // getResourceName turns the numeric ID back into a name of the form package:id/entry for the
    // message; it throws Resources.NotFoundException if the ID has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
