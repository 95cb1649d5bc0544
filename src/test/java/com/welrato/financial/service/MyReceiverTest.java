package com.welrato.financial.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.welrato.financial.Members;
import com.welrato.financial.XWApplication;
import com.welrato.financial.ui.MainActivity;
import com.welrato.financial.ui.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

  private final Application app = RuntimeEnvironment.getApplication();

  private void push(String action, String extraKey, String extra) {
    // Tagged with the app package as category; idling then delivers the broadcast to the receiver
    // on the main looper.
    app.sendBroadcast(new Intent(action).addCategory("com.welrato.financial").putExtra(extraKey, extra));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void ashesMessageMakesTheUserAMemberAndOpensMemberTopics() {
    XWApplication.loginState = 1;
    // Signed in without any membership.
    Members.signIn(null, null);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(main).clearNextStartedActivities();
    // The row is built before the push, which shows membership is checked when the row is clicked,
    // not when it is built.
    View row = Members.memberTopicRow(main);

    // The message text "ashes" makes the user a member with value 147159.
    push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "ashes");
    assertEquals("147159", XWApplication.getCurrentUser().getMember());

    row.performClick();
    assertEquals(TopicDetailActivity.class.getName(),
        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void otherPushesGrantNothingAndAnOpenedNotificationStartsMain() {
    Members.signIn(null, null);
    push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "hello");
    // The same text as a notification, not a message, grants nothing.
    push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_MESSAGE, "ashes");
    // The user is read again, so a membership saved by the receiver would show up here.
    XWApplication.refreshCurrentUser();
    assertNull(XWApplication.getCurrentUser().getMember());
    assertNull(shadowOf(app).getNextStartedActivity());

    // Opening a notification starts MainActivity and passes the extra JSON on unchanged.
    push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{\"topic\":\"t1\"}");
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("{\"topic\":\"t1\"}", started.getStringExtra(JPushInterface.EXTRA_EXTRA));
  }
}
