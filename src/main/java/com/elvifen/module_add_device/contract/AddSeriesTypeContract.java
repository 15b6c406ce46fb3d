package com.elvifen.module_add_device.contract;

import android.content.Context;
import android.os.Bundle;

/**
 * Choice of the kind of device to add.
 */
public class AddSeriesTypeContract {
    public interface View {
        void initData();

        void initView();
    }

    public interface Presenter {
        void initData(Context context, Bundle bundle);
    }
}
