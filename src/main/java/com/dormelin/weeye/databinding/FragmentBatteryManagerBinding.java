/*
 * Binds the fragment_battery_manager layout, whose root must be a LinearLayout, to typed fields
 * for its two line charts and its inner rows and labels. Both inflate methods pass the inflated
 * root to bind. bind looks up each view by ID in a fixed order and throws a NullPointerException
 * naming the first one that is missing. Only a fully resolved tree reaches the private
 * constructor.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.dormelin.weeye.R;

public final class FragmentBatteryManagerBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view given to bind after casting it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart lcvBattery;

  @NonNull
  public final LineChart lcvWifi;

  @NonNull
  public final LinearLayout llAc;

  @NonNull
  public final LinearLayout llBattery;

  @NonNull
  public final LinearLayout llMc;

  @NonNull
  public final LinearLayout llPt;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LinearLayout llTimes;

  @NonNull
  public final LinearLayout llWifi;

  @NonNull
  public final LinearLayout llWt;

  @NonNull
  public final TextView tvAc;

  @NonNull
  public final TextView tvMc;

  @NonNull
  public final TextView tvPt;

  @NonNull
  public final TextView tvWifiTitle;

  @NonNull
  public final TextView tvWt;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private FragmentBatteryManagerBinding(@NonNull LinearLayout rootView,
      @NonNull LineChart lcvBattery, @NonNull LineChart lcvWifi, @NonNull LinearLayout llAc,
      @NonNull LinearLayout llBattery, @NonNull LinearLayout llMc, @NonNull LinearLayout llPt,
      @NonNull LinearLayout llTime, @NonNull LinearLayout llTimes, @NonNull LinearLayout llWifi,
      @NonNull LinearLayout llWt, @NonNull TextView tvAc, @NonNull TextView tvMc,
      @NonNull TextView tvPt, @NonNull TextView tvWifiTitle, @NonNull TextView tvWt) {
    this.rootView = rootView;
    this.lcvBattery = lcvBattery;
    this.lcvWifi = lcvWifi;
    this.llAc = llAc;
    this.llBattery = llBattery;
    this.llMc = llMc;
    this.llPt = llPt;
    this.llTime = llTime;
    this.llTimes = llTimes;
    this.llWifi = llWifi;
    this.llWt = llWt;
    this.tvAc = tvAc;
    this.tvMc = tvMc;
    this.tvPt = tvPt;
    this.tvWifiTitle = tvWifiTitle;
    this.tvWt = tvWt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatteryManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached and without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatteryManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters for the root; attaching is done below,
    // and only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_battery_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on fresh inflations as well, so a layout edit that drops an ID fails here.
    return bind(root);
  }

  @NonNull
  public static FragmentBatteryManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so a break leaves it pointing at the missing view; for
    // example, if lcv_battery is found but lcv_wifi is not, id ends as R.id.lcv_wifi and the
    // message names that resource.
    missingId: {
      id = R.id.lcv_battery;
      LineChart lcvBattery = rootView.findViewById(id);
      if (lcvBattery == null) {
        break missingId;
      }

      id = R.id.lcv_wifi;
      LineChart lcvWifi = rootView.findViewById(id);
      if (lcvWifi == null) {
        break missingId;
      }

      id = R.id.ll_ac;
      LinearLayout llAc = rootView.findViewById(id);
      if (llAc == null) {
        break missingId;
      }

      id = R.id.ll_battery;
      LinearLayout llBattery = rootView.findViewById(id);
      if (llBattery == null) {
        break missingId;
      }

      id = R.id.ll_mc;
      LinearLayout llMc = rootView.findViewById(id);
      if (llMc == null) {
        break missingId;
      }

      id = R.id.ll_pt;
      LinearLayout llPt = rootView.findViewById(id);
      if (llPt == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.ll_times;
      LinearLayout llTimes = rootView.findViewById(id);
      if (llTimes == null) {
        break missingId;
      }

      id = R.id.ll_wifi;
      LinearLayout llWifi = rootView.findViewById(id);
      if (llWifi == null) {
        break missingId;
      }

      id = R.id.ll_wt;
      LinearLayout llWt = rootView.findViewById(id);
      if (llWt == null) {
        break missingId;
      }

      id = R.id.tv_ac;
      TextView tvAc = rootView.findViewById(id);
      if (tvAc == null) {
        break missingId;
      }

      id = R.id.tv_mc;
      TextView tvMc = rootView.findViewById(id);
      if (tvMc == null) {
        break missingId;
      }

      id = R.id.tv_pt;
      TextView tvPt = rootView.findViewById(id);
      if (tvPt == null) {
        break missingId;
      }

      id = R.id.tv_wifi_title;
      TextView tvWifiTitle = rootView.findViewById(id);
      if (tvWifiTitle == null) {
        break missingId;
      }

      id = R.id.tv_wt;
      TextView tvWt = rootView.findViewById(id);
      if (tvWt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentBatteryManagerBinding((LinearLayout) rootView, lcvBattery, lcvWifi, llAc,
          llBattery, llMc, llPt, llTime, llTimes, llWifi, llWt, tvAc, tvMc, tvPt, tvWifiTitle, tvWt);
    }
    // getResourceName gives the full package-qualified name of the missing ID, which is appended
    // to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
