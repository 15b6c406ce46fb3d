/*
 * Looks up the three chime-option views in the activity's layout and sends their clicks to
 * onViewClicked. unbind later detaches those listeners. The one-argument constructor uses the
 * window's decor view as the search root.
 */
package com.elvifen.module_add_device.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.R;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;

public class SelectVisualBellTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectVisualBellTypeActivity target;

  private View wirelessBellView;

  private View mechanicalBellView;

  private View noBellView;

  public SelectVisualBellTypeActivity_ViewBinding(SelectVisualBellTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectVisualBellTypeActivity_ViewBinding(final SelectVisualBellTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names the method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.tv_wireless_bell, "method 'onViewClicked'");
    wirelessBellView = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a fast
    // double tap starts only one next screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mechanical_bell, "method 'onViewClicked'");
    mechanicalBellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_bell, "method 'onViewClicked'");
    noBellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the anonymous classes' references to the activity before the
    // base class unbinds its own views.
    wirelessBellView.setOnClickListener(null);
    wirelessBellView = null;
    mechanicalBellView.setOnClickListener(null);
    mechanicalBellView = null;
    noBellView.setOnClickListener(null);
    noBellView = null;

    super.unbind();
  }
}
