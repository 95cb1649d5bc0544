package com.welrato.financial.ui;

import android.content.Intent;
import android.view.View;

class CollectLoginButtonListener implements View.OnClickListener {
    final CollectFragment fragment ;
    CollectLoginButtonListener(CollectFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens login with key_login_flag true and marks the fragment for refresh, the same as
     * CollectLoginClickListener.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.putExtra("key_login_flag", true);
        fragment.startActivity(intent);
        fragment.needsRefresh = true;
    }
}
