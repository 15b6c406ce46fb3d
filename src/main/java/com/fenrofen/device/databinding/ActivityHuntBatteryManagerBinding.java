/*
 * Binds the views of the activity_hunt_battery_manager layout, whose root is a ConstraintLayout,
 * to final typed fields. inflate builds the view tree and delegates to bind. bind resolves two
 * LinearLayout groups, several RelativeLayout rows, the toolbar and two text views in a fixed
 * order, then hands them to the constructor. Each field is annotated non-null, and bind keeps that
 * true by throwing at the first lookup that returns null. Callers change what the screen shows
 * through these fields; the binding itself holds no other state.
 */
package com.fenrofen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.fenrofen.device.R;

public final class ActivityHuntBatteryManagerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout group1;

  @NonNull
  public final LinearLayout group2;

  @NonNull
  public final RelativeLayout layoutBatteryLock;

  @NonNull
  public final RelativeLayout layoutBatteryPercent;

  @NonNull
  public final RelativeLayout layoutBatteryStyle;

  @NonNull
  public final RelativeLayout layoutBatteryUseTotal;

  @NonNull
  public final RelativeLayout rlBatteryGuide;

  /**
   * Unlike the other fields, this is a binding object for the toolbar rather than a single view.
   */
  @NonNull
  public final ActivityActionbarBinding toolBar;

  @NonNull
  public final TextView tvBatteryPercent;

  @NonNull
  public final TextView tvBatteryStyle;

  /**
   * Reached only from bind, after every lookup has succeeded, so each field is non-null once
   * construction finishes.
   */
  private ActivityHuntBatteryManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout group1, @NonNull LinearLayout group2,
      @NonNull RelativeLayout layoutBatteryLock, @NonNull RelativeLayout layoutBatteryPercent,
      @NonNull RelativeLayout layoutBatteryStyle, @NonNull RelativeLayout layoutBatteryUseTotal,
      @NonNull RelativeLayout rlBatteryGuide, @NonNull ActivityActionbarBinding toolBar,
      @NonNull TextView tvBatteryPercent, @NonNull TextView tvBatteryStyle) {
    this.rootView = rootView;
    this.group1 = group1;
    this.group2 = group2;
    this.layoutBatteryLock = layoutBatteryLock;
    this.layoutBatteryPercent = layoutBatteryPercent;
    this.layoutBatteryStyle = layoutBatteryStyle;
    this.layoutBatteryUseTotal = layoutBatteryUseTotal;
    this.rlBatteryGuide = rlBatteryGuide;
    this.toolBar = toolBar;
    this.tvBatteryPercent = tvBatteryPercent;
    this.tvBatteryStyle = tvBatteryStyle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHuntBatteryManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: the root is inflated without a parent and never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHuntBatteryManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached below only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hunt_battery_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHuntBatteryManagerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // The lookups run in the order written and stop at the first failure. If layout_battery_style
    // is absent, tv_battery_percent and every later view are never looked up.
    missingId: {
      id = R.id.group1;
      // findViewById returns its result cast to the declared type. A view with this id but of
      // another class throws ClassCastException rather than being reported as missing.
      LinearLayout group1 = rootView.findViewById(id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group2;
      LinearLayout group2 = rootView.findViewById(id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.layout_battery_lock;
      RelativeLayout layoutBatteryLock = rootView.findViewById(id);
      if (layoutBatteryLock == null) {
        break missingId;
      }

      id = R.id.layout_battery_percent;
      RelativeLayout layoutBatteryPercent = rootView.findViewById(id);
      if (layoutBatteryPercent == null) {
        break missingId;
      }

      id = R.id.layout_battery_style;
      RelativeLayout layoutBatteryStyle = rootView.findViewById(id);
      if (layoutBatteryStyle == null) {
        break missingId;
      }

      id = R.id.layout_battery_use_total;
      RelativeLayout layoutBatteryUseTotal = rootView.findViewById(id);
      if (layoutBatteryUseTotal == null) {
        break missingId;
      }

      id = R.id.rl_battery_guide;
      RelativeLayout rlBatteryGuide = rootView.findViewById(id);
      if (rlBatteryGuide == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // The toolbar binding is built here, in the middle of the sequence. The lookups after it can
      // still fail and discard it.
      ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);

      id = R.id.tv_battery_percent;
      TextView tvBatteryPercent = rootView.findViewById(id);
      if (tvBatteryPercent == null) {
        break missingId;
      }

      id = R.id.tv_battery_style;
      TextView tvBatteryStyle = rootView.findViewById(id);
      if (tvBatteryStyle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout requires the view given to bind to be of that type. A root of
      // another type throws ClassCastException after every child lookup has already passed.
      return new ActivityHuntBatteryManagerBinding((ConstraintLayout) rootView, group1, group2,
          layoutBatteryLock, layoutBatteryPercent, layoutBatteryStyle, layoutBatteryUseTotal,
          rlBatteryGuide, binding_toolBar, tvBatteryPercent, tvBatteryStyle);
    }
    // Only reached by a break. id then holds the last resource id tried, and getResourceName turns
    // it into a readable full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
