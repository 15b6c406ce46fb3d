/*
 * Connects ConfigWifiActivity's annotated fields to views found under a root view, and routes
 * clicks on the sound icon, the next button and the help text to onViewClicked. unbind reverses
 * all of this and can succeed only once.
 */
package com.elvifen.module_add_device.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.R;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;

import me.relex.circleindicator.CircleIndicator;

public class ConfigWifiActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConfigWifiActivity target;

  private View ivPlaySoundView;

  private View tvNextView;

  private View tvHelpView;

  public ConfigWifiActivity_ViewBinding(ConfigWifiActivity target) {
    // Uses the window's decor view as the root, so every bound id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigWifiActivity_ViewBinding(final ConfigWifiActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails if the id is missing. The description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_play_sound, "field 'iv_play_sound' and method 'onViewClicked'");
    target.iv_play_sound = Utils.castView(view, R.id.iv_play_sound, "field 'iv_play_sound'", ImageView.class);
    // The view is kept so that unbind can remove its click listener later.
    ivPlaySoundView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.tv_des_title = Utils.findRequiredViewAsType(source, R.id.tv_des_title, "field 'tv_des_title'", TextView.class);
    target.cb_confirm = Utils.findRequiredViewAsType(source, R.id.cb_confirm, "field 'cb_confirm'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    // tv_help binds no field, only a click listener, so its view is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfigWifiActivity target = this.target;
    // Once the first unbind has cleared target, any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_play_sound = null;
    target.viewPager = null;
    target.tv_des = null;
    target.tv_des_title = null;
    target.cb_confirm = null;
    target.tv_next = null;
    target.indicator = null;

    ivPlaySoundView.setOnClickListener(null);
    ivPlaySoundView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;

    // The base class's bindings are released last, after this class has cleared its own.
    super.unbind();
  }
}
