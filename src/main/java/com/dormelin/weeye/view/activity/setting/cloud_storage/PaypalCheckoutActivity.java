/*
 * Runs a PayPal checkout in a WebView and turns its return redirect into a capture on the server.
 * Every page load passes through checkReturn. A cancel address ends the page with RESULT_CANCELED,
 * a return address with an order or subscription id starts capture, and anything else loads
 * normally. capture sends the id to the server, and returnResult hands back the server's code and
 * message with RESULT_OK.
 */
package com.dormelin.weeye.view.activity.setting.cloud_storage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;

/**
 * PayPal approval page (extras "url", "subscribe", "servicePackageType") in a WebView. When PayPal sends the user
 * back with an order / subscription id, the order is captured on the server and the server's answer is returned
 * (extras "code", "msg"). A cancelled or abandoned checkout returns RESULT_CANCELED: nothing is paid.
 */
public class PaypalCheckoutActivity extends BaseActivity {
    private static final int PAY_TYPE_PAYPAL = 2;

    private WebView webView;
    private int servicePackageType;
    private boolean subscribe;
    /**
     * Set on the first cancel or capture, so later loads of the same redirect are not acted on
     * again.
     */
    private boolean handled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypal_checkout);
        setTitle(getString(R.string.device_cloud_confirm_order));
        Bundle extras = getIntent().getExtras();
        String url = null;
        if (extras != null) {
            url = extras.getString("url");
            subscribe = extras.getBoolean("subscribe", false);
            servicePackageType = extras.getInt("servicePackageType", 0);
        }
        // Without a url there is nothing to show, so the page cancels at once.
        if (TextUtils.isEmpty(url)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Both overloads go through checkReturn. The WebResourceRequest overload is called on
            // newer Android versions and the String overload on older ones.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return checkReturn(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return checkReturn(Uri.parse(url));
            }
        });
        webView.loadUrl(url);
    }

    /**
     * PayPal's return address carries "token" (orders) or "subscription_id" (subscriptions); the cancel address
     * carries "cancel". Anything else is an ordinary page of the checkout.
     */
    private boolean checkReturn(Uri uri) {
        // Returning false lets the WebView load the address itself. Opaque URIs such as mailto:
        // have no query to read.
        if (handled || uri == null || uri.isOpaque()) {
            return false;
        }
        String path = uri.toString().toLowerCase();
        // Matches "cancel" anywhere in the lowercased address, including the query.
        if (path.contains("cancel")) {
            handled = true;
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        // Subscriptions prefer subscription_id and fall back to token. Orders use token only.
        String id = subscribe ? uri.getQueryParameter("subscription_id") : null;
        if (TextUtils.isEmpty(id)) {
            id = uri.getQueryParameter("token");
        }
        // An order also needs PayerID, but a subscription does not. For example, an order return
        // with "?token=T1&PayerID=P1" captures T1, while "?token=T1" alone loads as a normal page.
        if (TextUtils.isEmpty(id) || uri.getQueryParameter("PayerID") == null && !subscribe) {
            return false;
        }
        handled = true;
        capture(id);
        return true;
    }

    private void capture(String orderId) {
        showLoading();
        FenrofenUser.getInstance().capturePaymentOrder(servicePackageType, orderId, PAY_TYPE_PAYPAL, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                dismissLoading();
                // 1001 marks success. When the server returns no text, the order id is passed back
                // as msg.
                returnResult(1001, TextUtils.isEmpty(s) ? orderId : s);
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                // Server errors also come back with RESULT_OK, so the caller tells success from
                // failure by the code.
                returnResult(code, msg);
            }
        });
    }

    private void returnResult(int code, String msg) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("msg", msg);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the checkout's own pages and cancels only when there is no
        // history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed explicitly so it releases its resources along with the
            // activity.
            webView.destroy();
        }
        super.onDestroy();
    }
}
