/*
 * Binds the views of the activity_hunt_camera_setting layout, a RelativeLayout root holding a
 * scroll view, a recycler view, card-wrapped buttons, many RelativeLayout rows, image indicators
 * and the toolbar. inflate creates the tree, optionally attaches it to a parent, and passes the
 * root to bind. bind checks each required id in the order written, stops at the first missing one,
 * and reports it by resource name through a NullPointerException. When every view is found, the
 * references are frozen into final fields on a single instance. One field, layoutActivityParent,
 * needs no lookup because it is the root itself.
 */
package com.fenrofen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.fenrofen.device.R;

public final class ActivityHuntCameraSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind assigns the same object to layoutActivityParent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final CardView cvDelete;

  @NonNull
  public final CardView cvReset;

  @NonNull
  public final ImageView ivArrowVersion;

  @NonNull
  public final ImageView ivCameraIcon;

  @NonNull
  public final ImageView ivUpdateRedDot;

  /**
   * This is the root view, not a child found by id, so it is identical to getRoot(). Changes made
   * through either reference affect the same view.
   */
  @NonNull
  public final RelativeLayout layoutActivityParent;

  @NonNull
  public final RelativeLayout layoutAi;

  @NonNull
  public final RelativeLayout layoutAlarm;

  @NonNull
  public final RelativeLayout layoutBatteryManager;

  @NonNull
  public final RelativeLayout layoutCheck;

  @NonNull
  public final RelativeLayout layoutDeviceInfo;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final RelativeLayout layoutOnoff;

  @NonNull
  public final RelativeLayout layoutRecordMgr;

  @NonNull
  public final RelativeLayout layoutSystem;

  @NonNull
  public final RelativeLayout layoutUs;

  @NonNull
  public final RelativeLayout layoutWifi;

  /**
   * Only the RecyclerView is bound. Its adapter and layout manager are left for the caller to set.
   */
  @NonNull
  public final RecyclerView rvTop;

  @NonNull
  public final ScrollView svSetting;

  @NonNull
  public final ActivityActionbarBinding toolBar;

  @NonNull
  public final TextView tvBatteryManager;

  @NonNull
  public final TextView tvDeviceNameInfo;

  /**
   * Typed as ImageView, so the view at this id in the layout must be an ImageView or a subclass
   * for the lookup in bind to succeed.
   */
  @NonNull
  public final ImageView tvElectricQuantity;

  @NonNull
  public final TextView tvTimeZone;

  /**
   * Private so instances come only from bind. The argument order must match the call in bind
   * exactly, because many parameters share the RelativeLayout type and a swap would still compile.
   */
  private ActivityHuntCameraSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnDelete, @NonNull TextView btnReset, @NonNull CardView cvDelete,
      @NonNull CardView cvReset, @NonNull ImageView ivArrowVersion, @NonNull ImageView ivCameraIcon,
      @NonNull ImageView ivUpdateRedDot, @NonNull RelativeLayout layoutActivityParent,
      @NonNull RelativeLayout layoutAi, @NonNull RelativeLayout layoutAlarm,
      @NonNull RelativeLayout layoutBatteryManager, @NonNull RelativeLayout layoutCheck,
      @NonNull RelativeLayout layoutDeviceInfo, @NonNull RelativeLayout layoutImage,
      @NonNull RelativeLayout layoutOnoff, @NonNull RelativeLayout layoutRecordMgr,
      @NonNull RelativeLayout layoutSystem, @NonNull RelativeLayout layoutUs,
      @NonNull RelativeLayout layoutWifi, @NonNull RecyclerView rvTop, @NonNull ScrollView svSetting,
      @NonNull ActivityActionbarBinding toolBar, @NonNull TextView tvBatteryManager,
      @NonNull TextView tvDeviceNameInfo, @NonNull ImageView tvElectricQuantity,
      @NonNull TextView tvTimeZone) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnReset = btnReset;
    this.cvDelete = cvDelete;
    this.cvReset = cvReset;
    this.ivArrowVersion = ivArrowVersion;
    this.ivCameraIcon = ivCameraIcon;
    this.ivUpdateRedDot = ivUpdateRedDot;
    this.layoutActivityParent = layoutActivityParent;
    this.layoutAi = layoutAi;
    this.layoutAlarm = layoutAlarm;
    this.layoutBatteryManager = layoutBatteryManager;
    this.layoutCheck = layoutCheck;
    this.layoutDeviceInfo = layoutDeviceInfo;
    this.layoutImage = layoutImage;
    this.layoutOnoff = layoutOnoff;
    this.layoutRecordMgr = layoutRecordMgr;
    this.layoutSystem = layoutSystem;
    this.layoutUs = layoutUs;
    this.layoutWifi = layoutWifi;
    this.rvTop = rvTop;
    this.svSetting = svSetting;
    this.toolBar = toolBar;
    this.tvBatteryManager = tvBatteryManager;
    this.tvDeviceNameInfo = tvDeviceNameInfo;
    this.tvElectricQuantity = tvElectricQuantity;
    this.tvTimeZone = tvTimeZone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHuntCameraSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so any layout_* attributes on the root are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHuntCameraSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params. Attaching happens in the next
    // step, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_hunt_camera_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHuntCameraSettingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup jumps to the code after this block with id left at the missing view's
    // resource id. The return inside is the only way out with a result.
    missingId: {
      id = R.id.btn_delete;
      TextView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      TextView btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.cv_delete;
      CardView cvDelete = rootView.findViewById(id);
      if (cvDelete == null) {
        break missingId;
      }

      id = R.id.cv_reset;
      CardView cvReset = rootView.findViewById(id);
      if (cvReset == null) {
        break missingId;
      }

      id = R.id.iv_arrow_version;
      ImageView ivArrowVersion = rootView.findViewById(id);
      if (ivArrowVersion == null) {
        break missingId;
      }

      // The lookups follow one fixed order. The message names only the first absent view, so
      // fixing it may reveal another absent view on the next run.
      id = R.id.ivCameraIcon;
      ImageView ivCameraIcon = rootView.findViewById(id);
      if (ivCameraIcon == null) {
        break missingId;
      }

      id = R.id.iv_update_red_dot;
      ImageView ivUpdateRedDot = rootView.findViewById(id);
      if (ivUpdateRedDot == null) {
        break missingId;
      }

      // No lookup or null check is needed: the cast only requires the root to be a RelativeLayout,
      // the same cast the return statement performs.
      RelativeLayout layoutActivityParent = (RelativeLayout) rootView;

      id = R.id.layout_ai;
      RelativeLayout layoutAi = rootView.findViewById(id);
      if (layoutAi == null) {
        break missingId;
      }

      id = R.id.layout_alarm;
      RelativeLayout layoutAlarm = rootView.findViewById(id);
      if (layoutAlarm == null) {
        break missingId;
      }

      id = R.id.layout_battery_manager;
      RelativeLayout layoutBatteryManager = rootView.findViewById(id);
      if (layoutBatteryManager == null) {
        break missingId;
      }

      id = R.id.layout_check;
      RelativeLayout layoutCheck = rootView.findViewById(id);
      if (layoutCheck == null) {
        break missingId;
      }

      id = R.id.layout_device_info;
      RelativeLayout layoutDeviceInfo = rootView.findViewById(id);
      if (layoutDeviceInfo == null) {
        break missingId;
      }

      id = R.id.layout_image;
      RelativeLayout layoutImage = rootView.findViewById(id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layout_onoff;
      RelativeLayout layoutOnoff = rootView.findViewById(id);
      if (layoutOnoff == null) {
        break missingId;
      }

      id = R.id.layout_record_mgr;
      RelativeLayout layoutRecordMgr = rootView.findViewById(id);
      if (layoutRecordMgr == null) {
        break missingId;
      }

      id = R.id.layout_system;
      RelativeLayout layoutSystem = rootView.findViewById(id);
      if (layoutSystem == null) {
        break missingId;
      }

      id = R.id.layout_us;
      RelativeLayout layoutUs = rootView.findViewById(id);
      if (layoutUs == null) {
        break missingId;
      }

      id = R.id.layout_wifi;
      RelativeLayout layoutWifi = rootView.findViewById(id);
      if (layoutWifi == null) {
        break missingId;
      }

      id = R.id.rv_top;
      RecyclerView rvTop = rootView.findViewById(id);
      if (rvTop == null) {
        break missingId;
      }

      id = R.id.sv_setting;
      ScrollView svSetting = rootView.findViewById(id);
      if (svSetting == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // Binding the toolbar here means that view is already wrapped when any of the four later
      // lookups fail and the partial work is dropped.
      ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);

      id = R.id.tv_battery_manager;
      TextView tvBatteryManager = rootView.findViewById(id);
      if (tvBatteryManager == null) {
        break missingId;
      }

      id = R.id.tv_device_name_info;
      TextView tvDeviceNameInfo = rootView.findViewById(id);
      if (tvDeviceNameInfo == null) {
        break missingId;
      }

      id = R.id.tv_electric_quantity;
      // Assigned to an ImageView, so a view of another class at tv_electric_quantity raises
      // ClassCastException instead of the missing-view exception.
      ImageView tvElectricQuantity = rootView.findViewById(id);
      if (tvElectricQuantity == null) {
        break missingId;
      }

      id = R.id.tv_time_zone;
      TextView tvTimeZone = rootView.findViewById(id);
      if (tvTimeZone == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. layoutActivityParent is passed alongside the cast
      // root, so both fields end up holding the same view.
      return new ActivityHuntCameraSettingBinding((RelativeLayout) rootView, btnDelete, btnReset,
          cvDelete, cvReset, ivArrowVersion, ivCameraIcon, ivUpdateRedDot, layoutActivityParent,
          layoutAi, layoutAlarm, layoutBatteryManager, layoutCheck, layoutDeviceInfo, layoutImage,
          layoutOnoff, layoutRecordMgr, layoutSystem, layoutUs, layoutWifi, rvTop, svSetting,
          binding_toolBar, tvBatteryManager, tvDeviceNameInfo, tvElectricQuantity, tvTimeZone);
    }
    // Example: if layout_wifi is the first absent view, id is R.id.layout_wifi, and the exception
    // message ends with its full name in the form package:id/layout_wifi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
