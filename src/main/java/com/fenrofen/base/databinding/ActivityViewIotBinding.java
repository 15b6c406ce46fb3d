package com.fenrofen.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenrofen.base.R;

/**
 * Data binding of layout activity_view_iot (root tag "layout/activity_view_iot_0"), in the form the data binding
 * compiler generates; the fields are final and set by ActivityViewIotBindingImpl.
 */
public abstract class ActivityViewIotBinding extends ViewDataBinding {
  protected ActivityViewIotBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityViewIotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use DataBindingUtil.inflate with a component.
   */
  @NonNull
  @Deprecated
  public static ActivityViewIotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityViewIotBinding>inflateInternal(inflater, R.layout.activity_view_iot, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityViewIotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use DataBindingUtil.inflate with a component.
   */
  @NonNull
  @Deprecated
  public static ActivityViewIotBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityViewIotBinding>inflateInternal(inflater, R.layout.activity_view_iot, null, false, component);
  }

  public static ActivityViewIotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use DataBindingUtil.bind with a component.
   */
  @Deprecated
  public static ActivityViewIotBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityViewIotBinding)bind(component, view, R.layout.activity_view_iot);
  }
}
