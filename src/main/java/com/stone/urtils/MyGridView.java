/*
 * GridView that ignores the height offered by its parent and measures to fit all its rows, for use
 * inside a scrolling container.
 */
package com.stone.urtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView
{
	// constructors
	public MyGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyGridView(Context context)
	{
		super(context);
	}

	/**
	 * The incoming height spec is replaced with an AT_MOST bound of Integer.MAX_VALUE >> 2, the
	 * largest size a spec's 30-bit size field holds, so GridView reports the height of every row.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// makeMeasureSpec的第一个参数一定得够大才行
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
