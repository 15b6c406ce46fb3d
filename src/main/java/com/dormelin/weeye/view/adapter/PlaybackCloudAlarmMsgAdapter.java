/*
 * Lists alarm messages beside cloud playback as a vertical timeline, each row with a type name,
 * icon, time and snapshot. Each message's createDate is read as a date and a time separated by a
 * space, the time being hour:minute:second. refreshSelectVideoRec matches a playback position to
 * the message nearest in time of day and keeps it in mSelectInfo, and convert uses that to mark
 * the playing row. Whether play and playing markers show at all depends on the presenter's cloud
 * control mode, read at every bind.
 */
package com.dormelin.weeye.view.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.util.StringUtil;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.bean.BaseDeviceInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PlaybackCloudControlMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class PlaybackCloudAlarmMsgAdapter extends BaseQuickAdapter<DeviceAlarmMessage, BaseViewHolder> {
    /**
     * Time of day of the message treated as playing; only hour, minute and second are compared, so
     * every row with the same clock time is marked.
     */
    private VideoTimeRecord mSelectInfo;

    public void setSelectVideoRec(VideoTimeRecord select) {
        mSelectInfo = select;
    }

    private final BaseDeviceInfo cameraInfo;
    private SingleVideoPlayPresenter presenter;

    public PlaybackCloudAlarmMsgAdapter(BaseDeviceInfo cameraInfo, SingleVideoPlayPresenter presenter) {
        super(R.layout.item_playback_cloud_alarm_msg);
        this.cameraInfo = cameraInfo;
        this.presenter = presenter;
    }

    /**
     * Returns true and redraws all rows only when the nearest message differs from the stored one
     * by compareTo; a null list, an empty one or one with no time parts leaves mSelectInfo
     * untouched and returns false.
     */
    public boolean refreshSelectVideoRec(VideoTimeRecord select) {
        boolean isChanged = false;
        List<DeviceAlarmMessage> list = getData();
        if (list == null) {
            return isChanged;
        }

        VideoTimeRecord changeVideoRec = findNearbyRecord(select);
        if (changeVideoRec != null) {
            if (mSelectInfo == null) {
                isChanged = true;
                mSelectInfo = changeVideoRec;
            } else {
                if (mSelectInfo.compareTo(changeVideoRec) != 0) {
                    isChanged = true;
                    mSelectInfo = changeVideoRec;
                }
            }
        }

        if (isChanged) {
            notifyDataSetChanged();
        }

        return isChanged;
    }

    /**
     * Keeps the message whose clock time is closest to select, measured in seconds since midnight.
     * For select 10:00:00 with messages at 09:59:30 and 10:01:00 the differences are 30 and 60, so
     * 09:59:30 is returned. The comparison is strict, so on a tie the earlier entry wins; null
     * comes back when no entry has a time part.
     */
    private VideoTimeRecord findNearbyRecord(VideoTimeRecord select) {
        VideoTimeRecord currentVideo = null;
        VideoTimeRecord nearbyVideo = null;
        List<DeviceAlarmMessage> list = getData();
        if (list == null) {
            return null;
        }
        for (int i = 0; i < mData.size(); i++) {

            // The first entry seeds the candidate; if it lacks a time part it is skipped,
            // nearbyVideo stays null, and the null check below accepts the next entry that parses.
            if (i == 0) {
                DeviceAlarmMessage videoTimeRecord = mData.get(0);
                String time = videoTimeRecord.getCreateDate();
                String[] split = time.split(" ");
                if (split.length < 2) {
                    continue;
                }
                // The time part must hold three colon-separated numbers; other text makes the
                // parse throw rather than be skipped.
                int StartHour = Integer.parseInt(split[1].split(":")[0]);//小时 0-23
                int StartMinute = Integer.parseInt(split[1].split(":")[1]);//分钟 0-59
                int StartSecond = Integer.parseInt(split[1].split(":")[2]);//秒 0-59
                currentVideo = new VideoTimeRecord();
                currentVideo.StartHour = StartHour;
                currentVideo.StartMinute = StartMinute;
                currentVideo.StartSecond = StartSecond;
                nearbyVideo = currentVideo;
            } else {

                DeviceAlarmMessage videoTimeRecord = mData.get(i);
                String time = videoTimeRecord.getCreateDate();
                String[] split = time.split(" ");
                if (split.length < 2) {
                    continue;
                }
                int StartHour = Integer.parseInt(split[1].split(":")[0]);//小时 0-23
                int StartMinute = Integer.parseInt(split[1].split(":")[1]);//分钟 0-59
                int StartSecond = Integer.parseInt(split[1].split(":")[2]);//秒 0-59
                currentVideo = new VideoTimeRecord();
                currentVideo.StartHour = StartHour;
                currentVideo.StartMinute = StartMinute;
                currentVideo.StartSecond = StartSecond;
                if (nearbyVideo == null || Math.abs(getTotalSec(currentVideo) - getTotalSec(select)) < Math.abs(getTotalSec(nearbyVideo) - getTotalSec(select))) {
                    nearbyVideo = currentVideo;
                }
            }
        }
        return nearbyVideo;
    }

    /**
     * Seconds since midnight, e.g. 01:02:03 gives 3600 + 120 + 3 = 3723.
     */
    private int getTotalSec(VideoTimeRecord select) {
        return select.StartHour * 3600 + select.StartMinute * 60 + select.StartSecond;
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceAlarmMessage item) {
        // Draws the timeline's connecting lines: the first row has no line above and a line below
        // only when another row follows; the last row has a line above only; middle rows have
        // both.
        if (holder.getAdapterPosition() == 0) {
            holder.setVisible(R.id.line_top, false);
            holder.setVisible(R.id.line_bottom, getDataCount() > 1);
        } else if (holder.getAdapterPosition() == getDataCount() - 1) {
            holder.setVisible(R.id.line_top, true);
            holder.setVisible(R.id.line_bottom, false);
        } else {
            holder.setVisible(R.id.line_top, true);
            holder.setVisible(R.id.line_bottom, true);
        }

        // The mode is fetched on every bind and cast to PlaybackCloudControlMode; its
        // isNewCloudVersion flag decides whether play and playing markers appear at all.
        PlaybackCloudControlMode mode = (PlaybackCloudControlMode) presenter.getPlayVideoMode(2);
        String time = item.getCreateDate();
        String[] split = time.split(" ");
        if (split.length >= 2) {
            int StartHour = Integer.parseInt(split[1].split(":")[0]);//小时 0-23
            int StartMinute = Integer.parseInt(split[1].split(":")[1]);//分钟 0-59
            int StartSecond = Integer.parseInt(split[1].split(":")[2]);//秒 0-59
            VideoTimeRecord vdTimeRec = new VideoTimeRecord();
            vdTimeRec.StartHour = StartHour;
            vdTimeRec.StartMinute = StartMinute;
            vdTimeRec.StartSecond = StartSecond;
            // The row whose clock time equals the selected record shows the playing marker instead
            // of the play button; in the older cloud version both are hidden on every row.
            if (mSelectInfo != null && mSelectInfo.StartHour == vdTimeRec.StartHour && mSelectInfo.StartMinute == vdTimeRec.StartMinute && mSelectInfo.StartSecond == vdTimeRec.StartSecond) {
                if (mode.isNewCloudVersion) {
                    holder.setVisible(R.id.iv_play, false);
                    holder.setVisible(R.id.cv_playing, true);
                } else {
                    holder.setVisible(R.id.iv_play, false);
                    holder.setVisible(R.id.cv_playing, false);
                }
            } else {
                if (mode.isNewCloudVersion) {
                    holder.setVisible(R.id.iv_play, true);
                    holder.setVisible(R.id.cv_playing, false);
                } else {
                    holder.setVisible(R.id.iv_play, false);
                    holder.setVisible(R.id.cv_playing, false);
                }
            }
        }

        // 新版本云视频若截图视频没上传完成则隐藏播放按钮;
        if (mode.isNewCloudVersion) {
            // Runs after the selection branch and overrides it: a message with no video URLs whose
            // storage type is not "1" shows neither marker, even when selected.
            if ((item.getVideoUrl() == null || item.getVideoUrl().size() == 0) && !item.getStorageType().equals("1")) {
                holder.setVisible(R.id.iv_play, false);
                holder.setVisible(R.id.cv_playing, false);
            }
        }


        // Alert types map to labels; types outside this chain, and type 8 without a face name,
        // leave the label null.
        String typeName = null;
        if (item.getImageAlertType() == 1) {
            typeName = mContext.getString(R.string.device_setting_motion_detection);
        } else if (item.getImageAlertType() == 2) {
            typeName = mContext.getString(R.string.device_setting_motion_detection);
        } else if (item.getImageAlertType() == 3) {
            // Type 3 shows the face name when one is set, otherwise a visitor label.
            typeName = item.getFaceName() == null || item.getFaceName().equals("") ? mContext.getString(R.string.device_visit) : item.getFaceName();
        } else if (item.getImageAlertType() == 6) {
            // Type 6 appends the decibel value, e.g. a decibel of 65 gives the noise label
            // followed by " 65db".
            typeName = String.format(Locale.CHINA, "%s %s%s", mContext.getString(R.string.device_setting_noise_detection), item.getDecibel(), "db");
        } else if (item.getImageAlertType() == 22) {
            typeName = mContext.getString(R.string.device_setting_noise_detection);
        } else if (item.getImageAlertType() == 7) {
            typeName = mContext.getString(R.string.device_setting_cry_detection);
        } else if (item.getImageAlertType() == 8) {
            typeName = item.getFaceName() == null || item.getFaceName().equals("") ? null : item.getFaceName();
        } else if (item.getImageAlertType() == 9) {
            typeName = mContext.getString(R.string.device_call_message);
        } else if (item.getImageAlertType() == 10) {
            typeName = mContext.getString(R.string.toast_demolitions);
        } else if (item.getImageAlertType() == 14) {
            typeName = mContext.getString(R.string.com_dog_dark_detection);
        }

        holder.setText(R.id.tv_type_name, typeName);

        // Stays 0 for unlisted types, which are logged, and the icon is then set with resource id
        // 0.
        int messageType = 0;
        if (item.getImageAlertType() == 9) {
            messageType = R.drawable.ic_alarm_sb_1;
        } else if (item.getImageAlertType() == 2 || item.getImageAlertType() == 1) {
            messageType = R.drawable.ic_alarm_move_1;
        } else if (item.getImageAlertType() == 7) {
            messageType = R.drawable.ic_alarm_cry_1;
        } else if (item.getImageAlertType() == 6 || item.getImageAlertType() == 22) {
            messageType = R.drawable.ic_alarm_noise_1;
        } else if (item.getImageAlertType() == 8) {
            messageType = R.drawable.ic_alarm_face_1;
        } else if (item.getImageAlertType() == 3) {
            messageType = R.drawable.ic_alarm_bell_guest_2;
        } else if (item.getImageAlertType() == 10) {
            messageType = R.drawable.ic_alarm_device_destroyed_1;
        } else if (item.getImageAlertType() == 14) {
            messageType = R.drawable.ic_alarm_dog_bark;
        } else {
            Log.e(TAG, " convert: ---" + item.getImageAlertType());
        }
        holder.setImageResource(R.id.iv_message_type, messageType);

        if (StringUtil.isNotNull(item.getCreateDate())) {
            time = item.getCreateDate();
            split = time.split(" ");
            if (split.length >= 2) {
                // 12小时制
                if (PreferenceUtils.getInstance().getOpen12HourFormat() == 1 && cameraInfo.getTtp() > 0) {
                    int hour = Integer.parseInt(split[1].split(":")[0]);
                    int minute = Integer.parseInt(split[1].split(":")[1]);
                    int second = Integer.parseInt(split[1].split(":")[2]);
                    // The fixed date only lets Joda build a DateTime to format; e.g. 13:05:09
                    // prints as "01:05:09 PM".
                    DateTime dateTime = new DateTime(2020, 1, 1, hour, minute, second);
                    holder.setText(R.id.tv_time, dateTime.toString("hh:mm:ss a", Locale.ENGLISH));
                } else { // 24 小时制;
                    holder.setText(R.id.tv_time, split[1]);
                }
            }
        }
        SimpleDraweeView frescoIv = (SimpleDraweeView) holder.getView(R.id.fresco_iv);

        String path = item.getImageUrl1();

        // A path marked with a decoding error shows a fixed placeholder image; otherwise the
        // marker is stripped and the path is turned into a URI for Fresco.
        if (FileUtil.isDecError(path)) {
            frescoIv.setActualImageResource(R.drawable.ic_encoded_img);
        } else {
            path = FileUtil.removeDecInfoFlag(path);
            frescoIv.setImageURI(FileUtil.getFileUri(mContext, path));
        }
    }

    /**
     * A call counts as answered when a callback user name is present.
     */
    private boolean isCallAnswered(DeviceAlarmMessage item) {
        return !TextUtils.isEmpty(item.getCallbackUser());
    }
}
