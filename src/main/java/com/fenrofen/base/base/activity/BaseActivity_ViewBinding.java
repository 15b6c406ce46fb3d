/*
 * Connects BaseActivity's optional title-bar views to its fields when the binding is created, and
 * clears them in unbind(). Both constructors end in the two-argument one, which looks each id up
 * under the given root; unbind() may run only once per binding.
 */
package com.fenrofen.base.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrofen.base.R;

/**
 * Binds BaseActivity's title bar fields. All of them are optional: a layout without a title bar
 * leaves them null. Subclass bindings call this first and super.unbind() last.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Searches from the window's decor view, so the content layout has to be set before this runs
    // or each lookup finds nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Plain findViewById with no type check, unlike the lookups below, which cast to the named
    // class.
    target.toolbarLayout = source.findViewById(R.id.toolbar);
    target.title = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.rightText = Utils.findOptionalViewAsType(source, R.id.tv_right_text, "field 'rightText'", TextView.class);
    target.ivBack = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSubmit = Utils.findOptionalViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", ImageView.class);
    target.ivSwitchList = Utils.findOptionalViewAsType(source, R.id.iv_switch_list, "field 'ivSwitchList'", ImageView.class);
    target.tvLeftSet = Utils.findOptionalViewAsType(source, R.id.tv_left_set, "field 'tvLeftSet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind() throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding its views after unbinding.
    target.toolbarLayout = null;
    target.title = null;
    target.rightText = null;
    target.ivBack = null;
    target.ivSubmit = null;
    target.ivSwitchList = null;
    target.tvLeftSet = null;
  }
}
