/*
 * Base for plain Activity screens. onCreate runs the subclass hooks initView, initData and
 * initListener in order, unless XWApplication.loginState is -1, in which case it opens
 * MainActivity and finishes instead. It reports page start/end and resume/pause to Umeng under the
 * subclass's simple name. It also owns one lazily created loading dialog, which onPause dismisses.
 */
package com.welrato.financial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.welrato.financial.ui.MainActivity;
import com.welrato.financial.view.SpotsDialog;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity {
    public String className;
    private AlertDialog loadingDialog;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the init hooks run, so subclasses and the Umeng page calls see the concrete
        // class name rather than BaseActivity.
        className = getClass().getSimpleName();

        if (XWApplication.loginState!=-1) {
            initView();
            initData();
            initListener();
        }else{
            navigateToMain();
        }
    }

    private void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(className);
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(className);
        // Dismissing here means a loading dialog shown by the screen does not stay up once it
        // leaves the foreground.
        hideLoading();
        MobclickAgent.onPause(this);
    }


    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    public void showLoading() {
        // The dialog is created once and reused. The isShowing check turns repeat calls into
        // no-ops while it is visible.
        if (loadingDialog == null) {
            loadingDialog = new SpotsDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            // The 0.7 dim is applied after each show, darkening the content behind the dialog.
            loadingDialog.getWindow().setDimAmount(0.7f);
        }
    }

    public void hideLoading() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showShortToast(String msg) {
        SuperToast.create(this, msg, SuperToast.Duration.SHORT, Style.getStyle(Style.ORANGE, SuperToast.Animations.FLYIN)).show();
    }

    public void showLongToast(String msg) {
        SuperToast.create(this, msg, SuperToast.Duration.LONG, Style.getStyle(Style.ORANGE, SuperToast.Animations.FLYIN)).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
