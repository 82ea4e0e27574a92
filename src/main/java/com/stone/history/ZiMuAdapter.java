/*
 * Supplies a grid with one text cell per string in the letter array, reusing a recycled cell
 * whenever one is passed in.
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

public class ZiMuAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	/**
	 * The strings shown in order; the cell count equals the array length.
	 */
	private String[] mLetterRes= new String[0];

	public ZiMuAdapter(Context mContext, String mLetterRes []) {
		this.mLetterRes = mLetterRes;
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mLetterRes.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		// A cell is inflated only when there is none to reuse; in both cases its text is
		// overwritten below.
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.search_gridview, null);
		}
		TextView textView= MyUtils.getViewFromVH(view,R.id.search_gridview);
		textView.setText(mLetterRes[position]);
		return view;
	}

}
