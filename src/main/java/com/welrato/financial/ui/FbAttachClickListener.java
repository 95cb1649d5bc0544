/*
 * Click handler for the attach control on the feedback screen; image picking is left to the
 * activity's feedbackHelper.
 */
package com.welrato.financial.ui;

import android.view.View;

class FbAttachClickListener implements View.OnClickListener {
    final UMengFbActivity activity;

    FbAttachClickListener(UMengFbActivity activity) {
        this.activity = activity;
    }

    /**
     * Hands the activity itself to feedbackHelper.pickImage.
     */
    @Override
    public void onClick(View view) {
        activity.feedbackHelper.pickImage(activity);
    }
}
