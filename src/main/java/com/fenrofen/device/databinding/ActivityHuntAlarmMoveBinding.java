/*
 * Binds the views of the activity_hunt_alarm_move layout to typed fields, so callers reach them
 * without their own lookups. Either inflate overload inflates the layout and passes the root to
 * bind. bind finds each required child by id, wraps the toolbar in its own binding, and passes
 * everything to the private constructor. If any required view is absent, bind throws instead of
 * returning a partly filled object.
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

import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.fenrofen.device.R;

public final class ActivityHuntAlarmMoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrowPir;

  @NonNull
  public final LinearLayout llMonitorTime;

  @NonNull
  public final LinearLayout llPir;

  @NonNull
  public final LinearLayout llTimeLapse;

  /**
   * Holds a nested binding for the toolbar rather than a raw view, so the toolbar's children are
   * reached through this object.
   */
  @NonNull
  public final ActivityActionbarBinding toolBar;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final TextView tvLinePrivacyPolicy;

  @NonNull
  public final TextView tvPir;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityHuntAlarmMoveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrowPir, @NonNull LinearLayout llMonitorTime,
      @NonNull LinearLayout llPir, @NonNull LinearLayout llTimeLapse,
      @NonNull ActivityActionbarBinding toolBar, @NonNull TextView tvIntroduce,
      @NonNull TextView tvLinePrivacyPolicy, @NonNull TextView tvPir) {
    this.rootView = rootView;
    this.ivArrowPir = ivArrowPir;
    this.llMonitorTime = llMonitorTime;
    this.llPir = llPir;
    this.llTimeLapse = llTimeLapse;
    this.toolBar = toolBar;
    this.tvIntroduce = tvIntroduce;
    this.tvLinePrivacyPolicy = tvLinePrivacyPolicy;
    this.tvPir = tvPir;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHuntAlarmMoveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHuntAlarmMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater build layout params from the
    // parent without attaching the root. Attaching is then done below only on request. When
    // attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_hunt_alarm_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHuntAlarmMoveBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labelled block, which skips the return and leaves id
    // holding the view that was not found.
    missingId: {
      id = R.id.iv_arrow_pir;
      ImageView ivArrowPir = rootView.findViewById(id);
      if (ivArrowPir == null) {
        break missingId;
      }

      id = R.id.ll_monitor_time;
      LinearLayout llMonitorTime = rootView.findViewById(id);
      if (llMonitorTime == null) {
        break missingId;
      }

      id = R.id.ll_pir;
      LinearLayout llPir = rootView.findViewById(id);
      if (llPir == null) {
        break missingId;
      }

      id = R.id.ll_time_lapse;
      LinearLayout llTimeLapse = rootView.findViewById(id);
      if (llTimeLapse == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // The toolbar is found as a plain View and bound here, before the text views are checked. A
      // later missing view still ends the method with the exception.
      ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);

      id = R.id.tv_introduce;
      TextView tvIntroduce = rootView.findViewById(id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_line_privacy_policy;
      TextView tvLinePrivacyPolicy = rootView.findViewById(id);
      if (tvLinePrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_pir;
      TextView tvPir = rootView.findViewById(id);
      if (tvPir == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException
      // even when every child is present.
      return new ActivityHuntAlarmMoveBinding((LinearLayout) rootView, ivArrowPir, llMonitorTime,
          llPir, llTimeLapse, binding_toolBar, tvIntroduce, tvLinePrivacyPolicy, tvPir);
    }
    // For example, if only tv_pir is absent, id still holds R.id.tv_pir, and the message ends with
    // its full name in the form package:id/tv_pir.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
