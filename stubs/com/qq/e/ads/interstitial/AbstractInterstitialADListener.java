// Stand-in for the first ad network's interstitial listener (com.qq.e.ads.interstitial), which is
// not served.
package com.qq.e.ads.interstitial;

public abstract class AbstractInterstitialADListener {

  public abstract void onNoAD(int errorCode);

  public abstract void onADReceive();

  public abstract void onADClosed();
}
