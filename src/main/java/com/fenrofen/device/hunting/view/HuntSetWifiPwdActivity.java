/*
 * Sets the device hotspot name and password. On tap, the name and password are checked, put into a
 * map with keys ssid and psk, serialized to JSON and sent with setWifiAccountAndPassword. On
 * success, the new name is written into the locally cached camera list and into the current camera
 * info, a RefreshHuntWifi event is posted on RxBus, and the screen closes. On failure, the
 * returned message is shown.
 */
package com.fenrofen.device.hunting.view;

import android.os.Bundle;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.GsonUtil;
import com.fenrofen.base.view.ClearAutoCompleteEditText;
import com.fenrofen.base.view.InputEditext;
import com.fenrofen.device.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.MMKVUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置热点名称和密码
 */
public class HuntSetWifiPwdActivity extends BaseActivity {

    private ClearAutoCompleteEditText account;
    private InputEditext pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wifi_pwd);

        initData();
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        setTitle(getString(R.string.device_setting_wifi));
        account = (ClearAutoCompleteEditText)findViewById(R.id.et_account);
        pwd = (InputEditext)findViewById(R.id.et_password);

        findViewById(R.id.tv_next).setOnClickListener(view -> {
            String name = account.getText().toString().trim();
            String word = pwd.getText().toString().trim();
            // The map is filled before validation, but it is serialized and sent only after every
            // check has passed.
            Map<String, String> map = new HashMap<>();
            map.put("ssid", name);
            map.put("psk", word);

            //校验Ssid
            if (name.isEmpty()) {
                CommonUtils.showToast(getString(R.string.toast_ssid_null));
                return;
            }
            // The limit is in bytes, not characters: with Android's default UTF-8, 11 Chinese
            // characters take 33 bytes and are rejected, while 32 ASCII characters pass.
            if (name.getBytes().length > 32) {
                CommonUtils.showToast(getString(R.string.alert_warn_wifi_length_title));
                return;
            }
            //校验密码
            if(word.isEmpty()) {
                CommonUtils.showToast(R.string.toast_null_password);
                return;
            }

            // matches() requires the whole password to be 8 to 12 ASCII letters or digits:
            // "abcd1234" passes, while "abc123" (six characters) or "abcd-1234" fails.
            String CHECK_PATTERN= "[A-Za-z0-9]{8,12}+$";
            Pattern regex1= Pattern.compile(CHECK_PATTERN);
            Matcher matcher1= regex1.matcher(word);
            if(!matcher1.matches()) {
                showToast(getString(R.string.toast_psw_not_correct));
                return;
            }
            int channel = 0; // 通道号
                FenrofenUser.getInstance().setWifiAccountAndPassword(GsonUtil.toJson(map), channel,
                        new ISetDeviceParamsCallback() {
                    @Override
                    public void onSuccess() {
                                showToast(R.string.toast_set_success);
                        // The camera list is cached per user under the user ID followed by
                        // MMKV_HUNTING; when nothing is cached, this whole update is skipped.
                        String data = MMKVUtil.getData(FenrofenUser.getInstance().getUserInfo().getUserID() + MMKVUtil.MMKV_HUNTING);
                        if (data != null) {
                            try {
                                BaseJSONArray array = new BaseJSONArray(data);
                                List<CameraInfo> cameraInfos = JsonUtil.getHuntCameraINfo(array);
                                CameraInfo cameraInfo = FenrofenUser.getInstance().getCameraInfo();
                                if (cameraInfo != null) {
                                    for (int i = 0; i < cameraInfos.size(); i++) {
                                        // Cameras are matched by serial number. Only the first
                                        // match is updated, the list is written back once and the
                                        // loop stops; with no current camera or no match, nothing
                                        // is stored.
                                        if (cameraInfos.get(i).getSnNum().equals(cameraInfo.getSnNum())){
                                            cameraInfos.get(i).setWifiName(name);
                                            cameraInfo.setWifiName(name);
                                            MMKVUtil.setData(FenrofenUser.getInstance().getUserInfo().getUserID() + MMKVUtil.MMKV_HUNTING, com.fenrofen.sdk.utils.GsonUtil.toJson(cameraInfos));
                                            break;
                                        }
                                    }
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Subscribers receive the current camera info, which carries the new name
                        // if it was matched above.
                        RxBus.getInstance().post(new RxEvent.RefreshHuntWifi(FenrofenUser.getInstance().getCameraInfo()));
                                finish();
                            }

                            @Override
                    public void onFailed(int code, String msg) {
                        showToast(msg);
                            }
                        });


        });
    }
}
