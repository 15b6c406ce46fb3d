package com.dormelin.weeye.view.fragment;

/**
 * "Alarm" page of the message square: the newest alarm message of every device with its own edit
 * bar (multi-delete) — the alarm overview of MainMsgAlarmFragment.
 */
public class MainMsgAlarmFragment_1 extends MainMsgAlarmFragment {

    public static MainMsgAlarmFragment_1 newInstance() {
        return new MainMsgAlarmFragment_1();
    }
}
