/*
 * Shows a web page in a WebView, either a file from the app's assets or a URL, with a title bar
 * and an optional bottom button. The static launchers write the page location, title, load type,
 * display mode and optional device values into the Intent extras. onCreate reads those extras,
 * sets up and loads the WebView, and then configures the bottom button from WEBVIEW_SHOW_TYPE.
 * With show type 1 the button starts the feedback flow in canEnter; with show type 2 it opens an
 * in-app screen or an external app. The chrome client puts fullscreen custom views into mLayout
 * and forces landscape, and onConfigurationChanged switches fullscreen and the title area for each
 * orientation.
 */
package com.dormelin.weeye.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.AppUpdateUtil;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.util.ToastUtils;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.TopicCanBean;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.customer.ProblemFeedBackListActivity;
import com.dormelin.weeye.view.activity.customer.ProblemFeedbackActivity;
import com.dormelin.weeye.view.activity.setting.AlexaActivity;

public class CommonWebViewActivity extends BaseActivity {

    /**
     * Keys for the Intent extras; the launchers write under these and onCreate reads them back.
     * The key "buildDefault" is written and read as a literal instead of a constant.
     */
    private final static String WEBVIEW_FILENAME = "WEBVIEW_FILENAME";
    private final static String WEBVIEW_TITLE = "WEBVIEW_TITLE";
    private final static String WEBVIEW_NAME = "WEBVIEW_NAME";
    private final static String WEBVIEW_TYPE = "WEBVIEW_TYPE";
    private final static String WEBVIEW_SHOW_TYPE = "WEBVIEW_SHOW_TYPE";
    private final static String WEBVIEW_SN = "WEBVIEW_SN";
    private final static String WEBVIEW_TP = "WEBVIEW_TP";
    private static final String WEBVIEW_FIXED = "WEBVIEW_FIXED";
    /**
     * sn and tp stay empty unless show type is 1; canEnter then sends them to getJudge and passes
     * them on to the feedback screens.
     */
    private String sn = "";
    private String tp = "";
    private String deviceName;
    private RelativeLayout mRlBottom;
    private TextView mTvFeedback;
    private FrameLayout mLayout;
    /**
     * Non-null only while a fullscreen custom view is in mLayout; onShowCustomView uses this to
     * refuse a second view, and onHideCustomView to ignore a hide when nothing is shown.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * The title area that onConfigurationChanged hides in landscape and shows again in portrait.
     */
    private ViewGroup settingTitles;


    /**
     * type为0时，fileName即为assets下相对路径。type为1时，fileName为url地址。
     * title为需要显示的标题，为空时显示传入的标题。
     *
     * @param fileName
     * @param title
     * @param type
     * @return
     */
    public static Intent createIntent(Context context, String fileName, String title, int type) {
        // Builds the Intent without starting it. Show type is fixed at 0, so onCreate sets up no
        // bottom button, and no sn, tp or name is stored.
        Bundle mBundle = new Bundle();
        mBundle.putString(WEBVIEW_FILENAME, fileName);
        mBundle.putString(WEBVIEW_TITLE, title);
        mBundle.putInt(WEBVIEW_TYPE, type);
        mBundle.putInt(WEBVIEW_SHOW_TYPE, 0);
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtras(mBundle);
        return intent;
    }

    /**
     * type为0时，fileName即为assets下相对路径。type为1时，fileName为url地址。
     * title为需要显示的标题，为空时显示传入的标题。
     *
     * @param context
     * @param fileName
     * @param title
     * @param type
     */
    public static void createWebView(Context context, String fileName, String title, int type) {
        // Goes through createIntent, so this launcher also always uses show type 0.
        Intent intent = createIntent(context, fileName, title, type);
        context.startActivity(intent);
    }

    /**
     * type为0时，fileName即为assets下相对路径。type为1时，fileName为url地址。
     * title为需要显示的标题，为空时显示传入的标题。
     *
     * @param context
     * @param fileName
     * @param title
     * @param type
     * @param name
     */
    public static void createWebView(Context context, String fileName, String title, int type, int showType, String name) {
        // This launcher does not store sn or tp, so with show type 1 onCreate reads both as the ""
        // default and canEnter sends empty values.
        Bundle bundle = new Bundle();
        bundle.putString(WEBVIEW_FILENAME, fileName);
        bundle.putString(WEBVIEW_TITLE, title);
        bundle.putInt(WEBVIEW_TYPE, type);
        bundle.putInt(WEBVIEW_SHOW_TYPE, showType);
        bundle.putString(WEBVIEW_NAME, name);
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Stores every value the show type 1 feedback flow reads, that is sn, tp and the device name,
     * together with the flag under WEBVIEW_FIXED.
     */
    public static void createWebView(Context context, String fileName, String title, int type, int showType, String sn, String tp, String name, boolean isFixed) {
        Bundle bundle = new Bundle();
        bundle.putString(WEBVIEW_FILENAME, fileName);
        bundle.putString(WEBVIEW_TITLE, title);
        bundle.putInt(WEBVIEW_TYPE, type);
        bundle.putInt(WEBVIEW_SHOW_TYPE, showType);
        bundle.putString(WEBVIEW_SN, sn);
        bundle.putString(WEBVIEW_TP, tp);
        bundle.putString(WEBVIEW_NAME, name);
        bundle.putBoolean(WEBVIEW_FIXED, isFixed);
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Also stores buildDefault, which canEnter passes on to ProblemFeedbackActivity; when another
     * launcher is used, canEnter sends "N" instead.
     */
    public static void createWebView(Context context, String fileName, String title, int type, int showType, String sn, String tp, String name, String buildDefault) {
        Bundle bundle = new Bundle();
        bundle.putString(WEBVIEW_FILENAME, fileName);
        bundle.putString(WEBVIEW_TITLE, title);
        bundle.putInt(WEBVIEW_TYPE, type);
        bundle.putInt(WEBVIEW_SHOW_TYPE, showType);
        bundle.putString(WEBVIEW_SN, sn);
        bundle.putString(WEBVIEW_TP, tp);
        bundle.putString(WEBVIEW_NAME, name);
        bundle.putString("buildDefault", buildDefault);
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The help page is built under FenrofenSmartSdk.apiServer, with sn as the path segment. An empty
     * or null sn falls back to "/help/en/index.html".
     */
    public static void createWebView(Context context, String title, int showType, String sn) {
        // For sn "abc" the page is apiServer + "/help/abc/index.html". The result is always loaded
        // as a URL (type 1) with an empty name.
        String url;
        if (!TextUtils.isEmpty(sn)) {
            url = FenrofenSmartSdk.apiServer + "/help/" + sn + "/index.html";
        } else {
            url = FenrofenSmartSdk.apiServer + "/help/en/index.html";
        }
        createWebView(context, url, title, 1, showType, "");
    }

    /**
     * 打开assets下对应语言的code页面，language为空时使用en。
     *
     * @param context
     * @param title
     * @param type
     * @param language
     */
    public static void createCodeWebView(Context context, String title, int type, String language) {
        // For language "fr" the path is "code/fr/code.html". This path is relative to assets, and
        // it loads as an asset only when type is 0, because any other type passes it to loadUrl
        // unchanged.
        String cue;
        if (!TextUtils.isEmpty(language)) {
            cue = "code/" + language + "/code.html";
        } else {
            cue = "code/en/code.html";
        }
        Intent intent = createIntent(context, cue, title, type);
        context.startActivity(intent);
    }

    /**
     * Assigned in onCreate, then used by the back button, onKeyDown and onDestroy.
     */
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and findViewById run, or they find no views.
        setContentView(R.layout.common_webview);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Integer keys that are missing read as 0, which means an asset load and no bottom button.
        Bundle bundle = getIntent().getExtras();
        String fileName = bundle.getString(WEBVIEW_FILENAME);
        String title = bundle.getString(WEBVIEW_TITLE);
        int type = bundle.getInt(WEBVIEW_TYPE);
        int showType = bundle.getInt(WEBVIEW_SHOW_TYPE);

        setTitle(title);

        // Must run before the WebView setup. The show type branches use mRlBottom and mTvFeedback,
        // and the chrome client callbacks use mLayout.
        initView();
        webView = (WebView) findViewById(R.id.webview);
        // Setting a WebViewClient makes links load inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // A new show request is declined straight away through its own callback, so at
                // most one custom view is shown at a time.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomView = view;
                mCustomView.setVisibility(View.VISIBLE);
                mCustomViewCallback = callback;
                mLayout.addView(mCustomView);
                mLayout.setVisibility(View.VISIBLE);
                mLayout.bringToFront();
                // When this activity receives the orientation change, onConfigurationChanged hides
                // the title area and makes the window fullscreen.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (mCustomView == null) { //不是全屏播放状态

                    return;
                }
                mCustomView.setVisibility(View.GONE);
                mLayout.removeView(mCustomView);
                mCustomView = null;
                mLayout.setVisibility(View.GONE);
                // Any exception from the callback is swallowed, so the switch back to portrait
                // below still happens.
                try {
                    mCustomViewCallback.onCustomViewHidden();
                } catch (Exception e) {

                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            }
        });
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are turned on so that scripted pages can run and keep local
        // storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // With a wide viewport and overview mode, the page is zoomed out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Lets an https page load some http subresources under the WebView's compatibility rules.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setDomStorageEnabled(true);


        Log.i("tag", "webView-type--" + type + "; fileName--" + fileName);

        if (type == 0) {//0：file路径； 1：网址
            webView.loadUrl("file:///android_asset/" + fileName);
        } else {
            webView.loadUrl(fileName);
        }

        // The device values are read only in this branch, so canEnter has real sn and tp values
        // only when show type is 1.
        if (showType == 1) {
            sn = bundle.getString(WEBVIEW_SN, "");
            tp = bundle.getString(WEBVIEW_TP, "");
            deviceName = bundle.getString(WEBVIEW_NAME, "");
            mRlBottom.setVisibility(View.VISIBLE);
            mTvFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The double-click guard stops a quick second tap from starting a second
                    // getJudge request.
                    if (!NoDoubleClickUtil.isDoubleClick()) {
                        canEnter();
                    }
                }
            });
        } else if (showType == 2) {
            boolean enableAlexaAccountLinking = CustomUiManager.enableAlexaAccountLinking(this);
            String infoName = bundle.getString(WEBVIEW_NAME, "");
            // The last call in this branch applies this value. The bar ends up visible only for
            // "alexa" with account linking enabled, and hidden for every other name, including
            // "chrome".
            int bottomVisibility = View.GONE;
            if (TextUtils.equals(infoName, "alexa")) {
                if (enableAlexaAccountLinking) {
                    mTvFeedback.setText(R.string.alexa_link_title);
                    bottomVisibility = View.VISIBLE;
                } else {
                    mTvFeedback.setText(getString(R.string.open) + "Amazon Alexa APP");
                }
            } else if (TextUtils.equals(infoName, "chrome")) {
                mTvFeedback.setText(getString(R.string.open) + "Chrome Home APP");
            }
            mRlBottom.setVisibility(View.VISIBLE);
            mTvFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NoDoubleClickUtil.isDoubleClick()) {
                        if (TextUtils.equals(infoName, "alexa")) {
                            if (enableAlexaAccountLinking) {
                                // With account linking enabled, the button opens the in-app
                                // linking screen instead of an external app.
                                Intent intent = new Intent(CommonWebViewActivity.this, AlexaActivity.class);
                                startActivity(intent);
                            } else {
                                // Starts the external app's launcher activity by its explicit
                                // component. If starting it throws, for example because the app is
                                // not installed, the store page for that package opens instead.
                                try {
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    ComponentName comp = new ComponentName("com.amazon.dee.app",
                                            "com.amazon.dee.app.Launcher");
                                    intent.setComponent(comp);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    AppUpdateUtil.goAppStore(CommonWebViewActivity.this, "com.amazon.dee.app", "google");
                                }
                            }
                        } else if (TextUtils.equals(infoName, "chrome")) {
                            // Same launch-or-store fallback as above, using the second package.
                            try {
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                ComponentName comp = new ComponentName("com.google.android.apps.chromecast.app",
                                        "com.google.android.apps.chromecast.app.DiscoveryActivity");
                                intent.setComponent(comp);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                AppUpdateUtil.goAppStore(CommonWebViewActivity.this, "com.google.android.apps.chromecast.app", "google");
                            }
                        }
                    }
                }
            });
            mRlBottom.setVisibility(bottomVisibility);
        }

        // Follows the same rule as the hardware back key: go back in the web history while there
        // is any, and close the screen only when there is none.
        ivBack.setOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });

    }

    @Override
    public void initView() {
        // Finds the bottom bar, its button, the fullscreen video container and the title area;
        // onCreate and onConfigurationChanged use these without checking for null.
        super.initView();
        mRlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        mTvFeedback = (TextView) findViewById(R.id.tv_feedback);
        mLayout = (FrameLayout) findViewById(R.id.fl_video);
        settingTitles = (ViewGroup) findViewById(R.id.settingTitles);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // The key event is reported as handled only when the WebView has history to go back to;
        // otherwise the activity's normal back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * 判断跳转到反馈列表或者反馈页面
     */
    private void canEnter() {
        // The loading indicator is dismissed in both the success and the failure callback.
        showLoading();
        FenrofenUser.getInstance().getJudge(sn, tp, new IBaseModelCallback<TopicCanBean>() {
            @Override
            public void onSuccess(TopicCanBean data) {
                dismissLoading();
                // Status "0" opens a new feedback form with sn, tp, the device name and
                // buildDefault. Any other status opens the feedback list with only sn and tp. Both
                // screens get cloud type 1.
                if (data.getStatus().equals("0")) {
                    Intent intent = new Intent(CommonWebViewActivity.this, ProblemFeedbackActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("KEY_CUS_CLOUDTYPE", 1);
                    intent.putExtra("snNum", sn);
                    intent.putExtra("KEY_CUS_TP", tp);
                    intent.putExtra("buildDefault", getIntent().getExtras().getString("buildDefault", "N"));
                    intent.putExtra("KEY_CUS_NAME", deviceName);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CommonWebViewActivity.this, ProblemFeedBackListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("snNum", sn);
                    bundle.putString("KEY_CUS_TP", tp);
                    intent.putExtra("KEY_CUS_CLOUDTYPE", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                dismissLoading();
                // On failure the server message is shown as a toast, and the screen does not
                // change.
                ToastUtils.getInstance().showToast(msg);
            }

        });
    }


    /**
     * 根据横竖屏切换全屏状态和标题栏显示
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait removes fullscreen and shows the title area, and landscape does the reverse.
        // Any other orientation value leaves both unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT: //竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                settingTitles.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE: //横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                settingTitles.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The clients are detached before destroy so the WebView can no longer call back into this
        // activity.
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.destroy();
    }

    /**
     * Returns the Resources given to the constructor instead of those of the base context. Every
     * other call goes to the base context.
     */
    public class CustomContextWrapper extends ContextWrapper {
        private final Resources wrappedResources;
        public CustomContextWrapper(Context base, Resources wrappedResources) {
            super(base);
            this.wrappedResources = wrappedResources;
        }
        @Override
        public Resources getResources() {
            return wrappedResources;
        }
    }
}
