package com.welrato.financial.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;

import com.bmob.btp.server.UploadServer;
import com.welrato.financial.R;
import com.welrato.financial.XWApplication;
import com.welrato.financial.entities.MediaItem;
import com.welrato.financial.entities.Topic;
import com.welrato.financial.entities.User;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private UploadServer server;

  @Before
  public void signInAndStartServer() throws Exception {
    XWApplication.loginState = 1;
    // The upload server is started before any user exists and stopped in @After, even when a test
    // fails.
    server = UploadServer.start(context, "YOUR_BMOB_APP_ID");
    User user = new User();
    user.setUsername("writer");
    user.setPassword("secret");
    // Login is chained inside onSuccess, so it runs only after the save has succeeded.
    user.save(context, new SaveListener() {
      @Override public void onSuccess() {
        BmobUser.loginByAccount(context, "writer", "secret", new LogInListener<User>() {
          @Override public void done(User user, BmobException e) {}
        });
      }

      @Override public void onFailure(int code, String msg) {}
    });
    shadowOf(Looper.getMainLooper()).idle();
    // The second idle runs the login that the save callback queued.
    shadowOf(Looper.getMainLooper()).idle();
    XWApplication.refreshCurrentUser();
  }

  @After
  public void stopServer() throws Exception {
    server.stop();
  }

  @Test
  public void topicWithTwoPicturesIsReadBackInHomeTabAndDetail() throws Exception {
    File[] pictures = {picture("a.png", 1), picture("b.jpg", 2)};
    publish(pictures);
    Thread.sleep(1100); // the home tab asks for topics created before now, to the second

    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    HomeFragment home = null;
    // Picks the HomeFragment out of all attached fragments.
    for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof HomeFragment) home = (HomeFragment) fragment;
    }
    View row = home.adapter.getView(0, null, home.listView);
    assertEquals("Two pictures", ((TextView) row.findViewById(R.id.titleView)).getText().toString());

    Topic topic = home.topics.get(0);
    assertEquals("writer", topic.getAuthor().getUsername());
    assertFalse(topic.isLimitMember());
    assertEquals("Body text", Html.fromHtml(topic.getContent()).toString().trim());
    assertEquals(2, topic.getPics().size());
    // Each uploaded picture must hold the same bytes as its source, in the order it was picked.
    for (int i = 0; i < 2; i++) {
      assertArrayEquals(Files.readAllBytes(pictures[i].toPath()),
          Files.readAllBytes(new File(URI.create(topic.getPics().get(i))).toPath()));
    }
    // the home row opens the detail; its body list shows the text, then the two pictures
    row.findViewById(R.id.itemLayout).performClick();
    TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
        shadowOf(main).getNextStartedActivity()).setup().get();
    ListView body = (ListView) detail.findViewById(R.id.lv_content);
    // Three items: the text first, then the two pictures.
    assertEquals(3, body.getAdapter().getCount());
    TextView text = (TextView) body.getAdapter().getView(0, null, body).findViewById(R.id.textView);
    assertEquals("Body text", text.getText().toString().trim());
    for (int i = 1; i < 3; i++) {
      assertEquals(topic.getPics().get(i - 1), ((MediaItem) body.getAdapter().getItem(i)).getContent());
      assertEquals(View.VISIBLE, body.getAdapter().getView(i, null, body).findViewById(R.id.mediaImageView).getVisibility());
    }
  }

  @Test
  public void failedUploadPublishesNothing() throws Exception {
    // With a wrong key the upload fails, and the topic must not be saved on its own.
    Bmob.initialize(context, "wrong-key");
    publish(picture("a.png", 1), picture("b.jpg", 2));

    final List<Topic> found = new ArrayList<>();
    new BmobQuery<Topic>().findObjects(context, new FindListener<Topic>() {
      @Override public void onSuccess(List<Topic> list) {
        found.addAll(list);
      }

      @Override public void onError(int code, String msg) {}
    });
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(found.isEmpty());
  }

  private File picture(String name, int seed) throws Exception {
    File file = new File(context.getCacheDir(), name);
    // The seed goes in the first and last bytes so the two files differ, and a swapped order would
    // fail the byte check.
    Files.write(file.toPath(), new byte[] {(byte) seed, 2, 3, (byte) seed});
    return file;
  }

  /** Fills in the screen, picks the pictures, publishes and waits until loading is hidden. */
  private void publish(File... pictures) throws Exception {
    // Waits on the loading dialog rather than on looper idleness, because the upload runs outside
    // the main looper.
    PublishActivity activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
    ((EditText) activity.findViewById(R.id.et_title)).setText("Two pictures");
    ((EditText) activity.findViewById(R.id.et_content)).setText("Body text");
    activity.findViewById(R.id.btn_add_image).performClick();
    ArrayList<String> paths = new ArrayList<>();
    for (File picture : pictures) paths.add(picture.getPath());
    shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
        new Intent().putStringArrayListExtra("select_result", paths));
    // Each picked path must give one thumbnail.
    assertEquals(pictures.length, activity.imageAdapter.getCount());

    activity.findViewById(R.id.btn_save).performClick();
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    // Sleeps and idles in turn for up to 5 s of real time; the assert below fails if the dialog is
    // still showing by then.
    for (long end = System.currentTimeMillis() + 5000;
        ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < end; ) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }
}
