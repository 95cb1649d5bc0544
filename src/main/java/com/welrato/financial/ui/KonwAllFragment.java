package com.welrato.financial.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.welrato.financial.BaseFragment;
import com.welrato.financial.R;

public class KonwAllFragment extends BaseFragment {

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.view_know_all, null);
    }

    @Override
    protected void initView() {

    }
}
