/*
 * Connects SplashActivity's three view fields to views found by id in a source view, the window's
 * decor view by default, and clears them again on unbind. The lookups fail when a view is missing,
 * and the description string names the field in that error. A second unbind throws because target
 * is already null.
 */
package com.dormelin.weeye;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.splashImg = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'splashImg'", ImageView.class);
    target.adRl = Utils.findRequiredView(source, R.id.rl_ad, "field 'adRl'");
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashImg = null;
    target.adRl = null;
    target.tv = null;
  }
}
