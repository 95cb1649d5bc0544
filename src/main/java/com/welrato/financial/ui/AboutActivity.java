package com.welrato.financial.ui;

import android.view.View;
import android.widget.TextView;

import com.welrato.financial.BaseActivity;
import com.welrato.financial.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initData() {
        TextView nameView = (TextView) findViewById(R.id.tv_title);
        nameView.setText("关于至尊金融");
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
