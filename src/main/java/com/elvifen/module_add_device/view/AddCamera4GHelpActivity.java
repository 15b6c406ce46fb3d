/*
 * Shows help for a 4G camera that failed to add, with one layout for each SIM type read from the
 * launch extras. It can open feedback, scan-add or APN setup, and each carries the launch bundle
 * or values taken from it.
 */
package com.elvifen.module_add_device.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.cloudconfig.ConfigUtils;

public class AddCamera4GHelpActivity extends BaseActivity {
    private TextView mTvScan;
    private TextView mTvFeedback;
    private TextView tv_three_detail;
    private TextView tv_three_detail_two;
    private RelativeLayout mRlApn;
    private RelativeLayout rl_sim_active;
    private Bundle bundle;
    /**
     * Comes from SIM_TYPE. Only 0 takes the first layout, and any other value takes the second.
     */
    private int simType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera_4g_help);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.com_account_move_see));
        mTvScan = findViewById(R.id.tv_scan);
        mTvFeedback = findViewById(R.id.tv_feedback);
        tv_three_detail = findViewById(R.id.tv_three_detail);
        tv_three_detail_two = findViewById(R.id.tv_three_detail_two);
        mRlApn = findViewById(R.id.rl_apn);
        rl_sim_active = findViewById(R.id.rl_sim_active);
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        // The extras must be present, because the bundle is read without a null check here and in
        // the click handlers.
        bundle = getIntent().getExtras();
        if (ConfigUtils.getInstance().isSupportFeedBack(this)) {
            mTvFeedback.setVisibility(View.VISIBLE);
        } else {
            mTvFeedback.setVisibility(View.GONE);
        }
        simType = bundle.getInt("SIM_TYPE", 0);
        // For type 0 the APN and SIM-activation rows are hidden. For other types, step-three
        // detail and scan entry are hidden instead, so their listeners never fire.
        if (simType == 0) {
            setTitle(getString(R.string.com_select_sim_type_1));
            mRlApn.setVisibility(View.GONE);
            rl_sim_active.setVisibility(View.GONE);
        } else {
            setTitle(getString(R.string.com_select_sim_type_2));
            tv_three_detail.setVisibility(View.GONE);
            mTvScan.setVisibility(View.GONE);
            // replace swaps every "2" character in the localized string for "1", not only the
            // first one.
            tv_three_detail_two.setText(getString(R.string.add_4g_device_bad_detail_three_detail2).replace("2", "1"));
        }
        mTvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips taps that follow too fast, so only one feedback screen opens.
                if (NoDoubleClickUtil.isDoubleClick()) return;
                // A fresh bundle is built, so the launch extras do not leak into the feedback
                // screen.
                Bundle tmpBundle = new Bundle();
                tmpBundle.putInt("KEY_CUS_CLOUDTYPE", 1);
                tmpBundle.putString("buildDefault", "Y");
                int deviceAddType = bundle.getInt("SCAN_CODE", 0);
                // The serial is added only for scan-code adds (SCAN_CODE 1) that also carry a
                // non-null SCAN_DEVICE_STATUS.
                if (deviceAddType == 1) {
                    GetScanCodeDeviceStatus scanCodeDeviceStatus = (GetScanCodeDeviceStatus) bundle.getSerializable("SCAN_DEVICE_STATUS");
                    if (scanCodeDeviceStatus != null) {
                        tmpBundle.putString("snNum", scanCodeDeviceStatus.getSn());
                    }
                }
                tmpBundle.putBoolean("isShowRoute", false);
                tmpBundle.putBoolean("isFail", true);
                ARouterUtil.goActivity("/app/problem/feedback/activity", tmpBundle);
            }
        });
        mTvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) return;
                // This writes into the shared launch bundle, so any later navigation from this
                // screen also carries isNetWorkBad=true.
                bundle.putBoolean("isNetWorkBad", true);
                start2Activity(ScanAddDeviceActivity.class, bundle);
            }
        });
        mRlApn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) return;
                // The bundle and 36 are handed to the base class's intoNextStep as they are.
                intoNextStep(ApnInfoActivity.class, bundle, 36);
            }
        });
    }
}
