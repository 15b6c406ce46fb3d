/*
 * Binds the views of the activity_hunt_time_lapse layout, a LinearLayout root containing the
 * toolbar, a SwitchButton, a RelativeLayout row and three text views. inflate creates the tree and
 * passes the root to bind. bind looks up each child by id, stops at the first absent one, and
 * otherwise builds one instance holding final references to all of them.
 */
package com.fenrofen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.fenrofen.base.view.widget.SwitchButton;
import com.fenrofen.device.R;

public final class ActivityHuntTimeLapseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTimeLapse;

  @NonNull
  public final RelativeLayout rlRecordAudio;

  /**
   * Typed as SwitchButton from the base widget package, so the view at switch_time_lapse must be
   * that class or a subclass for bind to succeed.
   */
  @NonNull
  public final SwitchButton switchTimeLapse;

  /**
   * A nested binding for the toolbar, built in bind from the toolbar view.
   */
  @NonNull
  public final ActivityActionbarBinding toolBar;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final TextView tvShootingDes;

  @NonNull
  public final TextView tvTimeLapse;

  /**
   * Only bind calls this, after confirming that none of the views is null.
   */
  private ActivityHuntTimeLapseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTimeLapse, @NonNull RelativeLayout rlRecordAudio,
      @NonNull SwitchButton switchTimeLapse, @NonNull ActivityActionbarBinding toolBar,
      @NonNull TextView tvIntroduce, @NonNull TextView tvShootingDes, @NonNull TextView tvTimeLapse) {
    this.rootView = rootView;
    this.llTimeLapse = llTimeLapse;
    this.rlRecordAudio = rlRecordAudio;
    this.switchTimeLapse = switchTimeLapse;
    this.toolBar = toolBar;
    this.tvIntroduce = tvIntroduce;
    this.tvShootingDes = tvShootingDes;
    this.tvTimeLapse = tvTimeLapse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHuntTimeLapseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHuntTimeLapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached in the next step, and only when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_hunt_time_lapse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHuntTimeLapseBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this block skips the return, and id is left at the missing view's resource
    // id for the message below.
    missingId: {
      id = R.id.ll_time_lapse;
      LinearLayout llTimeLapse = rootView.findViewById(id);
      if (llTimeLapse == null) {
        break missingId;
      }

      id = R.id.rl_record_audio;
      RelativeLayout rlRecordAudio = rootView.findViewById(id);
      if (rlRecordAudio == null) {
        break missingId;
      }

      id = R.id.switch_time_lapse;
      SwitchButton switchTimeLapse = rootView.findViewById(id);
      if (switchTimeLapse == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // The toolbar is bound before tv_introduce, tv_shooting_des and tv_time_lapse are checked.
      // If one of those is absent, the exception still ends bind.
      ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);

      id = R.id.tv_introduce;
      TextView tvIntroduce = rootView.findViewById(id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_shooting_des;
      TextView tvShootingDes = rootView.findViewById(id);
      if (tvShootingDes == null) {
        break missingId;
      }

      id = R.id.tv_time_lapse;
      TextView tvTimeLapse = rootView.findViewById(id);
      if (tvTimeLapse == null) {
        break missingId;
      }

      // Requires the root passed to bind to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityHuntTimeLapseBinding((LinearLayout) rootView, llTimeLapse, rlRecordAudio,
          switchTimeLapse, binding_toolBar, tvIntroduce, tvShootingDes, tvTimeLapse);
    }
    // For example, if only tv_shooting_des is absent, the message ends with its full name in the
    // form package:id/tv_shooting_des.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
