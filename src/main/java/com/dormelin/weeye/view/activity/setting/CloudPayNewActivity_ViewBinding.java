/*
 * Binds seven views of a CloudPayNewActivity from a root view into its fields and wires the pay
 * button to onPayCheckOut; unbind undoes all of it. The constructor must run before the activity
 * reads any of those fields. unbind clears the fields and the listener, then hands over to the
 * base binding, and can succeed only once per binding.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

public class CloudPayNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CloudPayNewActivity target;

  /**
   * Holds the pay button only so unbind can detach its listener; the activity has no field for
   * this button.
   */
  private View view7f0a00b8;

  public CloudPayNewActivity_ViewBinding(CloudPayNewActivity target) {
    // The window's decor view is the search root, so every id below must be somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public CloudPayNewActivity_ViewBinding(final CloudPayNewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, and the message names
    // the field, so a layout change fails at bind time rather than later in use.
    target.layout_order_num = Utils.findRequiredViewAsType(source, R.id.layout_order_num, "field 'layout_order_num'", RelativeLayout.class);
    target.order_amount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'order_amount'", TextView.class);
    target.order_ll = Utils.findRequiredViewAsType(source, R.id.order_ll, "field 'order_ll'", LinearLayout.class);
    target.order_num_tv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'order_num_tv'", TextView.class);
    target.order_amount_tv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'order_amount_tv'", TextView.class);
    target.layout_account_name = Utils.findRequiredViewAsType(source, R.id.layout_account_name, "field 'layout_account_name'", RelativeLayout.class);
    target.account_name_tv = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'account_name_tv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onPayCheckOut'");
    view7f0a00b8 = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a fast double tap does not start two checkouts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayCheckOut();
      }
    });
  }

  @Override
  public void unbind() {
    CloudPayNewActivity target = this.target;
    // A second call finds target already null and throws, so the owner must call unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_order_num = null;
    target.order_amount = null;
    target.order_ll = null;
    target.order_num_tv = null;
    target.order_amount_tv = null;
    target.layout_account_name = null;
    target.account_name_tv = null;

    // Removing the listener drops the anonymous class's reference to the activity, so a view that
    // outlives the activity does not keep it reachable.
    view7f0a00b8.setOnClickListener(null);
    view7f0a00b8 = null;

    // Base fields are released last, after this subclass has cleared its own.
    super.unbind();
  }
}
