/*
 * Binds the fragment_home layout, whose root must be a LinearLayout with one required child view
 * whose ID is v_fitsSystemWindow. The inflate methods hand the inflated root to bind, which throws
 * a NullPointerException naming that ID when it is absent.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout vFitsSystemWindow;

  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout vFitsSystemWindow) {
    this.rootView = rootView;
    this.vFitsSystemWindow = vFitsSystemWindow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is added to it below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // With a single view to find, no labeled block is needed, and a null result throws at once.
    // This layout types the ID as a LinearLayout, while fragment_account_new types the same ID as
    // a FrameLayout.
    int id = R.id.v_fitsSystemWindow;
    LinearLayout vFitsSystemWindow = rootView.findViewById(id);
    if (vFitsSystemWindow == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast throws ClassCastException if the view passed in is not a LinearLayout.
    return new FragmentHomeBinding((LinearLayout) rootView, vFitsSystemWindow);
  }
}
