package com.fenrofen.base.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenrofen.base.R;
import com.fenrofen.base.R2;
import com.fenrofen.base.RouteTable;
import com.fenrofen.base.base.BaseView;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.receiver.ExitAppReceiver;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.StatusBarUtils;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.FenrofenSdk;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens. Each screen's layout carries the title bar (layout activity_actionbar:
 * toolbar, iv_back, tv_title, tv_right_text, iv_submit); setContentView finds those views
 * (findView), colours the status bar and binds ButterKnife. onCreate sets up no content and calls
 * neither initData nor initView: the subclasses call them after setContentView.
 */
public class BaseActivity extends BaseAppCompatActivity implements BaseView {

    public String TAG = getClass().getSimpleName();

    public Handler handler = new Handler(Looper.getMainLooper());

    /** Title bar views; null when the layout has no title bar. */
    @Nullable
    @BindView(R2.id.toolbar)
    public View toolbarLayout;
    @Nullable
    @BindView(R2.id.tv_title)
    public TextView title;
    @Nullable
    @BindView(R2.id.tv_right_text)
    public TextView rightText;
    @Nullable
    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @Nullable
    @BindView(R2.id.iv_submit)
    public ImageView ivSubmit;
    @Nullable
    @BindView(R2.id.iv_switch_list)
    public ImageView ivSwitchList;
    @Nullable
    @BindView(R2.id.tv_left_set)
    public TextView tvLeftSet;

    /** Orientation the screen is laid out for (Configuration.ORIENTATION_*). */
    public int currentOrientation;

    /** While true, setContentView gives the status bar and title bar the default look. */
    public boolean isChangeToolbar = true;

    protected Context context;

    private Dialog loadingDialog;
    protected RxPermissions rxPermissions;
    private Disposable permissionDisposable;
    private Unbinder unbinder;

    /** msgId 1 of the exit broadcast closes every screen above the main one. */
    private final ExitAppReceiver exitAppReceiver = new ExitAppReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("msgId", 0) == 1 && !RouteTable.isMainScreen(BaseActivity.this)) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        currentOrientation = getResources().getConfiguration().orientation;
        rxPermissions = new RxPermissions(this);
        IntentFilter filter = new IntentFilter(ExitAppReceiver.ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(exitAppReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(exitAppReceiver, filter);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterContentView();
    }

    private void afterContentView() {
        findView();
        if (isChangeToolbar) {
            setStatusBar();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this);
    }

    /** Finds the title bar views; subclasses add their own lookups after super.findView(). */
    public void findView() {
        toolbarLayout = findViewById(R.id.toolbar);
        title = findViewById(R.id.tv_title);
        rightText = findViewById(R.id.tv_right_text);
        ivBack = findViewById(R.id.iv_back);
        ivSubmit = findViewById(R.id.iv_submit);
        ivSwitchList = findViewById(R.id.iv_switch_list);
        tvLeftSet = findViewById(R.id.tv_left_set);
        if (ivBack != null) {
            ivBack.setOnClickListener(this::onBackClick);
        }
    }

    /** Tap on the title bar's back arrow: closes the screen. */
    public void onBackClick(View view) {
        finish();
    }

    /** Default status bar and title bar colours. */
    protected void setStatusBar() {
        CustomUiManager.initStatusBar(this, toolbarLayout);
    }

    /** Colours only the status bar (dark colours get light icons). */
    public void setStatusBarColorSingle(int colorRes) {
        StatusBarUtils.initStatusBar(this, null, colorRes, colorRes != R.color.bg_color_white);
    }

    /** White status bar (dark icons) and white title bar. */
    public void setToolBarColorWhite() {
        setStatusBarColorSingle(R.color.bg_color_white);
        setToolBarColorSingle(R.color.bg_color_white);
    }

    /** Colours only the title bar. */
    public void setToolBarColorSingle(int colorRes) {
        if (toolbarLayout != null) {
            toolbarLayout.setBackgroundColor(getResources().getColor(colorRes));
        }
    }

    public void initData() {
    }

    public void initData(Bundle bundle) {
    }

    public void initView() {
    }

    public void setTitle(String text) {
        if (title != null) {
            title.setText(text);
        }
    }

    public void setTitleResId(int resId) {
        setTitle(getString(resId));
    }

    @Override
    public void showToast(String msg) {
        CommonUtils.showToast(msg);
    }

    @Override
    public void showToast(int resId) {
        CommonUtils.showToast(resId);
    }

    /** Toast with the readable text of a cloud request's error code. */
    public void showErrorToast(int code) {
        showToast(CommonUtils.getRequestDesc(this, code));
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    public void showLoading(String message) {
        showLoading(message, true);
    }

    public void showLoading(boolean cancelable) {
        showLoading("", cancelable);
    }

    private void showLoading(String message, boolean cancelable) {
        if (isViewClose()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = CommonUtils.showLoadingDialog(this, message, cancelable);
        loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public boolean isViewClose() {
        return isFinishing() || isDestroyed();
    }

    public void start2Activity(Class<?> toActivity) {
        startActivity(new Intent(this, toActivity));
    }

    public void start2Activity(Class<?> toActivity, Bundle bundle) {
        Intent intent = new Intent(this, toActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivity(Class<?> toActivity, Bundle bundle) {
        start2Activity(toActivity, bundle);
    }

    /** Next step of a flow: opens the screen with the extras, for a result. */
    public void intoNextStep(Class<?> toActivity, Bundle bundle, int requestCode) {
        start2ActivityForResult(toActivity, bundle, requestCode);
    }

    public void start2ActivityForResult(Class<?> toActivity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, toActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /** Sets the switch's state without it counting as a user change; it ends enabled. */
    public void setSwitch(SwitchButton button, boolean checked) {
        button.setEnabled(false);
        button.setChecked(checked);
        button.setEnabled(true);
    }

    /** Puts a switch back to the state it had before the user flipped it (the change failed). */
    public void setSwitchBack(SwitchButton button) {
        setSwitch(button, !button.isChecked());
    }

    /** Asks for the permissions; granted only when every one of them is granted. */
    public void requestPermission(final PermissionCallBack callBack, String... permissions) {
        if (permissionDisposable != null) {
            permissionDisposable.dispose();
        }
        permissionDisposable = rxPermissions.request(permissions).subscribe(granted -> {
            if (granted) {
                callBack.permissionGranted();
            } else {
                callBack.permissionDenied();
            }
        });
    }

    /** Default outcomes of a screen's own permission flow; screens override what they need. */
    protected void permissionGranted() {
    }

    protected void permissionDenied() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FenrofenSdk.getInstance().cancelRequestByTag(this);
        dismissLoading();
        try {
            unregisterReceiver(exitAppReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        if (permissionDisposable != null) {
            permissionDisposable.dispose();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
