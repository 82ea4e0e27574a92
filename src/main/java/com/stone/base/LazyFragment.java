package com.stone.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.stone.recyclerview.FooterRecyclerViewAdapter;

/**
 * A fragment that loads its data only once it is both prepared (views found, set by the subclass
 * in finishCreateView) and visible. Pages of a ViewPager become visible through
 * setUserVisibleHint; a fragment added directly becomes visible when it first resumes.
 */
public abstract class LazyFragment extends Fragment {
	/** The host, from onAttach until onDetach. */
	public AppCompatActivity activity;
	/** 是否对用户可见 */
	protected boolean isVisible;
	/** 标志位，标志已经初始化完成 */
	protected boolean isPrepared;
	protected FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (AppCompatActivity) context;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		finishCreateView(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getUserVisibleHint() && !isVisible) {
			isVisible = true;
			onVisible();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		activity = null;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	/** 在这里实现Fragment数据的缓加载. */
	protected void onVisible() {
		lazyLoad();
	}

	protected void lazyLoad() {}

	protected void onInvisible() {}

	/** Called by subclasses when a load has finished. */
	protected void finishTask() {}

	public void isEmptyView() {}

	public void hideEmptyView() {}

	public abstract void finishCreateView(Bundle state);
}
