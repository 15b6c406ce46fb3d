/*
 * Binds ivPlaySound, with a debounced click sent to onSoundClick, and tvDeviceRegister into the
 * activity's fields. unbind clears them. The activity finds its other views itself with
 * findViewById.
 */
package com.elvifen.module_add_device.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.R;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;

public class SmartWiFiActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SmartWiFiActivity target;

  private View soundView;

  public SmartWiFiActivity_ViewBinding(SmartWiFiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmartWiFiActivity_ViewBinding(final SmartWiFiActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing from the layout, and the message names the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.iv_play_sound, "field 'ivPlaySound' and method 'onSoundClick'");
    // castView throws if the found view is not an ImageView.
    target.ivPlaySound = Utils.castView(view, R.id.iv_play_sound, "field 'ivPlaySound'", ImageView.class);
    soundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSoundClick(p0);
      }
    });
    target.tvDeviceRegister = Utils.findRequiredViewAsType(source, R.id.tvDeviceRegister, "field 'tvDeviceRegister'", TextView.class);
  }

  @Override
  public void unbind() {
    SmartWiFiActivity target = this.target;
    // unbind may run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these activity fields are null, so activity code must not use them past that
    // point.
    target.ivPlaySound = null;
    target.tvDeviceRegister = null;

    soundView.setOnClickListener(null);
    soundView = null;

    super.unbind();
  }
}
