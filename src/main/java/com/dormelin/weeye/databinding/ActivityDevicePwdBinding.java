/*
 * Binds the activity_device_pwd layout, a LinearLayout root holding two password inputs, their
 * TextInputLayout wrappers, a tool bar and a next text view, to typed fields. inflate creates the
 * tree and calls bind, which looks up each id in order and throws NullPointerException naming the
 * first one it cannot find.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.fenrofen.base.view.InputEditext;
import com.dormelin.weeye.R;

public final class ActivityDevicePwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both password inputs use the base module's InputEditext class, so the layout must give
   * et_password and et_password_again that class, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final InputEditext etPassword;

  @NonNull
  public final InputEditext etPasswordAgain;

  /**
   * Material TextInputLayout wrappers; they are bound separately from the inputs they contain.
   */
  @NonNull
  public final TextInputLayout layoutPwd;

  @NonNull
  public final TextInputLayout layoutPwdAgain;

  @NonNull
  public final ActivityActionbarBinding toolBar;

  @NonNull
  public final TextView tvNext;

  private ActivityDevicePwdBinding(@NonNull LinearLayout rootView,
      @NonNull InputEditext etPassword, @NonNull InputEditext etPasswordAgain,
      @NonNull TextInputLayout layoutPwd, @NonNull TextInputLayout layoutPwdAgain,
      @NonNull ActivityActionbarBinding toolBar, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etPasswordAgain = etPasswordAgain;
    this.layoutPwd = layoutPwd;
    this.layoutPwdAgain = layoutPwdAgain;
    this.toolBar = toolBar;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevicePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the inflater returns this layout's root; parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.activity_device_pwd, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevicePwdBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // Each id is stored before its lookup, so leaving the block early keeps the failed id; if
    // layout_pwd_again is missing, id ends as R.id.layout_pwd_again.
    missingId: {
      id = R.id.et_password;
      InputEditext etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_again;
      InputEditext etPasswordAgain = rootView.findViewById(id);
      if (etPasswordAgain == null) {
        break missingId;
      }

      id = R.id.layout_pwd;
      TextInputLayout layoutPwd = rootView.findViewById(id);
      if (layoutPwd == null) {
        break missingId;
      }

      id = R.id.layout_pwd_again;
      TextInputLayout layoutPwdAgain = rootView.findViewById(id);
      if (layoutPwdAgain == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // The tool bar view becomes a nested binding through the included layout's own bind.
      ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root must be a LinearLayout or this cast
      // throws.
      return new ActivityDevicePwdBinding((LinearLayout) rootView, etPassword, etPasswordAgain,
          layoutPwd, layoutPwdAgain, binding_toolBar, tvNext);
    }
    // Resolves the missing id to its full resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
