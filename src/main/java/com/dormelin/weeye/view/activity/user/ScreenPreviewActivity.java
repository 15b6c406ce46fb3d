/*
 * Pages through local pictures and .mp4 recordings full screen. newInstance puts the file list and
 * a start index into the intent, and onCreate reads them back. A ViewPager2 adapter then makes a
 * VideoView or an ImageView for each page, chosen by the file extension. A page change callback
 * shows the selected file's time above the pager.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.bean.FileInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen preview of local screenshots and recordings (a pager over the given files, starting
 * at index). Pictures are shown as images; .mp4 files play in a video view.
 */
public class ScreenPreviewActivity extends BaseActivity {
    private static final String KEY_FILES = "fileInfos";
    private static final String KEY_INDEX = "index";

    /**
     * The list is sent as a Serializable extra, so FileInfo items must be serializable for the
     * intent to carry them.
     */
    public static void newInstance(Context context, ArrayList<FileInfo> fileInfos, int index) {
        Intent intent = new Intent(context, ScreenPreviewActivity.class);
        intent.putExtra(KEY_FILES, fileInfos);
        intent.putExtra(KEY_INDEX, index);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_preview);
        // Read back as the same Serializable list that newInstance stored. A missing extra gives
        // an empty list and an empty pager rather than a crash.
        ArrayList<FileInfo> files = (ArrayList<FileInfo>) getIntent().getSerializableExtra(KEY_FILES);
        if (files == null) {
            files = new ArrayList<>();
        }
        final ArrayList<FileInfo> list = files;
        TextView tvTime = findViewById(R.id.tv_time);
        ViewPager2 pager = findViewById(R.id.view_pager_2);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // View type 1 (from getItemViewType) gets a video view. Every other type gets an
                // image view filling the page.
                View view = viewType == 1 ? new VideoView(parent.getContext()) : new ImageView(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // ViewHolder is abstract, so an empty anonymous subclass is enough to wrap the
                // view.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Uri uri = Uri.fromFile(new File(list.get(position).getPath()));
                if (holder.itemView instanceof VideoView) {
                    VideoView videoView = (VideoView) holder.itemView;
                    videoView.setVideoURI(uri);
                    // Videos do not play on their own; tapping the page starts playback.
                    videoView.setOnClickListener(v -> videoView.start());
                } else {
                    ((ImageView) holder.itemView).setImageURI(uri);
                }
            }

            @Override
            public int getItemViewType(int position) {
                String path = list.get(position).getPath();
                // The match ignores case, so "clip.MP4" counts as a video. Any other extension, or
                // a null path, is treated as a picture.
                return path != null && path.toLowerCase().endsWith(".mp4") ? 1 : 0;
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
        // Keeps the time label in step with whichever page the user swipes to.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tvTime.setText(list.get(position).getTime());
            }
        });
        // Jumps to the start page without animating. ViewPager2 clamps an index outside the list
        // to its bounds.
        pager.setCurrentItem(getIntent().getIntExtra(KEY_INDEX, 0), false);
    }
}
