/*
 * Connects PairPreviewToolFragment's bound fields and its OnClickView handler to an inflated view
 * tree. The constructor looks up each id, fails if a required view is missing or of the wrong
 * type, and attaches debouncing click listeners that forward to OnClickView. unbind undoes this by
 * nulling the fragment's fields and detaching both listeners, and it may run only once per
 * binding.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class PairPreviewToolFragment_ViewBinding implements Unbinder {
  private PairPreviewToolFragment target;

  /**
   * Kept so unbind can remove the listeners these views hold.
   */
  private View fullScreenView;
  private View splitLView;

  @UiThread
  public PairPreviewToolFragment_ViewBinding(final PairPreviewToolFragment target, View source) {
    this.target = target;

    target.mToolPortrait = Utils.findRequiredViewAsType(source, R.id.ll_tool_portrait, "field 'mToolPortrait'", LinearLayout.class);
    target.mToolLand = Utils.findRequiredViewAsType(source, R.id.ll_tool_land, "field 'mToolLand'", ConstraintLayout.class);
    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'mFullScreenBtn' and method 'OnClickView'");
    target.mFullScreenBtn = Utils.castView(view, R.id.iv_full_screen, "field 'mFullScreenBtn'", ImageView.class);
    fullScreenView = view;
    // Repeated taps are debounced before reaching OnClickView, which then decides the action by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // The split button has a click handler but no field, so only its view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_split_l, "method 'OnClickView'");
    splitLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PairPreviewToolFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolPortrait = null;
    target.mToolLand = null;
    target.mFullScreenBtn = null;

    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    splitLView.setOnClickListener(null);
    splitLView = null;
  }
}
