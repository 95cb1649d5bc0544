/*
 * Checks whether a phone number is already registered before sign-up goes on. A match shows a
 * message and stops. No match opens the confirm dialog that leads to sending the SMS code.
 */
package com.welrato.financial.ui;

import cn.bmob.v3.listener.FindListener;

import com.welrato.financial.entities.User;

import java.util.List;

class PhoneCheckFindListener extends FindListener<User> {
    final RegisterActivity activity;
    final String phone;
    final String password;

    PhoneCheckFindListener(RegisterActivity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onSuccess(List<User> list) {
        activity.hideLoading();
        if (list.size() > 0) {
            activity.showLongToast("该号码已注册！");
        } else {
            activity.showPhoneConfirmDialog(phone, password);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // A failed lookup is not treated as registered, so the flow reaches the same dialog as an
        // unmatched number.
        activity.hideLoading();//失败只好尝试再次发送短信
        activity.showPhoneConfirmDialog(phone, password);
    }
}
