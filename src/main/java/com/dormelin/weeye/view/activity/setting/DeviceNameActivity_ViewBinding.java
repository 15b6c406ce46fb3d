/*
 * Connects DeviceNameActivity's delete icon and name input to the views with matching ids, and
 * clears both references on unbind.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

/** Butter Knife binding for DeviceNameActivity, in the form of the generated ones. */
public class DeviceNameActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceNameActivity target;

  public DeviceNameActivity_ViewBinding(DeviceNameActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceNameActivity_ViewBinding(DeviceNameActivity target, View source) {
    super(target, source);
    this.target = target;
    // Throws if either id is missing or is the wrong widget type, naming the field in the message.
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.edtDeviceName = Utils.findRequiredViewAsType(source, R.id.edt_device_name, "field 'edtDeviceName'", EditText.class);
  }

  @Override
  public void unbind() {
    DeviceNameActivity target = this.target;
    // Calling unbind twice fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.imgDelete = null;
    target.edtDeviceName = null;
    super.unbind();
  }
}
