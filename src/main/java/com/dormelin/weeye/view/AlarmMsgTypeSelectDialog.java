/*
 * Builds the filter dialog in code rather than from a layout. Callers feed it the event and AI
 * entries and the current choice. Each show rebuilds every view from these lists, preselecting the
 * current event type as a radio button and the current AI types as checkboxes. Confirm reads the
 * widgets back into curEventType and curAiTypeList, dismisses, and passes the listener a copy of
 * the AI list.
 */
package com.dormelin.weeye.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter of the device message list: one event type (or all, -1) and any number of AI tags.
 * Confirm reports the choice to the listener.
 */
public class AlarmMsgTypeSelectDialog extends Dialog {

    public interface onMsgTypeSelectedListener {
        void onMsgTypeSelected(int curEventType, ArrayList<Integer> curAiTypeList);
    }

    /**
     * One filter entry: its type code, its name and its icon.
     */
    public static class AlarmMsgType {
        private final int type;
        private final int nameResId;
        private final int iconResId;

        public AlarmMsgType(int type, int nameResId, int iconResId) {
            this.type = type;
            this.nameResId = nameResId;
            this.iconResId = iconResId;
        }

        public int getType() {
            return type;
        }

        public int getNameResId() {
            return nameResId;
        }

        public int getIconResId() {
            return iconResId;
        }
    }

    private final onMsgTypeSelectedListener listener;
    private final List<AlarmMsgType> eventTypeList = new ArrayList<>();
    private final List<AlarmMsgType> aiTypeList = new ArrayList<>();
    /**
     * -1 means all event types and matches the tag of the "all" radio button.
     */
    private int curEventType = -1;
    /**
     * Holds the chosen AI type codes and is kept across shows, so a reopened dialog shows the last
     * confirmed choice.
     */
    private final ArrayList<Integer> curAiTypeList = new ArrayList<>();
    private final LinearLayout content;

    public AlarmMsgTypeSelectDialog(Context context, onMsgTypeSelectedListener listener) {
        super(context, R.style.PPSDialog);
        this.listener = listener;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, e.g. 48 px at density 3.0.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Call before show; the AI codes are copied, so later changes to aiTypes do not reach the
     * dialog, and null means none.
     */
    public void setCurMsgType(int eventType, List<Integer> aiTypes) {
        curEventType = eventType;
        curAiTypeList.clear();
        if (aiTypes != null) {
            curAiTypeList.addAll(aiTypes);
        }
    }

    public void setEventTypeList(List<?> list) {
        eventTypeList.clear();
        // Every element must be an AlarmMsgType, or the cast throws ClassCastException.
        for (Object o : list) {
            eventTypeList.add((AlarmMsgType) o);
        }
    }

    public void setAiTypeList(List<?> list) {
        aiTypeList.clear();
        for (Object o : list) {
            aiTypeList.add((AlarmMsgType) o);
        }
    }

    @Override
    public void show() {
        // Views are rebuilt on each show so changes made through the setters since the last show
        // appear.
        buildViews();
        super.show();
    }

    private void buildViews() {
        Context context = getContext();
        // Clears the previous show's views so a second show does not stack a second copy.
        content.removeAllViews();
        TextView eventTitle = new TextView(context);
        eventTitle.setText(R.string.user_msg_filter_event);
        content.addView(eventTitle);
        RadioGroup group = new RadioGroup(context);
        RadioButton all = new RadioButton(context);
        // The RadioGroup needs distinct ids to keep only one button checked and to report the
        // checked id.
        all.setId(View.generateViewId());
        all.setText(R.string.user_msg_filter_all);
        all.setTag(-1);
        group.addView(all);
        if (curEventType == -1) {
            all.setChecked(true);
        }
        for (AlarmMsgType type : eventTypeList) {
            RadioButton rb = new RadioButton(context);
            rb.setId(View.generateViewId());
            rb.setText(type.getNameResId());
            rb.setCompoundDrawablesWithIntrinsicBounds(type.getIconResId(), 0, 0, 0);
            rb.setTag(type.getType());
            group.addView(rb);
            // If curEventType matches no entry and is not -1, nothing is checked.
            if (type.getType() == curEventType) {
                rb.setChecked(true);
            }
        }
        content.addView(group);
        List<CheckBox> aiBoxes = new ArrayList<>();
        // With no AI entries the AI title and checkboxes are left out, and the confirmed AI list
        // comes back empty.
        if (!aiTypeList.isEmpty()) {
            TextView aiTitle = new TextView(context);
            aiTitle.setText(R.string.user_msg_filter_ai);
            content.addView(aiTitle);
            for (AlarmMsgType type : aiTypeList) {
                CheckBox cb = new CheckBox(context);
                cb.setText(type.getNameResId());
                cb.setCompoundDrawablesWithIntrinsicBounds(0, 0, type.getIconResId(), 0);
                cb.setTag(type.getType());
                cb.setChecked(curAiTypeList.contains(type.getType()));
                aiBoxes.add(cb);
                content.addView(cb);
            }
        }
        TextView confirm = new TextView(context);
        confirm.setText(R.string.com_ok);
        confirm.setGravity(Gravity.CENTER);
        confirm.setMinHeight((int) (44 * context.getResources().getDisplayMetrics().density));
        confirm.setOnClickListener(v -> {
            // With no checked button the id is -1, findViewById finds nothing and the event type
            // falls back to -1.
            View checked = group.findViewById(group.getCheckedRadioButtonId());
            curEventType = checked == null ? -1 : (Integer) checked.getTag();
            curAiTypeList.clear();
            for (CheckBox cb : aiBoxes) {
                if (cb.isChecked()) {
                    curAiTypeList.add((Integer) cb.getTag());
                }
            }
            dismiss();
            if (listener != null) {
                // A copy is passed so the listener's list does not change when the dialog is
                // confirmed again.
                listener.onMsgTypeSelected(curEventType, new ArrayList<>(curAiTypeList));
            }
        });
        content.addView(confirm);
    }
}
