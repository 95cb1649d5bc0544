/*
 * Supplies the main ViewPager from MainActivity's tabItems list. The page count is the list size,
 * and each page title is that tab's title. Each page fragment is created by the TabInfo at that
 * position, which picks the fragment type by position.
 */
package com.welrato.financial.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter {
        final MainActivity activity;

        MainPagerAdapter(MainActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int position) {
            return activity.tabItems.get(position).createFragment(position);
        }

        @Override
        public int getCount() {
            return activity.tabItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return activity.tabItems.get(position).getTitle();
        }
    }
