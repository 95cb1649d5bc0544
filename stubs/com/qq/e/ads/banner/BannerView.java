// Stand-in for the first ad network's banner (com.qq.e.ads.banner.BannerView), which is not served.
// An ad service is not rebuilt: loading answers "no ad" through the listener, later on the main thread.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

  public static final int NO_AD = 501;

  private AbstractBannerADListener listener;

  public BannerView(Activity activity, ADSize size, String appId, String posId) {
    super(activity);
  }

  /**
   * The interval is ignored here, unlike the real banner, which reloads its ad on it.
   */
  public void setRefresh(int millis) {
  }

  public void setADListener(AbstractBannerADListener adListener) {
    listener = adListener;
  }

  public void loadAD() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        if (listener != null) {
          listener.onNoAD(NO_AD);
        }
      }
    });
  }
}
