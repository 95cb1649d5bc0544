package com.welrato.financial.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import com.welrato.financial.BaseActivity;
import com.welrato.financial.R;
import com.welrato.financial.util.ValueUtils;

/**
 * Resets the password with an SMS code; resends the code after a countdown.
 */
public class ResetPassWordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * From the "key_phone" extra. It is used both to reset and to resend, and stays null if the
     * extra is absent.
     */
    String phone;
    TextView sendCodeText;
    CountDownTimer countDownTimer;
    private EditText codeInput;
    private EditText passwordInput;

    /**
     * Keeps the send-code label from being tapped again.
     */
    void disableResend() {
        sendCodeText.setEnabled(false);
    }

    /** The countdown is over: the code may be sent again. */
    void enableResend() {
        sendCodeText.setEnabled(true);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_reset_password);
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("key_phone");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_reset).setOnClickListener(this);
        codeInput = (EditText) findViewById(R.id.et_code);
        passwordInput = (EditText) findViewById(R.id.et_password);
        sendCodeText = (TextView) findViewById(R.id.tv_send_code);
        sendCodeText.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // The code was sent just before this screen opened.
        countDownTimer = new ResetCountDownTimer(this, 120000, 1000L);
        // 120000 ms in 1000 ms ticks is two minutes before a resend is offered.
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                String code = codeInput.getText().toString();
                String password = passwordInput.getText().toString();
                // Checks run in order; only the first failure is shown.
                if (!ValueUtils.isNotEmpty(code)) {
                    showShortToast("验证码不能为空！");
                } else if (!ValueUtils.isNotEmpty(password)) {
                    showShortToast("密码不能为空！");
                } else if (password.length() < 6 || password.length() > 16) {
                    showShortToast("密码位数为6-16位！");
                } else {
                    showLoading();
                    BmobUser.resetPasswordBySMSCode(this, phone, code, password, new ResetPasswordDoneListener(this));
                }
                break;
            case R.id.tv_send_code:
                // The loading state starts before the request; the send listener gets this
                // activity.
                showLoading();
                new request.SmsCodeSender().sendSmsCode(this, phone, "ashes", new ResetSmsSendListener(this));
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks once the screen is gone, so the timer no longer touches its views.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
}
