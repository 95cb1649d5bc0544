/*
 * Runs on the result of a password-recovery user lookup. A reset code goes to the phone only when
 * at least one user matched. An empty result or a query error shows a message instead, so no code
 * is sent.
 */
package com.welrato.financial.ui;

import cn.bmob.v3.listener.FindListener;

import com.welrato.financial.entities.User;

import java.util.List;

/**
 * 查询用户之后的监听，成功则发验证码，失败提示
 */
class FindPasswordUserListener extends FindListener<User> {

    final FindPasswordActivity activity;
    final String phone;

    FindPasswordUserListener(FindPasswordActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onError(int code, String msg) {
        activity.showShortToast("查询用户失败：" + msg);
    }

    @Override
    public void onSuccess(List<User> users) {
        if (users.size() > 0) {
            activity.sendResetCode(phone);
        } else {
            activity.showLongToast("用户不存在");
        }
    }

}
