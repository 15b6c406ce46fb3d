/*
 * Looks up FaceManageActivity's four bound views in a root view and clears the fields again on
 * unbind. Each lookup throws an exception that names the field if the view is missing or of
 * another type.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

public class FaceManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FaceManageActivity target;

  public FaceManageActivity_ViewBinding(FaceManageActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FaceManageActivity_ViewBinding(FaceManageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvErrorText = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorText'", TextView.class);
    target.rvFace = Utils.findRequiredViewAsType(source, R.id.rv_face, "field 'rvFace'", RecyclerView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FaceManageActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvErrorText = null;
    target.rvFace = null;
    target.tvDelete = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
