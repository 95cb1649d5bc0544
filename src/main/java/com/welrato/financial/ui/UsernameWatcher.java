package com.welrato.financial.ui;

import com.welrato.financial.util.TextWatcherAdapter;

/**
 * Shows the save label once a name is typed or an avatar is picked, and hides it when there is
 * nothing to save.
 */
class UsernameWatcher extends TextWatcherAdapter {
    final InfoCompleteActivity activity;

    UsernameWatcher(InfoCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        boolean changed = charSequence.length() > 0 || activity.avatarFile != null;
        activity.saveButton.setText(changed ? "保存" : "");
    }
}
