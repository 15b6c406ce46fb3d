/*
 * Defines the event classes that are posted on RxBus and picked by subscribers through
 * toObservable or toObservableSticky. Each keeps only public fields filled in its constructor,
 * with no checks; the classes without fields signal by their type alone.
 */
package com.fenrofen.base.common;

import android.view.View;

import com.fenrofen.base.entity.entity.DistributionInfo;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;

import java.util.ArrayList;

/** Event types that travel on {@link RxBus}. */
public class RxEvent {

    public static class RefreshDevices {
        /**
         * The fields are public and mutable, and a posted instance goes to every subscriber, so a
         * change made by one subscriber is seen by the others.
         */
        public boolean isRefresh;

        public RefreshDevices(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }
    }

    /**
     * distributionInfo is kept as given, null included.
     */
    public static class Distribution {
        public boolean isSuccess;
        public DistributionInfo distributionInfo;

        public Distribution(boolean isSuccess, DistributionInfo distributionInfo) {
            this.isSuccess = isSuccess;
            this.distributionInfo = distributionInfo;
        }
    }

    public static class SelectTab {
        public int index;
        public int subIndex;

        /**
         * subIndex stays 0 with this constructor.
         */
        public SelectTab(int index) {
            this.index = index;
        }

        public SelectTab(int index, int subIndex) {
            this.index = index;
            this.subIndex = subIndex;
        }
    }

    public static class ShowFeedbackMsg {
        public int type;

        public ShowFeedbackMsg(int type) {
            this.type = type;
        }
    }

    /**
     * Field-less events: RxBus matches them by class, and for sticky posting each class keeps one
     * stored instance.
     */
    public static class ShowCustomer {
    }

    public static class OpenMenu {
    }

    public static class RefreshHuntWifi {
        /**
         * The object is not copied, so the receiver gets the same CameraInfo the sender holds.
         */
        public CameraInfo cameraInfo;

        public RefreshHuntWifi(CameraInfo cameraInfo) {
            this.cameraInfo = cameraInfo;
        }
    }

    public static class RefreshCameraInfo {
        public CameraInfo cameraInfo;

        public RefreshCameraInfo(CameraInfo cameraInfo) {
            this.cameraInfo = cameraInfo;
        }
    }

    public static class RefreshFamilyManager {
    }

    public static class EditCancel {
        public int tag;

        public EditCancel(int tag) {
            this.tag = tag;
        }
    }

    public static class EditState {
        public boolean isShow;
        public int tag;

        public EditState(boolean isShow, int tag) {
            this.isShow = isShow;
            this.tag = tag;
        }
    }

    public static class RefreshMainMsgList {
    }

    public static class RefreshSystemMsg {
    }

    public static class RefreshMsgList {
    }

    public static class RefreshCloudStatus {
        public String sn;

        public RefreshCloudStatus(String sn) {
            this.sn = sn;
        }
    }

    public static class ShowNewCloudMessageGuide {
        /**
         * If posted sticky, these views stay referenced by RxBus until removeStickyEvent or
         * removeAllStickyEvents.
         */
        public View playView;
        public View imgView;

        public ShowNewCloudMessageGuide(View playView, View imgView) {
            this.playView = playView;
            this.imgView = imgView;
        }
    }

    public static class AlertImageData {
        /**
         * The list is the sender's own, so later changes to it are visible to subscribers.
         */
        public ArrayList<DeviceAlarmMessage> deviceAlarmMessages;

        public AlertImageData(ArrayList<DeviceAlarmMessage> deviceAlarmMessages) {
            this.deviceAlarmMessages = deviceAlarmMessages;
        }
    }

    public static class DoorEvent {
        public String bellInfo;

        public DoorEvent(String bellInfo) {
            this.bellInfo = bellInfo;
        }
    }

    public static class ClearDoorNotification {
        public boolean isClear;

        public ClearDoorNotification(boolean isClear) {
            this.isClear = isClear;
        }
    }

    public static class CancelNotifyEvent {
    }

    public static class DelayInflateEvent {
    }

    public static class CloudDecKeyChanged {
    }

    public static class ReSetConnect {
    }

    public static class SafePwd {
    }

    public static class SwitchEvent {
        /**
         * type is not limited here; each subscriber decides what a value means.
         */
        public int type;

        public SwitchEvent(int type) {
            this.type = type;
        }
    }

    public static class UpgradeEvent {
        public int style;
        /**
         * progress is stored as given, with no range enforced.
         */
        public int progress;

        public UpgradeEvent(int style, int progress) {
            this.style = style;
            this.progress = progress;
        }
    }
}
