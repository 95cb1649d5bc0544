/*
 * Button callback for TopicAdapter's members-only dialog. The positive button starts PayActivity
 * from the adapter's context, and the negative button keeps the default behaviour.
 */
package com.welrato.financial.adapter;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welrato.financial.ui.PayActivity;

class BuyMemberCallback extends MaterialDialog.ButtonCallback {
    final TopicAdapter adapter;

    BuyMemberCallback(TopicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        Intent intent = new Intent(this.adapter.context, PayActivity.class);
        this.adapter.context.startActivity(intent);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }
}
