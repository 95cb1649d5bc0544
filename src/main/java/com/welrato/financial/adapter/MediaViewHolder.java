/*
 * Caches the text view and the drawee view of one media row so that recycled rows skip the lookup.
 */
package com.welrato.financial.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

final class MediaViewHolder {
    TextView textView;
    SimpleDraweeView imageView;
}
