package com.welrato.financial.ui;

import android.widget.ImageView;

import com.welrato.financial.entities.Topic;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.sixth.adwoad.InterstitialAd;
import com.welrato.financial.BaseActivity;

/**
 * One topic: its title, time, logo and body, the collect button and the interstitial ad.
 */
public class TopicDetailActivity extends BaseActivity {

    Topic topic;
    ImageView collectButton;
    InterstitialAD interstitialAd;
    InterstitialAd adInterstitial;

    void loadSixthAd() {

    }

    void navigateToMain() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
