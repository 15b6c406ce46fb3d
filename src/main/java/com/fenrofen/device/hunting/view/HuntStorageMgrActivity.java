/*
 * A storage-management screen that looks up its views, then hides the remaining-capacity row,
 * warning, format button and the image and video rows, leaving the layout shown when no SD card is
 * present. None of the code here reads storage data.
 */
package com.fenrofen.device.hunting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.device.R;

public class HuntStorageMgrActivity extends BaseActivity{

	private TextView tv_capacity,tv_remaining_capacity,tv_warning,btn_format,
			tv_number_of_pictures,tv_number_of_video;
	private RelativeLayout rl_image,rl_video,layout_remaining_capacity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hunt_storage_mgr);
		initView();

		// Must run after initView, because noCapacityView uses fields that getId fills.
		noCapacityView();
	}

	@Override
	public void initView() {
		super.initView();
		setTitle(getString(R.string.device_setting_storage_management));
		getId();
	}

	/**
	 * Needs setContentView to have run first, since every id belongs to activity_hunt_storage_mgr.
	 */
	private void getId() {
		tv_capacity = findViewById(R.id.tv_capacity);
		layout_remaining_capacity = findViewById(R.id.layout_remaining_capacity);
		tv_remaining_capacity = findViewById(R.id.tv_remaining_capacity);
		tv_warning = findViewById(R.id.tv_warning);
		btn_format = findViewById(R.id.btn_format);
		rl_image = findViewById(R.id.rl_image);
		rl_video = findViewById(R.id.rl_video);
		tv_number_of_pictures = findViewById(R.id.tv_number_of_pictures);
		tv_number_of_video = findViewById(R.id.tv_number_of_video);
	}

	//没有sd卡的情况下SD卡的一些ui
	private void noCapacityView() {
		layout_remaining_capacity.setVisibility(View.GONE);
		tv_warning.setVisibility(View.GONE);
		btn_format.setVisibility(View.GONE);
		rl_image.setVisibility(View.GONE);
		rl_video.setVisibility(View.GONE);
	}
}
