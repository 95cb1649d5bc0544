/*
 * Receives Bmob server time for the current user. When the stored member timestamp is older than
 * the one-year limit, it shows the expired dialog and clears membership through the activity.
 * Failures are ignored until a later resume asks again.
 */
package com.welrato.financial;

import cn.bmob.v3.listener.GetServerTimeListener;

import com.welrato.financial.util.Logger;
import com.welrato.financial.util.ValueUtils;

class ServerTimeListener implements GetServerTimeListener {
    final BaseActionbarActivity activity;

    ServerTimeListener(BaseActionbarActivity activity) {
        this.activity = activity;
    }

    /**
     * The limit is 365 * 24 * 3600 = 31,536,000, a year counted in seconds, so now and the stored
     * timestamp are compared as seconds.
     */
    @Override
    public void onSuccess(long now) {
        // Users with no stored timestamp are skipped. A stored timestamp must parse as a long, or
        // Long.valueOf throws NumberFormatException.
        if (ValueUtils.isNotEmpty(XWApplication.getCurrentUser().getMemberTimestamp())) {
            Logger.warn("ashes", "time:    " + (now - Long.valueOf(XWApplication.getCurrentUser().getMemberTimestamp()) ));
            Logger.warn("ashes", "servertime:    " + now + "  phonetime: " + System.currentTimeMillis());
            // membership expires one year after the stored timestamp
            if (now - Long.valueOf(XWApplication.getCurrentUser().getMemberTimestamp()) > 365 * 24 * 3600L) {
                this.activity.showExpiredDialog();
                this.activity.clearMembership();
            }
        }
    }

    @Override
    public void onFailure(int code, String msg) {
    }
}
