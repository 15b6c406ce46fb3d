package com.dormelin.weeye.di.components.user;

import com.dormelin.weeye.di.modules.user.MyInformationModule;
import com.dormelin.weeye.view.activity.user.MyInformationActivity;

import dagger.Component;

/**
 * Dagger component that injects the MyInformation presenter into MyInformationActivity.
 */
@Component(modules = MyInformationModule.class)
public interface MyInformationComponent {
    void inject(MyInformationActivity target);
}
