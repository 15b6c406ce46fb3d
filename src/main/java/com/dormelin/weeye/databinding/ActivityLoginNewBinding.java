/*
 * Gives typed, non-null references to the twenty required views of the activity_login_new layout,
 * whose root is a ConstraintLayout. Both inflate methods build the view tree from that layout and
 * pass its root to bind. bind can also wrap a root inflated elsewhere. It searches for each view
 * by ID in a fixed order and either hands the results to the private constructor or throws for the
 * first ID it cannot find. Every field is final and set once, so an instance holds no state that
 * changes afterwards.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.fenrofen.base.view.ClearAutoCompleteEditText;
import com.dormelin.weeye.R;

public final class ActivityLoginNewBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; typed ConstraintLayout because bind casts the
   * root to that class before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnChangeServer;

  @NonNull
  public final CheckBox checkboxPwd;

  @NonNull
  public final ClearAutoCompleteEditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivSkype;

  @NonNull
  public final ImageView ivTwitter;

  @NonNull
  public final ImageView ivWechart;

  @NonNull
  public final TextInputLayout layoutAccount;

  @NonNull
  public final LinearLayout layoutOr;

  @NonNull
  public final TextInputLayout layoutPwd;

  @NonNull
  public final RelativeLayout layoutRegion;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvRegionCode;

  @NonNull
  public final TextView tvRegister;

  /**
   * Private, so bind is the only way to get an instance; it stores references without checking
   * them, relying on bind having already rejected nulls.
   */
  private ActivityLoginNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnChangeServer, @NonNull CheckBox checkboxPwd,
      @NonNull ClearAutoCompleteEditText etAccount, @NonNull EditText etPassword,
      @NonNull ImageView ivArrow, @NonNull ImageView ivFacebook, @NonNull ImageView ivSkype,
      @NonNull ImageView ivTwitter, @NonNull ImageView ivWechart,
      @NonNull TextInputLayout layoutAccount, @NonNull LinearLayout layoutOr,
      @NonNull TextInputLayout layoutPwd, @NonNull RelativeLayout layoutRegion,
      @NonNull ScrollView scrollView, @NonNull TextView tvForgetPassword, @NonNull TextView tvLogin,
      @NonNull TextView tvOr, @NonNull TextView tvRegion, @NonNull TextView tvRegionCode,
      @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.btnChangeServer = btnChangeServer;
    this.checkboxPwd = checkboxPwd;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ivArrow = ivArrow;
    this.ivFacebook = ivFacebook;
    this.ivSkype = ivSkype;
    this.ivTwitter = ivTwitter;
    this.ivWechart = ivWechart;
    this.layoutAccount = layoutAccount;
    this.layoutOr = layoutOr;
    this.layoutPwd = layoutPwd;
    this.layoutRegion = layoutRegion;
    this.scrollView = scrollView;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLogin = tvLogin;
    this.tvOr = tvOr;
    this.tvRegion = tvRegion;
    this.tvRegionCode = tvRegionCode;
    this.tvRegister = tvRegister;
  }

  /**
   * Returns the exact root given to bind, which after inflate is the freshly inflated layout root
   * and never the parent container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done by hand below because inflating with attach set to true returns the
    // parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_login_new, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginNewBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing breaks out and its ID is reported.
    int id;
    // Example: if tv_login were absent, the checks from btn_change_server through
    // tv_forget_password pass, id is left at R.id.tv_login, the break skips the return, and the
    // message names tv_login; later views are never searched.
    missingId: {
      id = R.id.btn_change_server;
      // findViewById searches rootView and its descendants and casts the match to the declared
      // type, so a view with this ID but another class throws ClassCastException here instead of
      // reaching the null check.
      LinearLayout btnChangeServer = rootView.findViewById(id);
      if (btnChangeServer == null) {
        break missingId;
      }

      id = R.id.checkbox_pwd;
      CheckBox checkboxPwd = rootView.findViewById(id);
      if (checkboxPwd == null) {
        break missingId;
      }

      id = R.id.et_account;
      ClearAutoCompleteEditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_facebook;
      ImageView ivFacebook = rootView.findViewById(id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.iv_skype;
      ImageView ivSkype = rootView.findViewById(id);
      if (ivSkype == null) {
        break missingId;
      }

      id = R.id.iv_twitter;
      ImageView ivTwitter = rootView.findViewById(id);
      if (ivTwitter == null) {
        break missingId;
      }

      id = R.id.iv_wechart;
      ImageView ivWechart = rootView.findViewById(id);
      if (ivWechart == null) {
        break missingId;
      }

      id = R.id.layout_account;
      TextInputLayout layoutAccount = rootView.findViewById(id);
      if (layoutAccount == null) {
        break missingId;
      }

      id = R.id.layout_or;
      LinearLayout layoutOr = rootView.findViewById(id);
      if (layoutOr == null) {
        break missingId;
      }

      id = R.id.layout_pwd;
      TextInputLayout layoutPwd = rootView.findViewById(id);
      if (layoutPwd == null) {
        break missingId;
      }

      id = R.id.layout_region;
      RelativeLayout layoutRegion = rootView.findViewById(id);
      if (layoutRegion == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = rootView.findViewById(id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_or;
      TextView tvOr = rootView.findViewById(id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = rootView.findViewById(id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_region_code;
      TextView tvRegionCode = rootView.findViewById(id);
      if (tvRegionCode == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a root of another class passes every
      // lookup and only then fails with ClassCastException.
      return new ActivityLoginNewBinding((ConstraintLayout) rootView, btnChangeServer, checkboxPwd,
          etAccount, etPassword, ivArrow, ivFacebook, ivSkype, ivTwitter, ivWechart, layoutAccount,
          layoutOr, layoutPwd, layoutRegion, scrollView, tvForgetPassword, tvLogin, tvOr, tvRegion,
          tvRegionCode, tvRegister);
    }
    // id still holds the ID of the failed lookup, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
