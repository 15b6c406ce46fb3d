/*
 * Binds the activity_deployment_time layout: a start row and an end row, each made of a container
 * view plus a text view, and a confirm text view. bind looks up the five views in the order start
 * container, start text, end container, end text, ok. It stops at the first one missing and throws
 * a NullPointerException with that view's resource name. Both inflate overloads go through bind,
 * so a returned binding always has all five fields set.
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
 * View binding of the activity_deployment_time layout.
 */
public final class ActivityDeploymentTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The row containers are held as plain Views, so any view type with these IDs is accepted.
   */
  @NonNull
  public final View layoutStartTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final View layoutEndTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvOk;

  private ActivityDeploymentTimeBinding(@NonNull LinearLayout rootView, @NonNull View layoutStartTime, @NonNull TextView tvStartTime, @NonNull View layoutEndTime, @NonNull TextView tvEndTime, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.layoutStartTime = layoutStartTime;
    this.tvStartTime = tvStartTime;
    this.layoutEndTime = layoutEndTime;
    this.tvEndTime = tvEndTime;
    this.tvOk = tvOk;
  }

  /**
   * Returns the LinearLayout that bind cast the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeploymentTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeploymentTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attaching, if requested, happens through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_deployment_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeploymentTimeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it identifies the failing view.
    // For example, if layout_end_time is absent, id equals R.id.layout_end_time, and tv_end_time
    // and tv_ok are never searched.
    missingId: {
      id = R.id.layout_start_time;
      View layoutStartTime = rootView.findViewById(id);
      if (layoutStartTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.layout_end_time;
      View layoutEndTime = rootView.findViewById(id);
      if (layoutEndTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityDeploymentTimeBinding((LinearLayout) rootView, layoutStartTime, tvStartTime, layoutEndTime, tvEndTime, tvOk);
    }
    // getResourceName turns the int ID into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
