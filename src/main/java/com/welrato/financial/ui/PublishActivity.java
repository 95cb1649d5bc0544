package com.welrato.financial.ui;

import cn.bmob.v3.datatype.BmobFile;

import com.welrato.financial.BaseActivity;

/**
 * Publishes a topic with a title, its text and pictures.
 */
public class PublishActivity extends BaseActivity {

    void publishTopic(BmobFile[] files) {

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
