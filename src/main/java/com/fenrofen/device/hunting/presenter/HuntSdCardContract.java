package com.fenrofen.device.hunting.presenter;

/** The trail camera's SD-card page: capacity and counts, format with progress. */
public interface HuntSdCardContract {

    interface View {
        void showGetSdCardData(boolean isSuccess);

        void showFormatSdCard(boolean isSuccess);

        void showFormatPercent(int percent);

        void showFormatTimeout();
    }
}
