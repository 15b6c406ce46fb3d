/*
 * Binds the views of activity_authorized_login_main to typed fields. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up five views by id in a fixed order
 * and builds the binding only when all five are found. The first missing id ends the search and is
 * reported by its resource name in a NullPointerException.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

/**
 * Binding for activity_authorized_login_main: the scan result text and the authorize / cancel panel.
 */
public final class ActivityAuthorizedLoginMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvScanResult;

  @NonNull
  public final LinearLayout layoutAuthorized;

  @NonNull
  public final TextView tvAuthorizedLogin;

  @NonNull
  public final TextView tvCancelAuthorized;

  @NonNull
  public final TextView tvDes;

  private ActivityAuthorizedLoginMainBinding(@NonNull LinearLayout rootView, @NonNull TextView tvScanResult, @NonNull LinearLayout layoutAuthorized, @NonNull TextView tvAuthorizedLogin, @NonNull TextView tvCancelAuthorized, @NonNull TextView tvDes) {
    this.rootView = rootView;
    this.tvScanResult = tvScanResult;
    this.layoutAuthorized = layoutAuthorized;
    this.tvAuthorizedLogin = tvAuthorizedLogin;
    this.tvCancelAuthorized = tvCancelAuthorized;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorizedLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorizedLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attaching is done by hand
    // afterwards. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_authorized_login_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorizedLoginMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before the null check, so a break leaves id on the view that
    // was missing. For example, with no tv_authorized_login the message ends in the package name
    // followed by :id/tv_authorized_login.
    missingId: {
      id = R.id.tv_scan_result;
      TextView tvScanResult = rootView.findViewById(id);
      if (tvScanResult == null) {
        break missingId;
      }

      id = R.id.layout_authorized;
      LinearLayout layoutAuthorized = rootView.findViewById(id);
      if (layoutAuthorized == null) {
        break missingId;
      }

      id = R.id.tv_authorized_login;
      TextView tvAuthorizedLogin = rootView.findViewById(id);
      if (tvAuthorizedLogin == null) {
        break missingId;
      }

      id = R.id.tv_cancel_authorized;
      TextView tvCancelAuthorized = rootView.findViewById(id);
      if (tvCancelAuthorized == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; otherwise this cast throws ClassCastException even
      // after all five lookups succeed.
      return new ActivityAuthorizedLoginMainBinding((LinearLayout) rootView, tvScanResult, layoutAuthorized, tvAuthorizedLogin, tvCancelAuthorized, tvDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
