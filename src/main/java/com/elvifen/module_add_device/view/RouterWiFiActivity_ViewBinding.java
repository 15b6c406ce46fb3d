/*
 * Binds RouterWiFiActivity's Wi-Fi name and password inputs, its password toggle, and its check,
 * title and alert texts. It wires four clickable views to separate handlers: the toggle to
 * onPwdChk, change-Wi-Fi to onChangeWiFiClick, connect to btnNextClick and back to onViewClicked,
 * each through a debounced listener. unbind clears the six fields, removes the four listeners and
 * then releases the base binding; calling it twice throws IllegalStateException.
 */
package com.elvifen.module_add_device.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.R;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;

public class RouterWiFiActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RouterWiFiActivity target;

  /**
   * Kept so that unbind can take the listeners off. The change-Wi-Fi, connect and back views have
   * no activity field and are reachable only through these.
   */
  private View view7f0a0568;

  private View view7f0a02b7;

  private View view7f0a02ea;

  private View view7f0a0059;

  @UiThread
  public RouterWiFiActivity_ViewBinding(RouterWiFiActivity target) {
    // Searches from the window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouterWiFiActivity_ViewBinding(final RouterWiFiActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.wifi_name_et = Utils.findRequiredViewAsType(source, R.id.wifi_name_et, "field 'wifi_name_et'", EditText.class);
    target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", EditText.class);
    // castView requires tv_pwd_chk to be an ImageView, and binding fails otherwise.
    view = Utils.findRequiredView(source, R.id.tv_pwd_chk, "field 'tv_pwd_chk' and method 'onPwdChk'");
    target.tv_pwd_chk = Utils.castView(view, R.id.tv_pwd_chk, "field 'tv_pwd_chk'", ImageView.class);
    view7f0a0568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onPwdChk takes no argument, so the clicked view is not passed on.
        target.onPwdChk();
      }
    });
    target.tv_check_pwd = Utils.findRequiredViewAsType(source, R.id.tv_check_pwd, "field 'tv_check_pwd'", TextView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.tv_alert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tv_alert'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_wifi, "method 'onChangeWiFiClick'");
    view7f0a02b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeWiFiClick();
      }
    });
    // Unlike the other handlers here, btnNextClick receives the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_connect, "method 'btnNextClick'");
    view7f0a02ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNextClick(p0);
      }
    });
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
    RouterWiFiActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifi_name_et = null;
    target.pwd_et = null;
    target.tv_pwd_chk = null;
    target.tv_check_pwd = null;
    target.tv_top_title = null;
    target.tv_alert = null;

    // Each stored view drops its listener before its reference is cleared, so no view keeps
    // calling into the activity.
    view7f0a0568.setOnClickListener(null);
    view7f0a0568 = null;
    view7f0a02b7.setOnClickListener(null);
    view7f0a02b7 = null;
    view7f0a02ea.setOnClickListener(null);
    view7f0a02ea = null;
    view7f0a0059.setOnClickListener(null);
    view7f0a0059 = null;

    super.unbind();
  }
}
