/*
 * Handles the login reply for LoginActivity: done casts the returned object to User and passes it
 * to handleLoginResult. On success it closes the login screen when loginFlag is set, or otherwise
 * starts MainActivity in a fresh task. It then refreshes the application's current user, sets
 * loginState to 1, stores the phone number in settings, uploads the device id and posts
 * LOGIN_SUCCESS. On failure it shows an error toast.
 */
package com.welrato.financial.ui;

import android.content.Intent;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import com.welrato.financial.XWApplication;
import com.welrato.financial.entities.User;
import com.welrato.financial.entities.UserEvent;
import com.welrato.financial.util.SettingsStore;

class LoginListener extends LogInListener {
        final LoginActivity activity;
        final String phone;

        LoginListener(LoginActivity activity, String phone) {
            this.activity = activity;
            this.phone = phone;
        }

        @Override
        public void done(Object bmobUser, BmobException e) {
            // The cast expects the login to return a User, or null on failure.
            handleLoginResult((User) bmobUser, e);
        }

        public void handleLoginResult(User u, BmobException e) {
            activity.hideLoading();
            if (u != null) {
                if (activity.loginFlag) {
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
                XWApplication.refreshCurrentUser();
                XWApplication.loginState = 1;
                SettingsStore.getInstance(activity).putString("key_phone", phone);
                activity.showShortToast("登录成功！");
                activity.uploadDeviceId();
                de.greenrobot.event.EventBus.getDefault().post(UserEvent.LOGIN_SUCCESS);
            } else {
                // Error code 101 is shown as a wrong username or password; any other code is shown
                // with its number and message.
                if (e.getErrorCode() == 101) {
                    activity.showShortToast("用户名或密码错误！");
                } else {
                    activity.showLongToast("登录失败: code =" + e.getErrorCode() + ",msg = " + e.getLocalizedMessage());
                }
            }
        }
    }
