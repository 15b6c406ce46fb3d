/*
 * Binds the views of a purchase-plan screen to fields of GooglePayPlanActivity and later releases
 * them, using ButterKnife helpers. The constructor looks up each required view by id under a root
 * view, checks its type, and assigns it to the matching activity field. It then hooks the
 * right-hand text view so a debounced tap calls the activity's onActivationCodeClick. unbind
 * reverses all of this and works exactly once per binding, after the constructor has run; a second
 * call throws.
 */
package com.dormelin.weeye.view.activity.setting.cloud_storage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

public class GooglePayPlanActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity; a null value marks the bindings as already cleared.
   */
  private GooglePayPlanActivity target;

  /**
   * Held only so unbind can detach the click listener from this view.
   */
  private View rightTextView;

  public GooglePayPlanActivity_ViewBinding(GooglePayPlanActivity target) {
    // Searches the whole window's decor view, so the activity's content must already be inflated
    // when this runs, or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public GooglePayPlanActivity_ViewBinding(final GooglePayPlanActivity target, View source) {
    // The base binding runs first, so the base class's fields are set before this class's fields.
    super(target, source);

    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing from the layout or the view has a different type, so the layout must supply every id
    // below with the listed type.
    target.tv_privacy_agreement = Utils.findRequiredViewAsType(source, R.id.tv_privacy_agreement, "field 'tv_privacy_agreement'", TextView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", TextView.class);
    target.ll_discount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'll_discount'", LinearLayout.class);
    target.tv_discount_sale = Utils.findRequiredViewAsType(source, R.id.tv_discount_sale, "field 'tv_discount_sale'", TextView.class);

    // The screen holds two rows and six package slots; each slot's views share the numeric suffix,
    // for example layout_package_3, tv_name_3, tv_price_3 and iv_check_3.
    target.layout_row_1 = Utils.findRequiredViewAsType(source, R.id.layout_row_1, "field 'layout_row_1'", LinearLayout.class);
    target.layout_row_2 = Utils.findRequiredViewAsType(source, R.id.layout_row_2, "field 'layout_row_2'", LinearLayout.class);

    target.layout_package_1 = Utils.findRequiredViewAsType(source, R.id.layout_package_1, "field 'layout_package_1'", RelativeLayout.class);
    target.layout_package_2 = Utils.findRequiredViewAsType(source, R.id.layout_package_2, "field 'layout_package_2'", RelativeLayout.class);
    target.layout_package_3 = Utils.findRequiredViewAsType(source, R.id.layout_package_3, "field 'layout_package_3'", RelativeLayout.class);
    target.layout_package_4 = Utils.findRequiredViewAsType(source, R.id.layout_package_4, "field 'layout_package_4'", RelativeLayout.class);
    target.layout_package_5 = Utils.findRequiredViewAsType(source, R.id.layout_package_5, "field 'layout_package_5'", RelativeLayout.class);
    target.layout_package_6 = Utils.findRequiredViewAsType(source, R.id.layout_package_6, "field 'layout_package_6'", RelativeLayout.class);

    target.tv_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tv_name_1'", TextView.class);
    target.tv_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tv_name_2'", TextView.class);
    target.tv_name_3 = Utils.findRequiredViewAsType(source, R.id.tv_name_3, "field 'tv_name_3'", TextView.class);
    target.tv_name_4 = Utils.findRequiredViewAsType(source, R.id.tv_name_4, "field 'tv_name_4'", TextView.class);
    target.tv_name_5 = Utils.findRequiredViewAsType(source, R.id.tv_name_5, "field 'tv_name_5'", TextView.class);
    target.tv_name_6 = Utils.findRequiredViewAsType(source, R.id.tv_name_6, "field 'tv_name_6'", TextView.class);

    target.tv_des_1 = Utils.findRequiredViewAsType(source, R.id.tv_des_1, "field 'tv_des_1'", TextView.class);
    target.tv_des_2 = Utils.findRequiredViewAsType(source, R.id.tv_des_2, "field 'tv_des_2'", TextView.class);
    target.tv_des_3 = Utils.findRequiredViewAsType(source, R.id.tv_des_3, "field 'tv_des_3'", TextView.class);
    target.tv_des_4 = Utils.findRequiredViewAsType(source, R.id.tv_des_4, "field 'tv_des_4'", TextView.class);
    target.tv_des_5 = Utils.findRequiredViewAsType(source, R.id.tv_des_5, "field 'tv_des_5'", TextView.class);
    target.tv_des_6 = Utils.findRequiredViewAsType(source, R.id.tv_des_6, "field 'tv_des_6'", TextView.class);

    target.tv_price_1 = Utils.findRequiredViewAsType(source, R.id.tv_price_1, "field 'tv_price_1'", TextView.class);
    target.tv_price_2 = Utils.findRequiredViewAsType(source, R.id.tv_price_2, "field 'tv_price_2'", TextView.class);
    target.tv_price_3 = Utils.findRequiredViewAsType(source, R.id.tv_price_3, "field 'tv_price_3'", TextView.class);
    target.tv_price_4 = Utils.findRequiredViewAsType(source, R.id.tv_price_4, "field 'tv_price_4'", TextView.class);
    target.tv_price_5 = Utils.findRequiredViewAsType(source, R.id.tv_price_5, "field 'tv_price_5'", TextView.class);
    target.tv_price_6 = Utils.findRequiredViewAsType(source, R.id.tv_price_6, "field 'tv_price_6'", TextView.class);

    target.tv_price_dis_1 = Utils.findRequiredViewAsType(source, R.id.tv_price_dis_1, "field 'tv_price_dis_1'", TextView.class);
    target.tv_price_dis_2 = Utils.findRequiredViewAsType(source, R.id.tv_price_dis_2, "field 'tv_price_dis_2'", TextView.class);
    target.tv_price_dis_3 = Utils.findRequiredViewAsType(source, R.id.tv_price_dis_3, "field 'tv_price_dis_3'", TextView.class);
    target.tv_price_dis_4 = Utils.findRequiredViewAsType(source, R.id.tv_price_dis_4, "field 'tv_price_dis_4'", TextView.class);
    target.tv_price_dis_5 = Utils.findRequiredViewAsType(source, R.id.tv_price_dis_5, "field 'tv_price_dis_5'", TextView.class);
    target.tv_price_dis_6 = Utils.findRequiredViewAsType(source, R.id.tv_price_dis_6, "field 'tv_price_dis_6'", TextView.class);

    target.iv_check_1 = Utils.findRequiredViewAsType(source, R.id.iv_check_1, "field 'iv_check_1'", ImageView.class);
    target.iv_check_2 = Utils.findRequiredViewAsType(source, R.id.iv_check_2, "field 'iv_check_2'", ImageView.class);
    target.iv_check_3 = Utils.findRequiredViewAsType(source, R.id.iv_check_3, "field 'iv_check_3'", ImageView.class);
    target.iv_check_4 = Utils.findRequiredViewAsType(source, R.id.iv_check_4, "field 'iv_check_4'", ImageView.class);
    target.iv_check_5 = Utils.findRequiredViewAsType(source, R.id.iv_check_5, "field 'iv_check_5'", ImageView.class);
    target.iv_check_6 = Utils.findRequiredViewAsType(source, R.id.iv_check_6, "field 'iv_check_6'", ImageView.class);


    View view;
    // The chained assignment keeps the view both in the field for unbind and in a local for the
    // listener; the quoted text names the handler method, so a missing id reports which method
    // could not be wired.
    rightTextView = view = Utils.findRequiredView(source, R.id.tv_right_text, "method 'onActivationCodeClick'");
    // The debouncing listener drops a tap that arrives while an earlier accepted tap is still
    // pending reset on the main thread, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Uses the final constructor parameter rather than this.target, which unbind sets to null.
        target.onActivationCodeClick();
      }
    });
  }

  @Override
  public void unbind() {
    GooglePayPlanActivity target = this.target;
    // The check comes before the field is cleared, so a second unbind fails fast instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the activity drop its references to the views.
    target.tv_privacy_agreement = null;
    target.btn_pay = null;
    target.ll_discount = null;
    target.tv_discount_sale = null;

    target.layout_row_1 = null;
    target.layout_row_2 = null;

    target.layout_package_1 = null;
    target.layout_package_2 = null;
    target.layout_package_3 = null;
    target.layout_package_4 = null;
    target.layout_package_5 = null;
    target.layout_package_6 = null;

    target.tv_name_1 = null;
    target.tv_name_2 = null;
    target.tv_name_3 = null;
    target.tv_name_4 = null;
    target.tv_name_5 = null;
    target.tv_name_6 = null;

    target.tv_des_1 = null;
    target.tv_des_2 = null;
    target.tv_des_3 = null;
    target.tv_des_4 = null;
    target.tv_des_5 = null;
    target.tv_des_6 = null;

    target.tv_price_1 = null;
    target.tv_price_2 = null;
    target.tv_price_3 = null;
    target.tv_price_4 = null;
    target.tv_price_5 = null;
    target.tv_price_6 = null;

    target.tv_price_dis_1 = null;
    target.tv_price_dis_2 = null;
    target.tv_price_dis_3 = null;
    target.tv_price_dis_4 = null;
    target.tv_price_dis_5 = null;
    target.tv_price_dis_6 = null;


    target.iv_check_1 = null;
    target.iv_check_2 = null;
    target.iv_check_3 = null;
    target.iv_check_4 = null;
    target.iv_check_5 = null;
    target.iv_check_6 = null;


    // The listener is detached before the field is nulled, because afterwards there is no
    // reference left to reach the view.
    rightTextView.setOnClickListener(null);
    rightTextView = null;

    // The base class is unbound last, after this class's own fields and listener are cleared.
    super.unbind();
  }
}
