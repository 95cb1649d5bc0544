package com.welrato.financial.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh for the home list; a refresh restarts from the first page and replaces the
 * current topics.
 */
class HomeRefreshHandler implements PtrHandler {
        final HomeFragment fragment;

        HomeRefreshHandler(HomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Refresh is offered only when the list itself can be pulled down, so a scrolled list
            // does not trigger it.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Page reset and refreshing flag must be set before loadTopics, which reads them to build
            // the query and decide whether to clear.
            fragment.page = 0;
            fragment.refreshing = true;
            fragment.loadTopics();
        }
    }
