/*
 * Shows one page of banner images in a grid, taking its slice of a shared banner list from the
 * page index and page size given through setData. Each cell loads its image with Glide from
 * Constans.adlogourl plus the item's picture path. A tap on a cell opens a market, a web page or a
 * merchant screen, depending on which of the item's fields are set.
 */
package com.stone.shouye.bannnerFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.app.StoneApplication;
import com.stone.base.BaseFragment;
import com.stone.bean.ShouYe;
import com.stone.menu.WebUrlActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GridBannerFragment extends BaseFragment {
    private View mLayout;
    private GridView mGridView;
    private MyGridViewAdapter myGridViewAdapter;



    /**
     * The full banner list shared by every page; this fragment reads only the slice that starts at
     * mIndex * mPargerSize.
     */
    private ArrayList<ShouYe.List2> items;
    private int mIndex = 0;
    private int mPargerSize = 0;

    public GridBannerFragment() {

    }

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
        // With no data the grid is left with no adapter and shows nothing.
        if (items != null) {
            myGridViewAdapter = new MyGridViewAdapter();
            mGridView.setAdapter(myGridViewAdapter);
        }

    }

    /**
     * This has to run before initUI, because initUI attaches an adapter only when items is already
     * set.
     */
    public void setData(ArrayList<ShouYe.List2> items, int mIndex, int mPargerSize) {
        this.items = items;
        this.mIndex = mIndex;
        this.mPargerSize = mPargerSize;
    }


    class MyGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A full page when more items lie beyond this page, else the remainder; with 10 items
            // and page size 8, page 0 gives 8 and page 1 gives 10 - 8 = 2.
            return items.size() > (mIndex + 1) * mPargerSize ? mPargerSize : items.size() - mIndex * mPargerSize;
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
            View rootView = convertView;
            // Recycled cells are reused; only a new cell is inflated, with no parent.
            if (rootView == null)
                rootView = getActivity().getLayoutInflater().inflate(R.layout.item_banner_image, null);
            ImageView imageView = (ImageView) MyUtils.getViewFromVH(rootView, R.id.img_banner);
            // The height scales with screen width; if the width is 1080 and Dp2Px(36) returns 108,
            // then (1080 - 108) * 4 / 15 = 259 after integer division.
            imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36))* 4/15;
            // Maps the in-page position to an index in the full list, so cell 1 on page 1 with
            // page size 8 reads item 9.
            final int pos = position + mIndex * mPargerSize;

            WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
            ImageView imageLoader = imageViewWeakReference.get();
            Glide.with(StoneApplication.getInstance()).load(Constans.adlogourl + items.get(pos).getPic())
                    .placeholder(R.color.img_loading).into(imageLoader);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A positive market id takes priority: the click is recorded with a fixed
                    // label, then the market screen is opened with type 3.
                    if (items.get(pos).getMarketId() > 0) {
                        MyUtils.setShangjiaBigData(getContext(), items.get(pos).getMarketId(), "",
                                "首页-广告位2", "", "", "", "", "", "");
                        MyUtils.startActivityWithParams(getContext(), 3, items.get(pos).getMarketId() + "", items.get(pos).getIsTj(), 0);
                    } else if (!items.get(pos).getUrl().equals("")) {
                        Uri uri = Uri.parse("http://" + items.get(pos).getUrl());
                        Intent intent = new Intent(getContext(), WebUrlActivity.class);
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    } else {
                        // Otherwise the merchant screen is chosen by the item's mtp type; only
                        // types 2 and 4 also record the click, and that happens after the screen
                        // is started.
                        MyUtils.startActivityWithParams(getContext(), items.get(pos).getMtp(),
                                items.get(pos).getMerchantId() + "", items.get(pos).getIsRz(), items.get(pos).getTemplateId());
                        if (items.get(pos).getMtp() == 2) {
                            MyUtils.setEnterpriseBigData(getContext(), items.get(pos).getMerchantId(), "",
                                    "首页-广告位2", "", "", "", "", "");
                        }
                        if (items.get(pos).getMtp() == 4) {
                            MyUtils.setWuliuBigData(getContext(), items.get(pos).getMerchantId(), "",
                                    "首页-广告位2", "", "", "", "", "");
                        }
                    }
                }
            });
            return rootView;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
