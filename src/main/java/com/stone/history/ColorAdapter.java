/*
 * Feeds a list or grid with one row per entry of mTextRes, pairing each name with the drawable at
 * the same index in mDrawRes. Rows handed back by the widget are reused and otherwise inflated;
 * both arrays are used as passed, so mDrawRes needs at least as many entries as mTextRes.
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
import com.stone.urtils.MyUtils;

/**
 * Grid of colour choices: the name at index i is shown with the swatch drawable at index i.
 */
public class ColorAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private String[] mTextRes;
	private int[] mDrawRes;

	public ColorAdapter(Context mContext, String[] mTextRes, int[] mDrawRes) {
		this.mTextRes = mTextRes;
		this.mDrawRes = mDrawRes;
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mTextRes.length;
	}

	@Override
	public Object getItem(int position) {
		return mTextRes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated with no parent, so the inflater does not apply the layout_* attributes of
			// the item's root.
			view = mLayoutInflater.inflate(R.layout.util_color_item, null);
		}
		// Both views are set on every bind, since a reused row still shows the name and swatch of
		// its previous position.
		ImageView swatch = MyUtils.getViewFromVH(view, R.id.util_color_swatch);
		TextView name = MyUtils.getViewFromVH(view, R.id.util_color_name);
		swatch.setImageResource(mDrawRes[position]);
		name.setText(mTextRes[position]);
		return view;
	}
}
