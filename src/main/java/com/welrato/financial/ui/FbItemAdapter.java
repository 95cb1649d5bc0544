/*
 * Adapter for the feedback conversation list that picks a row view from each item's type string.
 * New feedback and user replies get a ReplyItem, and developer replies get a NoticeItem.
 */
package com.welrato.financial.ui;

import java.util.List;

import com.welrato.financial.adapter.NoticeItem;
import com.welrato.financial.adapter.ReplyItem;
import com.welrato.financial.entities.FeedbackItem;

import kale.adapter.AdapterItem;
import kale.adapter.abs.CommonAdapter;

class FbItemAdapter extends CommonAdapter<FeedbackItem> {
    final UMengFbActivity activity;

    FbItemAdapter(UMengFbActivity activity, List<FeedbackItem> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    protected AdapterItem<FeedbackItem> initItemView(Object type) {
        AdapterItem<FeedbackItem> item;
        // The type arrives as Object and is cast to String. A string other than the three cases
        // throws IllegalArgumentException, naming the type it got.
        switch ((String) type) {
            case "new_feedback":
            case "user_reply":
                item = new ReplyItem(activity.getBaseContext());
                break;
            case "dev_reply":
                item = new NoticeItem();
                break;

            default:
                throw new IllegalArgumentException("model type argument error,type is " + type);
        }

        return item;

    }

}
