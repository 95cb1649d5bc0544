/*
 * Pull-to-refresh handler for the feedback list: each swipe asks feedbackHelper to sync replies.
 */
package com.welrato.financial.ui;

class FbRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final UMengFbActivity activity;

    FbRefreshListener(UMengFbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.feedbackHelper.syncReplies();
    }
}
