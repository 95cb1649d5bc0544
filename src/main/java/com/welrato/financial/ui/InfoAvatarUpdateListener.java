/*
 * Finishes the avatar half of profile completion after InfoAvatarUploadListener has uploaded the
 * file and saved it on the user. It sets avatarSaved on the InfoCompleteActivity. When uploadState
 * is 3, it navigates to MainActivity only if nameSaved is already set; otherwise it navigates at
 * once. Either way it clears the activity's pending avatar file and posts PORTRAIT_CHANGED on the
 * event bus. A failure hides the loading view and shows a toast.
 */
package com.welrato.financial.ui;

import android.content.Intent;

import cn.bmob.v3.listener.UpdateListener;

import com.welrato.financial.entities.UserEvent;

class InfoAvatarUpdateListener extends UpdateListener {
        final InfoAvatarUploadListener avatarListener;

        InfoAvatarUpdateListener(InfoAvatarUploadListener avatarListener) {
            this.avatarListener = avatarListener;
        }

        @Override
        public void onSuccess() {
            avatarListener.activity.avatarSaved = true;
            // State 3 means both avatar and info were submitted; only the second of the two
            // callbacks to succeed navigates, using nameSaved from the info callback.
            if (avatarListener.activity.uploadState == 3) {
                if (avatarListener.activity.nameSaved) {
                    avatarListener.activity.hideLoading();
                    avatarListener.activity.showShortToast("更新信息成功。");
                    Intent intent = new Intent(avatarListener.activity, MainActivity.class);
                    // NEW_TASK combined with CLEAR_TASK starts MainActivity in a fresh task, so
                    // the profile screens are removed from the back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    avatarListener.activity.startActivity(intent);
                }
            } else {
                avatarListener.activity.hideLoading();
                avatarListener.activity.showShortToast("更新信息成功。");
                Intent intent = new Intent(avatarListener.activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                avatarListener.activity.startActivity(intent);
            }
            avatarListener.activity.avatarFile = null;
            de.greenrobot.event.EventBus.getDefault().post(UserEvent.PORTRAIT_CHANGED);
        }

        @Override
        public void onFailure(int code, String msg) {
            avatarListener.activity.hideLoading();
            // Error code 202 is shown to the user as a username that already exists.
            if (code == 202) {
                avatarListener.activity.showShortToast("用户名已经存在");
            } else {
                avatarListener.activity.showShortToast("更新信息失败。" + msg);
            }
        }
    }
