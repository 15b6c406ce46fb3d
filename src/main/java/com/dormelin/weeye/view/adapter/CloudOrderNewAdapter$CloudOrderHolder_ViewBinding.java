/*
 * Connects each view field of CloudOrderNewAdapter.CloudOrderHolder to its view in a row, and
 * later clears them. The constructor looks up every field by id in the source view, and unbind
 * releases the references. The two must run in that order, and unbind only once.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class CloudOrderNewAdapter$CloudOrderHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private CloudOrderNewAdapter.CloudOrderHolder target;

  public CloudOrderNewAdapter$CloudOrderHolder_ViewBinding(CloudOrderNewAdapter.CloudOrderHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the layout or
    // the view is of another type, so the row layout must contain all fourteen ids.
    target.tv_service_checkout = Utils.findRequiredViewAsType(source, R.id.tv_service_checkout, "field 'tv_service_checkout'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.cloud_mount_tv = Utils.findRequiredViewAsType(source, R.id.cloud_mount_tv, "field 'cloud_mount_tv'", TextView.class);
    target.validity_tv = Utils.findRequiredViewAsType(source, R.id.validity_tv, "field 'validity_tv'", TextView.class);
    target.cloud_price_tv = Utils.findRequiredViewAsType(source, R.id.cloud_price_tv, "field 'cloud_price_tv'", TextView.class);
    target.order_create_tv = Utils.findRequiredViewAsType(source, R.id.order_create_tv, "field 'order_create_tv'", TextView.class);
    target.order_end_tv = Utils.findRequiredViewAsType(source, R.id.order_end_tv, "field 'order_end_tv'", TextView.class);
    // The field package_type_tv is bound to the id tv_package_type, so the field name and the id
    // differ here.
    target.package_type_tv = Utils.findRequiredViewAsType(source, R.id.tv_package_type, "field 'package_type_tv'", TextView.class);
    target.pay_tv = Utils.findRequiredViewAsType(source, R.id.pay_tv, "field 'pay_tv'", TextView.class);
    target.tv_device_number = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'tv_device_number'", TextView.class);
    target.rl_expiration_time = Utils.findRequiredViewAsType(source, R.id.rl_expiration_time, "field 'rl_expiration_time'", RelativeLayout.class);
    target.rl_package_type = Utils.findRequiredViewAsType(source, R.id.rl_package_type, "field 'rl_package_type'", RelativeLayout.class);
    target.pay_rl = Utils.findRequiredViewAsType(source, R.id.pay_rl, "field 'pay_rl'", RelativeLayout.class);
    target.create_time_rl = Utils.findRequiredViewAsType(source, R.id.create_time_rl, "field 'create_time_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CloudOrderNewAdapter.CloudOrderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw rather than run again.
    this.target = null;

    // Drops every view reference so the holder no longer keeps the row's views reachable.
    target.tv_service_checkout = null;
    target.tv_order_number = null;
    target.cloud_mount_tv = null;
    target.validity_tv = null;
    target.cloud_price_tv = null;
    target.order_create_tv = null;
    target.order_end_tv = null;
    target.package_type_tv = null;
    target.pay_tv = null;
    target.tv_device_number = null;
    target.rl_expiration_time = null;
    target.rl_package_type = null;
    target.pay_rl = null;
    target.create_time_rl = null;
  }
}
