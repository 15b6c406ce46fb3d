/*
 * Wraps one inflated item_home_pair_device layout, exposing its RelativeLayout root and
 * twenty-three child views as typed final fields so callers find each view once. Either inflate
 * overload inflates the layout and passes the root to bind, and callers that already hold an
 * inflated view call bind directly. bind resolves the child IDs in a fixed order and stops at the
 * first missing one with a NullPointerException naming it, so the private constructor only ever
 * receives non-null views.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

/**
 * Instances exist only through bind, so holding one means every field below refers to a view found
 * under the root.
 */
public final class ItemHomePairDeviceBinding implements ViewBinding {
  /**
   * The object passed to bind, returned by getRoot with its RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bgFog;

  @NonNull
  public final RelativeLayout content;

  /**
   * Field names follow the layout IDs: iv4gTrafficManager is looked up under
   * R.id.iv_4g_traffic_manager and llCameraStatus under R.id.ll_camera_status. An ID renamed in
   * the layout must also be renamed in bind.
   */
  @NonNull
  public final ImageView iv4gTrafficManager;

  @NonNull
  public final ImageView ivAlarmFrequentWarning;

  @NonNull
  public final ImageView ivCloudStatus;

  @NonNull
  public final ImageView ivHomeSetAll;

  @NonNull
  public final ImageView ivNoticeOff;

  @NonNull
  public final ImageView ivPlayCloud;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivPrivacy;

  @NonNull
  public final ImageView ivScreenShot;

  @NonNull
  public final ImageView ivStatusBattery;

  @NonNull
  public final ImageView ivStatusOnline;

  @NonNull
  public final ImageView ivStatusShared;

  @NonNull
  public final ImageView ivVideoEncryption;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final ConstraintLayout layoutCameraControl;

  @NonNull
  public final RelativeLayout layoutCameraSet;

  @NonNull
  public final LinearLayout layoutConnecting;

  @NonNull
  public final LinearLayout layoutSet;

  @NonNull
  public final LinearLayout layoutTools;

  @NonNull
  public final LinearLayout llCameraStatus;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Only stores references and checks nothing itself. Many neighbouring parameters share the
   * ImageView type, so an argument swapped in bind's constructor call would still compile and bind
   * the wrong view.
   */
  private ItemHomePairDeviceBinding(@NonNull RelativeLayout rootView, @NonNull TextView bgFog,
      @NonNull RelativeLayout content, @NonNull ImageView iv4gTrafficManager,
      @NonNull ImageView ivAlarmFrequentWarning, @NonNull ImageView ivCloudStatus,
      @NonNull ImageView ivHomeSetAll, @NonNull ImageView ivNoticeOff,
      @NonNull ImageView ivPlayCloud, @NonNull ImageView ivPreview, @NonNull ImageView ivPrivacy,
      @NonNull ImageView ivScreenShot, @NonNull ImageView ivStatusBattery,
      @NonNull ImageView ivStatusOnline, @NonNull ImageView ivStatusShared,
      @NonNull ImageView ivVideoEncryption, @NonNull ImageView ivWifi,
      @NonNull ConstraintLayout layoutCameraControl, @NonNull RelativeLayout layoutCameraSet,
      @NonNull LinearLayout layoutConnecting, @NonNull LinearLayout layoutSet,
      @NonNull LinearLayout layoutTools, @NonNull LinearLayout llCameraStatus,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.bgFog = bgFog;
    this.content = content;
    this.iv4gTrafficManager = iv4gTrafficManager;
    this.ivAlarmFrequentWarning = ivAlarmFrequentWarning;
    this.ivCloudStatus = ivCloudStatus;
    this.ivHomeSetAll = ivHomeSetAll;
    this.ivNoticeOff = ivNoticeOff;
    this.ivPlayCloud = ivPlayCloud;
    this.ivPreview = ivPreview;
    this.ivPrivacy = ivPrivacy;
    this.ivScreenShot = ivScreenShot;
    this.ivStatusBattery = ivStatusBattery;
    this.ivStatusOnline = ivStatusOnline;
    this.ivStatusShared = ivStatusShared;
    this.ivVideoEncryption = ivVideoEncryption;
    this.ivWifi = ivWifi;
    this.layoutCameraControl = layoutCameraControl;
    this.layoutCameraSet = layoutCameraSet;
    this.layoutConnecting = layoutConnecting;
    this.layoutSet = layoutSet;
    this.layoutTools = layoutTools;
    this.llCameraStatus = llCameraStatus;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no parent LayoutParams and is left for the caller to
   * attach.
   */
  @NonNull
  public static ItemHomePairDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that a given parent supplies LayoutParams for the root
   * without adding it. inflate then returns the layout root rather than the parent, so bind always
   * sees the item's own root. The root is added afterwards only when attachToParent is true, which
   * needs a non-null parent or addView throws a NullPointerException.
   */
  @NonNull
  public static ItemHomePairDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_pair_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomePairDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block past the return and lands on the error code below.
    // Only a pass with all twenty-three views found reaches the constructor.
    missingId: {
      // id is set before each findViewById so the error path can name the lookup that failed. The
      // cast to the local's type happens at the assignment, so a view of the wrong class under an
      // ID throws ClassCastException here rather than the missing-ID error.
      id = R.id.bgFog;
      TextView bgFog = rootView.findViewById(id);
      if (bgFog == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_4g_traffic_manager;
      ImageView iv4gTrafficManager = rootView.findViewById(id);
      if (iv4gTrafficManager == null) {
        break missingId;
      }

      id = R.id.ivAlarmFrequentWarning;
      ImageView ivAlarmFrequentWarning = rootView.findViewById(id);
      if (ivAlarmFrequentWarning == null) {
        break missingId;
      }

      id = R.id.ivCloudStatus;
      ImageView ivCloudStatus = rootView.findViewById(id);
      if (ivCloudStatus == null) {
        break missingId;
      }

      id = R.id.ivHomeSetAll;
      ImageView ivHomeSetAll = rootView.findViewById(id);
      if (ivHomeSetAll == null) {
        break missingId;
      }

      id = R.id.ivNoticeOff;
      ImageView ivNoticeOff = rootView.findViewById(id);
      if (ivNoticeOff == null) {
        break missingId;
      }

      id = R.id.ivPlayCloud;
      ImageView ivPlayCloud = rootView.findViewById(id);
      if (ivPlayCloud == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivPrivacy;
      ImageView ivPrivacy = rootView.findViewById(id);
      if (ivPrivacy == null) {
        break missingId;
      }

      id = R.id.ivScreenShot;
      ImageView ivScreenShot = rootView.findViewById(id);
      if (ivScreenShot == null) {
        break missingId;
      }

      id = R.id.ivStatusBattery;
      ImageView ivStatusBattery = rootView.findViewById(id);
      if (ivStatusBattery == null) {
        break missingId;
      }

      id = R.id.ivStatusOnline;
      ImageView ivStatusOnline = rootView.findViewById(id);
      if (ivStatusOnline == null) {
        break missingId;
      }

      id = R.id.ivStatusShared;
      ImageView ivStatusShared = rootView.findViewById(id);
      if (ivStatusShared == null) {
        break missingId;
      }

      id = R.id.ivVideoEncryption;
      ImageView ivVideoEncryption = rootView.findViewById(id);
      if (ivVideoEncryption == null) {
        break missingId;
      }

      id = R.id.ivWifi;
      ImageView ivWifi = rootView.findViewById(id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.layoutCameraControl;
      ConstraintLayout layoutCameraControl = rootView.findViewById(id);
      if (layoutCameraControl == null) {
        break missingId;
      }

      id = R.id.layoutCameraSet;
      RelativeLayout layoutCameraSet = rootView.findViewById(id);
      if (layoutCameraSet == null) {
        break missingId;
      }

      id = R.id.layoutConnecting;
      LinearLayout layoutConnecting = rootView.findViewById(id);
      if (layoutConnecting == null) {
        break missingId;
      }

      id = R.id.layoutSet;
      LinearLayout layoutSet = rootView.findViewById(id);
      if (layoutSet == null) {
        break missingId;
      }

      id = R.id.layoutTools;
      LinearLayout layoutTools = rootView.findViewById(id);
      if (layoutTools == null) {
        break missingId;
      }

      id = R.id.ll_camera_status;
      LinearLayout llCameraStatus = rootView.findViewById(id);
      if (llCameraStatus == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a RelativeLayout
      // fails here with a ClassCastException.
      return new ItemHomePairDeviceBinding((RelativeLayout) rootView, bgFog, content,
          iv4gTrafficManager, ivAlarmFrequentWarning, ivCloudStatus, ivHomeSetAll, ivNoticeOff,
          ivPlayCloud, ivPreview, ivPrivacy, ivScreenShot, ivStatusBattery, ivStatusOnline,
          ivStatusShared, ivVideoEncryption, ivWifi, layoutCameraControl, layoutCameraSet,
          layoutConnecting, layoutSet, layoutTools, llCameraStatus, tvDeviceName);
    }
    // Reached only by a break, so id holds the first missing ID in check order. With ivPreview
    // absent, every earlier lookup passed and the name returned ends in id/ivPreview.
    // getResourceName throws Resources.NotFoundException instead if the ID does not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is created on this path, so a caller never holds a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
