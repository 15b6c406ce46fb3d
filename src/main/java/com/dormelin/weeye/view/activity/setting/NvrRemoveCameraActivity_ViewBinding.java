/*
 * Wires the remove button of NvrRemoveCameraActivity to its postDelData method through a
 * debouncing click listener, on top of the base activity's bindings. The one-argument constructor
 * binds against the window's decor view, and unbind detaches the listener before the base
 * bindings, throwing if it is called a second time.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

public class NvrRemoveCameraActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NvrRemoveCameraActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View view7f090135;

  public NvrRemoveCameraActivity_ViewBinding(NvrRemoveCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NvrRemoveCameraActivity_ViewBinding(final NvrRemoveCameraActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_remove, "method 'postDelData'");
    view7f090135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postDelData();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090135.setOnClickListener(null);
    view7f090135 = null;

    super.unbind();
  }
}
