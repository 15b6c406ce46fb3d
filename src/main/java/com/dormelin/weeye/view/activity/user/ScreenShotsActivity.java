package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;
import android.view.View;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.fragment.ScreenShotsFragment;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Local album (screenshots and recordings), of one device when extra "deviceID" is given, else of
 * all devices. The title-bar button toggles the album's edit mode.
 */
public class ScreenShotsActivity extends BaseActivity {
    private boolean isEdit;
    private Disposable editDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        showPages(extras == null ? "" : extras.getString("deviceID", ""));
        setTitle(getString(R.string.user_album));
        // The title-bar button toggles the edit mode (select, download, delete) of the album's pages.
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(R.string.user_edit);
            rightText.setOnClickListener(v -> RxBus.getInstance().post(new RxEvent.EditState(!isEdit, 1)));
        }
        editDisposable = RxBus.getInstance().toObservable(RxEvent.EditState.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    isEdit = state.isShow;
                    if (rightText != null) {
                        rightText.setText(isEdit ? R.string.user_cancel : R.string.user_edit);
                    }
                });
    }

    /** Sets the screen's content: the album of the device (of all devices when deviceId is empty). */
    protected void showPages(String deviceId) {
        setContentView(R.layout.activity_main_fragment);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_main_content, ScreenShotsFragment.newInstance(0, deviceId))
                .commit();
    }

    @Override
    protected void onDestroy() {
        if (editDisposable != null) {
            editDisposable.dispose();
        }
        super.onDestroy();
    }
}
