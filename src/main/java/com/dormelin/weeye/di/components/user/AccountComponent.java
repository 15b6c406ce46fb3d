package com.dormelin.weeye.di.components.user;

import com.dormelin.weeye.di.modules.user.AccountModule;
import com.dormelin.weeye.view.fragment.AccountFragment;

import dagger.Component;

/**
 * Dagger component that injects the Account presenter into AccountFragment.
 */
@Component(modules = AccountModule.class)
public interface AccountComponent {
    void inject(AccountFragment target);
}
