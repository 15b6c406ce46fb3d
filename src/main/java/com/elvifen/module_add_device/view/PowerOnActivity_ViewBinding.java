/*
 * ButterKnife binding for PowerOnActivity. The constructor looks up each view by id, stores it on
 * the activity's fields and attaches one shared click listener to four views; unbind() reverses
 * all of this. The owner must keep this object and call unbind() exactly once, because a second
 * call throws.
 */
package com.elvifen.module_add_device.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.R;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.widget.MyVideoView;

/** Wires PowerOnActivity's views and clicks (tv_next, iv_play_sound, layout_play, iv_back → onViewClicked). */
public class PowerOnActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind() and also serves as the already-unbound flag.
   */
  private PowerOnActivity target;
  /**
   * Kept apart from the target's fields so unbind() can still remove the listeners after those
   * fields are cleared.
   */
  private View tvNextView;
  private View ivPlaySoundView;
  private View layoutPlayView;
  private View ivBackView;

  public PowerOnActivity_ViewBinding(PowerOnActivity target) {
    // Convenience form that binds against the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PowerOnActivity_ViewBinding(final PowerOnActivity target, View source) {
    super(target, source);
    this.target = target;
    // Every bound click goes to onViewClicked, which has to tell the views apart by the View it
    // receives.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // findRequiredViewAsType throws with the quoted description when the id is absent or the view
    // has another type, so a layout mismatch shows up at bind time.
    target.sdv_sketch = Utils.findRequiredViewAsType(source, R.id.sdv_sketch, "field 'sdv_sketch'", ImageView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'", TextView.class);
    tvNextView = target.tv_next;
    tvNextView.setOnClickListener(click);
    target.tv_power_on_title = Utils.findRequiredViewAsType(source, R.id.tv_power_on_title, "field 'tv_power_on_title'", TextView.class);
    target.cb_confirm = Utils.findRequiredViewAsType(source, R.id.cb_confirm, "field 'cb_confirm'", CheckBox.class);
    target.vv_sketch = Utils.findRequiredViewAsType(source, R.id.vv_sketch, "field 'vv_sketch'", MyVideoView.class);
    target.iv_play_sound = Utils.findRequiredViewAsType(source, R.id.iv_play_sound, "field 'iv_play_sound' and method 'onViewClicked'", ImageView.class);
    ivPlaySoundView = target.iv_play_sound;
    ivPlaySoundView.setOnClickListener(click);
    target.tv_power_on_des = Utils.findRequiredViewAsType(source, R.id.tv_power_on_des, "field 'tv_power_on_des'", TextView.class);
    target.layout_play = Utils.findRequiredViewAsType(source, R.id.layout_play, "field 'layout_play' and method 'onViewClicked'", RelativeLayout.class);
    layoutPlayView = target.layout_play;
    layoutPlayView.setOnClickListener(click);
    // iv_back is optional: plain findViewById may return null, and in that case no listener is
    // attached. It is also not stored on the activity.
    ivBackView = source.findViewById(R.id.iv_back);
    if (ivBackView != null) {
      ivBackView.setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    PowerOnActivity target = this.target;
    // Stops a second unbind() from running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.sdv_sketch = null;
    target.tv_next = null;
    target.tv_power_on_title = null;
    target.cb_confirm = null;
    target.vv_sketch = null;
    target.iv_play_sound = null;
    target.tv_power_on_des = null;
    target.layout_play = null;
    // Detaching the listeners stops the views from calling back into the activity.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivPlaySoundView.setOnClickListener(null);
    ivPlaySoundView = null;
    layoutPlayView.setOnClickListener(null);
    layoutPlayView = null;
    if (ivBackView != null) {
      ivBackView.setOnClickListener(null);
      ivBackView = null;
    }
    // The base class clears its own bindings last.
    super.unbind();
  }
}
