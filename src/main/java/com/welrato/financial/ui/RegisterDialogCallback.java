/*
 * Button callback for the registration confirm dialog. Confirming shows loading and asks
 * SmsCodeSender to text a code to the phone. It passes itself to SmsSendListener, which reads
 * phone and password from it. Declining does nothing beyond the base callback.
 */
package com.welrato.financial.ui;

import com.afollestad.materialdialogs.MaterialDialog;

class RegisterDialogCallback extends MaterialDialog.ButtonCallback {
    final RegisterActivity activity;
    final String phone;
    final String password;

    RegisterDialogCallback(RegisterActivity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        activity.showLoading();
        new request.SmsCodeSender().sendSmsCode(activity, phone, "ashes", new SmsSendListener(this));
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }
}
