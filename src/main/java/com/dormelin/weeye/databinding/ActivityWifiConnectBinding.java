/*
 * Binds the name and password inputs, the connect button and two optional views of the
 * activity_wifi_connect layout. bind requires the two EditTexts and the connect button, and throws
 * a NullPointerException naming the first one it cannot find. It accepts null for tvPwdChk and
 * tvRouter, so callers must null-check those two fields before using them.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

/**
 * View binding of the activity_wifi_connect layout.
 */
public final class ActivityWifiConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText wifiNameEt;

  @NonNull
  public final EditText pwdEt;

  /**
   * May be null: bind stores whatever findViewById returns for this ID without checking it.
   */
  @Nullable
  public final ImageView tvPwdChk;

  /**
   * Same as tvPwdChk: null when the inflated layout has no tv_router view.
   */
  @Nullable
  public final TextView tvRouter;

  @NonNull
  public final TextView btnConnect;

  private ActivityWifiConnectBinding(@NonNull LinearLayout rootView, @NonNull EditText wifiNameEt, @NonNull EditText pwdEt, @Nullable ImageView tvPwdChk, @Nullable TextView tvRouter, @NonNull TextView btnConnect) {
    this.rootView = rootView;
    this.wifiNameEt = wifiNameEt;
    this.pwdEt = pwdEt;
    this.tvPwdChk = tvPwdChk;
    this.tvRouter = tvRouter;
    this.btnConnect = btnConnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wifi_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiConnectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wifi_name_et;
      EditText wifiNameEt = rootView.findViewById(id);
      if (wifiNameEt == null) {
        break missingId;
      }

      id = R.id.pwd_et;
      EditText pwdEt = rootView.findViewById(id);
      if (pwdEt == null) {
        break missingId;
      }

      // Looked up without updating id, because a missing view here is not an error and must not
      // change the ID reported on failure.
      ImageView tvPwdChk = rootView.findViewById(R.id.tv_pwd_chk);

      TextView tvRouter = rootView.findViewById(R.id.tv_router);

      // id is set again here, so if btn_connect is absent the message names it rather than one of
      // the optional views.
      id = R.id.btn_connect;
      TextView btnConnect = rootView.findViewById(id);
      if (btnConnect == null) {
        break missingId;
      }

      // The two optional references are passed on as found, null included.
      return new ActivityWifiConnectBinding((LinearLayout) rootView, wifiNameEt, pwdEt, tvPwdChk, tvRouter, btnConnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
