/*
 * Holds the descriptive data for one kind of device: a model, a numeric type, a gateway type,
 * several capability flags, a set of image strings, a configuration mode with its name, and a list
 * of Route entries. No method has logic beyond reading or replacing one field, so every value is
 * exactly what the last setter or the populating code put there. Unset fields keep Java defaults:
 * null for strings and the route list, 0 for deviceType, false for each flag. toString prints only
 * part of the state.
 */
package com.fenrofen.sdk.bean;

import java.util.List;

/**
 * Setters do no validation or copying, so a null or empty string is stored as given and later read
 * back unchanged.
 */
public class Devices {
    private String model;
    /**
     * Defaults to 0 when never set, so 0 cannot be told apart from an absent value by this class
     * alone.
     */
    private int deviceType;
    private String gateWayType;
    /**
     * Read through getSupport5G rather than an is-prefixed getter, so code that finds accessors by
     * name must use that exact name.
     */
    private boolean support5G;
    /**
     * The field carries the is prefix but its accessors are isPowerPlug and setPowerPlug, so the
     * property name seen through accessors is powerPlug while the field name stays isPowerPlug.
     */
    private boolean isPowerPlug;
    /**
     * Same naming split as isPowerPlug: accessors isIgnoreSIM and setIgnoreSIM expose the property
     * ignoreSIM over the field isIgnoreSIM.
     */
    private boolean isIgnoreSIM;
    private String deviceUrl;
    private String deviceName;
    private String protocol;
    private String wakeUpImage;
    private String scanQrcodeImage;
    private String kindDeviceRelease;
    private String ledFlashSlowImage;
    private String powerOnImage;
    private String resetImage;
    private String kindDeviceType;
    private String resetApImage;
    private String kindDeviceIcon;
    private String blueFlashImage;
    private String placeholderImage;
    private String ledFlashQuickImage;
    private String configMode;
    private String configModeName;
    /**
     * Stored by reference, so the list handed to setRoute and the one returned by getRoute are the
     * same object, and changes made through either are visible here.
     */
    private List<Route> route;
    /**
     * Declared last and left out of toString, so printed output never shows this flag.
     */
    private boolean supportBluetooth;

    public boolean isSupportBluetooth() {
        return supportBluetooth;
    }

    public void setSupportBluetooth(boolean supportBluetooth) {
        this.supportBluetooth = supportBluetooth;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getGateWayType() {
        return gateWayType;
    }

    public void setGateWayType(String gateWayType) {
        this.gateWayType = gateWayType;
    }

    public boolean getSupport5G() {
        return support5G;
    }

    public void setSupport5G(boolean support5G) {
        this.support5G = support5G;
    }

    public boolean isPowerPlug() {
        return isPowerPlug;
    }

    /**
     * Assigns without this because the parameter name powerPlug differs from the field name
     * isPowerPlug.
     */
    public void setPowerPlug(boolean powerPlug) {
        isPowerPlug = powerPlug;
    }

    public boolean isIgnoreSIM() {
        return isIgnoreSIM;
    }

    public void setIgnoreSIM(boolean ignoreSIM) {
        isIgnoreSIM = ignoreSIM;
    }

    public String getDeviceUrl() {
        return deviceUrl;
    }

    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getWakeUpImage() {
        return wakeUpImage;
    }

    public void setWakeUpImage(String wakeUpImage) {
        this.wakeUpImage = wakeUpImage;
    }
    public String getScanQrcodeImage() {
        return scanQrcodeImage;
    }

    public void setScanQrcodeImage(String scanQrcodeImage) {
        this.scanQrcodeImage = scanQrcodeImage;
    }

    public String getKindDeviceRelease() {
        return kindDeviceRelease;
    }

    public void setKindDeviceRelease(String kindDeviceRelease) {
        this.kindDeviceRelease = kindDeviceRelease;
    }
    public String getLedFlashSlowImage() {
        return ledFlashSlowImage;
    }

    public void setLedFlashSlowImage(String ledFlashSlowImage) {
        this.ledFlashSlowImage = ledFlashSlowImage;
    }

    public String getPowerOnImage() {
        return powerOnImage;
    }

    public void setPowerOnImage(String powerOnImage) {
        this.powerOnImage = powerOnImage;
    }
    public String getResetImage() {
        return resetImage;
    }

    public void setResetImage(String resetImage) {
        this.resetImage = resetImage;
    }
    public String getKindDeviceType() {
        return kindDeviceType;
    }

    public void setKindDeviceType(String kindDeviceType) {
        this.kindDeviceType = kindDeviceType;
    }

    public String getResetApImage() {
        return resetApImage;
    }

    public void setResetApImage(String resetApImage) {
        this.resetApImage = resetApImage;
    }
    public String getKindDeviceIcon() {
        return kindDeviceIcon;
    }

    public void setKindDeviceIcon(String kindDeviceIcon) {
        this.kindDeviceIcon = kindDeviceIcon;
    }
    public String getBlueFlashImage() {
        return blueFlashImage;
    }

    public void setBlueFlashImage(String blueFlashImage) {
        this.blueFlashImage = blueFlashImage;
    }

    public String getPlaceholderImage() {
        return placeholderImage;
    }

    public void setPlaceholderImage(String placeholderImage) {
        this.placeholderImage = placeholderImage;
    }

    public String getLedFlashQuickImage() {
        return ledFlashQuickImage;
    }

    public void setLedFlashQuickImage(String ledFlashQuickImage) {
        this.ledFlashQuickImage = ledFlashQuickImage;
    }

    public String getConfigMode() {
        return configMode;
    }

    public void setConfigMode(String configMode) {
        this.configMode = configMode;
    }

    public String getConfigModeName() {
        return configModeName;
    }

    public void setConfigModeName(String configModeName) {
        this.configModeName = configModeName;
    }

    /**
     * May return null if setRoute was never called; callers must check before iterating.
     */
    public List<Route> getRoute() {
        return route;
    }

    public void setRoute(List<Route> route) {
        this.route = route;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a null field prints as 'null' and a deviceName
        // of X prints as deviceName='X'. The route list is printed by its own toString. model,
        // deviceType, gateWayType, isPowerPlug, isIgnoreSIM and supportBluetooth are not included.
        return "Devices{" +
                "deviceUrl='" + deviceUrl + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", protocol='" + protocol + '\'' +
                ", wakeUpImage='" + wakeUpImage + '\'' +
                ", scanQrcodeImage='" + scanQrcodeImage + '\'' +
                ", kindDeviceRelease='" + kindDeviceRelease + '\'' +
                ", support5G=" + support5G +
                ", ledFlashSlowImage='" + ledFlashSlowImage + '\'' +
                ", powerOnImage='" + powerOnImage + '\'' +
                ", resetImage='" + resetImage + '\'' +
                ", kindDeviceType='" + kindDeviceType + '\'' +
                ", resetApImage='" + resetApImage + '\'' +
                ", kindDeviceIcon='" + kindDeviceIcon + '\'' +
                ", blueFlashImage='" + blueFlashImage + '\'' +
                ", placeholderImage='" + placeholderImage + '\'' +
                ", ledFlashQuickImage='" + ledFlashQuickImage + '\'' +
                ", configMode='" + configMode + '\'' +
                ", configModeName='" + configModeName + '\'' +
                ", route=" + route +
                '}';
    }
}
