package com.welrato.financial.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welrato.financial.R;
import com.welrato.financial.XWApplication;
import com.welrato.financial.adapter.MediaAdapter;
import com.welrato.financial.entities.MediaItem;
import com.welrato.financial.entities.Topic;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.sixth.adwoad.InterstitialAd;
import com.welrato.financial.BaseActivity;
import com.welrato.financial.entities.User;
import com.welrato.financial.util.TimeUtils;

import java.util.ArrayList;

/**
 * One topic: its title, time, logo and body, the collect button and the interstitial ad.
 */
public class TopicDetailActivity extends BaseActivity implements View.OnClickListener {

    Topic topic;
    ImageView collectButton;
    InterstitialAD interstitialAd;
    InterstitialAd adInterstitial;

    /** The second network, asked when the first has no ad. */
    void loadSixthAd() {
        adInterstitial = new InterstitialAd(this, "YOUR_AD_PID", false, new TopicAdListener(this));
        adInterstitial.prepareAd();
    }

    /** A closed ad goes back to the main screen below. */
    void navigateToMain() {
        finish();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_topic_detail);
        collectButton = (ImageView) findViewById(R.id.btn_collect);
    }

    @Override
    protected void initData() {
        // The "key_topic" extra must be present; without it the next line throws.
        topic = (Topic) getIntent().getSerializableExtra("key_topic");
        // The local table is keyed by objectId; a topic from the list has no id yet.
        topic.setId(topic.getObjectId());
        ((TextView) findViewById(R.id.tv_topic_title)).setText(topic.getTitle());
        ((TextView) findViewById(R.id.tv_time)).setText(
                TimeUtils.formatRelativeTime(TimeUtils.parseDate(topic.getCreateTime())));
        // Without a logo the image view keeps its layout default.
        if (topic.getLogo() != null) {
            ((ImageView) findViewById(R.id.sdv_logo)).setImageURI(Uri.parse(topic.getLogo()));
        }
        User user = XWApplication.getCurrentUser();
        // Selected only when a user is signed in and their objectId is in the topic's collect
        // list. Signed out always shows unselected.
        collectButton.setSelected(user != null && topic.getCollect() != null
                && topic.getCollect().contains(user.getObjectId()));

        // The collect tab opens member-only topics without the list's membership check.
        if (getIntent().getBooleanExtra("key_from_collect", false) && topic.isLimitMember()
                && (user == null || !"147159".equals(user.getMember()))) {
            new MaterialDialog.Builder(this)
                    .title("温馨提示")
                    .content("开通会员即可阅读该内容")
                    .positiveText("立即开通")
                    .negativeText("取消")
                    .positiveColorRes(R.color.blue)
                    .negativeColorRes(R.color.black)
                    .callback(new TopicPayDialogCallback(this))
                    .show();
        } else {
            // Body first, then one image row per picture in stored order. A topic with no pictures
            // shows the body alone.
            ArrayList<MediaItem> items = new ArrayList<>();
            items.add(new MediaItem(topic.getContent(), false));
            if (topic.getPics() != null) {
                for (String url : topic.getPics()) {
                    items.add(new MediaItem(url, true));
                }
            }
            MediaAdapter adapter = new MediaAdapter(this);
            ((ListView) findViewById(R.id.lv_content)).setAdapter(adapter);
            adapter.setItems(items);
        }

        // The ad loads in both branches, also while the pay dialog is showing.
        interstitialAd = new InterstitialAD(this, "YOUR_AD_APP_ID", "YOUR_AD_POS_ID");
        interstitialAd.setADListener(new TopicInterstitialListener(this));
        interstitialAd.loadAD();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        collectButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
            return;
        }
        User user = XWApplication.getCurrentUser();
        // Signed-out users are sent to login and nothing changes.
        if (user == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("key_login_flag", true);
            startActivity(intent);
            return;
        }
        // The listeners keep the local table and the button in step once the backend has it.
        boolean add = !collectButton.isSelected();
        // A list that already exists is changed in place on the topic itself.
        ArrayList<String> collect = topic.getCollect() != null ? topic.getCollect() : new ArrayList<String>();
        // Removing first keeps the user's id in the list at most once, even on a repeated add.
        collect.remove(user.getObjectId());
        if (add) {
            collect.add(user.getObjectId());
        }
        topic.setCollect(collect);
        // A fresh Topic has only the collect list set, so the update changes just that field for
        // this objectId.
        Topic change = new Topic();
        change.setCollect(collect);
        change.update(this, topic.getObjectId(),
                add ? new CollectAddListener(this) : new CollectRemoveListener(this));
    }
}
