/*
 * Result callback for sending a verification code from FindPasswordActivity. It hides the loading
 * view first. With a null error it opens ResetPassWordActivity, passing the phone number under
 * key_phone. Otherwise it shows the error message in a long toast.
 */
package com.welrato.financial.ui;

import android.content.Intent;
import android.util.Log;

class SendCodeListener extends cn.bmob.a.b.d_2 {
    final FindPasswordActivity activity;
    final String phone;

    SendCodeListener(FindPasswordActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void a(Integer smsId, cn.bmob.a.a.a_2 e) {
        activity.hideLoading();
        if (e == null) {
            Log.i("smile", "短信id：" + smsId);
            Intent intent = new Intent(activity,
                    ResetPassWordActivity.class);
            intent.putExtra("key_phone", phone);
            activity.startActivity(intent);
        } else {
            activity.showLongToast("验证码发送失败！" + e.getLocalizedMessage());
        }
    }
}
