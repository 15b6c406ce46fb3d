/*
 * Keeps typed references to the RecyclerView and the empty-state view of the
 * activity_cloud_service_list layout. inflate loads the layout, adds it to a parent only on
 * request, and passes the root to bind. bind looks up both views and throws a NullPointerException
 * naming the first ID it cannot find.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

/**
 * View binding of the activity_cloud_service_list layout.
 */
public final class ActivityCloudServiceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View layoutEmptyView;

  private ActivityCloudServiceListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull View layoutEmptyView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.layoutEmptyView = layoutEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflation itself never attaches; the caller's flag is honoured by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_cloud_service_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudServiceListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the view that failed.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.layout_empty_view;
      // Typed as a plain View, so a widget of any type with this ID satisfies the lookup.
      View layoutEmptyView = rootView.findViewById(id);
      if (layoutEmptyView == null) {
        break missingId;
      }

      // Both lookups succeeded; the root is cast to LinearLayout, which fails if the layout uses
      // another root type.
      return new ActivityCloudServiceListBinding((LinearLayout) rootView, recyclerView, layoutEmptyView);
    }
    // The resource name makes the message identify which of the two views is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
