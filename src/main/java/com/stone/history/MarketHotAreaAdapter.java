/*
 * Fills a grid of hot-area name cells from the supplied list; an item's color string, when
 * present, sets that cell's text color, and otherwise the layout's default colors apply.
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

/**
 * 热门领域
 */
public class MarketHotAreaAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	/**
	 * Default text colors saved from the first freshly inflated cell, used to undo a custom color
	 * when a cell is reused.
	 */
	private ColorStateList mDefaultColors;
	private ArrayList<ZhuYe_WLremen.List> remenArrayList = new ArrayList<ZhuYe_WLremen.List>();

	public MarketHotAreaAdapter(Context mContext, ArrayList<ZhuYe_WLremen.List> remenArrayList) {
		// The list is stored by reference, not copied, so the caller's later edits show up once
		// the adapter is notified.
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
		TextView textView = MyUtils.getViewFromVH(view,R.id.search_gridview);
		// Reading the colors before any recoloring, and only from a new cell, ensures they match
		// the layout's original text color.
		if (convertView == null && mDefaultColors == null) {
			mDefaultColors = textView.getTextColors();
		}
		// Every bind sets a color one way or the other, so a reused cell never carries over the
		// previous item's color; an unparsable color string makes Color.parseColor throw.
		if (!TextUtils.isEmpty(remenArrayList.get(position).getReColor())) {
			textView.setTextColor(Color.parseColor(remenArrayList.get(position).getReColor()));
		} else if (mDefaultColors != null) {
			textView.setTextColor(mDefaultColors);
		}
		textView.setText(remenArrayList.get(position).getReName());
		return view;
	}

}
