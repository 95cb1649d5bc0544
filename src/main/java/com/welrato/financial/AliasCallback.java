/*
 * Handles the JPush result of an alias request that an activity's handler made. Codes 0 and
 * unknown codes are only logged. On 6002 with the network up, it posts message 1001 with the same
 * alias back to that activity's messageHandler after 60 seconds, so AliasHandler repeats the
 * request.
 */
package com.welrato.financial;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.welrato.financial.util.Logger;
import com.welrato.financial.util.NetworkUtils;

import java.util.Set;

class AliasCallback implements TagAliasCallback {
    final BaseActionbarActivity activity;

    AliasCallback(BaseActionbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                Logger.warn("ashes", "Set tag and alias success");
                return;
            case 6002:
                Logger.warn("ashes", "Failed to set alias and tags due to timeout. Try again after 60s.");
                if (NetworkUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
                    // Since the retry passes the activity's aliasCallback again, each further 6002
                    // with network schedules another 60000 ms retry.
                    this.activity.messageHandler.sendMessageDelayed(this.activity.messageHandler.obtainMessage(1001, alias), 60000L);
                    return;
                } else {
                    Log.i("ashes", "No network");
                    return;
                }
            default:
                Logger.error("ashes", "Failed with errorCode = " + code);
                return;
        }
    }
}
