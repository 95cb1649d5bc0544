/*
 * Acts on the welcome screen's user query. A null or empty result, or any query error, logs the
 * user out and refreshes the application's current user. A match leaves the session as it is.
 */
package com.welrato.financial.ui;

import cn.bmob.v3.listener.FindListener;

import com.welrato.financial.XWApplication;
import com.welrato.financial.entities.User;

import java.util.List;

class WelcomeUserListener extends FindListener<User> {
    final WelcomeActivity activity;

    WelcomeUserListener(WelcomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(List<User> list) {
        if (list == null || list.size() == 0) {
            User.logOut(activity.getApplicationContext());
            XWApplication.refreshCurrentUser();
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Errors are treated like a missing user, so a failed query also ends the session.
        activity.showShortToast("onError");
        User.logOut(activity.getApplicationContext());
        XWApplication.refreshCurrentUser();
    }
}
