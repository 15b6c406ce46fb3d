package com.elvifen.module_add_device.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.R;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;

/**
 * Binds SelectBellTypeActivity's list and doorbell image under a root view. A debounced click on
 * the image calls onViewClicked, and unbind clears both fields and the listener once.
 */
public class SelectBellTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectBellTypeActivity target;

  private View doorbellView;

  public SelectBellTypeActivity_ViewBinding(SelectBellTypeActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SelectBellTypeActivity_ViewBinding(final SelectBellTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.frameRateList = Utils.findRequiredViewAsType(source, R.id.frameRateList, "field 'frameRateList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_doorbell_view, "field 'iv_doorbell_view' and method 'onViewClicked'");
    target.iv_doorbell_view = Utils.castView(view, R.id.iv_doorbell_view, "field 'iv_doorbell_view'", SimpleDraweeView.class);
    doorbellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no view, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectBellTypeActivity target = this.target;
    // A second call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameRateList = null;
    target.iv_doorbell_view = null;

    doorbellView.setOnClickListener(null);
    doorbellView = null;

    super.unbind();
  }
}
