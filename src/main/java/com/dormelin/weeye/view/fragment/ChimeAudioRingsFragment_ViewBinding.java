/*
 * ButterKnife binding for ChimeAudioRingsFragment: it assigns the fragment's recycler, seek bar
 * and label fields and wires the min and max buttons to onClick. unbind nulls those fields and
 * removes the listeners it attached.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class ChimeAudioRingsFragment_ViewBinding implements Unbinder {
  private ChimeAudioRingsFragment target;

  /**
   * Holds voice_min only so that unbind can clear its listener.
   */
  private View view7f090219;

  private View view7f090218;

  public ChimeAudioRingsFragment_ViewBinding(final ChimeAudioRingsFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'seekBar'", SeekBar.class);
    target.volume = Utils.findRequiredViewAsType(source, R.id.percent, "field 'volume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voice_min, "method 'onClick'");
    view7f090219 = view;
    // A click that arrives before the previous click's handling has been re-enabled on the main
    // thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_max, "method 'onClick'");
    view7f090218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChimeAudioRingsFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.seekBar = null;
    target.volume = null;

    // Removing the listeners releases their hold on the fragment.
    view7f090219.setOnClickListener(null);
    view7f090219 = null;
    view7f090218.setOnClickListener(null);
    view7f090218 = null;
  }
}
