/*
 * Build-time switches and settings kept as interface constants: mostly int flags set to 0 or 1,
 * plus some strings and numeric settings. Every field is implicitly public, static and final. The
 * primitives and string literals are compile-time constants copied into the classes that read
 * them, so changing a value needs a rebuild of those classes.
 */
package com.fenrofen.base.common;

public interface CommonFunction {

    String FUC_ABOUT_EMAIL = "info@vendor.example";
    String FUC_ABOUT_PHONE = "BE(+32)00000000n" +
            "FR(+33)000000000n" +
            "ES(+34)000000000n" +
            "PT(+351)000000000";
    String FUC_ABOUT_WEBSITE = "www.vendor.example";

    //ShowTool
    int FUC_ABOUT_US = 1;


    String FUC_BUGLY_KEY="YOUR_BUGLY_APP_ID";
    int FUC_BUGLY_ENABLE=1;
    //Country
    String FUC_COUNTRY_CODE = "DE";
    String FUC_PHONE_CODE = "49";

    int FUC_SHOW_DINGDONG_PAIR=1;

    //会员登陆
    int FUC_LOGIN_FACEBOOK = 0;
    int FUC_LOGIN_WECHART = 0;
    int FUC_LOGIN_TYPE = 2;

    int FUC_CLOUD = 0;
    int CLOUD_TYPE = 1;

    //google pay
    int FUC_GOOGLE_PAY = 1;
    int FUC_GOOGLE_PAY_SHOW = 0;

    //UI
    int FUC_TYPE_MAIN_TOOLBAR = 0;
    int FUC_TYPE_LAYOUT_MAIN = 0;
    int FUC_TYPE_LAYOUT_PREVIEW = 0;
    int FUC_TYPE_LAYOUT_ADD = 0;
    int FUC_PREVIEW_FRAME = 0;
    int FUC_CUSTOM_UI_TYPE = 2;

    int FUC_HIDE_ROOM = 0;

    //Online Help
    int FUC_SHOW_ONLINE_HELP = 1;

    //Device Setting Tool Bar
    int FUC_SHOW_BOTTOM_TEXT = 0;
    int FUC_SHOW_MAIN_DEVICE_ICON = 1;

    //Module
    int FUC_SHOW_CHANGE_LANGUAGE = 0;
    int FUC_SHOW_HELP = 0;
    int FUC_SOUND_ALARM = 1;
    int FUC_SHOW_GUIDE = 0;
    int FUC_SHOW_SHARE_DEVICE_VIDEO = 1;
    int FUC_PHONE_REGISTER = 0;
    int FUC_PREVIEW_BOTTOM_BLACK = 0;
    int FUC_NETWORK_TEST = 0;
    int FUC_CREDIT_CARD_SHOW = 1;
    int FUC_MOTION_ALARM = 0;

    int FUC_ADD_DEVICE_VOICE = 1;

    int FUC_IS_SET_STATUS_COLOR = 0;

    int FUC_PUSH_XIAOMI_ENABLE = 0;
    String FUC_XIAOMI_APPKEY = "";
    String FUC_XIAOMI_APPID = "";

    int FUC_PUSH_HUAWEI_ENABLE = 0;

    int FUC_PUSH_VIVO_ENABLE = 0;
    int FUC_PUSH_OPPO_ENABLE = 0;
    int FUC_JPUSH_ONLY =  0;

    int SUPPORT_MAX_ANNOUNCEMENT_VERSION = 1;

    int FUC_DEBUG_MODE = 0;


      /**
       * All three server fields hold the same base URL, so each one can be pointed elsewhere
       * without touching the others.
       */
      String FUC_SERVER_LOG = "https://api.cloud.example";
    String FUC_SERVER_API = "https://api.cloud.example";
    String FUC_SERVER_DEVICE_API = "https://api.cloud.example";

    String TAB_SEARCH = "";


    //Network Setting
    int FUC_MANUAL_ADD = 0;
    int FUC_QR_WITH_SMART_WIFI = 0;
    int FUC_SLEEP_WIFI = 1;


    //测试云服务地址
    int FUC_IS_SET_NEW_URL =0;

    int FUC_CLOUD_ACTIVATION_CODE=0;

    String FUC_POLICY_URL = "";

    int FUC_OPEN_PRIVACY_POLICY=0;
    int FUC_UPLOAD_LOG = 0;


    int FUC_MECHANICAL_BELL=1;

    int FUC_OPEN_LOG_OFF = 1;
    int FUC_ECHO_SHOW = 1;
    int FUC_CHROME_CAST = 1;


    int ENABLE_URL_TRANSFER = 0;
    int ENABLE_MSG_TO_VIDEO = 0;
    int SOURCEAPP = 30;


    /**
     * Each of the three channel ids is a different string, which keeps the three channels
     * separate.
     */
    String CHANNEL_BELL_CALL_ID = "107117";
    String CHANNEL_ALARM_MESSAGE_ID = "107118";
    String CHANNEL_USER_INFORMATION_ID = "107119";

    /**
     * This is separate from Constant.currentFirmwareVersion, which is 13; a caller gets the value
     * of whichever class it names.
     */
    int currentFirmwareVersion = 4;


    int SHOW_HOME_CUSTOMER =  0;
    int SHOW_CONFIG_ADD_DEVICE=0;
    int SHOW_CHIME_PAIR_VIDEO = 0;

    //apn
    int SHOW_APN_VIDEO = 0;

    int showAdvancedSetting = 1;
    int showSelectDevice = 1;

    //suitable parameter

    int suitableTMax = 26;
    /**
     * Each min must stay at or below its max: the T pair spans 20 to 26 and the RH pair spans 30
     * to 70.
     */
    int suitableTMin = 20;
    int suitableRHMax = 70;
    int suitableRHMin = 30;
}
