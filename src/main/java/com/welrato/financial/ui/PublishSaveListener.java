/*
 * Reports the result of saving a published topic. Both outcomes hide loading and then show a short
 * success or failure toast; the error code and message are not shown.
 */
package com.welrato.financial.ui;

import cn.bmob.v3.listener.SaveListener;

class PublishSaveListener extends SaveListener {
    final PublishActivity activity;

    PublishSaveListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.hideLoading();
        activity.showShortToast("publish success");

    }

    @Override
    public void onFailure(int code, String msg) {
        activity.hideLoading();
        activity.showShortToast( "publish failed");
    }
}
