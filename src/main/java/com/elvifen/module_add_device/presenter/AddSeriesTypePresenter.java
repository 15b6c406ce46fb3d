package com.elvifen.module_add_device.presenter;

import android.content.Context;
import android.os.Bundle;

import com.elvifen.module_add_device.contract.AddSeriesTypeContract;

import javax.inject.Inject;

/**
 * Device-kind choice. The page reads its list itself; the presenter keeps the flow's extras.
 */
public class AddSeriesTypePresenter implements AddSeriesTypeContract.Presenter {

    /** Doorbell guide video shown on the doorbell-type page (empty: the preview is hidden). */
    public static String doorbellUrl = "";

    private final AddSeriesTypeContract.View view;
    private Bundle bundle;

    @Inject
    public AddSeriesTypePresenter(AddSeriesTypeContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }
}
