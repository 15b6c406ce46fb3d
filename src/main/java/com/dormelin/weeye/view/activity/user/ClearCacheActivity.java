/*
 * Displays the size reported by CommonUtils, clears the cache on tap, then shows the size read
 * again after clearing.
 */
package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;

/**
 * Shows the app's cache size and clears it; RESULT_OK tells the settings screen to re-read the
 * size.
 */
public class ClearCacheActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_cache);
        setTitle(getString(R.string.user_clear_cache));
        TextView tvSize = findViewById(R.id.tv_cache_size);
        tvSize.setText(CommonUtils.getALlCacheSize(this));
        findViewById(R.id.tv_clear_cache).setOnClickListener(v -> {
            CommonUtils.clearCacheFile(this);
            tvSize.setText(CommonUtils.getALlCacheSize(this));
            showToast(R.string.user_cache_cleared);
            // RESULT_OK is set without finishing, so the user sees the new size before going back.
            setResult(RESULT_OK);
        });
    }
}
