/*
 * Scroll listener for the feedback list. It branches on the idle, fling and touch-scroll states
 * but takes no action in any of them, and onScroll is empty, so scrolling leaves the activity
 * unchanged.
 */
package com.welrato.financial.ui;

import android.widget.AbsListView;

class FbScrollListener implements AbsListView.OnScrollListener {
    final UMengFbActivity activity;

    FbScrollListener(UMengFbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;

            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
