/*
 * Click handler attached to the feedback screen's send area, handing the tap to the activity's
 * sendReply.
 */
package com.welrato.financial.ui;

import android.view.View;

class FbSendAreaClickListener implements View.OnClickListener {
    final UMengFbActivity activity;

    FbSendAreaClickListener(UMengFbActivity activity) {
        this.activity = activity;
    }

    /**
     * Same as FbSendClickListener: sends the reply.
     */
    @Override
    public void onClick(View view) {
        activity.sendReply();
    }
}
