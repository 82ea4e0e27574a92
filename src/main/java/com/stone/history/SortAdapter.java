/*
 * Backs a list of sort options, showing a checkmark only on the row whose index equals the shared
 * Constans.popuwindow_click value.
 */
package com.stone.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.scb.scb126.R;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;

public class SortAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	/**
	 * The option labels in display order; a row's position is its index into this array.
	 */
	String[] sortList = new String[0];

	public SortAdapter(Context mContext, String[] sortList) {
		this.mLayoutInflater = LayoutInflater.from(mContext);
		this.sortList = sortList;
	}

	@Override
	public int getCount() {
		return sortList.length;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.search_listview, null);
		}
		TextView textView = MyUtils.getViewFromVH(view,R.id.search_listview);
		textView.setText(sortList[position]);

		ImageView imageView=MyUtils.getViewFromVH(view,R.id.img_selected);

		// The selection lives in a static field outside the adapter, so after it changes the rows
		// show the new checkmark only when they are redrawn.
		if (position ==Constans .popuwindow_click) {
			imageView.setVisibility(View.VISIBLE);
		}else{
			imageView.setVisibility(View.GONE);
		}

		return view;
	}
}
