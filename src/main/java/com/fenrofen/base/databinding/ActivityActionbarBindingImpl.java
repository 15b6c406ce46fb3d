/*
 * Builds the action-bar binding from a view tree. mapBindings walks root and fills an 8-slot
 * array: slot 0 holds the tagged root LinearLayout and slots 1 to 7 hold the views whose ids are
 * registered in sViewsWithIds. The private constructor hands slots 1 to 7 to the superclass.
 * mDirtyFlags drives the rebind cycle: invalidateAll sets bit 0 and requests a rebind,
 * executeBindings clears the flags, and hasPendingBindings reports whether any bit is set.
 */
package com.fenrofen.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.fenrofen.base.R;

/**
 * Generated-form implementation of ActivityActionbarBinding: the layout has no variables and no expressions, so
 * executeBindings has nothing to do. Views come from the root tag (index 0) and the ids below.
 */
public class ActivityActionbarBindingImpl extends ActivityActionbarBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each put maps a view id to its slot in the bindings array. Slots must stay below the count 8
    // given to mapBindings and match the casts in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.iv_submit, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.tv_left, 4);
    sViewsWithIds.put(R.id.tv_left_set, 5);
    sViewsWithIds.put(R.id.tv_right_text, 6);
    sViewsWithIds.put(R.id.tv_title, 7);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set, so a binding counts as pending from construction until
   * executeBindings runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityActionbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityActionbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (RelativeLayout) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's layout tag once mapBindings has read it; setRootTag then attaches this
    // binding to root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last so the rebind it requests finds every field already assigned.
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
    // Accepts and ignores any variable id, returning true.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only resets the flags under the lock; the copied value is not used, because no view depends
    // on data.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
