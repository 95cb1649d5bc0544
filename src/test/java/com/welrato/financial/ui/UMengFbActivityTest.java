package com.welrato.financial.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.fb.e.m;
import com.welrato.financial.R;
import com.welrato.financial.XWApplication;
import com.welrato.financial.entities.FeedbackItem;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * Each test opens a fresh feedback screen under Robolectric; XWApplication's static login fields
 * outlive a test, so they are reset before the screen is built.
 */
@RunWith(RobolectricTestRunner.class)
public class UMengFbActivityTest {

  private UMengFbActivity activity;
  private ListView list;

  @Before
  public void open() {
    XWApplication.loginState = 0;
    XWApplication.refreshCurrentUser();
    activity = Robolectric.buildActivity(UMengFbActivity.class).setup().get();
    list = (ListView) activity.findViewById(R.id.lv_feedback);
  }

  /**
   * Work posted to the main thread, such as send results and list updates, shows only after this
   * runs the queued tasks.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Asks the adapter for a new view of the row, so it reflects the adapter's current data without
   * the list being laid out.
   */
  private View row(int position) {
    return list.getAdapter().getView(position, null, list);
  }

  /**
   * Builds a new com.umeng.fb.a_2 on every call, so no list read earlier is reused after a later
   * send.
   */
  private List<m> conversation() {
    return new com.umeng.fb.a_2(activity).b().a();
  }

  @Test
  public void sendsTextReplyAndShowsItSent() {
    EditText input = (EditText) activity.findViewById(R.id.et_reply);
    assertFalse(activity.sendButton.isEnabled());
    input.setText("the chart is slow");
    assertTrue(activity.sendButton.isEnabled());
    activity.sendButton.performClick();

    assertEquals("", input.getText().toString());
    assertFalse(activity.sendButton.isEnabled());
    // The sending bar shows before the looper runs and is gone only after idle() lets the send
    // finish.
    assertEquals(View.VISIBLE, row(0).findViewById(R.id.bar_msg_sending).getVisibility());
    idle();
    assertEquals(1, list.getAdapter().getCount());
    View row = row(0);
    assertEquals("the chart is slow", ((TextView) row.findViewById(R.id.tv_chat_content)).getText().toString());
    assertEquals(View.GONE, row.findViewById(R.id.bar_msg_sending).getVisibility());
    assertEquals("sent", conversation().get(0).g);
    assertEquals("new_feedback", conversation().get(0).c);

    // the area beside the button sends too
    input.setText("and the menu");
    activity.findViewById(R.id.fl_send).performClick();
    idle();
    // The second reply follows the first, at index 1.
    assertEquals("and the menu", conversation().get(1).a);
    assertEquals("sent", conversation().get(1).g);
  }

  @Test
  public void closingRightAfterSendingDoesNotCrash() {
    // Uses its own controller rather than the screen from open(), so it can be paused, stopped and
    // destroyed before the looper runs and the send completes.
    ActivityController<UMengFbActivity> screen = Robolectric.buildActivity(UMengFbActivity.class).setup();
    ((EditText) screen.get().findViewById(R.id.et_reply)).setText("bye");
    screen.get().sendButton.performClick();
    screen.pause().stop().destroy();
    idle();
    // Passes only if the send, finishing after destroy, neither crashes nor is lost.
    assertEquals("sent", conversation().get(0).g);
  }

  @Test
  public void pickedPictureBecomesImageReply() throws Exception {
    activity.findViewById(R.id.btn_attach).performClick();
    ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
    assertEquals(123, pick.requestCode);

    // a file that is no picture sends nothing (the decoder stand-in refuses it, as Android's does)
    ShadowBitmapFactory.setAllowInvalidImageData(false);
    File text = new File(activity.getCacheDir(), "notes.txt");
    try (FileOutputStream out = new FileOutputStream(text)) {
      out.write("not a picture".getBytes());
    }
    // Robolectric routes a result to the request started with the same intent. The non-picture
    // result comes first; the later size check of 1 shows it added nothing.
    shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
    File picture = new File(activity.getCacheDir(), "picked.png");
    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.RED);
    try (FileOutputStream out = new FileOutputStream(picture)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
        new Intent().setData(Uri.fromFile(picture)));

    // Polls rather than idling once: every 20 ms it runs the main looper again, failing after 10
    // 000 ms if the first entry is still not "sent".
    long deadline = System.currentTimeMillis() + 10000;
    while (conversation().isEmpty() || !"sent".equals(conversation().get(0).g)) {
      if (System.currentTimeMillis() > deadline) {
        fail("the picture was not sent");
      }
      Thread.sleep(20);
      idle();
    }
    // Exactly one entry, so the text file sent nothing.
    assertEquals(1, conversation().size());
    m reply = conversation().get(0);
    assertEquals("image_reply", reply.d);
    assertTrue(reply.b.startsWith("R"));
    assertTrue(new File(com.umeng.fb.i.d_2.b(activity, reply.b)).length() > 0);
    ImageView image = (ImageView) row(0).findViewById(R.id.iv_chat_content_image);
    assertEquals(View.VISIBLE, image.getVisibility());
    assertNotNull(image.getDrawable());
  }

  @Test
  public void refreshTakesInDeveloperReplies() throws Exception {
    com.umeng.fb.e.a_2.postDevReply(activity, "we fixed it");
    activity.findViewById(R.id.btn_save).performClick();
    idle();
    assertEquals(1, list.getAdapter().getCount());
    assertEquals("we fixed it", ((TextView) row(0).findViewById(R.id.message_view)).getText().toString());

    com.umeng.fb.e.a_2.postDevReply(activity, "anything else?");
    SwipeRefreshLayout pull = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh);
    // Set first so the check below shows the refresh turns it off again.
    pull.setRefreshing(true);
    // what a pull calls when it is let go (its animation does not run under Robolectric)
    Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    // Depends on the support library's private field name mListener; if that name differs, this
    // throws NoSuchFieldException.
    listener.setAccessible(true);
    ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
    idle();
    assertFalse(pull.isRefreshing());
    // Two rows: the earlier reply stays and only the new one is added.
    assertEquals(2, list.getAdapter().getCount());
  }

  @Test
  public void adapterRefusesUnknownReplyType() {
    new com.umeng.fb.a_2(activity).b().a("hi");
    m reply = conversation().get(0);
    reply.c = "system_notice";
    // An unknown type must throw IllegalArgumentException naming it, not give a blank row.
    FbItemAdapter adapter = new FbItemAdapter(activity, Collections.singletonList(new FeedbackItem(reply)));
    try {
      adapter.getView(0, null, list);
      fail("an unknown reply type was shown");
    } catch (IllegalArgumentException expected) {
      assertTrue(expected.getMessage().contains("system_notice"));
    }
  }
}
