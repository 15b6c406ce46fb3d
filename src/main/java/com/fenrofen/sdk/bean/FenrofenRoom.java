/*
 * Holds one room's id, name and CameraInfo list, plus a local selection flag.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class FenrofenRoom implements Serializable {
    private String roomId;
    private String roomName;
    /**
     * Null until setRoomDeviceList stores a list. The setter keeps the caller's reference, so
     * later edits to that list show up here.
     */
    private List<CameraInfo> roomDeviceList;
    /** Chosen in a room list (e.g. the rooms a new family starts with); not sent by the server. */
    private boolean check;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<CameraInfo> getRoomDeviceList() {
        return roomDeviceList;
    }

    public void setRoomDeviceList(List<CameraInfo> roomDeviceList) {
        this.roomDeviceList = roomDeviceList;
    }

    /**
     * Starts false, so rooms read as unselected until setCheck(true) is called.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
