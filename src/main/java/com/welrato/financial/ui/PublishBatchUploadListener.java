package com.welrato.financial.ui;

import android.util.Log;

import cn.bmob.v3.datatype.BmobFile;

import com.bmob.btp.callback.UploadBatchListener;

class PublishBatchUploadListener implements UploadBatchListener {

    final PublishActivity activity;

    PublishBatchUploadListener(PublishActivity self) {
        activity = self;
    }

    /**
     * Once the whole batch is uploaded (isFinish), publishes the topic with its files; the calls
     * for earlier files do nothing here. onError hides loading and tells the user.
     */
    @Override
    public void onSuccess(boolean isFinish, String[] sucKeys, String[] sucUrls, BmobFile[] picFiles) {
        if (isFinish) {
            for (int i = 0, size = picFiles.length; i < size; i++) {
                Log.i("bmob", "文件上传成功：可访问的文件地址：" + picFiles[i].getUrl());
            }
            activity.publishTopic(picFiles);
        }
    }

    @Override
    public void onProgress(int curIndex, int curPercent, int total, int totalPercent) {

        // Progress is only logged.
        Log.i("bmob", "onProgress :" + curIndex + "---" + curPercent + "---" + total + "----" + totalPercent);

    }

    @Override
    public void onError(int code, String msg) {
        // The topic is not published; loading goes and the user is told.
        Log.i("bmob", "批量上传出错：" + code + "--" + msg);
        activity.hideLoading();
        activity.showShortToast("publish failed");
    }
}
