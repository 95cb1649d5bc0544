package com.welrato.financial.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrato.financial.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

/**
 * Footer of a load-more list: loading, tap to load (while there is more; a tap on the footer
 * loads), no more. Hidden when the list is empty and has nothing more.
 */
public class CustomLoadMoreFootView extends LinearLayout implements LoadMoreUIHandler {

  private final ProgressBar progress;
  private final TextView text;

  public CustomLoadMoreFootView(Context context) {
    super(context);
    // 12 dp in pixels, e.g. 24 px at density 2.0.
    int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
    setGravity(Gravity.CENTER);
    setPadding(pad, pad, pad, pad);
    progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
    addView(progress);
    text = new TextView(context);
    // Left padding only: it spaces the text from the spinner.
    text.setPadding(pad, 0, 0, 0);
    addView(text);
  }

  /**
   * Makes the footer visible again after onLoadFinish hid it.
   */
  private void show(boolean loading, int textResId) {
    setVisibility(VISIBLE);
    progress.setVisibility(loading ? VISIBLE : GONE);
    text.setText(textResId);
  }

  @Override public void onLoading(LoadMoreContainer container) {
    show(true, R.string.views_loading);
  }

  @Override public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
    // An empty list with nothing more hides the footer entirely, so no "no more" line shows under
    // an empty list.
    if (empty && !hasMore) {
      setVisibility(GONE);
    } else {
      // When more pages exist the footer invites a tap; otherwise it says there is no more.
      show(false, hasMore ? R.string.views_tap_to_load : R.string.views_no_more);
    }
  }

  @Override public void onWaitToLoadMore(LoadMoreContainer container) {
    show(false, R.string.views_tap_to_load);
  }
}
