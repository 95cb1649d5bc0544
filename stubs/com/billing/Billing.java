// Stand-in for a payment (billing) SDK, which the app's code does not name and which is not rebuilt
// here: every payment answers unpaid, later on the main thread. Only a test's own call to
// answerPaidForTest makes it answer paid; no setting or input does.
package com.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Billing {

  /** The outcome of one payment. */
  public interface PayListener {
    void onResult(boolean paid);
  }

  private static boolean paidForTest;

  /** For tests only: whether the next payments answer paid. */
  public static void answerPaidForTest(boolean paid) {
    paidForTest = paid;
  }

  /** Asks for a payment of price (in yuan); the listener hears whether it was paid. */
  public static void pay(Activity activity, String price, final PayListener listener) {
    final boolean paid = paidForTest;
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        listener.onResult(paid);
      }
    });
  }
}
