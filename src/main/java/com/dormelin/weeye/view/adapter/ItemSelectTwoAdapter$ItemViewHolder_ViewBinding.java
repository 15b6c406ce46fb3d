/*
 * ButterKnife binding that fills the five view fields of ItemSelectTwoAdapter.ItemViewHolder from
 * a row view, and clears them in unbind. Every lookup is required, so a layout missing any of
 * these ids fails when the holder is bound.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class ItemSelectTwoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ItemSelectTwoAdapter.ItemViewHolder target;

  public ItemSelectTwoAdapter$ItemViewHolder_ViewBinding(
      ItemSelectTwoAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.tv_item = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tv_item'", TextView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.layoutItemWithDes = Utils.findRequiredView(source, R.id.layout_item_with_des, "field 'layoutItemWithDes'");
    target.tvItemDes = Utils.findRequiredViewAsType(source, R.id.tv_item_des, "field 'tvItemDes'", TextView.class);
    target.tv_item_des2 = Utils.findRequiredViewAsType(source, R.id.tv_item_des2, "field 'tv_item_des2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSelectTwoAdapter.ItemViewHolder target = this.target;
    // The target reference is cleared before the fields, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item = null;
    target.iv_check = null;
    target.layoutItemWithDes = null;
    target.tvItemDes = null;
    target.tv_item_des2 = null;
  }
}
