/*
 * Snapshot of one camera's reported settings and state, kept as a flat serializable bean with
 * three static nested holders for channel lists, their capabilities and a brightness value. Most
 * fields pair with a plain getter and setter that store and return the value unchanged, with no
 * range check, conversion or link to any other field. A few values are read-only to callers, and
 * flightParams is reached as a public field. Unset ints read 0, booleans false, and strings, lists
 * and nested objects null, so a value absent from a payload looks the same as an explicit zero.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceParams implements Serializable {
    private String snNum;
    private String tp;
    private String deviceName;
    /**
     * Kept as strings, so a value such as "0123" keeps its leading zero, which a numeric type
     * would drop to 123.
     */
    private String deviceIccid;
    private String deviceImei;
    private String deviceWifiInfo;
    private String firmwareCode;
    /**
     * firmwareCode and firmwareVersion are separate strings; setting one never updates the other.
     */
    private String firmwareVersion;
    /**
     * Address strings are stored as given, with no format check on ip or mac.
     */
    private String ip;
    private String mac;
    /**
     * Held as text, separate from the boolean monitorTimeSwitch; setting one never changes the
     * other.
     */
    private String monitorTime;
    /**
     * This field and the structured settings after it, up to smartDetDeploymentTime, are raw
     * strings. Nothing in this class parses or validates them, so every reader does its own
     * parsing and must handle null.
     */
    private String petFeedPlanList;
    private String petSoundSetting;
    /**
     * Stored as raw text; nothing here converts it to a java.util.TimeZone or checks its form.
     */
    private String timeZone;
    private String wifiName;
    /**
     * polygonRoi and smartPolygonRoi are independent strings, so updating one leaves the other as
     * it was.
     */
    private String polygonRoi;
    private String smartPolygonRoi;
    private String smartDetDeploymentTime;
    private int alarmFrequency;
    /**
     * From here on most settings are ints. Java will not accept an int as a condition, so code
     * reading a flag such as this one compares it with a specific value instead of writing if
     * (getAllAlarmsEnable()).
     */
    private int allAlarmsEnable;
    /**
     * No range is enforced: the setter accepts any int, so 130 is stored and returned as 130, and
     * code that draws a percentage must bound it itself.
     */
    private int batteryPercent;
    private int chargeStatus;
    private int dayNightMode;
    private int faceRecognitionEnable;
    private int fullColorMode;
    private int h265Enable;
    private int humanFrameEnable;
    private int humanTrackEnable;
    /**
     * The limits are separate fields with no check between them. setHumidityMin(80) after
     * setHumidityMax(40) leaves min above max.
     */
    private int humidityMax;
    private int humidityMin;
    private int huntingDoublePir;
    private int huntingRecordDuration;
    private int imageQuantity;
    private int infraredLight;
    /**
     * An int despite the is prefix, so its accessors are getIsVideoSetPwd and setIsVideoSetPwd. A
     * bean-property reader therefore sees the name isVideoSetPwd, not videoSetPwd.
     */
    private int isVideoSetPwd;
    private int language;
    private int ledEnable;
    private int lightSoundSelectSong;
    private int microphone;
    private int mirrorEnable;
    private int netMode;
    private int osdStyle;
    private int petTrowSound;
    private int powerType;
    /**
     * The underscore name carries into getRec_audio_en and setRec_audio_en, so the bean property
     * is rec_audio_en. Renaming the field or its accessors changes the key that a name-based
     * mapper uses.
     */
    private int rec_audio_en;
    private int recordResolution;
    private int remoteAwakeAvailable;
    private int sdRecordDuration;
    private int sdRecordType;
    private int shotNum;
    private int shotResolution;
    private int shotType;
    private int sleepMode;
    private int soundLightEnable;
    /**
     * Has no setter, like soundLightPlanEnable below, so callers can only read these two. They can
     * be filled only through direct field access, such as reflection or deserialization.
     */
    private String soundLightPlan;
    private int soundLightPlanEnable;
    /**
     * Separate from the boolean soundSwitch; the class keeps no link between the two.
     */
    private int soundSwitchData;
    private int speakVolume;
    private int speaker;
    private int tempHumidityAlarmEnable;
    /**
     * An int, so only whole units can be held. temperatureMin and temperatureMax below are not
     * checked against it or against each other.
     */
    private int temperature;
    private int temperatureMax;
    private int temperatureMin;
    /**
     * Separate from the boolean timingShotSwitch, and each has its own setter.
     */
    private int timingShot;
    private int turnOffWifiDuration;
    private int videoQuantity;
    /**
     * Any int is accepted and returned as is; no scale or bounds are applied here.
     */
    private int wifiStrength;
    private int wirelessChimeEnable;
    private int uploadVideo;
    private int plugLowPowerMode;
    /**
     * The underscore is kept in getSupport_version and setSupport_version, so the bean property
     * name is support_version.
     */
    private int support_version;
    private int petDogAlarm;
    /**
     * Read-only to callers, as is removeProtectAlert: both have getters but no setters.
     */
    private int cryDetection;
    private int removeProtectAlert;
    /**
     * pirDetEnable and motionDetEnable are independent ints, so setting one leaves the other
     * unchanged.
     */
    private int pirDetEnable;
    private int motionDetEnable;
    private int antiJamming;
    /**
     * The smartDet flags are independent fields. Nothing here clears the per-object flags when
     * smartDetEnable changes, or the reverse.
     */
    private int smartDetEnable;
    private int smartDetPersonEnable;
    private int smartDetPetEnable;
    private int smartDetCarEnable;
    private int smartDetPackageEnable;
    private int smartDetFrameEnable;
    private int smartDetSensitivity;
    /**
     * Boolean switches default to false when not set, so an unset switch reads the same as one set
     * to false.
     */
    private boolean monitorTimeSwitch;
    private boolean osdEnable;
    private boolean pictureReversalSwitch;
    private boolean powerUpPasswordEnable;
    private boolean soundSwitch;
    private boolean timingShotSwitch;
    /**
     * Public and without accessors, so callers read and assign it directly. It stays null until
     * assigned, so code that calls getBrightness through it must check for null first.
     */
    public FlightParams flightParams;
    /**
     * Null until setNvrNeutralParams is called. The setter stores the given reference, so later
     * changes to that object show through this one.
     */
    private NvrNeutralParams nvrNeutralParams;
    private int soundLightType;
    private int allowDiscover;
    /**
     * Chime sound locations and volumes are stored unvalidated; any int is accepted as a volume.
     */
    private String chimeRingUri;
    private String chimeMotionUri;
    private int chimeRingVolume;
    private int chimeMotionVolume;

    public String getSnNum() {
        return snNum;
    }

    public void setSnNum(String snNum) {
        this.snNum = snNum;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceIccid() {
        return deviceIccid;
    }

    public void setDeviceIccid(String deviceIccid) {
        this.deviceIccid = deviceIccid;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public String getDeviceWifiInfo() {
        return deviceWifiInfo;
    }

    public void setDeviceWifiInfo(String deviceWifiInfo) {
        this.deviceWifiInfo = deviceWifiInfo;
    }

    public String getFirmwareCode() {
        return firmwareCode;
    }

    public void setFirmwareCode(String firmwareCode) {
        this.firmwareCode = firmwareCode;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMonitorTime() {
        return monitorTime;
    }

    public void setMonitorTime(String monitorTime) {
        this.monitorTime = monitorTime;
    }

    public String getPetFeedPlanList() {
        return petFeedPlanList;
    }

    public void setPetFeedPlanList(String petFeedPlanList) {
        this.petFeedPlanList = petFeedPlanList;
    }

    public String getPetSoundSetting() {
        return petSoundSetting;
    }

    public void setPetSoundSetting(String petSoundSetting) {
        this.petSoundSetting = petSoundSetting;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getPolygonRoi() {
        return polygonRoi;
    }

    public void setPolygonRoi(String polygonRoi) {
        this.polygonRoi = polygonRoi;
    }

    public String getSmartPolygonRoi() {
        return smartPolygonRoi;
    }

    public void setSmartPolygonRoi(String smartPolygonRoi) {
        this.smartPolygonRoi = smartPolygonRoi;
    }

    public String getSmartDetDeploymentTime() {
        return smartDetDeploymentTime;
    }

    public void setSmartDetDeploymentTime(String smartDetDeploymentTime) {
        this.smartDetDeploymentTime = smartDetDeploymentTime;
    }

    public int getAlarmFrequency() {
        return alarmFrequency;
    }

    public void setAlarmFrequency(int alarmFrequency) {
        this.alarmFrequency = alarmFrequency;
    }

    public int getAllAlarmsEnable() {
        return allAlarmsEnable;
    }

    public void setAllAlarmsEnable(int allAlarmsEnable) {
        this.allAlarmsEnable = allAlarmsEnable;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public int getDayNightMode() {
        return dayNightMode;
    }

    public void setDayNightMode(int dayNightMode) {
        this.dayNightMode = dayNightMode;
    }

    public int getFaceRecognitionEnable() {
        return faceRecognitionEnable;
    }

    public void setFaceRecognitionEnable(int faceRecognitionEnable) {
        this.faceRecognitionEnable = faceRecognitionEnable;
    }

    public int getFullColorMode() {
        return fullColorMode;
    }

    public void setFullColorMode(int fullColorMode) {
        this.fullColorMode = fullColorMode;
    }

    public int getH265Enable() {
        return h265Enable;
    }

    public void setH265Enable(int h265Enable) {
        this.h265Enable = h265Enable;
    }

    public int getHumanFrameEnable() {
        return humanFrameEnable;
    }

    public void setHumanFrameEnable(int humanFrameEnable) {
        this.humanFrameEnable = humanFrameEnable;
    }

    public int getHumanTrackEnable() {
        return humanTrackEnable;
    }

    public void setHumanTrackEnable(int humanTrackEnable) {
        this.humanTrackEnable = humanTrackEnable;
    }

    public int getHumidityMax() {
        return humidityMax;
    }

    public void setHumidityMax(int humidityMax) {
        this.humidityMax = humidityMax;
    }

    public int getHumidityMin() {
        return humidityMin;
    }

    public void setHumidityMin(int humidityMin) {
        this.humidityMin = humidityMin;
    }

    public int getHuntingDoublePir() {
        return huntingDoublePir;
    }

    public void setHuntingDoublePir(int huntingDoublePir) {
        this.huntingDoublePir = huntingDoublePir;
    }

    public int getHuntingRecordDuration() {
        return huntingRecordDuration;
    }

    public void setHuntingRecordDuration(int huntingRecordDuration) {
        this.huntingRecordDuration = huntingRecordDuration;
    }

    public int getImageQuantity() {
        return imageQuantity;
    }

    public void setImageQuantity(int imageQuantity) {
        this.imageQuantity = imageQuantity;
    }

    public int getInfraredLight() {
        return infraredLight;
    }

    public void setInfraredLight(int infraredLight) {
        this.infraredLight = infraredLight;
    }

    public int getIsVideoSetPwd() {
        return isVideoSetPwd;
    }

    public void setIsVideoSetPwd(int isVideoSetPwd) {
        this.isVideoSetPwd = isVideoSetPwd;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getLedEnable() {
        return ledEnable;
    }

    public void setLedEnable(int ledEnable) {
        this.ledEnable = ledEnable;
    }

    public int getLightSoundSelectSong() {
        return lightSoundSelectSong;
    }

    public void setLightSoundSelectSong(int lightSoundSelectSong) {
        this.lightSoundSelectSong = lightSoundSelectSong;
    }

    public int getMicrophone() {
        return microphone;
    }

    public void setMicrophone(int microphone) {
        this.microphone = microphone;
    }

    public int getMirrorEnable() {
        return mirrorEnable;
    }

    public void setMirrorEnable(int mirrorEnable) {
        this.mirrorEnable = mirrorEnable;
    }

    public int getNetMode() {
        return netMode;
    }

    public void setNetMode(int netMode) {
        this.netMode = netMode;
    }

    public int getOsdStyle() {
        return osdStyle;
    }

    public void setOsdStyle(int osdStyle) {
        this.osdStyle = osdStyle;
    }

    public int getPetTrowSound() {
        return petTrowSound;
    }

    public void setPetTrowSound(int petTrowSound) {
        this.petTrowSound = petTrowSound;
    }

    public int getPowerType() {
        return powerType;
    }

    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }

    public int getRec_audio_en() {
        return rec_audio_en;
    }

    public void setRec_audio_en(int rec_audio_en) {
        this.rec_audio_en = rec_audio_en;
    }

    public int getRecordResolution() {
        return recordResolution;
    }

    public void setRecordResolution(int recordResolution) {
        this.recordResolution = recordResolution;
    }

    public int getRemoteAwakeAvailable() {
        return remoteAwakeAvailable;
    }

    public void setRemoteAwakeAvailable(int remoteAwakeAvailable) {
        this.remoteAwakeAvailable = remoteAwakeAvailable;
    }

    public int getSdRecordDuration() {
        return sdRecordDuration;
    }

    public void setSdRecordDuration(int sdRecordDuration) {
        this.sdRecordDuration = sdRecordDuration;
    }

    public int getSdRecordType() {
        return sdRecordType;
    }

    public void setSdRecordType(int sdRecordType) {
        this.sdRecordType = sdRecordType;
    }

    public int getShotNum() {
        return shotNum;
    }

    public void setShotNum(int shotNum) {
        this.shotNum = shotNum;
    }

    public int getShotResolution() {
        return shotResolution;
    }

    public void setShotResolution(int shotResolution) {
        this.shotResolution = shotResolution;
    }

    public int getShotType() {
        return shotType;
    }

    public void setShotType(int shotType) {
        this.shotType = shotType;
    }

    /** Flood light on (1) or off, and the RGB light, as the camera reports them. */
    private int lightSwitch;
    private int rgbLightSwitch;

    /**
     * Neither light switch has a setter, so these values change only through direct field filling.
     */
    public int getLightSwitch() {
        return lightSwitch;
    }

    public int getRgbLightSwitch() {
        return rgbLightSwitch;
    }

    public int getSleepMode() {
        return sleepMode;
    }

    public void setSleepMode(int sleepMode) {
        this.sleepMode = sleepMode;
    }

    public int getSoundLightEnable() {
        return soundLightEnable;
    }

    /** The siren alarm's own plan: its period ("HH:mm-HH:mm") and whether the plan is active (1). */
    public String getSoundLightPlan() {
        return soundLightPlan;
    }

    public int getSoundLightPlanEnable() {
        return soundLightPlanEnable;
    }

    public void setSoundLightEnable(int soundLightEnable) {
        this.soundLightEnable = soundLightEnable;
    }

    public int getSoundSwitchData() {
        return soundSwitchData;
    }

    public void setSoundSwitchData(int soundSwitchData) {
        this.soundSwitchData = soundSwitchData;
    }

    public int getSpeakVolume() {
        return speakVolume;
    }

    public void setSpeakVolume(int speakVolume) {
        this.speakVolume = speakVolume;
    }

    public int getSpeaker() {
        return speaker;
    }

    public void setSpeaker(int speaker) {
        this.speaker = speaker;
    }

    public int getTempHumidityAlarmEnable() {
        return tempHumidityAlarmEnable;
    }

    public void setTempHumidityAlarmEnable(int tempHumidityAlarmEnable) {
        this.tempHumidityAlarmEnable = tempHumidityAlarmEnable;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getTemperatureMax() {
        return temperatureMax;
    }

    public void setTemperatureMax(int temperatureMax) {
        this.temperatureMax = temperatureMax;
    }

    public int getTemperatureMin() {
        return temperatureMin;
    }

    public void setTemperatureMin(int temperatureMin) {
        this.temperatureMin = temperatureMin;
    }

    public int getTimingShot() {
        return timingShot;
    }

    public void setTimingShot(int timingShot) {
        this.timingShot = timingShot;
    }

    public int getTurnOffWifiDuration() {
        return turnOffWifiDuration;
    }

    public void setTurnOffWifiDuration(int turnOffWifiDuration) {
        this.turnOffWifiDuration = turnOffWifiDuration;
    }

    public int getVideoQuantity() {
        return videoQuantity;
    }

    public void setVideoQuantity(int videoQuantity) {
        this.videoQuantity = videoQuantity;
    }

    public int getWifiStrength() {
        return wifiStrength;
    }

    public void setWifiStrength(int wifiStrength) {
        this.wifiStrength = wifiStrength;
    }

    public int getWirelessChimeEnable() {
        return wirelessChimeEnable;
    }

    public void setWirelessChimeEnable(int wirelessChimeEnable) {
        this.wirelessChimeEnable = wirelessChimeEnable;
    }

    public int getUploadVideo() {
        return uploadVideo;
    }

    public void setUploadVideo(int uploadVideo) {
        this.uploadVideo = uploadVideo;
    }

    public int getPlugLowPowerMode() {
        return plugLowPowerMode;
    }

    public void setPlugLowPowerMode(int plugLowPowerMode) {
        this.plugLowPowerMode = plugLowPowerMode;
    }

    public int getSupport_version() {
        return support_version;
    }

    public void setSupport_version(int support_version) {
        this.support_version = support_version;
    }

    public int getPetDogAlarm() {
        return petDogAlarm;
    }

    public void setPetDogAlarm(int petDogAlarm) {
        this.petDogAlarm = petDogAlarm;
    }

    public int getCryDetection() {
        return cryDetection;
    }

    public int getRemoveProtectAlert() {
        return removeProtectAlert;
    }

    public int getPirDetEnable() {
        return pirDetEnable;
    }

    public void setPirDetEnable(int pirDetEnable) {
        this.pirDetEnable = pirDetEnable;
    }

    public int getMotionDetEnable() {
        return motionDetEnable;
    }

    public void setMotionDetEnable(int motionDetEnable) {
        this.motionDetEnable = motionDetEnable;
    }

    public int getAntiJamming() {
        return antiJamming;
    }

    public void setAntiJamming(int antiJamming) {
        this.antiJamming = antiJamming;
    }

    public int getSmartDetEnable() {
        return smartDetEnable;
    }

    public void setSmartDetEnable(int smartDetEnable) {
        this.smartDetEnable = smartDetEnable;
    }

    public int getSmartDetPersonEnable() {
        return smartDetPersonEnable;
    }

    public void setSmartDetPersonEnable(int smartDetPersonEnable) {
        this.smartDetPersonEnable = smartDetPersonEnable;
    }

    public int getSmartDetPetEnable() {
        return smartDetPetEnable;
    }

    public void setSmartDetPetEnable(int smartDetPetEnable) {
        this.smartDetPetEnable = smartDetPetEnable;
    }

    public int getSmartDetCarEnable() {
        return smartDetCarEnable;
    }

    public void setSmartDetCarEnable(int smartDetCarEnable) {
        this.smartDetCarEnable = smartDetCarEnable;
    }

    public int getSmartDetPackageEnable() {
        return smartDetPackageEnable;
    }

    public void setSmartDetPackageEnable(int smartDetPackageEnable) {
        this.smartDetPackageEnable = smartDetPackageEnable;
    }

    public int getSmartDetFrameEnable() {
        return smartDetFrameEnable;
    }

    public void setSmartDetFrameEnable(int smartDetFrameEnable) {
        this.smartDetFrameEnable = smartDetFrameEnable;
    }

    public int getSmartDetSensitivity() {
        return smartDetSensitivity;
    }

    public void setSmartDetSensitivity(int smartDetSensitivity) {
        this.smartDetSensitivity = smartDetSensitivity;
    }

    /**
     * Boolean getters use the is prefix, so the bean properties are monitorTimeSwitch, osdEnable
     * and so on, without the prefix.
     */
    public boolean isMonitorTimeSwitch() {
        return monitorTimeSwitch;
    }

    public void setMonitorTimeSwitch(boolean monitorTimeSwitch) {
        this.monitorTimeSwitch = monitorTimeSwitch;
    }

    public boolean isOsdEnable() {
        return osdEnable;
    }

    public void setOsdEnable(boolean osdEnable) {
        this.osdEnable = osdEnable;
    }

    public boolean isPictureReversalSwitch() {
        return pictureReversalSwitch;
    }

    public void setPictureReversalSwitch(boolean pictureReversalSwitch) {
        this.pictureReversalSwitch = pictureReversalSwitch;
    }

    public boolean isPowerUpPasswordEnable() {
        return powerUpPasswordEnable;
    }

    public void setPowerUpPasswordEnable(boolean powerUpPasswordEnable) {
        this.powerUpPasswordEnable = powerUpPasswordEnable;
    }

    public boolean isSoundSwitch() {
        return soundSwitch;
    }

    public void setSoundSwitch(boolean soundSwitch) {
        this.soundSwitch = soundSwitch;
    }

    public boolean isTimingShotSwitch() {
        return timingShotSwitch;
    }

    public void setTimingShotSwitch(boolean timingShotSwitch) {
        this.timingShotSwitch = timingShotSwitch;
    }

    /**
     * Returns the stored reference itself, not a copy, so changes made through it change this
     * object.
     */
    public NvrNeutralParams getNvrNeutralParams() {
        return nvrNeutralParams;
    }

    public void setNvrNeutralParams(NvrNeutralParams nvrNeutralParams) {
        this.nvrNeutralParams = nvrNeutralParams;
    }

    public int getSoundLightType() {
        return soundLightType;
    }

    public void setSoundLightType(int soundLightType) {
        this.soundLightType = soundLightType;
    }

    public int getAllowDiscover() {
        return allowDiscover;
    }

    public void setAllowDiscover(int allowDiscover) {
        this.allowDiscover = allowDiscover;
    }

    public String getChimeRingUri() {
        return chimeRingUri;
    }

    public void setChimeRingUri(String chimeRingUri) {
        this.chimeRingUri = chimeRingUri;
    }

    public String getChimeMotionUri() {
        return chimeMotionUri;
    }

    public void setChimeMotionUri(String chimeMotionUri) {
        this.chimeMotionUri = chimeMotionUri;
    }

    public int getChimeRingVolume() {
        return chimeRingVolume;
    }

    public void setChimeRingVolume(int chimeRingVolume) {
        this.chimeRingVolume = chimeRingVolume;
    }

    public int getChimeMotionVolume() {
        return chimeMotionVolume;
    }

    public void setChimeMotionVolume(int chimeMotionVolume) {
        this.chimeMotionVolume = chimeMotionVolume;
    }

    /**
     * Static nested, so it holds no reference to an enclosing DeviceParams. It can be built and
     * serialized alone as DeviceParams.NvrNeutralParams.
     */
    public static class NvrNeutralParams implements Serializable {
        /**
         * Both lists are null until set. Java serialization of this object succeeds only if the
         * concrete lists stored are serializable, as ArrayList is.
         */
        private List<Channel> channels;
        /** One capability JSON object per channel, in channel order. */
        private List<String> caps;

        public List<Channel> getChannels() {
            return channels;
        }

        public void setChannels(List<Channel> channels) {
            this.channels = channels;
        }

        /**
         * Nothing keeps caps and channels the same length, so code pairing caps.get(i) with
         * channels.get(i) must check both sizes. With 3 channels and 2 caps, index 2 has no caps
         * entry and get(2) throws IndexOutOfBoundsException.
         */
        public List<String> getCaps() {
            return caps;
        }

        public void setCaps(List<String> caps) {
            this.caps = caps;
        }
    }

    /**
     * Declared beside NvrNeutralParams rather than inside it, so outside code names it
     * DeviceParams.Channel. Its id, state and type read 0 until set.
     */
    public static class Channel implements Serializable {
        private int id;
        private int state;
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
    /**
     * Static nested holder for one brightness int, reached through the public flightParams field.
     * brightness reads 0 until set and accepts any int.
     */
    public static class FlightParams implements Serializable {
        private int brightness;

        public int getBrightness() {
            return brightness;
        }

        public void setBrightness(int brightness) {
            this.brightness = brightness;
        }
    }
}
