package com.welrato.financial.ui;

import android.view.View;

class FbRefreshClickListener implements View.OnClickListener {
    final UMengFbActivity activity;

    FbRefreshClickListener(UMengFbActivity activity) {
        this.activity = activity;
    }

    /**
     * Makes the same syncReplies call as pull-to-refresh, then toasts success without waiting
     * for any result.
     */
    @Override
    public void onClick(View view) {
        activity.feedbackHelper.syncReplies();
        activity.showShortToast("刷新成功~");
    }
}
