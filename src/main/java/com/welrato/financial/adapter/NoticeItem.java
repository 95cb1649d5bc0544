/*
 * Adapter item for one feedback row using list_item_feedback. initViews casts the model to
 * FeedbackItem, and bindView sets the message view's text from item.reply.a.
 */
package com.welrato.financial.adapter;

import android.widget.TextView;

import com.welrato.financial.R;
import com.welrato.financial.entities.FeedbackItem;

import kale.adapter.AdapterItem;
import kale.adapter.AdapterModel;
import kale.adapter.ViewHolder;

public class NoticeItem implements AdapterItem {

    public NoticeItem() {

    }

    @Override
    public void initViews(ViewHolder holder, AdapterModel adpterModel, int position) {
        // The model passed in must be a FeedbackItem, or this cast throws ClassCastException.
        bindView(holder, (FeedbackItem) adpterModel, position);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.list_item_feedback;
    }

    public void bindView(ViewHolder holder, FeedbackItem item, int position) {
        TextView messageView = (TextView) holder.getView(R.id.message_view);
        messageView.setText(item.reply.a);
    }
}
