/*
 * Shows one work order's customer-service conversation and sends new messages to it. The static
 * start methods pack the extras. onCreate reads the customer id and work-order number, wires the
 * list and the send button, and calls loadMessages. Each successful send clears the input and
 * calls loadMessages again, which rebuilds the whole list from the cloud reply instead of
 * appending the sent text.
 */
package com.dormelin.weeye.view.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.TwoLineTextAdapter;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CustomerMessage;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Chat with customer service for one work order (customer id + work-order number): the
 * conversation from the cloud and a box to send a new message.
 */
public class CustomerServiceActivity extends BaseActivity {
    /**
     * Several of these keys are also read by the feedback screens as literal strings, such as
     * "KEY_CUS_TP" and "KEY_CUS_CLOUDTYPE", so the string values must stay as they are.
     */
    public static final String KEY_CUS_CLIENTID = "KEY_CUS_CLIENTID";
    public static final String KEY_CUS_WONO = "KEY_CUS_WONO";
    public static final String KEY_CUS_CLOUDTYPE = "KEY_CUS_CLOUDTYPE";
    public static final String KEY_CUS_BRAND = "KEY_CUS_BRAND";
    public static final String KEY_CUS_TP = "KEY_CUS_TP";
    public static final String KEY_CUS_MSGID = "KEY_CUS_MSGID";
    public static final String KEY_CUS_ADVERTID = "KEY_CUS_ADVERTID";
    public static final String KEY_CUS_NAME = "KEY_CUS_NAME";

    private String customerId;
    private String woNo;
    private final TwoLineTextAdapter adapter = new TwoLineTextAdapter();

    /**
     * The device serial goes under the literal key "snNum", the same key the feedback screens
     * read, not under a KEY_CUS_ constant.
     */
    public static void start(Activity activity, String customerId, String woNo, int cloudType, String brand, String sn, String tp) {
        Intent intent = new Intent(activity, CustomerServiceActivity.class);
        intent.putExtra(KEY_CUS_CLIENTID, customerId);
        intent.putExtra(KEY_CUS_WONO, woNo);
        intent.putExtra(KEY_CUS_CLOUDTYPE, cloudType);
        intent.putExtra(KEY_CUS_BRAND, brand);
        intent.putExtra("snNum", sn);
        intent.putExtra(KEY_CUS_TP, tp);
        activity.startActivity(intent);
    }

    /** Same as above with the cloud type as the server sends it (a number in a string). */
    public static void start(Activity activity, String customerId, String woNo, String cloudType, String brand, String sn, String tp) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric string, so no
        // activity is started in that case; for example "2" gives cloud type 2.
        start(activity, customerId, woNo, Integer.parseInt(cloudType), brand, sn, tp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_chat);
        setTitle(getString(R.string.user_customer_service));
        Bundle extras = getIntent().getExtras();
        // Bundle.getString with a default returns "" for a missing or null value, so the cloud
        // calls below always receive non-null ids.
        customerId = extras == null ? "" : extras.getString(KEY_CUS_CLIENTID, "");
        woNo = extras == null ? "" : extras.getString(KEY_CUS_WONO, "");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        EditText etInput = findViewById(R.id.et_input);
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            // Trimmed so that a message of only spaces counts as empty and no request is made.
            String text = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            FenrofenUser.getInstance().sendCustomerMessage(customerId, woNo, text, new IStringResultCallback() {
                @Override
                public void onSuccess(String result) {
                    // The input is cleared only after the cloud accepts the message; on error the
                    // text stays in the box for another try.
                    etInput.setText("");
                    loadMessages();
                }

                @Override
                public void onError(int code, String msg) {
                    showToast(CommonUtils.getRequestDesc(CustomerServiceActivity.this, code));
                }
            });
        });
        loadMessages();
    }

    private void loadMessages() {
        FenrofenUser.getInstance().getCustomerMessages(customerId, woNo, new IBaseModelCallback<List<CustomerMessage>>() {
            @Override
            public void onSuccess(List<CustomerMessage> messages) {
                List<String[]> rows = new ArrayList<>();
                // A fresh formatter is made for each reply, so no SimpleDateFormat instance is
                // shared between callbacks.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                // A null list leaves rows empty, so setRows receives an empty list and the screen
                // shows no messages.
                if (messages != null) {
                    for (CustomerMessage m : messages) {
                        // Each row is the message text over its time, with getCreateTime taken as
                        // milliseconds for Date and printed as "yyyy-MM-dd HH:mm" in the default
                        // locale and time zone.
                        rows.add(new String[]{m.getContent(), format.format(new Date(m.getCreateTime()))});
                    }
                }
                adapter.setRows(rows);
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure the list keeps whatever rows it showed before.
                showToast(CommonUtils.getRequestDesc(CustomerServiceActivity.this, code));
            }
        });
    }
}
