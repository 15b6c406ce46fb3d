/*
 * Pages through the guide pictures of one setup step in a ViewPager, creating one full-size Fresco
 * view per URL string. The page views themselves act as the pager's keys.
 */
package com.elvifen.module_add_device.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Guide pictures of a setup step, one page each ("res://package/id" or http urls), shown by Fresco.
 */
public class ImageGuideAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> urls;

    public ImageGuideAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the key, so identity comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is made for every page that is instantiated, and it is dropped again in
        // destroyItem.
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        imageView.setImageURI(Uri.parse(urls.get(position)));
        // The page fills the pager. The picture's scaling is left to the view's defaults.
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added, so the pager does not hold on to pages
        // that have scrolled away.
        container.removeView((View) object);
    }
}
