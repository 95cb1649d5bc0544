package com.welrato.financial.service;

import cn.bmob.v3.listener.UpdateListener;

import com.welrato.financial.XWApplication;
import com.welrato.financial.entities.UserEvent;

import de.greenrobot.event.EventBus;

class MembershipUpdateListener extends UpdateListener {

    final MembershipTimeListener listener;

    MembershipUpdateListener(MembershipTimeListener timeListener) {
        listener = timeListener;
    }

    @Override
    public void onSuccess() {
        XWApplication.refreshCurrentUser();
        EventBus.getDefault().post(UserEvent.BECOME_MEMBER);
    }

    @Override
    public void onFailure(int i, String s) {

    }
}
