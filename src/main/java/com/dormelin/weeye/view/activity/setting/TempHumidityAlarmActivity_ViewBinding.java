/*
 * Wires TempHumidityAlarmActivity's @BindView fields and its @OnClick handler to views found under
 * a root view, in the form ButterKnife binding classes take. The constructor assigns each required
 * view into the activity. It then attaches a debouncing listener to each of the five clickable
 * rows, forwarding to onViewClicked, and keeps the rows in fields so unbind can detach them.
 * unbind clears all of this and may run only once per binding.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;

public class TempHumidityAlarmActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held so unbind can clear the activity's fields; set to null by unbind, which is how a second
     * unbind is detected.
     */
    private TempHumidityAlarmActivity target;

    /**
     * Clickable rows kept only so unbind can remove their listeners.
     */
    private View temperatureHumidityAlarmView;
    private View temperatureMinimumView;
    private View temperatureMaximumView;
    private View humidityMinimumView;
    private View humidityMaximumView;

    /**
     * Binds against the window's decor view, so any view in the activity's content can be found.
     */
    public TempHumidityAlarmActivity_ViewBinding(TempHumidityAlarmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TempHumidityAlarmActivity_ViewBinding(TempHumidityAlarmActivity target, View source) {
        // The base binding runs first, for the base activity's own views.
        super(target, source);
        this.target=target;
        // Each lookup throws, naming the field, if the id is absent or the view has another type,
        // so a layout change fails here at bind time rather than later.
        target.switchAlarm = Utils.findRequiredViewAsType(source, R.id.switch_temp_humidity_alarm, "field 'switchAlarm'", SwitchButton.class);
        target.temperatureUnit = Utils.findRequiredViewAsType(source, R.id.tv_temperature_unit, "field 'temperatureUnit'", TextView.class);
        target.temperatureMinimum=Utils.findRequiredViewAsType(source, R.id.tv_temperature_minimum, "field 'temperatureMinimum'", TextView.class);
        // This label's id is temperature_maximum, without the tv_ prefix its sibling labels use.
        target.temperatureMaximum=Utils.findRequiredViewAsType(source, R.id.temperature_maximum, "field 'temperatureMaximum'", TextView.class);
        target.humidityMinimum=Utils.findRequiredViewAsType(source, R.id.tv_humidity_minimum, "field 'humidityMinimum'", TextView.class);
        target.humidityMaximum=Utils.findRequiredViewAsType(source, R.id.tv_humidity_maximum, "field 'humidityMaximum'", TextView.class);
        target.layoutTemperatureUnit = Utils.findRequiredViewAsType(source, R.id.layout_temperature_unit, "field 'layoutTemperatureUnit'", LinearLayout.class);
        target.layoutTemp = Utils.findRequiredViewAsType(source, R.id.group1, "field 'layoutTemp'", LinearLayout.class);
        target.layoutHumidity = Utils.findRequiredViewAsType(source, R.id.group2, "field 'layoutHumidity'", LinearLayout.class);

        // Each row gets its own listener; DebouncingOnClickListener filters rapid repeat clicks
        // before doClick, which passes the clicked view so onViewClicked can switch on its id.
        this.temperatureHumidityAlarmView=Utils.findRequiredView(source, R.id.rl_temperature_humidity_alarm, "method 'onViewClicked'");
        this.temperatureHumidityAlarmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        this.temperatureMinimumView=Utils.findRequiredView(source, R.id.layout_temperature_minimum, "method 'onViewClicked'");
        this.temperatureMinimumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        this.temperatureMaximumView=Utils.findRequiredView(source, R.id.layout_temperature_maximum, "method 'onViewClicked'");
        this.temperatureMaximumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        this.humidityMinimumView=Utils.findRequiredView(source, R.id.layout_humidity_minimum, "method 'onViewClicked'");
        this.humidityMinimumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        this.humidityMaximumView=Utils.findRequiredView(source, R.id.layout_humidity_maximum, "method 'onViewClicked'");
        this.humidityMaximumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran.
        TempHumidityAlarmActivity target=this.target;
        if(target==null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;
        target.switchAlarm=null;
        target.temperatureUnit = null;
        target.temperatureMinimum=null;
        target.temperatureMaximum=null;
        target.humidityMinimum=null;
        target.humidityMaximum=null;
        target.layoutTemperatureUnit = null;
        target.layoutTemp = null;
        target.layoutHumidity = null;

        // Listeners are removed before the views are dropped, because each anonymous listener
        // holds the activity through the captured target.
        this.temperatureHumidityAlarmView.setOnClickListener(null);
        this.temperatureHumidityAlarmView=null;
        this.temperatureMinimumView.setOnClickListener(null);
        this.temperatureMinimumView=null;
        this.temperatureMaximumView.setOnClickListener(null);
        this.temperatureMaximumView=null;
        this.humidityMinimumView.setOnClickListener(null);
        this.humidityMinimumView=null;
        this.humidityMaximumView.setOnClickListener(null);
        this.humidityMaximumView=null;
        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
