/*
 * Connects DayNightActivity's list, description text and light icon to the views with matching
 * ids, and clears them again on unbind.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

/** Butter Knife binding for DayNightActivity, in the form of the generated ones. */
public class DayNightActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DayNightActivity target;

  public DayNightActivity_ViewBinding(DayNightActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DayNightActivity_ViewBinding(DayNightActivity target, View source) {
    super(target, source);
    this.target = target;
    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.iv_light = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'iv_light'", ImageView.class);
  }

  @Override
  public void unbind() {
    DayNightActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.recyclerView = null;
    target.tv_des = null;
    target.iv_light = null;
    super.unbind();
  }
}
