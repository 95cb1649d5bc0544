package com.welrato.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welrato.financial.entities.User;
import com.welrato.financial.ui.MainActivity;
import com.welrato.financial.ui.PayActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MembershipExpiryTest {

  /**
   * Seconds in a day (86,400), since member timestamps are Unix seconds.
   */
  private static final long DAY = 24 * 3600L;

  private static ActivityController<MainActivity> memberOfDays(long days) {
    XWApplication.loginState = 1;
    // Membership started the given number of days ago: 366 gives now minus 31,622,400 seconds.
    Members.signIn("147159", "" + (System.currentTimeMillis() / 1000 - days * DAY));
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  private static void resume(ActivityController<MainActivity> main, int times) {
    for (int i = 0; i < times; i++) {
      // Each pause and resume pair counts as one resume for the membership check.
      main.pause().resume();
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void yearOldMembershipExpiresAtEveryEighthResume() {
    ActivityController<MainActivity> main = memberOfDays(366);
    assertEquals("147159", XWApplication.getCurrentUser().getMember());
    resume(main, 1);
    assertEquals("", XWApplication.getCurrentUser().getMember());
    assertEquals("", XWApplication.getCurrentUser().getMemberTimestamp());
    MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // Cleared so the next recorded start is the one the dialog's button makes.
    shadowOf(main.get()).clearNextStartedActivities();
    dialog.getActionButton(DialogAction.POSITIVE).performClick();
    assertEquals(PayActivity.class.getName(),
        shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    User renewed = new User();
    renewed.setMember("147159");
    // Timestamp 1 is long past, so this membership expires at the very next check. Staying a
    // member for seven resumes shows no check runs in between.
    renewed.setMemberTimestamp("1");
    renewed.update(main.get(), XWApplication.getCurrentUser().getObjectId(), new UpdateMemberListener(main.get()));
    shadowOf(Looper.getMainLooper()).idle();
    // With the first resume expiring it, the check runs on resumes 1, 9, 17 and so on.
    resume(main, 7);
    assertEquals("147159", XWApplication.getCurrentUser().getMember());
    resume(main, 1);
    assertEquals("", XWApplication.getCurrentUser().getMember());
  }

  @Test
  public void membershipWithinAYearStaysThroughTheChecks() {
    ActivityController<MainActivity> main = memberOfDays(364);
    // Nine resumes cover two checks, the 1st and the 9th; 364 days passes both.
    resume(main, 9);
    assertEquals("147159", XWApplication.getCurrentUser().getMember());
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test
  public void aliasTimeoutRetriesAfterAMinuteOnlyWhenOnline() {
    BaseActionbarActivity main = memberOfDays(0).get();
    assertFalse(main.messageHandler.hasMessages(1001));
    // After result 6002, message 1001 is queued for 60 s: still there after 59 s, gone after 60.
    main.aliasCallback.gotResult(6002, "id", null);
    assertTrue(main.messageHandler.hasMessages(1001));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
    assertTrue(main.messageHandler.hasMessages(1001));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertFalse(main.messageHandler.hasMessages(1001));

    // With no active network, the same result queues nothing.
    shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    main.aliasCallback.gotResult(6002, "id", null);
    assertFalse(main.messageHandler.hasMessages(1001));
  }
}
