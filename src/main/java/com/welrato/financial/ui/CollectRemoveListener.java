/*
 * Handles the server result of removing a topic from the collection. Success deletes the topic
 * from the local TopicDao store and unselects the collect button. Failure logs, sets the button
 * image and shows the error code.
 */
package com.welrato.financial.ui;

import cn.bmob.v3.listener.UpdateListener;

import com.welrato.financial.db.TopicDao;
import com.welrato.financial.util.Logger;

/**
 * 取消收藏监听
 */
class CollectRemoveListener extends UpdateListener {
    final TopicDetailActivity activity;

    CollectRemoveListener(TopicDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.showShortToast("取消收藏。");
        TopicDao.getInstance(activity).delete(activity.topic);
        activity.collectButton.setSelected(false);
        Logger.warn(activity.className, "取消收藏。");
    }

    @Override
    public void onFailure(int code, String msg) {
        Logger.warn(activity.className, "取消收藏失败。请检查网络~");
        activity.collectButton.setImageResource(2131492891);
        activity.showShortToast("取消收藏失败。请检查网络~" + code);
    }
}
