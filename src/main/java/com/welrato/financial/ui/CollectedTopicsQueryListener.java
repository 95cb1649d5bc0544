/*
 * Receives the result of the collected-topics query started by CollectedTopicsSyncThread and
 * writes each returned Topic into the local TopicDao store, with the server object id copied into
 * its local id. A failed query is only logged.
 */
package com.welrato.financial.ui;

import android.util.Log;

import cn.bmob.v3.listener.FindListener;

import com.welrato.financial.db.TopicDao;
import com.welrato.financial.entities.Topic;

import java.util.List;

class CollectedTopicsQueryListener extends FindListener<Topic> {
        final CollectedTopicsSyncThread thread;

        CollectedTopicsQueryListener(CollectedTopicsSyncThread thread) {
            this.thread = thread;
        }

        @Override
        public void onSuccess(List<Topic> object) {
            Log.i("life", "查询个数：" + object.size());
            for (Topic topic : object) {
                topic.setId(topic.getObjectId());
                topic.setCreateTime(topic.getCreateTime());
                // The DAO gets its context from the activity held by the sync thread.
                TopicDao.getInstance(thread.activity).addOrUpdate(topic);
            }
        }

        @Override
        public void onError(int code, String msg) {
            Log.i("life", "查询失败：" + code + "-" + msg);
        }
    }
