/*
 * Connects the music-play screen's widgets to fields on MusicPlayActivity and sends clicks on four
 * of its buttons to separate handler methods. The constructor finds each view by id, casts it to
 * the field's type and attaches debounced listeners, so the layout must already be in the window.
 * unbind clears the fields, detaches those listeners and then releases the base bindings, and it
 * throws if called a second time.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

public class MusicPlayActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MusicPlayActivity target;

    /**
     * These keep the four clickable views so that unbind can remove their listeners.
     */
    private View view2131231452;
    private View view2131231385;
    private View view2131231384;
    private View view2131231381;

    public MusicPlayActivity_ViewBinding(MusicPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MusicPlayActivity_ViewBinding(final MusicPlayActivity target, View source) {
        super(target, source);

        this.target = target;

        // If song_recyclerView or any other required id is missing, or the view found has a
        // different class, construction throws an IllegalStateException that names the field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.song_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTextSeek = Utils.findRequiredViewAsType(source, R.id.text_sound_bar, "field 'mTextSeek'", TextView.class);
        View view;
        // The mode button is both stored as mModeImage and wired to onSongModeClick, so one lookup
        // feeds both.
        view = Utils.findRequiredView(source, R.id.btn_song_mode, "field 'mModeImage' and method 'onSongModeClick'");
        target.mModeImage = Utils.castView(view, R.id.btn_song_mode, "field 'mModeImage'", ImageView.class);
        view2131231452 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onSongModeClick takes no arguments, while onPlayClick further down receives the
                // clicked view.
                target.onSongModeClick();
            }
        });
        target.mImg_sound = Utils.findRequiredViewAsType(source, R.id.img_sound, "field 'mImg_sound'", ImageView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sound_bar, "field 'mSeekBar'", SeekBar.class);
        // The previous and next buttons come from btn_left_click and btn_right_click, but the next
        // button's field is mBtnNext, not a "right" name.
        view = Utils.findRequiredView(source, R.id.btn_left_click, "field 'mBtnLeft' and method 'onBtnLeftClick'");
        target.mBtnLeft = Utils.castView(view, R.id.btn_left_click, "field 'mBtnLeft'", ImageView.class);
        view2131231385 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnLeftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right_click, "field 'mBtnNext' and method 'onBtnRightClick'");
        target.mBtnNext = Utils.castView(view, R.id.btn_right_click, "field 'mBtnNext'", ImageView.class);
        view2131231384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnRightClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_play_click, "field 'mBtnPlay' and method 'onPlayClick'");
        target.mBtnPlay = Utils.castView(view, R.id.btn_play_click, "field 'mBtnPlay'", ImageView.class);
        view2131231381 = view;
        // A repeated click that arrives before the debouncing listener re-enables is ignored, so
        // onPlayClick runs once for a fast double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayClick(p0);
            }
        });
        // btn_song_name is cast to TextView, so the layout must declare it as a TextView or a
        // subclass.
        target.mSongName = Utils.findRequiredViewAsType(source, R.id.btn_song_name, "field 'mSongName'", TextView.class);
    }

    @Override
    public void unbind() {
        MusicPlayActivity target = this.target;
        // The field is nulled first, so a second unbind stops at the check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTextSeek = null;
        target.mModeImage = null;
        target.mImg_sound = null;
        target.mSeekBar = null;
        target.mBtnLeft = null;
        target.mBtnNext = null;
        target.mBtnPlay = null;
        target.mSongName = null;

        // Removing the listeners drops their captured reference to the activity.
        view2131231452.setOnClickListener(null);
        view2131231452 = null;
        view2131231385.setOnClickListener(null);
        view2131231385 = null;
        view2131231384.setOnClickListener(null);
        view2131231384 = null;
        view2131231381.setOnClickListener(null);
        view2131231381 = null;

        super.unbind();
    }
}
