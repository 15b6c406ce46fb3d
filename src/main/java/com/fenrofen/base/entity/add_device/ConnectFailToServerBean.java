/*
 * Serializable record of one failed add attempt, holding a device serial, an error code, a
 * message, a time and a device type. It is built through either constructor and read back through
 * getters, and it holds no logic.
 */
package com.fenrofen.base.entity.add_device;

import java.io.Serializable;
import java.util.List;

/** A failed add attempt kept to be reported to the server. */
public class ConnectFailToServerBean implements Serializable {
    private String sn;
    private String code;
    private String msg;
    /**
     * Stored exactly as given; the class neither sets nor checks its unit.
     */
    private long time;
    private int devType;

    public ConnectFailToServerBean() {
    }

    /**
     * This four-argument form leaves devType at 0, so readers cannot tell an unset type from a
     * real type 0.
     */
    public ConnectFailToServerBean(String sn, String code, String msg, long time) {
        this.sn = sn;
        this.code = code;
        this.msg = msg;
        this.time = time;
    }

    public ConnectFailToServerBean(String sn, String code, String msg, long time, int devType) {
        this.sn = sn;
        this.code = code;
        this.msg = msg;
        this.time = time;
        this.devType = devType;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }



}
