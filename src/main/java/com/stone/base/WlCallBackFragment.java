/*
 * Lifecycle scaffold whose host must implement the nested listener. That listener receives a
 * ZhuYe_RzWl detail with Banner and TelList lists, plus a refreshing flag. Unlike the two similar
 * bases, onAttach replaces refreshLayoutListener with the host context on every attach, throwing
 * ClassCastException if the host does not implement it. finishCreateView runs after view creation,
 * and visibility hint changes run onVisible and then lazyLoad, or onInvisible.
 */
package com.stone.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.stone.bean.ZhuYe_RzWl;

import java.util.ArrayList;

public abstract class WlCallBackFragment extends Fragment {
	public setRefreshLayoutListener refreshLayoutListener;

	/**
	 * 是否对用户可见
	 */
	protected boolean isVisible;
	/**
	 * 标志位，标志已经初始化完成
	 */
	protected boolean isPrepared;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// Any listener assigned before attach is overwritten here.
			refreshLayoutListener = (setRefreshLayoutListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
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


	public interface setRefreshLayoutListener {
		/**
		 * Parameters are typed ArrayList, not List, so callers must pass that concrete type.
		 */
		void setRefreshData(ZhuYe_RzWl.ZhuYe_RzWl_Detail zhuYe_rzWl_detail, ArrayList<ZhuYe_RzWl.Banner> bannerArrayList, ArrayList<ZhuYe_RzWl.TelList> telListArrayList);
		void setRefreshing(boolean isRefreshing);
	}

	public abstract void finishCreateView(Bundle state);

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isVisible is set before the hook runs, so onVisible and onInvisible see the new value.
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
