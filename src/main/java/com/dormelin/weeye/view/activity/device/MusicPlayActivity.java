/*
 * Drives a lullaby screen against the SDK user singleton: the volume slider, play or stop, skip,
 * and a play-mode cycle. Three fields hold the shared state: isPlaying, songIndex and songMode.
 * Play state and mode change only in an SDK success callback, and showSong redraws the title and
 * the play button from those fields. Any SDK failure shows a toast.
 */
package com.dormelin.weeye.view.activity.device;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;

/**
 * Lullaby player of a baby monitor (songs on the camera's SD card): play / pause, previous / next,
 * play mode (order, single, random) and the volume, each sent to the camera. The camera and its controller come through
 * FenrofenUser (extra "cameraInfo" as well).
 */
public class MusicPlayActivity extends BaseActivity {

    RecyclerView mRecyclerView;
    TextView mTextSeek;
    ImageView mModeImage;
    ImageView mImg_sound;
    SeekBar mSeekBar;
    ImageView mBtnLeft;
    ImageView mBtnNext;
    ImageView mBtnPlay;
    TextView mSongName;

    private CameraInfo cameraInfo;
    private FenrofenDeviceController controller;
    private boolean isPlaying;
    /** 0 in order, 1 repeat one, 2 random. */
    private int songMode;
    /**
     * Zero-based index sent to the camera; showSong displays it one higher.
     */
    private int songIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_play);
        initData(getIntent().getExtras());
        initView();
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (bundle != null) {
            // The extra wins when present; otherwise the singleton's current camera is used.
            cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        }
        if (cameraInfo == null) {
            cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        }
        controller = FenrofenUser.getInstance().getController();
    }

    @Override
    public void initView() {
        super.initView();
        // The slider starts at 50 of 100 on the phone side; this value is not read back from the
        // camera.
        mSeekBar.setMax(100);
        mSeekBar.setProgress(50);
        mTextSeek.setText("50");
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTextSeek.setText(String.valueOf(progress));
                // Any volume above 0 selects the sound icon; sliding to 0 deselects it.
                mImg_sound.setSelected(progress > 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sent once when the finger lifts, not on every progress step. On failure the
                // slider keeps its new position while the toast appears.
                FenrofenUser.getInstance().setSpeakVolume(seekBar.getProgress(), new com.fenrofen.sdk.callback.ISetDeviceParamsCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        showToast(R.string.toast_fail);
                    }
                });
            }
        });
        // Draws the initial state: title "1" and the play button unselected.
        showSong();
    }

    private void showSong() {
        // Index 0 shows "1", index 4 shows "5".
        mSongName.setText(String.valueOf(songIndex + 1));
        // The play button's selected state mirrors isPlaying, so it changes only after the camera
        // has confirmed.
        mBtnPlay.setSelected(isPlaying);
    }

    /** Tells the camera the next play mode; the icon follows its answer. */
    public void onSongModeClick() {
        // Cycles 0→1→2→0. For example, songMode 2 requests (2+1)%3 = 0.
        final int mode = (songMode + 1) % 3;
        FenrofenUser.getInstance().setMusicPlayMode(mode, new com.fenrofen.sdk.callback.ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // Assigned only on success, so a failed request leaves both the old mode and its
                // icon unchanged.
                songMode = mode;
                mModeImage.setImageLevel(songMode);
            }

            @Override
            public void onFailed(int code, String msg) {
                showToast(R.string.toast_fail);
            }
        });
    }

    public void onBtnLeftClick() {
        // Clamped at 0. Pressing left on the first song keeps index 0 and, while playing, resends
        // play for that same song.
        songIndex = Math.max(0, songIndex - 1);
        showSong();
        // When stopped, the index only moves locally; the next play press sends the new index.
        if (isPlaying) {
            sendPlay(true);
        }
    }

    public void onBtnRightClick() {
        // Only the left button clamps; here the index just increments, and the new value goes to
        // the camera on the next play request.
        songIndex++;
        showSong();
        if (isPlaying) {
            sendPlay(true);
        }
    }

    public void onPlayClick(View view) {
        // Requests the opposite of the confirmed state; isPlaying itself flips only in sendPlay's
        // success callback.
        sendPlay(!isPlaying);
    }

    /** Tells the camera to play the shown song (or to stop); the button follows its answer. */
    private void sendPlay(boolean play) {
        // songIndex is read at the moment of the call. The effectively final parameter play is
        // captured for the callback.
        FenrofenUser.getInstance().setMusicPlay(play, songIndex, new com.fenrofen.sdk.callback.ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // Recording play only after success keeps the button in step with the camera if
                // the request fails.
                isPlaying = play;
                showSong();
            }

            @Override
            public void onFailed(int code, String msg) {
                showToast(R.string.toast_fail);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this slide replaces the default exit animation.
        overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
    }
}
