/*
 * Maps layout resource ids and view tags to binding classes for seven layouts of this module.
 * getDataBinder turns a resource id into a small internal index through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag against the expected "layout/<name>_0" string and builds the matching
 * binding. getLayoutId goes the other way, from tag to resource id, through InnerLayoutIdLookup.
 * convertBrIdToString names binding variable ids, and collectDependencies returns mappers from
 * three libraries.
 */
package com.fenrofen.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrofen.base.databinding.ActivityActionbarBindingImpl;
import com.fenrofen.base.databinding.ActivityAppDebugBindingImpl;
import com.fenrofen.base.databinding.ActivityChimesettingDevicehealthBindingImpl;
import com.fenrofen.base.databinding.ActivityNightLightSettingBindingImpl;
import com.fenrofen.base.databinding.ActivityTempHumidityBindingImpl;
import com.fenrofen.base.databinding.ActivityViewIotBindingImpl;
import com.fenrofen.base.databinding.IncludeDeleteBottomBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indices start at 1 because SparseIntArray.get returns 0 for a missing key. A 0 from
   * the lookups below therefore means the layout is not one of these seven.
   */
  private static final int LAYOUT_ACTIVITYACTIONBAR = 1;

  private static final int LAYOUT_ACTIVITYAPPDEBUG = 2;

  private static final int LAYOUT_ACTIVITYCHIMESETTINGDEVICEHEALTH = 3;

  private static final int LAYOUT_ACTIVITYNIGHTLIGHTSETTING = 4;

  private static final int LAYOUT_ACTIVITYTEMPHUMIDITY = 5;

  private static final int LAYOUT_ACTIVITYVIEWIOT = 6;

  private static final int LAYOUT_INCLUDEDELETEBOTTOM = 7;

  /**
   * Maps each resource id to its internal index. It is filled once when the class loads and is
   * only read after that. The initial capacity of 7 matches the seven entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_actionbar, LAYOUT_ACTIVITYACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_debug, LAYOUT_ACTIVITYAPPDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chimesetting_devicehealth, LAYOUT_ACTIVITYCHIMESETTINGDEVICEHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_night_light_setting, LAYOUT_ACTIVITYNIGHTLIGHTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_temp_humidity, LAYOUT_ACTIVITYTEMPHUMIDITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_view_iot, LAYOUT_ACTIVITYVIEWIOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_delete_bottom, LAYOUT_INCLUDEDELETEBOTTOM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_view_iot maps to 6. Any layout id that was not put above yields
    // 0, the check fails, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every handled layout needs a root tag. A null tag throws instead of returning null, so a
      // view that was inflated without its binding tag fails here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The tag must match exactly. For example, a view tagged "layout/activity_view_iot_0" that
      // reaches case 6 builds ActivityViewIotBindingImpl, while any other tag throws
      // IllegalArgumentException naming the value it received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACTIONBAR: {
          if("layout/activity_actionbar_0".equals(tag)) {
            return new ActivityActionbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_actionbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPDEBUG: {
          if("layout/activity_app_debug_0".equals(tag)) {
            return new ActivityAppDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHIMESETTINGDEVICEHEALTH: {
          if("layout/activity_chimesetting_devicehealth_0".equals(tag)) {
            return new ActivityChimesettingDevicehealthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chimesetting_devicehealth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNIGHTLIGHTSETTING: {
          if("layout/activity_night_light_setting_0".equals(tag)) {
            return new ActivityNightLightSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_night_light_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEMPHUMIDITY: {
          if("layout/activity_temp_humidity_0".equals(tag)) {
            return new ActivityTempHumidityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_temp_humidity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIEWIOT: {
          if("layout/activity_view_iot_0".equals(tag)) {
            return new ActivityViewIotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_iot is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEDELETEBOTTOM: {
          if("layout/include_delete_bottom_0".equals(tag)) {
            // This binding's constructor takes an array of views, so the single root is wrapped in
            // a one-element array.
            return new IncludeDeleteBottomBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for include_delete_bottom is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, which guarantees that views[0] below
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the whole array is passed on unchanged.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only include_delete_bottom is handled for multiple roots. The other six known layouts fall
      // through the switch and return null.
      switch(localizedLayoutId) {
        case  LAYOUT_INCLUDEDELETEBOTTOM: {
          if("layout/include_delete_bottom_0".equals(tag)) {
            return new IncludeDeleteBottomBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for include_delete_bottom is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag, because the HashMap lookup returns
    // null for an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 3 give the names put in InnerBrLookup; SparseArray.get returns null for any other
    // id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list with new mapper instances is built on every call. Capacity 3 matches the three
    // entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.donkingliang.groupedadapter.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding variable ids to names, with 0 bound to "_all". As a nested holder class, it is
   * initialised only when first accessed.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "cameraInfo");
      sKeys.put(2, "params");
      sKeys.put(3, "status");
    }
  }

  /**
   * The inverse of the tag checks in getDataBinder: each expected tag string maps to its layout
   * resource id, and getLayoutId reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_actionbar_0", R.layout.activity_actionbar);
      sKeys.put("layout/activity_app_debug_0", R.layout.activity_app_debug);
      sKeys.put("layout/activity_chimesetting_devicehealth_0", R.layout.activity_chimesetting_devicehealth);
      sKeys.put("layout/activity_night_light_setting_0", R.layout.activity_night_light_setting);
      sKeys.put("layout/activity_temp_humidity_0", R.layout.activity_temp_humidity);
      sKeys.put("layout/activity_view_iot_0", R.layout.activity_view_iot);
      sKeys.put("layout/include_delete_bottom_0", R.layout.include_delete_bottom);
    }
  }
}
