/*
 * ButterKnife binding for BleSearchDeviceActivity. It binds a loading image, a tip text, a
 * scanning view and a ConstraintLayout parent, all required, with ids from the base module's R
 * class. unbind() nulls the four fields before releasing the superclass's fields.
 */
package com.elvifen.module_add_device.view;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.R;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;

/** Wires BleSearchDeviceActivity's views (its literal id 6216 is the scanningDeviceParent layout). */
public class BleSearchDeviceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BleSearchDeviceActivity target;

  public BleSearchDeviceActivity_ViewBinding(BleSearchDeviceActivity target) {
    // The root is the decor view, so the layout must be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  public BleSearchDeviceActivity_ViewBinding(BleSearchDeviceActivity target, View source) {
    super(target, source);
    this.target = target;
    // The loading field is a Fresco SimpleDraweeView, so a plain ImageView under this id would
    // fail the typed lookup.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", SimpleDraweeView.class);
    target.tipV = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tipV'", TextView.class);
    // Field and id names differ here and on the line above (scanningV binds scanning_v, tipV binds
    // tv_tip), so renaming the id in the layout needs a change here too.
    target.scanningV = Utils.findRequiredView(source, R.id.scanning_v, "field 'scanningV'");
    target.scanningDeviceParent = Utils.findRequiredViewAsType(source, R.id.scanningDeviceParent, "field 'scanningDeviceParent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    BleSearchDeviceActivity target = this.target;
    // unbind() can run only once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.loading = null;
    target.tipV = null;
    target.scanningV = null;
    target.scanningDeviceParent = null;
    super.unbind();
  }
}
