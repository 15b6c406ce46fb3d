/*
 * Callbacks that the play-control views call when tapped. Methods with default empty bodies let an
 * implementer handle only the features it shows, while the abstract ones must always be
 * implemented. The views shown call setLightSwitchOn, setLightSwitchOff, setFlightSwitch,
 * setOpenDoor, setOpenDoorLock, startPetCall and startPetFeedSet, each after checking that the
 * implementation is not null.
 */
package com.fenrofen.base.view.widget.playcontrolview;

public interface PlayControlImp {

    //全屏切换
    default void onChangeScreen(){}

    //多功能
    void updateControlView();

    //云录播放控制
    default void playSpeed(){}
    default void playBack(){}
    //切换云版本
    default void onSwitchCloudVersionClick(){}


    void onPictureVideoViewClick();

    //开启音乐播放
    void startMusicPlay();

    //开启声光报警
    void startSiren();
    //关闭声光报警
    void  onCloseSirenClick();
    //设置夜视彩色开关
    void setNightColorSwitchView();
    //设置巡航
    default void setPatrol(){};


    //温湿度
    void showHumitureView();
    default void showLightBrightnessView(){}
    //点击月历
    void showCalendarView();
    //点击事件列表
    void showAlarmEventList();
    //点击环绕
    void showPtzControlView();
    //录制视频
    void startRecordVideo();
    //截屏
    void startScreenshot();
    //停止录制视频
    void stopRecordVideo();
    //设置麦克风
    void setMicrophoneEnable (int enable);
    //语音识别技术
    void startVoiceChanger();
    void stopVoiceChanger();
    void stopVoiceTalk();
    void startRecordVoice();
    void stopRecordVoice();

    //声动对讲
     default void updatePopVoiceView(boolean isOpeen,boolean isManual){}
     void startOneWayIntercom();
     void stopOneWayIntercom();
     boolean startTwoWayIntercom();

     void stopTwoWayIntercom();

     // PIR
     void  pirSetClick();
     //PIR 开关
     void sendPirAlarmData(boolean open);
    default void setTwoWayIntercomDialog(){}

    // 闪光灯
    boolean setFlightSwitch(boolean on);

    void startLightSchedule();

    default void splitSwitch(){}

    default void showDownload(){}

    //关闭摄像头
    void closeCamera(boolean s);

    //开启门锁
    default  void setOpenDoor(boolean open){}

    //远程开关门
    default void setOpenDoorLock(boolean open){}

    //开启台灯
    default void setLightSwitchOn(boolean on){}
    /**
     * LightSwitchProtocolView calls this with false when its right button is tapped.
     */
    default void setLightSwitchOff(boolean on){}

    //原程继电器控制
    default void setRelayOn(){}

    // 拍猫叫
    default  void startPetCall(){};
    // 宠物投喂
    default void showPetFoodControlView(){}
    // 宠物喂食设置
    default  void startPetFeedSet(){};
    // 设置声光灯报警开关
    void setSoundLightAlarmSwitch(boolean open);
    // 设置移动侦测报警开关
    void setMotionAlarm(boolean open);
    /** 设置RGB灯开关 **/
    void setRgbLightSwitch(boolean open);
    default void setVoiceSwitch(){}
    default void onDeleteCloudVideoClick(){}

    default void showDeleteSdRecord(){}
    //门铃
    void sendChimeReminderData(boolean pir);

    //PET BARK
    default void sendPetBarkAlarmData(boolean pir){}

    void sendTamperAlarmData(boolean pir);

    default  void onFastForwardClick(){}

}
