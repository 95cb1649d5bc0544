/*
 * Load-more callback for the home list. It clears the fragment's refreshing flag before calling
 * loadTopics, so HomeTopicsListener appends the next page to the shown topics instead of clearing
 * them.
 */
package com.welrato.financial.ui;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class HomeLoadMoreHandler implements LoadMoreHandler {
        final HomeFragment fragment;

        HomeLoadMoreHandler(HomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoadMore(LoadMoreContainer loadMoreContainer) {
            fragment.refreshing = false;
            fragment.loadTopics();
        }
    }
