package com.welrato.financial.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.welrato.financial.BaseActivity;

/**
 * Enters the SMS code sent at registration; resends it after a countdown.
 */
public class VerifyActivity extends BaseActivity {

    String phone;
    TextView resendText;
    CountDownTimer countDownTimer;

    void disableResend() {

    }

    void navigateToMain() {

    }

    void updatePassword() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
