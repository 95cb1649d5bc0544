/*
 * List adapter that shows local image files by path, one per row, through Fresco drawee views.
 * setImageUrls replaces the list and refreshes the view. getView recycles rows through an
 * ImageViewHolder kept as the view tag. bindImage builds a progressive Fresco request from a file
 * URI for each position.
 */
package com.welrato.financial.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welrato.financial.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> imageUrls;

    public ImageAdapter(Context context) {
        this.context = context;
    }

    public void setImageUrls(ArrayList<String> urls) {
        this.imageUrls = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows until setImageUrls gives it
        // paths.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_image_item, parent, false);
            holder = new ImageViewHolder();
            holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.draweeImageView);
            // Storing the holder as the tag lets recycled rows skip findViewById.
            convertView.setTag(holder);

        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        bindImage(holder, position);
        return convertView;
    }

    private void bindImage(ImageViewHolder holder, int position) {
        com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + (String) getItem(position))).setProgressiveRenderingEnabled(true).build();


        // Passing the recycled view's current controller lets Fresco reuse it instead of
        // allocating a new one for every bind.
        com.facebook.drawee.interfaces.DraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(holder.imageView.getController())
                .build();

        holder.imageView.setController(controller);
    }
}
