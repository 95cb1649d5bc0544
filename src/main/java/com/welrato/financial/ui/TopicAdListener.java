/*
 * Listener for an interstitial ad on the topic screen. When loading completes it shows the ad if
 * the activity is still alive, and dismissing the ad goes to the main screen.
 */
package com.welrato.financial.ui;

import com.welrato.financial.util.Logger;
import com.sixth.adwoad.ErrorCode;
import com.sixth.adwoad.InterstitialAdListener;

class TopicAdListener implements InterstitialAdListener {
    final TopicDetailActivity activity;

    TopicAdListener(TopicDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onReceiveAd() {

    }

    @Override
    public void onLoadAdComplete() {
        Logger.warn(activity.className, "onLoadAdComplete");
        try {
            // A finishing activity or a missing ad skips display. Any exception from displayAd is
            // caught and printed.
            if (activity.adInterstitial != null && !activity.isFinishing()) {
                activity.adInterstitial.displayAd();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailedToReceiveAd(ErrorCode errorCode) {
        Logger.warn("ad", "onFailedToReceiveAd: " + errorCode.getErrorCode() + "--" + errorCode.getErrorString());

    }

    @Override
    public void onAdDismiss() {
        activity.navigateToMain();
    }

    @Override
    public void OnShow() {


    }

}
