/*
 * Connects DeviceInfoActivity's @BindView fields to views found under a root view and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root, so the content view must already be set. The two-argument constructor lets the base class
 * bind its own fields first, then assigns each field here. unbind may run once: a second call
 * throws, and after these fields are nulled the base class's unbind runs.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

public class DeviceInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
   */
  private DeviceInfoActivity target;

  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws IllegalStateException naming the field from the quoted text when the
    // id is missing, so a layout lacking any of these ids fails here rather than later.
    target.layoutWifiName = Utils.findRequiredView(source, R.id.layout_wifi_name, "field 'layoutWifiName'");
    target.rl_ip = Utils.findRequiredView(source, R.id.rl_ip, "field 'rl_ip'");
    target.rl_mac = Utils.findRequiredView(source, R.id.rl_mac, "field 'rl_mac'");
    target.rl_wifi_type = Utils.findRequiredView(source, R.id.rl_wifi_type, "field 'rl_wifi_type'");
    target.layoutSignalStrength = Utils.findRequiredView(source, R.id.layout_signal_strength, "field 'layoutSignalStrength'");
    // The AsType lookups also cast to the field's type and fail when the view in the layout is of
    // another class.
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.tvSignalStrength = Utils.findRequiredViewAsType(source, R.id.tv_signal_strength, "field 'tvSignalStrength'", TextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
    target.tvTimeZone = Utils.findRequiredViewAsType(source, R.id.tv_time_zone, "field 'tvTimeZone'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tv_platform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tv_platform'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_title_ip = Utils.findRequiredViewAsType(source, R.id.tv_title_ip, "field 'tv_title_ip'", TextView.class);
    target.tv_title_mac = Utils.findRequiredViewAsType(source, R.id.tv_title_mac, "field 'tv_title_mac'", TextView.class);
    target.tv_f = Utils.findRequiredViewAsType(source, R.id.tv_f, "field 'tv_f'", TextView.class);
    target.iv_arrow_wifi = Utils.findRequiredViewAsType(source, R.id.iv_arrow_wifi, "field 'iv_arrow_wifi'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.layoutWifiName = null;
    target.rl_ip = null;
    target.rl_mac = null;
    target.rl_wifi_type = null;
    target.layoutSignalStrength = null;
    target.tvWifiName = null;
    target.tvSignalStrength = null;
    target.tvSn = null;
    target.tvIp = null;
    target.tvMac = null;
    target.tvTimeZone = null;
    target.tvDeviceName = null;
    target.tv_platform = null;
    target.tv_version = null;
    target.tv_title_ip = null;
    target.tv_title_mac = null;
    target.tv_f = null;
    target.iv_arrow_wifi = null;

    super.unbind();
  }
}
