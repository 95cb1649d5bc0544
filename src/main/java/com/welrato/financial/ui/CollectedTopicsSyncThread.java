/*
 * Rebuilds the local store of topics the current user has collected, on a background thread. It
 * returns at once when no user is logged in or the session token is null. Otherwise it clears
 * every stored topic, queries the server for topics whose collect field contains the user's object
 * id, and hands the reply to CollectedTopicsQueryListener, which writes them back.
 */
package com.welrato.financial.ui;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;

import com.welrato.financial.XWApplication;
import com.welrato.financial.db.TopicDao;
import com.welrato.financial.entities.Topic;
import com.welrato.financial.entities.User;

class CollectedTopicsSyncThread extends Thread {
        final MainActivity activity;

        CollectedTopicsSyncThread(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            User currentUser = BmobUser.getCurrentUser(
                    XWApplication.instance, User.class);
            if (currentUser == null || currentUser.getSessionToken() == null) {
                return;
            }
            try { // do the cleaning or deleting first.
                TopicDao.getInstance(XWApplication.instance).deleteAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BmobQuery<Topic> bmobQuery = new BmobQuery<>();
            bmobQuery.addWhereContains("collect", currentUser.getObjectId());
            bmobQuery.findObjects(XWApplication.instance,
                    new CollectedTopicsQueryListener(this));
        }
    }
