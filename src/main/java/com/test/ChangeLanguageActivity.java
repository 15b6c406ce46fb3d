/*
 * Reads two resource arrays in parallel, so a tapped row's position selects both the shown name
 * and the key that gets stored. The change is applied by restarting the main screen in a cleared
 * task rather than by recreating this screen.
 */
package com.test;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.MainActivity;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.LanguageUtil;
import com.fenrofen.base.util.SpUtil;

/**
 * Test screen: switches the app language locally (no server call). Lists language_value; a tap
 * stores the matching language_value_key as "language" ("zh-" → "zh-HK", "pt-" → "pt-rBR"),
 * applies it and restarts the main screen.
 */
public class ChangeLanguageActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = getResources().getStringArray(R.array.language_value);
        String[] keys = getResources().getStringArray(R.array.language_value_key);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // keys must be at least as long as names, or a tap on a trailing row throws
        // ArrayIndexOutOfBoundsException.
        listView.setOnItemClickListener((parent, view, position, id) -> changeLanguage(keys[position]));
        setContentView(listView);
    }

    private void changeLanguage(String type) {
        // Only the "zh-" and "pt-" keys are widened to full tags before saving; every other key is
        // stored exactly as the array holds it.
        if (type.equals("zh-")) {
            type = "zh-HK";
        }
        if (type.equals("pt-")) {
            type = "pt-rBR";
        }
        SpUtil.getInstance(this).putString("language", type);
        LanguageUtil.setAppLanguage(getApplicationContext());
        Intent i = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity of the task, this one included,
        // so all screens are rebuilt under the saved language.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
