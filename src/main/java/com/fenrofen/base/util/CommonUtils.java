package com.fenrofen.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrofen.base.R;
import com.fenrofen.base.app.FenrofenApplication;
import com.fenrofen.base.entity.app_bean.SettingItemInfo;
import com.fenrofen.base.entity.entity.VideoTypeInfo;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.base.view.widget.CustomInputDialog;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.MMKVUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers shared by every screen: toasts, the common dialogs, app/version facts, language,
 * video stream choices, time formatting, and a few device caches.
 */
public class CommonUtils {

    private static final String PREF_FIRMWARE_CACHE = "CACHE_FIRMWARE_INFO_";
    private static final String PREF_HUNT_NAME = "CACHE_HUNT_DEVICE_NAME_";
    private static final String VIDEO_TYPE_EXT = "extend";

    private CommonUtils() {
    }

    // ---------------------------------------------------------------- toasts

    public static void showToast(String msg) {
        ToastUtils.getInstance().showToast(msg);
    }

    public static void showToast(int resId) {
        ToastUtils.getInstance().showToast(FenrofenApplication.getInstance().getString(resId));
    }

    /** A toast shown long ({@code isLong}) or short. */
    public static void showToast(String msg, boolean isLong) {
        ToastUtils.getInstance().showToast(msg, isLong);
    }

    public static void showToast(int resId, boolean isLong) {
        ToastUtils.getInstance().showToast(FenrofenApplication.getInstance().getString(resId), isLong);
    }

    // ---------------------------------------------------------------- dialogs

    /** Builds the common two-button dialog without showing it. */
    public static CustomDialog getDlg(Context context, String title, CharSequence message, String positiveText,
                                      DialogInterface.OnClickListener positiveClick, String negativeText,
                                      DialogInterface.OnClickListener negativeClick, boolean cancelable) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(title).setMessage(message);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveClick);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeClick);
        }
        CustomDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /** Shows the common two-button dialog and returns it. */
    public static CustomDialog showDlg(Context context, String title, CharSequence message, String positiveText,
                                       DialogInterface.OnClickListener positiveClick, String negativeText,
                                       DialogInterface.OnClickListener negativeClick, boolean cancelable) {
        CustomDialog dialog = getDlg(context, title, message, positiveText, positiveClick, negativeText,
                negativeClick, cancelable);
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /** The two-button dialog with a count-down (see {@link #showDlgTime}). */
    public static CustomDialog showDlg(Context context, String title, CharSequence message, String positiveText,
                                       DialogInterface.OnClickListener positiveClick, String negativeText,
                                       DialogInterface.OnClickListener negativeClick, boolean cancelable,
                                       int type, int timeout, IStringResultCallback callback) {
        return showDlgTime(context, title, message, positiveText, positiveClick, negativeText, negativeClick,
                cancelable, type, timeout, callback);
    }

    /** Same as {@link #showDlg}; kept for the trail-camera screens. */
    public static CustomDialog showDlgs(Context context, String title, CharSequence message, String positiveText,
                                        DialogInterface.OnClickListener positiveClick, String negativeText,
                                        DialogInterface.OnClickListener negativeClick, boolean cancelable) {
        return showDlg(context, title, message, positiveText, positiveClick, negativeText, negativeClick, cancelable);
    }

    /**
     * Two-button dialog whose positive button counts down from {@code timeout} seconds; at zero
     * the dialog closes by itself and {@code callback.onSuccess} is called. {@code type} is
     * handed back to the callback as the result.
     */
    public static CustomDialog showDlgTime(Context context, String title, CharSequence message, String positiveText,
                                           DialogInterface.OnClickListener positiveClick, String negativeText,
                                           DialogInterface.OnClickListener negativeClick, boolean cancelable,
                                           int type, int timeout, IStringResultCallback callback) {
        CustomDialog dialog = showDlg(context, title, message, positiveText, positiveClick, negativeText,
                negativeClick, cancelable);
        if (timeout > 0) {
            CountDownTimer timer = new CountDownTimer(timeout * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    dialog.setPositiveText(positiveText + "(" + (millisUntilFinished / 1000 + 1) + "s)");
                }

                @Override
                public void onFinish() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onSuccess(String.valueOf(type));
                        }
                    }
                }
            };
            dialog.setOnDismissListener(d -> timer.cancel());
            timer.start();
        }
        return dialog;
    }

    /** One-button message dialog. */
    public static Dialog showDialog(Context context, CharSequence message, DialogInterface.OnClickListener click,
                                    boolean cancelable) {
        return showDlg(context, null, message, context.getString(R.string.com_ok), click, null, null, cancelable);
    }

    /** Dialog with a picture above the text (used before turning alarm push off). */
    public static CustomDialog showCustomPicDialog(Context context, String title, String message, String positiveText,
                                                   DialogInterface.OnClickListener positiveClick, String negativeText,
                                                   DialogInterface.OnClickListener negativeClick, boolean cancelable) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(title).setMessage(message).setImageResource(R.drawable.ic_dialog_close_push);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveClick);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeClick);
        }
        CustomDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    /** The "turn alarm push off" question of the device list, with its picture. */
    public static CustomDialog showSwitchPushDialog(Activity activity, String title, String message, String positiveText,
                                                    DialogInterface.OnClickListener positiveClick, String negativeText,
                                                    DialogInterface.OnClickListener negativeClick, boolean cancelable) {
        return showCustomPicDialog(activity, title, message, positiveText, positiveClick, negativeText,
                negativeClick, cancelable);
    }

    /** Warning before the siren is set off. */
    public static CustomDialog showAlarmDialog(Activity activity, String title, String message, String positiveText,
                                               DialogInterface.OnClickListener positiveClick, String negativeText,
                                               DialogInterface.OnClickListener negativeClick, boolean cancelable) {
        return showDlg(activity, title, message, positiveText, positiveClick, negativeText, negativeClick, cancelable);
    }

    /** The "leave while the firmware is being sent?" question. */
    public static CustomDialog showUpdateBackTip(Context context, String title, String message, String positiveText,
                                                 DialogInterface.OnClickListener positiveClick, String negativeText,
                                                 DialogInterface.OnClickListener negativeClick, boolean cancelable) {
        return showDlg(context, title, message, positiveText, positiveClick, negativeText, negativeClick, cancelable);
    }

    /** Three-button dialog (e.g. rate the app: later / not good / rate). */
    public static CustomDialog showNeutralDialog(Context context, int message, int negativeText,
                                                 DialogInterface.OnClickListener negativeClick, int neutralText,
                                                 DialogInterface.OnClickListener neutralClick, int positiveText,
                                                 DialogInterface.OnClickListener positiveClick, boolean cancelable) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(context.getString(message))
                .setNegativeButton(negativeText, negativeClick)
                .setNeutralButton(neutralText, neutralClick)
                .setPositiveButton(positiveText, positiveClick);
        CustomDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * A dialog with a running progress bar and a message; its one button is the way out
     * (the caller's listener decides what happens).
     */
    public static CustomDialog showProgressDialog(Context context, String message,
                                                  DialogInterface.OnClickListener click, boolean cancelable) {
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(message).setContentView(bar)
                .setPositiveButton(context.getString(R.string.com_ok), click);
        CustomDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    /** A small loading box with a spinning wheel and a message; not shown yet. */
    public static Dialog showLoadingDialog(Context context, CharSequence message, boolean cancelable) {
        Dialog dialog = new Dialog(context, R.style.PPSDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = DisplayUtil.dip2px(context, 16);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setText(message);
        tv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        layout.addView(tv);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /** Shows the server's announcement (HTML text) with one OK button. */
    public static CustomDialog showAnnouncementDialog(Activity activity, boolean auto, String content) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        CharSequence text = content == null ? "" : Html.fromHtml(content);
        return showDlg(activity, activity.getString(R.string.alert_tips), text,
                activity.getString(R.string.com_ok), (dialog, which) -> dialog.dismiss(), null, null, !auto);
    }

    /** Input dialog: title, hint, ok and cancel; the caller reads {@link CustomInputDialog#getMessage()}. */
    public static CustomInputDialog showInputDlg(Context context, String title, String hint, String positiveText,
                                                 DialogInterface.OnClickListener positiveClick, String negativeText,
                                                 DialogInterface.OnClickListener negativeClick, boolean cancelable) {
        CustomInputDialog.Builder builder = new CustomInputDialog.Builder(context);
        builder.setTitle(title).setHint(hint);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveClick);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeClick);
        }
        CustomInputDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    // ---------------------------------------------------------------- views

    /**
     * Tint of the play-control buttons: 0 normal icons, 1 the active (pressed-in) state,
     * 2 the alternate light icons.
     */
    public static ColorStateList getColorStateList(Context context, int type) {
        boolean black = CustomUiManager.isPlayControlBlackBackground(context);
        int normal;
        switch (type) {
            case 1:
                normal = context.getResources().getColor(R.color.color_main);
                break;
            case 2:
                normal = black ? Color.BLACK : Color.WHITE;
                break;
            default:
                normal = black ? Color.WHITE : 0xFF333333;
                break;
        }
        int[][] states = {{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}};
        int[] colors = {Color.GRAY, context.getResources().getColor(R.color.color_main), normal};
        return new ColorStateList(states, colors);
    }

    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isCanDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    // ---------------------------------------------------------------- app facts

    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** A string meta-data value of the application from the manifest ("" when absent). */
    public static String getStringMateData(String key, Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                if (value != null) {
                    return String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    /** The store the app was published to ("google", ...). */
    public static String getAppStoreChannel(Context context) {
        return getStringMateData("APP_STORE_CHANNEL", context);
    }

    /** The app's channel name, used as the folder of its files. */
    public static String getAppChannel(Context context) {
        String channel = getStringMateData("APP_CHANNEL", context);
        return TextUtils.isEmpty(channel) ? context.getPackageName() : channel;
    }

    /** Reads a raw resource as text. */
    public static String getStringDataByResourceId(Context context, int resId) {
        StringBuilder sb = new StringBuilder();
        try (InputStream in = context.getResources().openRawResource(resId);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            return "";
        }
        return sb.toString();
    }

    public static boolean checkBase64(String str) {
        if (TextUtils.isEmpty(str) || str.length() % 4 != 0 || !str.matches("^[A-Za-z0-9+/]+={0,2}$")) {
            return false;
        }
        try {
            Base64.decode(str, Base64.DEFAULT);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Country of the phone's settings, e.g. "CN", "US". */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /** Offset of the phone's time zone from UTC, in seconds. */
    public static int getTimeZone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }

    // ---------------------------------------------------------------- language

    /**
     * Language of the app as the server names it ("zh", "zh-HK", "en", "de", ...): the one
     * chosen in the app, else the phone's.
     */
    public static String getLangType(Context context) {
        String chosen = SpUtil.getInstance(context).getString("language");
        Locale locale;
        if (TextUtils.isEmpty(chosen) || "default".equals(chosen)) {
            locale = Locale.getDefault();
        } else {
            locale = LanguageUtil.toLocale(chosen);
        }
        String lang = locale.getLanguage();
        if ("zh".equals(lang)) {
            String country = locale.getCountry();
            if ("HK".equals(country) || "TW".equals(country) || "MO".equals(country)) {
                return "zh-HK";
            }
        }
        return lang;
    }

    /**
     * The stored app language as a key of the language list: the stored "zh-HK" and "pt-rBR"
     * come back as "zh-" and "pt-".
     */
    public static String getLangTypeFromChange(Context context) {
        String chosen = SpUtil.getInstance(context).getString("language");
        if ("zh-HK".equals(chosen)) {
            return "zh-";
        }
        if ("pt-rBR".equals(chosen)) {
            return "pt-";
        }
        return chosen;
    }

    // ---------------------------------------------------------------- errors

    /** A readable text for a cloud request's error code. */
    public static String getRequestDesc(Context context, int code) {
        int res;
        switch (code) {
            case -1:
            case 1000:
                res = R.string.toast_network_error;
                break;
            default:
                return context.getString(R.string.base2_request_failed) + "(" + code + ")";
        }
        return context.getString(res);
    }

    /** A readable text for an error code reported by a device while adding it. */
    public static String dealErrorCode(Context context, String errorCode) {
        return context.getString(R.string.base2_add_device_failed) + "(" + errorCode + ")";
    }

    // ---------------------------------------------------------------- time

    /** "HH:mm" to seconds of the day. */
    public static int HmToSecond(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        int h = AppUtil.toInt(parts[0]);
        int m = parts.length > 1 ? AppUtil.toInt(parts[1]) : 0;
        return h * 3600 + m * 60;
    }

    /** "HH:mm:ss" to seconds. */
    public static int HmsToSecond(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        int total = 0;
        for (String p : parts) {
            total = total * 60 + AppUtil.toInt(p);
        }
        return total;
    }

    /** "mm:ss" to seconds. */
    public static int MsToSecond(String time) {
        return HmsToSecond(time);
    }

    /** Seconds of the day to "HH:mm". */
    public static String numberToHM(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 3600, seconds % 3600 / 60);
    }

    /** Seconds to "HH:mm:ss". */
    public static String numberToHMS(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Seconds to "mm:ss". */
    public static String numberToMS(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Seconds passed since a message's creation time ("yyyy-MM-dd HH:mm:ss", or a number of
     * milliseconds); 0 when the time cannot be read.
     */
    public static long getTime(String createDate) {
        if (TextUtils.isEmpty(createDate)) {
            return 0;
        }
        long then;
        if (createDate.matches("\\d+")) {
            then = Long.parseLong(createDate);
        } else {
            try {
                then = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(createDate).getTime();
            } catch (ParseException e) {
                return 0;
            }
        }
        return (System.currentTimeMillis() - then) / 1000;
    }

    // ---------------------------------------------------------------- vibration

    public static void vibrateStart(Context context, long[] pattern, int repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(pattern, repeat);
        }
    }

    public static void virateCancel(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    // ---------------------------------------------------------------- video streams

    /** Serial of the camera, with the NVR channel for NVR channels (key of per-camera prefs). */
    public static String getChannelSn(CameraInfo cameraInfo) {
        if (cameraInfo == null) {
            return "";
        }
        if (cameraInfo.getNvrChannelId() > 0) {
            return cameraInfo.getSnNum() + "_" + cameraInfo.getNvrChannelId();
        }
        return cameraInfo.getSnNum();
    }

    /** The choices of video quality: HD (stream 0) and, unless the camera has one stream, SD (1). */
    public static ArrayList<VideoTypeInfo> getVideoTypeList(Context context, CameraInfo cameraInfo) {
        ArrayList<VideoTypeInfo> list = new ArrayList<>();
        VideoTypeInfo hd = new VideoTypeInfo();
        hd.setStreamId("0");
        hd.setVideoTypeName(context.getString(R.string.base2_video_hd));
        list.add(hd);
        if (cameraInfo == null || cameraInfo.getVst() != 1) {
            VideoTypeInfo sd = new VideoTypeInfo();
            sd.setStreamId("1");
            sd.setVideoTypeName(context.getString(R.string.base2_video_sd));
            list.add(sd);
        }
        return list;
    }

    /** The stream a camera starts with when the user never chose one: SD for battery cameras. */
    public static String getDefaultStreamId(CameraInfo cameraInfo) {
        if (cameraInfo != null && cameraInfo.getVst() != 1 && cameraInfo.isLowPowerDevice()) {
            return "1";
        }
        return "0";
    }

    /** The stream chosen for this camera (stored under its channel serial + "extend"). */
    public static int getCurrentStreamId(SharedPreferences preferences, CameraInfo cameraInfo) {
        String def = getDefaultStreamId(cameraInfo);
        String value = preferences == null ? def : preferences.getString(getChannelSn(cameraInfo) + VIDEO_TYPE_EXT, def);
        return AppUtil.toInt(value);
    }

    /** True when the current stream is already the lowest quality offered. */
    public static boolean isMinimumResolution(Context context, int curVideoId, CameraInfo cameraInfo) {
        List<VideoTypeInfo> list = getVideoTypeList(context, cameraInfo);
        return String.valueOf(curVideoId).equals(list.get(list.size() - 1).getStreamId());
    }

    /** True when the size of the stream's picture is known (see {@link #getPixel}). */
    public static boolean isNewPixel(CameraInfo cameraInfo, int streamId, int playMode) {
        return cameraInfo != null && (streamId == 0 || streamId == 1);
    }

    /** Width and height of the stream's picture. */
    public static ArrayList<Integer> getPixel(CameraInfo cameraInfo, int streamId, int playMode) {
        if (streamId == 0) {
            return new ArrayList<>(Arrays.asList(1920, 1080));
        }
        return new ArrayList<>(Arrays.asList(640, 360));
    }

    /**
     * Cameras whose live view fits the screen height (pet feeders): their
     * play controls come in pages of three.
     */
    public static boolean isAdaptPreview(CameraInfo cameraInfo) {
        return cameraInfo != null && cameraInfo.getPfp() > 0;
    }

    // ---------------------------------------------------------------- devices

    /** The name shown for an NVR channel: the device's name, else "Channel N". */
    public static String getNvrChannelName(Context context, CameraInfo cameraInfo) {
        if (cameraInfo == null) {
            return "";
        }
        if (!TextUtils.isEmpty(cameraInfo.getDeviceName()) && cameraInfo.getNvrChannelId() <= 0) {
            return cameraInfo.getDeviceName();
        }
        return context.getString(R.string.base2_nvr_channel, cameraInfo.getNvrChannelId());
    }

    public static String getNvrChannelName(Context context, DeviceMessageStatus status) {
        if (status == null) {
            return "";
        }
        if (status.getChannel() > 0) {
            return context.getString(R.string.base2_nvr_channel, status.getChannel());
        }
        return status.getDeviceName();
    }

    /** Sorts a room's devices by the order the user gave them (stored under the room key). */
    public static void getDeviceTypeListOrder(List<CameraInfo> list, String key) {
        if (list == null || list.isEmpty()) {
            return;
        }
        String order = SpUtil.getInstance(FenrofenApplication.getInstance()).getString("device_order_" + key);
        if (TextUtils.isEmpty(order)) {
            return;
        }
        final List<String> sns = Arrays.asList(order.split(","));
        Collections.sort(list, new Comparator<CameraInfo>() {
            @Override
            public int compare(CameraInfo o1, CameraInfo o2) {
                return Integer.compare(rank(o1), rank(o2));
            }

            private int rank(CameraInfo c) {
                int i = sns.indexOf(c.getSnNum());
                return i < 0 ? Integer.MAX_VALUE : i;
            }
        });
    }

    /** Choices of how often alarms may be pushed (seconds). */
    public static List<SettingItemInfo> getAlarmFrequencyList(Context context, CameraInfo cameraInfo) {
        int[] values = {0, 60, 180, 300, 600};
        List<SettingItemInfo> list = new ArrayList<>();
        for (int v : values) {
            list.add(item(v == 0 ? context.getString(R.string.base2_every_time) : minutes(context, v), v));
        }
        return list;
    }

    public static String getAlarmFrequencyTime(Context context, CameraInfo cameraInfo, int value) {
        for (SettingItemInfo info : getAlarmFrequencyList(context, cameraInfo)) {
            if (info.getValue() == value) {
                return info.getName();
            }
        }
        return minutes(context, value);
    }

    /** Choices of how long an alarm recording to the SD card lasts (seconds). */
    public static List<SettingItemInfo> getSdRecordDurationList(Context context, CameraInfo cameraInfo) {
        int[] values = {10, 20, 30, 60};
        List<SettingItemInfo> list = new ArrayList<>();
        for (int v : values) {
            list.add(item(context.getString(R.string.base2_seconds, v), v));
        }
        return list;
    }

    public static String getSdRecordDurationTime(Context context, CameraInfo cameraInfo, int value) {
        return context.getString(R.string.base2_seconds, value);
    }

    private static String minutes(Context context, int seconds) {
        return context.getString(R.string.base2_minutes, seconds / 60);
    }

    private static SettingItemInfo item(String name, int value) {
        SettingItemInfo info = new SettingItemInfo();
        info.setName(name);
        info.setValue(value);
        return info;
    }

    /** The last firmware check of a device, kept so the settings page can show it at once. */
    public static void saveFirmwareVersionCache(String sn, DeviceUpgradeInfo info) {
        MMKVUtil.setData(PREF_FIRMWARE_CACHE + sn, GsonUtil.toJson(info));
    }

    public static DeviceUpgradeInfo getFirmwareVersionCache(String sn) {
        String json = MMKVUtil.getData(PREF_FIRMWARE_CACHE + sn);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtil.fromJson(json, DeviceUpgradeInfo.class);
    }

    /** Trail cameras keep their names on the phone. */
    public static void setHuntDeviceName(String sn, String name) {
        MMKVUtil.setData(PREF_HUNT_NAME + sn, name);
    }

    public static String getHuntDeviceName(String sn) {
        return MMKVUtil.getData(PREF_HUNT_NAME + sn);
    }

    /**
     * The firmware version downloaded for a trail camera and not yet installed
     * (a "&lt;version&gt;.bin" in its firmware folder other than the installed version), or null.
     */
    public static String getHuntNewVersion(String sn) {
        File dir = new File(FileUtil.getInstance().getHuntFirmwarePath() + "/" + sn);
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        String installed = MMKVUtil.getData("CACHE_FIRMWARE_VERSION_" + sn);
        for (File f : files) {
            String name = f.getName();
            if (name.endsWith(".bin")) {
                String version = name.substring(0, name.length() - 4);
                if (!version.equals(installed)) {
                    return version;
                }
            }
        }
        return null;
    }

    /** Removes a trail camera from the list kept on the phone, with its name and firmware. */
    public static void deleteHuntCamera(CameraInfo cameraInfo) {
        if (cameraInfo == null || FenrofenUser.getInstance().getUserInfo() == null) {
            return;
        }
        String key = FenrofenUser.getInstance().getUserInfo().getUserID() + MMKVUtil.MMKV_HUNTING;
        String data = MMKVUtil.getData(key);
        if (!TextUtils.isEmpty(data)) {
            try {
                List<CameraInfo> list = JsonUtil.getHuntCameraINfo(new BaseJSONArray(data));
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(list.get(i).getSnNum(), cameraInfo.getSnNum())) {
                        list.remove(i);
                    }
                }
                MMKVUtil.setData(key, GsonUtil.toJson(list));
            } catch (Exception ignored) {
            }
        }
        MMKVUtil.deleteData(PREF_HUNT_NAME + cameraInfo.getSnNum());
        FileUtil.getInstance().deleteFile(new File(FileUtil.getInstance().getHuntFirmwarePath() + "/" + cameraInfo.getSnNum()));
    }

    /** Forgets the stored password so the next start does not sign in by itself. */
    public static void clearAutoLoginData() {
        SpUtil sp = SpUtil.getInstance(FenrofenApplication.getInstance());
        sp.putString("password", "");
        sp.putString("auto_login", "");
    }

    // ---------------------------------------------------------------- cache and logs

    /** Size of the app's cache folders, e.g. "1.2MB". */
    public static String getCacheSize(Context context) throws Exception {
        long size = folderSize(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    /** Size of the cache folders plus the app's picture/video caches. */
    public static String getALlCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += folderSize(context.getExternalCacheDir());
        }
        size += folderSize(new File(FileUtil.getInstance().getAlertImagePath()));
        return formatSize(size);
    }

    public static void clearCacheFile(Context context) {
        FileUtil.getInstance().deleteFile(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            FileUtil.getInstance().deleteFile(context.getExternalCacheDir());
        }
        FileUtil.getInstance().deleteFile(new File(FileUtil.getInstance().getAlertImagePath()));
    }

    /** Paths of the app's log files (newest first). */
    public static List<String> getLogList(Context context) {
        List<String> list = new ArrayList<>();
        // The native player log writes where fenrofenLog.createlibrarylog points it.
        File dir = new File(context.getExternalFilesDir(""), "AndroidJNI");
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File f : files) {
                if (f.isFile()) {
                    list.add(f.getAbsolutePath());
                }
            }
        }
        return list;
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File f : children) {
                size += folderSize(f);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.0");
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024.0;
        if (mb < 1) {
            return df.format(kb) + "KB";
        }
        double gb = mb / 1024.0;
        if (gb < 1) {
            return df.format(mb) + "MB";
        }
        return df.format(gb) + "GB";
    }
}
