/*
 * Gives typed access to the views of the activity_guide_right_place_pic layout, whose root must be
 * a ConstraintLayout holding a LoopCircleIndicator, a ViewPager, a LinearLayout, a TextView and an
 * included layout at tool_bar. Both inflate methods end in bind, which checks five ids in order
 * and throws a NullPointerException naming the first one absent. The include is kept as a nested
 * ActivityActionbarBinding rather than as a view.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.LoopCircleIndicator;

public final class ActivityGuideRightPlacePicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoopCircleIndicator indicator;

  @NonNull
  public final LinearLayout llVp;

  /**
   * Set from ActivityActionbarBinding.bind on the view found at tool_bar, not from that view
   * itself.
   */
  @NonNull
  public final ActivityActionbarBinding toolBar;

  @NonNull
  public final TextView tvNextVp;

  @NonNull
  public final ViewPager viewPager;

  private ActivityGuideRightPlacePicBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoopCircleIndicator indicator, @NonNull LinearLayout llVp,
      @NonNull ActivityActionbarBinding toolBar, @NonNull TextView tvNextVp,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.llVp = llVp;
    this.toolBar = toolBar;
    this.tvNextVp = tvNextVp;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideRightPlacePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideRightPlacePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_guide_right_place_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideRightPlacePicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator;
      LoopCircleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ll_vp;
      LinearLayout llVp = rootView.findViewById(id);
      if (llVp == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Looked up as a plain View because the include is only checked for presence here before
      // being wrapped below.
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // Runs before tv_next_vp and viewPager are checked, so the nested binding is built even if a
      // later lookup then fails.
      ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);

      id = R.id.tv_next_vp;
      TextView tvNextVp = rootView.findViewById(id);
      if (tvNextVp == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityGuideRightPlacePicBinding((ConstraintLayout) rootView, indicator, llVp,
          binding_toolBar, tvNextVp, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
