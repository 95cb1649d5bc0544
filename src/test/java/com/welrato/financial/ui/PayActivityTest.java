package com.welrato.financial.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.billing.Billing;
import com.welrato.financial.Members;
import com.welrato.financial.R;
import com.welrato.financial.XWApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

  /**
   * Paying only reports a state; after re-reading the user, membership must still be empty.
   */
  private static void payAndCheck(PayActivity activity, int told) {
    activity.findViewById(R.id.btn_pay).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(activity.getString(told), ((TextView) activity.findViewById(R.id.tv_pay_state)).getText().toString());
    XWApplication.refreshCurrentUser();
    assertNull(XWApplication.getCurrentUser().getMember());
  }

  @Test
  public void nonMemberStaysGatedAfterPaying() {
    XWApplication.loginState = 1;
    Members.signIn(null, null);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(main).clearNextStartedActivities();
    View row = Members.memberTopicRow(main);
    row.performClick();
    MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
    dialog.getActionButton(DialogAction.POSITIVE).performClick();
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());

    PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, next).setup().get();
    payAndCheck(payActivity, R.string.membership_unpaid);
    // After an unpaid attempt, the row stays gated: nothing opens directly, and a new dialog
    // replaces the old one.
    row.performClick();
    assertNull(shadowOf(main).getNextStartedActivity());
    assertNotSame(dialog, ShadowDialog.getLatestDialog());

    // a paid answer is told; membership comes only with the push message
    Billing.answerPaidForTest(true);
    // The finally block restores the unpaid answer even if the check fails, so other tests see the
    // default.
    try {
      payAndCheck(payActivity, R.string.membership_paid);
    } finally {
      Billing.answerPaidForTest(false);
    }
  }
}
