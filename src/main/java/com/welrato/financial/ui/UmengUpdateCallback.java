/*
 * Reacts to the update check result for MainActivity only when the activity's updateRequested flag
 * is set. Status 0 shows the update dialog with the returned info. Statuses 1, 2 and 3 show a
 * toast for no update, no wifi connection and timeout. Any other status does nothing.
 */
package com.welrato.financial.ui;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UmengUpdateCallback implements UmengUpdateListener {
        final MainActivity activity;

        UmengUpdateCallback(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onUpdateReturned(int updateStatus,
                UpdateResponse updateInfo) {
            if (activity.updateRequested) {
                switch (updateStatus) {
                case 0: // has update
                    UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                    break;
                case 1: // has no update
                    activity.showToast("没有更新");
                    break;
                case 2: // none wifi
                    activity.showToast("没有wifi连接， 只在wifi下更新");
                    break;
                case 3: // time out
                    activity.showToast("超时");
                    break;
                }
            }
        }
    }
