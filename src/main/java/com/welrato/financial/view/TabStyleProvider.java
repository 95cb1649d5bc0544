package com.welrato.financial.view;

/**
 * Gives SlidingTabLayout the style of each tab.
 */
public interface TabStyleProvider {

  /** Color of the tab's title and indicator while it is selected. */
  int getTabColor(int position);

  /** Horizontal padding of the tab, in pixels. */
  int getTabPadding(int position);
}
