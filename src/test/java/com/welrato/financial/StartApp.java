package com.welrato.financial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.sms.SmsServer;

import com.bmob.btp.server.UploadServer;

import com.welrato.financial.ui.MainActivity;
import com.welrato.financial.ui.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (not part of the test run): does the host's part under Robolectric. It starts
 * the stand-in servers (SMS and upload), launches the launcher as Android would, follows the app to
 * the main screen, prints the visible text and saves a screenshot to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void start() throws Exception {
    SmsServer.start("YOUR_BMOB_APP_ID");
    UploadServer.start(RuntimeEnvironment.getApplication(), "YOUR_BMOB_APP_ID");
    Robolectric.buildActivity(WelcomeActivity.class).setup();
    // Moves the main-looper clock 2 s ahead, so delayed posts in that span run; the launcher must
    // have started MainActivity by then.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    // The application's shadow records activities started from any context.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
      throw new AssertionError("the launcher did not open the main screen: " + next);
    }
    // Built from the recorded intent, so the main screen gets the extras the launcher sent.
    Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

    View root = main.getWindow().getDecorView();
    // Measured and laid out by hand at 480 × 800 px so the drawing fills the bitmap of the same
    // size.
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 480, 800);
    Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    StringBuilder text = new StringBuilder();
    collectText(root, text);
    System.out.println("== " + main.getClass().getSimpleName() + " shows:\n" + text);
    // Relative to the working directory; if target does not exist, FileOutputStream throws
    // FileNotFoundException.
    File png = new File("target/main-screen.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      // PNG is lossless, so the quality value has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("== screenshot: " + png.getAbsolutePath());
  }

  private static void collectText(View view, StringBuilder text) {
    // Views with no visible area are skipped along with all their children.
    if (!view.getLocalVisibleRect(new android.graphics.Rect())) {
      return;
    }
    // Empty texts are left out of the listing.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      text.append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectText(((ViewGroup) view).getChildAt(i), text);
      }
    }
  }
}
