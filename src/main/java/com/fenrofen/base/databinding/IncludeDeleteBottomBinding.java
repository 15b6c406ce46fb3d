/*
 * Gives typed access to three views of layout include_delete_bottom: a RelativeLayout, a TextView
 * and a plain View. Static factories either inflate or bind that layout. Overloads without a
 * component fetch DataBindingUtil.getDefaultComponent() and forward to deprecated overloads. Those
 * call inflateInternal or ViewDataBinding.bind with R.layout.include_delete_bottom. The fields are
 * final and set once by the protected constructor.
 */
package com.fenrofen.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenrofen.base.R;

/**
 * Data binding of layout include_delete_bottom (root tag "layout/include_delete_bottom_0"), in the form the data binding
 * compiler generates; the fields are final and set by IncludeDeleteBottomBindingImpl.
 */
public abstract class IncludeDeleteBottomBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvDelete;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View vDelete;

  /**
   * A subclass must pass the views in this order: rlBottom, tvDelete, vDelete. The three parameter
   * types differ, so a wrong order fails to compile only where a subclass's casts disagree.
   */
  protected IncludeDeleteBottomBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rlBottom, TextView tvDelete, View vDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlBottom = rlBottom;
    this.tvDelete = tvDelete;
    this.vDelete = vDelete;
  }

  @NonNull
  public static IncludeDeleteBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless one was set with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use DataBindingUtil.inflate with a component.
   */
  @NonNull
  @Deprecated
  public static IncludeDeleteBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root, attachToRoot true adds the tree to root; false only takes root's
    // layout parameters.
    return ViewDataBinding.<IncludeDeleteBottomBinding>inflateInternal(inflater, R.layout.include_delete_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeDeleteBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use DataBindingUtil.inflate with a component.
   */
  @NonNull
  @Deprecated
  public static IncludeDeleteBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the result.
    return ViewDataBinding.<IncludeDeleteBottomBinding>inflateInternal(inflater, R.layout.include_delete_bottom, null, false, component);
  }

  public static IncludeDeleteBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use DataBindingUtil.bind with a component.
   */
  @Deprecated
  public static IncludeDeleteBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated include_delete_bottom tree and casts the result to this type.
    return (IncludeDeleteBottomBinding)bind(component, view, R.layout.include_delete_bottom);
  }
}
