/*
 * Callback for the avatar file upload. On success it builds a User holding only the uploaded
 * avatar and updates the current user's server record with it, passing control to
 * InfoAvatarUpdateListener. On failure it hides the loading view and shows a toast asking the user
 * to check the network.
 */
package com.welrato.financial.ui;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.UploadFileListener;

import com.welrato.financial.entities.User;

class InfoAvatarUploadListener extends UploadFileListener {
        final InfoCompleteActivity activity;
        final BmobFile avatarFile;

        InfoAvatarUploadListener(InfoCompleteActivity activity, BmobFile avatarFile) {
            this.activity = activity;
            this.avatarFile = avatarFile;
        }

        @Override
        public void onSuccess() {
            User bu = new User();
            bu.setAvatar(avatarFile);
            User currentUser = BmobUser.getCurrentUser(activity, User.class);
            bu.update(activity, currentUser.getObjectId(), new InfoAvatarUpdateListener(this));
        }

        @Override
        public void onFailure(int code, String msg) {
            activity.hideLoading();
            activity.showShortToast("上传头像失败。请检查网络~");
        }

        /**
         * Upload progress is ignored.
         */
        @Override
        public void onProgress(Integer progress) {

        }
    }
