/*
 * Binds the views of the item_home_device layout to typed fields, so callers can reach each child
 * without their own lookups. A caller either inflates the layout through one of the two inflate
 * methods or hands an already inflated root to bind. Both paths end in bind, which finds each
 * required view by id under the root and passes them all to the private constructor. The resulting
 * object holds only final references and never reads the hierarchy again, so it stays tied to the
 * one root it was built from. If any required view is missing, bind throws instead of returning a
 * partly filled binding.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

/**
 * Each public field is final, non-null and set once by the private constructor, so once bind
 * returns, every listed view exists under the root. Fields, constructor parameters and the lookups
 * in bind all follow the same order, so adding a view means adding it in all three places.
 */
public final class ItemHomeDeviceBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field types must match the element types in the layout. Bind assigns each findViewById result
   * straight to a variable of this type, so an id laid out as a class that is not a TextView fails
   * with ClassCastException rather than at a null check.
   */
  @NonNull
  public final TextView bgFog;

  @NonNull
  public final TextView bgFogNvr;

  @NonNull
  public final TextView bgFogSmall;

  /**
   * The ConstraintLayout fields are content and the five layoutCamera ones. Like the other
   * containers, they are found by id rather than by position, so their nesting in the layout can
   * change without touching this class.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * Its layout id is iv_4g_traffic_manager; snake-case ids map to camel-case field names, so that
   * id becomes iv4gTrafficManager here.
   */
  @NonNull
  public final ImageView iv4gTrafficManager;

  @NonNull
  public final ImageView ivAlarmFrequentWarning;

  @NonNull
  public final ImageView ivAlarmMessage;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final ImageView ivChimeIcon;

  @NonNull
  public final ImageView ivChimeSetting;

  @NonNull
  public final ImageView ivCloseCamera;

  @NonNull
  public final ImageView ivCloudStatus;

  @NonNull
  public final ImageView ivHomeSetAll;

  /**
   * Found under id iv_jingle, just as ivJingleBind and ivJingleSetting are found under their
   * snake-case ids, while most other image fields share their id's spelling.
   */
  @NonNull
  public final ImageView ivJingle;

  @NonNull
  public final ImageView ivJingleBind;

  @NonNull
  public final ImageView ivJingleSetting;

  @NonNull
  public final ImageView ivNoticeOff;

  @NonNull
  public final ImageView ivNvrEntryList;

  @NonNull
  public final ImageView ivNvrNeutralIcon;

  @NonNull
  public final ImageView ivNvrNeutralSetting;

  @NonNull
  public final ImageView ivNvrSettings;

  @NonNull
  public final ImageView ivPlayCloud;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivPrivacy;

  @NonNull
  public final ImageView ivScreenShot;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSleep;

  @NonNull
  public final ImageView ivStatusBattery;

  @NonNull
  public final ImageView ivStatusOnline;

  @NonNull
  public final ImageView ivStatusShared;

  @NonNull
  public final ImageView ivSwitchPush;

  @NonNull
  public final ImageView ivVideoEncryption;

  @NonNull
  public final ImageView ivWifi;

  /**
   * layoutAlarmMessage, layoutJingle, layoutNvrExpand and layoutNvrMain are the RelativeLayout
   * containers besides the root itself.
   */
  @NonNull
  public final RelativeLayout layoutAlarmMessage;

  @NonNull
  public final ConstraintLayout layoutCameraControl;

  @NonNull
  public final ConstraintLayout layoutCameraOffline;

  @NonNull
  public final ConstraintLayout layoutCameraSet;

  @NonNull
  public final ConstraintLayout layoutCameraSleep;

  @NonNull
  public final ConstraintLayout layoutCameraTools;

  @NonNull
  public final LinearLayout layoutCategory;

  @NonNull
  public final LinearLayout layoutChime;

  @NonNull
  public final LinearLayout layoutConnecting;

  @NonNull
  public final RelativeLayout layoutJingle;

  @NonNull
  public final RelativeLayout layoutNvrExpand;

  @NonNull
  public final RelativeLayout layoutNvrMain;

  @NonNull
  public final LinearLayout layoutNvrNeutral;

  @NonNull
  public final LinearLayout layoutSet;

  @NonNull
  public final LinearLayout layoutTools;

  /**
   * Read from id ll_camera_status; the ll prefix is kept in the field name as it stands.
   */
  @NonNull
  public final LinearLayout llCameraStatus;

  @NonNull
  public final ImageView redAlarmMessage;

  @NonNull
  public final ImageView toolLeft;

  @NonNull
  public final ImageView toolRight;

  /**
   * A LinearLayout distinct from the toolRight ImageView above it; bind looks up the two
   * separately by their own ids.
   */
  @NonNull
  public final LinearLayout toolRightLayout;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvChimeName;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNum;

  @NonNull
  public final TextView tvHelp;

  /**
   * Found under id tv_jingle_name, in the same snake-case form as the other jingle views.
   */
  @NonNull
  public final TextView tvJingleName;

  @NonNull
  public final TextView tvNvrAddDevice;

  @NonNull
  public final TextView tvNvrChannelNum;

  @NonNull
  public final TextView tvNvrName;

  @NonNull
  public final TextView tvNvrNeutralName;

  @NonNull
  public final TextView tvNvrNeutralOnline;

  @NonNull
  public final TextView tvNvrStatus;

  @NonNull
  public final TextView tvOffline;

  @NonNull
  public final TextView tvSleep;

  /**
   * Private, so bind is the only way to build an instance, which means every argument has already
   * passed its null check. The constructor itself only stores references and does no validation.
   */
  private ItemHomeDeviceBinding(@NonNull RelativeLayout rootView, @NonNull TextView bgFog,
      @NonNull TextView bgFogNvr, @NonNull TextView bgFogSmall,
      @NonNull ConstraintLayout content, @NonNull ImageView iv4gTrafficManager,
      @NonNull ImageView ivAlarmFrequentWarning, @NonNull ImageView ivAlarmMessage,
      @NonNull ImageView ivCategory, @NonNull ImageView ivChimeIcon,
      @NonNull ImageView ivChimeSetting, @NonNull ImageView ivCloseCamera,
      @NonNull ImageView ivCloudStatus, @NonNull ImageView ivHomeSetAll,
      @NonNull ImageView ivJingle, @NonNull ImageView ivJingleBind,
      @NonNull ImageView ivJingleSetting, @NonNull ImageView ivNoticeOff,
      @NonNull ImageView ivNvrEntryList, @NonNull ImageView ivNvrNeutralIcon,
      @NonNull ImageView ivNvrNeutralSetting, @NonNull ImageView ivNvrSettings,
      @NonNull ImageView ivPlayCloud, @NonNull ImageView ivPreview, @NonNull ImageView ivPrivacy,
      @NonNull ImageView ivScreenShot, @NonNull ImageView ivSettings, @NonNull ImageView ivShare,
      @NonNull ImageView ivSleep, @NonNull ImageView ivStatusBattery,
      @NonNull ImageView ivStatusOnline, @NonNull ImageView ivStatusShared,
      @NonNull ImageView ivSwitchPush, @NonNull ImageView ivVideoEncryption,
      @NonNull ImageView ivWifi, @NonNull RelativeLayout layoutAlarmMessage,
      @NonNull ConstraintLayout layoutCameraControl, @NonNull ConstraintLayout layoutCameraOffline,
      @NonNull ConstraintLayout layoutCameraSet, @NonNull ConstraintLayout layoutCameraSleep,
      @NonNull ConstraintLayout layoutCameraTools, @NonNull LinearLayout layoutCategory,
      @NonNull LinearLayout layoutChime, @NonNull LinearLayout layoutConnecting,
      @NonNull RelativeLayout layoutJingle, @NonNull RelativeLayout layoutNvrExpand,
      @NonNull RelativeLayout layoutNvrMain, @NonNull LinearLayout layoutNvrNeutral,
      @NonNull LinearLayout layoutSet, @NonNull LinearLayout layoutTools,
      @NonNull LinearLayout llCameraStatus, @NonNull ImageView redAlarmMessage,
      @NonNull ImageView toolLeft, @NonNull ImageView toolRight,
      @NonNull LinearLayout toolRightLayout, @NonNull TextView tvCategory,
      @NonNull TextView tvChimeName, @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceNum,
      @NonNull TextView tvHelp, @NonNull TextView tvJingleName, @NonNull TextView tvNvrAddDevice,
      @NonNull TextView tvNvrChannelNum, @NonNull TextView tvNvrName,
      @NonNull TextView tvNvrNeutralName, @NonNull TextView tvNvrNeutralOnline,
      @NonNull TextView tvNvrStatus, @NonNull TextView tvOffline, @NonNull TextView tvSleep) {
    this.rootView = rootView;
    this.bgFog = bgFog;
    this.bgFogNvr = bgFogNvr;
    this.bgFogSmall = bgFogSmall;
    this.content = content;
    this.iv4gTrafficManager = iv4gTrafficManager;
    this.ivAlarmFrequentWarning = ivAlarmFrequentWarning;
    this.ivAlarmMessage = ivAlarmMessage;
    this.ivCategory = ivCategory;
    this.ivChimeIcon = ivChimeIcon;
    this.ivChimeSetting = ivChimeSetting;
    this.ivCloseCamera = ivCloseCamera;
    this.ivCloudStatus = ivCloudStatus;
    this.ivHomeSetAll = ivHomeSetAll;
    this.ivJingle = ivJingle;
    this.ivJingleBind = ivJingleBind;
    this.ivJingleSetting = ivJingleSetting;
    this.ivNoticeOff = ivNoticeOff;
    this.ivNvrEntryList = ivNvrEntryList;
    this.ivNvrNeutralIcon = ivNvrNeutralIcon;
    this.ivNvrNeutralSetting = ivNvrNeutralSetting;
    this.ivNvrSettings = ivNvrSettings;
    this.ivPlayCloud = ivPlayCloud;
    this.ivPreview = ivPreview;
    this.ivPrivacy = ivPrivacy;
    this.ivScreenShot = ivScreenShot;
    this.ivSettings = ivSettings;
    this.ivShare = ivShare;
    this.ivSleep = ivSleep;
    this.ivStatusBattery = ivStatusBattery;
    this.ivStatusOnline = ivStatusOnline;
    this.ivStatusShared = ivStatusShared;
    this.ivSwitchPush = ivSwitchPush;
    this.ivVideoEncryption = ivVideoEncryption;
    this.ivWifi = ivWifi;
    this.layoutAlarmMessage = layoutAlarmMessage;
    this.layoutCameraControl = layoutCameraControl;
    this.layoutCameraOffline = layoutCameraOffline;
    this.layoutCameraSet = layoutCameraSet;
    this.layoutCameraSleep = layoutCameraSleep;
    this.layoutCameraTools = layoutCameraTools;
    this.layoutCategory = layoutCategory;
    this.layoutChime = layoutChime;
    this.layoutConnecting = layoutConnecting;
    this.layoutJingle = layoutJingle;
    this.layoutNvrExpand = layoutNvrExpand;
    this.layoutNvrMain = layoutNvrMain;
    this.layoutNvrNeutral = layoutNvrNeutral;
    this.layoutSet = layoutSet;
    this.layoutTools = layoutTools;
    this.llCameraStatus = llCameraStatus;
    this.redAlarmMessage = redAlarmMessage;
    this.toolLeft = toolLeft;
    this.toolRight = toolRight;
    this.toolRightLayout = toolRightLayout;
    this.tvCategory = tvCategory;
    this.tvChimeName = tvChimeName;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNum = tvDeviceNum;
    this.tvHelp = tvHelp;
    this.tvJingleName = tvJingleName;
    this.tvNvrAddDevice = tvNvrAddDevice;
    this.tvNvrChannelNum = tvNvrChannelNum;
    this.tvNvrName = tvNvrName;
    this.tvNvrNeutralName = tvNvrNeutralName;
    this.tvNvrNeutralOnline = tvNvrNeutralOnline;
    this.tvNvrStatus = tvNvrStatus;
    this.tvOffline = tvOffline;
    this.tvSleep = tvSleep;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use RelativeLayout
   * methods on the row without a cast; it returns the same root on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). With no parent the inflater has no container to
   * build layout params from, so the returned root carries none from its XML layout attributes
   * until a container supplies them.
   */
  @NonNull
  public static ItemHomeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.item_home_device and returns its binding; attachToParent decides whether the
   * new root is added to parent before binding.
   */
  @NonNull
  public static ItemHomeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. That way inflate
    // returns the layout's own root rather than parent, which is what bind needs, while parent
    // still lets the inflater build matching layout params for the root.
    View root = inflater.inflate(R.layout.item_home_device, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      // Adding happens before bind, so if a required view is missing, the exception is thrown with
      // root already placed in parent.
      parent.addView(root);
    }
    // In both branches the binding wraps root, never parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. rootView must be a RelativeLayout and
   * contain every id checked below; otherwise an exception is thrown instead of a binding being
   * returned.
   */
  @NonNull
  public static ItemHomeDeviceBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // The labeled block replaces a chain of nested ifs. Each null result breaks out with id still
    // holding the failing lookup's id, and the success path returns from inside the block, so the
    // code after it runs only when a view is missing.
    missingId: {
      // findViewById searches rootView and all its descendants, so a view counts as present
      // wherever it sits in the tree. If an id appears more than once, the first match in the
      // search order is used.
      id = R.id.bgFog;
      TextView bgFog = rootView.findViewById(id);
      if (bgFog == null) {
        break missingId;
      }

      id = R.id.bgFogNvr;
      TextView bgFogNvr = rootView.findViewById(id);
      if (bgFogNvr == null) {
        break missingId;
      }

      id = R.id.bgFogSmall;
      TextView bgFogSmall = rootView.findViewById(id);
      if (bgFogSmall == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // Ids are checked in the same order as the fields, so when several views are missing, only
      // the earliest one in this order is named.
      id = R.id.iv_4g_traffic_manager;
      ImageView iv4gTrafficManager = rootView.findViewById(id);
      if (iv4gTrafficManager == null) {
        break missingId;
      }

      id = R.id.ivAlarmFrequentWarning;
      ImageView ivAlarmFrequentWarning = rootView.findViewById(id);
      if (ivAlarmFrequentWarning == null) {
        break missingId;
      }

      id = R.id.ivAlarmMessage;
      ImageView ivAlarmMessage = rootView.findViewById(id);
      if (ivAlarmMessage == null) {
        break missingId;
      }

      id = R.id.ivCategory;
      ImageView ivCategory = rootView.findViewById(id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.ivChimeIcon;
      ImageView ivChimeIcon = rootView.findViewById(id);
      if (ivChimeIcon == null) {
        break missingId;
      }

      id = R.id.ivChimeSetting;
      ImageView ivChimeSetting = rootView.findViewById(id);
      if (ivChimeSetting == null) {
        break missingId;
      }

      id = R.id.ivCloseCamera;
      ImageView ivCloseCamera = rootView.findViewById(id);
      if (ivCloseCamera == null) {
        break missingId;
      }

      id = R.id.ivCloudStatus;
      ImageView ivCloudStatus = rootView.findViewById(id);
      if (ivCloudStatus == null) {
        break missingId;
      }

      id = R.id.ivHomeSetAll;
      ImageView ivHomeSetAll = rootView.findViewById(id);
      if (ivHomeSetAll == null) {
        break missingId;
      }

      id = R.id.iv_jingle;
      ImageView ivJingle = rootView.findViewById(id);
      if (ivJingle == null) {
        break missingId;
      }

      id = R.id.iv_jingle_bind;
      ImageView ivJingleBind = rootView.findViewById(id);
      if (ivJingleBind == null) {
        break missingId;
      }

      id = R.id.iv_jingle_setting;
      ImageView ivJingleSetting = rootView.findViewById(id);
      if (ivJingleSetting == null) {
        break missingId;
      }

      id = R.id.ivNoticeOff;
      ImageView ivNoticeOff = rootView.findViewById(id);
      if (ivNoticeOff == null) {
        break missingId;
      }

      id = R.id.ivNvrEntryList;
      ImageView ivNvrEntryList = rootView.findViewById(id);
      if (ivNvrEntryList == null) {
        break missingId;
      }

      id = R.id.ivNvrNeutralIcon;
      ImageView ivNvrNeutralIcon = rootView.findViewById(id);
      if (ivNvrNeutralIcon == null) {
        break missingId;
      }

      id = R.id.ivNvrNeutralSetting;
      ImageView ivNvrNeutralSetting = rootView.findViewById(id);
      if (ivNvrNeutralSetting == null) {
        break missingId;
      }

      id = R.id.ivNvrSettings;
      ImageView ivNvrSettings = rootView.findViewById(id);
      if (ivNvrSettings == null) {
        break missingId;
      }

      id = R.id.ivPlayCloud;
      ImageView ivPlayCloud = rootView.findViewById(id);
      if (ivPlayCloud == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivPrivacy;
      ImageView ivPrivacy = rootView.findViewById(id);
      if (ivPrivacy == null) {
        break missingId;
      }

      id = R.id.ivScreenShot;
      ImageView ivScreenShot = rootView.findViewById(id);
      if (ivScreenShot == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView ivSettings = rootView.findViewById(id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivSleep;
      ImageView ivSleep = rootView.findViewById(id);
      if (ivSleep == null) {
        break missingId;
      }

      id = R.id.ivStatusBattery;
      ImageView ivStatusBattery = rootView.findViewById(id);
      if (ivStatusBattery == null) {
        break missingId;
      }

      id = R.id.ivStatusOnline;
      ImageView ivStatusOnline = rootView.findViewById(id);
      if (ivStatusOnline == null) {
        break missingId;
      }

      id = R.id.ivStatusShared;
      ImageView ivStatusShared = rootView.findViewById(id);
      if (ivStatusShared == null) {
        break missingId;
      }

      id = R.id.ivSwitchPush;
      ImageView ivSwitchPush = rootView.findViewById(id);
      if (ivSwitchPush == null) {
        break missingId;
      }

      id = R.id.ivVideoEncryption;
      ImageView ivVideoEncryption = rootView.findViewById(id);
      if (ivVideoEncryption == null) {
        break missingId;
      }

      id = R.id.ivWifi;
      ImageView ivWifi = rootView.findViewById(id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.layoutAlarmMessage;
      RelativeLayout layoutAlarmMessage = rootView.findViewById(id);
      if (layoutAlarmMessage == null) {
        break missingId;
      }

      id = R.id.layoutCameraControl;
      ConstraintLayout layoutCameraControl = rootView.findViewById(id);
      if (layoutCameraControl == null) {
        break missingId;
      }

      id = R.id.layoutCameraOffline;
      ConstraintLayout layoutCameraOffline = rootView.findViewById(id);
      if (layoutCameraOffline == null) {
        break missingId;
      }

      id = R.id.layoutCameraSet;
      ConstraintLayout layoutCameraSet = rootView.findViewById(id);
      if (layoutCameraSet == null) {
        break missingId;
      }

      id = R.id.layoutCameraSleep;
      ConstraintLayout layoutCameraSleep = rootView.findViewById(id);
      if (layoutCameraSleep == null) {
        break missingId;
      }

      id = R.id.layoutCameraTools;
      ConstraintLayout layoutCameraTools = rootView.findViewById(id);
      if (layoutCameraTools == null) {
        break missingId;
      }

      id = R.id.layoutCategory;
      LinearLayout layoutCategory = rootView.findViewById(id);
      if (layoutCategory == null) {
        break missingId;
      }

      id = R.id.layoutChime;
      LinearLayout layoutChime = rootView.findViewById(id);
      if (layoutChime == null) {
        break missingId;
      }

      id = R.id.layoutConnecting;
      LinearLayout layoutConnecting = rootView.findViewById(id);
      if (layoutConnecting == null) {
        break missingId;
      }

      id = R.id.layout_jingle;
      RelativeLayout layoutJingle = rootView.findViewById(id);
      if (layoutJingle == null) {
        break missingId;
      }

      id = R.id.layoutNvrExpand;
      RelativeLayout layoutNvrExpand = rootView.findViewById(id);
      if (layoutNvrExpand == null) {
        break missingId;
      }

      id = R.id.layoutNvrMain;
      RelativeLayout layoutNvrMain = rootView.findViewById(id);
      if (layoutNvrMain == null) {
        break missingId;
      }

      id = R.id.layoutNvrNeutral;
      LinearLayout layoutNvrNeutral = rootView.findViewById(id);
      if (layoutNvrNeutral == null) {
        break missingId;
      }

      id = R.id.layoutSet;
      LinearLayout layoutSet = rootView.findViewById(id);
      if (layoutSet == null) {
        break missingId;
      }

      id = R.id.layoutTools;
      LinearLayout layoutTools = rootView.findViewById(id);
      if (layoutTools == null) {
        break missingId;
      }

      id = R.id.ll_camera_status;
      LinearLayout llCameraStatus = rootView.findViewById(id);
      if (llCameraStatus == null) {
        break missingId;
      }

      id = R.id.redAlarmMessage;
      ImageView redAlarmMessage = rootView.findViewById(id);
      if (redAlarmMessage == null) {
        break missingId;
      }

      id = R.id.toolLeft;
      ImageView toolLeft = rootView.findViewById(id);
      if (toolLeft == null) {
        break missingId;
      }

      id = R.id.toolRight;
      ImageView toolRight = rootView.findViewById(id);
      if (toolRight == null) {
        break missingId;
      }

      id = R.id.toolRightLayout;
      LinearLayout toolRightLayout = rootView.findViewById(id);
      if (toolRightLayout == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvChimeName;
      TextView tvChimeName = rootView.findViewById(id);
      if (tvChimeName == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvDeviceNum;
      TextView tvDeviceNum = rootView.findViewById(id);
      if (tvDeviceNum == null) {
        break missingId;
      }

      // Example: the layout has no tvHelp but every earlier view exists. The lookups through
      // tvDeviceNum succeed, id is set to R.id.tvHelp here, the null check breaks out, and the
      // exception names tvHelp's resource entry. Later views such as tvJingleName are never looked
      // up.
      id = R.id.tvHelp;
      TextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_jingle_name;
      TextView tvJingleName = rootView.findViewById(id);
      if (tvJingleName == null) {
        break missingId;
      }

      id = R.id.tvNvrAddDevice;
      TextView tvNvrAddDevice = rootView.findViewById(id);
      if (tvNvrAddDevice == null) {
        break missingId;
      }

      id = R.id.tvNvrChannelNum;
      TextView tvNvrChannelNum = rootView.findViewById(id);
      if (tvNvrChannelNum == null) {
        break missingId;
      }

      id = R.id.tvNvrName;
      TextView tvNvrName = rootView.findViewById(id);
      if (tvNvrName == null) {
        break missingId;
      }

      id = R.id.tvNvrNeutralName;
      TextView tvNvrNeutralName = rootView.findViewById(id);
      if (tvNvrNeutralName == null) {
        break missingId;
      }

      id = R.id.tvNvrNeutralOnline;
      TextView tvNvrNeutralOnline = rootView.findViewById(id);
      if (tvNvrNeutralOnline == null) {
        break missingId;
      }

      id = R.id.tvNvrStatus;
      TextView tvNvrStatus = rootView.findViewById(id);
      if (tvNvrStatus == null) {
        break missingId;
      }

      id = R.id.tvOffline;
      TextView tvOffline = rootView.findViewById(id);
      if (tvOffline == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all required views were found.
      id = R.id.tvSleep;
      TextView tvSleep = rootView.findViewById(id);
      if (tvSleep == null) {
        break missingId;
      }

      // The cast happens only after every lookup has passed, so a root that is not a
      // RelativeLayout fails here with ClassCastException rather than with the missing-view error.
      return new ItemHomeDeviceBinding((RelativeLayout) rootView, bgFog, bgFogNvr, bgFogSmall,
          content, iv4gTrafficManager, ivAlarmFrequentWarning, ivAlarmMessage, ivCategory,
          ivChimeIcon, ivChimeSetting, ivCloseCamera, ivCloudStatus, ivHomeSetAll, ivJingle,
          ivJingleBind, ivJingleSetting, ivNoticeOff, ivNvrEntryList, ivNvrNeutralIcon,
          ivNvrNeutralSetting, ivNvrSettings, ivPlayCloud, ivPreview, ivPrivacy, ivScreenShot,
          ivSettings, ivShare, ivSleep, ivStatusBattery, ivStatusOnline, ivStatusShared,
          ivSwitchPush, ivVideoEncryption, ivWifi, layoutAlarmMessage, layoutCameraControl,
          layoutCameraOffline, layoutCameraSet, layoutCameraSleep, layoutCameraTools, layoutCategory,
          layoutChime, layoutConnecting, layoutJingle, layoutNvrExpand, layoutNvrMain,
          layoutNvrNeutral, layoutSet, layoutTools, llCameraStatus, redAlarmMessage,
          toolLeft, toolRight, toolRightLayout, tvCategory, tvChimeName,
          tvDeviceName, tvDeviceNum, tvHelp, tvJingleName, tvNvrAddDevice,
          tvNvrChannelNum, tvNvrName, tvNvrNeutralName, tvNvrNeutralOnline,
          tvNvrStatus, tvOffline, tvSleep);
    }
    // Reached only after a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message names the view by its layout id rather than by a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying that name, so the problem shows up when binding
    // rather than as a later null dereference of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
