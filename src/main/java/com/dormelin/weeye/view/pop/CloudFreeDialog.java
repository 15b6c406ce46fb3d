/*
 * Offers a free cloud trial named after the given camera; confirming closes the dialog and starts
 * the cloud device selection screen. The close icon only dismisses it.
 */
package com.dormelin.weeye.view.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dormelin.weeye.R;
import com.dormelin.weeye.databinding.DialogCloudFreeBinding;
import com.dormelin.weeye.view.activity.cloud.CloudSelectDeviceActivity;
import com.fenrofen.sdk.bean.CameraInfo;

/**
 * Offers the free cloud trial for a camera that has no SD card. Confirm opens the cloud plan
 * choice.
 */
public class CloudFreeDialog extends Dialog {
    /**
     * cameraInfo must not be null, since its device name is read at once to fill the title.
     */
    public CloudFreeDialog(Activity activity, CameraInfo cameraInfo) {
        super(activity, R.style.PPSDialog);
        DialogCloudFreeBinding binding = DialogCloudFreeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(cameraInfo.getDeviceName());
        binding.ivClose.setOnClickListener(v -> dismiss());
        binding.tvConfirm.setOnClickListener(v -> {
            // The dialog is dismissed before the new screen is started, so it never stays above
            // the next activity.
            dismiss();
            Intent intent = new Intent(activity, CloudSelectDeviceActivity.class);
            // The screen is opened with the "BuyServiceType" extra set to 0.
            intent.putExtra("BuyServiceType", 0);
            activity.startActivity(intent);
        });
    }
}
