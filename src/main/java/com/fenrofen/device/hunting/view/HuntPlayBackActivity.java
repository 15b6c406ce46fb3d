/*
 * Shows one file from the connected device: a picture loaded through Fresco when imageOrVideo is
 * 0, otherwise a recording streamed by the device controller onto a PPSGLSurfaceView that this
 * activity creates. Playback callbacks are turned into mHandler messages 100 (started), 200 (a 500
 * ms progress tick) and 300 (stream closed), and these drive the seek bar, the time labels and the
 * pause button, whose tag string holds the play state. Seeking and replaying both stop the stream
 * and restart it at a new second, while pause and resume go through sendPlaybackCmd. A download
 * button copies the file from the device into a MediaStore entry one chunk at a time. An
 * orientation sensor listener and a manual full-screen button switch the layout between portrait
 * and full-screen landscape.
 */
package com.fenrofen.device.hunting.view;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.fresco.MyFresco;
import com.fenrofen.base.util.utils.CloudVideoCacheUtil;
import com.fenrofen.base.view.ChrysanthemumView;
import com.fenrofen.device.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FileInfo;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.CameraPlayerVideoSeekListener;
import com.dormelin.ppsplayer.CameraPlayerVideoStopListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.PrtpDownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class HuntPlayBackActivity extends BaseActivity {
    public static final String TAG = "HuntPlayBackActivity";
    private RelativeLayout al_view;
    private SimpleDraweeView image;
    private ChrysanthemumView loadingView;
    private TextView tvProgress;
    private TextView tvReconnectionDes;
    private ImageView btn_refresh;
    private ImageView img_black;
    private LinearLayout controlTools;
    private CheckBox chk_playback_playing;
    private ImageView ivVoice;
    private TextView tvElapse;
    private ImageView ivPause;
    private SeekBar sbTime;
    private TextView tvDuration;
    private ImageView ivFullScreen;
    private LinearLayout layoutControlBottom;
    private TextView tvDelete;
    private TextView tvShare;
    private TextView tvDownload;
    private ImageView iv_download;
    private TextView tv_translate;
    private PPSGLSurfaceView videoSurfaceView;
    private int currentTime;
    private FileInfo fileInfo;
    private int imageOrVideo;
    private View ll_preview;
    private LinearLayout ll_video_view;
    private long curPlaybackDuration;
    private Timer timer;

    private Timer autoHideTimer;

    private int currentProgress = 0;
    /**
     * Width-to-height ratio used to size the picture and the video area; the starting value is
     * 16:9 written as a decimal.
     */
    private float ratio = 1.7777778f;
    /**
     * Last orientation the sensor listener applied or recorded: 1 for portrait, 0 for landscape.
     * These are the same values as ActivityInfo.SCREEN_ORIENTATION_PORTRAIT and
     * SCREEN_ORIENTATION_LANDSCAPE.
     */
    private int curOri = 1;
    /**
     * Set to 0 or 1 by a manual switch. The next sensor reading that differs from curOri clears it
     * instead of rotating the screen.
     */
    private int lockedOri = -1; // -1表示是自由的方向
    private OrientationEventListener orientationEventListener;

    /**
     * Checked by both the manual button and the sensor path before any orientation is requested.
     */
    private boolean isAppEnableRotateScreen = true;

    /**
     * Reads the system auto-rotate setting, where 1 means on. If the setting is missing it counts
     * as enabled, so sensor rotation is not blocked.
     */
    private boolean isUserSystemAutoRotateScreenEnable() {
        try {
            int isAutoRotateOn =
                    Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            return isAutoRotateOn == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Convenience overload that passes true for isShowPlayBack.
     */
    public static void newInstance(Context context, FileInfo fileInfo, int imageOrVideo) {
        newInstance(context, fileInfo, imageOrVideo, true);
    }

    /**
     * Packs the file and the mode under the keys "FILE_DATA" and "IMAGE_VIDEO", which initData
     * reads back.
     */
    public static void newInstance(Context context, FileInfo fileInfo, int imageOrVideo, boolean isShowPlayBack) {
        Intent intent = new Intent(context, HuntPlayBackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("FILE_DATA", fileInfo);
        bundle.putInt("IMAGE_VIDEO", imageOrVideo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        setStatusBarColorSingle(R.color.color_preview_black_2);
        setToolBarColorSingle(R.color.color_preview_black_2);
        setContentView(R.layout.activity_hunt_play_back);
        // initData must come before initView, because initView branches on imageOrVideo and loads
        // from fileInfo.
        initData();
        initView();
        //进来默认隐藏
        autoHideToolView();
    }

    @Override
    public void initData() {
        super.initData();
        // With no extras, fileInfo keeps its previous value and imageOrVideo stays 0, so the
        // picture branch is taken.
        if (getIntent() != null && getIntent().getExtras() != null) {
            fileInfo = (FileInfo) getIntent().getExtras().getSerializable("FILE_DATA");
            imageOrVideo = getIntent().getExtras().getInt("IMAGE_VIDEO");
        }
    }

    @Override
    public void initView() {
        super.initView();
        findAllId();
        initBar();
        if (imageOrVideo == 0) {
            setTitle(getString(R.string.com_screenshots));
        } else {
            setTitle(getString(R.string.com_recording));
        }
        // Sizes the preview for the current orientation before the picture or the stream is
        // attached.
        initVideoViewSize(getResources().getConfiguration().orientation);
        if (imageOrVideo == 0) {
            tv_translate.setVisibility(View.GONE);
            ll_preview.setVisibility(View.GONE);
            initImage();
        } else {
            initVideo();
            // The sensor listener starts one second after playback begins and only in video mode.
            // Pictures therefore never rotate by sensor, which matches onConfigurationChanged
            // returning early for them.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startListenOri();
                }
            }, 1000);
        }
    }

    /**
     * The seek bar and pause button stay disabled until message 100 reports that playback started.
     * Tag "1" marks the playing state.
     */
    private void initVideo() {
        startPlayback(0);
        ivPause.setEnabled(false);
        sbTime.setEnabled(false);
        ivPause.setTag("1");
    }

    /**
     * Acts only when neither the loading spinner nor the refresh button is visible; otherwise the
     * checkbox is forced hidden. With show true it flips the checkbox, restarting the auto-hide
     * timer when it becomes visible, and with show false it hides it.
     */
    public void showPauseView(boolean show) {
        if (loadingView.getVisibility() == View.GONE && btn_refresh.getVisibility() == View.GONE) {
            if (!show) {
                chk_playback_playing.setVisibility(View.GONE);
            } else if (chk_playback_playing.getVisibility() == View.GONE) {
                chk_playback_playing.setVisibility(View.VISIBLE);
                autoHideToolView();
            } else {
                chk_playback_playing.setVisibility(View.GONE);
            }
        } else {
            chk_playback_playing.setVisibility(View.GONE);
        }
    }

    /**
     * Callers use mode 1 to pause and mode 2 to resume. The time string is parsed as a float and
     * rounded, so "12.6" is sent as "13". Both callbacks only log.
     */
    private void seekPlayback(int mode, String time) {
        int timeStamp = Math.round(Float.valueOf(time));
        Logger.i(TAG, "seekPlayback 拖动开始 " + mode + "   " + String.valueOf(timeStamp));
        FenrofenUser.getInstance().getPrtpDeviceController().sendPlaybackCmd(mode, String.valueOf(timeStamp), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String arg0) {
                Logger.i(TAG, "sendPlaybackCmd PPSuccessHandler");
            }

            @Override
            public void PPFailureError(String arg0) {
                Logger.i(TAG, "sendPlaybackCmd PPFailureError");
            }
        }, new CameraPlayerVideoSeekListener() {
            @Override
            public void onCameraPlayerVideoSeek() {
                Logger.i(TAG, "onCameraPlayerVideoSeek");
            }
        });
    }

    private void startPlayback(int start) {
        // Builds the stream id from the file path: it drops the first 13 characters and keeps the
        // text before the first '-'. For a path whose text after those 13 characters is "abc-def",
        // s is "abc".
        String s = fileInfo.getPath().substring(13).split("-")[0];
        Logger.i(TAG, "s：" + s+"_start="+start);
        // The surface view is created and added only once. Later restarts after a seek or a replay
        // reuse it.
        if (ll_video_view.getChildCount() == 0) {
            videoSurfaceView = new PPSGLSurfaceView(this, 0, 0);
            videoSurfaceView.setImageType(1);
            videoSurfaceView.setKeepScreenOn(true);
            ll_video_view.addView(videoSurfaceView);
        }
        // The close callback is registered again on every start and posts message 300 so the UI
        // shows the end state.
        FenrofenUser.getInstance().getPrtpDeviceController().setPlaybackVideoCloseCallback(new CameraPlayerVideoStopListener() {
            @Override
            public void onCameraPlayerVideoClosed(int i) {
                Logger.i(TAG,"播放结束啦"+i);
                mHandler.sendEmptyMessage(300);
            }
        });
        // The start offset is passed as a string in the same unit as the seek bar progress.
        FenrofenUser.getInstance().getPrtpDeviceController().startPlayback(videoSurfaceView, 1, s, String.valueOf(start), "999999", new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String msg) {
                // onDestroy sets mHandler to null, so a success that arrives after destruction is
                // dropped.
                if (mHandler == null) return;
                FenrofenUser.getInstance().getPrtpDeviceController().setMute(false, 1);
                // The duration is read only once the stream is running. Message 100 then uses it
                // as the seek bar maximum and the duration label.
                curPlaybackDuration = FenrofenUser.getInstance().getPrtpDeviceController().getCurPlaybackDuration();
                Logger.i(TAG, "播放成功   时间长短：" + curPlaybackDuration);
                Message message = Message.obtain();
                message.what = 100;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailed(String msg) {
                Logger.i(TAG, "播放失败");
                // Views may only be touched on the UI thread, so re-enabling the pause button is
                // posted there.
                runOnUiThread(() -> ivPause.setEnabled(true));
            }
        });
    }

    private void initImage() {
        image.setVisibility(View.VISIBLE);
        // SimpleDraweeView sets its height to width divided by ratio.
        image.setAspectRatio(ratio);
        image.getHierarchy().setFailureImage(R.drawable.img_meassage_default, ScalingUtils.ScaleType.FIT_XY);
        image.getHierarchy().setPlaceholderImage(R.drawable.img_meassage_default, ScalingUtils.ScaleType.FIT_XY);
        // The file path is used directly as the image URI, and it is resolved through a Fresco
        // context built from the device controller.
        image.setImageURI(fileInfo.getPath(), MyFresco.getFenrofenHuntingThumbnailContext(FenrofenUser.getInstance().getPrtpDeviceController()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pictures keep their layout on rotation; only video mode switches between full screen and
        // portrait.
        if (imageOrVideo == 0) return;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreen(true);
            // The bottom action bar is hidden in landscape and shown again in portrait.
            findViewById(R.id.rl_bottom).setVisibility(View.GONE);
        } else {
            //竖屏
            fullscreen(false);
            findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
        }
        initVideoViewSize(newConfig.orientation);
    }

    /**
     * setPlayerRatio fills in previewLayoutParams and resizes the video container. Portrait then
     * restores a light status bar and a white navigation bar.
     */
    private void initVideoViewSize(int orientation) {
        LinearLayout.LayoutParams previewLayoutParams = (LinearLayout.LayoutParams) ll_preview.getLayoutParams();
        setPlayerRatio(orientation, previewLayoutParams);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreen(true);
        } else {
            fullscreen(false);
            DisplayUtil.statusBarLightMode(this);
            setStatusBarColorSingle(R.color.color_cloud_short_video_play_bg);
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
        }
        // The params changed by setPlayerRatio take effect only here.
        ll_preview.setLayoutParams(previewLayoutParams);
    }

    /**
     * Writes two sets of params: layoutParams belongs to ll_preview and is applied by the caller,
     * while ll_video_view's params are applied at the end of this method. Landscape hides the top
     * bar and the bottom control row and shows the time controls.
     */
    private void setPlayerRatio(int orientation, LinearLayout.LayoutParams layoutParams) {
        if (ll_video_view == null) return;
        ViewGroup.LayoutParams ll_params = ll_video_view.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.layout_top_view).setVisibility(View.GONE);
            tvElapse.setVisibility(View.VISIBLE);
            sbTime.setVisibility(View.VISIBLE);
            tvDuration.setVisibility(View.VISIBLE);
            layoutControlBottom.setVisibility(View.GONE);
            // Any ratio other than 16:9 keeps the video full width and derives the height. For
            // example, Constant.height 2340 with ratio 4/3 gives a height of 1755.
            if (ratio != 16 / 9f) {
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

                int height = (int) (Constant.height / ratio);
                ll_params.width = Constant.height;
                ll_params.height = height;
            } else {
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

                // At exactly 16:9 the container uses Constant.height as its width and
                // Constant.width as its height.
                ll_params.width = Constant.height;
                ll_params.height = Constant.width;
            }
        } else {
            findViewById(R.id.layout_top_view).setVisibility(View.VISIBLE);
            if (tvDelete.getVisibility() == View.VISIBLE || tvDownload.getVisibility() == View.VISIBLE) {
            }
            // In portrait both sizes are derived from Constant.width.
            int width = Constant.width;
            if (ratio != 16 / 9f) {
                // For example, width 1080 and ratio 4/3 give a height of 810, and the preview is
                // centred horizontally.
                int height = (int) (width / ratio);
                layoutParams.width = width;
                layoutParams.height = height;
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                ll_params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                ll_params.height = height;
            } else {
                layoutParams.width = width;
                // Integer arithmetic: 1080 * 9 / 16 = 9720 / 16 = 607, with the fraction dropped.
                layoutParams.height = width * 9 / 16;
                ll_params.width = width;
                ll_params.height = width * 9 / 16;
            }
        }
        ll_video_view.setLayoutParams(ll_params);
    }

    /**
     * Cancels any pending hide first, so at most one hide is pending and each call restarts the
     * full 6 s delay.
     */
    public void autoHideToolView() {
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }

        this.autoHideTimer = new Timer();
        this.autoHideTimer.schedule(new HuntPlayBackActivity.AutoHideTask(), 6000L);
    }

    /**
     * 延迟隐藏
     */
    class AutoHideTask extends TimerTask {
        public AutoHideTask() {
        }

        /**
         * Runs on the Timer's own thread, so it hops to the UI thread. It skips the hide when the
         * activity is finishing or while the user is dragging the seek bar, which sets
         * isEnableProgress to false.
         */
        public void run() {
            runOnUiThread(() -> {
                if (!isFinishing()) {
                    if (isEnableProgress) {
                        realHideToolView();
                    }
                }
            });
        }
    }

    /**
     * 真正隐藏工具栏
     */
    private void realHideToolView() {
        // Hides the control row and the centre play checkbox together.
        controlTools.setVisibility(View.GONE);
        showPauseView(false);
    }

    private void initBar() {
        // isChangeToolbar comes from BaseActivity. The toolbar is forced dark with white title,
        // back icon and right text.
        isChangeToolbar = false;
        setStatusBarColorSingle(R.color.dark);
        toolbarLayout.setBackground(getResources().getDrawable(R.color.dark));
        title.setTextColor(getResources().getColor(R.color.white));
        ivBack.setColorFilter(getResources().getColor(R.color.white));
        rightText.setTextColor(getResources().getColor(R.color.white));
    }

    private void findAllId() {
        al_view = (RelativeLayout) findViewById(R.id.al_view);
        image = (SimpleDraweeView) findViewById(R.id.image);
        ll_preview = findViewById(R.id.ll_preview);
        ll_video_view = (LinearLayout) findViewById(R.id.ll_video_view);
        loadingView = (ChrysanthemumView) findViewById(R.id.preview_loading_view);
        tvProgress = (TextView) findViewById(R.id.tv_loading_progress);
        tvReconnectionDes = (TextView) findViewById(R.id.tv_reconnection_des);
        btn_refresh = (ImageView) findViewById(R.id.btn_refresh);
        img_black = (ImageView) findViewById(R.id.img_black);
        controlTools = (LinearLayout) findViewById(R.id.control_tools);
        chk_playback_playing = (CheckBox) findViewById(R.id.chk_playback_playing);
        ivVoice = (ImageView) findViewById(R.id.iv_voice);
        tvElapse = (TextView) findViewById(R.id.tv_elapse);
        ivPause = (ImageView) findViewById(R.id.iv_pause);
        sbTime = (SeekBar) findViewById(R.id.sb_time);
        tvDuration = (TextView) findViewById(R.id.tv_duration);
        ivFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        layoutControlBottom = (LinearLayout) findViewById(R.id.layout_control_bottom);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvShare = (TextView) findViewById(R.id.tv_share);
        tvDownload = (TextView) findViewById(R.id.tv_download);
        iv_download = findViewById(R.id.iv_download);
        tv_translate = (TextView) findViewById(R.id.tv_translate);
        // Listeners are attached only after every view field is assigned, because the lambdas
        // dereference them.
        idOnClick();
    }

    private void idOnClick() {
        al_view.setOnClickListener(v -> onVideoClick());
        ivPause.setOnClickListener(v -> {
            // The tag holds the play state: "1" playing, "0" paused, "2" finished. From "1" a tap
            // pauses at currentTime and shows the play icon.
            if (ivPause.getTag().equals("1")) {
                ivPause.setImageResource(R.mipmap.ic_cloud_short_video_play);
                ivPause.setTag("0");
                seekPlayback(1, String.valueOf(currentTime));//暂停
            } else {
                // After the stream closed (tag "2") a tap restarts from second 0 instead of
                // resuming. Both that path and a resume from "0" end in the playing state "1".
                if (ivPause.getTag().equals("2")) {
                    currentTime = 0;
                    stopPlayback();
                    startPlayback(0);
                } else {
                    seekPlayback(2, String.valueOf(currentTime));//开始播放
                }
                ivPause.setImageResource(R.mipmap.ic_cloud_short_video_pause);
                ivPause.setTag("1");
            }
        });
        // The maximum stays 0 until message 100 sets it to the playback duration.
        sbTime.setMax(0);
        sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The elapsed label follows the thumb for both user drags and timer updates.
                tvElapse.setText(CloudVideoCacheUtil.secondToTime(progress));
                Logger.i(TAG, "onProgressChanged: " + seekBar.getProgress() + "       progress:" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger.i(TAG, "onStartTrackingTouch: " + seekBar.getProgress());
                // While dragging, AutoHideTask will not hide the controls.
                isEnableProgress = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.i(TAG, "onStopTrackingTouch: " + seekBar.getProgress());
                isEnableProgress = true;
                // A seek does not use sendPlaybackCmd. It stops the stream and starts a new one at
                // the chosen second, which leads to a new message 100 and a fresh progress timer,
                // then it restarts the hide timer.
                stopPlayback();
                startPlayback(seekBar.getProgress());
                autoHideToolView();
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChangeScreen();
            }
        });
        tvDelete.setOnClickListener(view -> {
            showToast("敬请期待！");
        });
        iv_download.setOnClickListener(view -> {
            // Does nothing silently when the device is not connected.
            if (!FenrofenUser.getInstance().getPrtpDeviceController().isConnected()) return;
            // The permission check depends on the media type, and the method returns when the
            // check fails.
            if (imageOrVideo == 1) {
                if (!FileUtil.checkAndRequestVideoPermission(this))
                    return;
            } else {
                if (!FileUtil.checkAndRequestImagePermission(this))
                    return;
            }
            // The loading indicator shown here is dismissed in both onSuccess and onFail.
            showLoading(false);
            // Uses the same stream id derivation as startPlayback.
            String s = fileInfo.getPath().substring(13).split("-")[0];
            FenrofenUser.getInstance().getPrtpDeviceController().downloadSource(0, s, new PrtpDownloadCallback() {
                @Override
                public void onStart() {
                    downFailed = false;
                    // savePath is the part after the last '/'. fileName drops its last 4
                    // characters and appends the current millis, so "clip.mp4" becomes "clip-"
                    // followed by the millis.
                    int index = s.lastIndexOf('/');
                    savePath = s.substring(index + 1);
                    fileName = savePath.substring(0, savePath.length() - 4) + "-" + System.currentTimeMillis();
                    Logger.i(TAG, "toDownloadKey: " + savePath + " " + fileName);
                    // 指定在/sdcard的哪个路径下面
                    ContentResolver resolver = getContentResolver();
                    ContentValues values = new ContentValues();
                    // Videos go under DCIM/<app name> and pictures under Pictures/<app name>.
                    String url = imageOrVideo == 1 ? Environment.DIRECTORY_DCIM + "/" + getString(com.fenrofen.base.R.string.android_app_name) : Environment.DIRECTORY_PICTURES + "/" + getString(com.fenrofen.base.R.string.android_app_name);
                    // On Android 10 and later the entry is inserted with IS_PENDING set to 1,
                    // which keeps it hidden from other apps until onSuccess clears it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, url);
                        values.put(MediaStore.MediaColumns.TITLE, fileName);
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                        values.put(MediaStore.MediaColumns.MIME_TYPE, imageOrVideo == 1 ? "video/mp4" : "image/jpeg");
                        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                        values.put(MediaStore.Images.Media.IS_PENDING, 1);
                        Uri external = imageOrVideo == 1 ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) : MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                        uri = resolver.insert(external, values);
                    } else {
                        // On older versions the folder is created if missing and the DATA column
                        // points at a file named savePath inside it, while the title and display
                        // name use fileName.
                        String boxPath = Environment.DIRECTORY_PICTURES;
                        File sharedFile = Environment
                                .getExternalStoragePublicDirectory(imageOrVideo == 1 ? Environment.DIRECTORY_DCIM : boxPath);
                        String mp3FilePath = sharedFile.getAbsolutePath() + File.separator + getString(com.fenrofen.base.R.string.android_app_name);
                        File mp3Box = new File(mp3FilePath);
                        if (!mp3Box.exists())
                            mp3Box.mkdir();
                        File localFile = new File(mp3Box, savePath);
                        values.put(MediaStore.MediaColumns.TITLE, fileName);
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                        values.put(MediaStore.MediaColumns.MIME_TYPE, imageOrVideo == 1 ? "video/mp4" : "image/jpeg");
                        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                        values.put(MediaStore.MediaColumns.DATA, localFile.getAbsolutePath());
                        if (imageOrVideo == 1) {
                            uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    }
                }

                @Override
                public void onDataCallback(int p, byte[] data) {
                    try {
                        // Each chunk reopens the entry in "wa" mode, so chunks append in arrival
                        // order. A failed write marks the download as failed.
                        try (ParcelFileDescriptor pfd = getContentResolver().
                                openFileDescriptor(uri, "wa")) {
                            try (FileOutputStream out = new FileOutputStream(pfd.getFileDescriptor())) {
                                Logger.i(TAG, "onDataCallback: " + uri.getPath() + " " + p);
                                out.write(data);
                            }
                        }
                        // Records the last chunk index p that was reported.
                        downProgress = p;
                    } catch (Exception e) {
                        Logger.i(TAG, "onDataCallback error:" + e.getMessage());
                        downFailed = true;
                        downProgress = p;
                    }
                }

                @Override
                public void onSuccess() {
                    // A null uri means the MediaStore insert failed. A failed or partly written
                    // entry is deleted so no broken file remains.
                    if (downFailed || uri == null) {
                        showToast(getString(R.string.save_fail));
                        dismissLoading();
                        if (uri != null) {
                            getContentResolver().delete(uri, null, null);
                        }
                        return;
                    }
                    // Clearing IS_PENDING publishes the finished entry on Android 10 and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ContentValues done = new ContentValues();
                        done.put(MediaStore.Images.Media.IS_PENDING, 0);
                        getContentResolver().update(uri, done, null, null);
                    }
                    showToast(getString(R.string.save_success));
                    dismissLoading();
                    Logger.e(TAG, "下载 ok...");
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    showToast(getString(R.string.save_fail));
                    Logger.e(TAG, "下载 失败..." + errorMsg);
                    dismissLoading();
                    // Tells the device to stop sending and removes the partial entry.
                    FenrofenUser.getInstance().getPrtpDeviceController().stopDownloadSource(0,savePath);
                    if (uri != null) {
                        getContentResolver().delete(uri, null, null);
                    }
                    Logger.e(TAG, "删除掉了下载失败的文件" + savePath);
                }
            });
        });
        tvDownload.setOnClickListener(view -> {
        });
    }
    /**
     * Download state shared by the callbacks above. Each new download's onStart overwrites it.
     */
    private String savePath, fileName;
    private Uri uri;
    private int downProgress;
    private boolean downFailed;
    /**
     * Posts itself again every 5 s while downProgress is positive and stops posting once it is 0
     * or less. onDestroy removes it.
     */
    Runnable network_task = new Runnable() {
        @Override
        public void run() {
            Logger.i(TAG, "currentTime：run" + currentTime);
            if (downProgress > 0) {
                int presentTem = downProgress;
                mHandler.postDelayed(this, 5000);
            } else {
                Logger.i(TAG, "卡住了，结束掉：");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress timer is cancelled first so no further 200 ticks are queued.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(updateThread);
            mHandler.removeCallbacks(network_task);
            // A null token clears every pending message and runnable. Setting mHandler to null
            // lets a late startPlayback success detect that the activity is gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Only video mode started a stream, so only video mode stops one.
        if (imageOrVideo == 1)
            stopPlayback();
        stopListenOri();
    }

    /**
     * Fire-and-forget: neither result is acted on.
     */
    private static void stopPlayback() {
        FenrofenUser.getInstance().getPrtpDeviceController().stopPlayback(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String msg) {
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * Toggles the control row. The hide timer is restarted only when the row has just become
     * visible.
     */
    public void onVideoClick() {
        if (controlTools.getVisibility() == View.VISIBLE) {
            controlTools.setVisibility(View.GONE);
        } else {
            controlTools.setVisibility(View.VISIBLE);
        }
        if (controlTools.getVisibility() == View.VISIBLE) {
            autoHideToolView();
        }
    }

    /**
     * 是否全屏显示，全屏显示时，隐藏状态栏
     *
     * @param fullscreen
     */
    private void fullscreen(boolean fullscreen) {
        // With fullscreen true, API 19 and later hides the status and navigation bars with sticky
        // immersive mode. On every version it then adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS.
        if (fullscreen) {
            if (Build.VERSION.SDK_INT < 19) { // lower api
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                //隐藏掉
                decorView.setSystemUiVisibility(uiOptions);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            // Reverses the full-screen flags and makes the system bars visible again.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * 读取当前播放时间并更新进度条
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            // A negative time means there is no valid position, so nothing changes. Otherwise this
            // does what message 200 does, but without the finished-state check.
            int tm = FenrofenUser.getInstance().getPrtpDeviceController().getCurrentTime();
            Logger.i(TAG, "currentTime:" + tm + "    curPlaybackDuration:" + curPlaybackDuration);
            if (tm < 0) return;
            currentTime = tm;
            // A reading beyond the duration is stored in currentTime but does not move the seek
            // bar or the label.
            if (currentTime <= curPlaybackDuration) {
                sbTime.setProgress(currentTime);
                tvElapse.setText(CloudVideoCacheUtil.secondToTime(currentTime));
            }
        }
    };

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, which is the
     * main thread, so every case here may touch views.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 100: playback started, so enable the controls, set the seek range to the
                // duration and mark the state as playing.
                case 100:
                    sbTime.setEnabled(true);
                    ivPause.setEnabled(true);
                    sbTime.setMax((int) curPlaybackDuration);
                    tvDuration.setText(CloudVideoCacheUtil.secondToTime((int) curPlaybackDuration));
                    ivPause.setTag("1");
                    Logger.i(TAG, "执行:");
                    // Any previous timer is replaced, so repeated starts after a seek or a replay
                    // never stack ticks.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    timer = new Timer();
                    // Timer threads cannot touch views, so every 500 ms, starting at once, the
                    // timer posts message 200 back to this handler.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 200;
                            mHandler.sendMessage(message);
                        }
                    }, 0, 500);
                    break;
                case 200:
                    int tm = FenrofenUser.getInstance().getPrtpDeviceController().getCurrentTime();
                    Logger.i(TAG, "currentTime:" + tm + "    curPlaybackDuration:" + curPlaybackDuration);
                    // Ignores negative readings and the finished state, so the end position set by
                    // message 300 is not overwritten.
                    if (tm < 0) return false;
                    if (ivPause.getTag().equals("2")) return false;
                    currentTime = tm;
                    if (currentTime <= curPlaybackDuration) {
                        sbTime.setProgress(currentTime);
                        tvElapse.setText(CloudVideoCacheUtil.secondToTime(currentTime));
                    }
                    break;
                // 300: the stream closed. The bar jumps to the full duration and the tag becomes
                // "2", so the next tap replays from 0.
                case 300:
                    currentTime = (int) curPlaybackDuration;
                    sbTime.setProgress(currentTime);
                    tvElapse.setText(CloudVideoCacheUtil.secondToTime(currentTime));
                    ivPause.setImageResource(R.mipmap.ic_cloud_short_video_play);
                    ivPause.setTag("2");
                    break;
            }
            return false;
        }
    });
    /**
     * False while the seek bar is being dragged, which stops AutoHideTask from hiding the
     * controls.
     */
    private boolean isEnableProgress = true;

    /**
     * 手动改变屏幕方向
     */
    public void onChangeScreen() {
        // Requests the opposite orientation and stores it in lockedOri, so the sensor listener
        // does not undo the manual choice at once.
        if (!isAppEnableRotateScreen) return;
        boolean isPortrait = DisplayUtil.isScreenPortrait(this);
        if (!isPortrait) {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            lockedOri = 1;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            lockedOri = 0;
        }
    }

    private void startListenOri() {
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Maps sensor degrees to an orientation.
                if (orientation == ORIENTATION_UNKNOWN) return;
                int newOri;
                // Only readings from 251 to 289 degrees map to landscape (0), since in the range
                // 20 to 340 everything else is caught by the <=250 or >=290 tests and becomes -1.
                // Readings from 0 to 19 and from 341 to 359 map to portrait (1). For example, 270
                // gives 0, 90 gives -1 and 350 gives 1.
                if ((orientation <= 340 && orientation >= 20)) {
                    if ((orientation > 70 && orientation < 110) || (orientation > 160 && orientation < 200) || orientation <= 250 || orientation >= 290) {
                        //这个暂时不考虑
                        newOri = -1;
                    } else {
                        newOri = 0;
                    }
                } else {
                    newOri = 1;
                }
                // Readings in the dead zones are ignored.
                if (newOri < 0) return;
                if (newOri != curOri) {
                    boolean canSetOri = true;
                    // Trace: in portrait (curOri 1) a manual switch sets lockedOri to 0. When a
                    // reading of 270 later gives 0, the lock is cleared and curOri becomes 0 with
                    // no rotation request. A later portrait reading then rotates normally.
                    if (lockedOri > -1) {
                        lockedOri = -1;
                    } else {
                        // When auto-setting is refused, curOri is left unchanged, so the same
                        // reading is tried again on the next sensor event.
                        canSetOri = autoSetScreenOrientation(newOri);
                    }
                    if (canSetOri)
                        curOri = newOri;
                }
            }
        };
        orientationEventListener.enable();
    }

    /**
     * The 0 or 1 passed in is used directly as an ActivityInfo orientation constant. It is applied
     * only when both the app flag and the system auto-rotate setting allow it.
     */
    private boolean autoSetScreenOrientation(int orientation) {
        if (!isAppEnableRotateScreen) return false;

        boolean bUserEnable = isUserSystemAutoRotateScreenEnable();
        if (bUserEnable) {
            setRequestedOrientation(orientation);
            return true;
        }
        return false;
    }

    private void stopListenOri() {
        // The listener is null in picture mode, where listening never starts.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }
}
