/*
 * Shows a list of languages built from two parallel string arrays and marks the one saved in
 * preferences. The user picks a new language and confirms with the toolbar's right text. initData
 * must run before initView, because the adapter is handed languageList as it then stands. Confirm
 * stays disabled until the choice differs from the starting key. Confirming maps the key to a
 * server code and sends it through FenrofenUser; on success the key is saved under "language",
 * applied, and MainActivity is restarted in a cleared task.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.entity.app_bean.SettingItemInfo;
import com.fenrofen.base.entity.app_bean.StringKeyValue;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.LanguageUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.util.SpUtil;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.adapter.KeyStringAdapter;

import java.util.ArrayList;
import java.util.List;

public class LanguageChangeActivity extends BaseActivity {

    /**
     * Each entry pairs a key from language_value_key with display text from language_value at the
     * same index, and at most one entry is checked.
     */
    private List<StringKeyValue> languageList = new ArrayList<>();
    private RecyclerView rv;
    private KeyStringAdapter itemSelectAdapter;
    /**
     * Holds the last tapped entry and is null until the first tap, which is why confirm starts
     * disabled.
     */
    private StringKeyValue selectDate;
    /**
     * The key the screen opened with, either "default" or the key derived from the stored choice.
     * Tapping it again keeps confirm disabled.
     */
    private String defaultType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_change);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        List<SettingItemInfo> itemOnlyList = new ArrayList<>();
        itemOnlyList.add(new SettingItemInfo());
        String[] itemControlKeyArray = this.getResources().getStringArray(R.array.language_value_key);
        String[] itemNumberArray = this.getResources().getStringArray(R.array.language_value);

        // The loop runs over the value array, so the key array needs at least as many entries or
        // indexing throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < itemNumberArray.length; i++) {
            StringKeyValue temp = new StringKeyValue();
            temp.setKey(itemControlKeyArray[i]);
            temp.setValue(itemNumberArray[i]);
            languageList.add(temp);
        }
        String selectDate = SpUtil.getInstance(this).getString("language");
        // An empty or "default" stored value selects the "default" entry. Any other stored value
        // is turned back into a list key by CommonUtils.
        if (selectDate.isEmpty() || selectDate.equals("default")) {
            defaultType = "default";
        }else{
            defaultType= CommonUtils.getLangTypeFromChange(this);
        }
        Logger.i("x?X?",defaultType);
        // Only entries whose key equals defaultType end up checked, so if no key matches, no row
        // starts selected.
        for(int i=0;i<languageList.size();i++){
            languageList.get(i).setCheck(false);
            if(languageList.get(i).getKey().equals(defaultType)){
                languageList.get(i).setCheck(true);
            }
        }

    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_language));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getString(R.string.com_done));

        // The button is grey and disabled until a tap picks a language other than defaultType.
        rightText.setEnabled(false);
        rightText.setTextColor(ContextCompat.getColor(this, R.color.color_language_gray));
        rightText.setOnClickListener(view -> {
            checkItem(selectDate.getKey());
        });
        rv = findViewById(R.id.recyclerview);
        itemSelectAdapter = new KeyStringAdapter(this, new StringKeyValue());
        rv.setAdapter(itemSelectAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setIconType(2);
        itemSelectAdapter.setItemType(1);
        itemSelectAdapter.setNewData(languageList);
        itemSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps that NoDoubleClickUtil judges too close to the previous one are ignored
            // entirely.
            if(!NoDoubleClickUtil.isDoubleClick()){
                // Clearing every entry before checking the tapped one keeps a single row selected
                // after each tap.
                for (StringKeyValue temp:languageList){
                    temp.setCheck(false);
                }
                languageList.get(position).setCheck(true);
                selectDate=languageList.get(position);
                itemSelectAdapter.setNewData(languageList);
                itemSelectAdapter.notifyDataSetChanged();

                // For example, if the screen started on "default" and the user taps "en", then
                // "default", confirm becomes disabled again.
                if(languageList.get(position).getKey().equals(defaultType)){
                    rightText.setEnabled(false);
                    rightText.setTextColor(ContextCompat.getColor(this, R.color.color_language_gray));
                }else{
                    rightText.setEnabled(true);
                    rightText.setTextColor(ContextCompat.getColor(this, R.color.color_main));
                }

            }
        });
    }
    /**
     * Maps a list key to the code sent to the server. "zh-" becomes "zh-tw", "in" becomes "id",
     * "default" becomes the system locale's language (such as "en"), and any other key passes
     * through unchanged. The unmapped key is kept in finalI for saving locally.
     */
    private void checkItem(String i) {
        showLoading();
        String languageString="";
        if(i.equals("zh-")){
            languageString="zh-tw";
        }else if(i.equals("in")){
            languageString="id";
        }else if(i.equals("default")){
            languageString= Resources.getSystem().getConfiguration().locale.getLanguage();
        }else{
            languageString=i;
        }
        String finalI = i;
        FenrofenUser.getInstance().setChangeLanguage(languageString, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                dismissLoading();
                changeLanguage(finalI);
            }

            @Override
            public void onError(int i, String s) {
                dismissLoading();
                showToast(s);
            }
        });
    }

    /**
     * Applies a separate local mapping: "zh-" is stored as "zh-HK" and "pt-" as "pt-rBR", while
     * other keys are stored as they are.
     */
    private void changeLanguage(String type) {
        if(type.equals("zh-")){
            type="zh-HK";
        }
        if(type.equals("pt-")){
            type="pt-rBR";
        }
        SpUtil.getInstance(this).putString("language", type);
        LanguageUtil.setAppLanguage(getApplicationContext());
        Intent i = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every existing activity, so the app restarts
        // from MainActivity under the new language.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

}
