/*
 * Caches the drawee view of one image row so that recycled rows skip the lookup.
 */
package com.welrato.financial.adapter;

import com.facebook.drawee.view.SimpleDraweeView;

final class ImageViewHolder {
    SimpleDraweeView imageView;
}
