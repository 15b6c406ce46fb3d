/*
 * Declares the component contract that DaggerDetectionAlarmComponent implements, injecting a
 * DetectionAlarmActivity from DetectionAlarmModule.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DetectionAlarmModule;
import com.dormelin.weeye.view.activity.setting.DetectionAlarmActivity;

import dagger.Component;

@Component(modules = DetectionAlarmModule.class)
public interface DetectionAlarmComponent {
    void inject(DetectionAlarmActivity target);
}
