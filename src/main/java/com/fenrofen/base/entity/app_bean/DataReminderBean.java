/*
 * Serializable reminder state holding a status int, a force flag, a reminder flag and a countdown
 * in seconds, with getters and setters only.
 */
package com.fenrofen.base.entity.app_bean;

import java.io.Serializable;
import java.util.List;

/** 4G data reminder state read from a device parameter. */
public class DataReminderBean implements Serializable {
    private int status;
    private boolean isForce;
    private boolean reminder;
    /**
     * Stored as given, and the class does not check that it is non-negative.
     */
    private int countDownSecond;

    public DataReminderBean() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The accessor names repeat the field's "is" prefix, giving isIsForce and setIsForce.
     */
    public boolean isIsForce() {
        return isForce;
    }

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }

    public boolean isReminder() {
        return reminder;
    }

    public void setReminder(boolean reminder) {
        this.reminder = reminder;
    }

    public int getCountDownSecond() {
        return countDownSecond;
    }

    public void setCountDownSecond(int countDownSecond) {
        this.countDownSecond = countDownSecond;
    }



}
