/*
 * Click handler that closes the feedback screen by finishing UMengFbActivity.
 */
package com.welrato.financial.ui;

import android.view.View;

class FbCloseClickListener implements View.OnClickListener {
    final UMengFbActivity activity;

    FbCloseClickListener(UMengFbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
