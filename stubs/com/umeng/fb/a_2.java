// Stand-in for the Umeng feedback client's agent (obfuscated com.umeng.fb.a_2), which is not served.
package com.umeng.fb;

import android.content.Context;

public class a_2 {

  private final Context context;
  private com.umeng.fb.e.a_2 conversation;

  public a_2(Context context) {
    this.context = context.getApplicationContext();
  }

  /** The default conversation. */
  public com.umeng.fb.e.a_2 b() {
    if (conversation == null) {
      conversation = new com.umeng.fb.e.a_2(context);
    }
    return conversation;
  }

  /** Syncs the default conversation in the background: sends the user's replies, takes in the developer's. */
  public void g() {
    b().a((d_2) null);
  }
}
