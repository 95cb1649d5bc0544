package com.welrato.financial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that keeps the index of the list row it shows, so a click listener knows the row.
 */
public class IndexLinnerLayout extends LinearLayout {

  /**
   * -1 means no row has been set yet.
   */
  private int index = -1;

  public IndexLinnerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }
}
