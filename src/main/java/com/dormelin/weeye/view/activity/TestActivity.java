package com.dormelin.weeye.view.activity;

import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dormelin.weeye.databinding.ActivityTestWebBinding;
import com.fenrofen.sdk.FenrofenSmartSdk;

/**
 * Developer web test page: loads the cloud server's help root in a web view, or the address given
 * as extra "url".
 */
public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTestWebBinding binding = ActivityTestWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("url");
        binding.webView.loadUrl(url != null ? url : FenrofenSmartSdk.apiServer + "/help/");
    }
}
