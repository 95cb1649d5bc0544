/*
 * Pull-to-refresh callbacks for the member list. A pull is allowed only when the library's default
 * check finds the fragment's listView cannot scroll further up. Starting a refresh resets
 * pageIndex to 0, sets refreshing, and reloads through loadTopics.
 */
package com.welrato.financial.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class MemberRefreshHandler implements PtrHandler {
        final MemberFragment fragment;

        MemberRefreshHandler(MemberFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Index and refreshing flag are set before loadTopics, which reads both.
            fragment.pageIndex = 0;
            fragment.refreshing = true;
            fragment.loadTopics();
        }
    }
