package com.dormelin.weeye.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrofen.base.base.BaseFragment;

/**
 * Custom ad tab (only added when the build enables it): a web page whose address is the string
 * resource "customize_ad_url", looked up by name; without it the page stays blank.
 */
public class CustomizeAdFragment extends BaseFragment {

    public static CustomizeAdFragment newInstance() {
        return new CustomizeAdFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        int urlId = getResources().getIdentifier("customize_ad_url", "string", requireContext().getPackageName());
        if (urlId != 0) {
            webView.loadUrl(getString(urlId));
        }
        return webView;
    }
}
