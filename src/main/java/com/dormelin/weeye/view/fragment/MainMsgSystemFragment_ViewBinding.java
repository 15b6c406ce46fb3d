/*
 * Binds MainMsgSystemFragment's views from the source hierarchy into its fields on top of the base
 * class's bindings, and routes clicks on editV and completeV to the single onEditClick handler.
 * unbind reverses this: it clears the target reference and fields, detaches both listeners, then
 * hands over to the base class.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.BaseRecyclerViewFragment_ViewBinding;
import com.dormelin.weeye.R;

public class MainMsgSystemFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  /**
   * Non-null from construction until the first unbind; null marks the bindings as cleared.
   */
  private MainMsgSystemFragment target;

  /**
   * Kept apart from target.editV so unbind can still detach the listener after the fragment's
   * fields are nulled.
   */
  private View editVView;

  private View completeVView;

  public MainMsgSystemFragment_ViewBinding(final MainMsgSystemFragment target, View source) {
    // The base binding runs first, so the base class's views are bound before this class's fields.
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // findRequiredView throws if R.id.v_edit is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.v_edit, "field 'editV' and method 'onEditClick'");
    target.editV = view;
    editVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick(p0);
      }
    });
    target.bottomV = Utils.findRequiredView(source, R.id.rl_bottom, "field 'bottomV'");
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'deleteTv'", TextView.class);
    target.deleteImg = Utils.findRequiredView(source, R.id.v_delete, "field 'deleteImg'");
    // This goes to the same onEditClick as editV, so the handler must tell the two apart by the
    // view it receives.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'completeV' and method 'onEditClick'");
    target.completeV = view;
    completeVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainMsgSystemFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editV = null;
    target.bottomV = null;
    target.deleteTv = null;
    target.deleteImg = null;
    target.completeV = null;

    editVView.setOnClickListener(null);
    editVView = null;
    completeVView.setOnClickListener(null);
    completeVView = null;

    // The base class's bindings are released last, after this class's listeners are gone.
    super.unbind();
  }
}
