/*
 * Shows a reply's image at a width, resolving its path like ImageSaver names saved files.
 */
package kale.feedback;

import android.content.Context;
import android.widget.ImageView;

import com.umeng.fb.e.m;

public class FeedbackImageLoader {

    public static void displayImage(Context context, m reply, ImageView imageView, int width) {
        com.umeng.fb.d.a_2.a().a(com.umeng.fb.i.d_2.b(context, reply.b), imageView, width);
    }
}
