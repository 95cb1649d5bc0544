package com.welrato.financial.entities;

import com.umeng.fb.e.m;

import kale.adapter.AdapterModel;

public class FeedbackItem implements AdapterModel {

    public m reply;

    @Override
    public Object getDataType() {
        return getContent();
    }

    public FeedbackItem(m r){
        this.reply = r;
    }

    @Override
    public int getDataTypeCount() {
        return 2;
    }

    public String getContent() {
        return reply.c;
    }
}
