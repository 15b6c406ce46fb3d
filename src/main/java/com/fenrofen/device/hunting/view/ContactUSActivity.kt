/*
 * Shows the after-sale email and phone for a device and lets the user copy either one to the
 * clipboard. onCreate reads the camera info from the intent extras. initView then sets up the two
 * copy icons and requests device parameters. When the parameters arrive, their tp value is matched
 * against a JSON list of CloudInfoBean cached in MMKV under AFTER_SALE_DATA. The first match's
 * afterSaleInfo is posted through handler to fill both text views, and otherwise the layout's own
 * text stays.
 */
package com.fenrofen.device.hunting.view

import android.content.Context
import android.os.Bundle
import android.text.ClipboardManager
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.util.NoDoubleClickUtil
import com.fenrofen.device.R
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.CloudInfoBean
import com.fenrofen.sdk.bean.DeviceParams
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback
import com.fenrofen.sdk.utils.GsonUtil
import com.fenrofen.sdk.utils.Logger
import com.fenrofen.sdk.utils.MMKVUtil

/**
 * Description:联系客服
 */
class ContactUSActivity : BaseActivity() {

    lateinit var tvEmail: TextView
    lateinit var tvPhone: TextView
    var cameraInfo: CameraInfo? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_usactivity)
        val bundle = intent.extras
        // If there are no extras, cameraInfo stays null; a value stored under this key that is not
        // a CameraInfo throws on the cast.
        cameraInfo = bundle?.getSerializable("cameraInfo") as CameraInfo?
        initView()
    }

    override fun initView() {
        super.initView()
        setTitle(this.getString(R.string.com_after_sale))

        tvEmail = findViewById(R.id.tv_email)
        tvPhone = findViewById(R.id.tv_phone)
        findViewById<ImageView>(R.id.iv_email).setOnClickListener {
            // Debounces rapid taps so a burst of clicks copies and toasts once.
            if (!NoDoubleClickUtil.isDoubleClick()) {
                val clipboard: ClipboardManager =
                    this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies whatever the view shows now, so before the lookup fills it this is the
                // layout's default text.
                clipboard.text = tvEmail.text
                showToast(this.getString(R.string.toast_copy_success))
            }
        }
        findViewById<ImageView>(R.id.iv_phone).setOnClickListener {
            if (!NoDoubleClickUtil.isDoubleClick()) {
                val clipboard: ClipboardManager =
                    this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.text = tvPhone.text
                showToast(this.getString(R.string.toast_copy_success))
            }
        }

        // Runs after both views are bound, because the success callback writes to the lateinit
        // fields.
        getDeviceParam()

    }

    private fun getDeviceParam() {
        FenrofenUser.getInstance().prtpDeviceController.getDpImpl("0", object : IGetDeviceParamsCallback{
            override fun onSuccess(deviceParams: DeviceParams) {
                // Results are delivered by posting through handler, so there is nothing to do
                // without it.
                if (handler == null) {
                    return
                }

                Logger.i("PrtpDeviceController", GsonUtil.toJson(deviceParams))
                val tp = deviceParams.tp

                //售后数据
                val afterSaleData = MMKVUtil.getData("AFTER_SALE_DATA")

                if (TextUtils.isEmpty(afterSaleData)) {
                    return
                }

                if (TextUtils.isEmpty(tp)) {
                    return
                }

                val list: List<CloudInfoBean> =
                    GsonUtil.fromJson(
                        afterSaleData,
                        object : TypeToken<List<CloudInfoBean>>() {}
                    )

                if (TextUtils.isEmpty(tp)) {
                    return
                }

                // Only the first entry whose tp matches is used; the loop stops there even when
                // that entry has no afterSaleInfo.
                for (i in list.indices) {
                    if (list[i].getTp() == tp) {
                        val afterSaleInfo = list[i].afterSaleInfo
                        if (afterSaleInfo != null) {
                            handler.post(Runnable {
                                tvEmail.setText(afterSaleInfo.email)
                                tvPhone.setText(afterSaleInfo.phone)
                            })
                        }
                        break
                    }
                }

            }

            override fun onFailed(errorCode: Int, errorMsg: String) {
                // The SDK's error message is shown to the user as it is.
                showToast(errorMsg)
            }

        })
    }
}
