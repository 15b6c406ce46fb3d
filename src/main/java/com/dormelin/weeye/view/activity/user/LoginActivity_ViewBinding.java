/*
 * Binds the login layout's views to LoginActivity's fields and sends clicks from eight views to
 * the activity's single onClick. These are the login button, the region row, the forgot-password
 * and register links, and four social icons. Each view is looked up in the source view and must
 * exist with the expected type, or the constructor throws. The clickable views are stored in their
 * own fields so that unbind can remove their listeners, null the activity's fields and refuse a
 * second call.
 */
package com.dormelin.weeye.view.activity.user;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  private View tvLoginClickView;

  private View layoutRegionClickView;

  private View tvForgetPasswordClickView;

  private View tvRegisterClickView;

  private View ivFacebookClickView;

  private View ivWechartClickView;

  private View ivTwitterClickView;

  private View ivSkypeClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The account field is bound as an AutoCompleteTextView, so the activity's etAccount must be
    // declared with a compatible type.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", AutoCompleteTextView.class);
    target.tvRegionCode = Utils.findRequiredViewAsType(source, R.id.tv_region_code, "field 'tvRegionCode'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.cbxRememberPwd = Utils.findRequiredViewAsType(source, R.id.checkbox_pwd, "field 'cbxRememberPwd'", CheckBox.class);
    // Only the login button is both a field and a click target; the other seven clickable views
    // are bound for clicks alone.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginClickView = view;
    // All eight listeners call the same onClick, which must tell the views apart by id. The
    // debouncing wrapper ignores rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view local is reused for each click-only lookup, and each result is copied to its own
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.layout_region, "method 'onClick'");
    layoutRegionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    tvForgetPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    tvRegisterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_facebook, "method 'onClick'");
    ivFacebookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechart, "method 'onClick'");
    ivWechartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_twitter, "method 'onClick'");
    ivTwitterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_skype, "method 'onClick'");
    ivSkypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as the bound flag. It is nulled before any cleanup, so calling unbind twice
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etAccount = null;
    target.tvRegionCode = null;
    target.tvRegion = null;
    target.cbxRememberPwd = null;
    target.tvLogin = null;

    // Each stored view loses its listener, which releases the reference that the anonymous
    // listener holds to the activity.
    tvLoginClickView.setOnClickListener(null);
    tvLoginClickView = null;
    layoutRegionClickView.setOnClickListener(null);
    layoutRegionClickView = null;
    tvForgetPasswordClickView.setOnClickListener(null);
    tvForgetPasswordClickView = null;
    tvRegisterClickView.setOnClickListener(null);
    tvRegisterClickView = null;
    ivFacebookClickView.setOnClickListener(null);
    ivFacebookClickView = null;
    ivWechartClickView.setOnClickListener(null);
    ivWechartClickView = null;
    ivTwitterClickView.setOnClickListener(null);
    ivTwitterClickView = null;
    ivSkypeClickView.setOnClickListener(null);
    ivSkypeClickView = null;

    // The base binding is released after this class's fields and listeners.
    super.unbind();
  }
}
