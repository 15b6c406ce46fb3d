/*
 * Wraps the inflated activity_cloud_service_details layout and keeps typed references to its icon,
 * three text views, list and bind button. Either inflate overload loads the layout and passes the
 * root to bind. bind looks up each required view by ID in a fixed order and creates the instance
 * only when all six are found; otherwise it throws a NullPointerException naming the first missing
 * ID. The layout root must be a LinearLayout, because bind casts it to that type.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

/**
 * View binding of the activity_cloud_service_details layout.
 */
public final class ActivityCloudServiceDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivServiceIcon;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvServiceTime;

  @NonNull
  public final TextView tvServiceDevice;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView btnBind;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityCloudServiceDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivServiceIcon, @NonNull TextView tvServiceName, @NonNull TextView tvServiceTime, @NonNull TextView tvServiceDevice, @NonNull RecyclerView recyclerView, @NonNull TextView btnBind) {
    this.rootView = rootView;
    this.ivServiceIcon = ivServiceIcon;
    this.tvServiceName = tvServiceName;
    this.tvServiceTime = tvServiceTime;
    this.tvServiceDevice = tvServiceDevice;
    this.recyclerView = recyclerView;
    this.btnBind = btnBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudServiceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated on its own and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudServiceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the layout root and not
    // the parent; the caller's attach flag is applied separately below.
    View root = inflater.inflate(R.layout.activity_cloud_service_details, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudServiceDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the ID that was not found. For example, a missing tv_service_time leaves id equal to
    // R.id.tv_service_time, and the later lookups are skipped.
    missingId: {
      id = R.id.iv_service_icon;
      ImageView ivServiceIcon = rootView.findViewById(id);
      if (ivServiceIcon == null) {
        break missingId;
      }

      id = R.id.tv_service_name;
      TextView tvServiceName = rootView.findViewById(id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tv_service_time;
      TextView tvServiceTime = rootView.findViewById(id);
      if (tvServiceTime == null) {
        break missingId;
      }

      id = R.id.tv_service_device;
      TextView tvServiceDevice = rootView.findViewById(id);
      if (tvServiceDevice == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btn_bind;
      TextView btnBind = rootView.findViewById(id);
      if (btnBind == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast assumes the layout root is a
      // LinearLayout.
      return new ActivityCloudServiceDetailsBinding((LinearLayout) rootView, ivServiceIcon, tvServiceName, tvServiceTime, tvServiceDevice, recyclerView, btnBind);
    }
    // Converts the numeric ID to its resource name, so the exception message names the view that
    // is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
