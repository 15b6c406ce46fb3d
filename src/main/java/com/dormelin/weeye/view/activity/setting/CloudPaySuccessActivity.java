/*
 * Shows a payment or exchange success screen whose layout and texts depend on an integer package
 * type read from the intent. onCreate chooses the layout before initData and initView run, because
 * initView looks up views inside that layout. Confirming with OK may mark the matching cached
 * camera's cloud status as 3, and then broadcasts an exit action. The back key is swallowed and
 * the back arrow hidden, so the OK button is the only way out.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;

import java.util.List;

public class CloudPaySuccessActivity extends BaseActivity {

    /**
     * 0 is the default when the extra is missing; the code gives 1, 2 and 200 their own texts.
     */
    private int servicePackageType = 0;
    private CameraInfo mCameraInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        servicePackageType = getIntent().getExtras().getInt("servicePackageType", 0);
        // Types 2 and 200 share the 4G layout; every other value, including the default 0, gets
        // the cloud layout.
        if(servicePackageType == 2 || servicePackageType == 200){
            setContentView(R.layout.activity_4g_pay_success);
        }else {
            setContentView(R.layout.activity_cloud_pay_success);
        }

        CustomUiManager.initStatusBar(this, toolbarLayout);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Reads the type again with the same default, plus the camera as a Serializable; with
            // no extras both keep their current values.
            servicePackageType = bundle.getInt("servicePackageType", 0);
            mCameraInfo = (CameraInfo) bundle.getSerializable("CameraInfo");
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.cloud_pay_success_title));
        ivBack.setVisibility(View.GONE);
        TextView tv_tip = (TextView) findViewById(R.id.tv_tip);
        TextView tv_pay_success_des = (TextView) findViewById(R.id.tv_pay_success_tip);

        // Type 1 blanks the description, 200 also replaces the tip headline, and any value other
        // than 1, 2 or 200 falls back to the cloud description.
        if (servicePackageType == 1) {
            tv_pay_success_des.setText("");
        } else if (servicePackageType == 2) {
            tv_pay_success_des.setText(getString(R.string.com_traffic_pay_success_tip));
        }else if (servicePackageType == 200) {
            tv_tip.setText(getString(R.string.com_exchange_success));
            tv_pay_success_des.setText(getString(R.string.com_traffic_pay_success_tip));
        }
        else {
            tv_pay_success_des.setText(getString(R.string.cloud_pay_success_des_1));
        }
        ((TextView)findViewById(R.id.btn_ok)).setOnClickListener(v -> {
            // Runs only for type 0 with a camera. The first cached entry with the same device ID
            // gets status 3, and the whole list is written back even if no entry matched.
            if (servicePackageType == 0 && mCameraInfo != null) {
                List<CameraInfo> list = Preference.getPreference().getCacheDeviceList();
                for (CameraInfo localInfo : list) {
                    if (mCameraInfo.getDeviceID().equals(localInfo.getDeviceID())) {
                        localInfo.setCloudStatus(3);
                        break;
                    }
                }
                Preference.getPreference().setCacheDeviceList(list);
            }
            // Instead of finishing this activity directly, it sends the exit action with msgId 1;
            // whatever listens for that action decides which screens close.
            Intent intent = new Intent();
            intent.putExtra("msgId",1);
            intent.setAction("com.fenrofen.test.exit_app");
            sendBroadcast(intent);
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes back so it never reaches the default handling; every other
            // key passes through.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
