package com.fenrofen.base.base;

import android.content.Context;
import android.os.Bundle;

/** Presenter side of the MVP screens: reads the screen's extras once it is created. */
public interface BasePresenter {
    void initData(Context context, Bundle bundle);
}
