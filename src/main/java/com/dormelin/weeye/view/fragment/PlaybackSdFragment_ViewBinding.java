/*
 * Binds PlaybackSdFragment's alarm list and alarm time views from a root view and wires the
 * optional close button to onClickView; unbind clears the fields and detaches the listener. unbind
 * may run only once; a second call throws.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class PlaybackSdFragment_ViewBinding implements Unbinder {
  private PlaybackSdFragment target;

  /**
   * Kept so unbind can detach the click listener; stays null when the layout has no iv_close.
   */
  private View view7f0901e0;

  public PlaybackSdFragment_ViewBinding(final PlaybackSdFragment target, View source) {
    this.target = target;

    View view;
    // Both required lookups throw IllegalStateException if the id is missing or the view has
    // another type.
    target.rv_alarm_list = Utils.findRequiredViewAsType(source, R.id.rv_alarm_list, "field 'rv_alarm_list'", RecyclerView.class);
    target.tv_alarm_time = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time, "field 'tv_alarm_time'", TextView.class);
    // iv_close is @Optional: without it in the layout, no click is bound.
    view = source.findViewById(R.id.iv_close);
    if (view != null) {
      view7f0901e0 = view;
      // Butter Knife's debouncing listener ignores clicks that come right after one it has just
      // handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    PlaybackSdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.rv_alarm_list = null;
    target.tv_alarm_time = null;

    if (view7f0901e0 != null) {
      view7f0901e0.setOnClickListener(null);
      view7f0901e0 = null;
    }
  }
}
