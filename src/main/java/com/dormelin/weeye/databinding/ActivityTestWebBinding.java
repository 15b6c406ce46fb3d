/*
 * Binds the test-web layout, which has a LinearLayout root, an included action bar wrapped in its
 * own binding, and a WebView. Both inflate methods end in bind, which checks each view in order
 * and throws a NullPointerException naming the first id it cannot find.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.dormelin.weeye.R;

@SuppressWarnings("all")
public final class ActivityTestWebBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the binding built from the included settingTitles view, not the view itself.
     */
    @NonNull
    public final ActivityActionbarBinding settingTitles;

    @NonNull
    public final WebView webView;

    private ActivityTestWebBinding(@NonNull LinearLayout rootView,
            @NonNull ActivityActionbarBinding settingTitles, @NonNull WebView webView) {
        this.rootView = rootView;
        this.settingTitles = settingTitles;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTestWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestWebBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning the layout root rather than parent. When attaching is
        // requested it is done below, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_test_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTestWebBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set to the missing view's id, so
        // the lines after the block build the error message from it. A full match returns from
        // inside the block.
        missingId: {
            id = R.id.settingTitles;
            View settingTitles = rootView.findViewById(id);
            if (settingTitles == null) {
                break missingId;
            }
            ActivityActionbarBinding binding_settingTitles = ActivityActionbarBinding.bind(settingTitles);

            id = R.id.web_view;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityTestWebBinding((LinearLayout) rootView, binding_settingTitles,
                webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
