/*
 * Final step of password reset. With no exception it confirms success and opens LoginActivity with
 * the phone under key_phone. Otherwise it shows the error code and message. Finish is never called
 * here, so the reset screen stays in the back stack.
 */
package com.welrato.financial.ui;

import android.content.Intent;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.ResetPasswordByCodeListener;

class ResetPasswordDoneListener extends ResetPasswordByCodeListener {

    final ResetPassWordActivity activity;

    ResetPasswordDoneListener(ResetPassWordActivity activity) {
        this.activity = activity;
    }


    @Override
    public void done(BmobException e) {

        activity.hideLoading();

        if (e == null) {
            activity.showShortToast("密码重置成功");
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("key_phone", activity.phone);
            activity.startActivity(intent);
        } else {
            activity.showLongToast("重置失败：code =" + e.getErrorCode() + ",msg = " + e.getLocalizedMessage());
        }
    }
}
