/*
 * Countdown for the sign-up verification code. Each tick shows the whole seconds left and keeps
 * resend disabled. When it ends, the prompt asks whether the code arrived and resend is enabled
 * again.
 */
package com.welrato.financial.ui;

import android.os.CountDownTimer;

class VerifyCountDownTimer extends CountDownTimer {
    final VerifyActivity activity;

    public VerifyCountDownTimer(VerifyActivity activity, long millisInFuture,
                                long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.resendText.setText("收不到验证码？");
        activity.enableResend();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.resendText.setText("接收短信大约需要" + millisUntilFinished / 1000 + "秒钟");
        activity.disableResend();
    }
}
