package com.fenrofen.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dormelin.weeye.view.fragment.MainDeviceShareFragment;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.family.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FenrofenFamily;
import com.fenrofen.sdk.callback.IBaseModelCallback;

import java.util.List;

/**
 * Family management (Me → family management): the family-management tabs (MainDeviceShareFragment
 * type 0: my families, whose rows open the family setting, and the family share messages) and
 * "create family" in the title bar. The families are reloaded from the cloud each time the screen
 * shows (so a family just created is listed) and the list is told by RefreshFamilyManager.
 */
@Route(path = "/module_family/home/manager")
public class FamilyManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_manager);
        initView();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, MainDeviceShareFragment.newInstance(0))
                    .commit();
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_family_management));
        rightText.setText(R.string.device_family_create);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(v -> startActivity(new Intent(this, CreateFamilyActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        FenrofenUser.getInstance().getFamilyList(new IBaseModelCallback<List<FenrofenFamily>>() {
            @Override
            public void onSuccess(List<FenrofenFamily> families) {
                Preference.getPreference().setCacheFamilyList(families);
                RxBus.getInstance().post(new RxEvent.RefreshFamilyManager());
            }

            @Override
            public void onFailed(int code, String msg) {
                showToast(msg);
            }
        });
    }
}
