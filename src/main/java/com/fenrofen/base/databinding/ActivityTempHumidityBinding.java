/*
 * Supplies static factories for layout activity_temp_humidity; the binding holds no view fields,
 * leaving getRoot() as its only view. The overloads lacking a component take
 * DataBindingUtil.getDefaultComponent() and pass it to the deprecated overloads. Those give
 * R.layout.activity_temp_humidity to inflateInternal or ViewDataBinding.bind.
 */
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
 * Data binding of layout activity_temp_humidity (root tag "layout/activity_temp_humidity_0"), in the form the data binding
 * compiler generates; the fields are final and set by ActivityTempHumidityBindingImpl.
 */
public abstract class ActivityTempHumidityBinding extends ViewDataBinding {
  /**
   * Called by ActivityTempHumidityBindingImpl with a local field count of 0.
   */
  protected ActivityTempHumidityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityTempHumidityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless DataBindingUtil.setDefaultComponent set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use DataBindingUtil.inflate with a component.
   */
  @NonNull
  @Deprecated
  public static ActivityTempHumidityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true with a non-null root adds the tree to root; false only uses root for
    // layout parameters.
    return ViewDataBinding.<ActivityTempHumidityBinding>inflateInternal(inflater, R.layout.activity_temp_humidity, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTempHumidityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use DataBindingUtil.inflate with a component.
   */
  @NonNull
  @Deprecated
  public static ActivityTempHumidityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is used, so the returned root is detached.
    return ViewDataBinding.<ActivityTempHumidityBinding>inflateInternal(inflater, R.layout.activity_temp_humidity, null, false, component);
  }

  public static ActivityTempHumidityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use DataBindingUtil.bind with a component.
   */
  @Deprecated
  public static ActivityTempHumidityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated tree of this layout and casts it to this type.
    return (ActivityTempHumidityBinding)bind(component, view, R.layout.activity_temp_humidity);
  }
}
