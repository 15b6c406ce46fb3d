/*
 * Binds a ResetDeviceActivity to its views. The description texts, confirm checkbox, pager,
 * indicator and the vv_sketch video view are looked up by id, and the play-sound, next and back
 * views are wired to onViewClicked through debounced listeners. unbind reverses this in a fixed
 * order: fields are nulled, listeners removed, then the base binding released. A second unbind
 * throws IllegalStateException.
 */
package com.elvifen.module_add_device.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.R;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.widget.MyVideoView;

import me.relex.circleindicator.CircleIndicator;

public class ResetDeviceActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null before clearing anything else.
   */
  private ResetDeviceActivity target;

  /**
   * Held only so that unbind can detach the click listener set on it.
   */
  private View view7f0a01ed;

  private View view7f0a0232;

  private View view7f0a0059;

  @UiThread
  public ResetDeviceActivity_ViewBinding(ResetDeviceActivity target) {
    // Delegates to the two-argument constructor with the window decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetDeviceActivity_ViewBinding(final ResetDeviceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The play-sound view is both stored and clickable, and castView requires it to be an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_play_sound, "field 'iv_play_sound' and method 'onViewClicked'");
    target.iv_play_sound = Utils.castView(view, R.id.iv_play_sound, "field 'iv_play_sound'", ImageView.class);
    view7f0a01ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_des_title = Utils.findRequiredViewAsType(source, R.id.tv_des_title, "field 'tv_des_title'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.cb_confirm = Utils.findRequiredViewAsType(source, R.id.cb_confirm, "field 'cb_confirm'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    view7f0a0232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    // The video view is required like the others, so a layout without vv_sketch makes binding
    // fail.
    target.vv_sketch = Utils.findRequiredViewAsType(source, R.id.vv_sketch, "field 'vv_sketch'", MyVideoView.class);
    // The back view is bound only for its click, so no field is set.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a0059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetDeviceActivity target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_play_sound = null;
    target.tv_des_title = null;
    target.tv_des = null;
    target.cb_confirm = null;
    target.tv_next = null;
    target.viewPager = null;
    target.indicator = null;
    target.vv_sketch = null;

    // Each stored view drops its listener before its reference is cleared.
    view7f0a01ed.setOnClickListener(null);
    view7f0a01ed = null;
    view7f0a0232.setOnClickListener(null);
    view7f0a0232 = null;
    view7f0a0059.setOnClickListener(null);
    view7f0a0059 = null;

    super.unbind();
  }
}
