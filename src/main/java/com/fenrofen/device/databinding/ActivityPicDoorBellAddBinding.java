/*
 * Gives typed access to the five views of the activity_pic_door_bell_add layout under a
 * LinearLayout root. inflate builds the tree and passes it to bind; bind looks the views up in
 * field order and returns a holder only when all of them are present.
 */
package com.fenrofen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fenrofen.device.R;
import com.fenrofen.device.common.view.Chronometer;

public final class ActivityPicDoorBellAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutWaitBind;

  /**
   * This is the device module's own Chronometer class, not android.widget.Chronometer, so the
   * widget's API cannot be assumed; the layout must hold that class at this ID or the lookup
   * throws ClassCastException.
   */
  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final LinearLayout llAddFailed;

  @NonNull
  public final ImageView ivRetry;

  @NonNull
  public final TextView tvHelp;

  private ActivityPicDoorBellAddBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutWaitBind, @NonNull Chronometer chronometer, @NonNull LinearLayout llAddFailed, @NonNull ImageView ivRetry, @NonNull TextView tvHelp) {
    this.rootView = rootView;
    this.layoutWaitBind = layoutWaitBind;
    this.chronometer = chronometer;
    this.llAddFailed = llAddFailed;
    this.ivRetry = ivRetry;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicDoorBellAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicDoorBellAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root but is not attached to here, so inflate
    // returns the layout's own root even when the caller wants it attached.
    View root = inflater.inflate(R.layout.activity_pic_door_bell_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicDoorBellAddBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup the break jumps past the constructor with id left at that view; e.g. if
    // iv_retry is absent, the message names iv_retry, not tv_help.
    missingId: {
      id = R.id.layout_wait_bind;
      LinearLayout layoutWaitBind = rootView.findViewById(id);
      if (layoutWaitBind == null) {
        break missingId;
      }

      id = R.id.chronometer;
      Chronometer chronometer = rootView.findViewById(id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.ll_add_failed;
      LinearLayout llAddFailed = rootView.findViewById(id);
      if (llAddFailed == null) {
        break missingId;
      }

      id = R.id.iv_retry;
      ImageView ivRetry = rootView.findViewById(id);
      if (ivRetry == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is given a tree whose root is not a
      // LinearLayout.
      return new ActivityPicDoorBellAddBinding((LinearLayout) rootView, layoutWaitBind, chronometer, llAddFailed, ivRetry, tvHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
