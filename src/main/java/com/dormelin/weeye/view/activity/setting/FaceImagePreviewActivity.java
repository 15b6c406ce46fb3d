/*
 * Shows local image files full screen in a ViewPager, one ImageView per page, starting at a chosen
 * index. Pages are created and removed as the user swipes, and tapping any picture closes the
 * page.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.bean.FileInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pictures (face library), swiped left / right, opened at the tapped one.
 */
public class FaceImagePreviewActivity extends BaseActivity {
    private static final String KEY_FILES = "fileInfoList";
    private static final String KEY_INDEX = "index";

    /**
     * Start helper. The list travels as a Serializable extra and is read back under the same key,
     * and index chooses the first page.
     */
    public static void newInstance(Context context, ArrayList<FileInfo> fileInfoList, int index) {
        Intent intent = new Intent(context, FaceImagePreviewActivity.class);
        intent.putExtra(KEY_FILES, fileInfoList);
        intent.putExtra(KEY_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_image_preview);
        ArrayList<FileInfo> files = (ArrayList<FileInfo>) getIntent().getSerializableExtra(KEY_FILES);
        // A missing extra gives an empty pager instead of a crash.
        if (files == null) {
            files = new ArrayList<>();
        }
        // A final copy so the anonymous adapter can capture it.
        final ArrayList<FileInfo> list = files;
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own ImageView, so an identity check matches a page
                // to its view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each FileInfo path is loaded by Glide as a local file, scaled to fit the screen.
                ImageView imageView = new ImageView(FaceImagePreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(FaceImagePreviewActivity.this).load(new File(list.get(position).getPath())).into(imageView);
                imageView.setOnClickListener(v -> finish());
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes pages the pager no longer keeps, so only nearby pictures stay in memory.
                container.removeView((View) object);
            }
        });
        // The index defaults to 0. ViewPager clamps an index past the end to the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra(KEY_INDEX, 0));
    }
}
