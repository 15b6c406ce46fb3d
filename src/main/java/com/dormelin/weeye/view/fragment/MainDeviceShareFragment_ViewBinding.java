package com.dormelin.weeye.view.fragment;

import android.view.View;
import net.lucode.hackware.magicindicator.MagicIndicator;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

/**
 * Butter Knife binding for MainDeviceShareFragment, written in the form of the generated ones: each lookup throws
 * IllegalStateException if the id is missing from the layout or the view has another type.
 */
public class MainDeviceShareFragment_ViewBinding implements Unbinder {
  private MainDeviceShareFragment target;

  @UiThread
  public MainDeviceShareFragment_ViewBinding(final MainDeviceShareFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainDeviceShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;

  }
}
