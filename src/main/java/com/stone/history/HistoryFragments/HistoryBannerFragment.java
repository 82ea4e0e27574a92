/*
 * Shows one page of a banner list as an image grid, with page size and page index supplied from
 * outside. The caller passes the full list, the page index and the page size through setData, and
 * a click callback through setOnItemClickListener. initUI then attaches an adapter that maps each
 * grid cell to a slot in the full list, loads that image with Glide and reports the full-list
 * index when it is tapped.
 */
package com.stone.history.HistoryFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.base.BaseFragment;
import com.stone.bean.SplashBean;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;

import java.util.ArrayList;

public class HistoryBannerFragment extends BaseFragment {

    private View mLayout;              //主布局
    private GridView mGridView;
    /**
     * Zero-based page index; together with mPargerSize it sets the first list index shown, index *
     * size.
     */
    private int mIndex;
    private ArrayList<SplashBean.List> mList;
    private int mPargerSize;
    private OnItemClickListener onItemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.fragment_ninebanner, container, false);
        return mLayout;
    }

    @Override
    public void initUI() {
        mGridView = (GridView) mLayout.findViewById(R.id.gridview_nine);

        mGridView.setFocusableInTouchMode(false);
        mGridView.requestFocus();

        // setData must run before initUI, or the grid gets no adapter and stays empty.
        if (mList != null) {
            MyGridViewAdapter adapter = new MyGridViewAdapter();
            mGridView.setAdapter(adapter);
        }
    }

    public void setData(ArrayList<SplashBean.List> list, int index, int paperSize) {
        this.mList = list;
        this.mIndex = index;
        this.mPargerSize = paperSize;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    class MyGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A full page shows mPargerSize cells, and the last page shows what remains; with 20
            // items and size 9, pages 0 and 1 show 9 each and page 2 shows 20 - 18 = 2.
            return mList.size() > (mIndex + 1) * mPargerSize ? mPargerSize : (mList.size() - mIndex * mPargerSize);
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
            if (convertView == null)
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_banner_image, null);
            final ImageView img_pic = (ImageView) MyUtils.getViewFromVH(convertView, R.id.img_banner);
            // Height is derived from screen width. If width minus the 36dp margin is 900 px, each
            // image is 900 * 2 / 9 = 200 px tall.
            img_pic.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 / 9;
            // Converts the cell position to a full-list index, so cell 0 on page 2 with size 9
            // reads item 18.
            final int pos = position + mIndex * mPargerSize;
            Glide.with(getActivity()).load(Constans.adlogourl + mList.get(pos).getPic()).placeholder(R.color.img_loading).into(img_pic);
            img_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set before any tap; it receives the full-list index,
                    // not the cell position.
                    onItemClickListener.onItemClick(pos);
                }
            });
            return convertView;
        }
    }

}
