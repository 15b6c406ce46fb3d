/*
 * Looks up the view with id rl_preview_control in the source view at construction and stores it in
 * the fragment's recyclerView field. unbind clears that field and the stored target.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

/** Binds the control list of BasePairControlFragment (and of its subclasses, which bind nothing more). */
public class BasePairControlFragment_ViewBinding implements Unbinder {
  private BasePairControlFragment target;

  @UiThread
  public BasePairControlFragment_ViewBinding(BasePairControlFragment target, View source) {
    this.target = target;
    // Throws IllegalStateException if the id is missing from the layout or the view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_preview_control, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePairControlFragment target = this.target;
    // Because target is nulled below, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.recyclerView = null;
  }
}
