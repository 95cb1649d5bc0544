// Stand-in for the backend SDK's entry point (cn.bmob.v3.Bmob), which is not served.
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.GetServerTimeListener;

public class Bmob {

  private static String applicationId;

  public static void initialize(Context context, String appId) {
    applicationId = appId;
  }

  /** The app key given to initialize, or null before it. */
  public static String getApplicationId() {
    return applicationId;
  }

  /** Answers the server's clock, in seconds; the stand-in server runs on this machine's clock. */
  public static void getServerTime(Context context, final GetServerTimeListener listener) {
    final long now = System.currentTimeMillis() / 1000L;
    Store.post(new Runnable() {
      @Override public void run() {
        listener.onSuccess(now);
      }
    });
  }
}
