package com.dormelin.weeye.di.modules.user;

import com.dormelin.weeye.presenter.user.AccountContract;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that hands the Account view to its presenter.
 */
@Module
public class AccountModule {
    private final AccountContract.View view;

    public AccountModule(AccountContract.View view) {
        this.view = view;
    }

    @Provides
    AccountContract.View provideMainView() {
        return view;
    }
}
