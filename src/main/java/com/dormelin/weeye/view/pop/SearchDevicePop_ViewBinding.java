/*
 * Connects SearchDevicePop's annotated members to its inflated layout. The constructor looks up
 * the sketch view and the four buttons, failing through findRequiredView if any id is missing, and
 * routes each button's clicks to onViewClicked. unbind reverses this by clearing the target's
 * field and every click listener, and it can run only once.
 */
package com.dormelin.weeye.view.pop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;

public class SearchDevicePop_ViewBinding implements Unbinder {
  private SearchDevicePop target;

  /**
   * Button references kept only so unbind can remove their click listeners.
   */
  private View view7f0900bd;

  private View view7f090d8c;

  private View view7f090e21;

  private View view7f090e8a;

  public SearchDevicePop_ViewBinding(final SearchDevicePop target, View source) {
    this.target = target;

    View view;
    target.sdv_sketch = Utils.findRequiredViewAsType(source, R.id.sdv_sketch, "field 'sdv_sketch'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view7f0900bd = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    view7f090d8c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_mode, "method 'onViewClicked'");
    view7f090e21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onViewClicked'");
    view7f090e8a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SearchDevicePop target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdv_sketch = null;

    view7f0900bd.setOnClickListener(null);
    view7f0900bd = null;
    view7f090d8c.setOnClickListener(null);
    view7f090d8c = null;
    view7f090e21.setOnClickListener(null);
    view7f090e21 = null;
    view7f090e8a.setOnClickListener(null);
    view7f090e8a = null;
  }
}
