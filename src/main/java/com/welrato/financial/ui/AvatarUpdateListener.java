package com.welrato.financial.ui;

import cn.bmob.v3.listener.UpdateListener;

import com.welrato.financial.entities.UserEvent;

import de.greenrobot.event.EventBus;

class AvatarUpdateListener extends UpdateListener {

    final AvatarUploadListener parent;

    AvatarUpdateListener(AvatarUploadListener arg) {
        parent = arg;
    }

    /**
     * Marks the avatar part done. When uploadState is 3, avatar and username are saved together,
     * and the screen closes only once nameSaved is also set. Otherwise it closes right away.
     */
    @Override
    public void onSuccess() {
        parent.activity.avatarSaved = true;
        if (parent.activity.uploadState == 3) {
            //修改头像和用户名同时进行的情况
            if (parent.activity.nameSaved) {
                //都完成了，结束
                parent.activity.hideLoading();
                parent.activity.showShortToast("更新信息成功。");
                parent.activity.finish();
            }
        } else {
            //只修改头像的情况
            parent.activity.hideLoading();
            parent.activity.showShortToast("更新信息成功。");
            parent.activity.finish();
        }
        // Cleared on every success, whichever branch ran, before the portrait change is posted.
        parent.activity.avatarFile = null;
        EventBus.getDefault().post(UserEvent.PORTRAIT_CHANGED);
    }

    @Override
    public void onFailure(int code, String msg) {
        // Code 202 is shown as the duplicate-username message.
        parent.activity.hideLoading();
        if (code == 202)
            parent.activity.showShortToast("用户名已经存在");
        else
            parent.activity.showShortToast("更新信息失败。" + msg);
    }

}
