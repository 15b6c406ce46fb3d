/*
 * Binds the fragment_home_device layout, whose root must be a RelativeLayout, to its refresh
 * header, device list and pull-to-refresh container. Both inflate methods pass the inflated root
 * to bind. bind finds the three views by ID in order and throws a NullPointerException naming the
 * first one that is missing. The private constructor runs only once all three are found, so the
 * public fields are never null.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHomeDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialHeader materialHeader;

  @NonNull
  public final RecyclerView recyclerViewDevice;

  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  private FragmentHomeDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialHeader materialHeader, @NonNull RecyclerView recyclerViewDevice,
      @NonNull SmartRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.materialHeader = materialHeader;
    this.recyclerViewDevice = recyclerViewDevice;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes the root's layout parameters; attaching
    // happens below when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_home_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves the missing ID in it; for example, if
    // material_header and recyclerViewDevice are found but swipeRefreshLayout is not, id ends as
    // R.id.swipeRefreshLayout.
    missingId: {
      id = R.id.material_header;
      MaterialHeader materialHeader = rootView.findViewById(id);
      if (materialHeader == null) {
        break missingId;
      }

      id = R.id.recyclerViewDevice;
      RecyclerView recyclerViewDevice = rootView.findViewById(id);
      if (recyclerViewDevice == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SmartRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentHomeDeviceBinding((RelativeLayout) rootView, materialHeader,
          recyclerViewDevice, swipeRefreshLayout);
    }
    // Resolves the ID to its full resource name so the exception message names the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
