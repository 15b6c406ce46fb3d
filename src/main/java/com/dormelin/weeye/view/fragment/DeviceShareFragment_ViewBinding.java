/*
 * At construction, looks up the refresh layout, the share list, the load-failure frame and its
 * error text in the given root view, and stores them in DeviceShareFragment's fields. No click
 * listeners are set. unbind nulls the four fields and the stored target.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

/**
 * Butter Knife binding for DeviceShareFragment, written in the form of the generated ones: each lookup throws
 * IllegalStateException if the id is missing from the layout or the view has another type.
 */
public class DeviceShareFragment_ViewBinding implements Unbinder {
  private DeviceShareFragment target;

  @UiThread
  public DeviceShareFragment_ViewBinding(final DeviceShareFragment target, View source) {
    this.target = target;

    // Each lookup is checked against the expected class, so a layout that uses another widget type
    // for the id fails here instead of at first use.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvShare = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'rvShare'", RecyclerView.class);
    target.layoutLoadFailed = Utils.findRequiredViewAsType(source, R.id.layout_load_failed, "field 'layoutLoadFailed'", FrameLayout.class);
    target.tvErrorText = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceShareFragment target = this.target;
    // Because target is nulled below, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the destroyed layout's views be released while the fragment
    // lives on.
    target.swipeRefreshLayout = null;
    target.rvShare = null;
    target.layoutLoadFailed = null;
    target.tvErrorText = null;

  }
}
