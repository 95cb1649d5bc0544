/*
 * Keeps the feedback send button in step with the input text as it changes.
 */
package com.welrato.financial.ui;

import android.graphics.Color;

import com.welrato.financial.util.TextWatcherAdapter;

class FbInputWatcher extends TextWatcherAdapter {
    final UMengFbActivity activity;

    FbInputWatcher(UMengFbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text disables the button and greys it. Any character, even a single space, enables
        // it in white.
        final boolean empty = s.toString().isEmpty();
        activity.sendButton.setEnabled(!empty);
        activity.sendButton.setTextColor(empty ? 0xffa1a2a5 : Color.WHITE);
    }
}
