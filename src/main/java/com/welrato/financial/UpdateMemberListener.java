/*
 * Once a membership update succeeds, reloads the cached user in XWApplication and posts
 * UserEvent.BECOME_MEMBER on the default EventBus. Failures are ignored.
 */
package com.welrato.financial;

import cn.bmob.v3.listener.UpdateListener;

import com.welrato.financial.entities.UserEvent;

class UpdateMemberListener extends UpdateListener {
    final BaseActionbarActivity activity;

    UpdateMemberListener(BaseActionbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        XWApplication.refreshCurrentUser();
        de.greenrobot.event.EventBus.getDefault().post(UserEvent.BECOME_MEMBER);
    }


    @Override
    public void onFailure(int code, String msg) {
    }
}
