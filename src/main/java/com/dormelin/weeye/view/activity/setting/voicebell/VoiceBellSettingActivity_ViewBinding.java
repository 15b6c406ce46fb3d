/*
 * Connects VoiceBellSettingActivity's name field, edit icon and delete button to its fields, and
 * sends clicks on the local-recording and wake-up-time rows to its onViewClicked. Each lookup
 * fails at once if its view is missing or has another type. The two rows are kept so unbind can
 * remove their listeners. Unbind nulls every bound field and throws if called a second time.
 */
package com.dormelin.weeye.view.activity.setting.voicebell;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

public class VoiceBellSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VoiceBellSettingActivity target;

  private View layoutLocalRecordingView;

  private View layoutWakeUpTimeView;

  @UiThread
  public VoiceBellSettingActivity_ViewBinding(VoiceBellSettingActivity target) {
    // Using the decor view as the root lets the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceBellSettingActivity_ViewBinding(final VoiceBellSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etDeviceName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'etDeviceName'", EditText.class);
    target.ivSetDeviceName = Utils.findRequiredViewAsType(source, R.id.iv_set_device_name, "field 'ivSetDeviceName'", ImageView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_local_recording, "method 'onViewClicked'");
    layoutLocalRecordingView = view;
    // The debouncing listener keeps a fast double tap from reaching onViewClicked twice, so the
    // same screen is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wake_up_time, "method 'onViewClicked'");
    layoutWakeUpTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VoiceBellSettingActivity target = this.target;
    // Target is nulled straight after this check, so a repeated unbind throws instead of clearing
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDeviceName = null;
    target.ivSetDeviceName = null;
    target.btnDelete = null;

    // Removing the listeners releases the anonymous classes that capture the activity before the
    // view references are dropped.
    layoutLocalRecordingView.setOnClickListener(null);
    layoutLocalRecordingView = null;
    layoutWakeUpTimeView.setOnClickListener(null);
    layoutWakeUpTimeView = null;

    super.unbind();
  }
}
