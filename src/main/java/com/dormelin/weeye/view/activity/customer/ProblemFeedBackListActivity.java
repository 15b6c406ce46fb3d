/*
 * Lists the user's feedback topics for one device and opens either a topic's conversation or a new
 * feedback form. The list is fetched in onResume, so it reloads each time the screen comes back to
 * the front, including after a topic or the form is closed. topics keeps the fetched beans in the
 * same order as the adapter rows, which lets a row click find its topic id by position.
 */
package com.dormelin.weeye.view.activity.customer;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.TwoLineTextAdapter;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.TopicMsgListBean;
import com.fenrofen.sdk.callback.IBaseModelCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's feedback topics for a device (extras snNum, KEY_CUS_TP, KEY_CUS_CLOUDTYPE). A topic
 * opens its conversation; "new feedback" opens the form.
 */
public class ProblemFeedBackListActivity extends BaseActivity {
    private final TwoLineTextAdapter adapter = new TwoLineTextAdapter();
    /**
     * Runs parallel to the adapter rows: index i of topics is row i, and both are replaced
     * together on each successful load.
     */
    private final List<TopicMsgListBean> topics = new ArrayList<>();
    private String sn;
    private String tp;
    private int cloudType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        setTitle(getString(R.string.user_feedback_list));
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        sn = extras.getString("snNum", "");
        tp = extras.getString("KEY_CUS_TP", "");
        // Cloud type defaults to 1 when the extra is missing and is passed on unchanged to both
        // the topic screen and the form.
        cloudType = extras.getInt("KEY_CUS_CLOUDTYPE", 1);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnRowClickListener(position -> {
            Intent intent = new Intent(this, ProblemFeedBackTopicActivity.class);
            // The click position indexes topics directly, which relies on topics and rows being
            // filled together in onSuccess.
            intent.putExtra("topic", topics.get(position).getId());
            intent.putExtra("KEY_CUS_CLOUDTYPE", cloudType);
            startActivity(intent);
        });
        findViewById(R.id.tv_bottom_action).setOnClickListener(v -> {
            Intent intent = new Intent(this, ProblemFeedbackActivity.class);
            intent.putExtra("snNum", sn);
            intent.putExtra("KEY_CUS_TP", tp);
            intent.putExtra("KEY_CUS_CLOUDTYPE", cloudType);
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        FenrofenUser.getInstance().getFeedbackTopics(sn, tp, new IBaseModelCallback<List<TopicMsgListBean>>() {
            @Override
            public void onSuccess(List<TopicMsgListBean> list) {
                // Cleared before adding so that repeated resumes do not duplicate topics; a null
                // list empties both the topics and the rows.
                topics.clear();
                List<String[]> rows = new ArrayList<>();
                if (list != null) {
                    topics.addAll(list);
                    for (TopicMsgListBean t : list) {
                        rows.add(new String[]{t.getTitle(), t.getContent()});
                    }
                }
                adapter.setRows(rows);
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure the previous topics and rows stay, so row clicks still map to the
                // topics shown.
                showToast(CommonUtils.getRequestDesc(ProblemFeedBackListActivity.this, code));
            }
        });
    }
}
