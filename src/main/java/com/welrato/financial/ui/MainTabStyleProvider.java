/*
 * Gives every tab in the main tab strip the same tab_color resource color and zero padding. The
 * position argument is ignored by both methods.
 */
package com.welrato.financial.ui;

import com.welrato.financial.R;
import com.welrato.financial.view.TabStyleProvider;

class MainTabStyleProvider implements TabStyleProvider {
        final MainActivity activity;

        MainTabStyleProvider(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getTabColor(int position) {
            return activity.getResources().getColor(R.color.tab_color);
        }

        @Override
        public int getTabPadding(int position) {
            return 0;
        }
    }
