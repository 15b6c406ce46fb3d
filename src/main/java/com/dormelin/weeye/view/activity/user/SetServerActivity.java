/*
 * Lets the user choose the server base URL that the SDK talks to, either one of three ServerType
 * presets or a typed http/https address, and also toggles a custom UI mode and picks a UI type.
 * Every choice is written to the "sp_common" preferences under "base_url", "custom_ui_enable" and
 * "custom_ui_type". URL choices are also pushed straight to FenrofenSdk through
 * setPrivateCloudUrl. init first restores the saved state into the views and only then attaches
 * the listeners, so restoring does not re-save anything or show a toast.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.common.ServerType;
import com.dormelin.weeye.R;

public class SetServerActivity extends BaseActivity {

    /**
     * The enabled flag of this group doubles as a switch for its change listener, which setCustom
     * uses when it clears the check.
     */
    RadioGroup radioGroup;
    RadioGroup radioGroupUi;
    private EditText edtCustom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_server);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        init();
    }

    /**
     * This is shared by the listeners built in init and by setCustom; it is assigned at the start
     * of init, before any listener that uses it can exist.
     */
    private SharedPreferences sp;
    private void init(){
        sp = getSharedPreferences("sp_common", MODE_PRIVATE);
        radioGroup = (RadioGroup) findViewById(R.id.group);
        edtCustom = (EditText) findViewById(R.id.edt_custom);

        RadioButton button1 = (RadioButton) findViewById(R.id.btn_1);
        RadioButton button2 = (RadioButton) findViewById(R.id.btn_2);
        RadioButton button3 = (RadioButton) findViewById(R.id.btn_3);

        String text1 = "正式环境: " + ServerType.OFFICIAL_GLOBAL;
        String text2 = "预发环境: " + ServerType.PREPARATION;
        String text3 = "开发环境: " + ServerType.DEVELOPMENT;

        button1.setText(text1);
        button2.setText(text2);
        button3.setText(text3);

        // With nothing stored, this falls back to OFFICIAL_GLOBAL, so the first button starts
        // checked; any stored value that matches no preset is shown in the edit box with no button
        // checked.
        String baseUrl = sp.getString("base_url", ServerType.OFFICIAL_GLOBAL);
        if(ServerType.OFFICIAL_GLOBAL.equals(baseUrl)){
            radioGroup.check(R.id.btn_1);
        }else if(ServerType.PREPARATION.equals(baseUrl)){
            radioGroup.check(R.id.btn_2);
        }else if(ServerType.DEVELOPMENT.equals(baseUrl)){
            radioGroup.check(R.id.btn_3);
        }else {
            edtCustom.setText(baseUrl);
        }

        // The listener is attached after the restoring check() calls above, so those calls do not
        // write prefs or toast.
        radioGroup.setOnCheckedChangeListener((RadioGroup group, int checkId) -> {
            if (!group.isEnabled())    return;
            switch (checkId) {
                case R.id.btn_1:
                    sp.edit().putString("base_url", ServerType.OFFICIAL_GLOBAL).apply();
                    FenrofenSdk.getInstance().setPrivateCloudUrl(ServerType.OFFICIAL_GLOBAL);
                    break;
                case R.id.btn_2:
                    sp.edit().putString("base_url", ServerType.PREPARATION).apply();
                    FenrofenSdk.getInstance().setPrivateCloudUrl(ServerType.PREPARATION);
                    break;
                case R.id.btn_3:
                    sp.edit().putString("base_url", ServerType.DEVELOPMENT).apply();
                    FenrofenSdk.getInstance().setPrivateCloudUrl(ServerType.DEVELOPMENT);
                    break;
                default:break;
            }
            // checkId is -1 when the group is cleared, which lands in default and would still
            // clear the box and toast; that is why setCustom disables the group before clearing.
            edtCustom.setText("");
            showToast(R.string.toast_set_success);
        });

        ((Button)findViewById(R.id.btn_custom)).setOnClickListener(v -> {
            setCustom();
        });

        switchUi = (SwitchButton)findViewById(R.id.switch_ui);
        radioGroupUi = (RadioGroup)findViewById(R.id.group_ui);

        // The default of 1 means the switch starts on and the UI type group starts visible on a
        // fresh install.
        int ui = sp.getInt("custom_ui_enable", 1);
        setSwitch(switchUi, ui == 1);
        switchUi.setOnCheckedChangeListener((cb, open) -> {
            if (open) {
                sp.edit().putInt("custom_ui_enable", 1).apply();
                radioGroupUi.setVisibility(View.VISIBLE);
            } else {
                sp.edit().putInt("custom_ui_enable", 0).apply();
                radioGroupUi.setVisibility(View.GONE);
            }
        });

        // Visibility is set here from the stored value because the switch listener was not
        // attached in time to see the restore.
        if (ui == 1) {
            radioGroupUi.setVisibility(View.VISIBLE);
        } else {
            radioGroupUi.setVisibility(View.GONE);
        }
        // A stored type of 4 still shows btn_ui_4 as checked, but the user cannot pick it.
        findViewById(R.id.btn_ui_4).setEnabled(false);
        // The default type is 2; a stored value outside 1–4 leaves no UI button checked.
        int custom = sp.getInt("custom_ui_type", 2);
        if (custom == 1) {
            radioGroupUi.check(R.id.btn_ui_1);
        } else if (custom == 2) {
            radioGroupUi.check(R.id.btn_ui_2);
        } else if (custom == 3) {
            radioGroupUi.check(R.id.btn_ui_3);
        } else if (custom == 4) {
            radioGroupUi.check(R.id.btn_ui_4);
        }
        radioGroupUi.setOnCheckedChangeListener((group, checkedId) -> {
            if (!group.isEnabled())    return;
            switch (checkedId) {
                case R.id.btn_ui_1:
                    sp.edit().putInt("custom_ui_type", 1).apply();
                    break;
                case R.id.btn_ui_2:
                    sp.edit().putInt("custom_ui_type", 2).apply();
                    break;
                case R.id.btn_ui_3:
                    sp.edit().putInt("custom_ui_type", 3).apply();
                    break;
                case R.id.btn_ui_4:
                    sp.edit().putInt("custom_ui_type", 4).apply();
                    break;
                default:
                    break;
            }
            showToast(R.string.toast_set_success);
        });
    }

    SwitchButton switchUi;

    private void setCustom() {
        // The text is trimmed first, so an entry of only spaces counts as empty.
        String url = edtCustom.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            showToast("服务器地址不能为空");
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            showToast("请输入有效的服务器地址");
            return;
        }
        // The URL is saved and applied before the preset check is cleared, so the cleared group
        // cannot overwrite it.
        sp.edit().putString("base_url", url).apply();
        FenrofenSdk.getInstance().setPrivateCloudUrl(url);

        // disable the group so clearing the check does not trigger the listener
        radioGroup.setEnabled(false);
        radioGroup.clearCheck();
        radioGroup.setEnabled(true);

        showToast("自定义服务器设置成功");
    }
}
