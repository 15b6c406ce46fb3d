/*
 * Binds the fragment_no_detail_main_msg layout, whose root must be a LinearLayout, to the root and
 * one required child whose ID is v_fitsSystemWindow. The inflate methods pass the inflated root to
 * bind. bind throws a NullPointerException naming that ID when it is absent.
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

public final class FragmentNoDetailMainMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutFragmentParent;

  @NonNull
  public final LinearLayout vFitsSystemWindow;

  private FragmentNoDetailMainMsgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutFragmentParent, @NonNull LinearLayout vFitsSystemWindow) {
    this.rootView = rootView;
    this.layoutFragmentParent = layoutFragmentParent;
    this.vFitsSystemWindow = vFitsSystemWindow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoDetailMainMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoDetailMainMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root; it is attached below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_no_detail_main_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoDetailMainMsgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Not looked up: the root itself is this view, so layoutFragmentParent and getRoot() return
      // the same object. The cast throws ClassCastException for a root that is not a LinearLayout.
      LinearLayout layoutFragmentParent = (LinearLayout) rootView;

      id = R.id.v_fitsSystemWindow;
      LinearLayout vFitsSystemWindow = rootView.findViewById(id);
      if (vFitsSystemWindow == null) {
        break missingId;
      }

      return new FragmentNoDetailMainMsgBinding((LinearLayout) rootView, layoutFragmentParent,
          vFitsSystemWindow);
    }
    // Reached only by the break above, so id always holds R.id.v_fitsSystemWindow here, and its
    // full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
