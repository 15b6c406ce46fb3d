/*
 * Lets the user edit a camera's name and send it to the device. Saving trims the input and rejects
 * empty text, emoji, and anything other than 1 to 20 ASCII letters or digits. An unchanged name
 * counts as an immediate success. Otherwise it shows a loading state and calls setDeviceName; on
 * success it records the name against the serial number in CommonUtils, sets RESULT_OK and
 * finishes, which HuntDevInfoActivity reads back after request 89. The clear icon is visible only
 * while the field has text.
 */
package com.fenrofen.device.hunting.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.EmojiFilter;
import com.fenrofen.device.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;

import java.util.regex.Pattern;

public class HuntDeviceNameActivity extends BaseActivity {
    ImageView imgDelete;
    EditText edtDeviceName;
    private CameraInfo cameraInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_name);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Same "cameraInfo" extra key the caller uses; when it is null, the field is not
        // prefilled.
        cameraInfo = (CameraInfo) getIntent().getSerializableExtra("cameraInfo");
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        edtDeviceName = findViewById(R.id.edt_device_name);
        imgDelete = findViewById(R.id.img_delete);
        setTitle(getString(R.string.device_setting_device_name));
        Rect bounds = new Rect();
        TextPaint textPaint = rightText.getPaint();
        String string = getString(R.string.com_save);
        textPaint.getTextBounds(string, 0, string.length(), bounds);
        int width = bounds.width();
        // Left padding is the save label's width minus 32dp, measured with the right-hand text's
        // paint. For example, a 150px label at density 2 (32dp = 64px) shifts the title by 86px.
        title.setPadding(width - DisplayUtil.dpToPx(this, 32), 0, 0, 0);
        rightText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        if (null != cameraInfo) {
            String deviceName1 = cameraInfo.getDeviceName();
            edtDeviceName.setText(deviceName1);
            // The cursor is capped at position 20, the longest name the save check accepts, so a
            // longer stored name puts it after the 20th character rather than at the end.
            if (deviceName1.length() > 20) {
                edtDeviceName.setSelection(20);
            } else {
                edtDeviceName.setSelection(deviceName1.length());
            }
            // Sets the clear icon's initial state; the watcher below keeps it in step after each
            // edit.
            if (deviceName1.length() > 0) {
                imgDelete.setVisibility(View.VISIBLE);
            } else {
                imgDelete.setVisibility(View.GONE);
            }
        }
        edtDeviceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    imgDelete.setVisibility(View.GONE);
                } else {
                    imgDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        // Clearing the text fires afterTextChanged, which hides the icon.
        imgDelete.setOnClickListener(v -> edtDeviceName.setText(""));
        rightText.setOnClickListener(v -> {
            String edt = edtDeviceName.getText().toString().trim();
            if (TextUtils.isEmpty(edt)) {
                showToast(R.string.toast_null_nickname);
                return;
            }
            if (EmojiFilter.containsEmoji(edt)) {
                showToast(getString(R.string.toast_name_format_error));
                return;
            }
            // matches() requires the whole trimmed string to fit, e.g. "Cam01" passes while "Cam
            // 01", "Cam_01" or a 21-character name fail. The possessive {1,20}+ does not change
            // which strings match here.
            String eL = "[A-Za-z0-9]{1,20}+$";
            Pattern eP = Pattern.compile(eL);
            java.util.regex.Matcher eM = eP.matcher(edt);
            boolean bResult = eM.matches();
            if (!bResult) {
                showToast(getString(R.string.toast_name_format_error));
                return;
            }

            // An unchanged name skips the device call but still reports success; the field is
            // reset to the trimmed text with the cursor at its end.
            if (edt.equals(cameraInfo.getDeviceName())) {
                edtDeviceName.setText(edt);
                edtDeviceName.setSelection(edt.length());
                showToast(R.string.device_update_name_success);
                return;
            }
            // Loading is shown here and dismissed in either callback of renameDevice.
            showLoading();
            renameDevice(edt);
        });
    }

    private void renameDevice(String edt) {
        if (cameraInfo == null) {
            showToast(R.string.toast_setting_fail);
            return;
        }
        // Only the name and 0 are passed; nothing from cameraInfo identifies the device in this
        // call.
        FenrofenUser.getInstance().setDeviceName(edt,0,new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // Both callbacks post to the handler before touching the loading view or
                // finishing.
                handler.post(() -> {
                    dismissLoading();
                    // Saving locally before finishing lets HuntDevInfoActivity read the name by
                    // serial number in onActivityResult.
                    CommonUtils.setHuntDeviceName(cameraInfo.getSnNum(), edt);
                    setResult(RESULT_OK);
                    finish();
                });
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                handler.post(() -> {
                    dismissLoading();
                    showToast(R.string.toast_setting_fail);
                });
            }
        });
    }
}
