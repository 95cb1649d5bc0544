package com.welrato.financial.ui;

import android.view.View;

/**
 * Only forwards the click to the activity's sendReply.
 */
class FbSendClickListener implements View.OnClickListener {
    final UMengFbActivity activity;

    FbSendClickListener(UMengFbActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the reply, the same action as FbSendAreaClickListener.
     */
    @Override
    public void onClick(View view) {
        activity.sendReply();
    }
}
