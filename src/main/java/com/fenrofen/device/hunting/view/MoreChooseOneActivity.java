/*
 * Lets the user pick one option from a list passed in the intent, and writes each pick to the
 * device straight away. initData reads the title, two optional intro texts, a DP code string and a
 * KeyValue list from the extras. initView builds the list, or finishes at once if the list is
 * null. Each accepted tap checks only the tapped item, stores it in currentInfo and calls setDp,
 * which picks the FenrofenUser setter matching the DP code. finish returns the last picked key to
 * the caller under MORE_CHOOSE_ONE_CALLBACK.
 */
package com.fenrofen.device.hunting.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.entity.app_bean.KeyValue;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.device.R;
import com.fenrofen.device.hunting.adapter.ItemCheckAdapter;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.dormelin.utils.FenrofenExecutors;

import java.util.ArrayList;
import java.util.List;

public class MoreChooseOneActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ItemCheckAdapter itemCheckAdapter;
    private TextView tv_introduce;
    private TextView tv_introduce_bottom;
    /**
     * Starts empty, so with no extras the screen shows an empty list. A missing list key in the
     * extras makes it null instead, and initView then finishes.
     */
    private List<KeyValue> list = new ArrayList<>();
    /**
     * Starts as a new KeyValue, so finishing without a pick returns that object's key.
     */
    private KeyValue currentInfo = new KeyValue();
    /**
     * A code string that selects which setter setDp calls. It is not parsed as a number.
     */
    private String strDP;
    private String stringTitle;
    private String stringTvintro;
    private String stringTvintroBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_of_more);
        initData();
        initView();

    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent() != null && getIntent().getExtras() != null) {
            stringTitle = getIntent().getExtras().getString("MORE_CHOOSE_ONE_SEND_TITLE");
            stringTvintro = getIntent().getExtras().getString("MORE_CHOOSE_ONE_SEND_INTRO");
            stringTvintroBottom = getIntent().getExtras().getString("MORE_CHOOSE_ONE_SEND_INTRO_BOTTOM");
            strDP = getIntent().getExtras().getString("MORE_CHOOSE_ONE_DP");
            list = (List<KeyValue>) getIntent().getExtras().getSerializable("MORE_CHOOSE_ONE_SEND_LIST");
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(stringTitle);
        initFindViewById();

        // Each intro view is made visible only when its text was passed. Otherwise it keeps the
        // visibility set in the layout.
        if (stringTvintro != null) {
            tv_introduce.setVisibility(View.VISIBLE);
            tv_introduce.setText(stringTvintro);
        }
        if (stringTvintroBottom != null) {
            tv_introduce_bottom.setVisibility(View.VISIBLE);
            tv_introduce_bottom.setText(stringTvintroBottom);
        }

        // The adapter receives the initial currentInfo here, and each tap later tells it the newly
        // checked item through setItem.
        itemCheckAdapter = new ItemCheckAdapter(this, currentInfo);
        recyclerView.setAdapter(itemCheckAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Checked after the adapter is attached. finish still returns currentInfo's key with
        // RESULT_OK.
        if (list == null) {
            finish();
            return;
        }

        itemCheckAdapter.setNewData(list);
        itemCheckAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {

            // Taps that NoDoubleClickUtil treats as repeats are dropped, so one accepted tap sends
            // one device write.
            if (!NoDoubleClickUtil.isDoubleClick()) {
                // Every item is cleared first so that exactly one stays checked. For example,
                // tapping position 2 of 4 leaves items 0, 1 and 3 unchecked and item 2 checked.
                for (KeyValue info : list) {
                    info.setCheck(false);
                }
                list.get(i).setCheck(true);
                itemCheckAdapter.setItem(list.get(i));
                itemCheckAdapter.setNewData(list);
                itemCheckAdapter.notifyDataSetChanged();

                // The pick is recorded before the device answers, so finish returns this key even
                // if the write fails.
                currentInfo = list.get(i);

                setDp(currentInfo);
            }

        });
    }

    /**
     * Sends the chosen value through the FenrofenUser setter that matches the DP code string. The SDK
     * callbacks may arrive off the main thread, so dismissing the loading indicator and showing
     * toasts go through FenrofenExecutors.runOnMainThread.
     */
    private void setDp(KeyValue info) {
        showLoading();
        // Each branch sends info.getValue() with index 0. A code that matches no branch calls no
        // setter.
        if (strDP.equals("246")) {
            FenrofenUser.getInstance().setShotType(info.getValue(), 0, new ISetDeviceParamsCallback() {
                @Override
                public void onSuccess() {
                    FenrofenExecutors.runOnMainThread(() -> {
                        dismissLoading();
                    });
                }

                @Override
                public void onFailed(int i, String s) {
                    FenrofenExecutors.runOnMainThread(() -> {
                        dismissLoading();
                        showToast(s);
                    });

                }
            });
        } else if (strDP.equals("257")) {
            FenrofenUser.getInstance().setWifiDuration(info.getValue(), 0, new ISetDeviceParamsCallback() {
                @Override
                public void onSuccess() {
                    FenrofenExecutors.runOnMainThread(() -> {
                        dismissLoading();
                    });
                }

                @Override
                public void onFailed(int i, String s) {
                    FenrofenExecutors.runOnMainThread(() -> {
                        dismissLoading();
                        showToast(s);
                    });

                }
            });
        } else if (strDP.equals("248")) {
            FenrofenUser.getInstance().setShotNum(info.getValue(), 0, new ISetDeviceParamsCallback() {
                @Override
                public void onSuccess() {
                    FenrofenExecutors.runOnMainThread(() -> {
                        dismissLoading();
                    });
                }

                @Override
                public void onFailed(int i, String s) {
                    FenrofenExecutors.runOnMainThread(() -> {
                        dismissLoading();
                        showToast(s);
                    });

                }
            });
        } else if (strDP.equals("249")) {
            FenrofenUser.getInstance().setRecordResolution(info.getValue(), 0, new ISetDeviceParamsCallback() {
                @Override
                public void onSuccess() {
                    FenrofenExecutors.runOnMainThread(() -> {
                        dismissLoading();
                    });
                }

                @Override
                public void onFailed(int i, String s) {
                    FenrofenExecutors.runOnMainThread(() -> {
                        dismissLoading();
                        showToast(s);
                    });

                }
            });
        } else if (strDP.equals("247")) {
            FenrofenUser.getInstance().setShotResolution(info.getValue(), 0, new ISetDeviceParamsCallback() {
                @Override
                public void onSuccess() {
                    FenrofenExecutors.runOnMainThread(() -> {
                        dismissLoading();
                    });
                }

                @Override
                public void onFailed(int i, String s) {
                    FenrofenExecutors.runOnMainThread(() -> {
                        dismissLoading();
                        showToast(s);
                    });

                }
            });
        } else if (strDP.equals("238")) {
            FenrofenUser.getInstance().setIrLed(info.getValue(), 0, new ISetDeviceParamsCallback() {
                @Override
                public void onSuccess() {
                    FenrofenExecutors.runOnMainThread(() -> {
                        dismissLoading();
                    });
                }

                @Override
                public void onFailed(int i, String s) {
                    FenrofenExecutors.runOnMainThread(() -> {
                        dismissLoading();
                        showToast(s);
                    });

                }
            });
        } else if (strDP.equals("162")) {
            FenrofenUser.getInstance().setOSDStyle(info.getValue(), 0, new ISetDeviceParamsCallback() {
                @Override
                public void onSuccess() {
                    FenrofenExecutors.runOnMainThread(() -> {
                        dismissLoading();
                    });
                }

                @Override
                public void onFailed(int i, String s) {
                    FenrofenExecutors.runOnMainThread(() -> {
                        dismissLoading();
                        showToast(s);
                    });

                }
            });
        } else if (strDP.equals("256")) {
            // Besides clearing loading, success here also shows a dialog whose only button is OK.
            FenrofenUser.getInstance().setDeviceLanguage(info.getValue(), 0, new ISetDeviceParamsCallback() {
                @Override
                public void onSuccess() {
                    FenrofenExecutors.runOnMainThread(() -> {
                        dismissLoading();
                        CommonUtils.showDlg(MoreChooseOneActivity.this, getString(R.string.alert_tips), getString(R.string.device_prtp_language_switch_tip), getString(R.string.com_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }, null, null, true);
                    });
                }

                @Override
                public void onFailed(int i, String s) {
                    FenrofenExecutors.runOnMainThread(() -> {
                        dismissLoading();
                        showToast(s);
                    });

                }
            });
        }
    }

    private void initFindViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        tv_introduce_bottom = (TextView) findViewById(R.id.tv_introduce_bottom);
    }

    /**
     * Always reports RESULT_OK with the key of currentInfo, including when initView finished early
     * because of a null list.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("MORE_CHOOSE_ONE_CALLBACK", currentInfo.getKey());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
