/*
 * View binding for the add-and-connect screen. inflate builds the layout and hands its root to
 * bind. bind looks up both required RelativeLayouts and wraps them with the root LinearLayout. A
 * missing view fails at once with its resource name instead of leaving a null field.
 */
package com.fenrofen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fenrofen.device.R;

public final class ActivityIotAddAndConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlDeviceJingleAdd;

  @NonNull
  public final RelativeLayout rlDeviceJingleConnect;

  private ActivityIotAddAndConnectBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlDeviceJingleAdd, @NonNull RelativeLayout rlDeviceJingleConnect) {
    this.rootView = rootView;
    this.rlDeviceJingleAdd = rlDeviceJingleAdd;
    this.rlDeviceJingleConnect = rlDeviceJingleConnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIotAddAndConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIotAddAndConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to the parent by hand, so bind always receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_iot_add_and_connect, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIotAddAndConnectBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break to one error path, with id still holding the
    // view id that was not found.
    missingId: {
      id = R.id.rl_device_jingle_add;
      RelativeLayout rlDeviceJingleAdd = rootView.findViewById(id);
      if (rlDeviceJingleAdd == null) {
        break missingId;
      }

      id = R.id.rl_device_jingle_connect;
      RelativeLayout rlDeviceJingleConnect = rootView.findViewById(id);
      if (rlDeviceJingleConnect == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityIotAddAndConnectBinding((LinearLayout) rootView, rlDeviceJingleAdd, rlDeviceJingleConnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
