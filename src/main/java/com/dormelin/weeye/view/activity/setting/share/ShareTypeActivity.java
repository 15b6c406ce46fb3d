/*
 * Reads the device id and name from the launching intent, then loads the accounts the device is
 * shared with into a list through ShareContactAdapter. The list is loaded at start, on
 * pull-to-refresh and after each successful cancel or account share. Each reload fetches from the
 * cloud again rather than editing rows locally. A row's cancel action calls back into cancelShare,
 * and the QR and account buttons are dispatched in onViewClicked. readDevice must run before any
 * cloud call, since every call passes deviceID.
 */
package com.dormelin.weeye.view.activity.setting.share;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.ShareContactAdapter;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.widget.CustomInputDialog;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.ShareUserInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.List;

import butterknife.ButterKnife;

/**
 * Shares one device (extras "deviceID" long, "deviceName", "key_share_type") by QR code or by account, and lists the
 * accounts it is already shared with (pull to refresh, swipe to cancel a share).
 */
public class ShareTypeActivity extends BaseActivity {
    /**
     * Shown only when the share list has no rows, either after an empty result or after a failed
     * load with nothing already listed.
     */
    View emptyView;
    RecyclerView rvHistory;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Decimal text of the long "deviceID" extra, e.g. 123L becomes "123"; passed to every list,
     * share and cancel call.
     */
    protected String deviceID;
    protected String deviceName;
    private ShareContactAdapter adapter;
    /**
     * Kept in a field so the confirm handler can read the typed account from the dialog that
     * showAccountInput opened.
     */
    private CustomInputDialog customInputDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_share_type_new);
        ButterKnife.bind(this);
        // Runs before the title and the first load because both use the values it sets.
        readDevice(getIntent().getExtras());
        setTitle(TextUtils.isEmpty(deviceName) ? getString(R.string.device_setting_share) : deviceName);
        // Each row's cancel action hands its ShareUserInfo to cancelShare.
        adapter = new ShareContactAdapter(this::cancelShare);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this::loadHistory);
        loadHistory();
    }

    /**
     * Protected so a subclass can read the device from other extras. With extras present but no
     * "deviceID" key, getLong returns 0 and the id becomes "0"; with no extras both fields stay
     * null.
     */
    protected void readDevice(Bundle extras) {
        if (extras != null) {
            deviceID = String.valueOf(extras.getLong("deviceID"));
            deviceName = extras.getString("deviceName");
        }
    }

    private void loadHistory() {
        FenrofenUser.getInstance().getDeviceShareUsers(deviceID, new IBaseModelCallback<List<ShareUserInfo>>() {
            @Override
            public void onSuccess(List<ShareUserInfo> list) {
                // The spinner is stopped on success and on failure, so a pull never leaves it
                // running.
                swipeRefreshLayout.setRefreshing(false);
                adapter.setItemList(list);
                emptyView.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(int code, String msg) {
                swipeRefreshLayout.setRefreshing(false);
                // On failure the rows already shown are kept; the empty view appears only if the
                // adapter holds none.
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void cancelShare(ShareUserInfo userInfo) {
        showLoading();
        FenrofenUser.getInstance().cancelDeviceShare(deviceID, userInfo.getUserID(), new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                // Reloads rather than removing the row locally, so the list matches the cloud
                // after the cancel.
                loadHistory();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(R.string.toast_fail);
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qr_code_share:
                showQrCode();
                break;
            case R.id.tv_account_share:
                showAccountInput();
                break;
        }
    }

    /**
     * The QR code carries the device id; the receiving app adds the device to its account after scanning it.
     */
    private void showQrCode() {
        // Edge length in pixels of both the QR matrix and the bitmap, so x and y index the same
        // grid in each.
        int size = 600;
        Bitmap bitmap;
        try {
            // The payload is the text "deviceID=" followed by the id, e.g. "deviceID=123".
            BitMatrix matrix = new QRCodeWriter().encode("deviceID=" + deviceID, BarcodeFormat.QR_CODE, size, size);
            // RGB_565 has no alpha channel, which is enough for a black and white image.
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            // Copies the matrix one pixel at a time: 600 × 600 gives 360,000 setPixel calls.
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
            showToast(R.string.toast_fail);
            return;
        }
        Dialog dialog = new Dialog(this);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        dialog.setContentView(imageView);
        dialog.show();
    }

    private void showAccountInput() {
        customInputDialog = CommonUtils.showInputDlg(this, getString(R.string.device_setting_share), null,
                getString(R.string.com_ok), (dialog, which) -> {
                    String account = customInputDialog.getMessage();
                    if (TextUtils.isEmpty(account)) {
                        showToast(R.string.toast_null_content);
                        return;
                    }
                    // The dialog is closed only after a non-empty entry, so an empty one leaves it
                    // open for another try.
                    dialog.dismiss();
                    shareToAccount(account.trim());
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    private void shareToAccount(String account) {
        showLoading();
        FenrofenUser.getInstance().shareDevice(deviceID, account, new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                showToast(R.string.toast_set_success);
                // Reloads so the newly added account appears in the list.
                loadHistory();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(R.string.toast_fail);
            }
        });
    }
}
