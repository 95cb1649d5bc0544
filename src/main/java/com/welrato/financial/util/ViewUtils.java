/*
 * View helpers that read the screen size from the application's resources, size a Drawee image and
 * set its scaling, and hide the soft keyboard.
 */
package com.welrato.financial.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welrato.financial.XWApplication;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public final class ViewUtils {

  /**
   * 获取屏幕的宽和高
   */
  public static int[] getScreenSize() {
    // Reads the application resources, so the values follow the current orientation.
    DisplayMetrics dm = XWApplication.instance.getResources().getDisplayMetrics();
    return new int[] {
        dm.widthPixels, dm.heightPixels
    };
  }

  /**
   * Width is screenWidth divided by split, and height keeps the image's ratio: screen 1080, split
   * 3 and a 400x600 image give 360 by 540. With no image info the result is a square.
   */
  public static float[] computeImageSize(ImageInfo imageInfo, SimpleDraweeView draweeView, float split) {
    int screenWidth = ViewUtils.getScreenSize()[0];
    float actualWidth;
    float actualHeight;
    if (imageInfo == null) {
      actualWidth = screenWidth / split;
      actualHeight = actualWidth;
      draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
    } else {
      float width = imageInfo.getWidth();
      float height = imageInfo.getHeight();
      // Images more than ten times taller than wide are centered without scaling instead of
      // cropped.
      if (height > width * 10) {
        draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
      } else {
        draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
      }
      actualWidth = screenWidth / split;
      actualHeight = (height / width) * actualWidth;
    }
    return new float[] {
        actualWidth, actualHeight
    };
  }

  /**
   * 关闭键盘
   *
   * @param activity 该页面的Activity
   */
  public static void hideKeyboard(Activity activity) {
    View view = activity.getCurrentFocus();
    // Does nothing when no view in the activity has focus.
    if (view != null) {
      InputMethodManager manager =
          (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }
}
