// Stand-in for the second ad network's interstitial (com.sixth.adwoad.InterstitialAd), which is not
// served. An ad service is not rebuilt: preparing answers "no ad" through the listener, later on the
// main thread, and there is never an ad to display.
package com.sixth.adwoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

  private final InterstitialAdListener listener;

  public InterstitialAd(Context context, String pid, boolean testMode, InterstitialAdListener listener) {
    this.listener = listener;
  }

  public void prepareAd() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        if (listener != null) {
          listener.onFailedToReceiveAd(new ErrorCode(30, "no ad"));
        }
      }
    });
  }

  public void displayAd() {
  }
}
