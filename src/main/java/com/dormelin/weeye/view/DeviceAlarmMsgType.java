/*
 * Integer codes for the kinds of alarm messages a device can report, covering motion and person
 * detection, sound events, smart detection, storage card removal and temperature or humidity
 * alerts.
 */
package com.dormelin.weeye.view;

/**
 * The codes are not contiguous: 4, 5, 13, 15 and 16 have no constant. TYPE_SOUND and
 * TYPE_HIGH_TEMP both equal 22, so a code of 22 matches both constants.
 */
public class DeviceAlarmMsgType {
    /**
     * 人体红外
     */
    public static final int TYPE_PIR = 1;
    /**
     * 移动侦测
     */
    public static final int TYPE_MOVE = 2;
    /**
     * 来访通知
     */
    public static final int TYPE_VISIT = 3;
    /**
     * 尖叫声
     */
    public static final int TYPE_NOISE = 6;
    /**
     * 异常哭声
     */
    public static final int TYPE_CRY = 7;
    /**
     * 人脸检测
     */
    public static final int TYPE_FACE = 8;
    /**
     * 呼救声
     */
    public static final int TYPE_CALL = 9;
    /**
     * 打破声
     */
    public static final int TYPE_TEAR = 10;
    /**
     * 人形检测
     */
    public static final int TYPE_HUMAN = 11;
    /**
     * 人脸识别
     */
    public static final int TYPE_DET_FACE = 12;

    /**
     * 宠物叫声
     */
    public static final int TYPE_PET_BARK = 14;

    /**
     * 检测到猫
     */
    public static final int TYPE_SMART_CAT = 17;
    /**
     * 检测到宠物
     */
    public static final int TYPE_SMART_PET = 18;
    /**
     * 检测到包裹
     */
    public static final int TYPE_SMART_PACKAGE = 19;
    /**
     * 检测到人形
     */
    public static final int TYPE_SMART_PERSON = 20;
    /**
     * SD卡拔出
     */
    public static final int TYPE_SD_CARD_REMOVE = 21;

    /**
     * 声音监测
     */
    public static final int TYPE_SOUND = 22;
    /**
     * 高温报警
     */
    public static final int TYPE_HIGH_TEMP = 22;
    /**
     * 低温报警
     */
    public static final int TYPE_LOW_TEMP = 23;
    /**
     * 空气干燥
     */
    public static final int TYPE_AIR_DRY = 24;
    /**
     * 空气潮湿
     */
    public static final int TYPE_AIR_HUMID = 25;

}
