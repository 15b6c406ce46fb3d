/*
 * Lets the user choose front and side PIR sensor settings of a hunting camera from two
 * single-choice lists. Both lists are built from the same resource arrays in initData. Each resume
 * fetches the device parameters, and mHandler decodes getHuntingDoublePir into a front digit and a
 * side digit, checking the matching entries. Choosing an entry in either list rechecks that list,
 * records it as current and calls setDp, which sends both current values with setDoublePir.
 * initView runs before initData so the adapters exist; they receive the lists only once the fetch
 * succeeds or fails, or on a tap.
 */
package com.fenrofen.device.hunting.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.entity.app_bean.KeyValue;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.device.R;
import com.fenrofen.device.hunting.adapter.ItemCheckAdapter;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class HuntPirSetActivity extends BaseActivity {
    private RecyclerView rv_front;
    private RecyclerView rv_side;
    private ItemCheckAdapter frontAdapter;
    private ItemCheckAdapter sideAdapter;
    /**
     * Digits decoded from the device value; setDp sends the values of currentFront and
     * currentSide, not these.
     */
    private int front;
    private int side;
    private DeviceParams deviceParams;
    /**
     * Null until a load finds a matching value or the user taps an entry; setDp sends nothing
     * while either is null.
     */
    private KeyValue currentFront;
    private KeyValue currentSide;


    private List<KeyValue> priFrontList = new ArrayList<>();
    private List<KeyValue> pirSideList = new ArrayList<>();
    /**
     * Built with the looper of the thread that constructs the activity, so handleMessage runs on
     * the UI thread and reads deviceParams set just before message 100.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
                // The value packs two decimal digits: the ones digit is side and the tens digit is
                // front, e.g. 21 gives side 1 and front 2. Hundreds and above are ignored.
                int dp163Value = deviceParams.getHuntingDoublePir();
                side = dp163Value % 10;
                front = (dp163Value / 10) % 10;
                for (int i = 0; i < priFrontList.size(); i++) {
                    priFrontList.get(i).setCheck(false);
                    // If no entry has the decoded value, all entries stay unchecked and
                    // currentFront keeps its earlier value.
                    if (priFrontList.get(i).getValue() == front) {
                        priFrontList.get(i).setCheck(true);
                        currentFront = priFrontList.get(i);

                    }
                }
                frontAdapter.setNewData(priFrontList);
                for (int i = 0; i < pirSideList.size(); i++) {
                    pirSideList.get(i).setCheck(false);
                    if (pirSideList.get(i).getValue() == side) {
                        pirSideList.get(i).setCheck(true);
                        currentSide = pirSideList.get(i);
                    }
                }
                sideAdapter.setNewData(pirSideList);
            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pir_set);
        initView();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        String[] pirSet = getResources().getStringArray(R.array.hunt_pir_set);
        int[] pirSetIndex = getResources().getIntArray(R.array.hunt_pir_set_index);
        // The front list omits the last label, so it has one fewer option than the side list. Both
        // take values from pirSetIndex at the same positions, so that array needs at least as many
        // entries as pirSet.
        for (int i = 0; i < pirSet.length - 1; i++) {
            KeyValue keyValue = new KeyValue();
            keyValue.setKey(pirSet[i]);
            keyValue.setValue(pirSetIndex[i]);
            priFrontList.add(keyValue);
        }
        for (int i = 0; i < pirSet.length; i++) {
            KeyValue keyValue = new KeyValue();
            keyValue.setKey(pirSet[i]);
            keyValue.setValue(pirSetIndex[i]);
            pirSideList.add(keyValue);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        FenrofenUser.getInstance().getPrtpDeviceController().getDpImpl("0",new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                if (null == deviceParams) {
                    return;
                }
                // Once onDestroy has nulled mHandler, late results are dropped before deviceParams
                // is touched.
                if (mHandler == null) {
                    return;
                }
                Logger.i("PrtpDeviceController", GsonUtil.toJson(deviceParams));

                HuntPirSetActivity.this.deviceParams = deviceParams;
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(100);
                }

            }

            @Override
            public void onFailed(int code, String errorMsg) {
                // On failure the lists are still shown, checked only where an earlier load or tap
                // checked them, and the error is toasted.
                frontAdapter.setNewData(priFrontList);
                sideAdapter.setNewData(pirSideList);
                showToast(errorMsg + "getDpImpl");
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_hunting_pir));
        rv_front = findViewById(R.id.rv_front);
        rv_side = findViewById(R.id.rv_side);
        frontDeal();
        sideDeal();
    }

    private void frontDeal() {
        // The adapter starts empty; data arrives through setNewData in the handler, in onFailed,
        // or on a tap.
        frontAdapter = new ItemCheckAdapter(this, new KeyValue());
        rv_front.setAdapter(frontAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_front.setLayoutManager(linearLayoutManager);
        frontAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps that NoDoubleClickUtil treats as double clicks are ignored, so quick repeats do
            // not send the setting twice.
            if (!NoDoubleClickUtil.isDoubleClick()) {
                // Unchecking every entry first leaves exactly one checked, e.g. tapping position 1
                // after position 0 leaves only position 1 checked.
                for (KeyValue keyValue : priFrontList) {
                    keyValue.setCheck(false);
                }
                priFrontList.get(position).setCheck(true);
                frontAdapter.setItem(priFrontList.get(position));
                frontAdapter.setNewData(priFrontList);
                currentFront = priFrontList.get(position);
                // Sends both values each time, so changing the front setting also resends the
                // unchanged side setting.
                setDp();
            }
        });

    }

    private void sideDeal() {
        sideAdapter = new ItemCheckAdapter(this, new KeyValue());
        rv_side.setAdapter(sideAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_side.setLayoutManager(linearLayoutManager);
        sideAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!NoDoubleClickUtil.isDoubleClick()) {
                for (KeyValue keyValue : pirSideList) {
                    keyValue.setCheck(false);
                }
                pirSideList.get(position).setCheck(true);
                sideAdapter.setItem(pirSideList.get(position));
                sideAdapter.setNewData(pirSideList);
                currentSide = pirSideList.get(position);
                setDp();

            }
        });
    }

    private void setDp() {
        // Both values are required because setDoublePir takes the pair; before any load or a tap
        // in each list, one may still be null and nothing is sent.
        if (currentFront == null || currentSide == null) {
            return;
        }
        int front = currentFront.getValue();
        int side = currentSide.getValue();

        // Success does nothing here; the list already shows the choice, and the next onResume
        // reloads the device's value.
        FenrofenUser.getInstance().setDoublePir(front, side, 0, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(int code, String errorMsg) {
                // A failure only shows a toast; the checked entry is not reverted.
                showToast("setDoublePir"+errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
