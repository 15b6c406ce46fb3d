/*
 * Guide video player built on JzvdStd. It starts playback on create, releases every player on
 * pause, and lets the player handle Back first.
 */
package com.elvifen.module_add_device.view;

import android.os.Bundle;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.activity.BaseActivity;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * Plays a guide video (extra videoPath) full width.
 */
public class VideoPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        setToolBarColorWhite();
        String path = getIntent().getStringExtra("videoPath");
        JzvdStd player = findViewById(R.id.jz_video);
        // A missing videoPath becomes an empty URL rather than null, and the title is left empty.
        player.setUp(path == null ? "" : path, "");
        player.startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever the screen leaves the foreground; nothing restarts it on resume.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // True means the player handled Back itself, for example by leaving full screen.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
