// Stand-in for the first ad network's interstitial (com.qq.e.ads.interstitial.InterstitialAD), which
// is not served. An ad service is not rebuilt: loading answers "no ad" through the listener, later
// on the main thread, and there is never an ad to show.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAD {

  public static final int NO_AD = 501;

  private AbstractInterstitialADListener listener;

  public InterstitialAD(Activity activity, String appId, String posId) {
  }

  public void setADListener(AbstractInterstitialADListener adListener) {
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

  public void show() {
  }
}
