/*
 * Binds views from the input-account layout to InputAccountActivity's fields and sends clicks on
 * the next button and the region row to the activity's onClick. The constructor looks up each view
 * in the source view and throws if a view is missing or has the wrong type. It keeps the two
 * clickable views so that unbind can remove their listeners. Binding must finish before the
 * activity reads those fields, and unbind may run only once per binding.
 */
package com.dormelin.weeye.view.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

public class InputAccountActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InputAccountActivity target;

  private View tvNextClickView;

  private View layoutRegionClickView;

  @UiThread
  public InputAccountActivity_ViewBinding(InputAccountActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputAccountActivity_ViewBinding(final InputAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.tvUserPolicy = Utils.findRequiredViewAsType(source, R.id.tv_user_policy, "field 'tvUserPolicy'", TextView.class);
    target.layoutUserPolicy = Utils.findRequiredViewAsType(source, R.id.layout_user_policy, "field 'layoutUserPolicy'", LinearLayout.class);
    // A single lookup serves both the tvNext field and its click listener, so the message names
    // both uses in case the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextClickView = view;
    // The debouncing listener ignores rapid repeated taps, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRegionCode = Utils.findRequiredViewAsType(source, R.id.tv_region_code, "field 'tvRegionCode'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.cbxUserPolicy = Utils.findRequiredViewAsType(source, R.id.cbx_user_policy, "field 'cbxUserPolicy'", CheckBox.class);
    target.tvBigTitle = Utils.findRequiredViewAsType(source, R.id.tv_big_title, "field 'tvBigTitle'", TextView.class);
    target.layoutInputAccount = Utils.findRequiredViewAsType(source, R.id.layout_input_account, "field 'layoutInputAccount'", TextInputLayout.class);
    target.layoutAgreePromotion = Utils.findRequiredViewAsType(source, R.id.layout_agree_promotion, "field 'layoutAgreePromotion'", LinearLayout.class);
    target.cbAgreePromotion = Utils.findRequiredViewAsType(source, R.id.cbx_agree_promotion, "field 'cbAgreePromotion'", CheckBox.class);
    // The region row is bound only for clicks and has no activity field, so it is kept here for
    // unbind alone.
    view = Utils.findRequiredView(source, R.id.layout_region, "method 'onClick'");
    layoutRegionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputAccountActivity target = this.target;
    // target doubles as the bound flag. It is cleared first, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.tvUserPolicy = null;
    target.layoutUserPolicy = null;
    target.tvNext = null;
    target.tvRegionCode = null;
    target.tvRegion = null;
    target.cbxUserPolicy = null;
    target.tvBigTitle = null;
    target.layoutInputAccount = null;
    target.layoutAgreePromotion = null;
    target.cbAgreePromotion = null;

    // Removing the listeners drops the references that the anonymous classes hold to the captured
    // activity.
    tvNextClickView.setOnClickListener(null);
    tvNextClickView = null;
    layoutRegionClickView.setOnClickListener(null);
    layoutRegionClickView = null;

    // The base binding is released last, after this subclass's fields.
    super.unbind();
  }
}
