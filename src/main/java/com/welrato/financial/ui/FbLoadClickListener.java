package com.welrato.financial.ui;

import android.view.View;

class FbLoadClickListener implements View.OnClickListener {
    final UMengFbActivity activity;

    FbLoadClickListener(UMengFbActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the reply, the same action as FbReloadClickListener.
     */
    @Override
    public void onClick(View view) {
        activity.sendReply();
    }
}
