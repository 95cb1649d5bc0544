package com.welrato.financial.ui;

import android.view.View;
import android.widget.TextView;

import com.billing.Billing;
import com.welrato.financial.BaseActivity;
import com.welrato.financial.R;

/**
 * The membership offer and its payment. Membership itself comes with the push message that the
 * payment leads to (service/MyReceiver), not from this screen.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    TextView stateView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay);
        stateView = (TextView) findViewById(R.id.tv_pay_state);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_pay:
                // The loading indicator is hidden on either result.
                showLoading();
                Billing.pay(this, getString(R.string.membership_price), new Billing.PayListener() {
                    @Override
                    public void onResult(boolean paid) {
                        hideLoading();
                        // Only the label changes here. Nothing is written to the user.
                        stateView.setText(paid ? R.string.membership_paid : R.string.membership_unpaid);
                    }
                });
                break;
        }
    }
}
