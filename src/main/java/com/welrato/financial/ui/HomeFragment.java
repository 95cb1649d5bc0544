package com.welrato.financial.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobDate;

import com.welrato.financial.BaseFragment;
import com.welrato.financial.R;
import com.welrato.financial.adapter.TopicAdapter;
import com.welrato.financial.entities.Topic;
import com.welrato.financial.util.Logger;
import com.welrato.financial.view.CustomLoadMoreFootView;
import com.welrato.financial.view.status.StatusViewHelper;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Date;

public class HomeFragment extends BaseFragment {

    int page;

    ListView listView;

    PtrFrameLayout refreshLayout;

    LoadMoreListViewContainer loadMoreContainer;

    StatusViewHelper statusView;

    TopicAdapter adapter;

    ArrayList<Topic> topics = new ArrayList<>();

    boolean refreshing;

    public HomeFragment() {

    }

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.view_home, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView() {
        listView = (ListView) rootView.findViewById(R.id.load_more_list_view);
        adapter = new TopicAdapter(getActivity(), false);
        listView.setAdapter(adapter);

        // refresh layout
        refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.refresh_layout);
        statusView = new StatusViewHelper(refreshLayout);

        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setPtrHandler(new HomeRefreshHandler(this));

        // load more container
        loadMoreContainer = (LoadMoreListViewContainer) rootView.findViewById(R.id.load_more_list_view_container);
        CustomLoadMoreFootView loadMoreView = new CustomLoadMoreFootView(getActivity());
        loadMoreView.setVisibility(View.GONE);
        loadMoreContainer.setLoadMoreView(loadMoreView);
        loadMoreContainer.setLoadMoreUIHandler(loadMoreView);
        loadMoreContainer.setLoadMoreHandler(new HomeLoadMoreHandler(this));

        if (topics.size() == 0) {
            statusView.showLoading();
            refreshing = false;
            loadTopics();
        }
    }

    final void loadTopics() {
        BmobQuery<Topic> query = new BmobQuery<>();
        query.order("-createdAt");
        query.setLimit(10);
        query.addWhereLessThan("createdAt", new BmobDate(new Date(System.currentTimeMillis())));
        Logger.warn(className, "SIZE:" + page * 10);
        query.setSkip(page++ * 10);
        Logger.warn(className, "SIZE:" + page * 10);
        query.include("author");
        query.findObjects(getActivity(), new HomeTopicsListener(this));
    }

}
