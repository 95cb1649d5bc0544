// Stand-in for the Umeng feedback client's image loader (obfuscated com.umeng.fb.d.a_2), which is not
// served.
package com.umeng.fb.d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class a_2 {

  private static a_2 instance;

  public static synchronized a_2 a() {
    if (instance == null) {
      instance = new a_2();
    }
    return instance;
  }

  /** Shows the picture file at path in view, decoded down to about width pixels across. */
  public void a(String path, ImageView view, int width) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    options.inJustDecodeBounds = false;
    options.inSampleSize = width > 0 && options.outWidth > width ? options.outWidth / width : 1;
    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
    view.setImageBitmap(bitmap);
  }
}
