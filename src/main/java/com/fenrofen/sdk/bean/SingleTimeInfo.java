/*
 * Describes one scheduled time entry: a time string, a count, a list of repeat days, and enable,
 * msg_enable and single flags. Equality and hashing use the time, the enable and single flags and
 * the repeat list, with a null list counted as empty. Two entries that differ only in count or
 * msg_enable are therefore equal, and a set holds just one of them.
 */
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
        // Converts the int on each call, so an unset count comes back as "0", never null.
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

    /** Same plan time: same time, enabled state and days (once, or the same weekdays); count and message aside. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SingleTimeInfo)) {
            return false;
        }
        SingleTimeInfo other = (SingleTimeInfo) o;
        // List equality is order-sensitive, so repeat [1, 3] and [3, 1] make two entries unequal.
        return enable == other.enable && single == other.single
                && java.util.Objects.equals(time, other.time)
                && days(repeat).equals(days(other.repeat));
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal entries hash alike; the fields are
        // mutable, so changing one after the entry sits in a HashSet leaves it filed under its old
        // hash.
        return java.util.Objects.hash(time, enable, single, days(repeat));
    }

    /**
     * Maps a null repeat list to an empty one, so a null list and an empty list compare and hash
     * the same.
     */
    private static java.util.List<Integer> days(java.util.List<Integer> repeat) {
        return repeat == null ? java.util.Collections.<Integer>emptyList() : repeat;
    }
}
