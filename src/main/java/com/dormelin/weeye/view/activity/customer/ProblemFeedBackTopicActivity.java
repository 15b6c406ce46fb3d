/*
 * Shows one feedback topic and lets the user reply to it. The topic id comes from the "topic"
 * extra and is used for both the detail fetch and the replies. load runs once on create and again
 * after each accepted reply, and each time it replaces the list with a single row of title and
 * content.
 */
package com.dormelin.weeye.view.activity.customer;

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
import com.fenrofen.sdk.bean.TopicDetailBean;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One feedback topic (extra "topic"): its content from the cloud and a box to add a reply.
 * Status "3" (answered by customer service, from a push) needs no extra handling here.
 */
public class ProblemFeedBackTopicActivity extends BaseActivity {
    private final TwoLineTextAdapter adapter = new TwoLineTextAdapter();
    private String topic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_chat);
        setTitle(getString(R.string.user_feedback_title));
        topic = getIntent().getStringExtra("topic");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        EditText etInput = findViewById(R.id.et_input);
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            // Trimmed so that blank replies are dropped without any request.
            String text = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            FenrofenUser.getInstance().replyFeedbackTopic(topic, text, new IStringResultCallback() {
                @Override
                public void onSuccess(String result) {
                    // The input is cleared and the topic reloaded only on success; on error the
                    // text is kept and an error toast is shown.
                    etInput.setText("");
                    load();
                }

                @Override
                public void onError(int code, String msg) {
                    showToast(CommonUtils.getRequestDesc(ProblemFeedBackTopicActivity.this, code));
                }
            });
        });
        // Initial fetch; later fetches happen only after a successful reply, not when the screen
        // resumes.
        load();
    }

    private void load() {
        FenrofenUser.getInstance().getFeedbackTopicDetail(topic, new IBaseModelCallback<TopicDetailBean>() {
            @Override
            public void onSuccess(TopicDetailBean detail) {
                // The list shows at most one row, the topic's title over its content; a null
                // detail leaves it empty.
                List<String[]> rows = new ArrayList<>();
                if (detail != null) {
                    rows.add(new String[]{detail.getTitle(), detail.getContent()});
                }
                adapter.setRows(rows);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Failure leaves the current row in place.
                showToast(CommonUtils.getRequestDesc(ProblemFeedBackTopicActivity.this, code));
            }
        });
    }
}
