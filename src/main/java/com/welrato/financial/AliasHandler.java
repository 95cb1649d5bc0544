/*
 * Carries out alias requests posted to the activity's handler. Message 1001 takes the alias string
 * from obj and passes it to JPush with null tags and the activity's aliasCallback, which may post
 * 1001 again after a timeout. Message 1002 is only logged, and any other code logs a warning.
 */
package com.welrato.financial;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.welrato.financial.util.Logger;

class AliasHandler extends Handler {
    final BaseActionbarActivity activity;

    AliasHandler(BaseActionbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                Logger.info("ashes", "Set alias in handler.");
                JPushInterface.setAliasAndTags(this.activity.getApplicationContext(), (String) msg.obj, null, this.activity.aliasCallback);
                return;
            case 1002:
                Logger.info("ashes", "Set tags in handler.");
                return;
            default:
                Logger.warn("ashes", "Unhandled msg - " + msg.what);
                return;
        }
    }
}
