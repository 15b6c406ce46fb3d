/*
 * Wraps an inflated activity_view_iot tree. sViewsWithIds stays empty, so mapBindings fills a
 * single slot with the tagged root LinearLayout, stored as mboundView0. Dirty flags follow the
 * rebind cycle: invalidateAll sets bit 0 and requests a rebind, executeBindings resets them to 0,
 * and hasPendingBindings reports whether they are nonzero.
 */
package com.fenrofen.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.fenrofen.base.R;

/**
 * Generated-form implementation of ActivityViewIotBinding: the layout has no variables and no expressions, so
 * executeBindings has nothing to do. Views come from the root tag (index 0) and the ids below.
 */
public class ActivityViewIotBindingImpl extends ActivityViewIotBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityViewIotBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Count 1 reserves only slot 0, the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ActivityViewIotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's layout tag after mapping; setRootTag then attaches this binding to root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Placed last so the rebind it requests sees mboundView0 assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    // Local field count is 0, so no field change triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
