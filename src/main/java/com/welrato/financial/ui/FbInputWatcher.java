package com.welrato.financial.ui;

import android.graphics.Color;

import com.welrato.financial.util.TextWatcherAdapter;

class FbInputWatcher extends TextWatcherAdapter {
    final UMengFbActivity activity;

    FbInputWatcher(UMengFbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Empty text disables send and greys the label (0xffa1a2a5). Any character, even a space,
        // enables it and turns it white.
        final boolean empty = charSequence.toString().isEmpty();
        activity.sendButton.setEnabled(!empty);
        activity.sendButton.setTextColor(empty ? 0xffa1a2a5 : Color.WHITE);
    }
}
