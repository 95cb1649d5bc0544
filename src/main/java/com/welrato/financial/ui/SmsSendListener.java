/*
 * Handles the SMS send result during registration. On success it opens VerifyActivity, carrying
 * the phone and password held by the dialog callback. On failure it shows the error and stays on
 * the register screen.
 */
package com.welrato.financial.ui;

import android.content.Intent;
import android.util.Log;

class SmsSendListener extends cn.bmob.a.b.d_2 {
    final RegisterDialogCallback parent;

    SmsSendListener(RegisterDialogCallback arg) {
        parent = arg;
    }

    @Override
    public void a(Integer smsId, cn.bmob.a.a.a_2 ex) {
        parent.activity.hideLoading();

        if (ex == null) {
            Log.i("smile", "短信id：" + smsId);
            // 验证码已经发送给手机，这里直接跳转到验证界面
            Intent intent = new Intent(parent.activity, VerifyActivity.class);
            intent.putExtra("key_phone", parent.phone);
            intent.putExtra("key_password", parent.password);
            parent.activity.startActivity(intent);
        } else {
            parent.activity.showLongToast("验证码发送失败！" + ex.getLocalizedMessage());
        }
    }
}
