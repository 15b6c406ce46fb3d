package com.fenrofen.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.fenrofen.base.R;

/**
 * The switches and branding of this build of the app: which UI variant it shows, which features
 * it offers, and the company details shown on the About page. Every value comes from resources
 * (values/base2.xml), so a branded build changes resources, not code.
 */
public class CustomUiManager {

    private CustomUiManager() {
    }

    private static Context app() {
        return com.fenrofen.base.app.FenrofenApplication.getInstance();
    }

    private static int intRes(Context context, int id) {
        Context c = context != null ? context : app();
        return c.getResources().getInteger(id);
    }

    private static boolean boolRes(Context context, int id) {
        Context c = context != null ? context : app();
        return c.getResources().getBoolean(id);
    }

    private static String strRes(Context context, int id) {
        Context c = context != null ? context : app();
        return c.getString(id);
    }

    // ---- UI variant ----

    /** The UI variant of this build (10 is the standard one). */
    public static int getUIType() {
        return intRes(null, R.integer.custom_ui_type);
    }

    /** The look of the custom UI (0 standard; 3 switches the status bar for the holiday theme). */
    public static int getCustomUiType(Context context) {
        return intRes(context, R.integer.custom_ui_style);
    }

    public static boolean isDefaultUI() {
        return getUIType() == 10;
    }

    public static boolean isDrawerNavigation() {
        return boolRes(null, R.bool.custom_drawer_navigation);
    }

    public static boolean isMainActivityFullScreen() {
        return boolRes(null, R.bool.custom_main_full_screen);
    }

    public static boolean isShowDetailInMainMsgTab() {
        return boolRes(null, R.bool.custom_show_detail_in_main_msg_tab);
    }

    public static boolean isShowMenuText() {
        return boolRes(null, R.bool.custom_show_menu_text);
    }

    public static boolean isNoFamilyUI() {
        return boolRes(null, R.bool.custom_no_family_ui);
    }

    public static boolean isPlayControlBlackBackground(Context context) {
        return boolRes(context, R.bool.custom_play_control_black_background);
    }

    public static boolean isPlayControlAtBottom(Context context) {
        return boolRes(context, R.bool.custom_play_control_at_bottom);
    }

    public static boolean isShowAboutUs(Context context) {
        return getShowAboutUs(context) != 0;
    }

    public static boolean isShowInstruction(Context context) {
        return boolRes(context, R.bool.custom_show_instruction);
    }

    public static boolean enableAlexaAccountLinking(Context context) {
        return boolRes(context, R.bool.custom_alexa_account_linking);
    }

    public static boolean enableSplashAd(Context context) {
        return boolRes(context, R.bool.custom_splash_ad);
    }

    public static int getCameraSettingDialogColumnCount() {
        return intRes(null, R.integer.custom_camera_setting_dialog_columns);
    }

    /** Tab icons (home, messages, me) when selected. */
    public static int[] mainMenuSelectIcon() {
        return new int[]{R.drawable.ic_main_tab_home_select, R.drawable.ic_main_tab_msg_select,
                R.drawable.ic_main_tab_mine_select};
    }

    /** Tab icons (home, messages, me) when not selected. */
    public static int[] mainMenuNormalIcon() {
        return new int[]{R.drawable.ic_main_tab_home_normal, R.drawable.ic_main_tab_msg_normal,
                R.drawable.ic_main_tab_mine_normal};
    }

    /** Tab icons when not selected, for the bar with the new search button. */
    public static int[] mainMenuNormalIcon2() {
        return new int[]{R.drawable.ic_main_tab_home_normal, R.drawable.ic_tab_search_new,
                R.drawable.ic_main_tab_mine_normal};
    }

    // ---- feature switches (1 on, 0 off) ----

    public static int getAddDeviceVoice(Context context) {
        return intRes(context, R.integer.custom_add_device_voice);
    }

    public static int getShowCloudStorageActivationCode(Context context) {
        return intRes(context, R.integer.custom_show_cloud_activation_code);
    }

    public static int getCloudStorageEnable(Context context) {
        return intRes(context, R.integer.custom_cloud_storage_enable);
    }

    public static int getWirelessBellEnable(Context context) {
        return intRes(context, R.integer.custom_wireless_bell_enable);
    }

    public static int getMechanicalBellEnable(Context context) {
        return intRes(context, R.integer.custom_mechanical_bell_enable);
    }

    public static int getTwelveHourEnable(Context context) {
        return intRes(context, R.integer.custom_twelve_hour_enable);
    }

    public static int getShowWriteOff(Context context) {
        return intRes(context, R.integer.custom_show_write_off);
    }

    public static int getShowFeedback(Context context) {
        return intRes(context, R.integer.custom_show_feedback);
    }

    public static int getShowDialogWithReceiveMsg(Context context) {
        return intRes(context, R.integer.custom_show_dialog_with_receive_msg);
    }

    public static int getShowBellCallRing(Context context) {
        return intRes(context, R.integer.custom_show_bell_call_ring);
    }

    public static int getShowAppUpdateDialog(Context context) {
        return intRes(context, R.integer.custom_show_app_update_dialog);
    }

    public static int getShowAppScore(Context context) {
        return intRes(context, R.integer.custom_show_app_score);
    }

    public static int getShowAboutUs(Context context) {
        return intRes(context, R.integer.custom_show_about_us);
    }

    public static int getSdCardManagerEnable(Context context) {
        return intRes(context, R.integer.custom_sd_card_manager_enable);
    }

    public static int getEchoShowEnable(Context context) {
        return intRes(context, R.integer.custom_echo_show_enable);
    }

    public static int getChromeCastEnable(Context context) {
        return intRes(context, R.integer.custom_chrome_cast_enable);
    }

    public static int getBuriedPointEnable(Context context) {
        return intRes(context, R.integer.custom_buried_point_enable);
    }

    // ---- branding ----

    public static String getCustomCompanyName(Context context) {
        return strRes(context, R.string.custom_company_name);
    }

    public static String getCustomWebsite(Context context) {
        return strRes(context, R.string.custom_website);
    }

    public static String getCustomEmail(Context context) {
        return strRes(context, R.string.custom_email);
    }

    public static String getCustomMobile(Context context) {
        return strRes(context, R.string.custom_mobile);
    }

    public static String getAboutUsDesc(Context context) {
        return strRes(context, R.string.custom_about_us_desc);
    }

    /** The FAQ page of this build, or null when the build has none. */
    public static String getCustomUrlFAQ(Context context) {
        String url = strRes(context, R.string.custom_url_faq);
        return url.isEmpty() ? null : url;
    }

    /** The user agreement page of this build, or null when the build has none. */
    public static String getCustomUrlProtocol(Context context) {
        String url = strRes(context, R.string.custom_url_protocol);
        return url.isEmpty() ? null : url;
    }

    /**
     * The help page of the given type; an empty answer means "use the server's help page".
     */
    public static String getHelpAndProblemFeedback(Context context, int type) {
        return strRes(context, R.string.custom_help_feedback_url);
    }

    /** The languages this build offers, as language codes. */
    public static String[] getSupportLanguage(Context context) {
        return (context != null ? context : app()).getResources().getStringArray(R.array.custom_support_language);
    }

    // ---- views ----

    /** Colours the status bar and pads the title bar below it. */
    public static void initStatusBar(Activity activity, View toolbarLayout) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Holiday theme: a coloured status bar with light icons, or back to the normal one. */
    public static void switchStatusBar(Activity activity, View toolbarLayout, boolean holiday) {
        if (!holiday) {
            initStatusBar(activity, toolbarLayout);
            if (toolbarLayout != null) {
                toolbarLayout.setBackgroundColor(Color.WHITE);
            }
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(activity.getResources().getColor(R.color.color_main));
        }
        window.getDecorView().setSystemUiVisibility(0);
        if (toolbarLayout != null) {
            toolbarLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_main));
        }
    }

    /** The page of play-control buttons (two rows) of the live view. */
    public static View getPreviewFeatureView(Context context, LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_preview_feature, null);
    }

    /** Sets the app settings screen's layout. */
    public static void setMineSettingView(Activity activity) {
        activity.setContentView(R.layout.activity_setting);
    }

    /** Inflates the layout of one device's alarm messages. */
    public static View setMsgDeviceView(Fragment fragment, LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_message_device, (ViewGroup) null);
    }
}
