/*
 * List adapter for MediaItem rows, each showing either an image or HTML text. setItems replaces
 * the list and refreshes the view. getView recycles rows through a MediaViewHolder tag. bindItem
 * shows the image view or the text view depending on isImage and hides the other.
 */
package com.welrato.financial.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrato.financial.R;
import com.welrato.financial.entities.MediaItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class MediaAdapter extends BaseAdapter {
    private ArrayList<MediaItem> items;
    private Context context;

    public MediaAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<MediaItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so nothing is bound before setItems.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MediaViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_media_item, parent, false);
            holder = new MediaViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.mediaImageView);

            convertView.setTag(holder);

        } else {
            holder = (MediaViewHolder) convertView.getTag();
        }

        bindItem(holder, position);
        return convertView;
    }

    private void bindItem(MediaViewHolder holder, int position) {
        // Returns early, leaving the row unbound, when there is no data to index.
        if (items == null || items.size() == 0)
            return;

        MediaItem item = items.get(position);
        if (item.isImage()) {
            // Both branches set the visibility of both views, because a recycled row may last have
            // shown the other kind of item.
            holder.imageView.setVisibility(View.VISIBLE);
            // For image items the content is a URI string that the drawee view loads.
            holder.imageView.setImageURI(Uri.parse(item.getContent()));
            holder.textView.setVisibility(View.GONE);

        } else {
            holder.textView.setVisibility(View.VISIBLE);
            // For text items the content is HTML, which Html.fromHtml renders as styled text.
            holder.textView.setText(Html.fromHtml(item.getContent()));
            holder.imageView.setVisibility(View.GONE);
        }
    }
}
