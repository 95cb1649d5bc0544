package com.welrato.financial.view.status;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welrato.financial.R;

/**
 * Shows a status in place of a content view: loading, empty, error with retry, login required.
 * The status view is put beside the content view in its parent, with the same layout params; the
 * content view must have a parent.
 */
public class StatusViewHelper {

  private final View contentView;
  private final View statusView;
  private final View progress;
  private final TextView message;
  private final Button button;

  public StatusViewHelper(View contentView) {
    this.contentView = contentView;
    // The content view must already be attached: with no parent this is null and the addView below
    // throws.
    ViewGroup parent = (ViewGroup) contentView.getParent();
    // Inflating against the parent gives the layout the right params type; attachToRoot is false
    // because it is added at a set index below.
    statusView = LayoutInflater.from(contentView.getContext())
        .inflate(R.layout.view_status, parent, false);
    progress = statusView.findViewById(R.id.status_progress);
    message = (TextView) statusView.findViewById(R.id.status_message);
    button = (Button) statusView.findViewById(R.id.status_button);
    // Hidden until a show method is called, so the content is what shows first.
    statusView.setVisibility(View.GONE);
    // Placed right after the content view and given the same params object, so it takes the same
    // place; a change to those params moves both.
    parent.addView(statusView, parent.indexOfChild(contentView) + 1, contentView.getLayoutParams());
  }

  /**
   * Every part is set on each call, so nothing from an earlier status is left over.
   */
  private void show(boolean loading, CharSequence text, CharSequence buttonText,
      View.OnClickListener listener) {
    contentView.setVisibility(View.GONE);
    statusView.setVisibility(View.VISIBLE);
    progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    message.setText(text);
    // A null listener hides the button; its text is still set, and a null text clears it.
    button.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    button.setText(buttonText);
    // A null listener also removes one left over from an earlier error or login status.
    button.setOnClickListener(listener);
  }

  public void showContent() {
    statusView.setVisibility(View.GONE);
    contentView.setVisibility(View.VISIBLE);
  }

  public void showLoading() {
    show(true, contentView.getContext().getString(R.string.views_loading), null, null);
  }

  public void showEmpty(String text) {
    show(false, text, null, null);
  }

  public void showError(String text, String buttonText, View.OnClickListener retryListener) {
    show(false, text, buttonText, retryListener);
  }

  public void showLoginRequired(View.OnClickListener loginListener) {
    show(false, contentView.getContext().getString(R.string.views_login_required),
        contentView.getContext().getString(R.string.to_login), loginListener);
  }
}
