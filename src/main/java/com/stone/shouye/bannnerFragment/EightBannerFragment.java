/*
 * Shows one page of the home screen's paged ad grid: a four-column GridView of images, taking from
 * the shared ad list the slice picked by a page index and a page size. setData must run before
 * initUI, because initUI only attaches the adapter when the list is already set. Each cell loads
 * its picture with Glide and, on tap, routes by the item's fields: market id first, then a URL,
 * then merchant type.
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

import java.util.ArrayList;

/**
 * 首页八宫格
 */
public class EightBannerFragment extends BaseFragment {
    private View mLayout;
    private GridView mGridView;
    /**
     * The whole ad list shared by every page; this fragment only reads its own slice of it.
     */
    private ArrayList<ShouYe.List4> adList;
    private MyGridViewAdapter myGridViewAdapter;
    private int mIndex;
    /**
     * Items per page, used with mIndex both to size the slice and to offset cell positions into
     * adList.
     */
    private int mPargerSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.fragment_ninebanner, container, false);
        return mLayout;
    }

    @Override
    public void initUI() {
        mGridView = mLayout.findViewById(R.id.gridview_nine);
        mGridView.setFocusable(false);
        mGridView.setNumColumns(4);
        // With no data yet the grid stays empty, since no adapter is ever set later in this class.
        if (adList != null) {
            myGridViewAdapter = new MyGridViewAdapter();
            mGridView.setAdapter(myGridViewAdapter);
        }
    }

    public void setData(ArrayList<ShouYe.List4> adList, int mIndex, int size) {
        this.adList = adList;
        this.mIndex = mIndex;
        this.mPargerSize = size;
    }

    class MyGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A full page unless the list ends inside it. With 10 items and page size 8: page 0
            // gives 10 > 8, so 8 cells; page 1 gives 10 > 16 false, so 10 - 8 = 2 cells.
            return adList.size() > (mIndex + 1) * mPargerSize ? mPargerSize : (adList.size() - mIndex * mPargerSize);
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Recycled cells skip inflation, but the image, height and listener below are set
                // again on every call, so no state from an earlier position is kept.
                view = getActivity().getLayoutInflater().inflate(R.layout.item_banner_eight, null);
            }
            ImageView imgBanner = MyUtils.getViewFromVH(view, R.id.img_banner);
            // Cell height is a quarter of the screen width less 42dp, matching the four columns
            // set in initUI.
            imgBanner.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 4;
            // Turns the cell index into a list index. With page size 8 on page 1, cell 0 maps to
            // item 8.
            int pos = i + mIndex * mPargerSize;
            Glide.with(StoneApplication.getInstance())
                    .load(Constans.adlogourl + adList.get(pos).getPic())
                    .placeholder(R.color.img_loading)
                    .into(imgBanner);
            imgBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A positive market id wins even when the item also carries a URL; the URL is
                    // used only when there is no market id.
                    if (adList.get(pos).getMarketId() > 0) {
                        MyUtils.setShangjiaBigData(getContext(), adList.get(pos).getMarketId(), "", "首页~广告位4", "", "", "", "", "", "");
                        MyUtils.startActivityWithParams(getContext(), 3, adList.get(pos).getMarketId() + "", adList.get(pos).getIsTj(), 0);
                    } else if (!adList.get(pos).getUrl().equals("")) {
                        Uri uri = Uri.parse("http://" + adList.get(pos).getUrl());
                        Intent intent = new Intent(getContext(), WebUrlActivity.class);
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    } else {
                        // The fallback opens a page by merchant type; analytics are recorded only
                        // for types 2 and 4.
                        MyUtils.startActivityWithParams(getContext(), adList.get(pos).getMtp(), adList.get(pos).getMerchantId() + "", adList.get(pos).getIsRz(), adList.get(pos).getTemplateId());
                        if (adList.get(pos).getMtp() == 2) {
                            MyUtils.setEnterpriseBigData(getContext(), adList.get(pos).getMerchantId(), "", "首页~广告位4", "", "", "", "", "");
                        }
                        if (adList.get(pos).getMtp() == 4) {
                            MyUtils.setWuliuBigData(getContext(), adList.get(pos).getMerchantId(), "", "首页~广告位4", "", "", "", "", "");
                        }
                    }
                }
            });
            return view;
        }
    }
}
