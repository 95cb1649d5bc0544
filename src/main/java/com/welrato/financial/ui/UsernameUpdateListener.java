package com.welrato.financial.ui;

import cn.bmob.v3.listener.UpdateListener;

import com.welrato.financial.entities.UserEvent;

import de.greenrobot.event.EventBus;

/**
 * 修改用户名listener
 *
 */
class UsernameUpdateListener extends UpdateListener {
    final PersonalActivity activity;

    UsernameUpdateListener(PersonalActivity activity) {
        this.activity = activity;
    }

    /**
     * Same as the avatar listener: sets nameSaved, and in the combined case (uploadState 3)
     * finishes only if the avatar side already succeeded. Whichever update completes second closes
     * the screen.
     */
    @Override
    public void onSuccess() {
        activity.nameSaved = true;
        if (activity.uploadState == 3) {
            //修改头像和用户名同时进行的情况
            if (activity.avatarSaved) {
                //都完成了，结束
                activity.hideLoading();
                activity.showShortToast("更新信息成功。");
                activity.finish();
            }
        } else {
            //只修改用户名的情况
            activity.hideLoading();
            activity.finish();
            activity.showShortToast("更新信息成功。");
        }
        // Posted on every success, even in the combined case where the screen stays open.
        EventBus.getDefault().post(UserEvent.USERNAME_CHANGED);
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.hideLoading();
        if (code == 202)
            activity.showShortToast("用户名已经存在");
        else
            activity.showShortToast("更新信息失败。" + msg);
    }
}
