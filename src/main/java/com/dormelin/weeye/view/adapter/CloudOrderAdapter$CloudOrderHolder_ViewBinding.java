/*
 * Fills the views of one order row when the holder is built and clears them again on unbind. The
 * constructor looks up thirteen views in the row's view, nine TextViews and four RelativeLayouts,
 * and stores each in a field of the holder. unbind sets the same fields back to null. target
 * doubles as the state flag: it is set in the constructor and nulled by the first unbind.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

/**
 * Butter Knife binding for CloudOrderAdapter.CloudOrderHolder, written in the form of the generated ones: each lookup throws
 * IllegalStateException if the id is missing from the layout or the view has another type.
 */
public class CloudOrderAdapter$CloudOrderHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to refuse a second call.
   */
  private CloudOrderAdapter.CloudOrderHolder target;

  @UiThread
  public CloudOrderAdapter$CloudOrderHolder_ViewBinding(final CloudOrderAdapter.CloudOrderHolder target, View source) {
    this.target = target;

    // The field name differs from its id here: package_type_tv is read from tv_package_type, while
    // the other fields share their id's name.
    target.package_type_tv = Utils.findRequiredViewAsType(source, R.id.tv_package_type, "field 'package_type_tv'", TextView.class);
    target.tv_service_checkout = Utils.findRequiredViewAsType(source, R.id.tv_service_checkout, "field 'tv_service_checkout'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.cloud_mount_tv = Utils.findRequiredViewAsType(source, R.id.cloud_mount_tv, "field 'cloud_mount_tv'", TextView.class);
    target.validity_tv = Utils.findRequiredViewAsType(source, R.id.validity_tv, "field 'validity_tv'", TextView.class);
    target.order_create_tv = Utils.findRequiredViewAsType(source, R.id.order_create_tv, "field 'order_create_tv'", TextView.class);
    target.order_end_tv = Utils.findRequiredViewAsType(source, R.id.order_end_tv, "field 'order_end_tv'", TextView.class);
    target.pay_tv = Utils.findRequiredViewAsType(source, R.id.pay_tv, "field 'pay_tv'", TextView.class);
    target.cloud_price_tv = Utils.findRequiredViewAsType(source, R.id.cloud_price_tv, "field 'cloud_price_tv'", TextView.class);
    target.rl_expiration_time = Utils.findRequiredViewAsType(source, R.id.rl_expiration_time, "field 'rl_expiration_time'", RelativeLayout.class);
    target.rl_package_type = Utils.findRequiredViewAsType(source, R.id.rl_package_type, "field 'rl_package_type'", RelativeLayout.class);
    target.pay_rl = Utils.findRequiredViewAsType(source, R.id.pay_rl, "field 'pay_rl'", RelativeLayout.class);
    target.create_time_rl = Utils.findRequiredViewAsType(source, R.id.create_time_rl, "field 'create_time_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudOrderAdapter.CloudOrderHolder target = this.target;
    // A second call throws instead of clearing again, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the holder reachable for the nulling below after the field itself is
    // cleared.
    this.target = null;

    target.package_type_tv = null;
    target.tv_service_checkout = null;
    target.tv_order_number = null;
    target.cloud_mount_tv = null;
    target.validity_tv = null;
    target.order_create_tv = null;
    target.order_end_tv = null;
    target.pay_tv = null;
    target.cloud_price_tv = null;
    target.rl_expiration_time = null;
    target.rl_package_type = null;
    target.pay_rl = null;
    target.create_time_rl = null;

  }
}
