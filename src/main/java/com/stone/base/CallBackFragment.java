/*
 * Abstract fragment base whose host must implement the nested refresh interface. On attach it
 * keeps the context as an AppCompatActivity and, unless a listener was already set, casts the host
 * to that interface, rethrowing a failed cast as ClassCastException. After the view exists it
 * calls the abstract finishCreateView. Each setUserVisibleHint call records visibility in
 * isVisible and runs onVisible, which calls lazyLoad, or onInvisible. Subclasses override these
 * empty hooks.
 */
package com.stone.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public abstract class CallBackFragment extends Fragment {
	public AppCompatActivity activity;
	public setRefreshLayoutListener refreshLayoutListener;
	/**
	 * 是否对用户可见
	 */
	protected boolean isVisible;
	/**
	 * 标志位，标志已经初始化完成
	 */
	protected boolean isPrepared;

	public interface setRefreshLayoutListener {
		public void setViewPager(int i);
		public void setRefreshing();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A host that is not an AppCompatActivity throws ClassCastException here, before the
		// listener check runs.
		activity = (AppCompatActivity) context;
		// A listener assigned before attach is kept; only a null listener is taken from the host.
		if (refreshLayoutListener == null) {
			try {
				refreshLayoutListener = (setRefreshLayoutListener) activity;
			} catch (ClassCastException e) {
				throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		finishCreateView(savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// From here until the next attach, activity reads as null.
		activity = null;
	}

	public void setSearch(){}
	/**
	 * 在这里实现Fragment数据的缓加载.
	 */
	protected void onVisible() {
		lazyLoad();
	}

	protected void lazyLoad() {}

	protected void finishTask() {}

	protected void onInvisible() {}
	public void isEmptyView(){};
	public void hideEmptyView(){};

	public abstract void finishCreateView(Bundle state);

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Branches on the value read back from the superclass rather than on the argument.
		if (this.getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		}
		else {
			isVisible = false;
			onInvisible();
		}
	}
}
