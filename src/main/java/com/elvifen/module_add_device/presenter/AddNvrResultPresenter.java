/*
 * Shows the NVR passed in by the previous page and keeps its camera channels up to date from the
 * account's device list. searchDevice asks the cloud for the list, and the callback hops through
 * the main-looper handler to showChannels. showChannels rebuilds the adapter rows and schedules
 * the next searchDevice, so reading loops until finish sets the flag and clears the handler.
 */
package com.elvifen.module_add_device.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elvifen.module_add_device.adapter.ScanningNVRResultAdapter;
import com.elvifen.module_add_device.contract.AddNvrResultContract;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.callback.IDevListCallback;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * NVR just added: lists the NVR and then its channels that have a camera (the NVR record's
 * nvrChannelList, as the home list reads them), read from the cloud device list every few seconds
 * while the page is open.
 */
public class AddNvrResultPresenter implements AddNvrResultContract.Presenter {

    /**
     * Delay between one reply being handled and the next read being sent.
     */
    private static final long SEARCH_INTERVAL_MS = 5000;

    private final AddNvrResultContract.View view;
    private final ScanningNVRResultAdapter adapter = new ScanningNVRResultAdapter();
    /**
     * SDK replies are posted through this handler, so the adapter update and the re-poll run on
     * the main thread, and finish can drop every pending post at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraInfo nvrInfo;
    /**
     * Set only by finish. It is checked both before a request and when the reply arrives, so a
     * reply landing after finish neither touches the adapter nor restarts the loop.
     */
    private boolean finished = false;

    @Inject
    public AddNvrResultPresenter(AddNvrResultContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        if (bundle != null) {
            // Stays null when the bundle or the key is missing. addNVRInfo then does nothing, and
            // showChannels sets an empty list because no channel can match a null SN.
            nvrInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        }
    }

    @Override
    public ScanningNVRResultAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void addNVRInfo() {
        // Shows the NVR alone before the first read returns; showChannels later replaces the whole
        // list.
        if (nvrInfo != null) {
            List<CameraInfo> list = new ArrayList<>();
            list.add(nvrInfo);
            adapter.setList(list);
        }
    }

    @Override
    public void searchDevice() {
        if (finished) {
            return;
        }
        FenrofenUser.getInstance().getDeviceList(new IDevListCallback() {
            @Override
            public void onSuccess(FenrofenDevice fenrofenDevice) {
                // A null body is treated like an error: showChannels(null) keeps the current rows
                // but still ends the refresh and schedules the next read.
                handler.post(() -> showChannels(fenrofenDevice == null ? null : fenrofenDevice.getAllList()));
            }

            @Override
            public void onError(int code, String msg) {
                handler.post(() -> showChannels(null));
            }
        });
    }

    private void showChannels(List<CameraInfo> all) {
        if (finished) {
            return;
        }
        // On a failed read the adapter keeps its previous rows; only a successful read replaces
        // them.
        if (all != null) {
            List<CameraInfo> list = new ArrayList<>();
            if (nvrInfo != null) {
                list.add(nvrInfo);
            }
            // Channels come only from the record whose SN equals the NVR's. For example, NVR SN A
            // with channels of status 0, 2 and 1 gives the rows NVR, channel 2, channel 1: order
            // is kept and status 0 is dropped.
            String nvrSn = nvrInfo == null ? null : nvrInfo.getSnNum();
            for (CameraInfo info : all) {
                if (!TextUtils.isEmpty(nvrSn) && nvrSn.equals(info.getSnNum()) && info.getNvrChannelList() != null) {
                    for (CameraInfo channel : info.getNvrChannelList()) {
                        if (channel.getNvrChannelStatus() > 0) {
                            list.add(channel);
                        }
                    }
                }
            }
            adapter.setList(list);
        }
        view.onRefreshComplete();
        // Each handled reply schedules the next read 5 s later, so reads are spaced from the
        // reply, not from the request.
        handler.postDelayed(this::searchDevice, SEARCH_INTERVAL_MS);
    }

    @Override
    public void finish() {
        finished = true;
        // A null token removes every pending post, including a scheduled searchDevice. A request
        // already sent can still reply, but the finished check drops that reply.
        handler.removeCallbacksAndMessages(null);
        // The NVR flow ends here: the home list shows the new NVR.
        com.fenrofen.base.common.RxBus.getInstance().post(new com.fenrofen.base.common.RxEvent.RefreshDevices(true));
    }
}
