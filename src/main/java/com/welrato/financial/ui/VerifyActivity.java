package com.welrato.financial.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import com.welrato.financial.BaseActivity;
import com.welrato.financial.R;
import com.welrato.financial.entities.User;
import com.welrato.financial.util.ValueUtils;

/**
 * Enters the SMS code sent at registration; resends it after a countdown.
 */
public class VerifyActivity extends BaseActivity implements View.OnClickListener {

    String phone;
    /**
     * The password chosen at registration, applied after the SMS sign-in.
     */
    String password;
    TextView resendText;
    CountDownTimer countDownTimer;
    private EditText codeInput;

    void disableResend() {
        resendText.setEnabled(false);
    }

    /** The countdown is over: the code may be sent again. */
    void enableResend() {
        resendText.setEnabled(true);
    }

    /** Gives the user just signed in by SMS code the password chosen at registration. */
    void updatePassword() {
        // Only the password is set, so the update leaves other fields alone.
        User user = new User();
        user.setPassword(password);
        // A user must be signed in here; a null current user throws.
        user.update(this, BmobUser.getCurrentUser(this, User.class).getObjectId(), new VerifyUpdateListener(this));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_verify);
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("key_phone");
        password = getIntent().getStringExtra("key_password");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_verify).setOnClickListener(this);
        codeInput = (EditText) findViewById(R.id.et_code);
        resendText = (TextView) findViewById(R.id.tv_resend);
        resendText.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // The code was sent just before this screen opened.
        countDownTimer = new VerifyCountDownTimer(this, 120000, 1000L);
        // 120000 ms in 1000 ms ticks gives two minutes before the resend is offered.
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verify:
                String code = codeInput.getText().toString();
                if (!ValueUtils.isNotEmpty(code)) {
                    showShortToast("验证码不能为空！");
                    break;
                }
                showLoading();
                // Signs in, or creates the account, by phone and code; the password is set
                // afterwards by updatePassword.
                BmobUser.signOrLoginByMobilePhone(this, phone, code, new LoginResultListener(this));
                break;
            case R.id.tv_resend:
                showLoading();
                // Same sender and template string as the password reset screen.
                new request.SmsCodeSender().sendSmsCode(this, phone, "ashes", new VerifySmsSendListener(this));
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks once the screen is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
}
