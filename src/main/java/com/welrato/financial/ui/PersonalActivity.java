package com.welrato.financial.ui;

import java.io.File;

import com.welrato.financial.BaseActivity;

/**
 * Shows and edits the signed-in user's avatar and name.
 */
public class PersonalActivity extends BaseActivity {

    boolean hasPendingAvatar;
    boolean hasPendingName;
    int uploadState;
    File avatarFile;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
