/*
 * Shows family share messages of types 1 and 2 and lets the user accept, reject or delete them.
 * getDataList fetches the messages and fills in each one's direction and other party's name, plus
 * a default family name when it has none. It then swaps them into the list and tells
 * editableCallback whether the list is non-empty. Tapping a message opens an accept/reject dialog.
 * Answering a message and deleting messages each call the server and reload through getData on
 * success.
 */
package com.dormelin.weeye.view.fragment;

import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.ToastUtils;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FamilyShareMsg;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.bean.HomeShareMsgForMultiSelect;
import com.dormelin.weeye.utils.DefaultFamilyNameCreator;
import com.dormelin.weeye.view.adapter.HomeShareMsgAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeShareMsgFragment extends BaseMsgFragment<FamilyShareMsg, HomeShareMsgForMultiSelect> {
    private static final String TAG = "HomeShareMsgFragment";

    /**
     * Static, so every instance shares it: each newInstance call sets it, and every adapter
     * created afterwards uses the last value set. The no-argument newInstance resets it to true.
     */
    private static boolean showTime = true;

    public static HomeShareMsgFragment newInstance() {
        showTime = true;
        return new HomeShareMsgFragment();
    }

    /**
     * @param showTime 是否显示时间
     */
    public static HomeShareMsgFragment newInstance(boolean showTime) {
        HomeShareMsgFragment.showTime = showTime;
        return new HomeShareMsgFragment();
    }

    @Override
    protected BaseQuickAdapter<HomeShareMsgForMultiSelect, BaseViewHolder> createAdapter(ArrayList<HomeShareMsgForMultiSelect> dataList) {
        return new HomeShareMsgAdapter(dataList, CommonUtils.getLangType(context), showTime);
    }

    @Override
    protected void getDataList(BaseQuickAdapter<HomeShareMsgForMultiSelect, BaseViewHolder> mAdapter, List<HomeShareMsgForMultiSelect> dataList, SwipeRefreshLayout refreshLayout) {
        swipeRefreshLayout.setRefreshing(true);
        FenrofenUser.getInstance().getFamilyShareMessages(new IBaseModelCallback<List<FamilyShareMsg>>() {
            @Override
            public void onSuccess(List<FamilyShareMsg> familyShareMsgList) {
                Logger.i(TAG, "获取家庭分享消息列表成功..." + familyShareMsgList);
                refreshLayout.setRefreshing(false);
                // Messages are built into a new list and swapped in only on success, so a failed
                // fetch leaves the previous list on screen.
                ArrayList<HomeShareMsgForMultiSelect> newMsgList = new ArrayList<>();
                for (int i = 0; i < familyShareMsgList.size(); i++) {
                    FamilyShareMsg item = familyShareMsgList.get(i);
                    HomeShareMsgForMultiSelect multiSelectItem = new HomeShareMsgForMultiSelect(item);
                    // Mutates the message itself, filling otherName and direction, and possibly
                    // familyName, before the adapter sees it.
                    getDirectionAndHomeName(item);
                    newMsgList.add(multiSelectItem);
                }
                dataList.clear();
                dataList.addAll(newMsgList);
                mAdapter.notifyDataSetChanged();
                updateEditBtn();
            }

            @Override
            public void onFailed(int i, String s) {
                refreshLayout.setRefreshing(false);
                ToastUtils.getInstance().showToast(CommonUtils.getRequestDesc(context, i));
                Logger.i(TAG, "获取设备分享消息列表失败...");
                updateEditBtn();
            }
        });
    }

    private void updateEditBtn() {
        if (editableCallback != null) {
            // Tells the host whether there is anything to edit, which is why it runs after both
            // success and failure.
            boolean isListNotEmpty = !dataList.isEmpty();
            editableCallback.callback(isListNotEmpty);
        }
    }

    private void getDirectionAndHomeName(FamilyShareMsg item) {
        //获取两个userID
        long myID = FenrofenUser.getInstance().getUserInfo().getUserID();
        long inviterID = item.inviter;

        //获取userID的名字
        int direction;
        String otherName;
        // Direction is 0 when the current user sent the message and 1 when the other user did;
        // otherName is always the party that is not the current user.
        if (myID == inviterID) {   //自己是发起方
            otherName = item.receiverName;  //对方的名字
            //分享家庭名称
            if (TextUtils.isEmpty(item.familyName)) {
                if (item.msgType == 1) {
                    item.familyName = DefaultFamilyNameCreator.getDefaultFamilyName(FenrofenUser.getInstance().getUserInfo().getNickName());
                } else if (item.msgType == 2) {
                    item.familyName = DefaultFamilyNameCreator.getDefaultFamilyName(otherName);
                }
            }
            //方向
            direction = 0;
        } else {    //对方是发起方
            otherName = item.inviterName;
            //分享家庭名称
            if (TextUtils.isEmpty(item.familyName)) {
                if (item.msgType == 1) {
                    item.familyName = DefaultFamilyNameCreator.getDefaultFamilyName(otherName);
                } else if (item.msgType == 2) {
                    item.familyName = DefaultFamilyNameCreator.getDefaultFamilyName(FenrofenUser.getInstance().getUserInfo().getNickName());
                }
            }
            //方向
            direction = 1;
        }

        item.otherName = otherName; //对方的名字
        item.direction = direction;
    }

    @Override
    protected void handleItemClick(FamilyShareMsg familyShareMsg) {
        dealMsg(familyShareMsg);
    }

    @Override
    protected boolean isCanBeDeleted(HomeShareMsgForMultiSelect data) {
        // Type 1 and 2 messages with dealFlag 2 cannot be deleted; every other message can.
        if (data.data.msgType == 1 || data.data.msgType == 2) {
            return data.data.dealFlag != 2;
        }
        return true;
    }

    private void dealMsg(FamilyShareMsg item) {
        showAcceptDialog(item);
    }

    private void showAcceptDialog(FamilyShareMsg item) {
        int themeColor = getResources().getColor(R.color.color_main);
        // Builds a #rrggbb string from the theme color for the HTML font tag. toHexString drops
        // leading zeros, so a channel value of 10 gives "a", which is padded to "0a".
        String rString = Integer.toHexString(Color.red(themeColor));
        String gString = Integer.toHexString(Color.green(themeColor));
        String bString = Integer.toHexString(Color.blue(themeColor));
        // two hex digits per channel, e.g. #0a1b2c
        String colorString = "#" + (rString.length() == 1 ? "0" + rString : rString)
                + (gString.length() == 1 ? "0" + gString : gString)
                + (bString.length() == 1 ? "0" + bString : bString);

        // Stays null for any msgType other than 1 or 2, and is then passed to the dialog as null.
        Spanned txtChangeColor = null;
        if (item.msgType == 1) {
            // Names go through htmlText before they are placed in the markup, so characters such
            // as < or & in a name appear as text instead of being read as HTML.
            txtChangeColor = Html.fromHtml("" + String.format(getString(R.string.home_share_you_deal_other_request), htmlText(item.otherName), "<font color=" + colorString + ">" + htmlText(item.familyName) + "</font>"));
        } else if (item.msgType == 2) {
            txtChangeColor = Html.fromHtml("" + String.format(getString(R.string.home_share_other_request_join_you), htmlText(item.otherName), "<font color=" + colorString + ">" + htmlText(item.familyName) + "</font>"));
        }
        CommonUtils.showDlg(context, getString(R.string.alert_tips),
                txtChangeColor,
                getString(R.string.com_accept), (dialog, which) -> {
                    dialog.dismiss();
                    // Accept sends flag 1 and asks for a device refresh only for msgType 1; reject
                    // sends flag 0 and never asks for one.
                    dealHomeMsg(item.msgID, 1, item.msgType == 1);
                },
                getString(R.string.com_reject), (dialog, which) -> {
                    dialog.dismiss();
                    dealHomeMsg(item.msgID, 0, false);
                }, true);
    }

    private static String htmlText(String text) {
        // Null passes through unchanged, so TextUtils.htmlEncode only ever gets non-null text.
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    private void dealHomeMsg(String msgID, int flag, boolean needRefreshFamily) {
        showLoading();
        // The server call takes a list, so the single message ID is wrapped in one.
        List<String> ids = Collections.singletonList(msgID);
        FenrofenUser.getInstance().dealFamilyShareMessage(ids, flag, new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                if (needRefreshFamily) {
                    // Posts a RefreshDevices event on RxBus before the message list is reloaded.
                    RxBus.getInstance().post(new RxEvent.RefreshDevices(true));
                }
                getData();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(CommonUtils.getRequestDesc(context, errorCode));
            }
        });
    }

    @Override
    protected void deleteMsgList(List<HomeShareMsgForMultiSelect> msgList) {
        showLoading();
        // Collects the msgID of each selected message into one batch delete request. On success
        // the list is reloaded; on error it is left as it is and a toast shows the request error.
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < msgList.size(); i++) {
            HomeShareMsgForMultiSelect msg = msgList.get(i);
            ids.add(msg.data.msgID);
        }
        FenrofenUser.getInstance().deleteFamilyShareMessage(ids, new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                getData();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(CommonUtils.getRequestDesc(context, errorCode));
                dismissLoading();
            }
        });
    }
}
