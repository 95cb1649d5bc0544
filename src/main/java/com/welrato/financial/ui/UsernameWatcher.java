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
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // There is something to save when the name is non-empty or an avatar is picked. Clearing
        // the name with no avatar hides the label.
        boolean changed = s.length() > 0 || activity.avatarFile != null;
        // An empty string hides the label while the view keeps its place.
        activity.saveButton.setText(changed ? "保存" : "");
    }
}
