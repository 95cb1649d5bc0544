// Stand-in for the second ad network's interstitial listener (com.sixth.adwoad), which is not served.
package com.sixth.adwoad;

public interface InterstitialAdListener {

  void onReceiveAd();

  void onLoadAdComplete();

  void onFailedToReceiveAd(ErrorCode errorCode);

  void onAdDismiss();

  void OnShow();
}
