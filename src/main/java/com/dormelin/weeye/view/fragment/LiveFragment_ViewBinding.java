/*
 * Fills the LiveFragment's view fields from its inflated layout when constructed, and on unbind
 * drops its own reference to the fragment along with every field it set.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrofen.base.view.CircleProgressView;
import com.fenrofen.base.view.PTZRoundView;
import com.fenrofen.base.view.ScaleHumidityView;
import com.fenrofen.base.view.ScaleTemperatureView;
import com.dormelin.weeye.R;

/**
 * Binds seven views of the live layout onto the fragment without attaching click handlers. Every
 * id must exist in source, or the constructor throws.
 */
public class LiveFragment_ViewBinding implements Unbinder {
  /**
   * The fragment is held until unbind, and a null value here marks the bindings as cleared.
   */
  private LiveFragment target;

  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    // findRequiredView returns a plain View, while the AsType lookups also check the view against
    // the given class. The quoted field name is what appears in the exception message.
    target.rl_cloud_control = Utils.findRequiredView(source, R.id.rl_cloud_control, "field 'rl_cloud_control'");
    target.rv_cloud = Utils.findRequiredViewAsType(source, R.id.rv_cloud, "field 'rv_cloud'", PTZRoundView.class);
    target.layoutLightBrightness = Utils.findRequiredView(source, R.id.layout_light_brightness, "field 'layoutLightBrightness'");
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_progress_view, "field 'circleProgressView'", CircleProgressView.class);
    target.layoutTempHum = Utils.findRequiredView(source, R.id.layout_tempHum, "field 'layoutTempHum'");
    target.mScaleTemperatureView = Utils.findRequiredViewAsType(source, R.id.scale_thermometer, "field 'mScaleTemperatureView'", ScaleTemperatureView.class);
    target.mScaleHumidityView = Utils.findRequiredViewAsType(source, R.id.scale_humidity, "field 'mScaleHumidityView'", ScaleHumidityView.class);
  }

  @Override
  public void unbind() {
    LiveFragment target = this.target;
    // The first unbind() clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled.
    this.target = null;

    // Nulling the fields means the fragment no longer holds these views once unbound.
    target.rl_cloud_control = null;
    target.rv_cloud = null;
    target.layoutLightBrightness = null;
    target.circleProgressView = null;
    target.layoutTempHum = null;
    target.mScaleTemperatureView = null;
    target.mScaleHumidityView = null;
  }
}
