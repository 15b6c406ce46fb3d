/*
 * Offers static factories for layout activity_chimesetting_devicehealth. The binding declares no
 * view fields, so getRoot() is the only view it exposes. The inflate overloads without a
 * component, and bind(View), fetch DataBindingUtil.getDefaultComponent() and forward to their
 * deprecated counterparts. Those pass R.layout.activity_chimesetting_devicehealth to
 * inflateInternal or ViewDataBinding.bind.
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
 * Data binding of layout activity_chimesetting_devicehealth (root tag "layout/activity_chimesetting_devicehealth_0"), in the form the data binding
 * compiler generates; the fields are final and set by ActivityChimesettingDevicehealthBindingImpl.
 */
public abstract class ActivityChimesettingDevicehealthBinding extends ViewDataBinding {
  /**
   * Takes no view arguments; ActivityChimesettingDevicehealthBindingImpl calls it with a local
   * field count of 0.
   */
  protected ActivityChimesettingDevicehealthBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityChimesettingDevicehealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless one was set with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use DataBindingUtil.inflate with a component.
   */
  @NonNull
  @Deprecated
  public static ActivityChimesettingDevicehealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true the tree is added to root; otherwise a given root
    // only supplies layout parameters.
    return ViewDataBinding.<ActivityChimesettingDevicehealthBinding>inflateInternal(inflater, R.layout.activity_chimesetting_devicehealth, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChimesettingDevicehealthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use DataBindingUtil.inflate with a component.
   */
  @NonNull
  @Deprecated
  public static ActivityChimesettingDevicehealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Behaves like passing a null root with attachToRoot false.
    return ViewDataBinding.<ActivityChimesettingDevicehealthBinding>inflateInternal(inflater, R.layout.activity_chimesetting_devicehealth, null, false, component);
  }

  public static ActivityChimesettingDevicehealthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use DataBindingUtil.bind with a component.
   */
  @Deprecated
  public static ActivityChimesettingDevicehealthBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view tree of this layout and casts the result to this type.
    return (ActivityChimesettingDevicehealthBinding)bind(component, view, R.layout.activity_chimesetting_devicehealth);
  }
}
