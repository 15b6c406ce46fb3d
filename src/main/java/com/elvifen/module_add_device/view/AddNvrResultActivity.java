/*
 * Lists NVR devices found by a search. A Dagger-injected presenter owns the adapter, the data and
 * the search. Setup order matters: bind views, inject, give the presenter the extras, load data,
 * then build views. Finishing also notifies the presenter.
 */
package com.elvifen.module_add_device.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.R2;
import com.elvifen.module_add_device.adapter.ScanningNVRResultAdapter;
import com.elvifen.module_add_device.contract.AddNvrResultContract;
import com.elvifen.module_add_device.di.components.DaggerAddNvrResultComponent;
import com.elvifen.module_add_device.di.modules.AddNvrResultModule;
import com.elvifen.module_add_device.presenter.AddNvrResultPresenter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshRecyclerView;

import javax.inject.Inject;

public class AddNvrResultActivity extends BaseActivity implements AddNvrResultContract.View {

    /**
     * Set by the generated ButterKnife binding during ButterKnife.bind.
     */
    @BindView(R2.id.ptr_recycler_view)
    PullToRefreshRecyclerView ptrRecyclerView;

    @Inject
    AddNvrResultPresenter presenter;

    private ScanningNVRResultAdapter adapter;
    private View bottomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning);
        // Must run before anything uses ptrRecyclerView.
        ButterKnife.bind(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);

        DaggerAddNvrResultComponent.builder()
            .addNvrResultModule(new AddNvrResultModule(this))
            .build()
            .inject(this);

        // The launch extras go to the presenter, also after recreation, since the intent is kept.
        presenter.initData(this, getIntent().getExtras());
        // initData must run before initView, because initRecyclerView attaches the adapter that
        // initData obtains from the presenter.
        initData();
        initView();
    }

    @Override
    public void initData() {
        adapter = presenter.getAdapter();
        presenter.addNVRInfo();
        // The NVR info is added before the search starts.
        presenter.searchDevice();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_nvr));

        initRecyclerView();
        initSimpleDraweeView();
    }

    private void initRecyclerView() {
        bottomView = LayoutInflater.from(this)
                .inflate(R.layout.layout_add_bottom, null);
        // The footer holds the loading animation, so initSimpleDraweeView must run after this
        // inflation.
        adapter.addFooterView(bottomView);
        ptrRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        ptrRecyclerView.getRefreshableView().setAdapter(adapter);
    }

    private void initSimpleDraweeView() {
        SimpleDraweeView formatLoading = bottomView.findViewById(R.id.bg_loading);
        DraweeController draeweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + getPackageName() + "/" + R.mipmap.ic_loading))
                .build();
        formatLoading.setController(draeweeController);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 14 returning RESULT_OK closes this screen.
        if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    @OnClick(R2.id.tv_back_home)
    public void goBackHome() {
        // Sends a broadcast with msgId 1 on the exit action; this activity does not finish itself
        // here.
        Intent intent = new Intent();
        intent.putExtra("msgId", 1);
        intent.setAction("com.fenrofen.test.exit_app");
        sendBroadcast(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // The presenter is notified after the activity is marked finishing, on every finish,
        // including the one from request 14.
        presenter.finish();
    }

    @Override
    public void onRefreshComplete() {
        ptrRecyclerView.onRefreshComplete();
    }
}
