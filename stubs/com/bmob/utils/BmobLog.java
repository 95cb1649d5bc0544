// Stand-in for the SDK's log.
package com.bmob.utils;

import android.util.Log;

public final class BmobLog {

  public static void i(String message) {
    Log.i("bmob", message);
  }
}
