/*
 * Pages through banner grids in a ViewPager that reports a very large page count, so it can scroll
 * almost without end. Each page is a new RecyclerView in a vertical grid, filled by a
 * HorizontalScrollItemAdapter. That adapter gets a page index read from the shuliang strings,
 * wrapped by page position.
 */
package com.stone.shouye.bannnerFragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.stone.bean.ShouYe;

import java.util.ArrayList;

public class HorizontalScrollAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<ShouYe.List2> items;
    private ArrayList<String> shuliang;
    private int mPargerSize = 0;
    private int imgHeight;

    /**
     * arrayList holds page indexes as numeric strings; each must parse as an int.
     */
    public HorizontalScrollAdapter(Context context, ArrayList<ShouYe.List2> items, ArrayList<String> arrayList
            , int mPargerSize, int imgHeight) {
        this.context = context;
        this.items = items;
        shuliang = arrayList;
        this.mPargerSize = mPargerSize;
        this.imgHeight = imgHeight;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setNestedScrollingEnabled(false);
        int col;
        // Eight items per page give 4 columns, that is two rows of four; any other page size gives
        // 3 columns.
        col = mPargerSize == 8 ? 4 : 3;
        GridLayoutManager layoutManager = new GridLayoutManager(context, col, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Position modulo the list size repeats the page indexes, so with three entries pages 0,
        // 3, 6 all use the first one.
        HorizontalScrollItemAdapter itemAdapter = new HorizontalScrollItemAdapter(context, items,
                Integer.parseInt(shuliang.get(position%shuliang.size())), mPargerSize, imgHeight);
        recyclerView.setAdapter(itemAdapter);
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Half of Integer.MAX_VALUE, which makes the pager act as if it never runs out of pages.
        return 1073741823;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
