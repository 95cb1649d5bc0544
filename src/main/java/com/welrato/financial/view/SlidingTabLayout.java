package com.welrato.financial.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip over a ViewPager: one tab per page with the page title, styled by a
 * TabStyleProvider. The selected tab and the indicator under it follow the pager; a tap on a tab
 * selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView
    implements ViewPager.OnPageChangeListener, View.OnClickListener {

  /**
   * Unselected tabs are gray. The selected tab uses the provider's color, or black when there is
   * no provider.
   */
  private static final int UNSELECTED_COLOR = 0xff757575;

  private final LinearLayout strip;
  private final Paint indicatorPaint = new Paint();
  private final int indicatorHeight;
  private TabStyleProvider styleProvider;
  private ViewPager viewPager;
  private int scrollPosition;
  private float scrollOffset;

  public SlidingTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Tabs are weighted 1, so when they fit they spread over the full width.
    setFillViewport(true);
    setHorizontalScrollBarEnabled(false);
    setWillNotDraw(false);
    // 3 dp in pixels, e.g. 9 px at density 3.0.
    indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
    strip = new LinearLayout(context);
    addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  /** Set before setViewPager. */
  public void setTabStyleProvider(TabStyleProvider provider) {
    this.styleProvider = provider;
  }

  public void setViewPager(ViewPager pager) {
    viewPager = pager;
    pager.addOnPageChangeListener(this);
    // Tabs are rebuilt from the adapter's count at this moment; pages added later get no tab.
    strip.removeAllViews();
    PagerAdapter adapter = pager.getAdapter();
    for (int i = 0; i < adapter.getCount(); i++) {
      TextView tab = new TextView(getContext());
      tab.setText(adapter.getPageTitle(i));
      tab.setGravity(Gravity.CENTER);
      // The provider is read only here and in colorOf; set later, it changes colors but not
      // padding.
      int padding = styleProvider == null ? 0 : styleProvider.getTabPadding(i);
      tab.setPadding(padding, 0, padding, 0);
      tab.setOnClickListener(this);
      strip.addView(tab, new LinearLayout.LayoutParams(
          LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
    }
    // Brings colors, scroll position and indicator in line with the pager's current page.
    onPageSelected(pager.getCurrentItem());
  }

  private int colorOf(int position) {
    return styleProvider == null ? 0xff000000 : styleProvider.getTabColor(position);
  }

  @Override public void onClick(View tab) {
    // Tabs are added in page order, so a tab's child index is its page index.
    viewPager.setCurrentItem(strip.indexOfChild(tab));
  }

  @Override public void onPageScrolled(int position, float offset, int offsetPixels) {
    scrollPosition = position;
    scrollOffset = offset;
    invalidate();
  }

  @Override public void onPageSelected(int position) {
    for (int i = 0; i < strip.getChildCount(); i++) {
      ((TextView) strip.getChildAt(i)).setTextColor(i == position ? colorOf(i) : UNSELECTED_COLOR);
    }
    View tab = strip.getChildAt(position);
    if (tab != null) {
      // Centres the tab: left 400, width 100, view width 300 scrolls to 400 - 100 = 300.
      smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }
    scrollPosition = position;
    scrollOffset = 0;
    invalidate();
  }

  @Override public void onPageScrollStateChanged(int state) {
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    View tab = strip.getChildAt(scrollPosition);
    // With no tabs, or a position past the strip, nothing is drawn.
    if (tab == null) {
      return;
    }
    float left = tab.getLeft();
    float right = tab.getRight();
    View next = strip.getChildAt(scrollPosition + 1);
    // During a swipe the indicator moves toward the next tab by the offset. For lefts 0 and 100 at
    // offset 0.25 the left edge is at 25.
    if (next != null && scrollOffset > 0) {
      left += (next.getLeft() - left) * scrollOffset;
      right += (next.getRight() - right) * scrollOffset;
    }
    // The indicator keeps the current page's color until the next page is selected.
    indicatorPaint.setColor(colorOf(scrollPosition));
    // Drawn over the bottom indicatorHeight pixels of the view.
    canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
  }
}
