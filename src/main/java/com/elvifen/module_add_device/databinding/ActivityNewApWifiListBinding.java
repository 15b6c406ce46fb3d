/*
 * Binds the activity_new_ap_wifi_list layout to typed fields. inflate() builds the view tree and
 * hands it to bind(), which finds each required child by id so callers need no lookups of their
 * own. The lookups run in a fixed order and stop at the first id that is not found, which ends in
 * a NullPointerException naming that id's resource. The toolbar child is an included layout, so it
 * is kept as its own ActivityActionbarBinding rather than as a plain View.
 */
package com.elvifen.module_add_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.databinding.ActivityActionbarBinding;

/**
 * Every field is final and set once by the private constructor, so instances only come from bind()
 * and stay tied to the tree they were bound from.
 */
public final class ActivityNewApWifiListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final LinearLayout llNoWifiList;

  @NonNull
  public final LinearLayout llSaveList;

  @NonNull
  public final LinearLayout llWifiList;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvSaveList;

  /**
   * Nested binding for the included toolbar; its inner views are reached through this object, not
   * by looking them up on the root.
   */
  @NonNull
  public final ActivityActionbarBinding toolbar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvFailMsg;

  @NonNull
  public final TextView tvNoWantedWifi;

  @NonNull
  public final View vList;

  @NonNull
  public final View vTop;

  private ActivityNewApWifiListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llList, @NonNull LinearLayout llNoWifiList,
      @NonNull LinearLayout llSaveList, @NonNull LinearLayout llWifiList, @NonNull RecyclerView rvList,
      @NonNull RecyclerView rvSaveList, @NonNull ActivityActionbarBinding toolbar,
      @NonNull TextView tvAdd, @NonNull TextView tvFailMsg, @NonNull TextView tvNoWantedWifi,
      @NonNull View vList, @NonNull View vTop) {
    this.rootView = rootView;
    this.llList = llList;
    this.llNoWifiList = llNoWifiList;
    this.llSaveList = llSaveList;
    this.llWifiList = llWifiList;
    this.rvList = rvList;
    this.rvSaveList = rvSaveList;
    this.toolbar = toolbar;
    this.tvAdd = tvAdd;
    this.tvFailMsg = tvFailMsg;
    this.tvNoWantedWifi = tvNoWantedWifi;
    this.vList = vList;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewApWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewApWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attach false and adds the view below, so bind() receives the layout
    // root and not the parent; passing parent still lets the inflater build layout params for the
    // root.
    View root = inflater.inflate(R.layout.activity_new_ap_wifi_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewApWifiListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.ll_list;
      LinearLayout llList = rootView.findViewById(id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.ll_no_wifi_list;
      LinearLayout llNoWifiList = rootView.findViewById(id);
      if (llNoWifiList == null) {
        break missingId;
      }

      id = R.id.ll_save_list;
      LinearLayout llSaveList = rootView.findViewById(id);
      if (llSaveList == null) {
        break missingId;
      }

      id = R.id.ll_wifi_list;
      LinearLayout llWifiList = rootView.findViewById(id);
      if (llWifiList == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_save_list;
      RecyclerView rvSaveList = rootView.findViewById(id);
      if (rvSaveList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Binds the included toolbar root, which runs its own lookups on the included layout's
      // views.
      ActivityActionbarBinding binding_toolbar = ActivityActionbarBinding.bind(toolbar);

      id = R.id.tv_add;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_fail_msg;
      TextView tvFailMsg = rootView.findViewById(id);
      if (tvFailMsg == null) {
        break missingId;
      }

      id = R.id.tv_no_wanted_wifi;
      TextView tvNoWantedWifi = rootView.findViewById(id);
      if (tvNoWantedWifi == null) {
        break missingId;
      }

      id = R.id.v_list;
      View vList = rootView.findViewById(id);
      if (vList == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = rootView.findViewById(id);
      if (vTop == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type would throw
      // ClassCastException here.
      return new ActivityNewApWifiListBinding((RelativeLayout) rootView, llList, llNoWifiList,
          llSaveList, llWifiList, rvList, rvSaveList, binding_toolbar, tvAdd, tvFailMsg,
          tvNoWantedWifi, vList, vTop);
    }
    // Reached only through a break; if tv_add were absent, id would still equal R.id.tv_add and
    // the message would carry its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
