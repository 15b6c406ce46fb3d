/*
 * Backs the device placement guide. initData works out which camera the guide is for, and
 * initGuideRes picks one picture and one caption depending on whether that camera is low power.
 * initSoundPlay loads a single voice clip and plays it, and clickSoundIcon toggles a mute flag
 * that the playback follows. initData must run first, because the other init calls read the
 * context and camera it stores. onSaveInstance writes the same bundle keys that initData reads, so
 * the camera and device type survive recreation; releasePool frees the player so a later
 * initSoundPlay builds a new one.
 */
package com.dormelin.weeye.presenter.setting.setup;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Install guide "put the camera in the right place": picture and text by device kind, and a voice prompt that can be
 * muted.
 */
public class GuideRightPlacePresenter {
    private final GuideRightPlaceContract.View view;
    /**
     * Set to true only in initData, when no camera could be found, right after the view is asked
     * to finish.
     */
    public boolean isDestroyed;
    private Context context;
    private CameraInfo cameraInfo;
    /**
     * Taken from the bundle, or from cameraInfo when the bundle has none or holds 0, so 0 means
     * unset.
     */
    private int deviceTypeID;
    /**
     * Drawable resource ids; getImgList hands out this same list object, so holders see the
     * contents that initGuideRes rebuilds.
     */
    private final List<Integer> imgList = new ArrayList<>();
    /**
     * Captions paired by index with imgList; stays empty until initGuideRes runs.
     */
    private String[] desTitleArray = new String[0];
    private SoundPool soundPool;
    /**
     * Id returned by SoundPool.play; 0 means nothing has started yet or the pool was released, and
     * clickSoundIcon then skips pause and resume.
     */
    private int streamId;
    /**
     * Kept across releasePool and applied to the next stream as soon as it starts.
     */
    private boolean mute;

    public GuideRightPlacePresenter(GuideRightPlaceContract.View view) {
        this.view = view;
    }

    /**
     * Bundle values (restored state or launch extras) win over the signed-in user's current
     * camera; with no camera at all the screen is closed and the remaining fields stay unset.
     */
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        if (bundle != null) {
            cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
            deviceTypeID = bundle.getInt("deviceTypeID", 0);
        }
        if (cameraInfo == null) {
            cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        }
        if (cameraInfo == null) {
            isDestroyed = true;
            view.finishActivity();
            return;
        }
        // Example: a bundle without deviceTypeID yields 0 from getInt, so the camera's own type is
        // used.
        if (deviceTypeID == 0) {
            deviceTypeID = cameraInfo.getDevTypeID();
        }
    }

    /**
     * Clearing first keeps exactly one picture however often this runs; the caption array is
     * replaced, not extended.
     */
    public void initGuideRes() {
        imgList.clear();
        if (FenrofenDeviceUtil.isLowPowerDevice(cameraInfo)) {
            imgList.add(R.drawable.ic_device_low_power_camera_guide_one);
            desTitleArray = new String[]{context.getString(R.string.com_device_guide_low_power_one)};
        } else {
            imgList.add(R.drawable.ic_device_light_camera_guide_one);
            desTitleArray = new String[]{context.getString(R.string.com_device_guide_camera_signal)};
        }
    }

    public List<Integer> getImgList() {
        return imgList;
    }

    public String[] getDesTitleArray() {
        return desTitleArray;
    }

    /**
     * Does nothing when a pool already exists, so repeated calls do not replay the clip; playback
     * starts in the load-complete callback because SoundPool can only play a sample after loading.
     */
    public void initSoundPlay() {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(1)
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
                    .build();
            soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
                // Status 0 means the load succeeded; otherwise nothing plays and streamId stays 0.
                if (status == 0) {
                    // Full volume on both channels, priority 1, no loop, normal rate.
                    streamId = pool.play(sampleId, 1f, 1f, 1, 0, 1f);
                    // If the user muted before loading finished, the stream is started and paused
                    // at once, so a later unmute can resume it.
                    if (mute) {
                        pool.pause(streamId);
                    }
                }
            });
            soundPool.load(context, R.raw.voice_0005_connecting, 1);
        }
    }

    /**
     * The flag flips even before a stream exists; the load callback then honours it.
     */
    public void clickSoundIcon() {
        mute = !mute;
        if (soundPool != null && streamId != 0) {
            if (mute) {
                soundPool.pause(streamId);
            } else {
                soundPool.resume(streamId);
            }
        }
        // The icon follows the flag whether or not a stream was paused or resumed.
        view.switchSoundIcon(mute);
    }

    public void initSoundIcon() {
        view.switchSoundIcon(mute);
    }

    /**
     * Nulling the pool lets initSoundPlay build and play again; mute is left as it is.
     */
    public void releasePool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
            streamId = 0;
        }
    }

    public void onSaveInstance(Bundle outState) {
        outState.putSerializable("cameraInfo", cameraInfo);
        outState.putInt("deviceTypeID", deviceTypeID);
    }
}
