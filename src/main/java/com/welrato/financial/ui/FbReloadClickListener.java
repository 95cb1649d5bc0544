package com.welrato.financial.ui;

import android.view.View;

class FbReloadClickListener implements View.OnClickListener {
    final UMengFbActivity activity;

    FbReloadClickListener(UMengFbActivity activity) {
        this.activity = activity;
    }

    /**
     * Same as FbLoadClickListener: sends the reply.
     */
    @Override
    public void onClick(View view) {
        activity.sendReply();
    }
}
