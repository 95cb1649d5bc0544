package com.welrato.financial.ui;

import android.view.View;

/**
 * Retry button for the home error screen; reloads with the fragment's current page and refreshing
 * flag.
 */
class RetryClickListener implements View.OnClickListener {
        final HomeTopicsListener topicsListener;

        RetryClickListener(HomeTopicsListener topicsListener) {
            this.topicsListener = topicsListener;
        }

        @Override
        public void onClick(View v) {
            // The loading view replaces the error screen before the reload starts.
            topicsListener.fragment.statusView.showLoading();
            topicsListener.fragment.loadTopics();
        }
    }
