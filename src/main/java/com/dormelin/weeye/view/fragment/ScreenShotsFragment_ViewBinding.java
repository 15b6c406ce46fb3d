/*
 * Finds the seven views that the screenshots fragment marks with @BindView, casts them by id, and
 * assigns them to its fields. A missing id throws. unbind clears those fields once, and a second
 * call throws IllegalStateException.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class ScreenShotsFragment_ViewBinding implements Unbinder {
  private ScreenShotsFragment target;

  public ScreenShotsFragment_ViewBinding(ScreenShotsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Both layout containers are stored as plain View with no cast.
    target.layoutSelectAll = Utils.findRequiredView(source, R.id.layout_select_all, "field 'layoutSelectAll'");
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    target.ivPicNone = Utils.findRequiredViewAsType(source, R.id.tv_pic_none, "field 'ivPicNone'", TextView.class);
    target.layoutDelete = Utils.findRequiredView(source, R.id.layout_delete, "field 'layoutDelete'");
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScreenShotsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marking the binding cleared first makes any later unbind call fail the null check above.
    this.target = null;

    target.recyclerView = null;
    target.layoutSelectAll = null;
    target.ivSelectAll = null;
    target.ivPicNone = null;
    target.layoutDelete = null;
    target.tvSelectAll = null;
    target.ivDelete = null;
  }
}
