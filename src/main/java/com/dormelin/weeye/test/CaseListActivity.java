/*
 * Developer screen that lists stored firmware test cases and launches new ones. onResume reads
 * every case from the test database on a background thread, formats each into two text lines and
 * posts them to the adapter on the main thread. The two buttons call startCase. It records a case
 * for the first cached device through TestCaseManager. It then opens either the single-video route
 * for that device or MultiVideoActivity with all cached devices, putting the case type and entity
 * in the extras.
 */
package com.dormelin.weeye.test;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.test.db.CaseEntity;
import com.dormelin.weeye.test.db.FirmwareTestCaseBean;
import com.dormelin.weeye.test.db.TestDatabase;
import com.dormelin.weeye.view.activity.device.MultiVideoActivity;
import com.dormelin.weeye.view.adapter.TwoLineTextAdapter;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.sdk.bean.CameraInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * Firmware test cases (developer screen): the cases run so far with their results, and buttons
 * that start a new case on the cached devices.
 */
public class CaseListActivity extends BaseActivity {
    /**
     * Its rows are replaced as a whole by each onResume load.
     */
    private final TwoLineTextAdapter adapter = new TwoLineTextAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list);
        setTitle(getString(R.string.user_test_cases));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_case_preview).setOnClickListener(v -> startCase(TestCaseType.PREVIEW_AND_PLAYBACK));
        findViewById(R.id.tv_case_multi).setOnClickListener(v -> startCase(TestCaseType.MULTI_PREVIEW));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Handler main = new Handler(Looper.getMainLooper());
        // Room refuses queries on the main thread by default, so the read runs on a worker.
        Executors.newSingleThreadExecutor().execute(() -> {
            List<FirmwareTestCaseBean> cases = TestDatabase.Companion.getInstance(getApplicationContext()).getCaseDao().getAll();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            List<String[]> rows = new ArrayList<>();
            for (FirmwareTestCaseBean bean : cases) {
                // First line holds the case name and device id; the second holds the formatted
                // creation time followed by the stored result text.
                rows.add(new String[]{bean.getCaseName() + " " + bean.getDeviceId(),
                        format.format(new Date(bean.getCreateTime())) + " " + bean.getTestResult()});
            }
            // Adapter changes must happen on the main thread, hence the post.
            main.post(() -> adapter.setRows(rows));
        });
    }

    private void startCase(TestCaseType type) {
        List<CameraInfo> devices = Preference.getPreference().getCacheDeviceList();
        // With no cached device, no case is recorded and nothing opens.
        if (devices == null || devices.isEmpty()) {
            showToast(R.string.user_test_no_device);
            return;
        }
        CaseEntity entity = new CaseEntity();
        // Both the ordinal and the name are stored, so reordering or renaming TestCaseType changes
        // how older rows read.
        entity.setCaseType(type.ordinal());
        entity.setCaseName(type.name());
        entity.setDeviceId(devices.get(0).getDeviceID());
        // TestCaseManager.updateCase later finds this row by this time, so it acts as the case's
        // key.
        entity.setCreateTime(System.currentTimeMillis());
        // The insert is only queued when the next screen opens; it has not necessarily finished.
        TestCaseManager.getInstance().insertCase(entity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("test_case_type", type);
        bundle.putSerializable("test_case_entity", entity);
        if (type == TestCaseType.PREVIEW_AND_PLAYBACK) {
            // The single-video route gets only the first cached device, the same one recorded in
            // the case.
            bundle.putSerializable("cameraInfo", devices.get(0));
            bundle.putInt("type", 0);
            ARouterUtil.goActivity("/app/device/single/video/activity", bundle);
        } else {
            // Copied into an ArrayList because putSerializable needs a Serializable value.
            bundle.putSerializable("deviceList", new ArrayList<>(devices));
            bundle.putInt("test_case_times", 0);
            bundle.putInt("test_case_interval", 60);
            Intent intent = new Intent(this, MultiVideoActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
