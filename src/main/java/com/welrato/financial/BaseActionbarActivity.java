/*
 * Base for AppCompat screens that share startup routing, Umeng resume/pause reporting, JPush alias
 * setup and a membership expiry check. onCreate either runs the subclass hooks initView, initData
 * and initListener in that order or, when XWApplication.loginState is -1, opens MainActivity and
 * finishes. Some resumes of a user whose member field is "147159" ask Bmob for server time.
 * ServerTimeListener may then call showExpiredDialog and clearMembership, whose
 * UpdateMemberListener reloads the cached user. messageHandler and aliasCallback are shared with
 * AliasHandler and AliasCallback so that alias requests can be retried.
 */
package com.welrato.financial;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobUser;
import cn.jpush.android.api.TagAliasCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welrato.financial.entities.User;
import com.welrato.financial.ui.MainActivity;
import com.welrato.financial.util.Logger;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class BaseActionbarActivity extends AppCompatActivity {
    private PushAgent pushAgent;
    /**
     * Set to 6 at the end of onCreate, so the first onResume makes it 7 and the second makes it 8.
     * The check in onResume then runs on resumes that bring it to 8, 16, 24 and so on.
     */
    private int serverTimeCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushAgent = PushAgent.getInstance(this);

        if (XWApplication.loginState!=-1) {
            initView();
            initData();
            initListener();
        }else{
            navigateToMain();
        }
        serverTimeCounter=6;
    }

    protected void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        serverTimeCounter++;
        Logger.warn("ashes","mGetServerTimeCount: "+serverTimeCounter);
        // The && order means getCurrentUser is only dereferenced after the null check, so
        // logged-out users never reach requestServerTime.
        if(serverTimeCounter%8==0 && XWApplication.getCurrentUser()!=null && "147159".equals(XWApplication.getCurrentUser().getMember())){
            Logger.warn("ashes","getServerTime");
            requestServerTime();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void showToast(String msg) {
        SuperToast.create(this, msg, SuperToast.Duration.SHORT, Style.getStyle(Style.ORANGE, SuperToast.Animations.FLYIN)).show();
    }

    /**
     * Both are built by field initializers before onCreate runs. AliasHandler reads aliasCallback
     * back from this activity when it handles message 1001.
     */
    final Handler messageHandler = new AliasHandler(this);
    final TagAliasCallback aliasCallback = new AliasCallback(this);


    protected void requestServerTime() {
        Bmob.getServerTime(this, new ServerTimeListener(this));
    }

    void clearMembership() {
        User user = new User();
        user.setMember("");
        user.setMemberTimestamp("");
        // Needs a logged-in Bmob user, because getObjectId is called on the result of
        // BmobUser.getCurrentUser. Only the two emptied fields are sent in the update of that
        // record.
        user.update(this, BmobUser.getCurrentUser(this, User.class).getObjectId(), new UpdateMemberListener(this));
    }

    protected void showExpiredDialog() {
        new MaterialDialog.Builder(this)
                .title("温馨提示")
                .content("亲爱的至尊金融会员，您的会员服务已经过期")
                .positiveText("戳我续费")
                .negativeText("取消")
                .positiveColorRes(R.color.blue)
                .negativeColorRes(R.color.black)
                .callback(new PayDialogCallback(this))
                .show();
    }

    protected void setAlias(String account) {
        // Sends message 1001 immediately. AliasHandler makes the JPush call and AliasCallback
        // schedules retries on timeout.
        messageHandler.sendMessage(messageHandler.obtainMessage(1001, account));
    }
}
