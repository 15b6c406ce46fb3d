/*
 * Binds the activity_wifi_select layout: a group of views under tvTitleCurrent, a group under
 * tvTitleSaved with its RecyclerView, a second RecyclerView, two dividers and two no-data text
 * views. bind looks up all thirteen views in declaration order. It fails on the first missing one
 * with a NullPointerException naming its ID, so a returned binding always has every field
 * non-null. Both inflate overloads route through bind.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

/**
 * View binding of the activity_wifi_select layout.
 */
public final class ActivityWifiSelectBinding implements ViewBinding {
  /**
   * Root cast from the inflated view by bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitleCurrent;

  /**
   * Typed as View, so bind accepts any widget with this ID.
   */
  @NonNull
  public final View layoutWifiCurrent;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvSsid;

  @NonNull
  public final ImageView ivWpa;

  @NonNull
  public final ImageView ivLevel;

  /**
   * The divider views are plain Views, looked up only as references.
   */
  @NonNull
  public final View lineCurrent;

  @NonNull
  public final TextView tvTitleSaved;

  /**
   * Two separate lists are bound; this class sets no adapters or layout managers on either one.
   */
  @NonNull
  public final RecyclerView saveWifiRecyclerView;

  @NonNull
  public final View lineSaved;

  @NonNull
  public final RecyclerView otherWifiRecyclerView;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvNoWifi;

  /**
   * Private; bind is the only caller and passes all thirteen views after checking each for null.
   */
  private ActivityWifiSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitleCurrent, @NonNull View layoutWifiCurrent, @NonNull ImageView ivCheck, @NonNull TextView tvSsid, @NonNull ImageView ivWpa, @NonNull ImageView ivLevel, @NonNull View lineCurrent, @NonNull TextView tvTitleSaved, @NonNull RecyclerView saveWifiRecyclerView, @NonNull View lineSaved, @NonNull RecyclerView otherWifiRecyclerView, @NonNull TextView tvNoData, @NonNull TextView tvNoWifi) {
    this.rootView = rootView;
    this.tvTitleCurrent = tvTitleCurrent;
    this.layoutWifiCurrent = layoutWifiCurrent;
    this.ivCheck = ivCheck;
    this.tvSsid = tvSsid;
    this.ivWpa = ivWpa;
    this.ivLevel = ivLevel;
    this.lineCurrent = lineCurrent;
    this.tvTitleSaved = tvTitleSaved;
    this.saveWifiRecyclerView = saveWifiRecyclerView;
    this.lineSaved = lineSaved;
    this.otherWifiRecyclerView = otherWifiRecyclerView;
    this.tvNoData = tvNoData;
    this.tvNoWifi = tvNoWifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ActivityWifiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true, addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_wifi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id and then looks it up. A failure at tv_no_data, the twelfth step, means the
    // previous eleven views were found and tv_no_wifi was never searched.
    missingId: {
      id = R.id.tv_title_current;
      TextView tvTitleCurrent = rootView.findViewById(id);
      if (tvTitleCurrent == null) {
        break missingId;
      }

      id = R.id.layout_wifi_current;
      View layoutWifiCurrent = rootView.findViewById(id);
      if (layoutWifiCurrent == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tv_ssid;
      TextView tvSsid = rootView.findViewById(id);
      if (tvSsid == null) {
        break missingId;
      }

      id = R.id.iv_wpa;
      ImageView ivWpa = rootView.findViewById(id);
      if (ivWpa == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.line_current;
      View lineCurrent = rootView.findViewById(id);
      if (lineCurrent == null) {
        break missingId;
      }

      id = R.id.tv_title_saved;
      TextView tvTitleSaved = rootView.findViewById(id);
      if (tvTitleSaved == null) {
        break missingId;
      }

      id = R.id.save_wifi_recycler_view;
      RecyclerView saveWifiRecyclerView = rootView.findViewById(id);
      if (saveWifiRecyclerView == null) {
        break missingId;
      }

      id = R.id.line_saved;
      View lineSaved = rootView.findViewById(id);
      if (lineSaved == null) {
        break missingId;
      }

      id = R.id.other_wifi_recycler_view;
      RecyclerView otherWifiRecyclerView = rootView.findViewById(id);
      if (otherWifiRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_no_wifi;
      TextView tvNoWifi = rootView.findViewById(id);
      if (tvNoWifi == null) {
        break missingId;
      }

      // Every lookup succeeded; the root must be a LinearLayout for this cast to pass.
      return new ActivityWifiSelectBinding((LinearLayout) rootView, tvTitleCurrent, layoutWifiCurrent, ivCheck, tvSsid, ivWpa, ivLevel, lineCurrent, tvTitleSaved, saveWifiRecyclerView, lineSaved, otherWifiRecyclerView, tvNoData, tvNoWifi);
    }
    // The resource name of the failing ID is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
