/*
 * Holds the app's shared constants: lookup keys, format patterns for String.format, language and
 * country codes, server base addresses and small integer codes. Each field is declared in an
 * interface, so it is implicitly public, static and final. Each has a literal initializer, so it
 * is a compile-time constant that javac copies into every class that reads it. There are no
 * methods and no mutable state, so no call order applies. Changing a value only takes effect in
 * classes that are recompiled afterwards.
 */
package com.fenrofen.base.common;

public interface StringConstants {
    /**
     * Keys below are matched as exact, case-sensitive strings. A lookup made with the constant
     * reaches only entries stored under that same spelling, so editing a value leaves data saved
     * under the old string unreachable through the constant.
     */
    String APP_UPDATE_URL = "apk_url";
    String MSG_TYPE = "msgType";
    String SP_AUTO_SCENE_SORT_LIST = "auto_scene_sort_list";
    String SP_MANUAL_SCENE_SORT_LIST = "manual_scene_sort_list";
    String SLEEP_TIME = "sleep_time";
    String MOTION_DETECT = "motion_detect";
    String NOISE_TYPE = "noise_type";
    String VERSION = "version";
    String LOG_INVALID_TIME = "invalidtime";
    String LOG_INVALID_TYPE = "invalidtype";
    String LOG_LOGIN_TIME = "logintime";
    String TV_PX = "TV_PX";
    String TV_TAKE_PHOTOS = "TV_PX";
    String TV_SIZE = "TV_SIZE";
    /**
     * Five consecutive int codes from 1 to 5. Code that receives an int from outside can check
     * that it lies in 1..5 before treating it as one of these.
     */
    int RETRY_CONNECT_SET_1 = 1;
    int RETRY_CONNECT_SET_2 = 2;
    int RETRY_CONNECT_SET_3 = 3;
    int RETRY_CONNECT_SET_4 = 4;
    int RETRY_CONNECT_SET_5 = 5;
    /**
     * CONNECT_FIRST is 0 and CONNECT_RETRY is 1. CONNECT_RETRY has the same value as
     * RETRY_CONNECT_SET_1, so a plain int comparison cannot tell which of the two sets an
     * unlabeled value came from.
     */
    int CONNECT_FIRST = 0;
    int CONNECT_RETRY = 1;
    String DEV_TYPE_4G_TYPE = "devType4GType";
    String DEV_TYPE_RLY = "dev_type_rly";
    /**
     * Takes two %s arguments. For example, String.format with "a" and "b" yields
     * "/point/set/a/b/+". The trailing "+" is the MQTT single-level wildcard, so a subscription
     * with this filter matches any one extra topic level after the two filled segments. It does
     * not match deeper levels.
     */
    String MQTT_TOPIC_FORMAT = "/point/set/%s/%s/+";
    String SLEEP_TIME_INFO = "SleepTimeInfo";
    String SLEEP_TIME_INFO_LIST = "SleepTimeInfoList";
    String BELL_VOLUME = "bellVolume";
    String BELL_VOICE = "bellVoice";
    String CONNECT_SET = "bellVolume";
    String JINGLE_VOLUME = "jingle_volume";
    String SPEECH = "speed";
    String SPEAK_TIME = "speak_time";
    String CLOSE_PREVIEW = "closePreview";
    String MSG = "msg";
    String MSG_TIME = "msgTime";
    String DURATION = "duration";
    String SCREEN_SHOT = "screenshot";
    String SCAN_SET_CODE = "SCAN_SET_CODE";
    String EVT = "evt";
    String BACK_HOME = "back_home";
    String MOTION = "motion";
    String SCAN_CODE = "SCAN_CODE";
    String SCAN_CODE_RESULT = "SCAN_CODE_RESULT";
    String SCAN_CODE_UUID = "SCAN_CODE_UUID";
    /**
     * The value mixes cases ("SCAN_" then lowercase "has_pwd"). It differs from SAFE_PWD
     * ("has_pwd") only by its prefix, so the two keys address separate entries.
     */
    String SCAN_HAS_PWD = "SCAN_has_pwd";
    String SCAN_DEVICE_STATUS = "SCAN_DEVICE_STATUS";
    String HAS_CONNECTED = "hasConnected";
    String SLEEP = "sleep";
    String UPLOAD = "upload";
    String SEARCH_MODE = "search_mode";
    String DESIRED = "desired";
    String REPORTED = "reported";
    /**
     * Two-letter ISO 639-1 language codes, lowercase as that standard writes them.
     * ENGLISH_LANGUAGE, CHINESE_LANGUAGE and FRENCH_LANGUAGE further down use the same form.
     */
    String SPANISH_LANGUAGE = "es";
    String KOREAN_LANGUAGE = "ko";
    String JAPAN_LANGUAGE = "ja";
    String GERMAN_LANGUAGE = "de";
    String IOT_PROPERTY_INFO = "iotPropertyInfo";
    /**
     * Absolute base addresses, each given without a trailing slash. A path appended to one must
     * therefore begin with "/". API_SERVER, just below, is a key name and not an address.
     */
    String SERVER_API_USA = "https://apis-us-west.vendor.example";
    String SERVER_API_FENROFEN = "https://apis.vendor.example";
    String SERVER_API_HZ_PRE = "https://pre-apis.vendor.example";
    String SERVER_API_HZ_DEVELOPMENT = "http://develop.vendor.example";
    String SERVER_API_HK_PRE = "https://pre-apis.vendor.example";
    String SERVER_API_HZ = "https://apis-cn-hangzhou.vendor.example";
    String SERVER_API = "https://apis.vendor.example";
    String API_SERVER = "apiServer";
    /**
     * A compile-time true constant. javac may omit the body of any branch that can only run when
     * it is false. Flipping it reaches only those classes recompiled afterwards.
     */
    boolean IS_TEST = true;
    String SP_HOME_ID = "home_id";
    String CURRENT_FAMILY_ID = "current_family_id";
    String ROOM_ID = "room_id";
    String ROOM_MANAGER_SOURCE = "room_manager_source";
    String WIFI_NAME = "wifi_name";
    String WIFI_PWD = "wifi_pwd";
    String WIFI_NUM = "wifi_num";
    String IS_SIMPLIFY_LIST = "is_simplify_list";
    String WIFI_MODE = "wifi_mode";
    String AP_MODE = "ApMode";
    String CHINESE_LANGUAGE = "zh";
    String ENGLISH_LANGUAGE = "en";
    String FRENCH_LANGUAGE = "fr";
    String USER_ACCOUNT = "userAccount";
    String INTENT_EXTRA_KEY_SHARE_TYPE = "key_share_type";
    String FROM_MY_INFOMATION = "from_my_information";
    String ADD_DEVICE_RESET_STATUS = "ADD_DEVICE_RESET_STATUS";
    String INTENT_EXTRA_KEY_NOTIFY_MSG = "key_notify_msg";
    String INTENT_EXTRA_KEY_HOME_ID = "key_home_id";
    String INTENT_EXTRA_KEY_HOME_SHARE_DATA = "key_home_share_data";
    String IS_DELAY_INIT = "IS_DELAY_INIT";
    String WIFINAME = "WIFINAME";
    String WIFIPWD = "WIFIPWD";
    /**
     * Joins three %s arguments with colons. For example, "a", "b", "c" give "a:b:c". A field that
     * itself contains a colon cannot be told apart from the separators when the result is read
     * back by position.
     */
    String SAVE_ACCOUNT_FORMAT = "%s:%s:%s";
    /**
     * Single-character strings rather than chars, so they can be passed directly to String methods
     * that take a CharSequence or String.
     */
    String CHARACTER_COLON = ":";
    /**
     * String.split takes a regular expression, and "+" is a regex quantifier there. Passing this
     * constant to split unquoted throws PatternSyntaxException, so wrap it with Pattern.quote. The
     * ":" and ";" constants have no special meaning in a regex.
     */
    String CHARACTER_PLUS = "+";
    String CHARACTER_SEMICOLON = ";";
    String MORE_CHOOSE_ONE = "MORE_CHOOSE_ONE_CALLBACK";
    String MORE_CHOOSE_ONE_DP = "MORE_CHOOSE_ONE_DP";
    String MORE_CHOOSE_ONE_SEND_LIST = "MORE_CHOOSE_ONE_SEND_LIST";
    String MORE_CHOOSE_ONE_SEND_TITLE = "MORE_CHOOSE_ONE_SEND_TITLE";
    String MORE_CHOOSE_ONE_SEND_INTRO = "MORE_CHOOSE_ONE_SEND_INTRO";
    String MORE_CHOOSE_ONE_SEND_INTRO_BOTTOM = "MORE_CHOOSE_ONE_SEND_INTRO_BOTTOM";
    String VERIFICATION_CODE = "verificationCode";
    String SOUNDINFOS = "SOUNDINFOS";
    String MQTT_DATA = "mqttData";
    String ALARM_TYPE = "alarmtype";
    String TYPE = "type";
    String SIGN = "sign";
    String T = "t";
    String SMART_CONFIG = "smartConfig";
    String UPGRADE_PLAN = "upgrade_plan";
    String IOTHUB = "iothub";
    String ONLINE_HELP_URL = "onlineHelpUrl";
    String AUTO_BIND_SN_NUMS = "auto_bind_sn_nums";
    String MSG_INFO = "msgInfo";
    String CHIME_TYPE_ID = "chimeTypeID";
    String BELL_TYPE_ID = "bellTypeID";
    String IS_FROM_MESSAGE = "isFromMessage";
    String PUSH_MESSAGE = "push_message";
    String UPGRADE_INFO = "upgrade_info";
    String CHANNEL = "channel";
    String APP_STORE_CHANNEL = "APP_STORE_CHANNEL";
    String UUID = "uuid";
    String DISTRIBUTION_TYPE = "DistributionType";
    String IGNORE_SIM = "IGNORE_SIM";
    String SUPPORT_BT = "SUPPORT_BT";
    String DEVICE_SUPPORT_2_5HZ = "DEVICE_SUPPORT_2_5HZ";
    String BIND_SUCCESS = "bindSuccess";
    String CHOOSE_BLE_DEV_INFO = "choose_ble_dev_info";
    String IS_ADD_MODE = "isAddMode";
    String IS_CANCEL = "is_cancel";
    String SHARE_CONTACT_INFO = "ShareUserInfo";
    String DISTRIBUTION_ADD_TO_SERVER_LIST = "DistributionAddToServerList";
    String FQ = "fq";
    String FLD = "FALIDA";
    String FLDU = "FALIDAU";
    String USER_QR_CODE_KEY = "WYQRCodeAccount";
    String UPLOAD_STATUS = "uploadStatus";
    String NVR_INFO = "NVRInfo";
    String SOURCEAPP = "SOURCEAPP";
    String PARTNER_ID = "partnerId";
    String VOICE_STATUS_PREFERENCE = "videoType_Preference";
    String VIDEO_TYPE_PREFERENCE = "videoType_Preference";
    String VIDEO_TYPE_EXT = "extend";
    String SIM_TYPE = "SIM_TYPE";
    String SP_KEY_HAS_ALARM = "has_alarm";
    String FAMILY_ID = "family_id";
    String IS_ALARM_PLAN = "isAlarmPlan";
    String IS_LIGHTING_PLAN = "isLightingPlan";
    String IS_JINGLE_PLAN = "isJinglePlan";
    String IS_SOUND_LIGHT_ALARM_PLAN = "isSoundLightAlarmPlan";
    String EMAIL = "email";
    String CHANGE_EMAIL = "change_email";
    String SAFE_PWD = "has_pwd";
    String SP_KEY_DOOR_FIRST = "door_first";
    String SP_KEY_DOOR_EXSIT = "door_exsit";
    String BELL_INFO = "bellInfo";
    String CHIME_INFO = "chimeInfo";
    String FLAG_CHIME = "FLAG_CHIME";
    String SN_NUM = "snNum";
    String REGION_INFO = "regionInfo";
    String DEVICE_TYPE_ID = "deviceTypeID";
    String SERIES_TYPE_ID = "seriesTypeID";
    String ACTIVITY_TYPE = "activityType";
    String DEVICE_VERSION = "device_version";
    String REGION = "region";
    String MESSAGE = "message";
    String DEVICE_NAME = "deviceName";
    String SENSITIVITY = "sensitivity";
    String CONNECT_IPC_SUCCESS = "connect_ipc_success";
    String MODE = "mode";
    String ENABLE = "enable";
    String OFF = "off";
    String SSID = "ssid";
    String BSSID = "bssid";
    String FROM_PREVIEW = "fromPreview";
    String FLOATING_BACK = "floating_back";
    String TIME = "time";
    String TIME_STAMP = "timeStamp";
    String SHOW_OTHER = "show_other";
    String VERSION_IGNORE = "version_ignore";
    String VERSION_IGNORE_1 = "version_ignore_1";
    String DEVICE_PARAMS = "deviceParams";
    String DEVICE_CONTROLLER = "deviceController";
    String NVR = "NVR";
    String SETTING_INFO = "settingInfo";
    String COUNTRY_CODE = "countryCode";
    String PHONE_CODE = "phoneCode";
    String IS_BINDING_TY = "isBindingTY";
    String SP_MSG_ID = "msg_id";
    String POSITION = "position";
    String PIR_LEVEL = "PirLevel";
    String USER_INFO = "userInfo";
    String XIAOMI_APPID = "XIAOMI_APPID";
    String XIAOMI_APPKEY = "XIAOMI_APPKEY";
    String OPPO_KEY = "com.oppo.push.api_key";
    String OPPO_SECRET = "com.oppo.push.app_secret";
    String FRAGMENT_TYPE = "fragment_type";
    String TABLE_NAME_ACCOUNT_PWD = "ACCOUNT_PWD";
    String LOG_REMOTE_LOGIN_URL = "url";
    String TEST_CASE_INTERVAL = "test_case_interval";
    String TEST_CASE_TIMES = "test_case_times";
    String TEST_CASE_TYPE = "test_case_type";
    String TEST_CASE_ENTITY = "test_case_entity";
    /**
     * Display or matching labels for the two Wi-Fi bands. Any text comparison against them must
     * use exactly "2.4G" and "5G", including case and the dot.
     */
    String WLAN_2G = "2.4G";
    String WLAN_5G = "5G";
    /**
     * Each takes one %s, normally an already formatted amount. For example, "9.99" gives "$9.99"
     * with the US pattern, or the fullwidth yuan sign followed by 9.99 with the RMB pattern.
     * PRICE_FORMAT passes the amount through with no symbol.
     */
    String PRICE_US_FORMAT = "$%s";
    String PRICE_RMB_FORMAT = "￥%s";
    String PRICE_FORMAT = "%s";
    /**
     * Uppercase ISO 3166-1 alpha-2 country code. US, near the end, follows the same form.
     * Comparisons with equals are case-sensitive, so "cn" does not match.
     */
    String COUNTRY_CODE_CHINA = "CN";
    /**
     * Concatenates two %s arguments with no separator. For example, "US" and "1" give "US1", and
     * the split point cannot be recovered from the result alone.
     */
    String REGION_FORMAT = "%s%s";
    /**
     * Takes three ints: year padded to four digits, then month and day padded to two. For example,
     * 1, 2 and 3 give "00010203". Padding sets only a minimum width, so a month of 123 prints all
     * three digits and breaks the fixed eight-character length.
     */
    String YEAR_MONTH_DAY = "%04d%02d%02d";
    /**
     * Takes hours, minutes and seconds as ints, each padded to at least two digits. For example,
     * 9, 5 and 30 give "09:05:30". Values of 100 or more print in full, and a negative value
     * prints its sign, such as "-5".
     */
    String TIME_FORMAT = "%02d:%02d:%02d";
    String URL_LIST = "urlList";
    String TOKEN = "token";
    String CHANNEL_ID_UPDATE = "11111";
    String VIDEO_PATH = "videoPath";
    String ACCOUNT = "account";
    String PASSWORD = "password";
    String WIFI_DESC = "wifidesc";
    String DEVICE_ID = "deviceID";
    String DEVICE_UUID = "deviceUUID";
    String DEVICE_LIST = "device_list";
    String REGION_MAP = "region_map";
    String DEVICE_LIST_ORDER = "device_list_order";
    String SETTING_DAY_NIGHT_INFO = "settingDayNightInfo";
    String SETTING_PIR_INFO = "settingPirInfo";
    String SETTING_MOTION_INFO = "settingMotionInfo";
    String SETTING_SOUND_INFO = "settingSoundInfo";
    String NICKNAME = "nickname";
    String SETTING_ITEM_INFO = "settingItemInfo";
    String CAMERAS = "cameras";
    String CAMERA_INFO = "cameraInfo";
    String ADVINFOS = "advInfos";
    String ACCOUNT_PREFERENCES = "pps_account";
    String COMMON_PREFERENCES = "com_preference";
    String SP_NAME_COMMON = "sp_common";
    String SP_VOICE_BELL_FLOATING = "voice_bell_floating";
    String SP_SHOW_HOME_GUIDE = "show_home_guide";
    String SP_BURIED_POINT_CONFIG = "buried_point_config";
    String SP_SHOW_MINE_GUIDE = "show_mine_guide";
    String SP_SHOW_MSG_GUIDE = "show_msg_guide";
    String SP_SHOW_DOORBELL_SCREEN_LOCK_GUIDE = "show_doorbell_screen_lock_guide";
    String SP_TEMP_TYPE = "temp_type";
    String SP_HAVE_BELL = "have_bell";
    String SP_FIRST_ENTER_GUIDE = "first_enter_guide";
    String SP_OPEN_NOTIFICATION = "open_notification";
    String SP_OPEN_NOTIFICATION_OPPO = "open_notification_oppo";
    String SP_OPEN_RATE = "open_rate";
    String SP_OPEN_CALL_RING = "open_call_ring";
    String SP_OPEN_12_HOUR_FORMAT = "open_12_hour_format";
    String SP_OPEN_PROMOTION = "sp_open_promotion";
    String PROMOTION_CHECK = "promotion_check";
    String SP_KEY_REMEMBER_PWD = "remember_password";
    String SP_KEY_LOGIN_PWD = "login_password";
    String SP_KEY_LOGIN_TYPE = "login_type";
    String SP_KEY_PHONE_CODE = "phone_code";
    String SP_KEY_AGREE_POLICY = "agree_policy";
    String SP_KEY_ALERT_SCROE_WINDOW = "score_window";
    String SP_KEY_POP_MSG = "pop_msg";
    String SP_KEY_FIRST_PREVIEW = "first_preview";
    String SP_KEY_FIRST_ENTER_CHARM = "firstEnterCharm";
    String TRAFFIC = "TRAFFIC";
    String SP_OPEN_FINGERPRINT_LOCK = "open_fingerprint_lock";
    String SP_OPEN_PREVIEW_GUIDE = "open_preview_guide";
    String SP_OPEN_PREVIEW_GUIDE_SLIDING = "open_preview_guide_sliding";
    String SP_FIRST_SHOW_SETUP_HINT = "first_show_setup_hint";
    String SP_SHOW_SETUP_HINT = "show_setup_hint";
    String SP_OPEN_MULTI_VIEW_GUIDE = "open_multi_view_guide";
    String SCAN_RESULT = "ScanResult";
    String SP_PLAY_SOUND = "com_preference";
    String SP_PLAY_SOUND_ISPLAY = "isPlay";
    String SP_CLOUD_PROMOTION_DIALOG_SHOWED = "sp_cloud_promotion_dialog_showed";
    String SP_CLOUD_FREE_DIALOG_SHOWED = "sp_cloud_free_dialog_showed";
    String SP_CLOUD_AD_CARD_SHOWED = "sp_cloud_ad_card_showed";
    String SP_SHOW_CLOUD_PROMOTION_DIALOG = "sp_show_cloud_promotion_dialog";
    String SP_SHOW_CLOUD_FREE_DIALOG = "sp_show_cloud_free_dialog";
    String SP_SHOW_CLOUD_AD_CARD = "sp_show_cloud_ad_card";
    String SP_CLOUD_PROMOTION_CARD_SHOWED = "SP_CLOUD_PROMOTION_CARD_SHOWED";
    String SP_SHOW_CLOUD_PROMOTION_CARD = "sp_show_cloud_promotion_card";
    /**
     * Three status codes: 0, 1 and 2. An int field that is never assigned starts at 0 in Java,
     * which already equals CLOUD_PROMOTION_STATUS_DEFAULT without explicit initialization.
     */
    int CLOUD_PROMOTION_STATUS_DEFAULT = 0;
    int CLOUD_PROMOTION_STATUS_SHOW = 1;
    int CLOUD_PROMOTION_STATUS_DISMISS = 2;
    String SP_KEY_PREVIEW_COUNT = "preview_count";
    String SP_KEY_HARD_DECODING = "hard_decoding";
    String SP_KEY_CUSTOM_UI_ENABLE = "custom_ui_enable";
    String SP_KEY_CUSTOM_UI_TYPE = "custom_ui_type";
    String SP_KEY_KEEP_ALIVE = "keep_alive";
    String SP_KEY_BASE_URL = "base_url";
    String SP_KEY_COUNTRY_CODE = "country_code";
    String SP_KEY_WINDOW_SCALE = "window_scale";
    String SP_KEY_WINDOW_PREVIEW = "window_preview";
    /**
     * Includes the ".db" extension, so it is a complete file name. Changing it makes a fresh,
     * empty database under the new name, while data in the file under the old name stays where it
     * was.
     */
    String DB_NAME_LOGIN_INFO = "login_info.db";
    String DEV_TYPE_PLUG_TYPE = "DEV_TYPE_PLUG_TYPE";
    String DEV_TYPE_ID = "devTypeID";
    String DEV_ADD_ERROR_MSG = "DEV_ADD_ERROR_MSG";
    String US = "US";
    String DATA = "data";
    /**
     * A plain JSON-style field name, lowercase and plural, distinct from REGION ("region") and
     * REGION_INFO ("regionInfo"). Each of the three is a separate key.
     */
    String REGIONS = "regions";
}
