/*
 * Lets the user pick a doorbell chime option and opens PrepInstallBellActivity with the choice
 * stored as chimeTypeID in the shared bundle. The mechanical and no-bell options set IDs 3 and 4
 * directly. The wireless option goes to presenter.clickWirelessBell. The install prompt built in
 * showDialog sets 2 from its positive button and 1 from its negative button. Every route starts
 * the next screen with request code 63. When a started screen comes back with RESULT_OK, this
 * activity passes its data back and closes.
 */
package com.elvifen.module_add_device.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.R2;
import com.elvifen.module_add_device.contract.SelectVisualBellTypeContract;
import com.elvifen.module_add_device.di.components.DaggerSelectVisualBellTypeComponent;
import com.elvifen.module_add_device.di.modules.SelectVisualBellTypeModule;
import com.elvifen.module_add_device.presenter.SelectVisualBellTypePresenter;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.view.widget.CustomSelectDialog;

import javax.inject.Inject;

/**
 * des:选择可视门铃类型
 */
public class SelectVisualBellTypeActivity extends BaseActivity implements SelectVisualBellTypeContract.View {

    /**
     * Filled by the Dagger component in onCreate, so it is null until that inject call runs.
     */
    @Inject
    SelectVisualBellTypePresenter presenter;

    private CustomSelectDialog customSelectDialog;
    /**
     * The launching intent's extras object, reused by every choice, so the last chimeTypeID
     * written wins. The launching intent must carry extras, or this stays null and each putInt
     * throws.
     */
    private Bundle bundle;

    /**
     * 声明气泡弹窗正确按钮点击事件
     */
    private DialogInterface.OnClickListener mPositiveClick = (dialog, which) -> {
        // Dismissing first fires the dismiss listener set in showDialog, which stops sound
        // playback before the next screen opens.
        dialog.dismiss();
        bundle.putInt("chimeTypeID", 2);
        start2ActivityForResult(PrepInstallBellActivity.class, bundle, 63);
    };


    /**
     * 声明气泡弹窗负面按钮点击事件
     */
    private DialogInterface.OnClickListener mNegativeClick = (dialog, which) -> {
        dialog.dismiss();
        bundle.putInt("chimeTypeID", 1);
        start2ActivityForResult(PrepInstallBellActivity.class, bundle, 63);
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_visual_bell_type);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection must come before initData and any presenter call, because the lines below
        // dereference presenter.
        DaggerSelectVisualBellTypeComponent.builder().selectVisualBellTypeModule(new SelectVisualBellTypeModule(this)).build().inject(this);
        initData();
        // The presenter always gets the intent extras, which are kept across recreation.
        presenter.initData(this, bundle);
        initView();
        presenter.initSoundPlay();
    }

    @Override
    public void initData() {
        bundle = getIntent().getExtras();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_select_bell));
        initDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches act the same: any request that returns RESULT_OK is forwarded to the
        // caller and closes this screen. Any other result leaves the screen open so the user can
        // choose again.
        switch (requestCode) {
            case 63:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                break;
            default:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    /**
     * The annotation uses R2 ids because a library module's R ids are not compile-time constants.
     * For the same reason the body compares against R ids with if/else instead of a switch.
     */
    @OnClick({R2.id.tv_wireless_bell, R2.id.tv_mechanical_bell, R2.id.tv_no_bell})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_wireless_bell) {
            presenter.clickWirelessBell();
        } else if (id == R.id.tv_mechanical_bell) {
            bundle.putInt("chimeTypeID", 3);
            start2ActivityForResult(PrepInstallBellActivity.class, bundle, 63);
        } else if (id == R.id.tv_no_bell) {
            bundle.putInt("chimeTypeID", 4);
            start2ActivityForResult(PrepInstallBellActivity.class, bundle, 63);
        }
    }


    private void initDialog() {

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with initPlayStatus in onResume, so the presenter's sound resources follow the
        // visible lifetime of the screen.
        presenter.releasePool();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.initPlayStatus();
    }

    @Override
    public void showDialog() {
        // The dialog is built once and reused. Later calls only show the same instance again.
        if (customSelectDialog == null) {
            customSelectDialog = showSelectDlg(this, getString(R.string.alert_select_bell_title), "", getString(R.string.alert_install), mPositiveClick,
                    getString(R.string.alert_not_install), mNegativeClick, true);
            // Every way of closing the dialog ends playback: either button, back, or a touch
            // outside, which cancelable true allows.
            customSelectDialog.setOnDismissListener(dialog -> presenter.stopPlay());
        }
        customSelectDialog.show();
    }


    /**
     * Builds an install prompt without showing it. A null button name leaves that button out, and
     * any exception during building yields null.
     */
    private CustomSelectDialog showSelectDlg(Context context, String title, String message, String positiveButtonName, DialogInterface.OnClickListener positiveClick,
                                             String negativeButtonName, DialogInterface.OnClickListener negativeClick, boolean cancelable) {
        try {
            CustomSelectDialog.Builder mBuilder = new CustomSelectDialog.Builder(context);
            mBuilder.setTitle(title);
            mBuilder.setMessage(message);
            if (positiveButtonName != null)
                mBuilder.setPositiveButton(positiveButtonName, positiveClick);
            if (negativeButtonName != null)
                mBuilder.setNegativeButton(negativeButtonName, negativeClick);
            CustomSelectDialog dialog = mBuilder.create();
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        } catch (Exception e) {
            return null;
        }
    }
}
