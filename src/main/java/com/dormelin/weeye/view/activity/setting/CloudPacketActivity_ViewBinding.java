/*
 * Binds CloudPacketActivity's views and click handlers through ButterKnife. The constructor finds
 * each required view in the source hierarchy and stores it in the activity's fields. It also wires
 * the pay, reduce and increase views to the activity's handler methods, keeping those three views
 * so unbind can later detach their listeners. unbind must run at most once; it clears everything
 * the constructor set, then hands over to the base binding.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

public class CloudPacketActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which treats null here as a sign of a second call.
   */
  private CloudPacketActivity target;

  /**
   * Kept only so unbind can remove the pay listener; the other two View fields do the same for
   * reduce and increase.
   */
  private View view7f090214;

  private View view7f0903bb;

  private View view7f0902b2;

  /**
   * Uses the window's decor view as the search root, so every bound id must already be in the
   * activity's content when this runs.
   */
  public CloudPacketActivity_ViewBinding(CloudPacketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The base binding is set up first; each findRequiredViewAsType call throws if the id is missing
   * or the view has another type, and the quoted text names the field in that error.
   */
  public CloudPacketActivity_ViewBinding(CloudPacketActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.record_three_btn = Utils.findRequiredViewAsType(source, R.id.record_three_btn, "field 'record_three_btn'", RadioButton.class);
    target.record_week_btn = Utils.findRequiredViewAsType(source, R.id.record_week_btn, "field 'record_week_btn'", RadioButton.class);
    target.record_month_btn = Utils.findRequiredViewAsType(source, R.id.record_month_btn, "field 'record_month_btn'", RadioButton.class);
    target.rb_record_type_event = Utils.findRequiredViewAsType(source, R.id.rb_record_type_event, "field 'rb_record_type_event'", RadioButton.class);
    target.rb_record_type_day = Utils.findRequiredViewAsType(source, R.id.rb_record_type_day, "field 'rb_record_type_day'", RadioButton.class);
    target.record_type_rg = Utils.findRequiredViewAsType(source, R.id.record_type_rg, "field 'record_type_rg'", RadioGroup.class);
    target.rp_record_type = Utils.findRequiredViewAsType(source, R.id.rp_record_type, "field 'rp_record_type'", RadioGroup.class);
    target.month_buy_btn = Utils.findRequiredViewAsType(source, R.id.month_buy_btn, "field 'month_buy_btn'", RadioButton.class);
    target.year_buy_btn = Utils.findRequiredViewAsType(source, R.id.year_buy_btn, "field 'year_buy_btn'", RadioButton.class);
    target.buy_type_rg = Utils.findRequiredViewAsType(source, R.id.buy_type_rg, "field 'buy_type_rg'", RadioGroup.class);
    target.content_text = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'content_text'", TextView.class);
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    target.serviceTerms = Utils.findRequiredViewAsType(source, R.id.service_terms, "field 'serviceTerms'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    // pay_btn is both a field and a click target, so it is looked up once as a plain View, cast
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'pay_btn' and method 'onPayClick'");
    target.pay_btn = Utils.castView(view, R.id.pay_btn, "field 'pay_btn'", TextView.class);
    view7f090214 = view;
    // The debouncing listener drops a click that arrives before the previous one was handled, so a
    // double tap does not run onPayClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
    target.record_time_des = Utils.findRequiredViewAsType(source, R.id.record_time_des, "field 'record_time_des'", TextView.class);
    // reduce_text and increase are only click targets; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.reduce_text, "method 'onReduceClick'");
    view7f0902b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReduceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.increase, "method 'onIncreaseClick'");
    view7f0903bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIncreaseClick();
      }
    });
  }

  @Override
  public void unbind() {
    CloudPacketActivity target = this.target;
    // A repeated unbind fails fast instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.record_three_btn = null;
    target.record_week_btn = null;
    target.record_month_btn = null;
    target.rb_record_type_event = null;
    target.rb_record_type_day = null;
    target.record_type_rg = null;
    target.rp_record_type = null;
    target.month_buy_btn = null;
    target.year_buy_btn = null;
    target.buy_type_rg = null;
    target.content_text = null;
    target.price_tv = null;
    target.serviceTerms = null;
    target.cbAgree = null;
    target.pay_btn = null;
    target.record_time_des = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // detached activity.
    view7f090214.setOnClickListener(null);
    view7f090214 = null;
    view7f0902b2.setOnClickListener(null);
    view7f0902b2 = null;
    view7f0903bb.setOnClickListener(null);
    view7f0903bb = null;

    // The base class clears its own bindings last, after this class's fields.
    super.unbind();
  }
}
