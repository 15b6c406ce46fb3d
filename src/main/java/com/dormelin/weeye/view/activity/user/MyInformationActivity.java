/*
 * Profile screen that shows the avatar, nickname, account and region through the
 * MyInformationContract.View setters. It routes taps to screens for editing the photo, nickname,
 * password, email and verification, or starts a logout. onCreate sets the layout, injects the
 * presenter through Dagger, passes the launch extras to it and only then configures the view, so
 * injection must precede initData. For a non-zero login type, the password row is hidden and an
 * email row may appear after an asynchronous status check. onResume redraws the verification label
 * from the current user on every visit.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.FenrofenGlideImgHelper;
import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.ThirdLoginStatus;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IThitdLoginStatusCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.user.DaggerMyInformationComponent;
import com.dormelin.weeye.di.modules.user.MyInformationModule;
import com.dormelin.weeye.presenter.user.MyInformationContract;
import com.dormelin.weeye.presenter.user.MyInformationPresenter;

import javax.inject.Inject;

public class MyInformationActivity extends BaseActivity implements MyInformationContract.View {

    @Inject
    MyInformationPresenter presenter;

    @BindView(R.id.simple_draweeview_head)
    SimpleDraweeView simpleDraweeViewHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.region_layout)
    View regionLayout;
    @BindView(R.id.reset_password_layout)
    View resetPasswordLayout;
    @BindView(R.id.email_layout)
    View email_layout;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_verification)
    TextView tv_verification;
    @BindView(R.id.iv_verification)
    ImageView iv_verification;
    @BindView(R.id.iv_arrow_account)
    ImageView iv_arrow_account;
    /**
     * This flag is set from the third-party status check and forced to true by onNewIntent. It
     * decides whether the email row opens details or binding.
     */
    private boolean thirdEmailBindState = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information_new);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerMyInformationComponent.builder().myInformationModule(new MyInformationModule(this)).build().inject(this);
        // The launch extras are the presenter's input, also after a restart.
        presenter.initData(this, getIntent().getExtras());
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.user_information));
        initResetPasswordLayout();
        thirdEmailStatus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any new intent is treated as a completed binding: the state becomes true and the email
        // extra is shown, so the next tap opens details.
        thirdEmailBindState = true;
        String email = intent.getStringExtra("email");
        tv_email.setText(email);

    }

    /**
     * 第三方邮箱状态
     */
    private void thirdEmailStatus() {
        // The check runs only for a logged-in user with a non-zero login type; otherwise no
        // request is made.
        if (FenrofenUser.getInstance().getUserInfo() == null)
            return;
        if (FenrofenUser.getInstance().getUserInfo().getLoginType() == 0)
            return;

        FenrofenUser.getInstance().checkThirdLoginEmailStatus(FenrofenUser.getInstance().getUserInfo().getUserID() + "", new IThitdLoginStatusCallback() {
            @Override
            public void onSuccess(ThirdLoginStatus thirdLoginStatus) {
                if (thirdLoginStatus == null)
                    return;
                // The email row stays hidden unless binding is enabled. A null status or an error
                // leaves the screen unchanged.
                if (thirdLoginStatus.bindEnable) {
                    email_layout.setVisibility(View.VISIBLE);
                    thirdEmailBindState = thirdLoginStatus.bindState;
                    if (thirdLoginStatus.bindState) {
                        tv_email.setText(thirdLoginStatus.emailAccount);
                    } else {
                        tv_email.setText(MyInformationActivity.this.getString(R.string.third_login_email_confirm));
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });

    }

    private void initResetPasswordLayout() {
        // Uses the same non-zero login-type test as thirdEmailStatus to hide the reset-password
        // row.
        if (FenrofenUser.getInstance().getUserInfo() != null && FenrofenUser.getInstance().getUserInfo().getLoginType() != 0) {
            resetPasswordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Request codes 16 and 22 used here must match the cases in onActivityResult, which reload the
     * nickname or the photo.
     */
    @OnClick({R.id.profile_photo_layout, R.id.nickname_layout,
            R.id.qr_code_layout, R.id.reset_password_layout, R.id.logout_layout, R.id.email_layout, R.id.layout_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.profile_photo_layout:
                Intent intent = new Intent();
                intent.setClass(this, ChangeHeadIconActivity.class);
                startActivityForResult(intent, 22);
                break;
            case R.id.nickname_layout:
                intent = new Intent();
                intent.setClass(this, EditNicknameActivity.class);
                startActivityForResult(intent, 16);
                break;
            case R.id.qr_code_layout:
                intent = new Intent();
                intent.setClass(this, MyQRCodeActivity.class);
                startActivity(intent);
                break;

            case R.id.reset_password_layout:
                intent = new Intent(this, PasswordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("activityType", 1);
                // The account passed on is whatever text tvAccount shows at the moment of the tap.
                bundle.putString("userAccount", tvAccount.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.logout_layout:
                CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_logout_title),
                        getString(R.string.com_ok), positiveListener, getString(R.string.com_cancel),
                        negativeListener, true);
                break;
            case R.id.email_layout:
                Intent intent1 = new Intent();
                Bundle bundle1 = new Bundle();
                // A bound email opens details with the shown address. Otherwise binding opens with
                // a flag naming this screen as the caller.
                if (thirdEmailBindState) {
                    intent1.setClass(MyInformationActivity.this, EmailDetailsActivity.class);
                    bundle1.putString("email", tv_email.getText().toString());
                } else {
                    intent1.setClass(MyInformationActivity.this, BindingEmailActivity.class);
                    bundle1.putBoolean("from_my_information", true);
                }
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.layout_account: //账号层
                // The label text acts as the state check. onResume sets this text only when the
                // email auth flag is 0, so other states make the tap do nothing.
                if (tv_verification.getText().equals(getString(R.string.user_mine_to_certified))) {
                    Intent intent2 = new Intent();
                    Bundle bun = new Bundle();
                    bun.putString("email", FenrofenUser.getInstance().getUserInfo().getUserAccount());
                    intent2.putExtras(bun);
                    intent2.setClass(MyInformationActivity.this, EmailVerificationActivity.class);
                    startActivity(intent2);
                }
                break;
            default:
                break;
        }

    }

    public DialogInterface.OnClickListener negativeListener = (dialog, which) -> dialog.dismiss();

    /**
     * Dismisses the dialog, asks the presenter to log out and shows a loading dialog, which
     * logoutSuccess later dismisses.
     */
    public DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            presenter.logout();
            showLoading(getString(R.string.user_logout));
        }
    };


    @Override
    public void setProfilePhoto(String s) {
        FenrofenGlideImgHelper.setHeadshotByOSS(simpleDraweeViewHead, s);
    }

    @Override
    public void setUserAccount(String s) {
        tvAccount.setText(s);
    }

    @Override
    public void setNickname(String s) {
        tvNickname.setText(s);
    }

    @Override
    public void setRegion(String s) {
        tvRegion.setText(s);
    }

    @Override
    public void hideRegionLayout() {
        regionLayout.setVisibility(View.GONE);
    }

    @Override
    public void logoutSuccess() {
        // Opens login with token false and loginType 1, then broadcasts the exit action with msgId
        // 0 and finishes this screen.
        dismissLoading();
        Intent i = new Intent();
        i.setClass(this, LoginActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("token", false);
        b.putInt("loginType", 1);
        i.putExtras(b);
        startActivity(i);
        Intent mintent = new Intent();
        mintent.putExtra("msgId", 0);
        // 设置动作
        mintent.setAction("com.fenrofen.test.exit_app");
        sendBroadcast(mintent);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the presenter regardless of resultCode, so a cancelled edit also triggers a
        // refresh.
        switch (requestCode) {
            case 16:
                presenter.initNickname();
                break;
            case 22:
                presenter.initProfilePhoto();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        // Flag 1 shows the verified text with the arrow hidden; flag 0 shows the to-certify text
        // with the arrow, which makes the account row tappable. Any other flag, or no user, hides
        // all three views.
        if (userInfo != null) {
            tv_verification.setVisibility(View.VISIBLE);
            iv_verification.setVisibility(View.GONE);
            if (userInfo.getEmailAuthFlag() == 1) {
                iv_arrow_account.setVisibility(View.GONE);
                iv_verification.setImageResource(R.mipmap.ic_verified);
                tv_verification.setText(getString(R.string.user_mine_verified));
                tv_verification.setTextColor(Color.parseColor("#ADAFB9"));
            } else if (userInfo.getEmailAuthFlag() == 0) {
                iv_arrow_account.setVisibility(View.VISIBLE);
                iv_verification.setImageResource(R.mipmap.ic_not_verified);
                tv_verification.setText(getString(R.string.user_mine_to_certified));
                tv_verification.setTextColor(Color.parseColor("#F4AD33"));
            } else {
                tv_verification.setVisibility(View.GONE);
                iv_verification.setVisibility(View.GONE);
                iv_arrow_account.setVisibility(View.GONE);
            }
        } else {
            tv_verification.setVisibility(View.GONE);
            iv_verification.setVisibility(View.GONE);
            iv_arrow_account.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels SDK requests tagged with this activity before the base teardown runs.
        FenrofenSdk.getInstance().cancelRequestByTag(this);
        super.onDestroy();
    }

}
