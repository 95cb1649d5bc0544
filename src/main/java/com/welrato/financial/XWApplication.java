/*
 * Process-wide state: the application instance, a static loginState and a cached Bmob user.
 * onCreate stores instance before calling refreshCurrentUser, which passes it to
 * BmobUser.getCurrentUser, then initialises Fresco, Bmob, the com.umeng.fb registration with
 * UMengFbActivity, and JPush in debug mode.
 */
package com.welrato.financial;

import android.app.Application;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobUser;
import cn.jpush.android.api.JPushInterface;

import com.welrato.financial.entities.User;
import com.welrato.financial.ui.UMengFbActivity;


public class XWApplication extends Application {

    /**
     * A value of -1 makes both base activities skip their init hooks and route to MainActivity.
     * onCreate resets it to -1 at each process start.
     */
    public static int loginState = -1;
    public static XWApplication instance;

    private boolean vip;
    private int refreshCount;

    @Override
    public void onCreate() {
        super.onCreate();
        instance=this;
        loginState = -1;
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this);
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
        com.umeng.fb.g.b_2.a(this)
                .a(UMengFbActivity.class, false);
        refreshCurrentUser();
        JPushInterface.setDebugMode(true); // 设置开启日志
        JPushInterface.init(this);

    }
    /**
     * Holds whatever BmobUser.getCurrentUser last returned. Callers such as TopicClickListener
     * check it for null before reading it.
     */
    private static User currentUser;

    public static User getCurrentUser() {
        return currentUser;
    }

    public static void refreshCurrentUser() {
        currentUser= BmobUser.getCurrentUser(instance,User.class);
    }


    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    public void incrementRefreshCount() {
        refreshCount++;
    }
}
