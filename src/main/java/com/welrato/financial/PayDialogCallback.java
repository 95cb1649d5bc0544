/*
 * Button callback for the membership-expired dialog. The positive button starts PayActivity from
 * the owning activity, and the negative button only keeps the default behaviour.
 */
package com.welrato.financial;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welrato.financial.ui.PayActivity;

class PayDialogCallback extends MaterialDialog.ButtonCallback {
    final BaseActionbarActivity activity;

    PayDialogCallback(BaseActionbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        Intent intent = new Intent(this.activity, PayActivity.class);
        this.activity.startActivity(intent);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }
}
