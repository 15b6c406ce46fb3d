/*
 * Lets the user choose storage days, recording type, billing period and a quantity, then opens the
 * plan page for the camera. The three radio groups share one listener, showChoice, which redraws
 * the quantity and the storage description. The defaults are checked before any listener is
 * attached. showChoice runs once at the end of onCreate, so the first draw happens without a
 * change event. Quantity moves only through the two step methods and stays within 1..MAX_QUANTITY.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;

/**
 * Old cloud plan page: storage length (3 / 7 / 30 days), event or all-day recording, monthly or yearly, quantity
 * 1..12 and the terms check. "Pay" (terms accepted) goes on to the plan and payment page for the camera.
 */
public class CloudPacketActivity extends BaseActivity {
    private static final int MAX_QUANTITY = 12;

    RadioButton record_three_btn;
    RadioButton record_week_btn;
    RadioButton record_month_btn;
    RadioButton rb_record_type_event;
    RadioButton rb_record_type_day;
    RadioGroup record_type_rg;
    RadioGroup rp_record_type;
    RadioButton month_buy_btn;
    RadioButton year_buy_btn;
    RadioGroup buy_type_rg;
    TextView content_text;
    TextView price_tv;
    TextView serviceTerms;
    CheckBox cbAgree;
    TextView pay_btn;
    TextView record_time_des;

    private CameraInfo cameraInfo;
    /**
     * Starts at 1 and is kept between 1 and 12 by the two step methods.
     */
    private int quantity = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_packet);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cameraInfo = (CameraInfo) extras.getSerializable("cameraInfo");
        }
        if (cameraInfo == null) {
            // Falls back to the singleton's current camera when the extra is missing or null.
            cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        }
        setTitle(getString(R.string.device_cloud_purchase));
        record_three_btn.setChecked(true);
        rb_record_type_event.setChecked(true);
        month_buy_btn.setChecked(true);
        record_type_rg.setOnCheckedChangeListener((group, checkedId) -> showChoice());
        rp_record_type.setOnCheckedChangeListener((group, checkedId) -> showChoice());
        buy_type_rg.setOnCheckedChangeListener((group, checkedId) -> showChoice());
        showChoice();
    }

    /**
     * Month wins over week; anything else counts as 3, including no button checked.
     */
    private int storageDays() {
        if (record_month_btn.isChecked()) {
            return 30;
        }
        return record_week_btn.isChecked() ? 7 : 3;
    }

    private void showChoice() {
        content_text.setText(String.valueOf(quantity));
        int res;
        // Only the storage days choose the text. The record type and billing period trigger a
        // redraw but do not change it here.
        switch (storageDays()) {
            case 30:
                res = R.string.device_cloud_event_storage30;
                break;
            case 7:
                res = R.string.device_cloud_event_storage7;
                break;
            default:
                res = R.string.device_cloud_event_storage3;
                break;
        }
        record_time_des.setText(res);
    }

    public void onReduceClick() {
        // At 1 the press is ignored and nothing is redrawn.
        if (quantity > 1) {
            quantity--;
            showChoice();
        }
    }

    public void onIncreaseClick() {
        // At 12 the press is ignored, so the count never exceeds MAX_QUANTITY.
        if (quantity < MAX_QUANTITY) {
            quantity++;
            showChoice();
        }
    }

    public void onPayClick() {
        // Without the terms box checked, the method stops after the toast.
        if (!cbAgree.isChecked()) {
            showToast(getString(R.string.area_c_accept_terms));
            return;
        }
        Bundle bundle = new Bundle();
        // Only the camera goes into the bundle; the days, type and quantity chosen here are not
        // passed on.
        bundle.putSerializable("cameraInfo", cameraInfo);
        start2Activity(CloudPlanActivity.class, bundle);
    }
}
