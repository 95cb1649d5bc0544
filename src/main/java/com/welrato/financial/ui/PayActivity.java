package com.welrato.financial.ui;

import com.welrato.financial.BaseActivity;

/**
 * The membership offer and its payment.
 */
public class PayActivity extends BaseActivity {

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
