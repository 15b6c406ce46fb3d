/*
 * Binds activity_cloud_bind_device: the service-device text, the RecyclerView, the empty-state
 * view and the bind button. inflate always inflates without attaching, adds the root to parent
 * itself when asked, and then calls bind. bind checks the four ids in order and throws a
 * NullPointerException naming the first one it does not find.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

/**
 * View binding of the activity_cloud_bind_device layout.
 */
public final class ActivityCloudBindDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvServiceDevice;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View layoutEmpty;

  @NonNull
  public final TextView btnBind;

  private ActivityCloudBindDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvServiceDevice, @NonNull RecyclerView recyclerView, @NonNull View layoutEmpty, @NonNull TextView btnBind) {
    this.rootView = rootView;
    this.tvServiceDevice = tvServiceDevice;
    this.recyclerView = recyclerView;
    this.layoutEmpty = layoutEmpty;
    this.btnBind = btnBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the size and margin attributes on the layout's root element are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cloud_bind_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudBindDeviceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit. A break skips the return and lands on
    // the throw, with id still holding the missing view's id; for example R.id.layout_empty if
    // only that view is absent.
    missingId: {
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

      id = R.id.layout_empty;
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.btn_bind;
      TextView btnBind = rootView.findViewById(id);
      if (btnBind == null) {
        break missingId;
      }

      // Built only after all four lookups succeed. layoutEmpty is typed as a plain View, so any
      // view class at that id is accepted.
      return new ActivityCloudBindDeviceBinding((LinearLayout) rootView, tvServiceDevice, recyclerView, layoutEmpty, btnBind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
