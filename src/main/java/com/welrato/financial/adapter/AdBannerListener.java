/*
 * Banner ad listener for TopicAdapter. It only logs when no ad is available, with the error code,
 * and when an ad arrives.
 */
package com.welrato.financial.adapter;

import android.util.Log;

import com.qq.e.ads.banner.AbstractBannerADListener;

class AdBannerListener extends AbstractBannerADListener {
    final TopicAdapter adapter;

    AdBannerListener(TopicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onNoAD(int errorCode) {
        Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
    }

    @Override
    public void onADReceiv() {
        Log.i("AD_DEMO", "ONBannerReceive");
    }
}
