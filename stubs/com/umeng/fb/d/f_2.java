// Stand-in for the Umeng feedback client's image helpers (obfuscated com.umeng.fb.d.f_2), which are
// not served.
package com.umeng.fb.d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import java.io.InputStream;

public class f_2 {

  /** Whether the picked picture at uri can be read. */
  public static boolean a(Context context, Uri uri) {
    try {
      InputStream in = context.getContentResolver().openInputStream(uri);
      if (in == null) {
        return false;
      }
      in.close();
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /** Readies a decoded picture for JPEG: transparent parts go white. null stays null. */
  public static Bitmap a(Bitmap bitmap) {
    if (bitmap == null || !bitmap.hasAlpha()) {
      return bitmap;
    }
    Bitmap opaque = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(opaque);
    canvas.drawColor(Color.WHITE);
    canvas.drawBitmap(bitmap, 0, 0, null);
    bitmap.recycle();
    return opaque;
  }
}
