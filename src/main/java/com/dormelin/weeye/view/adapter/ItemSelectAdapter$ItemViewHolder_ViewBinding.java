/*
 * Binds the five views of an ItemSelectAdapter row into its holder's fields when the binding is
 * built. unbind nulls those fields again, so the holder no longer refers to the row's views.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

/**
 * Butter Knife binding for ItemSelectAdapter.ItemViewHolder, written in the form of the generated ones: each lookup throws
 * IllegalStateException if the id is missing from the layout or the view has another type.
 */
public class ItemSelectAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It becomes null once unbind has run, which is how a second unbind call
   * is detected.
   */
  private ItemSelectAdapter.ItemViewHolder target;

  @UiThread
  public ItemSelectAdapter$ItemViewHolder_ViewBinding(final ItemSelectAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.tv_item = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tv_item'", TextView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    // Looked up as a plain View with no type check, unlike the other four fields.
    target.layoutItemWithDes = Utils.findRequiredView(source, R.id.layout_item_with_des, "field 'layoutItemWithDes'");
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvItemTitle'", TextView.class);
    target.tvItemDes = Utils.findRequiredViewAsType(source, R.id.tv_item_des, "field 'tvItemDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSelectAdapter.ItemViewHolder target = this.target;
    // A second unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item = null;
    target.iv_check = null;
    target.layoutItemWithDes = null;
    target.tvItemTitle = null;
    target.tvItemDes = null;

  }
}
