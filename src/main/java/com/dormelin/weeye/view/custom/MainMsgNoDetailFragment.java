/*
 * Builds the message tab in code: a card is inflated into the fragment's parent layout and four
 * rows are appended to it through addItem. The first three rows open CommonMsgWrapperActivity with
 * page 0, 1 or 2 in the extra "bundle_key_page". The fourth row gets its own handler that opens
 * CustomerMessageActivity. The alarm and share row bindings are kept so the red-dot listener can
 * show or hide their dots. That listener is registered with MsgRedDotHelper before the current
 * red-dot state is requested, and removed in onDestroyView.
 */
package com.dormelin.weeye.view.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormelin.weeye.R;
import com.dormelin.weeye.databinding.FragmentNoDetailMainMsgBinding;
import com.dormelin.weeye.databinding.LayoutMsgCardBinding;
import com.dormelin.weeye.databinding.LayoutMsgCardItemBinding;
import com.dormelin.weeye.utils.MsgRedDotHelper;
import com.dormelin.weeye.view.activity.message.CommonMsgWrapperActivity;
import com.dormelin.weeye.view.activity.message.CustomerMessageActivity;
import com.fenrofen.base.base.BaseFragment;

/**
 * Message tab without details: a card of entries (alarm, share, system, customer service), each
 * opening its own message screen. Red dots follow MsgRedDotHelper.
 */
public class MainMsgNoDetailFragment extends BaseFragment {
    private LayoutMsgCardItemBinding alarmItem;
    private LayoutMsgCardItemBinding shareItem;
    /**
     * Checks only alarmItem because both bindings are assigned together in onCreateView. The share
     * dot shows when either the device-share flag or the home-share flag is set.
     */
    private final MsgRedDotHelper.RedDotListener redDotListener = redDot -> {
        if (alarmItem != null) {
            alarmItem.vRedDot.setVisibility(redDot.hasAlert ? View.VISIBLE : View.GONE);
            shareItem.vRedDot.setVisibility(redDot.hasShare || redDot.hasHomeShare ? View.VISIBLE : View.GONE);
        }
    };

    public static MainMsgNoDetailFragment newInstance() {
        return new MainMsgNoDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentNoDetailMainMsgBinding binding = FragmentNoDetailMainMsgBinding.inflate(inflater, container, false);
        LayoutMsgCardBinding card = LayoutMsgCardBinding.inflate(inflater, binding.layoutFragmentParent, false);
        binding.layoutFragmentParent.addView(card.getRoot());
        // Pages 0 to 2 select the wrapper activity's page. Passing -1 makes addItem skip its click
        // handler, so the customer row can set its own.
        alarmItem = addItem(inflater, card, R.mipmap.ic_app, R.string.msg_alarm, 0);
        shareItem = addItem(inflater, card, R.mipmap.ic_app, R.string.msg_share, 1);
        addItem(inflater, card, R.mipmap.ic_app, R.string.user_msg_system, 2);
        LayoutMsgCardItemBinding customer = addItem(inflater, card, R.mipmap.ic_app, R.string.user_msg_customer, -1);
        customer.getRoot().setOnClickListener(v -> startActivity(new Intent(getContext(), CustomerMessageActivity.class)));
        MsgRedDotHelper.addListener(redDotListener);
        MsgRedDotHelper.getMsgRedDot();
        return binding.getRoot();
    }

    /**
     * Inflates one row into the card's group, sets the icon and title, hides the dot, appends the
     * row to the group and returns its binding. A negative page leaves the row without a click
     * listener.
     */
    private LayoutMsgCardItemBinding addItem(LayoutInflater inflater, LayoutMsgCardBinding card, int icon, int title, int page) {
        LayoutMsgCardItemBinding item = LayoutMsgCardItemBinding.inflate(inflater, card.llCardGroup, false);
        item.ivCardItemIcon.setImageResource(icon);
        item.tvCardItemText.setText(title);
        item.vRedDot.setVisibility(View.GONE);
        if (page >= 0) {
            item.getRoot().setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), CommonMsgWrapperActivity.class);
                intent.putExtra("bundle_key_page", page);
                startActivity(intent);
            });
        }
        card.llCardGroup.addView(item.getRoot());
        return item;
    }

    @Override
    public void onDestroyView() {
        // Removing the listener here stops the static helper from calling back into rows of a
        // destroyed view.
        MsgRedDotHelper.removeListener(redDotListener);
        super.onDestroyView();
    }
}
