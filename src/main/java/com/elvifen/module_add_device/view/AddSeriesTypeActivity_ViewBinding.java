/*
 * ButterKnife binding for AddSeriesTypeActivity. The constructor looks up each view under a root
 * view and stores it in the activity's fields, and unbind() nulls those fields again. The ids are
 * resolved through the base module's R class. Two lookups may find nothing, while the three lists
 * must exist.
 */
package com.elvifen.module_add_device.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.fenrofen.base.R;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;

/** Wires AddSeriesTypeActivity's views; the title bar views are optional (the layout may lack them). */
public class AddSeriesTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddSeriesTypeActivity target;

  public AddSeriesTypeActivity_ViewBinding(AddSeriesTypeActivity target) {
    // The window's decor view is the root, so this only finds views once the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public AddSeriesTypeActivity_ViewBinding(AddSeriesTypeActivity target, View source) {
    // The superclass binds its own fields first; this class then adds the title views and the
    // three lists.
    super(target, source);
    this.target = target;
    target.iv_back = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Required lookups throw if the id is missing or is not a RecyclerView, so a layout that drops
    // gv_device, rv_order_list or rv_device fails here at bind time.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_device, "field 'gridView'", RecyclerView.class);
    target.leftRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'leftRecyclerView'", RecyclerView.class);
    target.rightRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rightRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddSeriesTypeActivity target = this.target;
    // target is nulled on the first call, so calling unbind() a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.iv_back = null;
    target.tv_title = null;
    target.gridView = null;
    target.leftRecyclerView = null;
    target.rightRecyclerView = null;
    // The superclass is cleared last, after this class's own fields.
    super.unbind();
  }
}
