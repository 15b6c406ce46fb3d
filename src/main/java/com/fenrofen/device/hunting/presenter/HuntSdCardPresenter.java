/*
 * Talks to the trail camera through FenrofenUser, passes each result to the contract's View and
 * keeps the last device parameters and SD-card info for the page to read. getSdCardData chains two
 * requests, parameters first and then card info. formatSdCard starts a format, and
 * getFormatPercent asks for the card's state, rescheduling itself only after a failed answer.
 * Every delayed call goes through one main-thread Handler, so removeMsg cancels pending loads and
 * polls alike.
 */
package com.fenrofen.device.hunting.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fenrofen.base.common.StringConstants;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.ISDCardInfoCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;

/**
 * Reads the trail camera's SD card (status, capacity, picture and video counts) over its PRTP
 * link, formats it, and polls the format progress until the card is ready again.
 */
public class HuntSdCardPresenter {
    /** Polls without an answer that long end in a format time-out. */
    private static final int FORMAT_TIMEOUT_POLLS = 120;

    private final HuntSdCardContract.View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty so getSdCardInfo has an object to return before the first answer. A failed
     * request keeps the previous value.
     */
    private SDCardInfo sdCardInfo = new SDCardInfo();
    private DeviceParams deviceParams;
    private int polls;

    public HuntSdCardPresenter(HuntSdCardContract.View view) {
        this.view = view;
    }

    public SDCardInfo getSdCardInfo() {
        return sdCardInfo;
    }

    public DeviceParams getDeviceParams() {
        return deviceParams;
    }

    /** The page was opened from the live preview (extra fromPreview) rather than from the settings. */
    public boolean isFromPreview() {
        // Always false when the view is not an Activity, since the flag is read from the intent
        // that launched it.
        return view instanceof Activity
                && ((Activity) view).getIntent().getBooleanExtra(StringConstants.FROM_PREVIEW, false);
    }

    public void getSdCardData() {
        // The card info is asked for only after the parameters arrive, so a parameters failure
        // reports false without a second request.
        FenrofenUser.getInstance().getPrtpDeviceController().getDpImpl("0", new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams params) {
                deviceParams = params;
                FenrofenUser.getInstance().getSDCardInfo(new ISDCardInfoCallback() {
                    @Override
                    public void onSuccess(SDCardInfo info) {
                        sdCardInfo = info;
                        view.showGetSdCardData(true);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        view.showGetSdCardData(false);
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                view.showGetSdCardData(false);
            }
        });
    }

    public void getSdCardDataDelay(int ms) {
        handler.postDelayed(this::getSdCardData, ms);
    }

    public void formatSdCard() {
        // Reset before each format so the time-out counts only the failed polls of this format.
        polls = 0;
        FenrofenUser.getInstance().formatSdCard(0, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                view.showFormatSdCard(true);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                view.showFormatSdCard(false);
            }
        });
    }

    /** Asks the card's state; while it formats (status 3) the answer carries the percent done. */
    public void getFormatPercent() {
        FenrofenUser.getInstance().getSDCardInfo(new ISDCardInfoCallback() {
            @Override
            public void onSuccess(SDCardInfo info) {
                sdCardInfo = info;
                // Any status other than 3 reads as finished: status 3 with 40 shows 40, and any
                // other status shows 100.
                view.showFormatPercent(info.getSdStatus() == 3 ? info.getFormatPercent() : 100);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Each failure counts and a success does not reset the count. With the 1000 ms
                // retry, 120 failures in a row take at least two minutes before the time-out.
                if (++polls >= FORMAT_TIMEOUT_POLLS) {
                    removeMsg();
                    view.showFormatTimeout();
                } else {
                    getFormatPercentDelay(1000);
                }
            }
        });
    }

    public void getFormatPercentDelay(int ms) {
        handler.postDelayed(this::getFormatPercent, ms);
    }

    public void removeMsg() {
        // Passing null removes every pending callback of this handler, both delayed loads and
        // format polls.
        handler.removeCallbacksAndMessages(null);
    }
}
