/*
 * Feeds a ViewPager with brand pages that appear endless. Each page is a vertical RecyclerView
 * with one GriatePagerItemAdapter row. The pager position is wrapped onto the size of the top list
 * to pick which entry all four lists show. The constructor splits the middle list into left and
 * right halves once, and every page shares those halves.
 */
package com.stone.shouye.bannnerFragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.stone.bean.ShouYe;

import java.util.ArrayList;

public class GriatePagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<ShouYe.List2> adListTop;
    private ArrayList<ShouYe.List2> adListLeft;
    private ArrayList<ShouYe.List2> adListRight;
    private ArrayList<ShouYe.List2> adListThird;

    public GriatePagerAdapter(Context context, ArrayList<ShouYe.List2> adListTop, ArrayList<ShouYe.List2> adList, ArrayList<ShouYe.List2> adListThird) {
        this.context = context;
        this.adListTop = adListTop;
        this.adListThird = adListThird;
        adListLeft = new ArrayList<>();
        adListRight = new ArrayList<>();
        // Alternating split: even positions go left and odd go right, so left[i] and right[i] are
        // middle items 2i and 2i+1.
        for (int i = 0; i < adList.size(); i++) {
            if (i % 2 == 0) {
                adListLeft.add(adList.get(i));
            } else {
                adListRight.add(adList.get(i));
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView view = new RecyclerView(context);
        // Nested scrolling is turned off so the inner list does not scroll together with a parent.
        view.setNestedScrollingEnabled(false);
        view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Wraps the position onto the top list. With 3 entries, position 7 gives 7 % 3 = 1. The
        // top list must not be empty, since a modulo by zero throws.
        GriatePagerItemAdapter mAdapter = new GriatePagerItemAdapter(context, adListTop, adListLeft, adListRight, adListThird, position % adListTop.size());
        view.setAdapter(mAdapter);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the RecyclerView itself, so it can be removed directly and
        // isViewFromObject can compare by identity.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // 1073741823 pages; with the modulo above, any position maps to a real entry, so the pages
        // repeat in a loop.
        return Integer.MAX_VALUE / 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
