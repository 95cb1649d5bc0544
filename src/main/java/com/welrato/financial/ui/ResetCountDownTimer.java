/*
 * Countdown for the reset-password code. While it runs, each tick shows the seconds left and keeps
 * resend disabled. When it ends, the prompt asks whether the code arrived and resend is enabled
 * again.
 */
package com.welrato.financial.ui;

import android.os.CountDownTimer;

class ResetCountDownTimer extends CountDownTimer {
    final ResetPassWordActivity activity;

    public ResetCountDownTimer(ResetPassWordActivity activity, long millisInFuture,
                               long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * When time runs out, the hint text changes and enableResend runs.
     */
    @Override
    public void onFinish() {
        activity.sendCodeText.setText("收不到验证码？");
        activity.enableResend();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 119500 ms left shows 119.
        activity.sendCodeText.setText("接收短信大约需要" + millisUntilFinished / 1000 + "秒钟");
        activity.disableResend();
    }
}
