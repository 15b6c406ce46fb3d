/*
 * Binds AccountMoreActivity's view fields from the decor view or a given root and routes clicks on
 * five rows to target.onViewClicked. The constructor assigns the fields and the listeners. unbind
 * may run only once: it nulls the fields, removes the listeners and then lets the base binding
 * clear its own part. Each clickable view is also kept in a field of this class, so unbind can
 * detach its listener even when the activity holds no field for that view.
 */
package com.dormelin.weeye.view.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.fenrofen.base.view.SwitchButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

/**
 * Butter Knife binding for AccountMoreActivity, written in the form of the generated ones: each lookup throws
 * IllegalStateException if the id is missing from the layout or the view has another type.
 */
public class AccountMoreActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Nulled first in unbind; a null value marks the binding as already cleared.
   */
  private AccountMoreActivity target;

  private View clearCacheLayoutClickView;

  private View permissionTipsLayoutClickView;

  private View aboutLayoutClickView;

  private View appVersionLayoutClickView;

  private View tvDeleteClickView;

  @UiThread
  public AccountMoreActivity_ViewBinding(AccountMoreActivity target) {
    // With no root given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountMoreActivity_ViewBinding(final AccountMoreActivity target, View source) {
    // The base binding handles BaseActivity's own fields before this class binds the rest.
    super(target, source);

    this.target = target;

    View view;
    target.ivUpdateDot = Utils.findRequiredViewAsType(source, R.id.iv_update_dot, "field 'ivUpdateDot'", ImageView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_keep_alive, "field 'switchButton'", SwitchButton.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.openMqttButton = Utils.findRequiredViewAsType(source, R.id.switch_open_mqttpush, "field 'openMqttButton'", SwitchButton.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.aboveAboutLine = Utils.findRequiredViewAsType(source, R.id.line_above_about_layout, "field 'aboveAboutLine'", TextView.class);
    target.switchWindow = Utils.findRequiredViewAsType(source, R.id.switch_window_preview, "field 'switchWindow'", SwitchButton.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.window_layout, "field 'windowLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.clear_cache_layout, "method 'onViewClicked'");
    clearCacheLayoutClickView = view;
    // DebouncingOnClickListener drops clicks that follow too closely after one already handled, so
    // a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // permissionTipsLayout is stored as a plain View, so no cast happens here.
    view = Utils.findRequiredView(source, R.id.permission_tips_layout, "field 'permissionTipsLayout' and method 'onViewClicked'");
    target.permissionTipsLayout = view;
    permissionTipsLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "field 'aboutLayout' and method 'onViewClicked'");
    // The same view serves as both the aboutLayout field and the click source.
    target.aboutLayout = Utils.castView(view, R.id.about_layout, "field 'aboutLayout'", LinearLayout.class);
    aboutLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // clear_cache_layout and app_version_layout have no activity field; only this binding holds
    // them.
    view = Utils.findRequiredView(source, R.id.app_version_layout, "method 'onViewClicked'");
    appVersionLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'deleteLayout' and method 'onViewClicked'");
    target.deleteLayout = Utils.castView(view, R.id.tv_delete, "field 'deleteLayout'", LinearLayout.class);
    tvDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountMoreActivity target = this.target;
    // A second unbind fails fast instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUpdateDot = null;
    target.switchButton = null;
    target.tvVersion = null;
    target.openMqttButton = null;
    target.tvCacheSize = null;
    target.aboutLayout = null;
    target.deleteLayout = null;
    target.aboveAboutLine = null;
    target.switchWindow = null;
    target.windowLayout = null;
    target.permissionTipsLayout = null;

    // Removing the listeners drops their references to target, so the views no longer keep the
    // activity reachable.
    clearCacheLayoutClickView.setOnClickListener(null);
    clearCacheLayoutClickView = null;
    permissionTipsLayoutClickView.setOnClickListener(null);
    permissionTipsLayoutClickView = null;
    aboutLayoutClickView.setOnClickListener(null);
    aboutLayoutClickView = null;
    appVersionLayoutClickView.setOnClickListener(null);
    appVersionLayoutClickView = null;
    tvDeleteClickView.setOnClickListener(null);
    tvDeleteClickView = null;

    // Runs after this class's fields are cleared; @CallSuper makes any override of this method
    // call it too.
    super.unbind();
  }
}
