/*
 * Base fragment that builds its view hierarchy once and returns the same view from every
 * onCreateView call. It reports page start and end to Umeng under the subclass's simple name.
 */
package com.welrato.financial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment{
	protected View rootView;
	public String className;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(false);
		className=getClass().getSimpleName();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView and then initView run only when no view exists yet. Later calls skip both and
        // reuse rootView with its state.
        if (rootView == null) {
            rootView = createView(inflater);
            initView();
        }
        if (rootView != null) {
            // A reused view can still be attached to its previous container. Android allows a view
            // only one parent, so it is detached first so that the new container can add it.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

	protected abstract void initView();
	
	protected abstract View createView(LayoutInflater inflater);
	
	@Override
    public void  onResume() {
        super.onResume();
        MobclickAgent.onPageStart(className); // 页面统计
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(className);
    }
}
