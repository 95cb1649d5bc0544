/*
 * Handles the result of sending the verification SMS. Success announces it and starts a two-minute
 * VerifyCountDownTimer stored on the activity. Failure shows the error.
 */
package com.welrato.financial.ui;

class VerifySmsSendListener extends cn.bmob.a.b.d_2 {
    final VerifyActivity activity;

    VerifySmsSendListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Integer smsId, cn.bmob.a.a.a_2 ex) {
        activity.hideLoading();

        if (ex == null) {
            activity.showLongToast("已发送验证码");
            activity.countDownTimer = new VerifyCountDownTimer(activity, 120000, 1000L);
            activity.countDownTimer.start();
        } else {
            activity.showLongToast("验证码发送失败！" + ex.getLocalizedMessage());
        }
    }
}
