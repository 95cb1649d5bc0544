package com.welrato.financial.ui;

import android.widget.TextView;

import kale.feedback.FeedbackHelper;

import com.welrato.financial.BaseActivity;

/**
 * The feedback conversation.
 */
public class UMengFbActivity extends BaseActivity {

    FeedbackHelper feedbackAgent;
    TextView sendButton;

    void sendReply() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
