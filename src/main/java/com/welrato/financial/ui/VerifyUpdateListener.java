/*
 * Update callback for VerifyActivity whose success and failure handlers are both empty, so the
 * outcome changes nothing.
 */
package com.welrato.financial.ui;

import cn.bmob.v3.listener.UpdateListener;

class VerifyUpdateListener extends UpdateListener {
    final VerifyActivity activity;

    VerifyUpdateListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
