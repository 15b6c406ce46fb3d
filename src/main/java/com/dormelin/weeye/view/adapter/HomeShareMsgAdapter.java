/*
 * Binds family-share message rows in a list. For each row, convert picks a type label and a
 * formatted description from the message's direction, msgType and dealFlag. It renders the record
 * time with a large bold day number in front, and decides whether the row can swipe or shows a
 * checkbox, based on the multi-choose mode. The constructor builds the date patterns and the
 * shared spans once, and getTimeStr and setSpan apply them to each row. Row widths are fixed once,
 * when each view holder is created.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.fenrofen.base.app.FenrofenApplication;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.FenrofenGlideImgHelper;
import com.fenrofen.base.view.SwipeLayout;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.bean.FamilyShareMsg;
import com.dormelin.weeye.R;
import com.dormelin.weeye.bean.HomeShareMsgForMultiSelect;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HomeShareMsgAdapter extends BaseQuickAdapter<HomeShareMsgForMultiSelect, BaseViewHolder>
        implements IMultiChoose {

    /**
     * Used when the record falls in the current calendar year. Both patterns put the two-digit day
     * before a literal '=' so that getTimeStr can split the text there.
     */
    private SimpleDateFormat simpleDateFormatClientNoYear;
    private SimpleDateFormat simpleDateFormatClient;
    /**
     * Created once in the constructor and reused for the day part of every row's time string.
     */
    private AbsoluteSizeSpan absoluteSizeSpan;
    /**
     * Despite its name, this span colors the text with font_dark; it does not paint a background.
     */
    private ForegroundColorSpan backgroundColorSpan;
    /**
     * Read once from color_main; DeviceClickableSpan draws its text in this color.
     */
    private final int deviceClickableColor;
    private StyleSpan styleSpan;

    /**
     * When true, convert shows checkboxes on selectable rows and turns swiping off for every row.
     */
    private boolean enableMultiChoose;
    private boolean showTime = true;

    public HomeShareMsgAdapter(ArrayList<HomeShareMsgForMultiSelect> dataList,
                               CharSequence language, boolean showTime) {
        super(R.layout.item_share_msg_new, dataList);
        this.showTime = showTime;
        // 24sp converted to pixels for the current display density; the day number in each time
        // string uses this size.
        int px = DisplayUtil.sp2px(FenrofenApplication.getInstance(), 24);
        deviceClickableColor = ActivityCompat.getColor(FenrofenApplication.getInstance(), R.color.color_main);
        absoluteSizeSpan = new AbsoluteSizeSpan(px);
        backgroundColorSpan = new ForegroundColorSpan(ActivityCompat
                .getColor(FenrofenApplication.getInstance(), R.color.font_dark));
        styleSpan = new StyleSpan(Typeface.BOLD);

        // TextUtils.equals returns false for a null language, so null takes the hyphen patterns.
        // In the zh/ja patterns, SimpleDateFormat copies 年 and 月 as literal text because only
        // ASCII letters are pattern letters.
        if (TextUtils.equals(language, "zh") || TextUtils.equals(language, "ja")) {
            simpleDateFormatClientNoYear = new SimpleDateFormat("dd= M月 HH:mm:ss", Locale.getDefault());
            simpleDateFormatClient = new SimpleDateFormat("dd= yyyy年M月 HH:mm:ss", Locale.getDefault());
        } else {
            simpleDateFormatClientNoYear = new SimpleDateFormat("dd= M HH:mm:ss", Locale.getDefault());
            simpleDateFormatClient = new SimpleDateFormat("dd= yyyy-M HH:mm:ss", Locale.getDefault());
        }
    }


    @Override
    public void enableMultiChoose(boolean enable) {
        // A call that does not change the mode returns without a rebind. Otherwise
        // notifyDataSetChanged reruns convert on the visible rows, so their swipe and checkbox
        // states follow the new mode.
        if (enable == this.enableMultiChoose) {
            return;
        }
        this.enableMultiChoose = enable;
        notifyDataSetChanged();
    }

    @Override
    public boolean enableMultiChoose() {
        return enableMultiChoose;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeShareMsgForMultiSelect multiple) {
        TextView desTv = helper.getView(R.id.tv_msg_desc);
        TextView typeTv = helper.getView(R.id.tv_msg_type);
        FenrofenGlideImgHelper.setHomeIcon(helper.getView(R.id.fresco_iv), null);
        // Only an incoming message (direction 1) of type 1 or 2 with dealFlag 2 returns true; that
        // result drives the nest view and iv_tip below.
        boolean isOtherRequest = setDescStr(desTv, typeTv, multiple.data , helper.getAdapterPosition());
        helper.setText(R.id.tv_msg_time, getTimeStr(((FamilyShareMsg) multiple.data).date));
        helper.setVisible(R.id.tv_msg_time, showTime);
        helper.setVisible(R.id.ll_checkbox, multiple.isSelected);
        helper.setVisible(R.id.v_red_dot, false);

        // Swiping is allowed only outside multi-choose mode and only for rows that isCanBeChose
        // accepts; for example, a msgType 2 row with dealFlag 2 never swipes.
        boolean enableSwipe = false;
        if (!enableMultiChoose && isCanBeChose(multiple.data)) {
            enableSwipe = true;
        }
        // The row layout's root must be a SwipeLayout, or this cast throws ClassCastException. The
        // row's item is stored as its tag only when swiping is on.
        SwipeLayout swipeLayout = (SwipeLayout) helper.getConvertView();
        swipeLayout.enableSwipe(enableSwipe);
        if (enableSwipe) {
            swipeLayout.setTag(multiple);
        }
        boolean showCheckBtn = false;
        // Mirrors the swipe rule: the checkbox appears only in multi-choose mode, on the same rows
        // that could swipe outside it. The visibility set from this flag replaces the one set from
        // isSelected above.
        if (enableMultiChoose && isCanBeChose(multiple.data)) {
            showCheckBtn = true;
        }
        helper.setVisible(R.id.ll_checkbox, showCheckBtn);
        if (showCheckBtn) {
            helper.setChecked(R.id.checkbox, multiple.isSelected);
        }

        //需要把箭头图标隐藏掉
        if (isOtherRequest || showCheckBtn) {

            // Both incoming requests and checkbox rows register the nest view, but only incoming
            // requests also show iv_tip.
            helper.setNestView(R.id.layout);
            if (isOtherRequest) {
                helper.setVisible(R.id.iv_tip, true);
            } else {
                helper.setVisible(R.id.iv_tip, false);
            }
        } else {
            helper.clearNestView(R.id.layout);
            helper.setVisible(R.id.iv_tip, false);
        }
    }

    /**
     * Types other than 1 and 2 are always selectable. Types 1 and 2 are selectable unless dealFlag
     * is 2, the state that setDescStr labels with the request type string.
     */
    private boolean isCanBeChose(FamilyShareMsg msg) {
        if (msg.msgType != 1 && msg.msgType != 2) {
            return true;
        }
        return msg.dealFlag != 2;
    }

    /**
     * Fills both text views from a table keyed by direction (1 or anything else), msgType (1 or 2)
     * and dealFlag (2, 1 or 0). Any other msgType or dealFlag leaves typeStr and format null, so
     * both views get null text, which TextView shows as empty.
     */
    private boolean setDescStr(TextView descTv, TextView typeTv, FamilyShareMsg msg, int position) {
        int direction = msg.direction;
        int msgType = msg.msgType;
        int dealFlag = msg.dealFlag;
        boolean isOtherRequest = false;
        String format = null;
        String typeStr = null;
        if (direction == 1) { //用户作为接受者
            if (msgType == 1) {
                if (dealFlag == 2) {
                    isOtherRequest = true;
                    typeStr = mContext.getString(R.string.home_message_share_request);
                    format = mContext.getString(R.string.home_share_you_deal_other_request);
                } else if (dealFlag == 1) {
                    typeStr = mContext.getString(R.string.home_message_share_sucess);
                    format = mContext.getString(R.string.home_share_you_accpet_other_request);
                } else if (dealFlag == 0) {
                    typeStr = mContext.getString(R.string.home_message_share_failure);
                    format = mContext.getString(R.string.home_share_you_refuse_other_request);
                }
            } else if (msgType == 2) {
                if (dealFlag == 2) {
                    isOtherRequest = true;
                    typeStr = mContext.getString(R.string.home_message_share_request);
                    format = mContext.getString(R.string.home_share_other_request_join_you);
                } else if (dealFlag == 1) {
                    typeStr = mContext.getString(R.string.home_message_share_sucess);
                    format = mContext.getString(R.string.home_share_you_accept_other_join);
                } else if (dealFlag == 0) {
                    typeStr = mContext.getString(R.string.home_message_share_failure);
                    format = mContext.getString(R.string.home_share_you_refuse_other_join);
                }
            }
        } else {
            if (msgType == 1) {
                if (dealFlag == 2) {
                    typeStr = mContext.getString(R.string.home_message_share_request);
                    format = mContext.getString(R.string.home_share_other_deal_join_you);
                } else if (dealFlag == 1) {
                    typeStr = mContext.getString(R.string.home_message_share_sucess);
                    format = mContext.getString(R.string.home_share_other_accept_join_you);
                } else if (dealFlag == 0) {
                    typeStr = mContext.getString(R.string.home_message_share_failure);
                    format = mContext.getString(R.string.home_share_other_refuse_join_you);
                }
            } else if (msgType == 2) {
                if (dealFlag == 2) {
                    typeStr = mContext.getString(R.string.home_message_share_request);
                    format = mContext.getString(R.string.home_share_other_deal_you_request);
                } else if (dealFlag == 1) {
                    typeStr = mContext.getString(R.string.home_message_share_sucess);
                    format = mContext.getString(R.string.home_share_other_accept_you_request);

                } else if (dealFlag == 0) {
                    typeStr = mContext.getString(R.string.home_message_share_failure);
                    format = mContext.getString(R.string.home_share_other_refuse_you_request);
                }
            }
        }
        typeTv.setText(typeStr);
        String desStr = null;
        if (format != null) {
            // otherName fills the first placeholder and familyName the second; a pattern with %1$s
            // and %2$s receives them in that order.
            desStr = String.format(format, msg.otherName,msg.familyName);
        }
        descTv.setText(desStr);
        return isOtherRequest;
    }

    /**
     * Compares the record's year with the current year, both from default Calendar instances, to
     * choose the short or the full pattern. The text is then split on '='. For day 7, leftStr is
     * "07" and gets the size, color and bold spans. rightStr keeps the leading space, month and
     * time, and is appended unstyled.
     */
    private CharSequence getTimeStr(long dateTime) {
        String result = null;
        Date recordDate = new Date(dateTime);
        Calendar nowCalendar = Calendar.getInstance();
        int year = nowCalendar.get(Calendar.YEAR);
        Calendar cal = Calendar.getInstance();
        cal.setTime(recordDate);
        if (year == cal.get(Calendar.YEAR)) {
            result = simpleDateFormatClientNoYear.format(recordDate);
        } else {
            result = simpleDateFormatClient.format(recordDate);
        }
        if (!TextUtils.isEmpty(result)) {
            String[] split = result.split("=");
            String leftStr = split[0];
            String rightStr = split[1];
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            setSpan(stringBuilder, leftStr, absoluteSizeSpan, backgroundColorSpan, styleSpan);
            setSpan(stringBuilder, rightStr);
            return stringBuilder;
        }
        return null;
    }


    /**
     * start is the builder's length before the append, so each span in any covers exactly the new
     * text. For example, "07" added to an empty builder spans 0 to 2. SPAN_EXCLUSIVE_EXCLUSIVE
     * keeps later text appended at index 2 outside the style. Called with no spans, it only
     * appends.
     */
    private void setSpan(SpannableStringBuilder stringBuilder, String str, Object... any) {
        int start = stringBuilder.toString().length();
        int end = start + str.length();
        stringBuilder.append(str);
        for (Object o : any) {
            stringBuilder.setSpan(o, start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup root, int viewType) {
        // Runs once per new holder rather than per bind, so these widths stay in place across
        // recycling. For example, a 1080px display with a 48px margin gives 984px for both rl and
        // tv_msg_time.
        BaseViewHolder holder = super.onCreateDefViewHolder(root, viewType);
        Context context = root.getContext();
        int margin = context.getResources().getDimensionPixelSize(R.dimen.new_list_page_margin);
        int width = DisplayUtil.getDisplayPxWidth(context) - margin * 2;
        final View view = holder.getView(R.id.rl);
        view.getLayoutParams().width = width;
        view.requestLayout();
        final View view1 = (View) holder.getView(R.id.tv_msg_time);
        view1.getLayoutParams().width = width;
        view1.requestLayout();

        TextView descTv = holder.getView(R.id.tv_msg_desc);
        // Each holder's description view carries its own DeviceClickableSpan as its tag, so rows
        // do not share one instance.
        descTv.setTag(new DeviceClickableSpan());
        holder.setNestView(R.id.ll_checkbox1);
        return holder;
    }

    /**
     * On click it shows a Toast with its stored position; updateDrawState draws the span's text
     * underlined in the main color.
     */
    private class DeviceClickableSpan extends ClickableSpan {
        private int position;

        @Override
        public void onClick(@NonNull View widget) {
            Toast.makeText(mContext, "当前点击位置---" + position, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            //设置文本颜色
            ds.setColor(deviceClickableColor);
            ds.setUnderlineText(true);
        }
    }
}
