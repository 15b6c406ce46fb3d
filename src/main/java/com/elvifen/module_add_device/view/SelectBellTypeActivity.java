/*
 * Lets the user choose one of three bell types from a two-column grid, then continues setup on the
 * screen for that type. The launching extras are forwarded with a bellTypeID added. An animated
 * doorbell image opens a video player with the URL from AddSeriesTypePresenter.doorbellUrl, and
 * the image is hidden when that URL is empty. Any RESULT_OK from the next screen is passed back up
 * and this screen finishes.
 */
package com.elvifen.module_add_device.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.R2;
import com.elvifen.module_add_device.adapter.BellTypeAdapter;
import com.elvifen.module_add_device.contract.SelectBellTypeContract;
import com.elvifen.module_add_device.presenter.AddSeriesTypePresenter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.entity.entity.DeviceTypeInfo;
import com.fenrofen.base.util.CustomUiManager;

import java.util.ArrayList;

public class SelectBellTypeActivity extends BaseActivity implements SelectBellTypeContract.View {

    @BindView(R2.id.frameRateList)
    RecyclerView frameRateList;
    @BindView(R2.id.iv_doorbell_view)
    SimpleDraweeView iv_doorbell_view;

    private ArrayList<DeviceTypeInfo> bellList;
    private Bundle bundle;
    /**
     * The launching intent is kept and reused for the next screens, so its extras travel with it
     * after setClass and putExtras.
     */
    private Intent intent;

    private String path;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bell_type);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initData();
        initView();
    }

    @Override
    public void initData() {
        intent = getIntent();
        bundle = intent.getExtras();
        initBellList();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_select_device));
        initBellTypeView();
        initPlayView();
    }

    private void initPlayView() {
        Uri uri = Uri.parse("res://" + getPackageName() + "/" + R.mipmap.doorbell_ivew_img);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(uri)
                .build();
        iv_doorbell_view.setController(controller);
        // Read once here from a static field, so later changes to it are not seen on this screen.
        path = AddSeriesTypePresenter.doorbellUrl;
        if (TextUtils.isEmpty(path)) {
            iv_doorbell_view.setVisibility(View.GONE);
        }
    }

    private void initBellList() {
        bellList = new ArrayList<>();
        // Builds exactly three entries, and only the image differs. Each index must match a case
        // in the click handler.
        for (int i = 0; i < 3; i++) {
            DeviceTypeInfo deviceTypeInfo = new DeviceTypeInfo();
            switch (i) {
                case 0:
                    deviceTypeInfo.setDeviceImageId(R.mipmap.ic_smart_vision_bell);
                    break;
                case 1:
                    deviceTypeInfo.setDeviceImageId(R.mipmap.ic_vision_bell);
                    break;
                case 2:
                    deviceTypeInfo.setDeviceImageId(R.mipmap.ic_bell_7);
                    break;
                default:
                    break;
            }
            bellList.add(deviceTypeInfo);
        }
    }

    private void initBellTypeView() {
        BellTypeAdapter bellTypeAdapter = new BellTypeAdapter(this);
        bellTypeAdapter.setNewData(bellList);
        // Position 0 sends bellTypeID 1 and position 2 sends 3, both to the power-on screen with
        // request 59. Position 1 sends 2 to the visual-bell chooser with request 62.
        bellTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 0:
                    bundle.putInt("bellTypeID", 1);
                    intent.setClass(this, PowerOnActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 59);
                    break;
                case 1:
                    bundle.putInt("bellTypeID", 2);
                    intent.setClass(this, SelectVisualBellTypeActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 62);
                    break;
                case 2:
                    bundle.putInt("bellTypeID", 3);
                    intent.setClass(this, PowerOnActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 59);
                    break;
                default:
                    break;
            }
        });
        frameRateList.setAdapter(bellTypeAdapter);
        // Two columns, so the three items take two rows.
        frameRateList.setLayoutManager(new GridLayoutManager(this, 2));
        DividerItemDecoration dviderH = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        dviderH.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_horizontal));
        DividerItemDecoration dviderV = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dviderV.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_vertical));
        frameRateList.addItemDecoration(dviderH);
        frameRateList.addItemDecoration(dviderV);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch behaves the same: RESULT_OK is passed up with its data and this screen
        // closes, while other results leave it open.
        switch (requestCode) {
            case 59:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case 62:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
        }
    }


    @OnClick(R2.id.iv_doorbell_view)
    public void onViewClicked() {
        Bundle bunlde = new Bundle();
        bunlde.putString("videoPath", path);
        Intent in = new Intent(SelectBellTypeActivity.this, VideoPlayerActivity.class);
        in.putExtras(bunlde);
        startActivity(in);
    }
}
