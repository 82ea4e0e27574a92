/*
 * Supplies a grid of hot-area labels from the given list, drawing each name in its own color when
 * the item has one and in the layout's default color otherwise.
 */
package com.stone.history;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.scb.scb126.R;
import com.stone.bean.ZhuYe_WLremen;
import com.stone.urtils.MyUtils;

import java.util.ArrayList;

public class HotAreaAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	/**
	 * Text colors of the layout as inflated; they are restored on recycled cells whose item has no
	 * color of its own.
	 */
	private ColorStateList mDefaultColors;
	private ArrayList<ZhuYe_WLremen.List> remenArrayList = new ArrayList<ZhuYe_WLremen.List>();

	public HotAreaAdapter(Context mContext, ArrayList<ZhuYe_WLremen.List> remenArrayList) {
		// The caller's list is kept by reference, so later changes to it appear after a data-set
		// notification.
		this.remenArrayList = remenArrayList;
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return remenArrayList.size();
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
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.search_gridview, null);
		}
		TextView textView = MyUtils.getViewFromVH(view, R.id.search_gridview);
		// The colors are captured only from a freshly inflated cell, before any setTextColor call,
		// so they are the layout's own colors and not those of an earlier item.
		if (convertView == null && mDefaultColors == null) {
			mDefaultColors = textView.getTextColors();
		}
		// For example, if item 0 sets "#ff0000" and its cell is recycled for item 3, whose color
		// is empty, item 3 goes back to the default colors instead of staying red;
		// Color.parseColor throws on a string it cannot parse.
		if (!TextUtils.isEmpty(remenArrayList.get(position).getReColor())) {
			textView.setTextColor(Color.parseColor(remenArrayList.get(position).getReColor()));
		} else if (mDefaultColors != null) {
			textView.setTextColor(mDefaultColors);
		}
		textView.setText(remenArrayList.get(position).getReName());
		return view;
	}
}
