/*
 * Shows the router-settings help screen and fills tv_remarks with one styled line: a red asterisk,
 * then the tip label, then the tip description.
 */
package com.elvifen.module_add_device.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.DisplayUtil;

public class RouterSettingQuestionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_setting_question);
        setTitle(getResources().getString(R.string.com_add_device_select_wifi_common_set_rounter));
        // Each span is set right after its text is appended, with offsets counted from the start
        // of the builder. The "* " prefix takes indices 0 to 2, so every later range adds 2.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("* ");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FB2929")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//*字号的颜色
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(this, 14)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Example: if the tip string is Tip, tempFirst is "Tip : " with length 6, styled over 2..8
        // at 14sp in the title colour.
        String tempFirst = getString(R.string.com_add_device_tip) + " : ";
        spannableString.append(tempFirst);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_title)), 2, tempFirst.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//提示文字的颜色
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(this, 14)), 2, tempFirst.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String tempSecond = getString(R.string.com_add_device_tip_des);
        spannableString.append(tempSecond);
        // The description runs from tempFirst.length() + 2 to the end, grey at 12sp. With the
        // example above and a 10-character description, that is 8..18.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), tempFirst.length() + 2, tempFirst.length() + tempSecond.length() + +2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//描述文字的颜色
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(this, 12)), tempFirst.length() + 2, tempFirst.length() + tempSecond.length() + 2 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView remarkHintTv = findViewById(R.id.tv_remarks);
        remarkHintTv.setText(spannableString);
    }


}
