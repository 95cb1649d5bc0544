/*
 * Logs the result of the id upload update made for LoginActivity. Success and failure are both
 * written only to the log under the activity's class name, with the message added on failure.
 */
package com.welrato.financial.ui;

import cn.bmob.v3.listener.UpdateListener;

import com.welrato.financial.util.Logger;

class UploadIdListener extends UpdateListener {
        final LoginActivity activity;

        UploadIdListener(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess() {
            Logger.warn(activity.className, "uploadId:  onSuccess   ");
        }

        @Override
        public void onFailure(int code, String msg) {
            Logger.warn(activity.className, "uploadId:  failed   " + msg);
        }
    }
