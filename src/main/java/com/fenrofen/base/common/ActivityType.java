/*
 * Int codes that name the app's screens and flows, from 0 up to 97. The values are picked by hand,
 * and several are given to two or three names, so a code alone does not always tell which screen
 * it came from. They are compile-time constants, so a changed value reaches other classes only
 * after those classes are rebuilt.
 */
package com.fenrofen.base.common;

public class ActivityType {
    /**
     * The values start at 0 and rise by one up to 58; 54 is the only value in that run that
     * appears twice.
     */
    public static final int ACTIVITY_REGISTER = 0;
    public static final int ACTIVITY_FRAMERATE = 1;
    public static final int ACTIVITY_MIRROR = 2;
    public static final int ACTIVITY_MOTION = 3;
    public static final int ACTIVITY_FORMATSD = 4;
    public static final int ACTIVITY_SHAREDEVICE = 5;
    public static final int ACTIVITY_MESSAGESYS = 6;
    public static final int ACTIVITY_MESSAGEDEVICE = 7;
    public static final int ACTIVITY_CAMERSSETINT = 8;
    public static final int ACTIVITY_WIFILIST = 9;
    public static final int ACTIVITY_SIGPLAY = 10;
    public static final int ACTIVITY_PWD = 11;
    public static final int ACTIVITY_TIMEZONR = 12;
    public static final int ACTIVITY_UPDATEDEVICE = 13;
    public static final int ACTIVITY_APSETTING = 14;
    public static final int ACTIVITY_USERACCOUNT = 15;
    public static final int ACTIVITY_EDITNICKNAME = 16;
    public static final int ACTIVITY_ADDMETHOD = 17;
    public static final int ACTIVITY_SCAN = 18;
    public static final int ACTIVITY_NVR_ADDMEDTHOD = 19;
    public static final int ACTIVITY_NVR_SETTING = 20;
    public static final int ACTIVITY_FORMATNVRSD = 21;
    public static final int ACTIVITY_CHANGE_ICON = 22;
    public static final int ACTIVITY_WELCOM = 23;
    public static final int ACTIVITY_ADV = 24;
    public static final int ACTIVITY_NVRSETTING = 25;
    public static final int ACTIVITY_ADD_NVR_CAMERA = 26;
    public static final int ACTIVITY_REMOVE_CAMERA = 27;
    public static final int ACTIVITY_SETSLEEPTIME = 28;
    public static final int ACTIVITY_HOMESETTING = 29;
    public static final int ACTIVITY_HOMEMODE = 30;
    public static final int ACTIVITY_NVRWIFI = 31;
    public static final int ACTICITY_LOCARION = 32;
    public static final int ACTIVITY_SLEEPMODE = 33;
    public static final int ACTIVITY_HPMODEMETHMODOMEMODE = 34;
    public static final int ACTIVITY_SEARCHCANERARESLUT = 35;
    public static final int ACTIVITY_QR_CODE = 36;
    public static final int ACTIVITY_APMODE = 37;
    public static final int ACTIVITY_ROISETTING = 38;
    public static final int ACTIVITY_FORCEUPDATEDEVICE = 39;
    public static final int ACTIVITY_ClOUD_PAY = 40;
    public static final int ACTIVITY_CLOUID = 41;
    public static final int ACTIVITY_DECIBEL = 42;
    public static final int ACTIVITY_FRIEND = 43;
    public static final int ACTIVITY_PIR = 44;
    public static final int ACTIVITY_WORD = 45;
    public static final int ACTIVITY_BELL_VOLUME = 46;
    public static final int ACTIVITY_BELL_POWER = 47;
    public static final int ACTIVITY_CHARM_SETTING = 48;
    public static final int ACTIVITY_BELL_LOCK = 49;
    public static final int ACTIVITY_BELL_SETTING = 50;
    public static final int ACTIVITY_BEG_PERMISSION = 51;
    public static final int ACTIVITY_REGION = 52;
    public static final int DISTRBUTION_ACTIVITY = 53;
    public static final int ACTIIVTY_ADD4GDEV = 54;
    /**
     * Has the same value, 54, as ACTIIVTY_ADD4GDEV. Java rejects a switch that lists both as case
     * labels, and any comparison against one of them also matches the other.
     */
    public static final int ACTIVITY_DAY_NIGHT = 54;
    public static final int ACTIIVTY_QR_HELP = 55;
    public static final int ACTIVITY_MESSAGE_SETTING = 56;
    public static final int ACTIVITY_SCAN_OPERATION = 57;
    /**
     * After 58 the numbering no longer rises strictly down the file; 61 and 63 to 66 come back
     * again further down.
     */
    public static final int ACTIVITY_ADD_SERIES_TYPE = 58;
    //上电快速配网成功弹框
    public static final int ACTIVITY_POWER_ON = 59;
    //设备重置流程
    public static final int ACTIVITY_RESET_DEVICE = 60;
    //照明灯添加
    public static final int ACTIVITY_CONFIG_WIFI = 61;
    //照明灯排程设置
    public static final int ACTIVITY_LIGHT_SCHEDULE = 61;
    /**
     * 62 is also used by ACTIVITY_SELECT_VISUAL_BELL at the end of the class, just as 61 above is
     * used by both ACTIVITY_CONFIG_WIFI and ACTIVITY_LIGHT_SCHEDULE.
     */
    public static final int ACTIVITY_LIGHT_MOTION = 62;
    //照明灯更多设置
    public static final int ACTIVITY_FLIGHT_LIGHT = 63;
    /**
     * 66 is also ACTIVITY_DISTRIBUTION and Activity_BASIC_FEATURE. In the run below, 63, 64 and 65
     * each repeat a value held by another name: ACTIVITY_FLIGHT_LIGHT, Activity_INPUT_ACTIVITY and
     * Activity_DETECTION_ALARM.
     */
    public static final int ACTIVITY_LIGHT_DISTRIBUTION = 66;
    //门铃判断准备安装第一步
    public static final int ACTIVITY_PREP_INSTALL_BELL = 63;
    // 门铃引导安装第二步
    public static final int ACTIVITY_GUIDE_INSTALL_BELL = 64;
    //门铃安装完成第三步
    public static final int ACTIVITY_DONE_INSTALL_BELL = 65;
    //门铃分配
    public static final int ACTIVITY_DISTRIBUTION = 66;
    //SD分配帐号
    public static final int ACTIVITY_DEVICE_SHARE_TYPE = 69;
    //扫描二维码
    public static final int ACTIVITY_SCAN_QR_CODE = 70;
    //输入分享帐号
    public static final int ACTIVITY_INPUT_SHARE_ACCOUNT = 71;
    /**
     * From 69 through 97, each value belongs to one name only.
     */
    public static final int ACTIVITY_SLEEP_TIME_LIST = 72;
    public static final int ACTIVITY_CONTACT_SEARCH_RESULT = 73;
    public static final int ACTIVITY_CHIME_DEVICE_HEALTH = 74;
    public static final int ACTIVITY_CHIME_DEVICE_LIST = 75;
    public static final int ACTIVITY_CHIME_NETWORK = 76;

    public static final int ACTIVITY_CHIME_SNOOZE = 77;

    public static final int ACTIVITY_CHIME_MODIFY_NICKNAME = 78;
    //呼叫方案
    public static final int ACTIVITY_CHIME_PLAN = 79;
    //语音提示与铃声设置
    public static final int ACTIVITY_CHIME_AUDIO_SETTINGS = 80;
    //SD管理
    public static final int ACTIVITY_CHIME_SD_MANAGE = 81;
    //门铃更新检测
    public static final int ACTIVITY_CHIME_FIRMWARE = 82;
    //门铃存储设备信息
    public static final int ACTIVITY_CHIME_SD_MANAGE_BASEINFO = 83;
    //门铃存储设备录像计划
    public static final int ACTIVITY_CHIME_SD_MANAGE_RECORD = 84;

    //门铃存储设备格式化
    public static final int ACTIVITY_CHIME_SD_MANAGE_FORMAT = 85;
    //语音通话
    public static final int ACTIVITY_VOICE_BELL_CALL = 86;
    //通话设置
    public static final int ACTIVITY_VOICE_BELL_SETTING = 87;

    /**
     * Five generic codes, 88 to 92, numbered in the same order as their suffixes.
     */
    public static final int ACTIVITY_COMMON_1 = 88;
    public static final int ACTIVITY_COMMON_2 = 89;
    public static final int ACTIVITY_COMMON_3 = 90;
    public static final int ACTIVITY_COMMON_4 = 91;
    public static final int ACTIVITY_COMMON_5 = 92;
    public static final int ACTIVITY_WIRED_OPERATION = 93;
    public static final int ACTIVITY_BT_SEARCH_DEVICE = 94;
    public static final int ACTIVITY_TAKE_PHOTOS_PX = 95;
    public static final int ACTIVITY_TAKE_PHOTOS_SIZE = 96;

    /**
     * 97 is the highest value in the class, so 98 is the first code not yet taken.
     */
    public static final int ACTIVITY_WEBVIEW_FILE_CHOOSER = 97;

    /**
     * These reuse 64, 65, 66 and 62 from the bell and light codes above; only 67 and 68 are held
     * by no other name.
     */
    public static final int Activity_INPUT_ACTIVITY = 64;
    public static final int Activity_DETECTION_ALARM = 65;
    public static final int Activity_BASIC_FEATURE = 66;
    public static final int Activity_ONVIF = 67;
    public static final int ACTIVITY_MY_INFORMATION = 68;
    public static final int ACTIVITY_SELECT_VISUAL_BELL = 62;
}
