// Stand-in for the Umeng feedback client's file-path helper (obfuscated com.umeng.fb.i.d_2), which is
// not served.
package com.umeng.fb.i;

import android.content.Context;

import java.io.File;

public class d_2 {

  /** The path of a reply attachment named name, in the app's own files (the folder is made if missing). */
  public static String b(Context context, String name) {
    File dir = new File(context.getFilesDir(), "umeng_fb");
    dir.mkdirs();
    return new File(dir, name).getAbsolutePath();
  }
}
