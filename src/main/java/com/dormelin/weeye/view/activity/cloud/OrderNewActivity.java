/*
 * Hosts the order list in OrderFragment. It reads the service package type, the row-layout flag
 * and an optional camera from the intent extras, then adds the fragment to fl_order on first
 * creation.
 */
package com.dormelin.weeye.view.activity.cloud;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.fragment.OrderFragment;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.bean.CameraInfo;

/**
 * Order history of a service type ("servicePackageType"), optionally for one camera ("cameraInfo"), shown by
 * OrderFragment ("newUI" selects the new row layout).
 */
public class OrderNewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_new);
        setTitle(getString(R.string.cloud_storage_payment));
        Bundle extras = getIntent().getExtras();
        // Defaults used when the intent has no extras: package type 0, the old row layout and no
        // camera, with the null camera handed to the fragment as it is.
        int servicePackageType = 0;
        boolean newUI = false;
        CameraInfo cameraInfo = null;
        if (extras != null) {
            servicePackageType = extras.getInt("servicePackageType", 0);
            newUI = extras.getBoolean("newUI", false);
            cameraInfo = (CameraInfo) extras.getSerializable("cameraInfo");
        }
        // On recreation the fragment manager restores the fragment itself, and replacing it again
        // would throw away its restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_order, OrderFragment.newInstance(cameraInfo, servicePackageType, newUI))
                    .commit();
        }
    }
}
