/*
 * Shows one brand page of four ad images (top, left, right and a third), each taken at the same
 * index mIndex from its own list. setData must run first: it stores the top and third lists and
 * splits the middle list into left and right by alternating position. initUI loads the four
 * pictures with Glide and wires their clicks only when that data is present. Each click goes to
 * adClick, which routes by market id, then URL, then merchant type.
 */
package com.stone.shouye.bannnerFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 首页品牌
 */
public class GriateBannerFragment extends BaseFragment {
    /**
     * One index shared by all four lists, so this page shows the mIndex-th entry of each.
     */
    private int mIndex;
    private ImageView imgTop;
    private ImageView imgLeft;
    private ImageView imgRight;
    private ImageView imgThird;
    private View mLayout;
    private ArrayList<ShouYe.List2> adListTop;
    /**
     * Even positions of the combined middle list, filled by setData.
     */
    private ArrayList<ShouYe.List2> adListLeft;
    /**
     * Odd positions of the combined middle list, filled by setData.
     */
    private ArrayList<ShouYe.List2> adListRight;
    private ArrayList<ShouYe.List2> adListThird;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.item_griate_pinpai, container, false);
        return mLayout;
    }

    @Override
    public void initUI() {
        imgTop = mLayout.findViewById(R.id.img_top);
        imgLeft = mLayout.findViewById(R.id.img_left);
        imgRight = mLayout.findViewById(R.id.img_right);
        imgThird = mLayout.findViewById(R.id.img_third);
        // Only the top list is checked, yet all four are read at mIndex, so each must hold more
        // than mIndex items.
        if (adListTop != null) {
            Glide.with(StoneApplication.getInstance())
                    .load(Constans.adlogourl + adListTop.get(mIndex).getPic())
                    .placeholder(R.color.img_loading)
                    .into(imgTop);
            Glide.with(StoneApplication.getInstance())
                    .load(Constans.adlogourl + adListLeft.get(mIndex).getPic())
                    .placeholder(R.color.img_loading)
                    .into(imgLeft);
            Glide.with(StoneApplication.getInstance())
                    .load(Constans.adlogourl + adListRight.get(mIndex).getPic())
                    .placeholder(R.color.img_loading)
                    .into(imgRight);
            Glide.with(StoneApplication.getInstance())
                    .load(Constans.adlogourl + adListThird.get(mIndex).getPic())
                    .placeholder(R.color.img_loading)
                    .into(imgThird);
            imgTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adClick(adListTop, mIndex);
                }
            });
            imgLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adClick(adListLeft, mIndex);
                }
            });
            imgRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adClick(adListRight, mIndex);
                }
            });
            imgThird.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adClick(adListThird, mIndex);
                }
            });
        }
    }

    public void setData(ArrayList<ShouYe.List2> adListTop, ArrayList<ShouYe.List2> adList, ArrayList<ShouYe.List2> adListThird, int mIndex) {
        this.adListTop = adListTop;
        this.mIndex = mIndex;
        this.adListThird = adListThird;
        adListLeft = new ArrayList<>();
        adListRight = new ArrayList<>();
        // Alternating split: items a, b, c, d, e give left a, c, e and right b, d. Left index i is
        // item 2i and right index i is item 2i+1, which pairs them side by side on one page.
        for (int i = 0; i < adList.size(); i++) {
            if (i % 2 == 0) {
                adListLeft.add(adList.get(i));
            } else {
                adListRight.add(adList.get(i));
            }
        }
    }

    /**
     * pos indexes the given list directly. The checks run in order, so a positive market id takes
     * precedence over a URL, and the merchant-type route is used only when both are absent.
     */
    private void adClick(ArrayList<ShouYe.List2> adList, int pos) {
        if (adList.get(pos).getMarketId() > 0) {
            MyUtils.setShangjiaBigData(getContext(), adList.get(pos).getMarketId(), "", "首页~广告位3", "", "", "", "", "", "");
            MyUtils.startActivityWithParams(getContext(), 3, adList.get(pos).getMarketId() + "", adList.get(pos).getIsTj(), 0);
        } else if (!adList.get(pos).getUrl().equals("")) {
            // A scheme is prefixed here, so the stored URL is expected without one.
            Uri uri = Uri.parse("http://" + adList.get(pos).getUrl());
            Intent intent = new Intent(getContext(), WebUrlActivity.class);
            intent.putExtra("weburl", uri + "");
            startActivity(intent);
        } else {
            // Opens the merchant page by its type; analytics below are recorded only for types 2
            // and 4, under the slot label "首页~广告位3".
            MyUtils.startActivityWithParams(getContext(), adList.get(pos).getMtp(), adList.get(pos).getMerchantId() + "", adList.get(pos).getIsRz(), adList.get(pos).getTemplateId());
            if (adList.get(pos).getMtp() == 2) {
                MyUtils.setEnterpriseBigData(getContext(), adList.get(pos).getMerchantId(), "", "首页~广告位3", "", "", "", "", "");
            }
            if (adList.get(pos).getMtp() == 4) {
                MyUtils.setWuliuBigData(getContext(), adList.get(pos).getMerchantId(), "", "首页~广告位3", "", "", "", "", "");
            }
        }
    }
}
