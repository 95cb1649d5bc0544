/*
 * Runs after the avatar file has uploaded. It builds a User holding only the new avatar and
 * updates the current user's record by its objectId. It passes itself to AvatarUpdateListener,
 * which reaches the activity through this instance. Progress is ignored. A failed upload hides
 * loading and shows a network hint.
 */
package com.welrato.financial.ui;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.UploadFileListener;

import com.welrato.financial.entities.User;

/**
 * 上传头像成功之后更新用户信息
 */
class AvatarUploadListener extends UploadFileListener {
    final PersonalActivity activity;
    final BmobFile file;

    AvatarUploadListener(PersonalActivity activity, BmobFile file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onProgress(Integer progress) {

    }

    @Override
    public void onSuccess() {
        User u = new User();
        u.setAvatar(file);
        User currentUser = BmobUser.getCurrentUser(activity, User.class);
        u.update(activity, currentUser.getObjectId(), new AvatarUpdateListener(this));
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.hideLoading();
        activity.showShortToast("上传头像失败。请检查网络~");
    }
}
