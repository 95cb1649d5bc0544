package com.welrato.financial.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welrato.financial.R;
import com.welrato.financial.XWApplication;
import com.welrato.financial.db.TopicDao;
import com.welrato.financial.entities.Topic;
import com.welrato.financial.entities.User;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Runs everything due within the next two seconds of looper time, not only tasks due now;
   * launch() depends on this to see the activity WelcomeActivity starts.
   */
  private void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
  }

  /**
   * Results are ignored here; each test checks the outcome by reading the data back afterwards.
   */
  private final SaveListener ignored = new SaveListener() {
    @Override public void onSuccess() { }
    @Override public void onFailure(int code, String msg) { }
  };

  private User saveUser() {
    User user = new User();
    user.setUsername("reader");
    user.setMobilePhoneNumber("13800000001");
    user.setPassword("secret1");
    user.save(app, ignored);
    // Lets the save callback run before the user is returned, so its object id is already set.
    idle();
    return user;
  }

  /** Saves a user and signs it in, as the account screens leave it. */
  private void signIn() {
    saveUser();
    BmobUser.loginByAccount(app, "reader", "secret1", new LogInListener<User>() {
      @Override public void done(User user, cn.bmob.v3.exception.BmobException e) { }
    });
    idle();
    // Re-reads the signed-in user into XWApplication, which the screens consult, after the login
    // callback has run.
    XWApplication.refreshCurrentUser();
  }

  /**
   * Goes through WelcomeActivity and builds MainActivity from the intent it started, so any state
   * the launcher passes along is present.
   */
  private MainActivity launch() {
    Robolectric.buildActivity(WelcomeActivity.class).setup();
    idle();
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    idle();
    return main;
  }

  @Test
  public void launchReachesMainScreenWithThreeTabs() {
    MainActivity main = launch();
    ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
    assertEquals(3, pager.getAdapter().getCount());
    assertEquals("会员专区", pager.getAdapter().getPageTitle(1));
    assertEquals(View.VISIBLE, main.loggedOutView.getVisibility());
  }

  @Test
  public void restartedProcessGoesThroughLauncher() {
    // With loginState at -1, MainActivity must finish at once and hand over to WelcomeActivity.
    XWApplication.loginState = -1;
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(main.isFinishing());
    assertEquals(WelcomeActivity.class.getName(),
        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void keptSessionOfGoneUserIsSignedOut() {
    signIn();
    assertNotNull(XWApplication.getCurrentUser());
    // Deleting the local user table leaves the kept session pointing at a user that no longer
    // exists; launch must sign it out.
    new File(app.getFilesDir(), "bmob/tables/_User.json").delete();
    launch();
    assertNull(XWApplication.getCurrentUser());
    assertNull(BmobUser.getCurrentUser(app, User.class));
  }

  @Test
  public void signingInFromInsideRebuildsFavourites() throws Exception {
    User user = saveUser();
    Topic topic = new Topic();
    topic.setTitle("kept");
    topic.setLogo("");
    topic.setCollect(new ArrayList<>(Arrays.asList(user.getObjectId())));
    topic.save(app, ignored);
    idle();
    launch();
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
        new Intent(app, LoginActivity.class).putExtra("key_login_flag", true)).setup().get();
    ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
    ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
    login.findViewById(R.id.btn_login).performClick();
    // The favourites rebuild needs real time as well as looper time, so this sleeps and idles up
    // to 50 times (about 5 s) and stops once a row appears.
    for (int i = 0; i < 50 && TopicDao.getInstance(app).queryAll().isEmpty(); i++) {
      idle();
      Thread.sleep(100);
    }
    assertTrue(login.isFinishing());
    assertEquals("kept", TopicDao.getInstance(app).queryAll().get(0).getTitle());
  }

  @Test
  public void logoutFromDrawer() {
    signIn();
    MainActivity main = launch();
    assertEquals(View.VISIBLE, main.loggedInView.getVisibility());
    main.findViewById(R.id.logout_view).performClick();
    MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
    dialog.getActionButton(DialogAction.POSITIVE).performClick();
    idle();
    assertNull(XWApplication.getCurrentUser());
    assertEquals(View.VISIBLE, main.loggedOutView.getVisibility());
    assertEquals(View.GONE, main.logoutView.getVisibility());
    assertEquals(app.getString(R.string.to_login), main.personInfoView.getTitle());
  }

  @Test
  public void updateCheckAnswersThroughCallback() {
    MainActivity main = launch();
    // Clears earlier dialogs so the later checks can only see one opened by the update check.
    ShadowDialog.reset();
    main.findViewById(R.id.menu_update).performClick();
    idle();
    assertTrue(main.updateRequested);
    assertNotNull(ShadowDialog.getLatestDialog());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void aboutAndKnowAllOpen() throws Exception {
    Topic topic = new Topic();
    topic.setTitle("under");
    topic.setLogo("");
    topic.save(app, ignored);
    TopicsTest.nextSecond();
    MainActivity main = launch();
    main.findViewById(R.id.menu_about).performClick();
    assertEquals(AboutActivity.class.getName(),
        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    View row = ((ListView) main.findViewById(R.id.load_more_list_view)).getChildAt(0);
    // Records where the first list row sits before the KnowAll page covers it.
    int[] at = new int[2];
    row.getLocationInWindow(at);
    main.findViewById(R.id.menu_know_all).performClick();
    idle();
    Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.page_container);
    assertTrue(page instanceof KonwAllFragment);
    // Alpha 255 means the page background is fully opaque.
    assertEquals(255, ((ColorDrawable) page.getView().getBackground()).getAlpha());
    // A down and an up at the row's old position; the covering page must take the tap, so no
    // activity is started.
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      main.getWindow().getDecorView().dispatchTouchEvent(
          MotionEvent.obtain(0, 0, action, at[0] + 10, at[1] + 10, 0));
    }
    idle();
    assertNull(shadowOf(main).getNextStartedActivity());
  }
}
