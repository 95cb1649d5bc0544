/*
 * Load-more callback for the member list. It clears the fragment's refreshing flag before calling
 * loadTopics, which reads that flag when loading the next page.
 */
package com.welrato.financial.ui;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class MemberLoadMoreHandler implements LoadMoreHandler {
        final MemberFragment fragment;

        MemberLoadMoreHandler(MemberFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoadMore(LoadMoreContainer loadMoreContainer) {
            fragment.refreshing = false;
            fragment.loadTopics();
        }
    }
