/*
 * Manages the pet-call voice clips of one camera: it loads the clip list from the service, lets
 * the user pick one as the device's sound setting, plays local PCM copies, deletes clips and
 * records new ones by long-pressing the centre image. SDK and network callbacks post Message codes
 * to mHandler, which applies most results to the views and to shared state such as totalVoiceList,
 * currentIndex, isRecordable and the play flags. A recording goes through startRecord, the
 * countdown, completeRecord, the naming dialog, changeG711u2WAV and uploadRecord. After a
 * successful upload, the PCM take is renamed to the server's file name so that later playback
 * finds it. Clips with no local PCM are downloaded and converted after the list loads.
 */
package com.dormelin.weeye.view.activity.setting;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.base.adapter.BaseAdapter;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.util.AudioUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.GsonUtil;
import com.fenrofen.base.view.RoundProgressBar;
import com.fenrofen.base.view.widget.CustomInputDialog;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.VoicePetMailInfo;
import com.fenrofen.sdk.callback.IDownloadFileCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.PetSoundSlectedAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PetFeedSoundActivity extends BaseActivity {

    private RecyclerView mRvSoundList;
    private TextView mTvRecordTime;
    private RoundProgressBar mRpbCountdown;
    private ImageView mIvCenter;
    private TextView mTvRecordTips;


    /**
     * Each constant is a Message.what code that mHandler switches on, so the values must stay
     * distinct.
     */
    private final int GET_VOICE_LIST_SUCCESS = 1001;
    private final int SET_VOICE_SUCCESS = 1002;
    private final int SET_VOICE_FAIL = 1003;
    private final int MSG_UPDATE_PROGRESS = 1005;
    private final int MSG_RECORD_SUCCESS = 1007;
    private final int MSG_RECORD_FAILED = 1008;
    private final int MSG_UPLOAD_RECORD_FAILED = 1012;
    private final int MSG_UPLOAD_RECORD_SUCCESS = 1011;
    private final int MSG_PLAY_RECORD_COMPLETE = 1013;
    private final int MSG_DELETE_VOICE_MAIL_SUCCESS = 2003;
    private final int MSG_DELETE_VOICE_MAIL_FAILED = 2004;

    /**
     * The PCM, G.711 and WAV paths are set together by initFile and share one base name per take,
     * so the recorder, converter and uploader all refer to the same take.
     */
    private String g711uFilePath;
    private CountDownTimer countdownTimer;
    private String voiceMailName;
    private CustomInputDialog customInputDialog;
    /**
     * The selection the device has confirmed. It stays -1 until the first list load picks one.
     * clickIndex holds a pending tap until SET_VOICE_SUCCESS commits it; SET_VOICE_FAIL puts the
     * adapter back on currentIndex.
     */
    private int currentIndex = -1;
    private int clickIndex = -1;
    /**
     * Counts 100 ms countdown ticks of the current take, so 10 ticks is one second and 100 ticks
     * is the ten-second limit.
     */
    private int progress = 0;
    /**
     * Once the list holds this many clips (6), isRecordable becomes false and the record button is
     * hidden.
     */
    private int voiceMailMaxSize = 6;
    /**
     * Maximum take length in seconds. startRecord turns it into a 10000 ms timer and a limit of
     * 100 ticks.
     */
    private int voiceMailDuration = 10;
    private boolean isRecordable = false;
    private boolean isRecording = false;

    private PetSoundSlectedAdapter petSoundSlectedAdapter;

    private CameraInfo cameraInfo;
    private FenrofenDeviceController controller;
    /**
     * Adapter positions index into this list. getVoiceList replaces it, a successful upload
     * appends to it and deleteVoiceMailFromList removes from it.
     */
    private List<VoicePetMailInfo.VoiceMailsDTO> totalVoiceList = new ArrayList<>();

    /**
     * -1 while no clip is playing. Together with isPlaying, it decides whether a tap stops a clip,
     * switches clips or starts playback.
     */
    private int currentPlayPosition = -1;
    private boolean isPlaying = false;

    /**
     * The voice-mail directory. initFile and urlToLocationPcmPath set it; completeRecord and
     * uploadRecord read it, so a take must start before these use it.
     */
    private String wordFileDir;
    private String pcmFilePath;
    private String wavFilePath;
    /**
     * Enlarges the centre image while a take records. showCompleteRecord ends it and resets the
     * scale to 1.
     */
    AnimatorSet preRecordAnim;
    /**
     * Timestamp of the current take. completeRecord uses it as a file-name prefix to delete a take
     * that is too short.
     */
    String voiceDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_feed_sound);
        // initView must come after setContentView because it looks up views from this layout.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.com_set_pet_call_setting));

        mRvSoundList = (RecyclerView) findViewById(R.id.rv_sound_list);
        mTvRecordTime = (TextView) findViewById(R.id.tv_record_time);
        mRpbCountdown = (RoundProgressBar) findViewById(R.id.rpb_countdown);
        mIvCenter = (ImageView) findViewById(R.id.iv_center);
        mTvRecordTips = (TextView) findViewById(R.id.tv_record_tips);

        mRvSoundList.setLayoutManager(new LinearLayoutManager(this));
        petSoundSlectedAdapter = new PetSoundSlectedAdapter(R.layout.item_setting_sound);
        mRvSoundList.setAdapter(petSoundSlectedAdapter);

        // Sets cameraInfo and controller and starts the list request. The adapter is created first
        // because the list result is applied to it.
        initData();

        petSoundSlectedAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The row is highlighted at once and clickIndex is kept. The highlight becomes
                // permanent only on SET_VOICE_SUCCESS and reverts on failure.
                clickIndex = position;
                petSoundSlectedAdapter.setIndex(position);
                setVoiceSet(totalVoiceList.get(position).getUrl());
            }
        });

        petSoundSlectedAdapter.setOnItemPlayClickListener(new PetSoundSlectedAdapter.OnItemPlayClickListener() {
            @Override
            public void onClick(int position) {
                playVoiceMail(position);
            }
        });

        petSoundSlectedAdapter.setOnItemDeleteClickListener(new PetSoundSlectedAdapter.OnItemDeleteClickListener() {
            @Override
            public void onClick(int position) {
                // Any playing clip is stopped before the confirmation dialog. A completion message
                // is posted for its position so the adapter clears the play icon.
                if (isPlaying) {
                    stopPlayRecord();
                    isPlaying = false;
                    Message message = Message.obtain();
                    message.what = MSG_PLAY_RECORD_COMPLETE;
                    message.obj = currentPlayPosition;
                    mHandler.sendMessage(message);
                    currentPlayPosition = -1;
                }
                showDeleteDialog(totalVoiceList.get(position).getId());
            }
        });


        // The long-press and touch handlers are attached only after RECORD_AUDIO is granted. On
        // denial, the centre image gets no recording listeners.
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                setIvCenterOnTouch();
            }

            @Override
            public void permissionDenied() {
                showToast(R.string.toast_need_permission);
            }
        }, Manifest.permission.RECORD_AUDIO);


        /** 按钮放大效果 **/
        ObjectAnimator ivScaleX = ObjectAnimator.ofFloat(mIvCenter, "scaleX", new float[]{1f, 1.2f});
        ObjectAnimator ivScaleY = ObjectAnimator.ofFloat(mIvCenter, "scaleY", new float[]{1f, 1.2f});
        // Both scale animators run together from 1 to 1.2 over 300 ms. The listener callbacks
        // below do nothing.
        preRecordAnim = new AnimatorSet();
        preRecordAnim.setTarget(mIvCenter);
        preRecordAnim.setDuration(300);
        preRecordAnim.play(ivScaleX).with(ivScaleY);
        preRecordAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }



    @Override
    public void initData() {
        super.initData();
        // cameraInfo supplies the device ID for every list, upload and delete call. controller
        // performs recording and format conversion, so both must be set before either is used.
        cameraInfo = getCameraInfo();
        controller = FenrofenUser.getInstance().getController();
        getVoiceList();
    }


    // region 提示对话框
    private void showDeleteDialog(String voiceId) {
        // Choosing OK shows the loading indicator and starts the service delete. The result comes
        // back through MSG_DELETE_VOICE_MAIL_SUCCESS or MSG_DELETE_VOICE_MAIL_FAILED.
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.device_setting_voicemail_delete), getString(R.string.com_ok), (dialog, which) -> {
            dialog.dismiss();
            showLoading();
            deleteVoiceMail(voiceId);
        }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), false);
    }

    // endregion

    public void playVoiceMail(int position) {

        // Tapping the playing clip stops it, posts its completion and returns. Tapping another
        // clip while one plays stops the old one, posts completion for the old position, saves it
        // in lastPosition and blocks the calling thread for 200 ms. Playback of the new clip then
        // starts.
        if (isPlaying) {
            if (currentPlayPosition == position) {
                stopPlayRecord();
                isPlaying = false;
                Message message = Message.obtain();
                message.what = MSG_PLAY_RECORD_COMPLETE;
                message.obj = position;
                mHandler.sendMessage(message);
                currentPlayPosition = -1;
                return;
            } else {
                stopPlayRecord();
                isPlaying = false;
                Message message = Message.obtain();
                message.what = MSG_PLAY_RECORD_COMPLETE;
                message.obj = currentPlayPosition;
                mHandler.sendMessage(message);
                lastPosition = currentPlayPosition;

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

        }
        // The flags are set before playback starts, so the delete handler and a second tap see the
        // new clip as the one playing.
        isPlaying = true;
        currentPlayPosition = position;


        petSoundSlectedAdapter.setPlayIndex(position);
        // Maps the clip URL to its local PCM copy. For example, a URL ending "/b.wav" becomes the
        // voice-mail directory plus "/b.pcm".
        String urlUnname = urlToLocationPcmPath(position);
        AudioUtil.getInstance().playPCM(urlUnname);

        // The completion listener is registered after playPCM is called on the shared AudioUtil
        // instance.
        AudioUtil.getInstance().setOnPlayListener(new AudioUtil.OnPlayListener() {
            @Override
            public void onComplete(boolean b) {
                Message message = Message.obtain();
                message.what = MSG_PLAY_RECORD_COMPLETE;
                // After a switch to another clip, the first completion reports the earlier
                // position stored in lastPosition. Only later completions report this position and
                // clear isPlaying and currentPlayPosition.
                if (lastPosition >= 0) {
                    message.obj = lastPosition;
                    lastPosition = -1;
                } else {
                    isPlaying = false;
                    message.obj = position;
                    currentPlayPosition = -1;
                }
                mHandler.sendMessage(message);
            }
        });

    }

    private void setIvCenterOnTouch() {
        // Returning true marks the long click as handled. The scale animation and countdown ring
        // start together with the recorder.
        mIvCenter.setOnLongClickListener((v) -> {
            preRecordAnim.start();
            mRpbCountdown.setVisibility(View.VISIBLE);
            startRecord();
            return true;
        });
        // Returning false leaves the touch to the view's own handling, so the long-press can still
        // fire. On a plain tap, completeRecord finds isRecording false and does nothing.
        mIvCenter.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //UI效果消除
                completeRecord();
            }
            return false;
        });
    }

    public void deleteVoiceMail(String voiceId) {
        // On success the id is posted so the handler can remove the row. The local PCM copy of
        // that clip is then deleted by name.
        FenrofenUser.getInstance().deletePetVoiceMail(cameraInfo.getDeviceID(), voiceId, new IResultCallback() {
            @Override
            public void onSuccess() {
                Message msg = Message.obtain();
                msg.what = MSG_DELETE_VOICE_MAIL_SUCCESS;
                msg.obj = voiceId;
                mHandler.sendMessage(msg);

                for (VoicePetMailInfo.VoiceMailsDTO voiceMailsDTO : totalVoiceList) {
                    if (voiceId.equals(voiceMailsDTO.getId())) {
                        String fileName = getFileName(voiceMailsDTO.getUrl());
                        // For example, "b.wav" becomes "b.pcm", and every file in the voice-mail
                        // directory whose path contains "b.pcm" is deleted.
                        deleteLocalVoiceMail(fileName.replace("wav", "pcm"));
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                mHandler.sendEmptyMessage(MSG_DELETE_VOICE_MAIL_FAILED);
            }
        });
    }


    private String urlToLocationPcmPath(int position) {
        // This also overwrites wordFileDir, which the recording path reads later.
        wordFileDir = FileUtil.getInstance().getPetVoiceMailPath();
        String url = totalVoiceList.get(position).getUrl();
        String[] split = url.split("/");
        String name = split[split.length - 1];
        String urlUnname = wordFileDir + "/" + name;
        urlUnname = urlUnname.replace("wav", "pcm");
        return urlUnname;
    }


    public void showPlayRecord(int position) {
        // Runs the stop branch of showPlayImageView for a MSG_PLAY_RECORD_COMPLETE message.
        showPlayImageView(position, false);
    }

    private void showPlayImageView(int position, boolean isStart) {
        if (isStart) {
            petSoundSlectedAdapter.setPlayIndex(position);
        } else {
            // The position argument is not used here. Once playback has ended, currentPlayPosition
            // is reset to -1, and the adapter gets currentPlayPosition.
            if (!isPlaying) {
                currentPlayPosition = -1;
            }
            petSoundSlectedAdapter.setPlayIndex(currentPlayPosition);
        }

    }

    public void stopPlayRecord() {
        // Only the flag and the audio are handled here. Callers post the completion message and
        // reset currentPlayPosition themselves.
        isPlaying = false;
        AudioUtil.getInstance().stopPlayPCM();
    }

    public void startRecord() {

        // Each take gets fresh timestamped paths before the controller starts writing the PCM and
        // G.711 files.
        initFile();
        progress = 0;
        isRecording = true;
        // 保存g711u文件
        controller.startRecordVoiceMail(pcmFilePath, g711uFilePath);

        // A timer is created only when none exists. Every completeRecord branch that stops a take
        // cancels and nulls it, so the next take gets a new one.
        if (countdownTimer == null) {
            countdownTimer = new CountDownTimer(voiceMailDuration * 1000, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    progress++;
                    // With a 10-second duration the limit is 100 ticks. A 101st tick, or onFinish,
                    // ends the take. Because of the isRecording guard in completeRecord, only the
                    // first of these calls has an effect.
                    if (progress <= voiceMailDuration * 10) {
                        mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                    } else {
                        completeRecord();
                    }
                }

                @Override
                public void onFinish() {
                    completeRecord();
                }
            }.start();
        }
    }

    public void completeRecord() {
        // The isRecording guard keeps this idempotent: finger release, the tick limit and onFinish
        // can each call it.
        if (isRecording) {
            isRecording = false;
            File file = new File(wordFileDir);
            // If the directory exists but holds no file, nothing was captured. The take is stopped
            // and failure code 0 is posted, which shows the generic failure toast.
            if (file.exists() && file.listFiles().length == 0) {
                controller.stopRecordVoiceMail();
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                progress = 0;
                Message msg = Message.obtain();
                msg.what = MSG_RECORD_FAILED;
                msg.obj = 0;
                mHandler.sendMessage(msg);
                return;
            }
            // Fewer than 10 ticks is under one second and is reported as too short (code 1). This
            // take's files in the voice-mail directory are deleted before that.
            if (progress < 10) {
                controller.stopRecordVoiceMail();
                //录制时间太短，替换文件删除
                File file2 = new File(wordFileDir);
                if (file2.exists()) {
                    File[] files = file2.listFiles();
                    for (File file3 : files) {
                        if (file3.getName().startsWith("voicePetMail" + voiceDate)) {
                            file3.delete();
                        }
                    }
                }
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                progress = 0;
                Message msg = Message.obtain();
                msg.what = MSG_RECORD_FAILED;
                msg.obj = 1;
                mHandler.sendMessage(msg);
            } else {
                // Ten or more ticks count as a valid take. The files are kept and
                // MSG_RECORD_SUCCESS opens the naming dialog.
                controller.stopRecordVoiceMail();
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                progress = 0;
                mHandler.sendEmptyMessage(MSG_RECORD_SUCCESS);
            }
        }
    }

    public void showCompleteRecord(boolean isSuccess, int errorcode) {
        // Resets the animation, countdown ring, time label and image scale on every outcome. Error
        // code 1 selects the too-short toast; any other code selects the generic one.
        preRecordAnim.end();

        mRpbCountdown.setProgress(0);
        mRpbCountdown.setVisibility(View.GONE);
        mTvRecordTime.setVisibility(View.GONE);

        mIvCenter.setScaleX(1f);
        mIvCenter.setScaleY(1f);

        if (isSuccess) {
            showRenameDialog();
        } else {
            if (errorcode == 1) {
                showToast(R.string.alert_record_time_short);
            } else {
                showToast(R.string.toast_fail);
            }
        }
    }

    private void initFile() {
        // yyyyMMddHHmmss gives second resolution, so the base name is "voicePetMail" followed by
        // 14 digits.
        voiceDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        wordFileDir = FileUtil.getInstance().getPetVoiceMailPath();
        File file = new File(wordFileDir);
        // The directory is created if missing so the recorder can write into it.
        if (!file.exists()) {
            file.mkdirs();
        }
        pcmFilePath = wordFileDir + "/voicePetMail" + voiceDate + ".pcm";
        g711uFilePath = wordFileDir + "/voicePetMail" + voiceDate + ".g711";
        wavFilePath = wordFileDir + "/voicePetMail" + voiceDate + ".wav";
    }

    /**
     * progress is in ticks. 5 shows "00:00", 35 shows "00:03" and 120 shows "00:12". Values of 600
     * or more leave the text unchanged.
     */
    public void showRecordProgress(int progress) {
        //录音进度展现
        mRpbCountdown.setProgress(progress);
        mTvRecordTime.setVisibility(View.VISIBLE);
        if (progress < 10) {
            mTvRecordTime.setText("00:00");
        } else if ((progress >= 10) && (progress < 100)) {
            mTvRecordTime.setText("00:0" + progress / 10);
        } else if ((progress >= 100) && (progress < 600)) {
            mTvRecordTime.setText("00:" + progress / 10);
        }
    }

    private void showRenameDialog() {
        // A name that is empty or longer than 15 characters shows a toast and returns before
        // dismiss, so the dialog stays open. An accepted name stops the recorder and playback,
        // shows loading, then converts and uploads.
        customInputDialog = CommonUtils.showInputDlg(this, getString(R.string.alert_tips), getString(R.string.device_setting_voicemail_name), getString(R.string.com_ok),
                (dialog, which) -> {
                    String content = customInputDialog.getMessage();
                    if (TextUtils.isEmpty(content)) {
                        showToast(R.string.toast_null_content);
                        return;
                    }
                    if (content.length() > 15) {
                        showToast(R.string.toast_hostmsg_title_long);
                        return;
                    }
                    dialog.dismiss();
                    stopRecord();
                    AudioUtil.getInstance().stopPlayPCM();
                    showLoading();
                    voiceMailName = customInputDialog.getMessage();
                    changeG711u2WAV();
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), false);
    }

    /**
     * 保存语音
     */
    public void changeG711u2WAV() {
        // A successful conversion chains straight into uploadRecord. A failed one posts the
        // upload-failure code, which also dismisses the loading indicator.
        controller.changeG711u2WAV(g711uFilePath, wavFilePath, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String success) {
                uploadRecord();
            }

            @Override
            public void onFailed(String error) {
                mHandler.sendEmptyMessage(MSG_UPLOAD_RECORD_FAILED);
            }
        });
    }

    public void uploadRecord() {
        // The WAV produced by conversion must exist, otherwise the upload is reported as failed.
        // An empty name falls back to the literal "voiceMailName".
        File file = new File(wavFilePath);
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        if (file.exists()) {
            if (TextUtils.isEmpty(voiceMailName)) {
                voiceMailName = "voiceMailName";
            }
            FenrofenUser.getInstance().uploadPetVoiceMail(cameraInfo.getDeviceID(), voiceMailName, fileList, new IStringResultCallback() {
                @Override
                public void onSuccess(String s) {
                    // The response is parsed as a single clip and added to the list only if it has
                    // an id.
                    VoicePetMailInfo.VoiceMailsDTO voiceMailsDTO = GsonUtil.fromJson(s, VoicePetMailInfo.VoiceMailsDTO.class);
                    if (!TextUtils.isEmpty(voiceMailsDTO.getId())) {
                        totalVoiceList.add(voiceMailsDTO);
                        petSoundSlectedAdapter.setData(totalVoiceList);
                    }

                    // The take's PCM is renamed to the server file name with "wav" replaced by
                    // "pcm". urlToLocationPcmPath and hasVoiceMailFile compute the same path, so
                    // the new clip plays locally and is not downloaded again. Files whose paths
                    // contain ".g711" or ".wav" are then deleted.
                    String url = voiceMailsDTO.getUrl();
                    String[] split = url.split("/");
                    String name = split[split.length - 1];
                    String urlUnname = wordFileDir + "/" + name;
                    urlUnname = urlUnname.replace("wav", "pcm");
                    Logger.i("tag", "--->" + wavFilePath);
                    renameFile(pcmFilePath, urlUnname);
                    mHandler.sendEmptyMessage(MSG_UPLOAD_RECORD_SUCCESS);
                    deleteLocalVoiceMail(".g711");
                    deleteLocalVoiceMail(".wav");

                }

                @Override
                public void onError(int i, String s) {
                    mHandler.sendEmptyMessage(MSG_UPLOAD_RECORD_FAILED);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MSG_UPLOAD_RECORD_FAILED);
        }
    }

    private void deleteLocalVoiceMail(String endPath) {
        String petVoiceMailPath = FileUtil.getInstance().getPetVoiceMailPath();
        File file = new File(petVoiceMailPath);
        File[] files = file.listFiles();
        // Matching is by substring anywhere in the full path, not by suffix. A missing or empty
        // directory, or empty match text, deletes nothing.
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (!TextUtils.isEmpty(endPath) && files[i].getPath().contains(endPath)) {
                    files[i].delete();
                }
            }
        }
    }


    private void renameFile(String oldPath, String newPath) {
        // Either path being empty skips the rename.
        if (TextUtils.isEmpty(oldPath)) return;
        if (TextUtils.isEmpty(newPath)) return;
        File file = new File(oldPath);
        File newFile = new File(newPath);
        file.renameTo(newFile);
    }

    public void showUploadRecord(boolean isSuccess) {
        // The handler sets isRecordable just before this call, so updateVoiceMailView reflects the
        // list size after the upload.
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.save_success);
            updateVoiceMailView();
        } else {
            showToast(R.string.toast_fail);
        }
    }

    private void updateVoiceMailView() {
        // The record button and tip are shown and enabled only while isRecordable is true;
        // otherwise they are hidden, disabled and given the unavailable image.
        if (isRecordable) {
            mIvCenter.setVisibility(View.VISIBLE);
            mTvRecordTips.setVisibility(View.VISIBLE);
            mIvCenter.setEnabled(true);
            mIvCenter.setImageResource(R.drawable.img_record);
        } else {
            mIvCenter.setVisibility(View.GONE);
            mTvRecordTips.setVisibility(View.GONE);
            mIvCenter.setEnabled(false);
            mIvCenter.setImageResource(R.drawable.img_record_unable);
        }
    }

    public void stopRecord() {
        controller.stopRecordVoiceMail();
    }

    private void setVoiceSet(String url) {
        // The loading indicator is dismissed by the handler. Both callbacks skip posting once the
        // activity is closed.
        showLoading();
        FenrofenUser.getInstance().setVoiceSetting(url, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (mHandler == null || isViewClose()) return;
                mHandler.sendEmptyMessage(SET_VOICE_SUCCESS);
            }

            @Override
            public void onError(int i, String s) {
                if (mHandler == null || isViewClose()) return;
                mHandler.sendEmptyMessage(SET_VOICE_FAIL);
            }
        });
    }

    private void getVoiceList() {
        FenrofenUser.getInstance().getVoicePetMailList(cameraInfo.getDeviceID(), this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                // An empty response, or a list with no clips, posts nothing. In that case the
                // handler's list branch never runs and the record button keeps its layout state.
                // Errors are also ignored.
                if (mHandler == null || isViewClose() || TextUtils.isEmpty(s)) return;
                VoicePetMailInfo voiceInfo = GsonUtil.fromJson(s, VoicePetMailInfo.class);
                if (voiceInfo.getVoiceMails().size() > 0) {
                    // The parsed list object replaces the field, so later appends and removals act
                    // on it.
                    totalVoiceList = voiceInfo.getVoiceMails();
                    mHandler.sendEmptyMessage(GET_VOICE_LIST_SUCCESS);
                }
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    /**
     * Created without an explicit Looper during activity construction, so it handles messages on
     * the main thread. Returning false lets the Handler's own handleMessage also run.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GET_VOICE_LIST_SUCCESS:
                    if (totalVoiceList != null && totalVoiceList.size() > 0) {
                        petSoundSlectedAdapter.setData(totalVoiceList);
                        // The initial selection is made only on the first load. With no cached
                        // setting, row 0 is selected. Otherwise the row whose URL equals the
                        // setting is selected, and if no row matches, currentIndex stays -1.
                        if (currentIndex == -1) {
                            if (TextUtils.isEmpty(getCacheDeviceParams().getPetSoundSetting())) {
                                currentIndex = 0;
                                petSoundSlectedAdapter.setIndex(0);
                            } else {
                                for (int i = 0; i < totalVoiceList.size(); i++) {
                                    if (getCacheDeviceParams().getPetSoundSetting().equals(totalVoiceList.get(i).getUrl())) {
                                        currentIndex = i;
                                        petSoundSlectedAdapter.setIndex(i);
                                    }
                                }
                            }
                        }
                        // Every clip with no local PCM is downloaded. When canNotDelete is "1" the
                        // plain URL is used, otherwise the signed URL. In both cases the local
                        // name comes from getUrl.
                        for (int i = 0; i < totalVoiceList.size(); i++) {
                            if (!hasVoiceMailFile(totalVoiceList.get(i).getUrl())) {
                                String downloadUrl;
                                if (!TextUtils.isEmpty(totalVoiceList.get(i).getCanNotDelete()) && totalVoiceList.get(i).getCanNotDelete().equals("1")) {
                                    downloadUrl = totalVoiceList.get(i).getUrl();

                                } else {
                                    downloadUrl = totalVoiceList.get(i).getSignedUrl();
                                }
                                downloadLocalVoiceMail(totalVoiceList.get(i).getUrl(), downloadUrl);
                            }
                        }
                        // With a maximum of 6, five clips keep recording enabled and six disable
                        // it and clear the countdown views.
                        isRecordable = totalVoiceList.size() < voiceMailMaxSize;
                        updateVoiceMailView();
                        if (!isRecordable) {
                            mRpbCountdown.setProgress(0);
                            mRpbCountdown.setVisibility(View.GONE);
                            mTvRecordTime.setVisibility(View.GONE);
                        }
                    }
                    break;
                case SET_VOICE_FAIL:
                    dismissLoading();
                    // Reverts the highlight to the last confirmed selection.
                    petSoundSlectedAdapter.setIndex(currentIndex);
                    break;
                case SET_VOICE_SUCCESS:
                    dismissLoading();
                    currentIndex = clickIndex;
                    break;
                case MSG_UPDATE_PROGRESS:
                    showRecordProgress(progress);
                    break;
                case MSG_RECORD_FAILED:
                    showCompleteRecord(false, (int) msg.obj);
                    break;
                case MSG_RECORD_SUCCESS:
                    showCompleteRecord(true, 0);
                    break;
                case MSG_UPLOAD_RECORD_SUCCESS:
                    // The upload callback has already appended the clip, so the size here includes
                    // it.
                    isRecordable = totalVoiceList.size() < voiceMailMaxSize;
                    showUploadRecord(true);
                    break;
                case MSG_UPLOAD_RECORD_FAILED:
                    showUploadRecord(false);
                    break;
                case MSG_PLAY_RECORD_COMPLETE:
                    showPlayRecord((Integer) msg.obj);
                    break;
                case MSG_DELETE_VOICE_MAIL_FAILED:
                    showDeleteVoiceMail(false);
                    break;
                case MSG_DELETE_VOICE_MAIL_SUCCESS:
                    deleteVoiceMailFromList((String) msg.obj);
                    // The row is removed before the count is taken, so deleting one of six clips
                    // enables recording again.
                    isRecordable = totalVoiceList.size() < voiceMailMaxSize;
                    showDeleteVoiceMail(true);
                    break;
            }
            return false;
        }
    });
    /**
     * Position of a clip interrupted by switching playback, or -1. The next completion callback
     * uses it and resets it.
     */
    private int lastPosition = -1;

    private void deleteVoiceMailFromList(String id) {
        for (VoicePetMailInfo.VoiceMailsDTO voiceMailsDTO : totalVoiceList) {
            if (id.equals(voiceMailsDTO.getId())) {
                // The loop breaks right after remove, which avoids a
                // ConcurrentModificationException from continuing the for-each. The selection is
                // then found again from the cached setting; if the deleted clip was selected,
                // currentIndex keeps its old value.
                totalVoiceList.remove(voiceMailsDTO);
                petSoundSlectedAdapter.setData(totalVoiceList);
                for (int i = 0; i < totalVoiceList.size(); i++) {
                    if (!TextUtils.isEmpty(getCacheDeviceParams().getPetSoundSetting())
                            && getCacheDeviceParams().getPetSoundSetting().equals(totalVoiceList.get(i).getUrl())) {
                        currentIndex = i;
                        petSoundSlectedAdapter.setIndex(i);
                    }
                }
                break;
            }
        }
    }

    public void showDeleteVoiceMail(boolean isSuccess) {
        // The loading indicator from the delete dialog is dismissed on either outcome. On success
        // the record button is refreshed from isRecordable.
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.toast_delete_success);
            updateVoiceMailView();
        } else {
            showToast(R.string.toast_fail);
        }
    }

    public CameraInfo getCameraInfo() {
        // The SDK's current camera is preferred. The serializable extra "cameraInfo" is used only
        // when the SDK returns null.
        CameraInfo cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        if (cameraInfo != null) {
            return cameraInfo;
        }
        return (CameraInfo) getIntent().getExtras().getSerializable("cameraInfo");
    }

    public DeviceParams getCacheDeviceParams() {
        // Returns the SDK's cached parameters, whose pet sound setting is compared with clip URLs
        // to find the selected row.
        return FenrofenUser.getInstance().getCachedDeviceParams();
    }


    private boolean hasVoiceMailFile(String url) {
        // Uses the same name mapping as urlToLocationPcmPath, so a clip counts as local exactly
        // when its PCM copy exists.
        String locationPath = FileUtil.getInstance().getPetVoiceMailPath();
        String fileName = getFileName(url);
        locationPath = locationPath + "/" + fileName;
        locationPath = locationPath.replace("wav", "pcm");
        File file = new File(locationPath);
        return file.exists();
    }

    private String getFileName(String url) {
        // Returns the text after the last "/". For example, "x/y/z.wav" gives "z.wav", and a URL
        // with no slash is returned whole.
        String[] split = url.split("/");
        String name = split[split.length - 1];
        return name;
    }

    public void playRecord(int index) {
        // Plays the current take's PCM and posts completion with the given index. Unlike
        // playVoiceMail, it leaves currentPlayPosition unchanged.
        isPlaying = true;
        AudioUtil.getInstance().playPCM(pcmFilePath);
        AudioUtil.getInstance().setOnPlayListener(new AudioUtil.OnPlayListener() {
            @Override
            public void onComplete(boolean mute) {
                Message message = Message.obtain();
                message.what = MSG_PLAY_RECORD_COMPLETE;
                message.obj = index;
                mHandler.sendMessage(message);
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback, cancels the countdown and stops the recorder if a take is still running.
        AudioUtil.getInstance().stopPlayPCM();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (isRecording) {
            isRecording = false;
            controller.stopRecordVoiceMail();
        }
    }


    private void downloadLocalVoiceMail(String url, String signedUrl) {
        // The file is saved into the voice-mail directory under the URL's file name, even when the
        // signed URL is used. Progress and errors are ignored.
        String locationPath = FileUtil.getInstance().getPetVoiceMailPath();
        String fileName = getFileName(url);
        FenrofenUser.getInstance().downloadFile(signedUrl, locationPath, fileName, new IDownloadFileCallback() {
            @Override
            public void onSuccess(File file) {
                changeWav2Pcm(file);
            }

            @Override
            public void downloadProgress(long downloadedBytes, long totalBytes, float progress, long speed) {

            }

            @Override
            public void onError(int errorCode, String error) {

            }
        });
    }

    private void changeWav2Pcm(File wavFile) {
        String wavPath = wavFile.getPath();
        // The PCM path is the downloaded path with "wav" replaced by "pcm". On success, files
        // whose paths contain the downloaded name are deleted: "z.wav" removes z.wav and keeps
        // z.pcm.
        String pcmPath = wavPath.replace("wav", "pcm");
        controller.changeG711u2Pcm(wavPath, pcmPath, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                deleteLocalVoiceMail(getFileName(wavFile.getPath()));
            }

            @Override
            public void onFailed(String s) {

            }
        });



    }

}
