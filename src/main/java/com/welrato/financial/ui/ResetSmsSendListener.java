/*
 * Handles the result of sending the reset SMS: success starts a countdown, failure shows the
 * error.
 */
package com.welrato.financial.ui;

class ResetSmsSendListener extends cn.bmob.a.b.d_2 {
    final ResetPassWordActivity activity;

    ResetSmsSendListener(ResetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Integer smsId, cn.bmob.a.a.a_2 ex) {
        activity.hideLoading();

        if (ex == null) {
            activity.showLongToast("已发送验证码");
            // 120000 ms in 1000 ms steps gives a two-minute countdown ticking once a second, kept
            // on the activity.
            activity.countDownTimer = new ResetCountDownTimer(activity, 120000, 1000L);
            activity.countDownTimer.start();
        } else {
            activity.showLongToast("验证码发送失败！" + ex.getLocalizedMessage());
        }


    }
}
