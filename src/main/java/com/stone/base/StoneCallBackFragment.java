/*
 * Lifecycle scaffold like CallBackFragment but with no activity field and a one-method listener
 * that only passes a refreshing flag. On attach the context itself is cast to that listener, but
 * only when none is set yet, and a failed cast is rethrown as ClassCastException. finishCreateView
 * runs after the view is created. setUserVisibleHint sets isVisible and then calls onVisible,
 * which leads on to lazyLoad, or calls onInvisible.
 */
package com.stone.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class StoneCallBackFragment extends Fragment {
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
		public void setRefreshing(boolean isRefreshing);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A listener set before attach survives; a null one is filled from the context.
		if (refreshLayoutListener == null) {
			try {
				refreshLayoutListener = (setRefreshLayoutListener) context;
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
	}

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
		// The branch follows the hint stored by the superclass, read back through
		// getUserVisibleHint.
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
