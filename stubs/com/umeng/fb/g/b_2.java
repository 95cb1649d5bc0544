// Stand-in for the Umeng feedback client's push (obfuscated com.umeng.fb.g.b_2), which is not served.
// A push service is not rebuilt: init does nothing.
package com.umeng.fb.g;

import android.content.Context;

public class b_2 {

  private static b_2 instance;

  public static synchronized b_2 a(Context context) {
    if (instance == null) {
      instance = new b_2();
    }
    return instance;
  }

  public void a(Class<?> activity, boolean notify) {
  }
}
