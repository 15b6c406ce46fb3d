/*
 * Fills the annotated view fields of SoundLightAlarmActivity by id from a root view and clears
 * them again on unbind, with the base class binding its own fields first and clearing them last.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;

public class SoundLightAlarmActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind; a null value afterwards marks the bindings as already cleared.
     */
    private SoundLightAlarmActivity target;

    public SoundLightAlarmActivity_ViewBinding(SoundLightAlarmActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SoundLightAlarmActivity_ViewBinding(SoundLightAlarmActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup fails, naming the quoted field in its message, if the id is not
        // found or the view has the wrong type.
        target.switchSoundLight = Utils.findRequiredViewAsType(source, R.id.switch_sound_light, "field 'switchSoundLight'", SwitchButton.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.layoutAlarmType = Utils.findRequiredView(source, R.id.layout_alarm_type, "field 'layoutAlarmType'");
        target.layoutVolume = Utils.findRequiredView(source, R.id.layout_volume, "field 'layoutVolume'");
        target.layout_volume_des = Utils.findRequiredView(source, R.id.layout_volume_des, "field 'layout_volume_des'");
        target.seekBarVolume = Utils.findRequiredViewAsType(source, R.id.seek_bar_volume, "field 'seekBarVolume'", SeekBar.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
        target.tv_title_des = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'tv_title_des'", TextView.class);
    }

    @Override
    public void unbind() {
        SoundLightAlarmActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchSoundLight = null;
        target.recyclerView = null;
        target.layoutAlarmType = null;
        target.layoutVolume = null;
        target.layout_volume_des = null;
        target.seekBarVolume = null;
        target.tvVolume = null;
        target.tv_title_des = null;

        // The base class's fields are cleared only after this class's own.
        super.unbind();
    }
}
