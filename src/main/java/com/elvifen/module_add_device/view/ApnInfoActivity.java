/*
 * Collects the APN settings for a 4G device setup step and passes them on as a JSON string. Seven
 * slots, indexed 0 to 6 in apnInfos and apnInfosTitle, hold MCC, MNC, APN, protocol, auth type,
 * user name and password. Tapping a row opens a text dialog for slots 0-2 and 5-6, or a pick list
 * for slots 3 and 4. Each confirmed value goes through setTextView, which shows it in its row and
 * enables OK only while slots 0, 1 and 2 are all non-empty. On OK the values are escaped and built
 * into JSON, which is put in the incoming extras bundle under "apn_info" and logged without the
 * password before the next step is opened.
 */
package com.elvifen.module_add_device.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.base.adapter.QuestionALLAdapter;
import com.fenrofen.base.entity.app_bean.QuestionInfo;
import com.fenrofen.base.statistic.EventRecorder;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.NoDoubleClickUtil;

import java.util.ArrayList;
import java.util.List;

public class ApnInfoActivity extends BaseActivity {
    private RelativeLayout mLayoutMcc;
    private TextView mTvMcc;
    private RelativeLayout mLayoutMnc;
    private TextView mTvMnc;
    private RelativeLayout mLayoutApn;
    private TextView mTvApn;
    private RelativeLayout mLayoutApnAgreement;
    private TextView mTvApnAgreement;
    private RelativeLayout mLayoutApnType;
    private TextView mTvApnType;
    private RelativeLayout mLayoutUsername;
    private TextView mTvUsername;
    private RelativeLayout mLayoutPassword;
    private TextView mTvPassword;
    private TextView mTvOk;
    private TextView mTvMccTitle;
    private TextView mTvMncTitle;
    private TextView mTvApnTitle;
    private Bundle bundle;
    /**
     * Only one input dialog is kept; setDialog closes a showing one before replacing it.
     */
    private Dialog msgDialog;
    private TextView tv_help;
    /**
     * Row titles by slot index, filled in initData and used as the dialog and pop-up titles.
     */
    private String[] apnInfosTitle = new String[7];
    /**
     * Starts as seven empty strings, so the isEmpty checks and escapeJson's replace calls never
     * meet null before the user enters anything.
     */
    private String[] apnInfos = new String[]{"","","","","","",""};
    /**
     * Anchor view that the pick list drops down from.
     */
    private View mVTop;
    /**
     * Pick list for slots 3 and 4, replaced on each showing in the same way as msgDialog.
     */
    private PopupWindow selectPop;

    //选择问题
    private List<QuestionInfo> questionAgreementInfos;
    /**
     * Choices for slot 4; slot 3's choices are in questionAgreementInfos. Both are built in
     * initData, and the text of the picked entry is copied into apnInfos.
     */
    private List<QuestionInfo> questionTypeInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apn_info);
        // initView ends by calling initData, so this one call sets up both views and listeners.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.add_4g_device_apn_info));
        mVTop = (View) findViewById(R.id.v_top);
        mLayoutMcc = (RelativeLayout) findViewById(R.id.layout_mcc);
        mTvMcc = (TextView) findViewById(R.id.tv_mcc);
        mLayoutMnc = (RelativeLayout) findViewById(R.id.layout_mnc);
        mTvMnc = (TextView) findViewById(R.id.tv_mnc);
        mLayoutApn = (RelativeLayout) findViewById(R.id.layout_apn);
        mTvApn = (TextView) findViewById(R.id.tv_apn);
        mLayoutApnAgreement = (RelativeLayout) findViewById(R.id.layout_apn_agreement);
        mTvApnAgreement = (TextView) findViewById(R.id.tv_apn_agreement);
        mLayoutApnType = (RelativeLayout) findViewById(R.id.layout_apn_type);
        mTvApnType = (TextView) findViewById(R.id.tv_apn_type);
        mLayoutUsername = (RelativeLayout) findViewById(R.id.layout_username);
        mTvUsername = (TextView) findViewById(R.id.tv_username);
        mLayoutPassword = (RelativeLayout) findViewById(R.id.layout_password);
        mTvPassword = (TextView) findViewById(R.id.tv_password);
        mTvOk =  findViewById(R.id.tv_ok);
        mTvMccTitle = findViewById(R.id.tv_mcc_title);
        mTvMncTitle = findViewById(R.id.tv_mnc_title);
        mTvApnTitle = findViewById(R.id.tv_apn_title);
        tv_help =  findViewById(R.id.tv_help);

        mTvMccTitle.setText("MCC(" + getString(R.string.com_required) + ")");
        mTvMncTitle.setText("MNC(" + getString(R.string.com_required) + ")");
        mTvApnTitle.setText("APN(" + getString(R.string.com_required) + ")");


        // OK starts disabled because slots 0 to 2 are empty; setTextView enables it later.
        mTvOk.setEnabled(false);
        tv_help.setVisibility(View.GONE);
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        // The incoming extras are reused as the bundle forwarded to DeviceOperationActivity, so
        // whatever the previous step passed travels on with apn_info added.
        bundle = getIntent().getExtras();
        // Titles line up with apnInfos indexes and with getTextView's mapping, so reordering one
        // means reordering the others.
        apnInfosTitle[0] = "MCC";
        apnInfosTitle[1] = "MNC";
        apnInfosTitle[2] = "APN";
        apnInfosTitle[3] = getString(R.string.add_4g_device_apn_agreement);
        apnInfosTitle[4] = getString(R.string.add_4g_device_apn_type);
        apnInfosTitle[5] = "Username";
        apnInfosTitle[6] = "Password";

        questionAgreementInfos = new ArrayList<QuestionInfo>();
        // List order is display order; the picked text, e.g. IPV4V6, is stored as-is in slot 3 and
        // sent as -protocol.
        questionAgreementInfos.add(new QuestionInfo("IPV4",0));
        questionAgreementInfos.add(new QuestionInfo("IPV6",0));
        questionAgreementInfos.add(new QuestionInfo("IPV4V6",0));

        questionTypeInfos = new ArrayList<QuestionInfo>();
        // The picked text goes to slot 4 and is sent as -authtype.
        questionTypeInfos.add(new QuestionInfo("PAP",0));
        questionTypeInfos.add(new QuestionInfo("CHAP",0));
        questionTypeInfos.add(new QuestionInfo("PAP/CHAP",0));

        // Each row passes its slot index; setOnClickDialog routes 3 and 4 to the pick list and the
        // rest to the text dialog.
        mLayoutMcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClickDialog(0);
            }
        });
        mLayoutMnc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClickDialog(1);
            }
        });
        mLayoutApn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClickDialog(2);
            }
        });
        mLayoutApnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClickDialog(3);
            }
        });
        mLayoutApnType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClickDialog(4);
            }
        });
        mLayoutUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClickDialog(5);
            }
        });
        mLayoutPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClickDialog(6);
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that NoDoubleClickUtil reports as a repeat is dropped.
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // Re-checks the three required slots, even though the button is only enabled when
                // they are set.
                if (!TextUtils.isEmpty(apnInfos[0]) && !TextUtils.isEmpty(apnInfos[1]) && !TextUtils.isEmpty(apnInfos[2])) {
                    // Unset optional slots stay empty strings. With MCC 460, MNC 01, APN net and
                    // nothing else, the result is {"apns":{"apn":[{"-mcc": "460","-mnc":
                    // "01","-apn": "net","-protocol": "","-authtype":
                    // "","-user":"","-password":""}]}}.
                    String apnInfo = "{\"apns\":{\"apn\":[{\"-mcc\": \"" + escapeJson(apnInfos[0]) + "\",\"-mnc\": \"" + escapeJson(apnInfos[1]) + "\",\"-apn\": \"" + escapeJson(apnInfos[2]) + "\",\"-protocol\": \"" + escapeJson(apnInfos[3]) + "\",\"-authtype\": \"" + escapeJson(apnInfos[4]) + "\",\"-user\":\"" + escapeJson(apnInfos[5]) + "\",\"-password\":\"" + escapeJson(apnInfos[6]) + "\"}]}}";
                    bundle.putString("apn_info", apnInfo);
                    // The same JSON, but with the password left empty so the recorded event does
                    // not carry it.
                    String apnInfoForEvent = "{\"apns\":{\"apn\":[{\"-mcc\": \"" + escapeJson(apnInfos[0]) + "\",\"-mnc\": \"" + escapeJson(apnInfos[1]) + "\",\"-apn\": \"" + escapeJson(apnInfos[2]) + "\",\"-protocol\": \"" + escapeJson(apnInfos[3]) + "\",\"-authtype\": \"" + escapeJson(apnInfos[4]) + "\",\"-user\":\"" + escapeJson(apnInfos[5]) + "\",\"-password\":\"\"}]}}";
                    EventRecorder.recordAction4GInputAPN("",apnInfoForEvent);
                    intoNextStep(DeviceOperationActivity.class, bundle, 36);
                }
            }
        });

    }

    // Escapes backslashes and quotes so user input stays inside its JSON string value
    private static String escapeJson(String value) {
        // Backslashes are doubled before quotes are escaped; in the other order, the backslash
        // added before each quote would be doubled too. Example: a"b\c becomes a\"b\\c.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private void setOnClickDialog(int position) {
        // Uses the same repeat-tap check as the OK button.
        if (NoDoubleClickUtil.isDoubleClick()) {
            return;
        }
        // Protocol and auth type come from fixed lists; the other slots are free text.
        if(position == 3 || position == 4) {
            showSelectPop(position);
        } else {
            setDialog(position);
        }
    }

    public void setDialog(final int position) {
        // Closes a dialog that is still showing before msgDialog is overwritten, so no earlier
        // dialog is left open without a reference.
        if (msgDialog != null && msgDialog.isShowing()) {
            msgDialog.dismiss();
        }
        msgDialog = new Dialog(this);
        final LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(com.fenrofen.base.R.layout.dialog_input_msg, null);
        TextView tv_dialog_title = (TextView) layout.findViewById(R.id.tv_dialog_title);
        final TextView tv_negative_button = (TextView) layout.findViewById(R.id.negativeButton);
        final TextView tv_positive_button = (TextView) layout.findViewById(R.id.positiveButton);
        final EditText etPassword = (EditText) layout.findViewById(R.id.et_password);

        // Guards the title and value lookups; with an index of 7 or more, no dialog is built or
        // shown.
        if (position < apnInfosTitle.length) {
            tv_dialog_title.setText(apnInfosTitle[position]);
            // Pre-fills the field with the current value so the user edits it rather than retyping
            // it.
            if (!TextUtils.isEmpty(apnInfos[position])) {
                etPassword.setText(apnInfos[position]);
            }
            tv_negative_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.hideKeyBoard(ApnInfoActivity.this, etPassword);
                    msgDialog.dismiss();
                }
            });
            tv_positive_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Input is trimmed. If AppUtil.isNull2 rejects it, the stored value is kept, a
                    // toast is shown and the dialog stays open.
                    String psw = etPassword.getText().toString().trim();
                    if (!AppUtil.isNull2(psw)) {
                        apnInfos[position] = psw;
                        // setTextView refreshes the row and re-evaluates whether OK is enabled.
                        setTextView(position);
                        CommonUtils.hideKeyBoard(ApnInfoActivity.this, layout);
                        msgDialog.dismiss();
                    } else {
                        showToast(getString(R.string.toast_null_content));
                    }
                }
            });
            // Runs 200 ms later, after this method has returned and msgDialog.show() below has
            // been called, so focus and the keyboard are requested once the dialog is showing.
            etPassword.postDelayed(() -> {
                etPassword.setFocusable(true);
                etPassword.setFocusableInTouchMode(true);
                etPassword.requestFocus();
                final InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etPassword, InputMethodManager.SHOW_FORCED);
            }, 200);
            msgDialog.setCancelable(true);
            Window window = msgDialog.getWindow();
            // Wrap-content sizing lets the dialog take the size of its inflated layout.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            msgDialog.setContentView(layout);
            msgDialog.show();
        }
    }

    private void showSelectPop(final int position) {
        // As with msgDialog, an open pop-up is closed before the field is replaced.
        if (selectPop != null && selectPop.isShowing() == true) {
            selectPop.dismiss();
        }


        List<QuestionInfo> questionInfos = null;
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_select_question_all, null, false);
        // Full-screen pop-up; being focusable and outside-touchable lets it be dismissed by
        // touches outside its content.
        selectPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        selectPop.setOutsideTouchable(true);
        selectPop.setFocusable(true);
        RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.recyclerView);
        View vTran = popView.findViewById(R.id.v_tran);
        TextView tvCancel = popView.findViewById(R.id.tv_cancel);
        TextView tv_title = (TextView) popView.findViewById(R.id.tv_title);

        tv_title.setText(apnInfosTitle[position]);
        // Cancel is hidden; the pop-up closes on a choice, a tap on vTran, or a touch outside it.
        tvCancel.setVisibility(View.GONE);

        // Any index other than 3 or 4 returns here without showing the pop-up.
        if (position == 3) {
            questionInfos = questionAgreementInfos;
        } else if (position == 4) {
            questionInfos = questionTypeInfos;
        } else {
            return;
        }
        QuestionALLAdapter adapter = new QuestionALLAdapter(questionInfos, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_vertical));
        recyclerView.addItemDecoration(dividerItemDecoration);

        vTran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPop.dismiss();
            }
        });

        // An effectively final copy is needed because the anonymous listener cannot capture
        // questionInfos, which is assigned more than once.
        List<QuestionInfo> finalQuestionInfos = questionInfos;
        adapter.setOnItemClickListener(new QuestionALLAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int pos) {
                // pos indexes the list shown, so the stored value is that entry's text; for
                // example, pos 2 in slot 4 gives PAP/CHAP.
                apnInfos[position] = finalQuestionInfos.get(pos).getQuestion();
                setTextView(position);
                selectPop.dismiss();
            }
        });
        // Drops down from mVTop with no offset.
        selectPop.showAsDropDown(mVTop, 0, 0);
    }

    private void setTextView(int position) {
        // Only slots 0 to 2 decide whether OK is enabled; the optional slots may stay empty.
        getTextView(position).setText(apnInfos[position]);
        if (!TextUtils.isEmpty(apnInfos[0]) && !TextUtils.isEmpty(apnInfos[1]) && !TextUtils.isEmpty(apnInfos[2])) {
            mTvOk.setEnabled(true);
        } else {
            mTvOk.setEnabled(false);
        }
    }

    private TextView getTextView(int position) {
        // Maps slot index to row: 0 MCC, 1 MNC, 2 APN, 3 protocol, 4 auth type, 5 user name. Any
        // other index, including 6, falls through to the password row.
        if (position == 0) {
            return mTvMcc;
        } else if (position == 1) {
            return mTvMnc;
        } else if (position == 2) {
            return mTvApn;
        } else if (position == 3) {
            return mTvApnAgreement;
        } else if (position == 4) {
            return mTvApnType;
        } else if (position == 5) {
            return mTvUsername;
        } else {
            return mTvPassword;
        }
    }

}
