/*
 * Saves a picked image as a screen-sized JPEG on a background task and hands the file name back.
 * saveImageAsync starts a SaveImageTask, which calls saveImageToFile. That decodes the picture
 * with decodeSampledBitmap, passes it through the inherited a, and compresses it at quality 80
 * into the path resolved from the file name.
 */
package kale.feedback;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings({"ResultOfMethodCallIgnored", "unused"})
class ImageSaver extends com.umeng.fb.d.f_2 {

    private static final String TAG = ImageSaver.class.getName();

    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void saveImageAsync(Context context, Uri imgUri, String fileName, Handler handler) {
        SaveImageTask task = new SaveImageTask(context, imgUri, fileName, handler);
        task.execute();
    }

    // Any exception, or a picture that does not decode, deletes the file and returns false.
    static boolean saveImageToFile(Context context, Uri uri, String fileName) {
        boolean success = true;

        String fileUrl = com.umeng.fb.i.d_2.b(context, fileName);
        File file = new File(fileUrl);

        Bitmap bitmap = null;
        FileOutputStream fileOutputStream = null;
        try {
            bitmap = a(decodeSampledBitmap(context, uri));
            // The stream opens before the null check, so a failed decode leaves an empty file that
            // the catch then deletes.
            fileOutputStream = new FileOutputStream(file);

            if (bitmap == null)  // decoding failed
                throw new IOException("cannot decode " + uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
        } catch (Exception e) {
            file.delete();
            success = false;
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, freeing the bitmap's pixels and closing the
            // stream.
            recycleBitmap(bitmap);
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return success;
    }

    /**
     * 按屏幕长边缩放加载本地图片
     *
     * @param context 上下文
     * @param uri     图片地址
     * @return 加载到内存的图片
     */
    private synchronized static Bitmap decodeSampledBitmap(Context context, Uri uri) throws IOException {
        // 首先不加载图片,仅获取图片尺寸
        Bitmap bitmap = null;
        ContentResolver contentResolver = context.getContentResolver();
        InputStream stream = contentResolver.openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 当inJustDecodeBounds设为true时,不会加载图片仅获取图片尺寸信息
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        // With inJustDecodeBounds set, the first pass reads only the size and consumes the stream,
        // so it is closed here and reopened for the real decode.
        stream.close();
        // outWidth and outHeight stay -1 when the bounds can't be read, and the method then
        // returns null.
        if ((options.outWidth != -1) && (options.outHeight != -1)) {
            // 此时已经获得了图片的宽高,根据最大宽高进行缩放
            int imageMaxValue = (options.outWidth > options.outHeight) ? options.outWidth
                    : options.outHeight;
            int sampleSize = 1;
            int maxValue = getScreenLongSide(context);
            // Integer division: a 4000x3000 image against a 1920-pixel long side gives 4000/1920 =
            // 2, decoding 2000x1500. BitmapFactory rounds other values down to a power of two, so
            // 3 acts as 2. Images no larger than the screen keep sampleSize 1.
            if (imageMaxValue > maxValue) {
                // 图片最大值大于界面尺寸,按照最小缩放倍数进行缩放
                sampleSize = imageMaxValue / maxValue;
            }
            // 计算出缩放值后重新加载图片
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            stream = contentResolver.openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
        }
        return bitmap;
    }

    private static int getScreenLongSide(Context context) {

        DisplayMetrics display = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(display);
        // Takes the larger of height and width, so orientation doesn't change the limit.
        return display.heightPixels > display.widthPixels ? display.heightPixels : display.widthPixels;
    }
}
