/*
 * Lets the user edit the current camera's name, with a clear button shown only while the field has
 * text and a save action in the toolbar. Saving trims the text and checks, in order, for empty
 * input, emoji, a missing camera and an unchanged name, each of which ends with a toast and no
 * request. Otherwise it shows a loading state and calls renameDevice. On success the cached
 * CameraInfo is updated and stored back into FenrofenUser before the screen finishes.
 */
package com.dormelin.weeye.view.activity.setting;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.EmojiFilter;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.dormelin.weeye.R;

/**
 * Renames the current camera held by FenrofenUser. RESULT_OK is set only after the server accepts a
 * new name.
 */
public class DeviceNameActivity extends BaseActivity {
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.edt_device_name)
    EditText edtDeviceName;
    private CameraInfo cameraInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_name);
        ButterKnife.bind(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // The camera comes from FenrofenUser's current camera, not from the intent.
        cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        setTitle(getString(R.string.device_setting_device_name));
        // The title's left padding is the save label's pixel width minus 32 dp converted to
        // pixels; a 120 px label with 32 dp at 96 px gives 24 px.
        Rect rect = new Rect();
        TextPaint paint = rightText.getPaint();
        String text = getString(R.string.com_save);
        paint.getTextBounds(text, 0, text.length(), rect);
        int width = rect.width();
        title.setPadding(width - DisplayUtil.dpToPx(this, 32), 0, 0, 0);
        rightText.setTextColor(getResources().getColor(R.color.color_main));
        rightText.setVisibility(View.VISIBLE);
        if (cameraInfo != null) {
            String name = cameraInfo.getDeviceName();
            edtDeviceName.setText(name);
            // The cursor goes to the end of the name but no further than position 20, so a
            // 25-character name leaves it after the 20th character.
            if (name.length() > 20) {
                edtDeviceName.setSelection(20);
            } else {
                edtDeviceName.setSelection(name.length());
            }
            if (name.length() > 0) {
                imgDelete.setVisibility(View.VISIBLE);
            } else {
                imgDelete.setVisibility(View.GONE);
            }
        }
        edtDeviceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button tracks whether the field is empty after every edit, including
                // the empty text set by the clear button itself.
                if (TextUtils.isEmpty(editable.toString())) {
                    imgDelete.setVisibility(View.GONE);
                } else {
                    imgDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        imgDelete.setOnClickListener(v -> edtDeviceName.setText(""));
        rightText.setOnClickListener(v -> {
            String newName = edtDeviceName.getText().toString().trim();
            if (TextUtils.isEmpty(newName)) {
                showToast(R.string.toast_null_nickname);
                return;
            }
            if (EmojiFilter.containsEmoji(newName)) {
                showToast(getString(R.string.toast_name_format_error));
                return;
            }
            if (cameraInfo == null) {
                showToast(R.string.toast_setting_fail);
                return;
            }
            // An unchanged name makes no request and keeps the screen open: the trimmed text is
            // written back, the cursor is moved to its end and a success toast is shown, with no
            // result set.
            if (newName.equals(cameraInfo.getDeviceName())) {
                edtDeviceName.setText(newName);
                edtDeviceName.setSelection(newName.length());
                showToast(R.string.device_update_name_success);
                return;
            }
            showLoading();
            renameDevice(newName);
        });
    }

    /**
     * Sends the camera's device ID, type ID and new name; on success the name is copied into
     * cameraInfo and stored back with setCameraInfo so later reads of FenrofenUser's current
     * camera see it, and only then is the result set and the screen closed. On error the loading
     * state is removed and the screen stays open for another try.
     */
    private void renameDevice(String newName) {
        FenrofenUser.getInstance().renameDevice(cameraInfo.getDeviceID(), cameraInfo.getDevTypeID(), newName, new IResultCallback() {
            @Override
            public void onSuccess() {
                showToast(R.string.device_update_name_success);
                dismissLoading();
                cameraInfo.setDeviceName(newName);
                FenrofenUser.getInstance().setCameraInfo(cameraInfo);
                setResult(RESULT_OK);
                DeviceNameActivity.this.finish();
            }

            @Override
            public void onError(int code, String error) {
                dismissLoading();
                showToast(R.string.toast_setting_fail);
            }
        });
    }
}
