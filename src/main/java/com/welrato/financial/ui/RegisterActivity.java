package com.welrato.financial.ui;

import android.view.View;
import android.widget.EditText;

import cn.bmob.v3.BmobQuery;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welrato.financial.BaseActivity;
import com.welrato.financial.R;
import com.welrato.financial.entities.User;
import com.welrato.financial.util.AccountUtils;
import com.welrato.financial.util.ValueUtils;
import com.welrato.financial.util.ViewUtils;

/**
 * Registration by phone number and password, confirmed with an SMS code.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput;

    private EditText passwordInput;

    /**
     * The number is confirmed before any code is sent. The callback carries phone and password on
     * to the next step.
     */
    void showPhoneConfirmDialog(String phone, String password) {
        new MaterialDialog.Builder(this)
                .title("确认手机号码")
                .content("我们将发送验证码短信到这个号码：" + phone)
                .positiveText("确定")
                .negativeText("取消")
                .positiveColorRes(R.color.blue)
                .negativeColorRes(R.color.black)
                .callback(new RegisterDialogCallback(this, phone, password))
                .show();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initData() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        passwordInput = (EditText) findViewById(R.id.et_password);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Back skips all validation.
        if (v.getId() == R.id.btn_back) {
            finish();
            return;
        }
        String phone = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        ViewUtils.hideKeyboard(this);
        // Checks run in this order and only the first failure is shown.
        if (!ValueUtils.isNotEmpty(phone)) {
            showShortToast("手机号不能为空！");
        } else if (!AccountUtils.isValidPhone(phone)) {
            showShortToast("手机号格式不正确！");
        } else if (!ValueUtils.isNotEmpty(password)) {
            showShortToast("密码不能为空！");
        } else if (password.length() < 6 || password.length() > 16) {
            showShortToast("密码位数为6-16位！");
        } else {
            showLoading();
            // Looks for users already holding this phone. The listener gets phone and password to
            // decide the next step.
            BmobQuery<User> query = new BmobQuery<>();
            query.addWhereEqualTo("mobilePhoneNumber", phone);
            query.findObjects(this, new PhoneCheckFindListener(this, phone, password));
        }
    }
}
