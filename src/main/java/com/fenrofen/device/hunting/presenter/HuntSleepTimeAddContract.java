package com.fenrofen.device.hunting.presenter;

/** Adding or editing one monitoring period of a trail camera. */
public interface HuntSleepTimeAddContract {

    interface View {
        void showSetSleepTimeList(boolean bRes);

        void showSetAlarmPlanList(boolean bRes);
    }
}
