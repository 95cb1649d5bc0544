/*
 * Forwards Enter presses to a wrapped click listener, passing the same view.
 */
package com.welrato.financial.util;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements android.view.View.OnKeyListener {

  final View.OnClickListener listener;

  EnterKeyListener(View.OnClickListener listener) {
    this.listener = listener;
  }

  @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Only the key-down event fires, so one press calls onClick once rather than for both down and
    // up.
    if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
      listener.onClick(v);
      return true;
    }
    return false;
  }
}
