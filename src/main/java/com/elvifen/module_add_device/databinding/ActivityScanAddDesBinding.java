/*
 * Binds the views of layout activity_scan_add_des, whose root is a RelativeLayout, to a sound
 * button and two text views. inflate builds the layout detached and passes it to bind, which
 * checks each required child in order. The first child that is missing stops bind with a
 * NullPointerException naming its id.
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
 * View binding of layout activity_scan_add_des (root RelativeLayout).
 */
public final class ActivityScanAddDesBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. It is the same object that bind receives.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPlaySound;

  @NonNull
  public final TextView tvCannotFindQrcode;

  @NonNull
  public final TextView tvScanAdd;

  /**
   * The constructor is private, so a binding exists only after bind has found every view.
   */
  private ActivityScanAddDesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPlaySound, @NonNull TextView tvCannotFindQrcode, @NonNull TextView tvScanAdd) {
    this.rootView = rootView;
    this.ivPlaySound = ivPlaySound;
    this.tvCannotFindQrcode = tvCannotFindQrcode;
    this.tvScanAdd = tvScanAdd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanAddDesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanAddDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself. It is added only when attachToParent is true, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_scan_add_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanAddDesBinding bind(@NonNull View rootView) {
    // Tracks the id being checked, so the exception can name the view that failed the lookup.
    int id;
    // A null lookup leaves the labelled block at once, skipping the lookups that follow it.
    missingId: {
      id = R.id.iv_play_sound;
      ImageView ivPlaySound = rootView.findViewById(id);
      if (ivPlaySound == null) {
        break missingId;
      }
      id = R.id.tv_cannot_find_qrcode;
      TextView tvCannotFindQrcode = rootView.findViewById(id);
      if (tvCannotFindQrcode == null) {
        break missingId;
      }
      id = R.id.tv_scan_add;
      TextView tvScanAdd = rootView.findViewById(id);
      if (tvScanAdd == null) {
        break missingId;
      }
      // The cast requires a RelativeLayout root. A different root type fails with
      // ClassCastException.
      return new ActivityScanAddDesBinding((RelativeLayout) rootView, ivPlaySound, tvCannotFindQrcode, tvScanAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the full resource of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
