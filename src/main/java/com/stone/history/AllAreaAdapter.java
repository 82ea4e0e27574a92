/*
 * Supplies a grid with one text cell per entry of a string array. Each cell is inflated from
 * search_gridview once and then reused by the grid. The array is held as given and never copied or
 * checked.
 */
package com.stone.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.scb.scb126.R;
import com.stone.urtils.MyUtils;

/**
 * Grid of area names, one cell per array entry.
 */
public class AllAreaAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private String[] mAreaRes;

	public AllAreaAdapter(Context mContext, String[] mAreaRes) {
		this.mAreaRes = mAreaRes;
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The cell count is the array's length, so a null array fails here with
		// NullPointerException.
		return mAreaRes.length;
	}

	@Override
	public Object getItem(int position) {
		return mAreaRes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A new cell is inflated only when the grid has no view to recycle.
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.search_gridview, null);
		}
		// Recycled cells are refilled with the text for the current position.
		TextView textView = MyUtils.getViewFromVH(view, R.id.search_gridview);
		textView.setText(mAreaRes[position]);
		return view;
	}
}
