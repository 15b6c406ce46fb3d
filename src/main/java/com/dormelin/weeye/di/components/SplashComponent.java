package com.dormelin.weeye.di.components;

import com.dormelin.weeye.di.modules.SplashModule;
import com.dormelin.weeye.SplashActivity;

import dagger.Component;

/**
 * Dagger component that injects the Splash presenter into SplashActivity.
 */
@Component(modules = SplashModule.class)
public interface SplashComponent {
    void inject(SplashActivity target);
}
