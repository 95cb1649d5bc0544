/*
 * Handles the server reply for one page of home topics and updates the HomeFragment. A non-empty
 * page replaces the list when refreshing, or is appended otherwise. A page of more than five
 * topics also gets an advertisement placeholder. The listener then tells the load-more container
 * whether more pages may follow. An empty reply or an error rolls the fragment's page counter back
 * and ends the refresh. An error shows a retry screen when nothing is shown yet, or a toast over
 * the existing list.
 */
package com.welrato.financial.ui;

import cn.bmob.v3.listener.FindListener;

import com.welrato.financial.entities.Topic;
import com.welrato.financial.util.Logger;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.util.List;

class HomeTopicsListener extends FindListener<Topic> {
        final HomeFragment fragment;

        HomeTopicsListener(HomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(List<Topic> object) {
            Logger.warn(fragment.className, "find success." + object.size());
            // A reply counts as a page only when it is non-empty and its last element is non-null;
            // anything else goes to the else branch and is treated as the end of the data.
            if (object.size() != 0 && object.get(object.size() - 1) != null) {
                if (fragment.refreshing) {
                    fragment.topics.clear();
                }
                // found keeps the server count from before the ad row is added. A 10-topic page
                // therefore still counts as full, even though 11 rows reach the list.
                int found = object.size();
                if (object.size() > 5) {
                    Topic topic = new Topic();
                    // The placeholder is an empty Topic flagged as an advertisement, and the
                    // adapter receives it among the real topics.
                    topic.setIsAdvertise(true);
                    object.add(topic);
                }
                fragment.statusView.showContent();
                fragment.topics.addAll(object);
                fragment.adapter.setTopics(fragment.topics);
                fragment.refreshLayout.refreshComplete();

                // Fewer than 10 topics found means the last page, so load-more is switched off.
                if (found < 10) {
                    fragment.loadMoreContainer.loadMoreFinish(fragment.topics.isEmpty(), false);
                } else {
                    fragment.loadMoreContainer.loadMoreFinish(fragment.topics.isEmpty(), true);
                }
            } else {
                fragment.page--;
                fragment.refreshLayout.refreshComplete();
                fragment.loadMoreContainer.loadMoreFinish(fragment.topics.isEmpty(), false);
                if (fragment.topics.isEmpty()) {
                    fragment.statusView.showEmpty("暂无文章");
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            Logger.warn(fragment.className, "find failed." + msg);
            // Same rollback as an empty page, so a retry requests the failed page. A failed refresh
            // keeps the topics shown, so the next page follows them (a full page is 11 rows with
            // its ad).
            fragment.page--;
            if (fragment.refreshing) {
                fragment.page = (fragment.topics.size() + 10) / 11;
            }
            fragment.refreshLayout.refreshComplete();
            fragment.loadMoreContainer.loadMoreFinish(fragment.topics.isEmpty(), true);
            if (fragment.topics.size() == 0) {
                fragment.statusView.showError("加载失败", "重试",
                        new RetryClickListener(this));
            } else {
                fragment.statusView.showContent();
                SuperToast toast = SuperToast.create(fragment.getActivity(),
                        "加载失败！", SuperToast.Duration.SHORT, Style.getStyle(Style.ORANGE,
                                SuperToast.Animations.FLYIN));
                toast.show();
            }
        }
    }
