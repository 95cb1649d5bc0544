package com.welrato.financial.ui;

import android.content.Intent;

import cn.bmob.v3.listener.UpdateListener;

import com.welrato.financial.entities.UserEvent;

/**
 * Finishes the info step of profile completion; paired with InfoAvatarUpdateListener through the
 * avatarSaved and nameSaved flags.
 */
class InfoUpdateListener extends UpdateListener {
        final InfoCompleteActivity activity;

        InfoUpdateListener(InfoCompleteActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess() {
            // Marks this half done for the avatar callback.
            activity.nameSaved = true;
            // When both parts were submitted, navigation waits until the avatar side has set
            // avatarSaved.
            if (activity.uploadState == 3) {
                if (activity.avatarSaved) {
                    activity.hideLoading();
                    activity.showShortToast("更新信息成功。");
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
            } else {
                activity.hideLoading();
                Intent intent = new Intent(activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.showShortToast("更新信息成功。");
            }
            // Sent on every success, even when navigation is still waiting for the avatar update.
            de.greenrobot.event.EventBus.getDefault().post(UserEvent.USERNAME_CHANGED);
        }

        @Override
        public void onFailure(int code, String msg) {
            activity.hideLoading();
            // Error code 202 is shown as a duplicate user name.
            if (code == 202) {
                activity.showShortToast("用户名已经存在");
            } else {
                activity.showShortToast("更新信息失败。" + msg);
            }
        }
    }
