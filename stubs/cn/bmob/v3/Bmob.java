// Stand-in for the backend SDK's entry point (cn.bmob.v3.Bmob), which is not served.
package cn.bmob.v3;

import android.content.Context;

public class Bmob {

  private static String applicationId;

  public static void initialize(Context context, String appId) {
    applicationId = appId;
  }

  /** The app key given to initialize, or null before it. */
  public static String getApplicationId() {
    return applicationId;
  }
}
