/*
 * Sends a user who is not logged in from CollectFragment to LoginActivity. It flags the fragment
 * with needsRefresh so it can reload once they come back.
 */
package com.welrato.financial.ui;

import android.content.Intent;
import android.view.View;

class CollectLoginClickListener implements View.OnClickListener {
    final CollectFragment fragment ;
    CollectLoginClickListener(CollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        //未登录，需要进行跳转
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        //登录的intent,用于区分发布主题和其他情况的登录
        intent.putExtra("key_login_flag", true);
        fragment.startActivity(intent);
        fragment.needsRefresh = true;
    }
}
