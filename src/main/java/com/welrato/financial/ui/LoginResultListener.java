/*
 * Completes sign-up after the SMS code is verified; done simply forwards to handleLogin. With a
 * non-null user, it saves the phone, refreshes the application's current user and updates the
 * password. It then opens InfoCompleteActivity, finishes this screen and posts LOGIN_SUCCESS.
 */
package com.welrato.financial.ui;

import android.content.Intent;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import com.welrato.financial.XWApplication;
import com.welrato.financial.entities.User;
import com.welrato.financial.entities.UserEvent;
import com.welrato.financial.util.SettingsStore;

import de.greenrobot.event.EventBus;

class LoginResultListener extends LogInListener<User> {

    final VerifyActivity activity;

    LoginResultListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(User user, BmobException e) {
        handleLogin(user, e);
    }

    public void handleLogin(User user, BmobException e) {
        activity.hideLoading();
        // A null user means the login failed. The else branch then reads e.getMessage, so it
        // relies on the exception being passed whenever user is null.
        if (user != null) {
            SettingsStore.getInstance(activity).putString("key_phone", activity.phone);
            activity.showShortToast("注册成功！");
            XWApplication.refreshCurrentUser();
            activity.updatePassword();
            //如果账号密码登陆，则说明为注册，直接完善个人信息
            Intent intent = new Intent(activity, InfoCompleteActivity.class);
            activity.startActivity(intent);
            activity.finish();

            EventBus.getDefault().post(UserEvent.LOGIN_SUCCESS);
        } else {
            activity.showShortToast("验证失败！" + e.getMessage());
        }
    }
}
