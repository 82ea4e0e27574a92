/*
 * Shows a list of items as an endlessly swipeable banner with a dot indicator. setPages copies the
 * data, rebuilds one dot per item, installs an adapter whose page count is the item count times
 * LOOP and jumps to the middle page. The pager's own page listener turns pager positions into data
 * positions with a modulo by mCount, moves the red dot and forwards each event to every listener
 * added through addPageChangeLisnter. Pages are built fresh by a holder from the creator on each
 * instantiation and removed when the pager drops them.
 */
package com.stone.Tools.mzbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.scb.scb126.R;
import com.stone.Tools.mzbanner.holder.MZHolderCreator;
import com.stone.Tools.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging banner: a looping ViewPager over the data items (LOOP copies, starting in the middle), built
 * by the holders of an MZHolderCreator, and a row of dots at the bottom marking the current page.
 * Page listeners and clicks get the item's position in the data.
 */
public class MZBannerView extends RelativeLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private BannerPageClickListener mBannerPageClickListener;
    private final List<ViewPager.OnPageChangeListener> mListeners = new ArrayList<>();
    /**
     * Number of copies of the data the pager pages through, so 4 items give 2000 pages.
     */
    private static final int LOOP = 500;
    /**
     * Item count from the last setPages call. Every listener position is the pager position modulo
     * this.
     */
    private int mCount;

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // A view id lets the ViewPager save and restore its state.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        // Sits 10dp above the bottom edge, in pixels, so at density 2 that is 20px.
        indicatorParams.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(mIndicatorLayout, indicatorParams);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (ViewPager.OnPageChangeListener l : mListeners) {
                    // Pager positions run across all copies, so with 4 items pager position 1001
                    // is reported as data position 1.
                    l.onPageScrolled(position % mCount, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The red dot moves before listeners hear the selection.
                updateIndicator(position % mCount);
                for (ViewPager.OnPageChangeListener l : mListeners) {
                    l.onPageSelected(position % mCount);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener l : mListeners) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void addPageChangeLisnter(ViewPager.OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mBannerPageClickListener = listener;
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Shows the items of datas, starting at the first.
     */
    public <T> void setPages(List<T> datas, MZHolderCreator<? extends MZViewHolder<T>> creator) {
        // The adapter works on its own copy of the list, so later changes to datas do not reach it
        // without another setPages.
        final List<T> pages = new ArrayList<>(datas);
        mIndicatorLayout.removeAllViews();
        // Each dot gets 3dp on each side, converted to pixels.
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(padding, 0, padding, 0);
            mIndicatorLayout.addView(dot);
        }
        mCount = pages.size();
        mViewPager.setAdapter(new BannerPagerAdapter<>(pages, creator));
        // mCount * LOOP / 2 is mCount * 250, a multiple of mCount, so the middle page shows item
        // 0. With 4 items it is page 1000, leaving about 1000 pages to swipe back through.
        mViewPager.setCurrentItem(mCount * LOOP / 2);
        // The first dot is marked directly so the indicator matches the item shown.
        updateIndicator(0);
    }

    private void updateIndicator(int position) {
        // Only the dot at position turns red, and all the others are drawn black.
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            ((ImageView) mIndicatorLayout.getChildAt(i)).setImageResource(i == position
                    ? R.drawable.shape_oval_indicator_red : R.drawable.shape_oval_indicator_black);
        }
    }

    private class BannerPagerAdapter<T> extends PagerAdapter {
        private final List<T> mDatas;
        private final MZHolderCreator<? extends MZViewHolder<T>> mCreator;

        BannerPagerAdapter(List<T> datas, MZHolderCreator<? extends MZViewHolder<T>> creator) {
            mDatas = datas;
            mCreator = creator;
        }

        @Override
        public int getCount() {
            return mDatas.size() * LOOP;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int page) {
            // Maps a page number to a data index, so page 1002 with 3 items binds item 0.
            final int position = page % mDatas.size();
            MZViewHolder<T> holder = mCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, mDatas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after setPages still applies.
                    if (mBannerPageClickListener != null) {
                        mBannerPageClickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
