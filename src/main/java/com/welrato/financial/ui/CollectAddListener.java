/*
 * Handles the server result of adding a topic to the collection. On success it saves the topic in
 * the local TopicDao store and marks the collect button selected. On failure it logs, sets the
 * button image and shows the error code.
 */
package com.welrato.financial.ui;

import cn.bmob.v3.listener.UpdateListener;

import com.welrato.financial.db.TopicDao;
import com.welrato.financial.util.Logger;

/**
 * 添加到收藏表，数据库
 */
class CollectAddListener extends UpdateListener {
    final TopicDetailActivity activity;

    CollectAddListener(TopicDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.showShortToast("收藏成功。");
        Logger.warn(activity.className, "收藏成功。");

        activity.topic.setId(activity.topic.getObjectId());//因为topic是从服务器取对象，所以没有id，所以以objectId做为id
        TopicDao.getInstance(activity).addOrUpdate(activity.topic);

        activity.collectButton.setSelected(true);
    }

    @Override
    public void onFailure(int code, String msg) {
        Logger.warn(activity.className, "收藏失败。请检查网络~");
        activity.collectButton.setImageResource(2131492927);
        activity.showShortToast("收藏失败。请检查网络~" + code);

    }
}
