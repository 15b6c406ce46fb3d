package com.dormelin.weeye.view.adapter;

import android.widget.TextView;

/**
 * What a tap on an NVR row asked for: id 1 play, 2 set-all, 3 expand; the channel it concerns, the
 * play mode, the adapter position and the name view to update.
 */
public class ItemOperate {
    public int channelId;
    public int playModel;
    public int id;
    public int position;
    public String channel;
    public TextView name;

    public ItemOperate(int channelId, int playModel) {
        this.channelId = channelId;
        this.playModel = playModel;
        this.channel = String.valueOf(channelId);
    }
}
