// Stand-in for the Umeng push client (com.umeng.message.PushAgent), which is not served. A push
// service is not rebuilt: the agent is a plain handle.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

  private static PushAgent instance;

  public static synchronized PushAgent getInstance(Context context) {
    if (instance == null) {
      instance = new PushAgent();
    }
    return instance;
  }
}
