/*
 * Exposes the single id-bearing view of layout activity_app_debug, tvDebugInfo, plus static
 * factories for inflating or binding that layout. Overloads without a component look up
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overload. That overload
 * names R.layout.activity_app_debug, so the returned binding matches the cast in bind.
 */
package com.fenrofen.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenrofen.base.R;

/**
 * Data binding of layout activity_app_debug (root tag "layout/activity_app_debug_0"), in the form the data binding
 * compiler generates; the fields are final and set by ActivityAppDebugBindingImpl.
 */
public abstract class ActivityAppDebugBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDebugInfo;

  /**
   * ActivityAppDebugBindingImpl supplies tvDebugInfo from slot 1 of its bindings array, with a
   * local field count of 0.
   */
  protected ActivityAppDebugBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvDebugInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDebugInfo = tvDebugInfo;
  }

  @NonNull
  public static ActivityAppDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use DataBindingUtil.inflate with a component.
   */
  @NonNull
  @Deprecated
  public static ActivityAppDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root, attachToRoot true adds the new tree to root; false only borrows root's
    // layout parameters.
    return ViewDataBinding.<ActivityAppDebugBinding>inflateInternal(inflater, R.layout.activity_app_debug, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use DataBindingUtil.inflate with a component.
   */
  @NonNull
  @Deprecated
  public static ActivityAppDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ActivityAppDebugBinding>inflateInternal(inflater, R.layout.activity_app_debug, null, false, component);
  }

  public static ActivityAppDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use DataBindingUtil.bind with a component.
   */
  @Deprecated
  public static ActivityAppDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on an existing view tree of this layout instead of inflating one.
    return (ActivityAppDebugBinding)bind(component, view, R.layout.activity_app_debug);
  }
}
