package com.welrato.financial.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.fb.e.m;

import java.util.ArrayList;
import java.util.List;

import kale.feedback.FeedbackHelper;
import kale.feedback.ReplyCallback;

import com.welrato.financial.BaseActivity;
import com.welrato.financial.R;
import com.welrato.financial.entities.FeedbackItem;

/**
 * The feedback conversation.
 */
public class UMengFbActivity extends BaseActivity implements ReplyCallback {

    FeedbackHelper feedbackHelper;
    TextView sendButton;
    private EditText replyInput;
    private ListView replyList;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The adapter holds this same list, so it is cleared and refilled, never reassigned.
     */
    private final List<FeedbackItem> items = new ArrayList<>();
    private FbItemAdapter adapter;

    /** Sends the typed text as a reply and clears the input. */
    void sendReply() {
        String content = replyInput.getText().toString();
        // Empty input sends nothing; text of spaces only is still sent.
        if (content.isEmpty()) {
            return;
        }
        // The input is cleared before the send.
        replyInput.setText("");
        feedbackHelper.sendTextReply(content);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_umeng_fb);
        sendButton = (TextView) findViewById(R.id.btn_send);
        replyInput = (EditText) findViewById(R.id.et_reply);
        replyList = (ListView) findViewById(R.id.lv_feedback);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
    }

    @Override
    protected void initData() {
        // The adapter exists before initFeedback, since the reply callbacks use it.
        adapter = new FbItemAdapter(this, items);
        feedbackHelper = new FeedbackHelper();
        feedbackHelper.setListener(this);
        feedbackHelper.initFeedback(this);
        replyList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_back).setOnClickListener(new FbCloseClickListener(this));
        findViewById(R.id.btn_save).setOnClickListener(new FbRefreshClickListener(this));
        findViewById(R.id.btn_attach).setOnClickListener(new FbAttachClickListener(this));
        findViewById(R.id.fl_send).setOnClickListener(new FbSendAreaClickListener(this));
        sendButton.setOnClickListener(new FbSendClickListener(this));
        replyInput.addTextChangedListener(new FbInputWatcher(this));
        refreshLayout.setOnRefreshListener(new FbRefreshListener(this));
        replyList.setOnScrollListener(new FbScrollListener(this));
    }

    @Override
    public void onRepliesLoaded(List<m> replies) {
        // The first load is handled exactly like a later update.
        onRepliesUpdated(replies);
    }

    @Override
    public void onRepliesUpdated(List<m> replies) {
        // Each update rebuilds the whole list from the replies given, not appending to it.
        items.clear();
        for (m reply : replies) {
            items.add(new FeedbackItem(reply));
        }
        adapter.notifyDataSetChanged();
        // Every update ends a pull-to-refresh that may be running.
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the helper, which decides by request code whether it is an image.
        feedbackHelper.onImagePicked(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // initData creates the helper; release only if it exists.
        if (feedbackHelper != null) {
            feedbackHelper.release();
        }
        super.onDestroy();
    }
}
