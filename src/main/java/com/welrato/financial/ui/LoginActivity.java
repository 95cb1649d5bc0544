package com.welrato.financial.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.bmob.v3.BmobUser;

import com.welrato.financial.BaseActivity;
import com.welrato.financial.R;
import com.welrato.financial.entities.User;
import com.welrato.financial.util.AccountUtils;
import com.welrato.financial.util.SettingsStore;
import com.welrato.financial.util.ValueUtils;
import com.welrato.financial.util.ViewUtils;
import com.gc.materialdesign.views.ButtonFlat;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput;

    private EditText passwordInput;

    private ButtonFlat loginButton;

    private ButtonFlat registerButton;

    boolean loginFlag;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initData() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        View rightBtn = findViewById(R.id.btn_save);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.et_phone);
        passwordInput = (EditText) findViewById(R.id.et_password);
        loginButton = (ButtonFlat) findViewById(R.id.btn_login);
        registerButton = (ButtonFlat) findViewById(R.id.btn_register);
        loginButton.setRippleSpeed(50f);
        registerButton.setRippleSpeed(50f);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        Intent intent = getIntent();
        if(intent != null) {
            String phone = intent.getStringExtra("key_phone");
            if(ValueUtils.isNotEmpty(phone)) {
                phoneInput.setText(phone);
                passwordInput.setText("");
            }else {
                SettingsStore settings = SettingsStore.getInstance(this);
                String lastPhone = settings.getString("key_phone", "");
                phoneInput.setText(lastPhone);
            }
            loginFlag = intent.getBooleanExtra("key_login_flag", false);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_login:
                String phone = phoneInput.getText().toString();
                String password = passwordInput.getText().toString();
                ViewUtils.hideKeyboard(this);
                if(!ValueUtils.isNotEmpty(phone)) {
                    SuperToast.create(this, "手机号不能为空！", SuperToast.Duration.SHORT, Style.getStyle(Style.ORANGE,
                            SuperToast.Animations.FLYIN)).show();
                    break;
                }
                if(!AccountUtils.isValidPhone(phone)) {
                    SuperToast.create(this, "手机号格式不正确！", SuperToast.Duration.SHORT, Style.getStyle(Style.ORANGE,
                            SuperToast.Animations.FLYIN)).show();
                    break;
                }
                if(!ValueUtils.isNotEmpty(password)){
                    SuperToast.create(this, "密码不能为空！", SuperToast.Duration.SHORT, Style.getStyle(Style.ORANGE,
                            SuperToast.Animations.FLYIN)).show();
                    break;
                }
                if(password.length() < 6 || password.length() > 16) {
                    SuperToast.create(this, "密码位数为6-16位！", SuperToast.Duration.SHORT, Style.getStyle(Style.ORANGE,
                            SuperToast.Animations.FLYIN)).show();
                    break;
                }
                showLoading();
                BmobUser.loginByAccount(this, phone, password, new LoginListener(this, phone));
                break;
            case R.id.btn_register:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_save:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    final void uploadDeviceId() {
        User user = new User();
        user.setStr(AccountUtils.getUniqueId(this));
        User rootUser = BmobUser.getCurrentUser(this, User.class);
        user.update(this, rootUser.getObjectId(), new UploadIdListener(this));
    }
}
