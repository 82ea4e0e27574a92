/*
 * Flips through its child views one at a time, advancing every 5000 ms with in and out animations
 * that init loads from resources. setViews replaces the children and gives each a click listener
 * that reports its index and view to the registered OnItemClickListener. It starts flipping only
 * when there is more than one view.
 */
package com.stone.shouye;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.scb.scb126.R;

import java.util.List;

public class UPMarqueeView extends ViewFlipper {
	private boolean isSetAnimDuration = false;
	private int interval = 5000;
	private int animDuration = 500;
	private Context mContext;
	private OnItemClickListener onItemClickListener;

	public UPMarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
		mContext = context;
		setFlipInterval(interval);
		Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
		if (isSetAnimDuration) animIn.setDuration(animDuration);
		setInAnimation(animIn);
		Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
		if (isSetAnimDuration) animOut.setDuration(animDuration);
		setOutAnimation(animOut);
	}

	public void setViews(final List<View> views) {
		// A null or empty list returns early and keeps the current children.
		if (views == null || views.size() == 0) return;
		removeAllViews();
		for (int i = 0; i < views.size(); i++) {
			final int position = i;
			views.get(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// If no listener is set, taps are ignored. The listener is read at tap time,
					// so it can be set after setViews.
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position, views.get(position));
					}
				}
			});
			addView(views.get(i));
		}
		if (views.size() != 1) {
			startFlipping();
		}
	}

	public interface OnItemClickListener {
		void onItemClick(int position, View view);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
