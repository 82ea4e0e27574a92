/*
 * Shows one page of a paged advertisement grid. setData hands in the full ad list, this page's
 * index and the page size, and the adapter shows only that page's slice. The host pushes the cell
 * height through changeHeight, which refreshes the grid if an adapter exists. A tap passes the
 * ad's market id, url, merchant id or certification type to routing methods on the host
 * SplashActivity. setData must come before initUI, or no adapter is created.
 */
package com.stone.splash;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

public class SplashFragment extends BaseFragment {

    private GridView mGridView;

    private int mIndex;

    private int mPargerSize;

    public int NotchScreenHeight;

    private ArrayList<SplashBean.List> adList;
    private MyGridViewAdatper myGridViewAdatper;
    private int screenHeight;
    private View mLayout;
    private SplashActivity splashActivity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mLayout = inflater.inflate(R.layout.fragment_splash, container, false);
        return mLayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the host is anything other than
        // SplashActivity.
        splashActivity = (SplashActivity) context;
    }

    @Override
    public void initUI() {
        mGridView = (GridView) mLayout.findViewById(R.id.gridview_nine);
        mGridView.setFocusable(false);//禁用焦点器
        // Without setData the grid has no adapter, and changeHeight then only stores the height.
        if (null != adList) {
            myGridViewAdatper = new MyGridViewAdatper();
            mGridView.setAdapter(myGridViewAdatper);
        }

    }


    /**
     * The new height reaches cells through the per-bind height assignment in getView.
     */
    public void changeHeight(int height) {
        screenHeight = height;
        Log.e("height", height + "");
        if (myGridViewAdatper != null) {
            myGridViewAdatper.notifyDataSetChanged();
        }
    }

    public void setData(ArrayList<SplashBean.List> adList, int index, int size) {
        this.adList = adList;
        mIndex = index;
        mPargerSize = size;


    }

    class MyGridViewAdatper extends BaseAdapter {

        @Override
        public int getCount() {
            // A full page when more ads remain beyond it, else the remainder, e.g. 23 ads, size 9:
            // pages 0 and 1 show 9, page 2 shows 23 − 18 = 5.
            return adList.size() > (mIndex + 1) * mPargerSize ? mPargerSize : adList.size() - mIndex * mPargerSize;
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
                view = getActivity().getLayoutInflater().inflate(R.layout.item_banner_splash, null);
            }
            ImageView imageView = (ImageView) MyUtils.getViewFromVH(view, R.id.img_banner);
            imageView.getLayoutParams().height = screenHeight;
            // Converts the cell index to a list index, e.g. cell 4 on page 2 with size 9 → 22.
            final int pos = i + mIndex * mPargerSize;

            String img_url = Constans.adlogourl + adList.get(pos).getPic();
            String xImgUrl ;
            if (MyUtils.isFullScreen()&&!TextUtils.isEmpty(adList.get(pos).getXpic())){
                xImgUrl= Constans.adlogourl + adList.get(pos).getXpic();
            }else {
                xImgUrl=img_url;
            }
            Glide.with(getActivity()).load(xImgUrl).placeholder(R.color.img_loading).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String url = adList.get(pos).getUrl();
                    int qiyeID = adList.get(pos).getMerchantId();
                    int isRz = adList.get(pos).getIsRz();
                    int marketId = adList.get(pos).getMarketId();
                    int mType = adList.get(pos).getMtp();
                    int templateId = adList.get(pos).getTemplateId();
                    int isTj = 0;
                    // isTj is read only for market ads and stays 0 otherwise.
                    if (marketId > 0) {
                        isTj = adList.get(pos).getIsTj();
                    }

                    if (marketId > 0) {
                        if (isTj == 1) {
                            splashActivity.market(marketId);
                        } else {
                            splashActivity.ptmarket(marketId);
                        }
                    } else if (!(url.equals(""))) {
                        splashActivity.wangye("http://" + url, 0);
                    } else {
                        if (qiyeID == 0) {
                            splashActivity.shouye();
                        } else {
                            if (isRz == 1) {
                                // Unlike the banner page, the ad's real template id is passed on.
                                splashActivity.renzheng(qiyeID, mType, templateId);

                            }
                            if (isRz == 2) {
                                splashActivity.butong(qiyeID, mType);
                            }
                        }
                    }

                }
            });
            return view;
        }
    }
}
