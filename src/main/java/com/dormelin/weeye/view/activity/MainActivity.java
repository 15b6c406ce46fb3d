/*
 * Hosts the signed-in main screen. It builds either a bottom-tab layout or a drawer-menu layout,
 * keeps a static reference to the running instance, and starts the app's long-lived background
 * work from onCreate. After injecting the presenter, onCreate requests cloud configuration,
 * schedules the MQTT connection, starts services and the notification-permission flow, and
 * subscribes to several RxBus streams and SDK listeners. Notification extras, pushed JSON and bus
 * events are then routed to the message tab, to message screens or to dialogs. The listeners,
 * disposables and static hooks set up in onCreate are released in onDestroy, so the two must be
 * changed together.
 */
package com.dormelin.weeye.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvifen.module_add_device.view.AddSeriesTypeActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.heytap.msp.push.HeytapPushManager;
import com.fenrofen.base.app.FenrofenApplication;
import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.BaseConstant;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.entity.app_bean.GetCustomerAdverTransferBean;
import com.fenrofen.base.entity.app_bean.GetCustomerAdvertBean;
import com.fenrofen.base.entity.app_bean.MainSearchNewBean;
import com.fenrofen.base.entity.app_bean.MqttAlarmFrequentlyPirBean;
import com.fenrofen.base.entity.app_bean.MqttCustomMessageBean;
import com.fenrofen.base.entity.app_bean.TrafficAlarmBean;
import com.fenrofen.base.entity.entity.DistributionInfo;
import com.fenrofen.base.push.FenrofenPushManager;
import com.fenrofen.base.receiver.ExitAppReceiver;
import com.fenrofen.base.statistic.EventRecorder;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.AppConfigManager;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DialogUtils;
import com.fenrofen.base.util.DiscountsUtils;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.GeneralGlideShowUtil;
import com.fenrofen.base.util.GooglePayManager;
import com.fenrofen.base.util.GsonUtil;
import com.fenrofen.base.util.KeepUtils;
import com.fenrofen.base.util.FenrofenGlideImgHelper;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.util.RomUtil;
import com.fenrofen.base.util.ScreenUtils;
import com.fenrofen.base.util.SpUtil;
import com.fenrofen.base.util.db.AlertMsgDb;
import com.fenrofen.base.util.statistic.StatInterface;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.base.view.widget.RoundProgressDialog;
import com.fenrofen.device.jingle.JingleUtil;
import com.fenrofen.device.picdoorbell.PicDoorBellAddActivity;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenIotController;
import com.fenrofen.sdk.FenrofenIotManager;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CloudCouponInfo;
import com.fenrofen.sdk.bean.CustomerAckMsg;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.fenrofen.sdk.bean.DiscountsInfo;
import com.fenrofen.sdk.bean.MeaiIotCustomerNotify;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.MsgStatus;
import com.fenrofen.sdk.bean.ThirdLoginStatus;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.ICouponCallback;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.ILogoutCallback;
import com.fenrofen.sdk.callback.IMqttLogCallback;
import com.fenrofen.sdk.callback.IRedirectCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.callback.IThitdLoginStatusCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.next.easynavigation.view.EasyNavigationBar;
import com.dormelin.weeye.CommonClickForClickIntentLayout;
import com.dormelin.weeye.OnLayoutClickListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.arenti.ArentiMenuAdapter;
import com.dormelin.weeye.di.components.DaggerMainComponent;
import com.dormelin.weeye.di.modules.MainModule;
import com.dormelin.weeye.presenter.MainContract;
import com.dormelin.weeye.presenter.MainPresenter;
import com.dormelin.weeye.service.BellCallService;
import com.dormelin.weeye.service.FrontService;
import com.dormelin.weeye.utils.AppCheckUtil;
import com.dormelin.weeye.utils.MsgRedDotHelper;
import com.dormelin.weeye.utils.NetObserver;
import com.dormelin.weeye.view.activity.cloud.CloudSelectDeviceActivity;
import com.dormelin.weeye.view.activity.customer.CustomerServiceActivity;
import com.dormelin.weeye.view.activity.customer.ProblemFeedBackTopicActivity;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.dormelin.weeye.view.activity.message.CommonMsgWrapperActivity;
import com.dormelin.weeye.view.activity.message.CustomerMessageActivity;
import com.dormelin.weeye.view.activity.message.MessageDeviceActivity;
import com.dormelin.weeye.view.activity.setting.AlarmFrequentlyActivity;
import com.dormelin.weeye.view.activity.setting.TrafficManagerActivity;
import com.dormelin.weeye.view.activity.user.AccountMoveActivity;
import com.dormelin.weeye.view.activity.user.BindingEmailActivity;
import com.dormelin.weeye.view.activity.user.MyInformationActivity;
import com.dormelin.weeye.view.custom.MainMsgNoDetailFragment;
import com.dormelin.weeye.view.fragment.AccountFragment;
import com.dormelin.weeye.view.fragment.CustomizeAdFragment;
import com.dormelin.weeye.view.fragment.HomeFragment;
import com.dormelin.weeye.view.fragment.MessageSquareFragment;
import com.dormelin.weeye.view.fragment.NewMsgSquareFragment;
import com.dormelin.weeye.view.fragment.WebViewFragment;
import com.dormelin.weeye.view.pop.AccountMoveDialog;
import com.dormelin.weeye.view.pop.CloudFreeDialog;
import com.dormelin.weeye.view.pop.FeedbackServiceTipDialog;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;


/**
 * 首页主框架
 */
public class MainActivity extends BaseActivity implements MainContract.View {

	/**
	 * Static handle to the live screen. It is assigned in onCreate after injection and set back to
	 * null in onDestroy, so callers of getInstance must handle null before creation and after
	 * destruction.
	 */
	private static MainActivity instance;
	private final static int DRAWER_DIR = Gravity.START;//抽屉所在的方向，START为左，END为右
	/**
	 * Ordered page list shared by switchFragment (drawer layout) and the bottom bar's
	 * fragmentList. A page's index here is its tab or menu position, so menuTitle, menuIconItems
	 * and selectIconItems must stay aligned with it index by index.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	/**
	 * Read from the "sysMessage" launch extra only to choose the first selected tab, then reset to
	 * false. onMessageClick sets it to true again for msgType "1" or "3".
	 */
	private boolean bMsg = false;
	/**
	 * First page in both layouts. getCustomerAdvertChat calls showRed on it, so it must be created
	 * before that method runs.
	 */
	private HomeFragment homeFragment;

	/**
	 * Returns null before any instance has finished onCreate and after onDestroy has run.
	 */
	public static MainActivity getInstance() {
		return instance;
	}
	public static void setInstance(MainActivity instance) {
		MainActivity.instance = instance;
	}

	DrawerLayout drawerLayout;
	RecyclerView recyclerView;
	private ArentiMenuAdapter adapter;
	private TextView nickNameText;
	public EasyNavigationBar nv_bottom_tap;
	/**
	 * True when the custom UI config does not ask for drawer navigation. It decides which views
	 * exist: nv_bottom_tap only in bottom layout, drawerLayout, adapter and nickNameText only in
	 * drawer layout. Code touching either set should check this flag first.
	 */
	private boolean isBottomLayout;
	/**
	 * Set to true by the customer-message listener when an unread customer message arrives. It is
	 * separate from mHasCustomerMsg, which is what drives the red dot.
	 */
	public boolean hasCustomerMsg;
	private Dialog bindEmailDialog;
	private Dialog discountsDialog;
	/**
	 * Time in milliseconds of the last call that isTooFrequently accepted; starts at 0, so the
	 * first call is always accepted.
	 */
	private long lastTime;

	/**
	 * Filled by the Dagger inject call in onCreate; it is null until that call has run.
	 */
	@Inject
	MainPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved bottom-bar position is only kept as a marker here; onResume acts on it once and
		// then clears it.
		if (savedInstanceState != null) {
			savePosition = savedInstanceState.getInt("savePosition", -1);
			Logger.i(TAG, "main--onCreate-savePosition: " + savePosition);
		}

		// Resets the shared banner device list each time the main screen is created.
		BaseConstant.showBannerDeviceList.clear();
		EventRecorder.recordEnterMain();
		// Static click hook that opens this screen's drawer from any layout that uses it.
		// onDestroy sets it to null so the static field does not keep a destroyed activity.
		CommonClickForClickIntentLayout.mainDrawerClickListener = new CommonClickForClickIntentLayout(new OnLayoutClickListener() {
			@Override
			public void onClick(String canvasId) {
				drawerLayout.openDrawer(DRAWER_DIR);
			}
		});
		isChangeToolbar = false;
		// In full-screen mode the window draws under the status bar. Otherwise the toolbar is
		// given the custom status bar styling, and setStatusBar applies the same rule later.
		if (isFullScreen()) {
			DisplayUtil.setFullScreenWithStatusBar(getWindow(), true);
		} else {
			CustomUiManager.initStatusBar(this, toolbarLayout);
		}
		Logger.i(TAG, "main--onCreate");
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Clears the refresh flag, so onResume only posts a device refresh if the flag is set to
		// true after this point.
		MMKVUtil.setData(MMKVUtil.ENTER_CODE_REFRESH, false);
		// The layout choice must be made before setContentView, because the two layouts have
		// different view ids and need different init methods.
		isBottomLayout = !CustomUiManager.isDrawerNavigation();
		if (isBottomLayout) {
			setContentView(R.layout.activity_main);
			nv_bottom_tap = findViewById(R.id.nv_bottom_tap);
			bMsg = false;
			// Only a true "sysMessage" extra makes initView select the message tab (position 1).
			// With no extras, the home tab is selected.
			if(bundle != null) {
				bMsg = bundle.getBoolean("sysMessage", false);
			}
			if (bMsg) {
				initView(true);
			} else {
				initView(false);
			}
			bMsg = false;
		} else {
			setContentView(R.layout.activity_arenti_main);
			initArentiView();
		}
		//通过dagger2注入presenter及其它参数
		DaggerMainComponent.builder()
				.mainModule(new MainModule(this))
				.build().inject(this);
		// The instance is published only after injection, so a caller that gets it through
		// getInstance sees a presenter that is already set.
		instance = this;
		// The presenter receives the launch extras; the result of the configuration request below
		// arrives later through appConfigCallback.
		presenter.initData(this, getIntent().getExtras());
		AppConfigManager.getInstance().getConfigurations(appConfigCallback);

		// The application-wide flag skips the redirect once. When it is false, no redirect is made
		// and the flag is set, so the next creation of this screen does redirect.
		if (FenrofenApplication.getInstance().isNeedRedirect) {
			redirect();
		} else {
			FenrofenApplication.getInstance().isNeedRedirect = true;
		}
		// Schedules the MQTT connection 500 ms later and registers a log callback that onDestroy
		// clears.
		startMqttServer();

		// The device search URL is this base plus "/ppstrongs/". The SDK's API server is used as
		// the base when this string is empty.
		String searchServer = "https://apis.vendor.example";
		if (TextUtils.isEmpty(searchServer)) {
			FenrofenDeviceController.setSearchUrl(FenrofenSmartSdk.apiServer + "/ppstrongs/");
		} else {
			FenrofenDeviceController.setSearchUrl(searchServer + "/ppstrongs/");
		}
		// Starting the bell call service is wrapped so that a refused start, which startService
		// can signal with an exception when the app is not in the foreground, is logged instead of
		// ending onCreate.
		try {
			Logger.i("startBellCallService", "start");
			Intent startIntent = new Intent(this, BellCallService.class);
			startService(startIntent);
		} catch (Exception e) {
			Logger.i("startBellCallService", "error=" + e.getMessage());
		}
		//初始化crash信息
		UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
		// When a user is known, the user ID is attached to both crash reporters. Errors from
		// Crashlytics are swallowed so they cannot stop startup.
		if (null != userInfo) {
			CrashReport.setUserId(this, String.valueOf(userInfo.getUserID()));
		}
		if (FenrofenUser.getInstance().getUserInfo() !=null){
			try {
				FirebaseCrashlytics.getInstance().setUserId(FenrofenUser.getInstance().getUserInfo().getUserID()+"");
			}catch (Exception e){
			}
		}
		// From API 33, posting notifications needs the runtime POST_NOTIFICATIONS permission. The
		// foreground service starts only once notifications are allowed, the app is not running in
		// the background, keep-alive is on and the user is logged in. Below API 33 there is no
		// background check, and a ROM-specific reminder dialog is shown instead of a permission
		// request.
		if (Build.VERSION.SDK_INT >= 33) {
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			if (!manager.areNotificationsEnabled()) {
				// If the user refuses, nothing else happens. The foreground service is simply not
				// started during this creation.
				requestPermission(new PermissionCallBack() {
					@Override
					public void permissionGranted() {
						if (!FenrofenApplication.getInstance().isRunBackground() && KeepUtils.isKeepAlive() && FenrofenUser.getInstance().isLogin()) {
							FrontService.startFrontService(MainActivity.this);
						}
					}

					@Override
					public void permissionDenied() {

					}
				}, Manifest.permission.POST_NOTIFICATIONS);
			} else {
				if (!FenrofenApplication.getInstance().isRunBackground() && KeepUtils.isKeepAlive() && FenrofenUser.getInstance().isLogin()) {
					FrontService.startFrontService(this);
				}
			}
		} else {
			if (KeepUtils.isKeepAlive() && FenrofenUser.getInstance().isLogin()) {
				FrontService.startFrontService(this);
			}
			showNotificationPopup();
		}
		// 监听客服未读消息
		FenrofenIotController.getInstance().addCustomerMsgListener(listener);
		//检查mqtt信息
		new Handler().postDelayed(() -> AppCheckUtil.getInstance().checkMqttIotInfo(this), 2000);
		// Handles the notification-type extra of the intent that launched this screen. onNewIntent
		// calls it again with later intents.
		handleNotification();
		// Every network change is recorded as an event through its string form. NetObserver.stop
		// in onDestroy ends this.
		NetObserver.start(this, new NetObserver.onNetChangedListener() {
			@Override
			public void onNetChanged(NetObserver.NetInfo netInfo) {
				EventRecorder.recordActionNetChanged(netInfo.toString());
			}
		});
		// Asks for the current message red-dot state. MsgRedDotHelper reports it to setRedDot,
		// which is registered a few lines below and removed in onDestroy.
		getMessageHas();
		// Shows the feedback tip dialog for MQTT custom messages with msgid "225" until onDestroy
		// disposes the subscription.
		startListenNewestCustomMessageFeedback();
		//挤号
		initAccountMove();
		// Subscribes to the customer, open-menu, alarm-frequency and traffic events. Their
		// disposables are released in onDestroy.
		listenShowOrder();
		//消息小红点
		MsgRedDotHelper.addListener(setRedDot = this::setRedDot);
		//检查第三方登录是否绑定邮箱
		checkThirdEmailStatus();
		// Type 0 keeps the close button visible on the advert dialog; type 1 would hide it.
		getCustomerAdvert(0);
		//折扣包
		getDiscountsInfo();

		//google内购
		GooglePayManager.getInstance().startConnection(this, null);

		// Subscribes to distribution results so a newly bound device of type 12 can be recorded
		// while the picture doorbell add screen is in front.
		startListenAddDevice();
		//云套餐
		Constant.IS_CLOUD_PROMOTION_STATUS = PreferenceUtils.getInstance().getCloudPromotionShow(String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID()));
		// This line and the one above call getUserInfo() and use the result without a null check,
		// so this part of onCreate requires a signed-in user.
		Constant.IS_CLOUD_PROMOTION_CARD_SHOW = PreferenceUtils.getInstance().getCloudPromotionCardShow(String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID()));

		//保存系统语言类型
		SpUtil.getInstance(this).putString("system_language", Resources.getSystem().getConfiguration().locale.getLanguage());
	}

	/**
	 * Both outcomes go through dealDiscountsInfo. The server reply is used on success, and the
	 * discounts JSON cached by DiscountsUtils is used on error.
	 */
	private void getDiscountsInfo() {
		FenrofenUser.getInstance().getDiscountsInfo(new IStringResultCallback() {
			@Override
			public void onSuccess(String s) {
				dealDiscountsInfo(s);
			}

			@Override
			public void onError(int i, String s) {
				String discounts = DiscountsUtils.getDiscountsInfo();
				dealDiscountsInfo(discounts);
			}
		});
	}

	/**
	 * The dialog appears only when the JSON says discounts are supported, a priority entry can be
	 * built from it, and a user is known. The JSON is then cached. The one-shot show flag is
	 * cleared right after showing, so the dialog does not appear again until that flag is set
	 * again.
	 */
	private void dealDiscountsInfo(String discountsJson) {
		if (DiscountsUtils.getSupportDiscounts(discountsJson)) {
			DiscountsInfo discountsInfo = DiscountsUtils.getPriorityDiscountsInfo(discountsJson);
			UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
			if (discountsInfo != null && userInfo != null) {
				DiscountsUtils.setDiscountsInfo(discountsJson);
				if (DiscountsUtils.getShowDiscountsDialog()) {
					if (isBottomLayout) {
						// Marks bottom-bar position 2 with a hint dot. onTabSelectEvent clears it
						// when the user selects that position.
						nv_bottom_tap.setHintPoint(2, true);
					}
					showDiscountsDialog(discountsInfo);
					DiscountsUtils.setShowDiscountsDialog(false);
				}
			}
		}
	}

	/**
	 * Any discounts dialog still showing is dismissed first, so at most one is visible. The link
	 * is the SDK API server plus the info's relative URL. Confirming opens cloud device selection
	 * and passes the package type as "BuyServiceType".
	 */
	private void showDiscountsDialog(DiscountsInfo discountsInfo) {
		if (discountsDialog != null && discountsDialog.isShowing()) {
			discountsDialog.dismiss();
			discountsDialog = null;
		}
		discountsDialog = DialogUtils.showDiscountsDialog(this, discountsInfo.getTitle(),
				discountsInfo.getContent(), FenrofenSmartSdk.apiServer + discountsInfo.getUrl(),
				(dialog, s) -> {
					dialog.dismiss();
					Intent intent = new Intent(MainActivity.this, CloudSelectDeviceActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("BuyServiceType", discountsInfo.getPackageType());
					intent.putExtras(bundle);
					startActivity(intent);
				}, null);
	}

	private void startListenAddDevice() {
		// The disposable is kept in addDeviceListener so stopListenAddDevice can end the
		// subscription from onDestroy. Events are delivered on the main thread.
		addDeviceListener = RxBus.getInstance().toObservable(RxEvent.Distribution.class).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(distribution -> {
					if (distribution.isSuccess) {
						DistributionInfo.Data data = distribution.distributionInfo.getData();
						// All three conditions must hold: a non-empty bound serial, bind device
						// type 12, and the picture doorbell add screen as the current activity.
						// Only then is that serial marked as a new jingle-bound device.
						if (!TextUtils.isEmpty(data.getBindSnNum()) && data.getBindDeviceType() == 12 && FenrofenApplication.getInstance().currentActivity instanceof PicDoorBellAddActivity) {
							JingleUtil.saveJingleHasNewBindDevice(data.getBindSnNum(), true);
						}
					}
				});
	}

	/**
	 * Nulls the field after disposing, so a second call does nothing.
	 */
	private void stopListenAddDevice() {
		if (addDeviceListener != null) {
			addDeviceListener.dispose();
			addDeviceListener = null;
		}
	}

	/**
	 * Skipped for login type 0. For any other login type the server is asked about the email
	 * binding, and the prompt appears only when binding is enabled but not yet done. Errors are
	 * ignored.
	 */
	private void checkThirdEmailStatus() {
		UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
		if (userInfo != null && userInfo.getLoginType() != 0) {
			FenrofenUser.getInstance().checkThirdLoginEmailStatus("" + userInfo.getUserID(), new IThitdLoginStatusCallback() {
				@Override
				public void onSuccess(ThirdLoginStatus thirdLoginStatus) {
					if (thirdLoginStatus != null && thirdLoginStatus.bindEnable && !thirdLoginStatus.bindState) {
						showBindEmailDialog();
					}
				}

				@Override
				public void onError(int i, String s) {

				}
			});
		}
	}

	/**
	 * The status reply can arrive after the screen has started finishing; showing a dialog then is
	 * avoided. The dialog is stored so the result of bindEmailLauncher can dismiss it.
	 */
	private void showBindEmailDialog() {
		if (isFinishing()) {
			return;
		}
		bindEmailDialog = DialogUtils.showDialog(this, getString(R.string.third_login_email_title),
				getString(R.string.third_login_email_des), getString(R.string.third_login_email_confirm),
				(dialog, s) -> {
					dialog.dismiss();
					Intent intent = new Intent(MainActivity.this, BindingEmailActivity.class);
					// Launched through the result launcher, whose callback dismisses
					// bindEmailDialog when the bind screen returns RESULT_OK with "bindSuccess"
					// set to true.
					bindEmailLauncher.launch(intent);
				}, getString(R.string.com_cancel), null, false);
	}

	private boolean isFullScreen() {
		return CustomUiManager.isMainActivityFullScreen();
	}

	/**
	 * Set to true on the first call and never reset, so showUpdateDialog shows at most once per
	 * activity instance.
	 */
	private boolean isShowUpdateDialog = false;

	private void showUpdateDialog() {
		if (isShowUpdateDialog) {
			return;
		}
		isShowUpdateDialog = true;

		// Posted with runOnUiThread so it can be called from a callback thread. Confirming leads
		// to the progress dialog, and that progress dialog leads to the completion dialog.
		runOnUiThread(() -> CommonUtils.showDlg(MainActivity.this, getString(R.string.alert_tips),
				getString(R.string.com_config_update_tip), getString(R.string.device_update),
				(dialog, which) -> {
					dialog.dismiss();
					showProgressDialog();
				}, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true));
	}

	private void showProgressDialog() {
		CommonUtils.showProgressDialog(this, getString(R.string.toast_during_upgrade),
				(dialog, which) -> {
					dialog.dismiss();
					showCompleteDialog();
				}, false);
	}

	private void showCompleteDialog() {
		CommonUtils.showDialog(this, getString(R.string.config_update_done_tip),
				(dialog, which) -> dialog.dismiss(), true);
	}



	/**
	 * A non-empty reply is parsed as JSON. When "result.status" equals "1", MSG_USER_CHANGED is
	 * sent to mHandler, which shows the account-move dialog on the main thread. Parse errors are
	 * only printed, and errors from the call are ignored.
	 */
	private void initAccountMove() {
		FenrofenUser.getInstance().getAccountMoveStatus(new IStringResultCallback() {
			@Override
			public void onSuccess(String s) {
				if (!AppUtil.isNull(s)){
					try {
						BaseJSONObject jsonObject = new BaseJSONObject(s);
						BaseJSONObject jsonObject1 = jsonObject.optBaseJSONObject("result");
						if (AppUtil.isEquals(jsonObject1.optString("status"), "1")) {
							mHandler.sendEmptyMessage(MSG_USER_CHANGED);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(int i, String s) {

			}
		});
	}

	/**
	 * Routes on the integer extra "key_notify_msg": 13 opens system messages, 8 opens share
	 * messages, 30 opens the alarm-frequency dialog. Bundle.getInt returns 0 for a missing key, so
	 * an intent without it matches no branch.
	 */
	private void handleNotification() {
		//系统消息、分享消息、报警频繁跳转
		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				int msgExtra = extras.getInt("key_notify_msg");
				Logger.d("=====json:", msgExtra + "");
				if (13 == msgExtra) {//系统消息
					autoToSystemMsg();
				} else if (8 == msgExtra) {//分享消息
					autoToShareMsg();
				} else if (30 == msgExtra) {//报警频繁
					// For type 30, the device ID stored in MMKV is compared with every cached
					// camera, and one dialog is shown for each match. Nothing is shown when no ID
					// is stored.
					String saveDevices = MMKVUtil.getData(MMKVUtil.MMKV_PUSH_ALARM_FREQUENTLY);
					List<CameraInfo> cameraInfos = Preference.getPreference().getCacheDeviceList();
					for (CameraInfo camerInfo : cameraInfos) {
						if (null != saveDevices && saveDevices.equals(camerInfo.getDeviceID())) {
							showAlarmFrequentlyDialog(camerInfo);
						}
					}
				}
			}
		}
	}

	private Disposable subscribe;
	/**
	 * Only msgid "225" shows the feedback tip. Its button opens the feedback topic screen with the
	 * message topic and status "3". Errors in the stream are logged by the second consumer.
	 */
	private void startListenNewestCustomMessageFeedback() {
		subscribe = RxBus.getInstance().toObservable(MqttCustomMessageBean.class)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<MqttCustomMessageBean>() {
					@Override
					public void accept(final MqttCustomMessageBean mqttPushMessage) throws Exception {
						Logger.i(TAG, "accept: " + mqttPushMessage);
						if (mqttPushMessage.getMsgid().equals("225")) {
							FeedbackServiceTipDialog feedbackServiceTipDialog = new FeedbackServiceTipDialog(MainActivity.this, new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent intent = new Intent(getBaseContext(), ProblemFeedBackTopicActivity.class);
									intent.putExtra("topic", mqttPushMessage.getTopic());
									intent.putExtra("status", "3");
									// The cloud type comes from this screen's own launch intent,
									// not from the message, and defaults to 1.
									intent.putExtra("KEY_CUS_CLOUDTYPE", getIntent().getIntExtra("KEY_CUS_CLOUDTYPE", 1));
									startActivity(intent);
								}
							});
							feedbackServiceTipDialog.show();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						Logger.e(TAG, "mqttPushMsg handle error");
					}
				});
	}
	/**
	 * 跳转到消息页面的指定分页
	 */
	private void toMsgActivity(int tabCode) {
		// The same bundle is set as intent extras and also passed as the options argument of
		// startActivity. The target screen reads "bundle_key_page" from its extras to pick the
		// page.
		Bundle bundle = new Bundle();
		bundle.putInt("bundle_key_page", tabCode);
		Intent data = new Intent();
		data.setClass(this, CommonMsgWrapperActivity.class);
		data.putExtras(bundle);
		startActivity(data, bundle);
	}

	/**
	 * Both layouts assume the message page is at index 1. The bottom bar selects it through
	 * selectTab; the drawer layout closes the drawer and switches the fragment directly.
	 */
	private void toMainMsgTab() {
		if (isBottomLayout) {
			nv_bottom_tap.selectTab(1, true);
		} else {
			drawerLayout.closeDrawers();
			switchFragment(1, fragments);
		}
	}

	/**
	 * 系统消息跳转到系统消息vp
	 */
	private void autoToSystemMsg() {
		// When message details are shown inside the main tab, the target sub-page is handed over
		// as a sticky SelectTab event, and any earlier sticky SelectTab is removed first.
		// Otherwise a separate message screen is opened at that page. Page 2 is used for system
		// messages here.
		toMainMsgTab();
		if (CustomUiManager.isShowDetailInMainMsgTab()) {
			RxBus.getInstance().removeStickyEvent(RxEvent.SelectTab.class);
			RxBus.getInstance().postSticky(new RxEvent.SelectTab(2));
		} else {
			toMsgActivity(2);
		}
	}

	/**
	 * 分享消息跳转到分享vp
	 */
	private void autoToShareMsg() {
		// Same routing as autoToSystemMsg, with page 1 for share messages.
		toMainMsgTab();
		if (CustomUiManager.isShowDetailInMainMsgTab()) {
			RxBus.getInstance().removeStickyEvent(RxEvent.SelectTab.class);
			RxBus.getInstance().postSticky(new RxEvent.SelectTab(1));
		} else {
			toMsgActivity(1);
		}
	}

	/**
	 * 反馈消息跳转
	 */
	private void autoToFeedbackMsg() {
		// Page 3 with sub-index 0. When a separate screen is opened, the sub-index is posted as a
		// sticky ShowFeedbackMsg event after the start.
		toMainMsgTab();
		if (CustomUiManager.isShowDetailInMainMsgTab()) {
			RxBus.getInstance().removeStickyEvent(RxEvent.SelectTab.class);
			RxBus.getInstance().postSticky(new RxEvent.SelectTab(3, 0));
		} else {
			toMsgActivity(3);
			RxBus.getInstance().postSticky(new RxEvent.ShowFeedbackMsg(0));
		}
	}

	/**
	 * 人工客服
	 */
	private void autoToCustomServiceMsg() {
		// Same as autoToFeedbackMsg, with sub-index 1. This is reached from the
		// RxEvent.ShowCustomer subscription in listenShowOrder.
		toMainMsgTab();
		if (CustomUiManager.isShowDetailInMainMsgTab()) {
			RxBus.getInstance().removeStickyEvent(RxEvent.SelectTab.class);
			RxBus.getInstance().postSticky(new RxEvent.SelectTab(3, 1));
		} else {
			toMsgActivity(3);
			RxBus.getInstance().postSticky(new RxEvent.ShowFeedbackMsg(1));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if(bundle != null) {
			// When this boolean extra is true, the "msg" string is treated as pushed JSON and
			// routed by onMessageClick.
			boolean xiaomi = bundle.getBoolean("xiaomi", false);
			String msg = bundle.getString("msg");
			if(xiaomi) {
				onMessageClick(this, msg);
			}
		}
		//解决警报频繁关键字setIntent
		setIntent(intent);
		// setIntent is called first so that handleNotification reads this new intent's extras
		// instead of the extras of the intent that first created the screen.
		handleNotification();
	}

	/**
	 * 监听客服未读信息
	 */
	private FenrofenIotController.CustomerMsgListener listener = notify -> {
		// Ignored while a customer-service or customer-message screen is in front, because those
		// screens are showing the chat already. Only the first inner parameter is read.
		if (null != notify && !(FenrofenApplication.getInstance().currentActivity instanceof CustomerServiceActivity)
				&& !(FenrofenApplication.getInstance().currentActivity instanceof CustomerMessageActivity)) {
			MeaiIotCustomerNotify.Param.InnerParam innerParam = notify.params.params.get(0);
			// For a message that is not an ack and not already read, the flag is set, an ack with
			// status unread is sent back on the message's domain, and a local notification is
			// posted. Ack results are only logged.
			if (!notify.params.action.equals("ack") && MsgStatus.fromStatus(innerParam.status) != MsgStatus.read) {
				hasCustomerMsg = true;
				CustomerAckMsg ackMsg = CustomerAckMsg.getAckMsg(innerParam.msgid, String.valueOf(30), innerParam.field1, MsgStatus.unread);
				FenrofenIotManager.getInstance().sendAck(notify.domain, ackMsg.brand, ackMsg, new IBaseModelCallback<String>() {
					@Override
					public void onSuccess(String s) {
						Log.d(TAG, "sendAck success");
					}

					@Override
					public void onFailed(int i, String s) {
						Log.d(TAG, "sendAck failed");
					}
				});
				sendCustomerNotify(notify);
			}
		}
	};

	/**
	 * Builds a high-priority notification that opens the customer service screen for this domain,
	 * work order and brand, with cloud type 1.
	 */
	private void sendCustomerNotify(MeaiIotCustomerNotify notify) {
		Intent notifyIntent = new Intent(this, CustomerServiceActivity.class);
		MeaiIotCustomerNotify.Param.InnerParam innerParam = notify.params.params.get(0);
		notifyIntent.putExtra("KEY_CUS_CLIENTID", notify.domain);
		notifyIntent.putExtra("KEY_CUS_WONO", innerParam.field1);
		notifyIntent.putExtra("KEY_CUS_CLOUDTYPE", 1);
		notifyIntent.putExtra("KEY_CUS_BRAND", notify.brand);

		// FLAG_IMMUTABLE is required for PendingIntents from Android 12 (S). With
		// FLAG_UPDATE_CURRENT and the fixed request code 1, a newer notification replaces the
		// extras of the earlier pending intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, notifyIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

		// Posted on channel id "107119". The full-screen intent lets the system show it as a
		// heads-up or full-screen alert.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "107119")
				.setSmallIcon(R.mipmap.icon_customer_notify)
				.setFullScreenIntent(pendingIntent, true)
				.setContentText(getString(R.string.com_customer_unread_tip))
				.setAutoCancel(true)
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setColor(ContextCompat.getColor(this, R.color.color_main))
				.setContentIntent(pendingIntent);

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The fixed id 101 makes each new unread message replace the earlier notification instead
		// of stacking.
		notificationManager.notify(101, builder.build());
	}

	/**
	 * Two ROM checks, each with its own "already shown" preference, so each reminder appears at
	 * most once. For the first ROM family, the ROM's push SDK is also asked to request
	 * notification permission.
	 */
	private void showNotificationPopup() {
		if (RomUtil.isOppo()) {
			if (PreferenceUtils.getInstance().getOpenNotificationOppo()) {
				return;
			}
			showOpenNotificationDialog(0);
			HeytapPushManager.requestNotificationPermission();
		}
		if (RomUtil.isVivo()) {
			if (PreferenceUtils.getInstance().getOpenNotification()) {
				return;
			}
			showOpenNotificationDialog(1);
		}
	}

	/**
	 * The preference is written as soon as the dialog is shown, not when a button is pressed, so
	 * dismissing it without a choice still counts as shown. Type 0 sets the first ROM family's
	 * flag; any other type sets the general flag.
	 */
	private void showOpenNotificationDialog(int type) {
		CommonUtils.showDlg(this, getString(R.string.alert_tips),getString(R.string.alert_open_notification),
				getString(R.string.com_setting2), (dialog, which) -> {
					dialog.dismiss();
					goSetUpNotifications();
				}, getString(R.string.alert_know),  (dialog, which) -> dialog.dismiss(), false);
		if(type == 0) {
			PreferenceUtils.getInstance().setOpenNotificationOppo(true);
		} else {
			PreferenceUtils.getInstance().setOpenNotification(true);
		}
	}

	/**
	 * Opens the app's notification settings, adding the package and uid extras that different
	 * Android versions read. If that start throws, the app details settings screen is opened
	 * instead.
	 */
	private void goSetUpNotifications() {
		try {
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.getPackageName());
			intent.putExtra("android.intent.extra.CHANNEL_ID", this.getApplicationInfo().uid);
			intent.putExtra("app_package", this.getPackageName());
			intent.putExtra("app_uid", this.getApplicationInfo().uid);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.fromParts("package", this.getPackageName(), null));
			startActivity(intent);
		}
	}

	/**
	 * Drawer layout setup. The header avatar, nickname and account are filled only when the user
	 * has an image URL.
	 */
	private void initArentiView() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		nickNameText = (TextView) findViewById(R.id.nickname_text);
		TextView accountText = (TextView) findViewById(R.id.tv_account);
		UserInfo userInfo = com.fenrofen.sdk.FenrofenUser.getInstance().getUserInfo();
		if (userInfo != null) {
			if (userInfo.getImageUrl() != null) {
				SimpleDraweeView imgView = findViewById(R.id.head_cion);
				FenrofenGlideImgHelper.setHeadshotByOSS(imgView, userInfo.getImageUrl());
				nickNameText.setText(userInfo.getNickName());
				accountText.setText(userInfo.getUserAccount());
			}
		}
		// Pages are home, a message page (detail or no-detail variant by UI config) and account.
		// Selecting a menu entry closes the drawer and shows the page at the same index.
		recyclerView = findViewById(R.id.recyclerView);
		//add fragments
		homeFragment = HomeFragment.newInstance();
		fragments.add(homeFragment);
		BaseFragment messageFragment;
		if (CustomUiManager.isShowDetailInMainMsgTab()) {
			messageFragment= MessageSquareFragment.newInstance();
		} else {
			messageFragment = MainMsgNoDetailFragment.newInstance();
		}
		fragments.add(messageFragment);
		String text = "";
		if (!AppUtil.isNull(text)) {
			fragments.add(WebViewFragment.newInstance("", getResources().getString(R.string.device_tab_search), 1));
		}
		fragments.add(AccountFragment.newInstance(FenrofenUser.getInstance().getUserInfo()));
		adapter = new ArentiMenuAdapter(this, current -> {
			drawerLayout.closeDrawer(DRAWER_DIR);
			switchFragment(current, fragments);
		});
		//设置布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		// Shows the home page first. switchFragment adds it to main_fl on this first use.
		switchFragment(0, fragments);
		findViewById(R.id.user_layout).setOnClickListener(v -> {
			Intent intent = new Intent();
			intent.setClass(this, MyInformationActivity.class);
			// Opens the profile screen with request code 68.
			startActivityForResult(intent, 68);
		});
	}

	/**
	 * ADD, SHOW, HIDE
	 */
	private void switchFragment(int position, List<Fragment> fragments) {
		// Shows the page at the given position, adding it to main_fl on first use, and hides every
		// other added page that is visible. Pages are never removed, so each keeps its state
		// between switches. A position outside the list hides all of them.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0, sum = fragments.size(); i < sum; i++) {
			Fragment fragment = fragments.get(i);
			if(i == position) {
				if(fragment.isAdded()) {
					ft.show(fragment);
				} else {
					ft.add(R.id.main_fl, fragment);
				}
			} else {
				if(fragment.isAdded() && !fragment.isHidden()) {
					ft.hide(fragment);
				}
			}
		}
		// The transaction is committed asynchronously, so the visibility change takes effect after
		// this method returns.
		ft.commit();
	}

	private void startMqttServer() {
		// The connection is made 500 ms after this call, through a handler on the main thread.
		new Handler().postDelayed(() -> FenrofenUser.getInstance().connectMqttServer(FenrofenApplication.getInstance()), 500);
		// All four log callbacks are empty. clearMqttLogCallback in onDestroy removes them.
		FenrofenUser.getInstance().addMqttLogCallback(new IMqttLogCallback() {
			@Override
			public void connectFailed(String s, String s1, int i) {

			}

			@Override
			public void connectSuccess(String s, int i) {

			}

			@Override
			public void connectionLost(String s, int i) {

			}

			@Override
			public void startConnect(String s, String s1, int i) {

			}
		});
	}

	/**
	 * Accepts a call only when at least 3000 ms have passed since the last accepted one, and only
	 * accepted calls update lastTime. Example: calls at 10000, 12000 and 13500 ms return false,
	 * true and false, because 12000 is 2000 ms after 10000 and 13500 is 3500 ms after it.
	 */
	private boolean isTooFrequently() {
		long now = System.currentTimeMillis();
		if (now - lastTime < 3000) {
			return true;
		}
		lastTime = now;
		return false;
	}

	/**
	 * Asks the SDK to redirect using the user's country code, phone code and account. Both
	 * outcomes are ignored, and nothing happens without a user.
	 */
	private void redirect() {
		UserInfo userInfo = com.fenrofen.sdk.FenrofenUser.getInstance().getUserInfo();
		if (null != userInfo) {
			FenrofenUser.getInstance().redirect(userInfo.getCountryCode(), userInfo.getPhoneCode(), userInfo.getUserAccount(), new IRedirectCallback() {
				@Override
				public void onError(int errorCode, String msg) {

				}

				@Override
				public void onSuccess() {

				}
			});
		}
	}

	/**
	 * Push is started only for a signed-in user. It is reached from a successful configuration
	 * response.
	 */
	private void initPush() {
		if (FenrofenUser.getInstance().getUserInfo() != null ) {
			FenrofenPushManager.getInstance().initPush(FenrofenApplication.getInstance());
		}
	}

	/**
	 * On success, supported languages are loaded, a version check runs when the app-update flag is
	 * 1, push is started, any loading view is dismissed, and event statistics are turned on only
	 * when the buried-point flag is 1. On failure, the result is only logged, so push is not
	 * started along that path.
	 */
	private final AppConfigManager.AppConfigCallback appConfigCallback = new AppConfigManager.AppConfigCallback() {
		@Override
		public void onSuccess() {
			Logger.i(TAG, "--->AppConfig--云配置更新成功");
			configViews();
			int showAppUpdateDialog = CustomUiManager.getShowAppUpdateDialog(MainActivity.this);
			if (showAppUpdateDialog == 1) {
				AppCheckUtil.getInstance().checkVersion(MainActivity.this, true, false);
			}
			initPush();
			dismissLoading();
			StatInterface.getInstance().enable(CustomUiManager.getBuriedPointEnable(getApplicationContext()) == 1 ? true : false);
		}

		@Override
		public void onFailed() {
			Logger.i(TAG, "--->AppConfig--云配置更新失败");
		}

		@Override
		public void downloadLanguageComplete() {
			Logger.i(TAG, "--->AppConfig--云配置语言下载完成");
		}
	};

	private void configViews() {
		CustomUiManager.getSupportLanguage(this);
	}

	/**
	 * Skipped in full-screen mode, matching the styling choice made in onCreate.
	 */
	@Override
	protected void setStatusBar() {
		if (!isFullScreen()) {
			CustomUiManager.initStatusBar(this, toolbarLayout);
		}
	}

	/**
	 * The launcher is created in a field initializer because the Activity Result API requires
	 * registration before the activity reaches STARTED.
	 */
	private final ActivityResultLauncher<Intent> bindEmailLauncher =
			registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
					new ActivityResultCallback<ActivityResult>() {
						@Override
						public void onActivityResult(ActivityResult result) {
							// Only an OK result carrying "bindSuccess" set to true dismisses the
							// stored prompt. A cancelled bind leaves it as it is.
							if (result.getResultCode() == Activity.RESULT_OK) {
								if (result.getData() != null && result.getData().getBooleanExtra("bindSuccess", false)) {
									//绑定邮箱成功
									if (bindEmailDialog != null) {
										bindEmailDialog.dismiss();
									}
								}
							}
						}
					});

	@Override
	protected void onResume() {
		super.onResume();
		Logger.i(TAG, "main--onResume");
		// savePosition is only written in bottom layout, so nv_bottom_tap exists here. After a
		// restore the bar is put back on tab 0 once, and the marker is cleared so later resumes
		// skip this.
		if (savePosition != -1) {
			nv_bottom_tap.selectTab(0, true, true);
			savePosition = -1;
		}
		// In drawer layout the nickname is refreshed on every resume, only when the user has an
		// image URL, as in initArentiView.
		if (!isBottomLayout) {
			UserInfo userInfo = com.fenrofen.sdk.FenrofenUser.getInstance().getUserInfo();
			if (userInfo != null) {
				if (userInfo.getImageUrl() != null) {
					nickNameText.setText(userInfo.getNickName());
				}
			}
		}
		PreferenceUtils preferenceUtils = PreferenceUtils.getInstance();
		// The rating prompt needs all of these: the app-score flag is 1, at least 10 previews, an
		// alarm message recorded, and a score count below 1. It is shown only on the "google"
		// store channel. Every button increments the score count, so the prompt does not return,
		// and cancel also clears the alarm-message flag.
		if (CustomUiManager.getShowAppScore(this) == 1 && preferenceUtils.getPreViewCount() >= 10 && preferenceUtils.getHasAlarmMsg() && preferenceUtils.getScoreCount() < 1) {
			if ("google".equals(CommonUtils.getAppStoreChannel(this))) {
				CommonUtils.showNeutralDialog(this, R.string.alert_rate_appstore_desc,
						R.string.com_cancel, (dialog, which) -> {
							dialog.dismiss();
							preferenceUtils.addScoreCount();
							preferenceUtils.setHasAlarmMsg(false);
						}, R.string.alert_rate_appstore_rate_bad, (dialog, which) -> {
							dialog.dismiss();
							preferenceUtils.addScoreCount();
							Bundle bundle = new Bundle();
							bundle.putInt("KEY_CUS_CLOUDTYPE", 1);
							bundle.putString("buildDefault", "Y");
							// The low-rating button opens the problem feedback route with cloud
							// type 1 and "buildDefault" set to "Y".
							ARouterUtil.goActivity("/app/problem/feedback/activity", bundle);
						}, R.string.alert_rate_appstore_rate_good, (dialog, which) -> {
							dialog.dismiss();
							preferenceUtils.addScoreCount();
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
							startActivity(intent);
						}, true);
			}
		}

		// A pending refresh flag posts RefreshDevices 500 ms later. The flag is then cleared
		// either way, so it is used only once.
		if (MMKVUtil.getDataBool(MMKVUtil.ENTER_CODE_REFRESH)) {
			new Handler().postDelayed(() -> RxBus.getInstance().post(new RxEvent.RefreshDevices(true)), 500);
		}
		MMKVUtil.setData(MMKVUtil.ENTER_CODE_REFRESH, false);
		// A stored add-device failure cause is reported on every resume until setAddResult
		// succeeds and clears it.
		if (!TextUtils.isEmpty(MMKVUtil.getData("ADD_DEVICE_TO_SERVER_FAIL_CAUSE"))) {
			setAddResult();
		}
	}

	/**
	 * Message codes for mHandler. The values only need to differ from each other.
	 */
	private static final int MSG_EXIT_APP = 0;
	private static final int MSG_USER_CHANGED = 200;
	/**
	 * Finishes this screen on the exit broadcast when "msgId" is 0 or missing, since getIntExtra's
	 * default is 0.
	 */
	private ExitAppReceiver exitReciver = new ExitAppReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getIntExtra("msgId", 0) == 0) {
				MainActivity.this.finish();
			}
		}
	};
	/**
	 * Both outcomes clear the auto-login data and signal a token change, so the local sign-out
	 * happens even if the server logout fails.
	 */
	private ILogoutCallback logoutCallback = new ILogoutCallback() {
		@Override
		public void onSuccess(int i) {
			CommonUtils.clearAutoLoginData();
			FenrofenApplication.getInstance().tokenChange();

		}

		@Override
		public void onError(int i, String s) {
			CommonUtils.clearAutoLoginData();
			FenrofenApplication.getInstance().tokenChange();

		}
	};

	/**
	 * Routes a pushed message given as JSON. Text that cannot be parsed ends the method. Only the
	 * known keys are copied, each with a default, and any other key is ignored.
	 */
	public void onMessageClick(Context context, String json) {
		BaseJSONObject baseJSONObject = null;
		try {
			baseJSONObject = new BaseJSONObject(json);
		} catch (JSONException e) {
			Logger.e(this.getClass().getName(), e.getMessage());
		}
		if (baseJSONObject == null) {
			return;
		}
		System.out.println("=====json:" + baseJSONObject.toString());
		String evt = "-1";
		String nvrUUid = "";
		String channel = "";
		String deviceName = "";
		// Defaults used when a key is absent: evt "-1", msgID "0", deviceId 0, and msgType "". A
		// message without msgType therefore matches neither the "0" nor the "1"/"3" branch below.
		long deviceId = 0;
		String msgID = "0";
		String msgDate = "";
		String msgType = "";
		Iterator<String> iterator = baseJSONObject.keys();
		while (iterator.hasNext()) {
			String key = iterator.next();
			switch (key) {
				case "evt":
					evt = baseJSONObject.optString(key, "");
					break;
				case "uuid":
					nvrUUid = baseJSONObject.optString(key, "");
					break;
				case "channel":
					channel = baseJSONObject.optString(key, "");
					break;
				case "deviceName":
					deviceName = baseJSONObject.optString(key, "");
					break;
				case "deviceID":
					deviceId = baseJSONObject.optLong(key, 0);
					break;
				case "msgID":
					msgID = baseJSONObject.optString(key, "0");
					break;
				case "msgDate":
					msgDate = baseJSONObject.optString(key, "");
					break;
				case "msgType":
					msgType = baseJSONObject.optString(key, "0");
					break;
			}
		}

		//如果当前门铃正在响铃，并且存在timestamp或者msgTime字段大于规定时间，提示消息已过期；否则存在正常的门铃信息
		if (json != null && json.contains("bellVoice") && (json.contains("timeStamp") || json.contains("msgTime"))) {
			long timeStamp;
			if (json.contains("timeStamp")) {
				timeStamp = baseJSONObject.getLong("timeStamp");
			} else {
				// msgTime arrives as a string and is parsed as a long in milliseconds. The value
				// is also stored on the parsed object under "timeStamp".
				timeStamp = Long.valueOf(baseJSONObject.getString("msgTime"));
				baseJSONObject.put("timeStamp", timeStamp);
			}
			// Messages 15000 ms old or more are treated as expired. Example: with now minus
			// timeStamp equal to 16000, a toast is shown and no call screen opens.
			if (System.currentTimeMillis() - timeStamp >= 1000 * 15) {
				CommonUtils.showToast(context.getString(R.string.alert_visitor_message_expired));
				return;
			}
			// Any bell call screen already open is finished first, so only one is shown. MQTT is
			// reconnected before the new screen starts, and the screen receives the raw JSON as
			// "bellInfo".
			if (BellCallActivity.getInstance() != null) {
				BellCallActivity.getInstance().finish();
			}
			FenrofenUser.getInstance().connectMqttServer(FenrofenApplication.getInstance());
			Intent intent = new Intent(context, BellCallActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putString("bellInfo", json);
			intent.putExtras(bundle);
			context.startActivity(intent);
			return;
		}

		if (msgType.equals("0")) {
			try {
				Intent intentDevice = new Intent();
				intentDevice.setClass(context, MessageDeviceActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing device message screen to the top
				// instead of stacking a new one.
				intentDevice.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
				DeviceMessageStatus status = new DeviceMessageStatus();
				status.setDeviceName(deviceName);
				status.setDeviceID(deviceId);
				status.setDeviceUUID(nvrUUid);
				// evt and channel must be numeric. A parse failure throws, the empty catch
				// swallows it, and no screen opens.
				status.setEvt(Integer.parseInt(evt));

				Bundle bundle = new Bundle();
				if (!TextUtils.isEmpty(channel)) {
					status.setChannel(Integer.parseInt(channel));
					bundle.putInt("CHANNEL_ID", Integer.parseInt(channel));
				}
				bundle.putSerializable("msgInfo", status);
				intentDevice.putExtras(bundle);
				context.startActivity(intentDevice);
			} catch (Exception e) {
			}
		} else if (msgType.equals("1") || msgType.equals("3")) {
			// Message types "1" and "3" only set bMsg and open nothing here.
			bMsg = true;
		}
	}

	/**
	 * The most recent traffic dialog with a countdown. Its countdown callback dismisses it.
	 */
	private CustomDialog customDialogTime;

	/**
	 * Builds the bottom-bar pages, titles and icons, then configures the bar. The fragment list
	 * and the three arrays must end up the same length, because handleCustomizeAD and setBottomTab
	 * index all of them together.
	 */
	private void initView(boolean sysMessage) {
		List<Fragment> fragmentList = new ArrayList<>();
		homeFragment = HomeFragment.newInstance();
		fragmentList.add(homeFragment);

		BaseFragment messageFragment;
		// The default UI and UI types 15 to 20 and 999 use NewMsgSquareFragment. Other types
		// choose the detail or no-detail message page.
		if (CustomUiManager.isDefaultUI() ||
				CustomUiManager.getUIType() == 15 || CustomUiManager.getUIType() == 16 ||
				CustomUiManager.getUIType() == 17 || CustomUiManager.getUIType() == 18 ||
				CustomUiManager.getUIType() == 19 || CustomUiManager.getUIType() == 20 ||
				CustomUiManager.getUIType() == 999) {//新默认版UI显示方式
			messageFragment = NewMsgSquareFragment.newInstance();
		} else {
			if (CustomUiManager.isShowDetailInMainMsgTab()) {
				messageFragment = MessageSquareFragment.newInstance();
			} else {
				messageFragment = MainMsgNoDetailFragment.newInstance();
			}
		}
		fragmentList.add(messageFragment);
		String text = "";
		if (!AppUtil.isNull(text)) {
			fragmentList.add(WebViewFragment.newInstance("", getResources().getString(R.string.device_tab_search), 1));
			getNewSearchHas();
		}

		fragmentList.add(AccountFragment.newInstance(FenrofenUser.getInstance().getUserInfo()));
		// Pages are appended to the shared list, which handleCustomizeAD then inserts into.
		fragments.addAll(fragmentList);

		if (!AppUtil.isNull(text)) {
			// There is one title per page, in page order. The four-title variant matches the added
			// search page.
			menuTitle = new String[]{
					getResources().getString(R.string.add_back_main_page),
					getResources().getString(R.string.msg_tab_title),
					getResources().getString(R.string.device_tab_search),
					getResources().getString(R.string.user_me_title)};
		} else {
			menuTitle = new String[]{
					getResources().getString(R.string.add_back_main_page),
					getResources().getString(R.string.msg_tab_title),
					getResources().getString(R.string.user_me_title)};
		}
		// isBottomSearchNew picks the second icon set. It is still false here unless set earlier,
		// because getNewSearchHas replies asynchronously.
		selectIconItems = CustomUiManager.mainMenuSelectIcon();
		if (isBottomSearchNew) {
			menuIconItems = CustomUiManager.mainMenuNormalIcon2();
		} else {
			menuIconItems = CustomUiManager.mainMenuNormalIcon();
		}

		// Must run after the pages and the three arrays are built and before setBottomTab, because
		// it inserts the advert entry into all four at the same index.
		handleCustomizeAD();

		if (CustomUiManager.isShowMenuText()) {
			nv_bottom_tap.titleItems(menuTitle);
		}
		setBottomTab();
		//bottomBar设置重用性，减少页面计算
		nv_bottom_tap.getViewPager().setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Keeps up to three pages on each side of the current one alive, so tab switches do not
		// rebuild them.
		nv_bottom_tap.getViewPager().setOffscreenPageLimit(3);
		// The message tab (1) is selected for a system-message launch, otherwise home (0). The
		// length check avoids selecting a tab that does not exist.
		int position = sysMessage ? 1 : 0;
		if (position < menuIconItems.length) {
			nv_bottom_tap.selectTab(position, true);
			setTitle(menuTitle[position]);
		}

		nv_bottom_tap.setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
			@Override
			public boolean onTabSelectEvent(View view, int i) {
				// The first tap after a new-explore mark puts back the normal icon at position 2
				// and reports the mark to the server. The flag is cleared first, so this runs
				// once.
				if (isBottomSearchNew) {
					isBottomSearchNew = false;
					if (!AppUtil.isNull(text)) {
						if (menuIconItems.length > 3) {
							nv_bottom_tap.updateNavigationIcon(2, true, R.drawable.ic_tab_search);
							getNewSearchMark();
						}
					}
				}
				// Selecting position 2 clears the hint dot set by dealDiscountsInfo.
				if (i == 2) {
					nv_bottom_tap.setHintPoint(2, false);
				}
				return false;
			}

			@Override
			public boolean onTabReSelectEvent(View view, int i) {
				return false;
			}
		});
		// Only UI type 17 swaps each tab's icon, shows the extra image and hides the text when the
		// tab is selected, and reverses this when it is unselected.
		if(CustomUiManager.getUIType() == 17) {
			nv_bottom_tap.setOnTabClickViewListener(new EasyNavigationBar.OnTabClickViewListener() {
				@Override
				public void onTabSelectEvent(View view, int i) {
					((ImageView) (view.findViewById(R.id.tab_icon_iv))).setImageResource(selectIconItems[i]);
					((ImageView) (view.findViewById(R.id.tab_img))).setVisibility(View.VISIBLE);
					((TextView) (view.findViewById(R.id.tab_text_tv))).setVisibility(View.GONE);
				}

				@Override
				public void onTabUnSelected(View view, int i) {
					((ImageView) (view.findViewById(R.id.tab_icon_iv))).setImageResource(menuIconItems[i]);
					((ImageView) (view.findViewById(R.id.tab_img))).setVisibility(View.GONE);
					((TextView) (view.findViewById(R.id.tab_text_tv))).setVisibility(View.VISIBLE);
				}
			});
		}
	}

	/**
	 * Text size, icon size and height come from integer resources. UI type 20 switches to white
	 * selected text, a translucent white normal text and a bottom padding of 35.
	 */
	private void setBottomTab() {
		Resources res = getResources();
		int textSize = res.getInteger(R.integer.main_navigation_text_size);
		int iconSize = res.getInteger(R.integer.main_navigation_icon_size);
		int height = res.getInteger(R.integer.main_navigation_height);
		int selectColor = ContextCompat.getColor(this, R.color.font_new_dark);
		int normalColor = ContextCompat.getColor(this, R.color.font_new_light);
		if(CustomUiManager.getUIType() == 20) {
			selectColor = ContextCompat.getColor(this, R.color.font_white);
			normalColor = Color.parseColor("#99FFFFFF");
			nv_bottom_tap.setBottomPadding(35);
		}
		// With canScroll(false), pages change only through tab taps. The bar uses the shared
		// fragments list, so its order must match the icon arrays.
		nv_bottom_tap.iconSize(iconSize)
				.tabTextSize(textSize)
				.navigationHeight(height)
				.normalIconItems(menuIconItems)
				.selectIconItems(selectIconItems)
				.fragmentList(fragments)
				.fragmentManager(getSupportFragmentManager())
				.canScroll(false)
				.selectTextColor(selectColor)
				.normalTextColor(normalColor)
				.centerLayoutRule(1)
				.lineColor(Color.parseColor("#eeeeee"))
				.lineHeight(DisplayUtil.dpToPx(this, 0.5f))
				.build();
	}

	/**
	 * 首页底部新增发现
	 */
	private boolean isBottomSearchNew;
	private MainSearchNewBean mainSearchNewBean;

	/**
	 * When the server reports a new explore item and the bar has more than three icons, the icon
	 * at position 2 becomes the "new" variant and isBottomSearchNew is set. Error replies and
	 * empty replies are ignored.
	 */
	private void getNewSearchHas() {
		FenrofenUser.getInstance().getNewSearchHas(new IStringResultCallback() {
			@Override
			public void onSuccess(String data) {
				if (!TextUtils.isEmpty(data)) {
					mainSearchNewBean = GsonUtil.fromJson(data, MainSearchNewBean.class);
					if (mainSearchNewBean != null) {
						if (mainSearchNewBean.isHasNewExplore()) {
							String text = "";
							if (!AppUtil.isNull(text)) {
								if (menuIconItems.length > 3) {
									isBottomSearchNew = true;
									nv_bottom_tap.updateNavigationIcon(2, true, R.drawable.ic_tab_search_new);
								}
							}
						}
					}
				}
			}

			@Override
			public void onError(int errorCode, String message) {
			}
		});
	}

	/**
	 * Needs the bean from getNewSearchHas with a non-empty explore ID. The server reply is
	 * ignored.
	 */
	private void getNewSearchMark() {
		if (mainSearchNewBean == null || TextUtils.isEmpty(mainSearchNewBean.getExploreID())) {
			return;
		}
		FenrofenUser.getInstance().getNewSearchMark(mainSearchNewBean.getExploreID(), new IStringResultCallback() {
			@Override
			public void onSuccess(String response) {
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
			}
		});
	}

	/**
	 * 自定义广告UI
	 */
	private int[] menuIconItems;
	private int[] selectIconItems;
	private String[] menuTitle;

	/**
	 * Adds an advert page just before the last page when the resource bool "customize_ad_enable"
	 * is true. getIdentifier returns 0 for a missing resource, and that is treated as false.
	 */
	private void handleCustomizeAD() {
		String packageName = getPackageName();
		Resources resources = getResources();
		boolean customizeAdEnable;
		int boolResId = resources.getIdentifier("customize_ad_enable", "bool", packageName);
		if (boolResId != 0) {
			customizeAdEnable = resources.getBoolean(boolResId);
		} else {
			customizeAdEnable = false;
		}
		if (customizeAdEnable) {
			int originalLength = fragments.size();
			// Example: pages [home, message, account] give originalLength 3 and insertPosition 2.
			// The result is [home, message, ad, account], and each array is rebuilt the same way.
			int insertPosition = originalLength - 1;
			fragments.add(insertPosition, CustomizeAdFragment.newInstance());

			int newLength = originalLength + 1;

			String[] newMenuTitle = new String[newLength];
			// Copies entries 0 to insertPosition-1, puts the advert entry at insertPosition, and
			// then copies the old tail (originalLength minus insertPosition entries, here 1) one
			// slot later. menuTitle must have exactly fragments.size() entries before the insert.
			System.arraycopy(menuTitle, 0, newMenuTitle, 0, insertPosition + 0);
			int titleResId = resources.getIdentifier("customize_ad_navigation_title", "string", packageName);
			// The title is null when the string resource "customize_ad_navigation_title" is
			// absent.
			newMenuTitle[insertPosition] = titleResId != 0 ? getString(titleResId) : null;
			System.arraycopy(menuTitle, insertPosition, newMenuTitle, insertPosition + 1, originalLength - insertPosition);
			int[] newSelectIconItems = new int[newLength];
			System.arraycopy(selectIconItems, 0, newSelectIconItems, 0, insertPosition + 0);
			newSelectIconItems[insertPosition] = resources.getIdentifier("customize_ad_navigation_icon_selected", "drawable", packageName);
			System.arraycopy(selectIconItems, insertPosition, newSelectIconItems, insertPosition + 1, originalLength - insertPosition);

			int[] newMenuIconItems = new int[newLength];
			System.arraycopy(menuIconItems, 0, newMenuIconItems, 0, insertPosition + 0);
			newMenuIconItems[insertPosition] = resources.getIdentifier("customize_ad_navigation_icon_normal", "drawable", packageName);
			System.arraycopy(menuIconItems, insertPosition, newMenuIconItems, insertPosition + 1, originalLength - insertPosition);

			menuTitle = newMenuTitle;
			selectIconItems = newSelectIconItems;
			menuIconItems = newMenuIconItems;
		}
	}

	/**
	 * Cached flags, so each partial update (red dot or customer message) can recompute the
	 * combined state.
	 */
	private boolean mHasAlert = false;
	private boolean mHasShare = false;
	private boolean mHasHomeShare = false;
	private boolean mHasCustomerMsg = false;

	/**
	 * In bottom layout, any of the four flags shows the dot on tab 1. The drawer menu looks only
	 * at alerts and shares.
	 */
	private void updateRedDotUI(boolean hasAlert, boolean hasShare, boolean hasHomeShare, boolean hasCustomerMsg) {
		if (isBottomLayout) {
			nv_bottom_tap.setHintPoint(1, hasAlert || hasShare || hasHomeShare || hasCustomerMsg);
		} else {
			if (hasAlert || hasShare) {
				adapter.setHasNewMsg(true);
			} else {
				adapter.setHasNewMsg(false);
			}
		}
	}

	/**
	 * The result arrives later through setRedDot.
	 */
	public void getMessageHas() {
		MsgRedDotHelper.getMsgRedDot();
	}

	/**
	 * Stores the customer-message flag and redraws with the other three cached flags.
	 */
	public void updateHasCustomerMsg(boolean has) {
		mHasCustomerMsg = has;
		updateRedDotUI(mHasAlert, mHasShare, mHasHomeShare, mHasCustomerMsg);
	}

	/**
	 * Holds the exact method reference that was registered, because a new this::setRedDot would be
	 * a different object and could not be removed in onDestroy.
	 */
	private MsgRedDotHelper.RedDotListener setRedDot;

	/**
	 * Replaces the three message flags from the helper's result and keeps the customer-message
	 * flag.
	 */
	public void setRedDot(MsgRedDotHelper.MsgRedDot msgRedDot) {
		mHasAlert = msgRedDot.hasAlert;
		mHasShare = msgRedDot.hasShare;
		mHasHomeShare = msgRedDot.hasHomeShare;
		updateRedDotUI(mHasAlert, mHasShare, mHasHomeShare, mHasCustomerMsg);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back is handled on key up and goes through the double-press exit instead of
			// finishing the screen.
			case KeyEvent.KEYCODE_BACK:
				exit();
				return true;
			default:
				return super.onKeyUp(keyCode, event);
		}
	}

	private boolean isExit;
	/**
	 * Created during field initialisation on the main thread, so messages are handled there.
	 * MSG_EXIT_APP closes the double-press window, and MSG_USER_CHANGED shows the account-move
	 * dialog, whose button opens AccountMoveActivity.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_EXIT_APP:
					isExit = false;
					break;
				case MSG_USER_CHANGED:
					AccountMoveDialog dialog = new AccountMoveDialog(MainActivity.this, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							start2Activity(AccountMoveActivity.class);
						}
					});
					dialog.show();
					break;
			}
			return false;
		}
	});

	/**
	 * The first press shows a toast and clears isExit after 2000 ms. A second press inside that
	 * window exits the whole app through exitApp(0).
	 */
	public void exit() {
		if (!isExit) {
			isExit = true;
			CommonUtils.showToast(getString(R.string.toast_press_twice_exit));
			mHandler.sendEmptyMessageDelayed(MSG_EXIT_APP, 2000);
		} else {
			FenrofenApplication.getInstance().exitApp(0);
		}
	}

	/**
	 * Shows the toolbar's right button as the add-device entry. A double-click guard stops
	 * repeated starts, the add screen opens with request code 58, and the padding is 10 dp on each
	 * side.
	 */
	@Override
	public void showAddDeviceView() {
		ivSubmit.clearAnimation();
		ivSubmit.setVisibility(View.VISIBLE);
		ivSubmit.setOnClickListener(v -> {
			if (!NoDoubleClickUtil.isDoubleClick()) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, AddSeriesTypeActivity.class);
				startActivityForResult(intent, 58);
			}
		});
		int padding = DisplayUtil.dip2px(this, 10.0f);
		ivSubmit.setPadding(padding, padding, padding, padding);
	}

	@Override
	public void showMultiView(boolean hasCacheInfo, ArrayList<CameraInfo> cameraArrayList) {
	}

	@Override
	public ImageView getRightImageView() {
		return ivSubmit;
	}

	@Override
	public ImageView getLeftImageView() {
		return ivSwitchList;
	}

	@Override
	public int getTabSelect() {
		// Bottom layout reports the ViewPager's current item, and drawer layout reports the menu
		// adapter's position.
		return isBottomLayout ? nv_bottom_tap.getViewPager().getCurrentItem() : adapter.getCurrentPosition();
	}

	/**
	 * Count of devices that have finished, whether the connect or reboot succeeded or failed.
	 * allConnect becomes false when any connection fails.
	 */
	private int rebootNum;
	private boolean allConnect;

	@Override
	public void migrateData() {
		// The migration prompt appears only when the migrate flag is set. Confirming starts
		// postMigrateData.
		if (Preference.MIGRATE) {
			CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_warn_data_migrate),
					getString(R.string.com_ok), (dialog, which) -> {
						dialog.dismiss();
						postMigrateData();
					}, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), false);
		}
	}

	private void postMigrateData() {
		startRoundProgressDialog(getString(R.string.alert_upgrading_data));
		// The progress dialog is capped at 98 so it cannot reach the end before the device reboots
		// finish. rebootSuccess later raises the cap to 100.
		getRoundProgressDialog().setUpperLimitProgress(98);
		if (!NetUtil.isConnected(this)) {
			CommonUtils.showToast(R.string.toast_network_error);
			return;
		}
		final UserInfo userInfo = com.fenrofen.sdk.FenrofenUser.getInstance().getUserInfo();
		if (userInfo == null) {
			return;
		}
		String countryCode = userInfo.getCountryCode();
		// A non-empty migration country code overrides the user's own country code.
		if (Preference.MIGRATE_COUNTRY_CODE != null && !Preference.MIGRATE_COUNTRY_CODE.isEmpty()) {
			countryCode = Preference.MIGRATE_COUNTRY_CODE;
		}
		String userID = String.valueOf(userInfo.getUserID());
		FenrofenUser.getInstance().migrateData(userID, countryCode, new IStringResultCallback() {
			@Override
			public void onSuccess(String data) {
				rebootDevice();
				getRoundProgressDialog().setMessage(getString(R.string.user_data_upgrade_reboot));
			}

			@Override
			public void onError(int errorCode, String message) {
				// Error 1064 is deliberately ignored. Error 1002 stops the progress dialog and
				// shows the failure message, and other codes do nothing.
				switch (errorCode) {
					case 1064: {
						break;
					}
					case 1002: {
						stopRoundProgressDialog();
						CommonUtils.showDialog(MainActivity.this, getString(R.string.alert_data_migrate_fail),
								(dialog, which) -> dialog.dismiss(), true);
						break;
					}
				}
			}
		});
	}

	/**
	 * Reboots every device in the account after migration. Each device is connected and then
	 * rebooted, and every connect failure, reboot success or reboot failure increments rebootNum.
	 * When rebootNum reaches the list size, rebootSuccess runs once. Example: with 3 devices, one
	 * connect failure and two reboots give 3, and the failure text is shown.
	 */
	private void rebootDevice() {
		allConnect = true;
		com.fenrofen.sdk.FenrofenUser.getInstance().getDeviceList(new IDevListCallback() {
			@Override
			public void onSuccess(FenrofenDevice device) {
				final List<CameraInfo> cameraInfos = JsonUtil.FenrofenDeviceToCameraInfo(device);
				for (int i = 0; i < cameraInfos.size(); i++) {
					final CameraInfo cameraInfo = cameraInfos.get(i);
					int devTypeID = cameraInfo.getDevTypeID();
					// Device types 4 and 5 are low-power ("低功耗") and receive a remote wake-up
					// first. The wake-up result is ignored, and the connect is started at once.
					if (devTypeID == 4 || devTypeID == 5) {//低功耗
						com.fenrofen.sdk.FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(), new IResultCallback() {
							@Override
							public void onError(int errorCode, String desc) {

							}

							@Override
							public void onSuccess() {

							}
						});
					}
					// Each device gets its own controller, which the connect callback uses again
					// to send the reboot.
					final FenrofenDeviceController fenrofenDeviceController = new FenrofenDeviceController();
					fenrofenDeviceController.setCameraInfo(cameraInfo);
					fenrofenDeviceController.startConnect(new FenrofenDeviceListener() {
						@Override
						public void onSuccess(String msg) {
							fenrofenDeviceController.reboot(new FenrofenDeviceListener() {
								@Override
								public void onSuccess(String s) {
									rebootNum++;
									if (rebootNum == cameraInfos.size()) {
										rebootSuccess();
									}
								}

								@Override
								public void onFailed(String errMsg) {
									rebootNum++;
									if (rebootNum == cameraInfos.size()) {
										rebootSuccess();
									}
									Log.e(TAG, errMsg);
								}
							});
						}

						@Override
						public void onFailed(String errMsg) {
							allConnect = false;
							rebootNum++;
							if (rebootNum == cameraInfos.size()) {
								rebootSuccess();
							}
						}
					});
				}
			}

			@Override
			public void onError(int errorCode, String message) {
			}
		});
	}

	/**
	 * Raises the progress cap to 100 and sets the interval to 50. When the progress listener
	 * fires, the success or failure text is shown, and confirming it logs the user out.
	 */
	private void rebootSuccess() {
		getRoundProgressDialog().setUpperLimitProgress(100);
		getRoundProgressDialog().setInterval(50);
		final String text = getString(R.string.user_data_upgrade_success);
		final String text1 = getString(R.string.user_data_upgrade_failure);
		String show = text;
		if (!allConnect) {
			show = text1;
		}
		String finalShow = show;
		getRoundProgressDialog().addOnProgressListener(() -> CommonUtils.showDialog(MainActivity.this, finalShow,
				(dialog, which) -> {
					dialog.dismiss();
					logoutAccount();
				}, false
		));
	}

	/**
	 * MQTT is disconnected before the logout call. logoutCallback then clears the local login data
	 * whatever the server replies.
	 */
	private void logoutAccount() {
		showLoading(getString(R.string.user_logout));
		com.fenrofen.sdk.FenrofenUser.getInstance().disConnectMqttService();
		com.fenrofen.sdk.FenrofenUser.getInstance().logout(logoutCallback);
	}

	/**
	 * Exceptions from dismissing or stopping are swallowed, so it can be called when the dialog is
	 * gone or was never created.
	 */
	public void stopRoundProgressDialog() {
		try {
			if (getRoundProgressDialog() != null && getRoundProgressDialog().isShowing()) {
				getRoundProgressDialog().dismiss();
				getRoundProgressDialog().stopProgress();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Creates the dialog on first use. The message is set and the progress started only when it is
	 * not already showing, so a second call neither restarts progress nor changes the text.
	 */
	public void startRoundProgressDialog(String upgrade_led_mainboard) {
		if (isFinishing()) {
			return;
		}
		if (getRoundProgressDialog() == null) {
			setRoundProgressDialog(RoundProgressDialog.createDialog(MainActivity.this));
		}
		if (!getRoundProgressDialog().isShowing()) {
			getRoundProgressDialog().setMessage(upgrade_led_mainboard);
			getRoundProgressDialog().show();
			getRoundProgressDialog().startProgress();
		}
	}

	private RoundProgressDialog mRoundProgressDialog;

	public RoundProgressDialog getRoundProgressDialog() {
		return mRoundProgressDialog;
	}

	public void setRoundProgressDialog(RoundProgressDialog mRoundProgressDialog) {
		this.mRoundProgressDialog = mRoundProgressDialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 15 reloads the header avatar from the user's current image URL.
		if (requestCode == 15) {
			SimpleDraweeView draweeView = (SimpleDraweeView) findViewById(R.id.head_cion);
			draweeView.setImageURI(Uri.parse(com.fenrofen.sdk.FenrofenUser.getInstance().getUserInfo().getImageUrl()));
		}
	}

	@Override
	public FragmentManager getViewFragmentManager() {
		return getSupportFragmentManager();
	}

	@Override
	public void registerExitAppReceiver() {
		// Listens for the "com.fenrofen.test.exit_app" action, which exitReciver turns into
		// finishing this screen.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fenrofen.test.exit_app");
		registerReceiver(exitReciver, filter);
	}

	@Override
	public void unRegisterTokenReceiver() {
		// The receiver is unregistered once and then nulled, so a second call does nothing.
		if (exitReciver != null) {
			unregisterReceiver(exitReciver);
			exitReciver = null;
		}
	}

	@Override
	protected void onDestroy() {
		// The static instance is cleared first, so getInstance returns null during teardown. Every
		// subscription and listener from onCreate is released before the alert database is closed.
		instance = null;
		FenrofenUser.getInstance().clearMqttLogCallback();
		stopListenAddDevice();
		MsgRedDotHelper.removeListener(setRedDot);
		CommonClickForClickIntentLayout.mainDrawerClickListener = null;
		if (null != subscribe && !subscribe.isDisposed()) {
			subscribe.dispose();
		}
		if (orderAlarm != null && !orderAlarm.isDisposed()) {
			orderAlarm.dispose();
		}
		if (orderTraffic != null && !orderTraffic.isDisposed()) {
			orderTraffic.dispose();
		}
		if (advertDisposable != null && !advertDisposable.isDisposed()) {
			advertDisposable.dispose();
		}
		stopListenShowOrder();
		NetObserver.stop(this);
		AlertMsgDb.getInstance(this).closeSQLiteDatabase();
		super.onDestroy();
		// The customer-message listener is removed after super.onDestroy. Until then the listener
		// can still post notifications.
		FenrofenIotController.getInstance().removeCustomerMsgListener(listener);
		Logger.i(TAG, "main--onDestroy");
	}

	/**
	 * -1 means no bottom-bar position was restored. onCreate sets it from the saved state, and
	 * onResume resets it.
	 */
	private int savePosition = -1;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only bottom layout saves a position, because the drawer layout has no ViewPager.
		if (isBottomLayout) {
			outState.putInt("savePosition", nv_bottom_tap.getViewPager().getCurrentItem());
			Logger.i(TAG, "main--savePosition: " + nv_bottom_tap.getViewPager().getCurrentItem());
		}
		super.onSaveInstanceState(outState);
	}

	public void switchStatusBar(boolean isNemoUiChirstmas) {
		// Only custom UI type 3 switches the status bar style.
		if (CustomUiManager.getCustomUiType(this) == 3) {
			CustomUiManager.switchStatusBar(this, toolbarLayout, isNemoUiChirstmas);
		}
	}

	/**
	 * order and orderMenu are disposed by stopListenShowOrder. The others are checked and disposed
	 * directly in onDestroy.
	 */
	private Disposable order;
	private Disposable orderMenu;
	private Disposable orderAlarm, orderTraffic;
	private Disposable addDeviceListener;
	private Disposable advertDisposable;

	/**
	 * ShowCustomer events open the customer-service message view, and OpenMenu events open the
	 * drawer. The two streams below show alarm-frequency and traffic dialogs by msgid.
	 */
	private void listenShowOrder() {
		order = RxBus.getInstance().toObservable(RxEvent.ShowCustomer.class).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxEvent.ShowCustomer>() {
					@Override
					public void accept(RxEvent.ShowCustomer msgStatus) throws Exception {
						autoToCustomServiceMsg();
					}
				});
		orderMenu = RxBus.getInstance().toObservable(RxEvent.OpenMenu.class).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxEvent.OpenMenu>() {
					@Override
					public void accept(RxEvent.OpenMenu msgStatus) throws Exception {
						drawerLayout.openDrawer(DRAWER_DIR);
					}
				});
		//报警频繁mqtt监听
		orderAlarm = RxBus.getInstance().toObservable(MqttAlarmFrequentlyPirBean.class).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MqttAlarmFrequentlyPirBean>() {
					@Override
					public void accept(final MqttAlarmFrequentlyPirBean bean) throws Exception {
						// Only msgid "241" shows the alarm-frequency dialog, with the device name
						// followed by the PIR alarm text.
						if (bean.getMsgid().equals("241")) {
							CommonUtils.showDialog(MainActivity.this, bean.getDeviceName() + getString(R.string.com_alarm_push_pir), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}, false);
						}
					}
				});

		orderTraffic = RxBus.getInstance().toObservable(TrafficAlarmBean.class)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<TrafficAlarmBean>() {
					@Override
					public void accept(final TrafficAlarmBean bean) throws Exception {
						// msgid "250" shows a countdown dialog, and "251" shows a plain one. In
						// both, the buy button opens traffic management with a CameraInfo built
						// from the event.
						if (bean.getMsgid().equals("250")) {
							String content = "";
							// pushType "36" selects the "not enough data" text. Any other type
							// uses the "already" text.
							if (bean.getPushType().equals("36")) {
								content = bean.getDeviceName() + getString(R.string.device_traffic_not_enough_data);
							} else {
								content = bean.getDeviceName() + getString(R.string.device_traffic_already);
							}
							// A forced message passes a countdown of 0. Otherwise the event's
							// countdown in seconds is passed, and the callback dismisses the
							// dialog when it reports success.
							int time = bean.isForce() ? 0 : bean.getCountDownSecond();
							customDialogTime = CommonUtils.showDlg(MainActivity.this, getString(R.string.device_warm_reminder_tip), content, getString(R.string.cloud_service_go_buy),
									(dialog, which) -> {
										dialog.dismiss();
										CameraInfo cameraInfo = new CameraInfo();
										cameraInfo.setDeviceID(bean.getDeviceID() + "");
										cameraInfo.setDeviceName(bean.getDeviceName());
										cameraInfo.setDeviceIcon(bean.getDeviceUrl());
										Bundle bundle = new Bundle();
										bundle.putSerializable("cameraInfo", cameraInfo);
										start2Activity(TrafficManagerActivity.class, bundle);
									}, getString(R.string.com_cancel), (dialog, which) -> {
										dialog.dismiss();
									}, false, 0, time, new IStringResultCallback() {
										@Override
										public void onSuccess(String s) {
											customDialogTime.dismiss();
										}

										@Override
										public void onError(int i, String s) {

										}
									});
						} else if (bean.getMsgid().equals("251")) {
							String content = bean.getDeviceName() + getString(R.string.device_traffic_not_enough);
							CommonUtils.showDlg(MainActivity.this, getString(R.string.device_warm_reminder_tip), content, getString(R.string.cloud_service_go_buy),
									(dialog, which) -> {
										dialog.dismiss();
										CameraInfo cameraInfo = new CameraInfo();
										cameraInfo.setDeviceID(bean.getDeviceID() + "");
										cameraInfo.setDeviceName(bean.getDeviceName());
										cameraInfo.setDeviceIcon(bean.getDeviceUrl());
										Bundle bundle = new Bundle();
										bundle.putSerializable("cameraInfo", cameraInfo);
										start2Activity(TrafficManagerActivity.class, bundle);
									}, getString(R.string.com_cancel), (dialog, which) -> {
										dialog.dismiss();
									}, false);
						}
					}
				});
	}

	/**
	 * The home red dot is shown whether the call succeeds or fails.
	 */
	private void getCustomerAdvertChat() {
		FenrofenUser.getInstance().getCustomerAdvertChat(new IStringResultCallback() {
			@Override
			public void onSuccess(String s) {
				homeFragment.showRed();
			}

			@Override
			public void onError(int i, String s) {
				homeFragment.showRed();

			}
		});
	}

	/**
	 * Disposes only the customer and open-menu subscriptions. onDestroy handles the rest.
	 */
	private void stopListenShowOrder() {
		if (order != null) {
			order.dispose();
		}
		if (orderMenu != null) {
			orderMenu.dispose();
		}
	}

	/**
	 * Either button deletes the MMKV entry keyed by user ID and device serial, so the reminder is
	 * not kept for that device. The positive button also opens the alarm-frequency settings for
	 * the camera.
	 */
	private void showAlarmFrequentlyDialog(CameraInfo cameraInfo) {
		DialogUtils.showAlarmFrequent(MainActivity.this, String.format
						(getString(R.string.com_alarm_frequently_dialog_msg), cameraInfo.getDeviceName())
				, (dialog1, which) -> {
					Intent intent = new Intent(MainActivity.this, AlarmFrequentlyActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("cameraInfo", cameraInfo);
					intent.putExtras(bundle);
					startActivity(intent);
					MMKVUtil.deleteData(MMKVUtil.MMKV_MQTT_ALARM_FREQUENTLY + FenrofenUser.getInstance().getUserInfo().getUserID() + cameraInfo.getSnNum());
					dialog1.dismiss();
				}, (dialog12, which) -> {
					MMKVUtil.deleteData(MMKVUtil.MMKV_MQTT_ALARM_FREQUENTLY + FenrofenUser.getInstance().getUserInfo().getUserID() + cameraInfo.getSnNum());
					dialog12.dismiss();
				});
	}


	/**
	 * getType为1时不显示关闭按钮
	 */
	private void getCustomerAdvert(int getType) {
		// Requests the advert for position "30". The dialog is shown only for a parsed reply with
		// state 1.
		FenrofenUser.getInstance().getCustomerAdvert("30", new IStringResultCallback() {
			@Override
			public void onSuccess(String data) {
				if (!TextUtils.isEmpty(data)) {
					GetCustomerAdvertBean getCustomerAdvertBean = GsonUtil.fromJson(data, GetCustomerAdvertBean.class);
					if (null != getCustomerAdvertBean && getCustomerAdvertBean.getState() == 1) {
						showCustomerAdvert(getCustomerAdvertBean, getType);
					}
				}
			}

			@Override
			public void onError(int errorCode, String message) {

			}
		});
	}

	/**
	 * Uses the camera cached as JSON under "DEVICE_CONNECT_NO_SD_CARD", and stops if it does not
	 * parse. The free-cloud dialog needs a non-empty coupon, a camera without SD card support, the
	 * user's show flag, and a country code other than "CN".
	 */
	private void showCloudFreeDialog() {
		String cameraInfoStr = MMKVUtil.getData("DEVICE_CONNECT_NO_SD_CARD");
		boolean isShow = PreferenceUtils.getInstance().getCloudFreeShow(String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID()));
		Logger.i(TAG, "--->cloudFree--getStr: " + cameraInfoStr);
		CameraInfo cameraInfo = GsonUtil.fromJson(cameraInfoStr, CameraInfo.class);
		if (cameraInfo == null) return;
		FenrofenUser.getInstance().getCloudCouponInfo(0, cameraInfo.getDeviceID(), new ICouponCallback() {
			@Override
			public void onSuccess(CloudCouponInfo cloudCouponInfo) {
				if (null != cloudCouponInfo.getCoupon() && !cloudCouponInfo.getCoupon().isEmpty() && !FenrofenDeviceUtil.isSupportSdCard(cameraInfo)) {
					if (isShow && !FenrofenUser.getInstance().getUserInfo().getCountryCode().equals("CN")) {
						CloudFreeDialog cloudFreeDialog = new CloudFreeDialog(MainActivity.this, cameraInfo);
						cloudFreeDialog.show();
					}
				}
			}

			@Override
			public void onError(int errorCode, String description) {

			}
		});
	}

	/**
	 * The image is square: width is screen width minus 60 dp, and height is width divided by 1.
	 * Example: a 1080 px screen at density 3 gives 1080 − 180 = 900, so the image is 900 × 900.
	 * Empty title or text keeps the layout's own text.
	 */
	public Dialog showCustomerAdvert(GetCustomerAdvertBean getCustomerAdvertBean, int getType) {
		Dialog customerAdvertDialog = new Dialog(MainActivity.this, R.style.PPSDialog);
		View layout = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_customer_advert, null);

		LinearLayout ll_content = layout.findViewById(R.id.ll_content);
		ImageView iv_advert = layout.findViewById(R.id.iv_advert);
		TextView tvDialogTitle = layout.findViewById(R.id.tvDialogTitle);
		TextView tvDialogDes = layout.findViewById(R.id.tvDialogDes);
		LinearLayout ll_close = layout.findViewById(R.id.ll_close);
		ImageView iv_close = layout.findViewById(R.id.iv_close);

		int minWidth = ScreenUtils.getScreenWidth(this) - AppUtil.dp2px(this, 60.0f);
		int beishu = 1;
		int minHeight = minWidth / beishu;
		ViewGroup.LayoutParams imaVolleyageParams = iv_advert.getLayoutParams();
		imaVolleyageParams.width = minWidth;
		imaVolleyageParams.height = minHeight;
		iv_advert.setLayoutParams(imaVolleyageParams);

		if (!TextUtils.isEmpty(getCustomerAdvertBean.getAdvertTitle())) {
			tvDialogTitle.setText(getCustomerAdvertBean.getAdvertTitle());
		}
		if (!TextUtils.isEmpty(getCustomerAdvertBean.getAdvertText())) {
			tvDialogDes.setText(getCustomerAdvertBean.getAdvertText());
		}
		GeneralGlideShowUtil.toImgShow(iv_advert, getCustomerAdvertBean.getAdvertImage());
		// Type 1 hides the whole close area. Because the dialog cannot be cancelled, the user can
		// then only leave it through the content tap.
		if (getType == 1) {
			ll_close.setVisibility(View.GONE);
		}

		iv_close.setOnClickListener(v -> customerAdvertDialog.dismiss());
		ll_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The double-click guard stops a second transfer request from a fast repeated tap.
				if(!NoDoubleClickUtil.isDoubleClick()) {
					getCustomerAdvertTransfer(customerAdvertDialog, getCustomerAdvertBean.getAdvertId());
				}
			}
		});

		customerAdvertDialog.setCancelable(false);
		customerAdvertDialog.setContentView(layout);
		customerAdvertDialog.show();
		return customerAdvertDialog;
	}

	/**
	 * A non-empty reply opens customer service with the returned customer ID, work order, brand
	 * and message ID plus the advert ID, and then dismisses the dialog. An empty reply leaves the
	 * dialog open, and an error dismisses it.
	 */
	private void getCustomerAdvertTransfer(Dialog customerAdvertDialog, String advertId) {
		FenrofenUser.getInstance().getCustomerAdvertTransfer("30", advertId, new IStringResultCallback() {
			@Override
			public void onSuccess(String data) {
				if (!TextUtils.isEmpty(data)) {
					GetCustomerAdverTransferBean getCustomerAdverTransferBean = GsonUtil.fromJson(data, GetCustomerAdverTransferBean.class);
					Intent intent = new Intent(MainActivity.this, CustomerServiceActivity.class);
					intent.putExtra("KEY_CUS_CLIENTID", getCustomerAdverTransferBean.getCustomerId());
					intent.putExtra("KEY_CUS_WONO", getCustomerAdverTransferBean.getWoNo());
					intent.putExtra("KEY_CUS_CLOUDTYPE", 1);
					intent.putExtra("KEY_CUS_BRAND", getCustomerAdverTransferBean.getBrand());
					intent.putExtra("snNum", "");
					intent.putExtra("KEY_CUS_TP", "");
					intent.putExtra("KEY_CUS_MSGID", getCustomerAdverTransferBean.getMsgId());
					intent.putExtra("KEY_CUS_ADVERTID", advertId);
					MainActivity.this.startActivity(intent);
					customerAdvertDialog.dismiss();
				}
			}

			@Override
			public void onError(int errorCode, String message) {
				customerAdvertDialog.dismiss();
			}
		});
	}

	private void setAddResult() {
		// Sends the stored failure cause to the server. The entry is cleared only on success, so
		// onResume retries until the server accepts it.
		FenrofenUser.getInstance().setAddResult(MMKVUtil.getData("ADD_DEVICE_TO_SERVER_FAIL_CAUSE"), new IStringResultCallback() {
			@Override
			public void onSuccess(String s) {
				MMKVUtil.setData("ADD_DEVICE_TO_SERVER_FAIL_CAUSE", "");
			}

			@Override
			public void onError(int i, String s) {
			}
		});
	}
}
