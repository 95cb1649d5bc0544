// Stand-in for the Umeng analytics client (com.umeng.analytics.MobclickAgent): the served jar does
// not run under Robolectric. An analytics service is not rebuilt: the calls record nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

  public static void onResume(Context context) {
  }

  public static void onPause(Context context) {
  }

  public static void onPageStart(String page) {
  }

  public static void onPageEnd(String page) {
  }
}
