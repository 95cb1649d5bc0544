package com.welrato.financial.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welrato.financial.R;
import com.welrato.financial.XWApplication;
import com.welrato.financial.entities.User;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Completing the profile after sign-up and editing it from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

  private final android.app.Application app = RuntimeEnvironment.getApplication();

  /**
   * "taken" exists only so a later rename to it clashes; "old" is the user that is signed in.
   */
  @Before
  public void signIn() {
    save("taken");
    save("old");
    BmobUser.loginByAccount(app, "old", "pw", new LogInListener<User>() {
      @Override public void done(User user, BmobException e) { }
    });
    // One idle runs both saves and the login, because all of them are queued on the main looper.
    idle();
    XWApplication.refreshCurrentUser();
    XWApplication.loginState = 1;
    // Removes toasts left by earlier tests so that shown() finds only this test's toasts.
    com.github.johnpersano.supertoasts.SuperToast.cancelAllSuperToasts();
  }

  private void save(String name) {
    User user = new User();
    user.setUsername(name);
    user.setPassword("pw");
    user.save(app, new SaveListener() {
      @Override public void onSuccess() { }
      @Override public void onFailure(int code, String msg) { }
    });
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static User current() {
    return BmobUser.getCurrentUser(RuntimeEnvironment.getApplication(), User.class);
  }

  /** Runs the screen: picks a picture if asked, types the name, saves. */
  private <T extends Activity> T run(Class<T> screen, boolean avatar, String name) throws Exception {
    return save(Robolectric.buildActivity(screen).setup().get(), avatar, name);
  }

  /**
   * With avatar set, writes a three-byte picture and returns it as the picker result under
   * "select_result".
   */
  private <T extends Activity> T save(T activity, boolean avatar, String name) throws Exception {
    if (avatar) {
      activity.findViewById(R.id.group_avatar).performClick();
      File picture = new File(app.getCacheDir(), "avatar.png");
      try (FileOutputStream out = new FileOutputStream(picture)) {
        out.write(new byte[] {1, 2, 3});
      }
      ArrayList<String> paths = new ArrayList<>();
      paths.add(picture.getPath());
      shadowOf(activity).receiveResult(shadowOf(activity).peekNextStartedActivityForResult().intent,
          Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
      // peek left the picker intent queued; taking it here means openedMain sees only what saving
      // started.
      shadowOf(activity).getNextStartedActivity();
    }
    if (name != null) ((EditText) activity.findViewById(R.id.et_username)).setText(name);
    activity.findViewById(R.id.btn_save).performClick();
    ShadowLooper looper = shadowOf(Looper.getMainLooper());
    // Stops as soon as the screen closes, so a test sees what was saved by then.
    while (!looper.isIdle() && !activity.isFinishing()) looper.runOneTask();
    return activity;
  }

  /**
   * True only when exactly one activity was started and it is MainActivity.
   */
  private static boolean openedMain(Activity activity) {
    Intent next = shadowOf(activity).getNextStartedActivity();
    return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName())
        && shadowOf(activity).getNextStartedActivity() == null;
  }

  /** Whether a SuperToast with text is on the screen. */
  private boolean shown(String text) {
    // SuperToasts are added as windows, so the window manager's views are searched for the message
    // text.
    ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
    for (View v : wm.getViews()) {
      TextView message = (TextView) v.findViewById(com.github.johnpersano.supertoasts.R.id.message_textview);
      if (message != null && text.equals(message.getText().toString())) return true;
    }
    return false;
  }

  @Test
  public void completeNameOnly() throws Exception {
    InfoCompleteActivity activity = run(InfoCompleteActivity.class, false, "alice");
    assertTrue(openedMain(activity));
    assertEquals("alice", current().getUsername());
    assertNull(current().getAvatar());
  }

  @Test
  public void completeAvatarWithoutNameIsRefused() throws Exception {
    InfoCompleteActivity activity = run(InfoCompleteActivity.class, true, null);
    // The button keeps its original label and an avatar is shown, yet nothing was saved or opened.
    assertEquals("保存", ((TextView) activity.findViewById(R.id.btn_save)).getText().toString());
    assertNotNull(((SimpleDraweeView) activity.findViewById(R.id.sdv_avatar)).getController());
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertNull(current().getAvatar());
  }

  @Test
  public void completeBothOpensMainOnce() throws Exception {
    InfoCompleteActivity activity = run(InfoCompleteActivity.class, true, "alice");
    assertTrue(openedMain(activity));
    assertEquals("alice", current().getUsername());
    // The test backend stores the avatar as a file URI, so the uploaded copy must exist on disk.
    assertTrue(new File(java.net.URI.create(current().getAvatar().getUrl())).exists());
  }

  @Test
  public void takenNameIsRefused() throws Exception {
    InfoCompleteActivity complete = run(InfoCompleteActivity.class, true, "taken");
    assertNull(shadowOf(complete).getNextStartedActivity());
    // Retrying on the same screen with a free name must then succeed.
    save(complete, true, "free");
    idle();
    assertTrue(openedMain(complete));
    // A taken name keeps PersonalActivity open and leaves the stored name unchanged.
    PersonalActivity personal = run(PersonalActivity.class, false, "taken");
    assertFalse(personal.isFinishing());
    assertEquals("free", current().getUsername());
    assertTrue(shown("用户名已经存在"));
  }

  @Test
  public void personalNameOnly() throws Exception {
    PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
    assertEquals("old", ((EditText) activity.findViewById(R.id.et_username)).getText().toString());
    activity = run(PersonalActivity.class, false, "bob");
    assertTrue(activity.isFinishing());
    assertEquals("bob", current().getUsername());
    assertNull(current().getAvatar());
  }

  @Test
  public void personalAvatarOnly() throws Exception {
    PersonalActivity activity = run(PersonalActivity.class, true, null);
    assertTrue(activity.isFinishing());
    assertEquals("old", current().getUsername());
    assertNotNull(current().getAvatar());
  }

  @Test
  public void personalBoth() throws Exception {
    // MainActivity is built first so its drawer header can be checked for the new name afterwards.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    PersonalActivity activity = run(PersonalActivity.class, true, "bob");
    assertTrue(activity.isFinishing() && activity.avatarSaved && activity.nameSaved);
    assertEquals("bob", current().getUsername());
    assertNotNull(current().getAvatar());
    idle();
    assertEquals("bob", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
  }
}
