package com.fenrofen.device.hunting.presenter;

/** The trail camera's monitoring periods list. */
public interface HuntSleepTimeListContract {

    interface View {
        void updateList();

        void refreshList();

        void showSetTimeList(boolean isSuccess);
    }
}
