/*
 * Replaces the incoming height spec in onMeasure, so the list reports the total height of its rows
 * instead of the space it was offered.
 */
package com.stone.urtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 主要是解决listview嵌套在scrollview
 * 有时listview只有显示一行、有时显示两行的情况
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyListView(Context context){
		super(context);
	}
	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Width passes through unchanged. Only the height spec is widened, to the largest size a
	 * 30-bit measure-spec size field can hold.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// makeMeasureSpec的第一个参数一定得够大才行
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
