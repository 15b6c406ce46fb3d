/*
 * Shows the memory card's capacity, status and photo/video counts, and drives formatting. The
 * activity is the view side of HuntSdCardContract: initView asks HuntSdCardPresenter for card
 * data, and the presenter answers through showGetSdCardData, showFormatSdCard, showFormatPercent
 * and showFormatTimeout. initSdcardView maps the card status code to the views that are visible.
 * Formatting starts from the format button or the unsupported-card dialog, both ending in
 * presenter.formatSdCard(), after which the screen polls the format percentage once a second. When
 * that ends, the format button becomes a done button that closes the screen.
 */
package com.fenrofen.device.hunting.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.RoundProgressBar;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.device.R;
import com.fenrofen.device.hunting.presenter.HuntSdCardContract;
import com.fenrofen.device.hunting.presenter.HuntSdCardPresenter;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.utils.Logger;

/**
 * 存储卡管理
 */

public class HuntSdCardActivity extends BaseActivity implements HuntSdCardContract.View {

    /**
     * btn_format doubles as the done button once formatting finishes, and its label decides what a
     * tap does.
     */
    private TextView tv_capacity, tv_remaining_capacity, tv_warning, btn_format, tv_image_quantity, tv_video_quantity;
    private View layout_remaining_capacity;
    private RoundProgressBar progressBar;
    /**
     * Dialog for an unsupported card, created on first need and shown again on later calls.
     */
    private CustomDialog mSdCardDlg;

    private HuntSdCardPresenter presenter;
    /**
     * True until status 5 (identifying) is first seen; only that first sighting triggers an
     * automatic re-query.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunt_sd_card);

        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();

        // Created in initData because initView, which runs next, immediately asks it for card
        // data.
        presenter = new HuntSdCardPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_storage_management));
        findViewByIdAll();
        presenter.getSdCardData();
    }

    private void findViewByIdAll() {
        tv_capacity = (TextView) findViewById(R.id.tv_capacity);
        tv_remaining_capacity = (TextView) findViewById(R.id.tv_remaining_capacity);
        tv_warning = (TextView) findViewById(R.id.tv_warning);
        btn_format = (TextView) findViewById(R.id.btn_format);
        layout_remaining_capacity = findViewById(R.id.layout_remaining_capacity);
        progressBar = (RoundProgressBar) findViewById(R.id.update_progress);
        tv_image_quantity = (TextView)findViewById(R.id.tv_image_quantity);
        tv_video_quantity = (TextView)findViewById(R.id.tv_video_quantity);

        btn_format.setOnClickListener(view -> {
            // Comparing the label with com_done tells whether formatting has just finished: in
            // that case a tap closes the screen, otherwise it asks for confirmation before
            // formatting.
            if (btn_format.getText().toString().equals(getString(R.string.com_done))) {
                finish();
            } else {
                CommonUtils.showDlg(this,
                        getString(R.string.alert_tips), getString(R.string.device_setting_format),
                        getString(R.string.com_ok),
                        positiveListener, getString(R.string.com_cancel), cancelListener, false);
            }
        });
    }

    @Override
    public void showGetSdCardData(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            SDCardInfo sdCardInfo = presenter.getSdCardInfo();
            final int status = sdCardInfo.getSdStatus();
            String capacity = sdCardInfo.getSdCapacity();
            String remainingCapacity = sdCardInfo.getSdRemainingCapacity();
            // These texts are overwritten by initSdcardView for every status except 1 and 3, which
            // set the same values again.
            tv_capacity.setText(capacity);
            tv_remaining_capacity.setText(remainingCapacity);
            initSdcardView(status, capacity, remainingCapacity);

            DeviceParams deviceParams = presenter.getDeviceParams();
            // Counts are shown only for a normal card (status 1); when the presenter has no
            // parameters, the count views keep their previous state.
            if (deviceParams != null) {
                if (status == 1) {
                    tv_image_quantity.setVisibility(View.VISIBLE);
                    tv_video_quantity.setVisibility(View.VISIBLE);
                    tv_image_quantity.setText(String.valueOf(deviceParams.getImageQuantity()));
                    tv_video_quantity.setText(String.valueOf(deviceParams.getVideoQuantity()));
                } else {
                    tv_image_quantity.setVisibility(View.GONE);
                    tv_video_quantity.setVisibility(View.GONE);
                }
            }

        } else {
            // On failure, everything except the capacity line is hidden, and the counts are reset
            // to "--".
            tv_image_quantity.setVisibility(View.GONE);
            tv_video_quantity.setVisibility(View.GONE);
            tv_capacity.setText(getString(R.string.toast_get_sd_fail));
            layout_remaining_capacity.setVisibility(View.GONE);
            tv_warning.setVisibility(View.GONE);
            btn_format.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            tv_image_quantity.setText("--");
            tv_video_quantity.setText("--");

        }
    }

    @Override
    public void showFormatSdCard(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            btn_format.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            //1秒后，获取格式化百分比
            presenter.getFormatPercentDelay(1000);
        } else {
            btn_format.setVisibility(View.VISIBLE);
            // The bar is reset before hiding so that it starts empty if it is shown again.
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);

            showToast(R.string.toast_format_sd_fail);
        }
    }

    @Override
    public void showFormatPercent(int percent) {
        Logger.i("tag", "---->:"+percent);
        // Polling continues while the card is not back to status 1 and the percent is between 0
        // and 99: a value of 40 sets the bar to 40 and asks again in 1000 ms. Reaching 100, a
        // negative value, or status 1 ends the cycle.
        if (presenter.getSdCardInfo().getSdStatus() != 1 && percent >= 0 && percent < 100) {
            progressBar.setProgress(percent);
            presenter.getFormatPercentDelay(1000);
        } else {
            progressBar.setProgress(100);
            progressBar.setVisibility(View.GONE);
            btn_format.setVisibility(View.VISIBLE);

            // With the button now reading done, the next tap closes the screen instead of starting
            // another format.
            btn_format.setText(R.string.com_done);
            // presenter.removeMsg() ends the polling cycle here, and the counts drop to 0 because
            // the card was just formatted.
            presenter.removeMsg();
            tv_image_quantity.setText(String.valueOf(0));
            tv_video_quantity.setText(String.valueOf(0));
        }
    }

    @Override
    public void showFormatTimeout() {
        // After a timeout the format button comes back so the user can try again.
        btn_format.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        showToast(getString(R.string.device_format_timeout));
    }

    /*
     * 根据sd卡状态 刷新界面
     * */
    private void initSdcardView(int status, String capacity, String remainingCapacity) {
        dismissLoading();

        //默认界面
        layout_remaining_capacity.setVisibility(View.GONE);
        tv_warning.setVisibility(View.GONE);
        btn_format.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        // Each case turns on only the views it needs, on top of the all-hidden default set just
        // above.
        switch (status) {
            case 0: // 无存储卡
                tv_capacity.setText(R.string.camera_setting_no_sdcard);
                break;

            case 1: // 正常
                tv_capacity.setText(capacity);
                tv_remaining_capacity.setText(remainingCapacity);
                layout_remaining_capacity.setVisibility(View.VISIBLE);
                tv_warning.setVisibility(View.VISIBLE);
                btn_format.setVisibility(View.VISIBLE);
                break;
            case 3: // 格式化中
                tv_capacity.setText(capacity);
                tv_remaining_capacity.setText(remainingCapacity);
                layout_remaining_capacity.setVisibility(View.VISIBLE);
                tv_warning.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Status 3 means a format is already running, so polling starts at once and no
                // format button is offered.
                presenter.getFormatPercent();
                break;
            case 5: // 识别中
                tv_capacity.setText(R.string.com_unknow);
                // On the first sighting the loading indicator stays up and the card is queried
                // again after 3000 ms; if it is still identifying on that retry, only a toast is
                // shown.
                if (isFirst) {
                    isFirst = false;
                    showLoading();
                    presenter.getSdCardDataDelay(3000);
                } else {
                    showToast(R.string.toast_setting_identify);
                }
                break;
            case 4: // 无法识别
            case 6:
                tv_capacity.setText(R.string.com_unknow);
                tv_warning.setVisibility(View.VISIBLE);
                btn_format.setVisibility(View.VISIBLE);
                // An unrecognised card offers formatting, but the dialog is skipped when
                // presenter.isFromPreview() is true.
                if (!presenter.isFromPreview())showUnknownDialog();
                break;

            default:
                tv_capacity.setText(R.string.com_unknow);

                break;
        }
    }


    //提示存储卡不受支持，可选择格式化
    private void showUnknownDialog() {
        if(mSdCardDlg == null) {
            // The dialog returned by CommonUtils.showDlg is kept, so later calls use show() on it
            // instead of building another.
            mSdCardDlg = CommonUtils.showDlg(this,
                    getString(R.string.alert_tips), getString(R.string.alert_unsupported_sd_card),
                    getString(R.string.com_ok),
                    positiveListener, getString(R.string.com_cancel), cancelListener, false);
        } else {
            mSdCardDlg.show();
        }
    }

    private final DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
        dialog.dismiss();
    };

    private final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // The loading indicator stays up until showFormatSdCard dismisses it.
            showLoading();
            presenter.formatSdCard();
        }
    };
}
