package com.dormelin.weeye.di.components;

import com.dormelin.weeye.di.modules.MainModule;
import com.dormelin.weeye.view.activity.MainActivity;

import dagger.Component;

/**
 * Dagger component that injects the Main presenter into MainActivity.
 */
@Component(modules = MainModule.class)
public interface MainComponent {
    void inject(MainActivity target);
}
