/*
 * Binds the scan screen layout to typed fields. inflate builds the view tree and passes its root
 * to bind, which looks up six child views by id and fails fast if any is absent. The result holds
 * the root and those children, so callers reach the views without their own lookups.
 */
package com.elvifen.module_add_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elvifen.module_add_device.R;

/**
 * View binding of layout activity_scan_add_device (root RelativeLayout).
 */
public final class ActivityScanAddDeviceBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to RelativeLayout, so a layout with another
   * root type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack1;

  @NonNull
  public final ImageView ivScanLight;

  @NonNull
  public final ImageView ivScanSelectPic;

  @NonNull
  public final ImageView ivScanAnimation;

  @NonNull
  public final FrameLayout layoutScan;

  @NonNull
  public final TextView tvCannotFindQrcode;

  /**
   * Private, so only bind creates instances, and it passes no null view.
   */
  private ActivityScanAddDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack1, @NonNull ImageView ivScanLight, @NonNull ImageView ivScanSelectPic, @NonNull ImageView ivScanAnimation, @NonNull FrameLayout layoutScan, @NonNull TextView tvCannotFindQrcode) {
    this.rootView = rootView;
    this.ivBack1 = ivBack1;
    this.ivScanLight = ivScanLight;
    this.ivScanSelectPic = ivScanSelectPic;
    this.ivScanAnimation = ivScanAnimation;
    this.layoutScan = layoutScan;
    this.tvCannotFindQrcode = tvCannotFindQrcode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root rather than the
    // parent. Attaching is done by hand below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scan_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanAddDeviceBinding bind(@NonNull View rootView) {
    // Holds the id last searched for, so after a break it names the first missing view; lookups
    // run in field order.
    int id;
    missingId: {
      id = R.id.iv_back1;
      ImageView ivBack1 = rootView.findViewById(id);
      if (ivBack1 == null) {
        break missingId;
      }
      id = R.id.iv_scan_light;
      ImageView ivScanLight = rootView.findViewById(id);
      if (ivScanLight == null) {
        break missingId;
      }
      id = R.id.iv_scan_select_pic;
      ImageView ivScanSelectPic = rootView.findViewById(id);
      if (ivScanSelectPic == null) {
        break missingId;
      }
      id = R.id.iv_scan_animation;
      ImageView ivScanAnimation = rootView.findViewById(id);
      if (ivScanAnimation == null) {
        break missingId;
      }
      id = R.id.layout_scan;
      FrameLayout layoutScan = rootView.findViewById(id);
      if (layoutScan == null) {
        break missingId;
      }
      id = R.id.tv_cannot_find_qrcode;
      TextView tvCannotFindQrcode = rootView.findViewById(id);
      if (tvCannotFindQrcode == null) {
        break missingId;
      }
      return new ActivityScanAddDeviceBinding((RelativeLayout) rootView, ivBack1, ivScanLight, ivScanSelectPic, ivScanAnimation, layoutScan, tvCannotFindQrcode);
    }
    // Turns the numeric id into its resource name for the message, e.g. naming
    // tv_cannot_find_qrcode when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
