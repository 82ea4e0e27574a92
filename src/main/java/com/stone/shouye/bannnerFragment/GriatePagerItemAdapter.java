/*
 * A RecyclerView adapter that always shows exactly one row: the same four-image brand layout as
 * GriateBannerFragment. It is built with lists already split into left and right by the caller,
 * and with an index fixed at construction. onBindViewHolder loads each picture with Glide at that
 * index and wires each click to adClick. adClick starts screens through the context passed in,
 * rather than through a fragment.
 */
package com.stone.shouye.bannnerFragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.app.StoneApplication;
import com.stone.bean.ShouYe;
import com.stone.menu.WebUrlActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;

import java.util.ArrayList;

/**
 * 首页品牌
 */
public class GriatePagerItemAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Set once by the caller, usually the pager position wrapped onto the top list's size; it
     * indexes all four lists alike.
     */
    private int mIndex;
    private ArrayList<ShouYe.List2> adListTop;
    private ArrayList<ShouYe.List2> adListLeft;
    private ArrayList<ShouYe.List2> adListRight;
    private ArrayList<ShouYe.List2> adListThird;

    public GriatePagerItemAdapter(Context context, ArrayList<ShouYe.List2> adListTop, ArrayList<ShouYe.List2> adListLeft, ArrayList<ShouYe.List2> adListRight, ArrayList<ShouYe.List2> adListThird, int mIndex) {
        this.context = context;
        this.mIndex = mIndex;
        this.adListTop = adListTop;
        this.adListLeft = adListLeft;
        this.adListRight = adListRight;
        this.adListThird = adListThird;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same layout as GriateBannerFragment, so the holder can look up the same
        // four image ids.
        return new HorizontalItemHolder(LayoutInflater.from(context).inflate(R.layout.item_griate_pinpai, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HorizontalItemHolder mHolder = (HorizontalItemHolder) holder;
        // Only the top list is checked, but all four are read at mIndex, so each must hold more
        // than mIndex entries.
        if (adListTop != null) {
            Glide.with(StoneApplication.getInstance())
                    .load(Constans.adlogourl + adListTop.get(mIndex).getPic())
                    .placeholder(R.color.img_loading)
                    .into(mHolder.imgTop);
            Glide.with(StoneApplication.getInstance())
                    .load(Constans.adlogourl + adListLeft.get(mIndex).getPic())
                    .placeholder(R.color.img_loading)
                    .into(mHolder.imgLeft);
            Glide.with(StoneApplication.getInstance())
                    .load(Constans.adlogourl + adListRight.get(mIndex).getPic())
                    .placeholder(R.color.img_loading)
                    .into(mHolder.imgRight);
            Glide.with(StoneApplication.getInstance())
                    .load(Constans.adlogourl + adListThird.get(mIndex).getPic())
                    .placeholder(R.color.img_loading)
                    .into(mHolder.imgThird);
            // Listeners are set again on every bind, so a rebound holder always clicks through to
            // this adapter's lists.
            mHolder.imgTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adClick(adListTop, mIndex);
                }
            });
            mHolder.imgLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adClick(adListLeft, mIndex);
                }
            });
            mHolder.imgRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adClick(adListRight, mIndex);
                }
            });
            mHolder.imgThird.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adClick(adListThird, mIndex);
                }
            });
        }
    }

    private void adClick(ArrayList<ShouYe.List2> adList, int pos) {
        if (adList.get(pos).getMarketId() > 0) {
            MyUtils.setShangjiaBigData(context, adList.get(pos).getMarketId(), "", "首页~广告位3", "", "", "", "", "", "");
            MyUtils.startActivityWithParams(context, 3, adList.get(pos).getMarketId() + "", adList.get(pos).getIsTj(), 0);
        } else if (!adList.get(pos).getUrl().equals("")) {
            Uri uri = Uri.parse("http://" + adList.get(pos).getUrl());
            Intent intent = new Intent(context, WebUrlActivity.class);
            intent.putExtra("weburl", uri + "");
            // Starts the web screen from the stored context, so it works from any context the
            // pager adapter was given.
            context.startActivity(intent);
        } else {
            MyUtils.startActivityWithParams(context, adList.get(pos).getMtp(), adList.get(pos).getMerchantId() + "", adList.get(pos).getIsRz(), adList.get(pos).getTemplateId());
            // Analytics are recorded only for merchant types 2 and 4; other types just open the
            // page.
            if (adList.get(pos).getMtp() == 2) {
                MyUtils.setEnterpriseBigData(context, adList.get(pos).getMerchantId(), "", "首页~广告位3", "", "", "", "", "");
            }
            if (adList.get(pos).getMtp() == 4) {
                MyUtils.setWuliuBigData(context, adList.get(pos).getMerchantId(), "", "首页~广告位3", "", "", "", "", "");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A single row per pager page, which is why onBindViewHolder ignores position and uses
        // mIndex.
        return 1;
    }

    /**
     * Caches the four image views once per inflated row, so binding does no view lookups.
     */
    public class HorizontalItemHolder extends RecyclerView.ViewHolder {
        private ImageView imgTop;
        private ImageView imgLeft;
        private ImageView imgRight;
        private ImageView imgThird;

        public HorizontalItemHolder(View itemView) {
            super(itemView);
            imgTop = itemView.findViewById(R.id.img_top);
            imgLeft = itemView.findViewById(R.id.img_left);
            imgRight = itemView.findViewById(R.id.img_right);
            imgThird = itemView.findViewById(R.id.img_third);
        }
    }
}
