/*
 * Runnable holding the main activity; when run, it calls g() on the activity's feedbackAgent.
 */
package com.welrato.financial.ui;

class DeferredRefreshRunnable implements Runnable {
        final MainActivity activity;

        DeferredRefreshRunnable(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.feedbackAgent.g();
        }
    }
