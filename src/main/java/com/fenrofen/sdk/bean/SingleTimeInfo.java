package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SingleTimeInfo implements Serializable {
    private String time;
    private int count;
    private ArrayList<Integer> repeat;
    private boolean enable;
    private boolean msg_enable;
    private boolean single;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** Portions fed at this time, as text (e.g. "2"). */
    public String getCount() {
        return String.valueOf(count);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<Integer> getRepeat() {
        return repeat;
    }

    public void setRepeat(ArrayList<Integer> repeat) {
        this.repeat = repeat;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isMsg_enable() {
        return msg_enable;
    }

    public void setMsg_enable(boolean msg_enable) {
        this.msg_enable = msg_enable;
    }

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }
}
