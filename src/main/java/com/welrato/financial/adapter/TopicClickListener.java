/*
 * Decides what a tap on a topic row opens. A members-only topic sends a logged-out user to
 * LoginActivity with key_login_flag true. The detail screen opens in collect mode, for open
 * topics, or for a user whose member field is "147159", and it receives the topic and the collect
 * flag as extras. Anyone else gets the adapter's membership dialog.
 */
package com.welrato.financial.adapter;

import android.content.Intent;
import android.view.View;

import com.welrato.financial.XWApplication;
import com.welrato.financial.entities.Topic;
import com.welrato.financial.ui.LoginActivity;
import com.welrato.financial.ui.TopicDetailActivity;
import com.welrato.financial.view.IndexLinnerLayout;

class TopicClickListener implements View.OnClickListener {
    final TopicAdapter adapter;

    TopicClickListener(TopicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The click must come from the IndexLinnerLayout that bindItem registered, or the cast
        // fails. A negative index is ignored.
        int index = ((IndexLinnerLayout) v).getIndex();
        if (index >= 0) {
            Topic topic = (Topic) this.adapter.getItem(index);
            if (topic != null) {
                if (topic.isLimitMember() && XWApplication.getCurrentUser() == null) {
                    Intent loginIntent = new Intent(this.adapter.context, LoginActivity.class);
                    loginIntent.putExtra("key_login_flag", true);
                    this.adapter.context.startActivity(loginIntent);
                    return;
                } else if (this.adapter.collectMode || !topic.isLimitMember() || "147159".equals(XWApplication.getCurrentUser().getMember())) {
                    Intent intent = new Intent(this.adapter.context, TopicDetailActivity.class);
                    intent.putExtra("key_topic", topic);
                    intent.putExtra("key_from_collect", this.adapter.collectMode);
                    this.adapter.context.startActivity(intent);
                    return;
                } else {
                    this.adapter.showMemberDialog();
                    return;
                }
            }
        }
    }
}
