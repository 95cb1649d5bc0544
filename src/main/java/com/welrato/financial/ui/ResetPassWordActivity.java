package com.welrato.financial.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.welrato.financial.BaseActivity;

/**
 * Resets the password with an SMS code; resends the code after a countdown.
 */
public class ResetPassWordActivity extends BaseActivity {

    String phone;
    TextView sendCodeText;
    CountDownTimer countDownTimer;

    void disableResend() {

    }

    void navigateToMain() {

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
