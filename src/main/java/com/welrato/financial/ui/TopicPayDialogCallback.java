/*
 * Button callback for the pay prompt on a topic. Confirming opens PayActivity, while declining
 * does nothing beyond the base callback, so the topic screen stays.
 */
package com.welrato.financial.ui;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;

class TopicPayDialogCallback extends MaterialDialog.ButtonCallback {
    final TopicDetailActivity activity;
    TopicPayDialogCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        Intent intent = new Intent(activity, PayActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);

    }
}
