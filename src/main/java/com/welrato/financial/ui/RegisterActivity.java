package com.welrato.financial.ui;

import com.welrato.financial.BaseActivity;

/**
 * Registration by phone number and password, confirmed with an SMS code.
 */
public class RegisterActivity extends BaseActivity {

    void showPhoneConfirmDialog(String phone, String password) {

    }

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
