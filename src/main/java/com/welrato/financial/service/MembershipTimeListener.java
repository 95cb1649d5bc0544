package com.welrato.financial.service;

import android.content.Context;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.GetServerTimeListener;

import com.welrato.financial.entities.User;

class MembershipTimeListener implements GetServerTimeListener {

    final MyReceiver receiver;

    final Context context;

    MembershipTimeListener(MyReceiver myReceiver, Context context) {
        receiver = myReceiver;
        this.context = context;
    }

    @Override
    public void onSuccess(long time) {
        User user = new User();
        user.setMember("147159");
        user.setMemberTimestamp("" + time);
        User rootUser = BmobUser.getCurrentUser(context, User.class);
        if(rootUser != null) {
            user.update(context, rootUser.getObjectId(),
                    new MembershipUpdateListener(this));
        }
    }

    @Override
    public void onFailure(int i, String s) {

    }
}
