/*
 * Full-screen popup shown when a device search fails, with a sketch image chosen by device type
 * and buttons to retry, get help or switch mode. Each constructor inflates the layout, binds views
 * through ButterKnife and picks one of several app resource URIs for the SimpleDraweeView; types
 * 1, 2, 3 and any unlisted type share one image. The two constructors differ only for type 4,
 * where the three-argument one also looks at the second type id. Retry and back call
 * onRefreshClick when the popup was opened from a SmartWiFiActivity, and help opens
 * DeviceStatusHelpActivity with the device type. Every button closes the popup except other-mode
 * outside a SmartWiFiActivity.
 */
package com.dormelin.weeye.view.pop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvifen.module_add_device.view.DeviceStatusHelpActivity;
import com.elvifen.module_add_device.view.SmartWiFiActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;

public class SearchDevicePop extends PopupWindow {

    /**
     * Filled by ButterKnife.bind in the constructor; null before that call.
     */
    @BindView(R.id.sdv_sketch)
    SimpleDraweeView sdv_sketch;
    /**
     * Used to launch the help activity and for the SmartWiFiActivity checks in onViewClicked.
     */
    private Context mContext;
    private View rootView;
    /**
     * Kept for the help screen, which receives it as the deviceTypeID extra.
     */
    private int mDeviceTypeId;

    /**
     * deviceTypeId2 matters only when deviceTypeID is 4: the value 2 selects a different sketch
     * than any other value.
     */
    public SearchDevicePop(Context context, int deviceTypeID, int deviceTypeId2) {
        super(context);
        mDeviceTypeId = deviceTypeID;
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.timepopwindow_anim_style);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_search_device_failed, null, false);
        setContentView(rootView);
        // bind must run after the layout is inflated and before sdv_sketch is used below, because
        // it is what fills that field.
        ButterKnife.bind(this, rootView);
        Uri uri;
        if (mDeviceTypeId == 1 || mDeviceTypeId == 2 || mDeviceTypeId == 3){
            uri = Uri.parse("res://" + context.getPackageName() + "/2131623981");
        } else if (mDeviceTypeId == 4) {
            if (deviceTypeId2 == 2) {
                uri = Uri.parse("res://" + context.getPackageName() + "/2131623978");
            } else {
                uri = Uri.parse("res://" + context.getPackageName() + "/2131623979");
            }
        } else if (mDeviceTypeId == 5) {
            uri = Uri.parse("res://" + context.getPackageName() + "/2131623977");
        } else if (mDeviceTypeId == 8) {
            uri = Uri.parse("res://" + context.getPackageName() + "/2131623980");
        } else {
            uri = Uri.parse("res://" + context.getPackageName() + "/2131623981");
        }
        sdv_sketch.setImageURI(uri);
    }

    /**
     * Same as the three-argument constructor, except that type 4 always gets the image the other
     * constructor uses when deviceTypeId2 is not 2.
     */
    public SearchDevicePop(Context context, int deviceTypeID) {
        super(context);
        mDeviceTypeId = deviceTypeID;
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.timepopwindow_anim_style);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_search_device_failed, null, false);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        Uri uri;
        if (mDeviceTypeId == 1 || mDeviceTypeId == 2 || mDeviceTypeId == 3){
            uri = Uri.parse("res://" + context.getPackageName() + "/2131623981");
        } else if (mDeviceTypeId == 4) {
            uri = Uri.parse("res://" + context.getPackageName() + "/2131623979");
        } else if (mDeviceTypeId == 5) {
            uri = Uri.parse("res://" + context.getPackageName() + "/2131623977");
        } else if (mDeviceTypeId == 8) {
            uri = Uri.parse("res://" + context.getPackageName() + "/2131623980");
        } else {
            uri = Uri.parse("res://" + context.getPackageName() + "/2131623981");
        }
        sdv_sketch.setImageURI(uri);
    }

    /**
     * Bound by ButterKnife to the four buttons; back and retry behave the same.
     */
    @OnClick({R.id.tv_retry, R.id.tv_help, R.id.tv_other_mode, R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // The refresh call happens only when the popup's context is a SmartWiFiActivity;
                // the popup closes either way.
                Context context = mContext;
                if (context instanceof SmartWiFiActivity) {
                    ((SmartWiFiActivity) context).onRefreshClick();
                }
                dismiss();
                break;
            case R.id.tv_retry:
                Context context1 = mContext;
                if (context1 instanceof SmartWiFiActivity) {
                    ((SmartWiFiActivity) context1).onRefreshClick();
                }
                dismiss();
                break;
            case R.id.tv_help:
                // The device type goes to the help screen as the deviceTypeID extra before the
                // popup closes.
                Bundle bundle = new Bundle();
                bundle.putInt("deviceTypeID", mDeviceTypeId);
                Intent intent = new Intent(mContext, DeviceStatusHelpActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                dismiss();
                break;
            case R.id.tv_other_mode:
                // Outside a SmartWiFiActivity this button leaves the popup open.
                if (mContext instanceof SmartWiFiActivity) {
                    dismiss();
                }
                break;
        }
    }

}
