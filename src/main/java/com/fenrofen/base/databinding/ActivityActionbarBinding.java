/*
 * Gives callers typed access to the seven id-bearing views of layout activity_actionbar through
 * public final fields, plus static factories that build the binding. Each factory without a
 * component argument fetches DataBindingUtil.getDefaultComponent() and forwards to its deprecated
 * twin. That twin calls inflateInternal or ViewDataBinding.bind with R.layout.activity_actionbar.
 * The fields are filled once, in the protected constructor.
 */
package com.fenrofen.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenrofen.base.R;

/**
 * Data binding of layout activity_actionbar (root tag "layout/activity_actionbar_0"), in the form the data binding
 * compiler generates; the fields are final and set by ActivityActionbarBindingImpl.
 */
public abstract class ActivityActionbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSubmit;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvLeftSet;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvTitle;

  /**
   * ActivityActionbarBindingImpl passes the views in this parameter order from bindings slots 1 to
   * 7. Four arguments are TextViews, so swapping two would still compile but leave fields pointing
   * at the wrong views.
   */
  protected ActivityActionbarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, ImageView ivSubmit, RelativeLayout toolbar, TextView tvLeft, TextView tvLeftSet, TextView tvRightText, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivSubmit = ivSubmit;
    this.toolbar = toolbar;
    this.tvLeft = tvLeft;
    this.tvLeftSet = tvLeftSet;
    this.tvRightText = tvRightText;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityActionbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever was set with DataBindingUtil.setDefaultComponent, or null
    // if none was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use DataBindingUtil.inflate with a component.
   */
  @NonNull
  @Deprecated
  public static ActivityActionbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true the new tree is added to root; with false, root
    // only supplies layout parameters for the new root view.
    return ViewDataBinding.<ActivityActionbarBinding>inflateInternal(inflater, R.layout.activity_actionbar, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use DataBindingUtil.inflate with a component.
   */
  @NonNull
  @Deprecated
  public static ActivityActionbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view comes back unattached and without parent layout
    // parameters.
    return ViewDataBinding.<ActivityActionbarBinding>inflateInternal(inflater, R.layout.activity_actionbar, null, false, component);
  }

  public static ActivityActionbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use DataBindingUtil.bind with a component.
   */
  @Deprecated
  public static ActivityActionbarBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated activity_actionbar view tree instead of inflating a new one.
    return (ActivityActionbarBinding)bind(component, view, R.layout.activity_actionbar);
  }
}
