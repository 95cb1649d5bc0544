package com.welrato.financial.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;

import com.welrato.financial.BaseActivity;
import com.welrato.financial.R;
import com.welrato.financial.entities.User;
import com.welrato.financial.util.AccountUtils;
import com.welrato.financial.util.ValueUtils;
import com.welrato.financial.util.ViewUtils;
import com.gc.materialdesign.views.ButtonFlat;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput;

    private ButtonFlat nextButton;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_find_password);
    }

    @Override
    protected void initData() {
        TextView nameView = (TextView) findViewById(R.id.tv_title);
        nameView.setText("找回密码");
        findViewById(R.id.btn_back).setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        nextButton = (ButtonFlat) findViewById(R.id.btn_next);
        nextButton.setRippleSpeed(50f);
        nextButton.setOnClickListener(this);
        SpannableString spannableString = new SpannableString("请输入手机号");
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneInput.setHint(new SpannedString(spannableString));
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_next:
                String phone = phoneInput.getText().toString();
                ViewUtils.hideKeyboard(this);
                if(!ValueUtils.isNotEmpty(phone)) {
                    showShortToast("手机号不能为空！");
                    break;
                }
                if(!AccountUtils.isValidPhone(phone)) {
                    showShortToast("手机号格式不正确！");
                    break;
                }
                queryPhoneNumber(phone);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private void queryPhoneNumber(String phone) {
        BmobQuery<User> query = new BmobQuery<>();
        query.addWhereEqualTo("mobilePhoneNumber", phone);
        query.findObjects(this, new FindPasswordUserListener(this, phone));
    }



    final void sendResetCode(String phone) {
        new request.SmsCodeSender().sendSmsCode(this, phone, "ashes", new SendCodeListener(this, phone));
    }

}
