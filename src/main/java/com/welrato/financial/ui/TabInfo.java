/*
 * Holds one main tab's title, icon resource id and label resource id. It creates the tab's
 * fragment by position: 0 is HomeFragment, 1 is MemberFragment and 2 is CollectFragment.
 */
package com.welrato.financial.ui;

import android.support.v4.app.Fragment;

import com.welrato.financial.BaseFragment;

class TabInfo {
        private final int labelResId;
        private final int iconResId;
        private final CharSequence title;

        TabInfo(final CharSequence title, final int iconResId,
                final int labelResId) {
            this.title = title;
            this.iconResId = iconResId;
            this.labelResId = labelResId;
        }

        Fragment createFragment(int pos) {
            BaseFragment frag = null;
            // Any position other than 0, 1 or 2 matches no case, so frag stays null and null is
            // returned.
            switch (pos) {
            case 0:
                frag = HomeFragment.newInstance();
                break;
            case 1:
                frag = MemberFragment.newInstance();
                break;
            case 2:
                frag = CollectFragment.newInstance();
                break;
            }
            return frag;
        }

        CharSequence getTitle() {
            return title;
        }
    }
