/*
 * Collects camera entries from the launch extras, then shows their names as one row each in a
 * plain list. onCreate must call initData before initView, because initView builds the adapter
 * from whatever the devices list holds at that moment. The family and room ids are only read from
 * the extras and stored here.
 */
package com.dormelin.weeye.view.activity.device;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices not yet placed in a room of the current family (extra "cameraInfo": the list,
 * "currentFamilyId", "currentRoomId"), listed by name.
 */
public class DeviceDistributeActivity extends BaseActivity {

    /**
     * Filled once, in initData; initView reads it only once, so devices added later would not
     * reach the adapter.
     */
    private final List<CameraInfo> devices = new ArrayList<>();
    private String currentFamilyId;
    private String currentRoomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_distribute);
        initData(getIntent().getExtras());
        initView();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // With no extras, the list stays empty and both ids stay null instead of the empty-string
        // defaults below.
        if (bundle == null) {
            return;
        }
        Object list = bundle.getSerializable("cameraInfo");
        if (list instanceof List) {
            // Each element is type-checked. If the list holds other types, only its CameraInfo
            // entries are kept, and an extra that is not a List leaves the list empty.
            for (Object o : (List<Object>) list) {
                if (o instanceof CameraInfo) {
                    devices.add((CameraInfo) o);
                }
            }
        }
        // A present bundle without these keys gives empty strings, not null.
        currentFamilyId = bundle.getString("currentFamilyId", "");
        currentRoomId = bundle.getString("currentRoomId", "");
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_home_unallocated_device));
        // Names are collected in list order, so row n shows device n.
        List<String> names = new ArrayList<>();
        for (CameraInfo info : devices) {
            names.add(info.getDeviceName());
        }
        ListView listView = findViewById(R.id.lv_devices);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
