/*
 * ButterKnife binding for BleDeviceAndWifiScanActivity. It fills twelve of the activity's fields
 * from a root view, and unbind() nulls the same twelve. Every lookup is required, and the ids come
 * from the base module's R class. Bind after the content view exists, and unbind at most once.
 */
package com.elvifen.module_add_device.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.fenrofen.base.R;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;

/** Wires BleDeviceAndWifiScanActivity's views. */
public class BleDeviceAndWifiScanActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BleDeviceAndWifiScanActivity target;

  public BleDeviceAndWifiScanActivity_ViewBinding(BleDeviceAndWifiScanActivity target) {
    // The decor view is the root, so the views must already be inflated when this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public BleDeviceAndWifiScanActivity_ViewBinding(BleDeviceAndWifiScanActivity target, View source) {
    // The superclass binds its fields before this class binds its own.
    super(target, source);
    this.target = target;
    // Typed lookups throw if the id is absent or the view has another class. For example, a
    // statusTv that is not a TextView stops binding here rather than failing later.
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.scanningDeviceParent = Utils.findRequiredViewAsType(source, R.id.scanningDeviceParent, "field 'scanningDeviceParent'", ConstraintLayout.class);
    target.wifiListView = Utils.findRequiredViewAsType(source, R.id.wifiListView, "field 'wifiListView'", RecyclerView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.nameEdit, "field 'nameEdit'", EditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwdEdit, "field 'pwdEdit'", EditText.class);
    // findRequiredView does no type check. scanningV and the four views after it are taken as
    // plain View, so any widget carrying those ids will bind.
    target.scanningV = Utils.findRequiredView(source, R.id.scanningV, "field 'scanningV'");
    target.initialV = Utils.findRequiredView(source, R.id.initialV, "field 'initialV'");
    target.settingWifiV = Utils.findRequiredView(source, R.id.settingWifiV, "field 'settingWifiV'");
    target.settingWifiError = Utils.findRequiredView(source, R.id.settingWifiError, "field 'settingWifiError'");
    target.scanningWifiV = Utils.findRequiredView(source, R.id.scanningWifiV, "field 'scanningWifiV'");
    target.setWifiInfoTv = Utils.findRequiredViewAsType(source, R.id.setWifiInfoTv, "field 'setWifiInfoTv'", TextView.class);
    target.deviceTv = Utils.findRequiredViewAsType(source, R.id.deviceTv, "field 'deviceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BleDeviceAndWifiScanActivity target = this.target;
    // The first unbind() clears target, so a second call throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.statusTv = null;
    target.scanningDeviceParent = null;
    target.wifiListView = null;
    target.nameEdit = null;
    target.pwdEdit = null;
    target.scanningV = null;
    target.initialV = null;
    target.settingWifiV = null;
    target.settingWifiError = null;
    target.scanningWifiV = null;
    target.setWifiInfoTv = null;
    target.deviceTv = null;
    // The superclass is released after all twelve fields here are null.
    super.unbind();
  }
}
