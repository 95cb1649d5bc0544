package com.welrato.financial.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.bmob.v3.BmobQuery;

import com.welrato.financial.BaseActivity;
import com.welrato.financial.R;
import com.welrato.financial.XWApplication;
import com.welrato.financial.entities.User;

/**
 * Launcher: marks the process as started, checks that a kept session's user still exists, then
 * opens the main screen.
 */
public class WelcomeActivity extends BaseActivity implements Runnable {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate: 1 when a kept session exists, else 0.
        XWApplication.loginState = XWApplication.getCurrentUser() != null ? 1 : 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void initData() {
        User user = XWApplication.getCurrentUser();
        if (user != null) {
            BmobQuery<User> query = new BmobQuery<>();
            // Looks up the kept user by objectId. The listener handles the result on its own.
            query.addWhereEqualTo("objectId", user.getObjectId());
            query.findObjects(this, new WelcomeUserListener(this));
        }
        // The main screen opens after 1.5 s whether or not the user lookup has returned.
        new Handler().postDelayed(this, 1500);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void run() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
