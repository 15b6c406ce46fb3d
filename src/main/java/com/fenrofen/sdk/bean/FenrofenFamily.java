/*
 * Holds one family: its id and name, an owner flag, its rooms and its devices, each stored and
 * returned as given.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class FenrofenFamily implements Serializable {
    private String familyId;
    private String familyName;
    private boolean owner;
    /**
     * Both lists are null until set, unlike the pre-filled lists in FenrofenDevice. The family
     * device list and each room's device list are separate, and nothing here keeps them in step.
     */
    private List<FenrofenRoom> roomList;
    private List<CameraInfo> familyDeviceList;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public List<FenrofenRoom> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<FenrofenRoom> roomList) {
        this.roomList = roomList;
    }

    public List<CameraInfo> getFamilyDeviceList() {
        return familyDeviceList;
    }

    public void setFamilyDeviceList(List<CameraInfo> familyDeviceList) {
        this.familyDeviceList = familyDeviceList;
    }
}
