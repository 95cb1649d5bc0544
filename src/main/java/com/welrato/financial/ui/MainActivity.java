package com.welrato.financial.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.update.UmengUpdateAgent;
import com.welrato.financial.BaseActionbarActivity;
import com.welrato.financial.R;
import com.welrato.financial.XWApplication;
import com.welrato.financial.entities.User;
import com.welrato.financial.entities.UserEvent;
import com.welrato.financial.view.SlidingTabLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the home, member and collect tabs in a pager, and a side drawer with the
 * account and the other entries.
 */
public class MainActivity extends BaseActionbarActivity implements View.OnClickListener {

    final List<TabInfo> tabItems = new ArrayList<>();
    boolean updateRequested;
    com.umeng.fb.a_2 feedbackAgent;

    DrawerLayout drawerLayout;
    View loggedOutView;
    View loggedInView;
    View logoutView;
    Toolbar personInfoView;
    SimpleDraweeView avatarView;
    TextView nameView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        loggedOutView = findViewById(R.id.logged_out_view);
        loggedInView = findViewById(R.id.logged_in_view);
        logoutView = findViewById(R.id.logout_view);
        personInfoView = (Toolbar) findViewById(R.id.person_info_view);
        avatarView = (SimpleDraweeView) findViewById(R.id.sdv_avatar);
        nameView = (TextView) findViewById(R.id.tv_username);

        // These titles set the order of the tab strip.
        tabItems.add(new TabInfo("首页", 0, 0));
        tabItems.add(new TabInfo("会员专区", 0, 0));
        tabItems.add(new TabInfo("我的收藏", 0, 0));
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        SlidingTabLayout tabStrip = (SlidingTabLayout) findViewById(R.id.tab_strip);
        tabStrip.setTabStyleProvider(new MainTabStyleProvider(this));
        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so UserEvent reaches onEventMainThread
        // only while the screen lives.
        EventBus.getDefault().register(this);
        refreshDrawer();
        feedbackAgent = new com.umeng.fb.a_2(this);
        // Posted to run after the current message, once initialisation has finished.
        new Handler().post(new DeferredRefreshRunnable(this));
        User user = XWApplication.getCurrentUser();
        // The sync and setAlias run only for a signed-in user. A later login gets them through
        // LOGIN_SUCCESS.
        if (user != null) {
            new CollectedTopicsSyncThread(this).start();
            setAlias(user.getObjectId());
        }
    }

    @Override
    protected void initListener() {
        // Every id must exist in activity_main, or findViewById returns null and
        // setOnClickListener throws.
        int[] ids = {R.id.btn_menu, R.id.logged_out_view, R.id.person_info_view, R.id.logout_view,
                R.id.menu_publish, R.id.menu_feedback, R.id.menu_update, R.id.menu_about, R.id.menu_know_all};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /** Shows the signed-in user in the drawer, or the login entry. */
    private void refreshDrawer() {
        User user = XWApplication.getCurrentUser();
        boolean signedIn = user != null;
        loggedOutView.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        loggedInView.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        logoutView.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        if (signedIn) {
            nameView.setText(user.getUsername());
            personInfoView.setTitle(user.getUsername());
            // The tag tells onClick where this header leads: null opens PersonalActivity, a value
            // opens LoginActivity.
            personInfoView.setTag(null);
            // A user without an avatar keeps whatever image the view showed before.
            if (user.getAvatar() != null) {
                avatarView.setImageURI(Uri.parse(user.getAvatar().getFileUrl(this)));
            }
        } else {
            personInfoView.setTitle(getResources().getString(R.string.to_login));
            // Any non-null tag sends the click to LoginActivity.
            personInfoView.setTag(Integer.valueOf(R.string.to_login));
            avatarView.setImageURI(Uri.parse("res:///" + R.drawable.defaultavatar));
        }
    }

    /**
     * Every event refreshes the stored user first, so the drawer shows the updated name and
     * avatar.
     */
    public void onEventMainThread(UserEvent event) {
        XWApplication.refreshCurrentUser();
        refreshDrawer();
        User user = XWApplication.getCurrentUser();
        // Only a login starts the collected-topics sync and sets the alias to the user's objectId.
        if (event == UserEvent.LOGIN_SUCCESS && user != null) {
            new CollectedTopicsSyncThread(this).start();
            setAlias(user.getObjectId());
        }
    }

    @Override
    public void onClick(View v) {
        boolean signedIn = XWApplication.getCurrentUser() != null;
        switch (v.getId()) {
            // Returns early so the drawer is not closed again right after opening.
            case R.id.btn_menu:
                drawerLayout.openDrawer(Gravity.LEFT);
                return;
            case R.id.logged_out_view:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.person_info_view:
                // The tag set in refreshDrawer picks the target.
                startActivity(new Intent(this, v.getTag() != null ? LoginActivity.class : PersonalActivity.class));
                break;
            case R.id.logout_view:
                new MaterialDialog.Builder(this)
                        .content("确定要退出登录吗？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .positiveColorRes(R.color.blue)
                        .negativeColorRes(R.color.black)
                        .callback(new LogoutDialogCallback(this))
                        .show();
                break;
            case R.id.menu_publish:
                // Publishing needs a signed-in user. Otherwise the click leads to login.
                startActivity(new Intent(this, signedIn ? PublishActivity.class : LoginActivity.class));
                break;
            case R.id.menu_feedback:
                startActivity(new Intent(this, UMengFbActivity.class));
                break;
            case R.id.menu_update:
                // Set before the check starts, for the callback built with this activity.
                updateRequested = true;
                UmengUpdateAgent.setUpdateListener(new UmengUpdateCallback(this));
                UmengUpdateAgent.update(this);
                break;
            case R.id.menu_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.menu_know_all:
                // Added to the back stack, so Back removes the page and shows the tabs again.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.page_container, new KonwAllFragment())
                        .addToBackStack(null)
                        .commit();
                break;
        }
        // Every entry except the menu button closes the drawer after acting.
        drawerLayout.closeDrawers();
    }

    /** A restarted process goes through the launcher rather than starting this screen again. */
    @Override
    protected void navigateToMain() {
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded, because unregistering an object that is not registered is not allowed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
