/*
 * Shows the launch screen and decides where the app goes next. onCreate hands push-message
 * launches to the push manager or the presenter and closes, and it also closes when the activity
 * is not the task root. Otherwise it sets the layout, binds views and fades in the splash image.
 * When the fade ends, an advert may be shown with a skip countdown, either from a copy cached in
 * MMKV for up to 24 hours or freshly fetched. Skipping, the end of the countdown and each
 * no-advert case move on through processGuide; the presenter opens screens for push messages
 * through the go* methods.
 */
package com.dormelin.weeye;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenrofen.base.base.activity.BaseAppCompatActivity;
import com.fenrofen.base.push.FenrofenPushManager;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.Advert;
import com.fenrofen.sdk.bean.AdvertList;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.fenrofen.sdk.callback.IAdvertGet;
import com.fenrofen.sdk.callback.IAdvertMark;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.dormelin.weeye.di.components.DaggerSplashComponent;
import com.dormelin.weeye.di.modules.SplashModule;
import com.dormelin.weeye.presenter.SplashContract;
import com.dormelin.weeye.presenter.SplashPresenter;
import com.dormelin.weeye.view.CommonWebViewActivity;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.dormelin.weeye.view.activity.message.MessageDeviceActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class SplashActivity extends BaseAppCompatActivity implements SplashContract.View {
    @Inject
    SplashPresenter presenter;

    /**
     * These views are null until requestPermission calls setContentView and ButterKnife.bind, so
     * nothing may touch them before that.
     */
    @BindView(R.id.iv_splash)
    ImageView splashImg;
    @BindView(R.id.rl_ad)
    View adRl;
    @BindView(R.id.tv)
    TextView tv;
    /**
     * Holds the advert list being shown; only its first entry is read, for the image, jump URL and
     * id.
     */
    private AdvertList productData1;
    /**
     * Seconds left on the skip countdown. It is set to stay time plus one because the first timer
     * tick runs at once and takes one off.
     */
    private int recLen;
    /**
     * Created in isShowAdvert and stopped by cancelTimer, which also clears task.
     */
    private Timer timer;
    private TimerTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerSplashComponent.builder().splashModule(new SplashModule(this)).build().inject(this);
        presenter.initData(this, getIntent().getExtras());
        // vivo推送设置
        Intent in = getIntent();
        if (in != null) {
            // A launch carrying a non-empty push message in this string extra is handed to the
            // push manager, and the splash closes without showing anything.
            String vivoData = in.getStringExtra("vivo_msg");
            Logger.i("=====onsplash vivo", "message: " + vivoData);
            if (!TextUtils.isEmpty(vivoData)) {
                FenrofenPushManager.getInstance().onMessageClick(this, vivoData);
                finish();
                return;
            }
        }
        // 华为推送
        Uri data = getIntent().getData();
        if (data != null) {
            // A push message carried as a query parameter of the launch URI gets the same
            // handling.
            String message = data.getQueryParameter("message");
            Logger.i("=====onsplash HuaWei", "message: " + message);
            if(!TextUtils.isEmpty(message)){
                FenrofenPushManager.getInstance().onMessageClick(this, message);
                finish();
                return;
            }
        }
        Bundle extras = getIntent().getExtras();
        // Extras with msgType go to the presenter. When it returns false the splash closes; when
        // it returns true the normal launch continues below.
        if (extras != null && extras.containsKey("msgType")) {
            boolean isPush = presenter.dealPushMessage(extras);
            if (!isPush) {
                finish();
                return;
            }
        }
        // If other activities sit below this one in the task, the app is already running, so the
        // splash closes and the screen beneath it shows again.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        initPolicy();
    }

    @Override
    protected void checkLogout() {}

    @Override
    public void showTokenChangeDialog() {}

    /**
     * The signature matches DialogInterface.OnClickListener so it can be passed as a method
     * reference; it opens userAgreement.html in the web view.
     */
    private void openUserAgreement(DialogInterface dialog, int which) {
        CommonWebViewActivity.createWebView(SplashActivity.this, "userAgreement.html",
                getString(R.string.com_user_agreement), 0);
    }

    private void openPrivacyPolicy(DialogInterface dialog, int which) {
        CommonWebViewActivity.createWebView(SplashActivity.this, "privacy.html",
                getString(R.string.com_privacy_policy), 0);
    }

    /**
     * Ends the whole process rather than just this activity.
     */
    private static void exitApp(DialogInterface dialog, int which) {
        System.exit(0);
    }

    /**
     * Stores the consent flag, closes the dialog, then continues to the splash screen.
     */
    private void acceptPolicy(DialogInterface dialog, int which) {
        PreferenceUtils.getInstance().setConsentPolicy(true);
        dialog.dismiss();
        requestPermission();
    }

    /**
     * Goes straight to the splash screen; no consent dialog is shown on this path.
     */
    private void initPolicy() {
            requestPermission();
    }

    private void requestPermission() {
        // The layout is set here, not in onCreate, so push launches and repeat launches that
        // finish early never inflate it.
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        delaySplash();
    }

    private void delaySplash() {
        animWelcomeImage();
    }


    /**
     * 图片渐变效果
     */
    private void animWelcomeImage() {
        // Fades the splash image from 10% to full opacity over one second; the advert or guide
        // step starts only when the fade ends.
        AlphaAnimation showAnim = new AlphaAnimation(0.1f, 1f);
        showAnim.setDuration(1000);
        splashImg.startAnimation(showAnim);
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (CustomUiManager.enableSplashAd(SplashActivity.this)) {
                    processAd();
                } else {
                    processGuide();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void processGuide() {

        // Each branch finishes the splash so Back does not return to it.
        if(FenrofenUser.getInstance().isLogin()){
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }else{
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    private void processAd() {
        // Adverts are only shown to logged-in users.
        if (!FenrofenUser.getInstance().isLogin()) {
            processGuide();
            return;
        }
        String result = MMKVUtil.getData("splash_ad");
        if (!TextUtils.isEmpty(result)) {
            long priviousTime = MMKVUtil.getLongData("splash_ad_requestTime");
            // Gives the cache age in whole hours: saved 30 hours ago gives 30 and refetches, 5
            // hours ago gives 5 and reuses the cache.
            long timeS = (System.currentTimeMillis() - priviousTime) / (1000 * 60 * 60);
            if (timeS >= 24) {
                getAdvertGetMothed();
            } else {
                Advert advertList = new Advert();
                // If parsing fails, the exception is only printed and the checks below run on
                // whatever the Advert holds.
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String id = jsonObject.getString("id");
                    String imageUrl = jsonObject.getString("imageUrl");
                    String jumpUrl = jsonObject.getString("jumpUrl");
                    long endTime = jsonObject.getLong("endTime");
                    String state = jsonObject.getString("state");
                    int intValue = jsonObject.getIntValue("stayTime");
                    advertList.setId(id);
                    advertList.setImageUrl(imageUrl);
                    advertList.setJumpUrl(jumpUrl);
                    advertList.setEndTime(endTime);
                    advertList.setState(state);
                    advertList.setStayTime(intValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cached advert is shown only when its state is "1", it has not expired and
                // the flag is empty. Skipping sets the flag to "true", so a skipped advert stays
                // hidden until a fetch more than 24 hours later clears it.
                if ("1".equals(advertList.getState()) && advertList.getEndTime() > System.currentTimeMillis() && "".equals(MMKVUtil.getData("splash_ad_isRequest"))) {
                    // A stay time of 0 means no countdown, so the advert is skipped.
                    if (advertList.getStayTime() == 0) {
                        processGuide();
                    } else {
                        productData1 = new AdvertList();
                        List<Advert> advertLists = new ArrayList<>();
                        advertLists.add(advertList);
                        productData1.setAdvertList(advertLists);
                        // Example: a stay time of 3 gives 4. Ticks at 0, 1, 2 and 3 seconds show
                        // 3, 2, 1 and 0, and the last tick moves on.
                        recLen = advertList.getStayTime() + 1;
                        isShowAdvert();
                    }
                } else {
                    processGuide();
                }
            }
        } else {
            getAdvertGetMothed();
        }

    }

    private void getAdvertGetMothed() {
        // Clears the skip flag before fetching, so a fresh advert can show even after the last one
        // was skipped.
        MMKVUtil.setData("splash_ad_isRequest", "");
        FenrofenUser.getInstance().getAdvertGet(new IAdvertGet() {
            @Override
            public void onSuccess(AdvertList productData) {
                getAdvertSuccess(productData);
            }

            @Override
            public void onError(int i, String s) {
                // A fetch error falls back to the normal next screen.
                processGuide();
            }
        });
    }

    private void getAdvertSuccess(AdvertList productData) {
        // Only the first advert is cached and timed; the stored time restarts the 24-hour window
        // used by processAd.
        if (productData != null && productData.getAdvertList().size() > 0 ) {
            MMKVUtil.setData("splash_ad_requestTime", System.currentTimeMillis());
            Advert advertList = productData.getAdvertList().get(0);
            MMKVUtil.setData("splash_ad", JSON.toJSONString(advertList));
            productData1 = productData;
            // Here a stay time of 0 gives 1, so the first tick brings it to 0 and moves on at
            // once.
            recLen = advertList.getStayTime() + 1;
            if ("1".equals(advertList.getState()) && advertList.getEndTime() > System.currentTimeMillis()) {
                isShowAdvert();
            } else {
                processGuide();
            }
        } else {
            processGuide();
        }
    }

    private void isShowAdvert() {

        // The timer and task are built only when task is null; cancelTimer clears task, so a later
        // call builds new ones.
        if (task == null) {
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {

                    // The TimerTask runs on the timer's own thread, so view updates and navigation
                    // are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recLen--;
                            // Clamped so the label never shows a negative count.
                            if (recLen < 0) {
                                recLen = 0;
                            }
                            if (recLen == 0) {
                                tv.setText(getResources().getString(R.string.com_skip) + "0");
                            } else {
                                tv.setText(getResources().getString(R.string.com_skip) + recLen);
                            }
                            if (recLen == 0) {
                                cancelTimer();
                                // Skips navigation if the activity is already closing, for example
                                // after the advert was tapped.
                                if (!isFinishing()) {
                                    processGuide();
                                }
                            }
                        }
                    });
                }
            };
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the skip as "0", then marks the advert skipped and restarts the 24-hour
                // window, so the cached copy is not shown again until a refetch.
                cancelTimer();
                interestMethod("0");
                MMKVUtil.setData("splash_ad_isRequest", "true");
                MMKVUtil.setData("splash_ad_requestTime", System.currentTimeMillis());
                processGuide();
            }
        });
        splashImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports interest as "1" and clears the skip flag, so the advert may still show
                // next time.
                interestMethod("1");
                MMKVUtil.setData("splash_ad_isRequest", "");
                cancelTimer();
                // Starts the main screen and the advert's web page together, so leaving the web
                // page returns to the main screen rather than the splash.
                startActivities(new Intent[]{new Intent(SplashActivity.this, MainActivity.class),
                        CommonWebViewActivity.createIntent(SplashActivity.this, productData1.getAdvertList().get(0).getJumpUrl(), "", 1)});
                finish();
            }
        });
        splashImg.setVisibility(View.VISIBLE);
        // The fetched image data is cached on disk; a load failure skips the advert.
        Glide.with(this).load(productData1.getAdvertList().get(0).getImageUrl()).diskCacheStrategy(DiskCacheStrategy.DATA).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                processGuide();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (timer != null && task != null) {
                    // The countdown starts only once the image is ready, with its first tick at
                    // once and then one every second.
                    timer.schedule(task, 0, 1000); //立即执行
                }
                adRl.setVisibility(View.VISIBLE);
                return false;
            }
        }).into(splashImg);
    }

    /**
     * task is cleared so isShowAdvert can build a new one; timer is cancelled but left set.
     */
    private void cancelTimer() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    private void interestMethod(String intentPressed) {
        // Sends the user's choice for the shown advert; success and error are both ignored.
        FenrofenUser.getInstance().getAdvertMark(productData1.getAdvertList().get(0).getId(), intentPressed, new IAdvertMark() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    /**
     * 开启该应用的设置界面
     */
    private void startAppSettings() {
        // Opens this app's system settings page with request code 1.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 1);
    }

    @Override
    public void goMessageDevice(String deviceName, long deviceId, String deviceUUID, String channel, String evt, String evtName, Bundle bd) {
        // Without a login, the message is not opened and the login screen opens instead.
        if (!FenrofenUser.getInstance().isLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, MessageDeviceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            DeviceMessageStatus deviceMessageStatus = new DeviceMessageStatus();
            deviceMessageStatus.setDeviceName(deviceName);
            deviceMessageStatus.setDeviceID(deviceId);
            deviceMessageStatus.setDeviceUUID(deviceUUID);
            // evt must be a decimal integer string, or this throws NumberFormatException; bd must
            // not be null.
            deviceMessageStatus.setEvt(Integer.parseInt(evt));
            // Channel is optional. When given, it is stored both in the status object and as
            // CHANNEL_ID in the bundle.
            if (!TextUtils.isEmpty(channel)) {
                deviceMessageStatus.setChannel(Integer.parseInt(channel));
                bd.putInt("CHANNEL_ID", Integer.parseInt(channel));
            }
            bd.putSerializable("msgInfo", deviceMessageStatus);
            intent.putExtras(bd);
            startActivity(intent);
        }
    }

    @Override
    public void goMainActivity(int param1) {
        Intent intent = new Intent();
        // param1 is passed to MainActivity under key_notify_msg.
        intent.putExtra("key_notify_msg", param1);
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void goLoginActivity() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void goBellCallActivity(String bellInfo) {
        Intent intent = new Intent(this, BellCallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The bell info string goes to the call screen unchanged.
        bundle.putString("bellInfo", bellInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
