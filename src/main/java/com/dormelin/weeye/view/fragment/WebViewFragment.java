/*
 * Shows a web page or a local asset in a WebView and hands links it does not load itself to other
 * apps. The file name, title and type come from the arguments Bundle, which either newInstance or
 * onInflate (for XML declaration) fills. onCreateView reads that Bundle to pick the layout, set
 * the title, install the clients and load the page. Back presses walk the WebView history, through
 * its key listener and through onKeyDown, which also records in isRoot whether a back step was
 * taken. A file chooser opened by the page is answered in onActivityResult through the stored
 * valueCallback, matched by request code 0x61.
 */
package com.dormelin.weeye.view.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.util.CustomUiManager;
import com.dormelin.weeye.R;
import com.dormelin.weeye.utils.FenrofenFragmentFix;

import java.net.URISyntaxException;

public class WebViewFragment extends BaseFragment {
    /**
     * Argument keys shared by both newInstance overloads, onInflate and onCreateView; renaming one
     * breaks the lookup on the other side.
     */
    private final static String WEBVIEW_FILENAME = "WEBVIEW_FILENAME";

    private final static String WEBVIEW_TITLE = "WEBVIEW_TITLE";

    private final static String WEBVIEW_TYPE = "WEBVIEW_TYPE";

    /**
     * Set in onCreateView; the key listener, onKeyDown and the WebViewClient use it, so they work
     * only after the view has been created.
     */
    WebView webView;

    /**
     * True until onKeyDown takes a back step; set back to true by any key that is not a back step
     * the WebView can take.
     */
    private boolean isRoot = true;

    /**
     * Pending callback of the page's file chooser, held from onShowFileChooser until
     * onActivityResult answers it; null when nothing is pending.
     */
    ValueCallback<Uri[]> valueCallback;

    /**
     * Leaves the arguments empty, so onCreateView finds no file name or title and falls back to
     * type 0.
     */
    public static WebViewFragment newInstance() {
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type 0 means filename is a path under the app's assets; any other value makes it a complete
     * URL loaded as is.
     */
    public static Fragment newInstance(String filename, String title, int type) {
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(WEBVIEW_FILENAME, filename);
        args.putString(WEBVIEW_TITLE, title);
        args.putInt(WEBVIEW_TYPE, type);
        webViewFragment.setArguments(args);
        return webViewFragment;
    }

    /**
     * Reads title, type and file name from the WebFragment styleable when the fragment is declared
     * in XML, replacing any arguments already set; a missing type attribute defaults to 0, the
     * asset case.
     */
    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WebFragment);
        final String title = a.getString(0);
        final String fileName = a.getString(2);
        final int type = a.getInt(1, 0);
        // All values are read into locals first, because the TypedArray must not be used after
        // recycle.
        a.recycle();
        Bundle args = new Bundle();
        args.putString(WEBVIEW_FILENAME, fileName);
        args.putString(WEBVIEW_TITLE, title);
        args.putInt(WEBVIEW_TYPE, type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root;
        // Both layouts must contain settingTitles, tv_title, webview and iv_back, which are used
        // below without null checks.
        if (CustomUiManager.getUIType() == 2) {
            root = inflater.inflate(R.layout.common_webview_fragment, null);
        } else {
            root = inflater.inflate(R.layout.common_webview, null);
        }
        FenrofenFragmentFix.handleFullScreenFragmentInViewPager(root);
        // The settingTitles bar stays visible only for UI type 5, where the drawer button is also
        // shown if that layout has one.
        if (CustomUiManager.getUIType() != 5) {
            root.findViewById(R.id.settingTitles).setVisibility(View.GONE);
        }else{
            if (root.findViewById(R.id.btn_drawer) != null) {
                root.findViewById(R.id.btn_drawer).setVisibility(View.VISIBLE);
            }
        }
        // Each factory and onInflate set a Bundle, so getArguments is expected to be non-null
        // here.
        Bundle bundle = getArguments();
        String fileName = bundle.getString(WEBVIEW_FILENAME);
        String title = bundle.getString(WEBVIEW_TITLE);
        int type = bundle.getInt(WEBVIEW_TYPE);
        TextView titleView = root.findViewById(R.id.tv_title);
        titleView.setText(title);
        webView = root.findViewById(R.id.webview);
        // On the back key's ACTION_DOWN with history, the WebView steps back and consumes the key;
        // otherwise false lets the host handle it, so back at the first page leaves the WebView.
        webView.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }

        });
        // Decides which navigations stay inside the WebView and which go to other apps.
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.startsWith("http") || (type == 0 && url.startsWith("file:///android_asset/")))
                    return false;
                Uri uri = Uri.parse(url);
                PackageManager packageManager = getActivity().getPackageManager();
                // Any other scheme, such as tel: or mailto:, is offered to an app that can view
                // it; if one resolves, it is started and the WebView skips the load.
                Intent it = new Intent(Intent.ACTION_VIEW).setData(uri);
                if (it.resolveActivity(packageManager) != null) {
                    getActivity().startActivity(it);
                    return true;
                } else if (url.startsWith("intent://")) {
                    try {
                        Intent intentScheme = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intentScheme.addCategory(Intent.CATEGORY_BROWSABLE);
                        intentScheme.setComponent(null);
                        intentScheme.setSelector(null);
                        if (intentScheme.resolveActivity(getActivity().getPackageManager()) != null) {
                            getActivity().startActivity(intentScheme);
                            return true;
                        }
                        // When no app handles it, the link's browser_fallback_url extra is loaded,
                        // but only if it is http or https.
                        String fallbackUrl = intentScheme.getStringExtra("browser_fallback_url");
                        if (fallbackUrl != null && (fallbackUrl.startsWith("http://") || fallbackUrl.startsWith("https://"))) {
                            webView.loadUrl(fallbackUrl);
                            return true;
                        }
                        //invoke the Google Play Store
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + intentScheme.getPackage()));
                        // Last resort: the package's store page, opened only when the intent names
                        // a package and a store app resolves.
                        if (intentScheme.getPackage() != null && marketIntent.resolveActivity(packageManager) != null) {
                            getActivity().startActivity(marketIntent);
                        }
                    } catch (URISyntaxException e) {

                    }
                }
                // Every path that reaches here returns true, including a parse failure, so an
                // unhandled non-http link is never loaded by the WebView.
                return true;
            }

            // String-based variant of the callback above with the same decision logic; a change to
            // one must be made to both.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http") || (type == 0 && url.startsWith("file:///android_asset/")))
                    return false;
                Uri uri = Uri.parse(url);
                PackageManager packageManager = getActivity().getPackageManager();
                Intent it = new Intent(Intent.ACTION_VIEW).setData(uri);
                if (it.resolveActivity(packageManager) != null) {
                    getActivity().startActivity(it);
                    return true;
                } else if (url.startsWith("intent://")) {
                    try {
                        Intent intentScheme = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intentScheme.addCategory(Intent.CATEGORY_BROWSABLE);
                        intentScheme.setComponent(null);
                        intentScheme.setSelector(null);
                        if (intentScheme.resolveActivity(getActivity().getPackageManager()) != null) {
                            getActivity().startActivity(intentScheme);
                            return true;
                        }
                        String fallbackUrl = intentScheme.getStringExtra("browser_fallback_url");
                        if (fallbackUrl != null && (fallbackUrl.startsWith("http://") || fallbackUrl.startsWith("https://"))) {
                            webView.loadUrl(fallbackUrl);
                            return true;
                        }
                        //invoke the Google Play Store
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + intentScheme.getPackage()));
                        if (intentScheme.getPackage() != null && marketIntent.resolveActivity(packageManager) != null) {
                            getActivity().startActivity(marketIntent);
                        }
                    } catch (URISyntaxException e) {

                    }
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            // Gives video elements the app icon as poster when the platform default is null.
            @Override
            public Bitmap getDefaultVideoPoster() {
                if (super.getDefaultVideoPoster() == null)
                    return BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_app);
                return super.getDefaultVideoPoster();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Only one chooser can be pending: an earlier unanswered callback is completed
                // with null, reporting a cancel, before the new one is stored.
                if (valueCallback != null)
                    valueCallback.onReceiveValue(null);
                valueCallback = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                // 0x61 is the request code onActivityResult checks to route the picked files back
                // to valueCallback.
                startActivityForResult(intent, 0x61);
                return true;
            }
        });
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are on for loaded pages; wide viewport with overview mode
        // fits a page to the screen width on load.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Mixed content mode exists only from API 21; compatibility mode lets an https page load
        // some http resources.
        if(Build.VERSION.SDK_INT >= 21){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);

        if (type == 0) {
            webView.loadUrl("file:///android_asset/" + fileName);
        } else {
            webView.loadUrl(fileName);
        }
        // The layout's back arrow is hidden; going back is left to the key handling.
        root.findViewById(R.id.iv_back).setVisibility(View.GONE);
        return root;
    }

    /**
     * For the host to forward key presses: a back press with history steps back and sets isRoot
     * false; anything else sets isRoot true, meaning no back step was taken.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            isRoot = false;
            webView.goBack();
        } else {
            isRoot = true;
        }
    }

    /**
     * Reflects only the most recent onKeyDown call; true before any call.
     */
    public boolean isRoot() {
        return isRoot;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results stay null unless the result is RESULT_OK with data. Example: picking two files
        // gives a ClipData with 2 items and so a 2-element array.
        if (requestCode == 0x61) {
            if (valueCallback != null) {
                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    // A single pick can arrive with no ClipData, only the data string, which
                    // becomes a one-element array.
                    if (results == null && dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }

                // A null result tells the page the choice was cancelled; clearing the field
                // afterwards keeps the callback from being answered twice.
                valueCallback.onReceiveValue(results);
                valueCallback = null;
            }
        }
    }
}
