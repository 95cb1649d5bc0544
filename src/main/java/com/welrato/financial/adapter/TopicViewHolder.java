/*
 * Caches a topic row's logo, title, time and members-only badge views, the item layout and the ad
 * container, so recycled rows skip findViewById.
 */
package com.welrato.financial.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrato.financial.view.IndexLinnerLayout;
import com.facebook.drawee.view.SimpleDraweeView;

final class TopicViewHolder {
    SimpleDraweeView logoView;
    TextView titleView;
    TextView timeView;
    TextView limitBadge;
    LinearLayout adContainer;
    IndexLinnerLayout itemLayout;
}
