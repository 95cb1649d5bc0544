/*
 * List adapter for topics in which each row is either a banner ad or a topic entry. setTopics
 * replaces the list, and getView recycles rows through a TopicViewHolder tag. bindItem shows
 * either the ad container or the item layout, and adds a banner only to an empty container. Each
 * item layout stores its position and shares one TopicClickListener, which reads that index back
 * and may call showMemberDialog. collectMode is passed on to the detail screen.
 */
package com.welrato.financial.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welrato.financial.R;
import com.welrato.financial.entities.Topic;
import com.welrato.financial.util.TimeUtils;
import com.welrato.financial.util.ValueUtils;
import com.welrato.financial.view.IndexLinnerLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

import java.util.List;

public class TopicAdapter extends BaseAdapter {
    private List<Topic> topics = null;
    /**
     * One listener serves every row. It finds the tapped topic through the index set on the row's
     * IndexLinnerLayout.
     */
    private View.OnClickListener itemClickListener = new TopicClickListener(this);
    /**
     * Package-visible so the click listener and dialog callback can start activities. addAdBanner
     * casts it to Activity, so it must be one whenever an ad row is bound.
     */
    Context context;
    /**
     * When true, a logged-in user can open members-only topics without membership. Logged-out
     * users are still sent to login.
     */
    boolean collectMode;

    public TopicAdapter(Context context, boolean collectMode) {
        this.context = context;
        this.collectMode = collectMode;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return topics != null ? topics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TopicViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_topic_item, parent, false);
            holder = new TopicViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.titleView);
            holder.logoView = (SimpleDraweeView) convertView.findViewById(R.id.logoView);
            holder.timeView = (TextView) convertView.findViewById(R.id.timeView);
            holder.limitBadge = (TextView) convertView.findViewById(R.id.limitBadge);
            holder.itemLayout = (IndexLinnerLayout) convertView.findViewById(R.id.itemLayout);
            holder.adContainer = (LinearLayout) convertView.findViewById(R.id.adContainer);

            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }

        bindItem(holder, position);

        return convertView;
    }

    private void bindItem(final TopicViewHolder holder, int position) {
        Topic topic = topics.get(position);
        // A null entry returns without touching the row, so a recycled row keeps its previous
        // content.
        if (topic != null) {

            if (topic.isAdvertise()) {
                holder.adContainer.setVisibility(View.VISIBLE);
                holder.itemLayout.setVisibility(View.GONE);

                // A recycled row keeps the banner it was given, even when it later shows a topic.
                // Checking the child count stops a second banner being stacked into the same
                // container.
                if (holder.adContainer.getChildCount()==0){
                    addAdBanner(holder);
                }
                return;
            } else {
                holder.adContainer.setVisibility(View.GONE);
                holder.itemLayout.setVisibility(View.VISIBLE);

                // The row remembers its position so that the shared click listener knows which
                // topic was tapped.
                holder.itemLayout.setIndex(position);
                holder.itemLayout.setOnClickListener(itemClickListener);

                holder.logoView.setImageURI(Uri.parse(topic.getLogo()));
                holder.titleView.setText(topic.getTitle());

                // Both branches set the badge, because recycled rows may carry the previous row's
                // visibility.
                if (topic.isLimitMember()) {
                    holder.limitBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.limitBadge.setVisibility(View.GONE);
                }

                // Prefers createdAt and falls back to createTime. If both are empty, the text is
                // cleared so a recycled row does not show a stale time.
                String timeStr = null;
                if (ValueUtils.isNotEmpty(topic.getCreatedAt())) {
                    timeStr = topic.getCreatedAt();
                } else {
                    timeStr = topic.getCreateTime();
                }
                if (ValueUtils.isNotEmpty(timeStr)) {
                    holder.timeView.setText(TimeUtils.formatRelativeTime(TimeUtils.parseDate(timeStr)));
                } else {
                    holder.timeView.setText("");
                }
            }

        }
    }

    private void addAdBanner(TopicViewHolder holder) {
        // Each empty ad container gets its own BannerView. The Activity cast fails if the adapter
        // was built with a non-Activity context.
        BannerView bv = new BannerView((Activity) context, ADSize.BANNER, "YOUR_AD_APP_ID",
                "YOUR_AD_POS_ID");
        bv.setRefresh(30000);
        bv.setADListener(new AdBannerListener(this));

        bv.loadAD();
        // The banner is added after loadAD is called. AdBannerListener only logs whether an ad
        // arrived.
        holder.adContainer.addView(bv);
    }

    /**
     * Called by TopicClickListener when a logged-in user without membership taps a members-only
     * topic outside collect mode.
     */
    final void showMemberDialog() {
        new MaterialDialog.Builder(context)
                .title("温馨提示")
                .content("开通会员即可阅读该内容")
                .positiveText("立即开通")
                .negativeText("取消")
                .positiveColorRes(R.color.blue)
                .negativeColorRes(R.color.black)
                .callback(new BuyMemberCallback(this))
                .show();
    }
}
