/*
 * Gives typed access to the views of activity_no_sense_ap_connect: a ViewPager with a
 * CircleIndicator, a ProgressBar and a failure image for loading state, a sound icon, text views
 * and a next-step row. bind() resolves all eleven required children by id one after another and
 * gives up at the first absent one, throwing a NullPointerException with that id's resource name.
 * inflate() creates the tree without attaching, optionally adds it to the parent, then calls
 * bind().
 */
package com.elvifen.module_add_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.databinding.ActivityActionbarBinding;

import me.relex.circleindicator.CircleIndicator;

/**
 * Instances are immutable holders built only by bind(), one final reference per required view.
 */
public final class ActivityNoSenseApConnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ImageView ivPlaySound;

  @NonNull
  public final LinearLayout layoutNext;

  @NonNull
  public final ProgressBar loadingDialogImg;

  @NonNull
  public final ImageView loadingFailedImg;

  /**
   * Nested binding of the included action bar layout, created from the tool_bar view during
   * bind().
   */
  @NonNull
  public final ActivityActionbarBinding toolBar;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvDesTitle;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ViewPager viewPager;

  private ActivityNoSenseApConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleIndicator indicator, @NonNull ImageView ivPlaySound,
      @NonNull LinearLayout layoutNext, @NonNull ProgressBar loadingDialogImg,
      @NonNull ImageView loadingFailedImg, @NonNull ActivityActionbarBinding toolBar,
      @NonNull TextView tvDes, @NonNull TextView tvDesTitle, @NonNull TextView tvNext,
      @NonNull TextView tvTip, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivPlaySound = ivPlaySound;
    this.layoutNext = layoutNext;
    this.loadingDialogImg = loadingDialogImg;
    this.loadingFailedImg = loadingFailedImg;
    this.toolBar = toolBar;
    this.tvDes = tvDes;
    this.tvDesTitle = tvDesTitle;
    this.tvNext = tvNext;
    this.tvTip = tvTip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The RelativeLayout root of the inflated layout, the view to pass to setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityNoSenseApConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the common activity case: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoSenseApConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is done with attach false so the returned view is always the layout root; the
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_no_sense_ap_connect, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoSenseApConnectBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when a lookup fails and breaks out, id identifies that
    // missing view.
    int id;
    missingId: {
      id = R.id.indicator;
      CircleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_play_sound;
      ImageView ivPlaySound = rootView.findViewById(id);
      if (ivPlaySound == null) {
        break missingId;
      }

      id = R.id.layout_next;
      LinearLayout layoutNext = rootView.findViewById(id);
      if (layoutNext == null) {
        break missingId;
      }

      id = R.id.loading_dialog_img;
      ProgressBar loadingDialogImg = rootView.findViewById(id);
      if (loadingDialogImg == null) {
        break missingId;
      }

      id = R.id.loading_failed_img;
      ImageView loadingFailedImg = rootView.findViewById(id);
      if (loadingFailedImg == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // The included toolbar is bound as its own binding; a failure inside that bind is thrown
      // from there rather than from this method.
      ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_des_title;
      TextView tvDesTitle = rootView.findViewById(id);
      if (tvDesTitle == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Only reached when all eleven lookups succeeded; the cast fails with ClassCastException if
      // the layout root is not a RelativeLayout.
      return new ActivityNoSenseApConnectBinding((RelativeLayout) rootView, indicator, ivPlaySound,
          layoutNext, loadingDialogImg, loadingFailedImg, binding_toolBar, tvDes, tvDesTitle, tvNext,
          tvTip, viewPager);
    }
    // Turns the numeric id into its resource name, e.g. for a missing viewPager the message names
    // the viewPager id resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
