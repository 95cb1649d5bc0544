package com.welrato.financial.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.welrato.financial.BaseFragment;
import com.welrato.financial.R;
import com.welrato.financial.XWApplication;
import com.welrato.financial.adapter.TopicAdapter;
import com.welrato.financial.db.TopicDao;
import com.welrato.financial.entities.Topic;
import com.welrato.financial.view.status.StatusViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CollectFragment extends BaseFragment {

    boolean needsRefresh;

    private ListView listView;

    private TopicAdapter adapter;

    private List<Topic> topics = new ArrayList<>();

    private StatusViewHelper statusView;

    private boolean viewCreated;

    public CollectFragment(){

    }

    public static CollectFragment newInstance() {
        Bundle args = new Bundle();
        CollectFragment fragment = new CollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.view_collect, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(viewCreated){
            if (isVisibleToUser) {
                if(XWApplication.getCurrentUser() != null) {
                    needsRefresh = false;
                    loadCollected();
                }else {
                    statusView.showLoginRequired(new CollectLoginClickListener(this));
                }
            }
        }
    }

    @Override
    protected void initView() {
        listView = (ListView) rootView.findViewById(R.id.listview);
        adapter = new TopicAdapter(getActivity(), true);
        listView.setAdapter(adapter);
        statusView = new StatusViewHelper(listView);
        statusView.showLoading();
        if(XWApplication.getCurrentUser() != null) {
            needsRefresh = false;
            loadCollected();
        }else {
            statusView.showLoginRequired(new CollectLoginClickListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            if(XWApplication.getCurrentUser() != null) {
                needsRefresh = false;
                loadCollected();
            }else {
                statusView.showLoginRequired(new CollectLoginButtonListener(this));
            }
        }
    }

    private void loadCollected() {
        try {
            topics = TopicDao.getInstance(getActivity()).queryAll();
            Collections.reverse(topics);
        } catch (Exception e){
            e.printStackTrace();
        }
        if(topics != null && topics.size() > 0){
            statusView.showContent();
            adapter.setTopics(topics);
        }else {
            statusView.showEmpty("暂无收藏记录");
        }
    }
}
