package com.welrato.financial.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.welrato.financial.BaseFragment;
import com.welrato.financial.R;
import com.welrato.financial.adapter.TopicAdapter;
import com.welrato.financial.entities.Topic;
import com.welrato.financial.view.CustomLoadMoreFootView;
import com.welrato.financial.view.status.StatusViewHelper;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The member tab: member-only topics, newest first, ten a page, with pull to refresh and load more.
 */
public class MemberFragment extends BaseFragment {

    /**
     * The next page to request. Page n skips n * 10 topics.
     */
    int pageIndex;

    /**
     * When true, a successful load replaces the shown topics instead of appending to them.
     */
    boolean refreshing;

    ListView listView;

    private PtrFrameLayout refreshLayout;

    private LoadMoreListViewContainer loadMoreContainer;

    private StatusViewHelper statusView;

    private TopicAdapter adapter;

    private final ArrayList<Topic> topics = new ArrayList<>();

    public static MemberFragment newInstance() {
        MemberFragment fragment = new MemberFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.view_home, null);
    }

    @Override
    protected void initView() {
        listView = (ListView) rootView.findViewById(R.id.load_more_list_view);
        adapter = new TopicAdapter(getActivity(), false);
        listView.setAdapter(adapter);
        refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.refresh_layout);
        statusView = new StatusViewHelper(refreshLayout);
        // Keeps the refresh indicator up for at least a second.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setPtrHandler(new MemberRefreshHandler(this));
        loadMoreContainer = (LoadMoreListViewContainer) rootView.findViewById(R.id.load_more_list_view_container);
        CustomLoadMoreFootView loadMoreView = new CustomLoadMoreFootView(getActivity());
        loadMoreView.setVisibility(View.GONE);
        loadMoreContainer.setLoadMoreView(loadMoreView);
        loadMoreContainer.setLoadMoreUIHandler(loadMoreView);
        loadMoreContainer.setLoadMoreHandler(new MemberLoadMoreHandler(this));
        // topics outlives the view, so a recreated view reuses them instead of reloading.
        if (topics.size() == 0) {
            statusView.showLoading();
            loadTopics();
        }
    }

    final void loadTopics() {
        BmobQuery<Topic> query = new BmobQuery<>();
        query.addWhereEqualTo("limitMember", true);
        query.order("-createdAt");
        query.setLimit(10);
        // Post-increments: the first call skips 0, the next skips 10.
        query.setSkip(pageIndex++ * 10);
        query.include("author");
        query.findObjects(getActivity(), new FindListener<Topic>() {
            @Override
            public void onSuccess(List<Topic> list) {
                refreshLayout.refreshComplete();
                if (list.size() == 0) {
                    // Undoes the increment, so the same page is asked for next time.
                    pageIndex--;
                    loadMoreContainer.loadMoreFinish(topics.isEmpty(), false);
                    if (topics.isEmpty()) {
                        statusView.showEmpty("暂无会员文章");
                    }
                    return;
                }
                // Computed before the placeholder is added. A full page of 10 may mean more pages
                // follow.
                boolean hasMore = list.size() == 10;
                if (refreshing) {
                    topics.clear();
                }
                // A page of more than 5 topics gets one advertisement placeholder at its end.
                if (list.size() > 5) {
                    Topic ad = new Topic();
                    ad.setIsAdvertise(true);
                    list.add(ad);
                }
                topics.addAll(list);
                statusView.showContent();
                adapter.setTopics(topics);
                loadMoreContainer.loadMoreFinish(false, hasMore);
            }

            @Override
            public void onError(int code, String msg) {
                // Undoes the increment made when the request was built.
                pageIndex--;
                if (refreshing) {
                    // A failed refresh keeps the topics shown: the next page follows them.
                    pageIndex = (topics.size() + 10) / 11;
                }
                refreshLayout.refreshComplete();
                loadMoreContainer.loadMoreFinish(topics.isEmpty(), true);
                if (topics.isEmpty()) {
                    // The retry button shows only while nothing is listed.
                    statusView.showError("加载失败", "重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            statusView.showLoading();
                            loadTopics();
                        }
                    });
                }
            }
        });
    }
}
