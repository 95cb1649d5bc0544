/*
 * Listener for an interstitial ad on the topic screen. With no ad it falls back to loadSixthAd. A
 * received ad is shown only while the activity is alive and not finishing. Closing the ad
 * navigates to the main screen.
 */
package com.welrato.financial.ui;

import android.util.Log;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;

class TopicInterstitialListener extends AbstractInterstitialADListener {
    final TopicDetailActivity activity;

    TopicInterstitialListener(TopicDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onNoAD(int errorCode) {
        Log.i("AD_DEMO", "LoadInterstitialAd Fail:" + errorCode);
        activity.loadSixthAd();
    }

    @Override
    public void onADReceive() {
        try {
            if (activity.interstitialAd != null && !activity.isFinishing()) {
                activity.interstitialAd.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onADClosed() {
        Log.i("AD_DEMO", "LoadInterstitialAd onADClosed:");
        activity.navigateToMain();
    }

}
