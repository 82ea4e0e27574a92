/*
 * Shows a scrolling home page for a carving category: three header rows (banner, category grid,
 * brand carousel; featured firms and hot tags; cases and a "more" link) followed by a paged list
 * of firms loaded from the server. getData posts one request whose reply fills the header lists
 * when it is a first load, and whose rows are reordered by ranking on page one and appended on
 * later pages. DiaokeAdatper reads those shared lists on every bind, with list row n drawn from
 * qiyeList at n - 3. Pull-to-refresh and lazyLoad restart at page one, and the scroll listener's
 * onBottom requests the next page while the server total exceeds the rows received.
 */
package com.stone.shouye;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderViewByRadius;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.shouyetuijian.AnlijingxuanActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.TodayRecommendActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.TypeDetailActivity;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.DiaokeBean;
import com.stone.bean.QiYe;
import com.stone.bean.ShouYe;
import com.stone.jingzhuang.jingzhuangDetailsActivity;
import com.stone.menu.BrandAdActivity;
import com.stone.menu.WebUrlActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.shouye.bannnerFragment.HorizontalScrollAdapter;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.ListviewForScrollview;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页雕刻Fragment
 */
public class DiaokeFragment extends LazyFragment {
    /**
     * Paging counters: REQUEST_COUNT is the page size and TOTAL_COUNT the total, both copied from
     * each successful reply. mCurrentCount adds up the rows received so far, and onBottom compares
     * it with TOTAL_COUNT to decide whether another page exists.
     */
    private int REQUEST_COUNT;
    private int TOTAL_COUNT;
    private int mCurrentCount;

    /**
     * Root view kept across onCreateView calls, so the inflated layout and its RecyclerView
     * survive when the fragment's view is rebuilt.
     */
    private View mLayout;
    private SwipeRefreshLayout refreshLayout;

    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

    private DiaokeAdatper diaokeAdatper;
    private TextView toTop;//返回顶部

    /**
     * Page last requested. onBottom raises it before calling getData, and the failure paths lower
     * it again so a retry asks for the same page.
     */
    private int pageNo = 1;   //当前页数

    /**
     * Banner image URLs, rebuilt from adList1 each time the first header is bound.
     */
    private ArrayList<String> bannerImg1 = new ArrayList<>();
    private ArrayList<String> bannerImg2 = new ArrayList<>();
    /**
     * Data shared between getData, which fills it, and DiaokeAdatper, which reads it on bind.
     * adList1, adList2, typeList, hotAdd, merchantList and hardcoverList change only on a first
     * load; qiyeList holds the paged firm rows behind every position from the fourth onward.
     */
    private ArrayList<ShouYe.List2> adList1 = new ArrayList<>();
    private ArrayList<ShouYe.List2> adList2 = new ArrayList<>();
    private ArrayList<ShouYe.List2> adList3 = new ArrayList<>();
    private ArrayList<DiaokeBean.GTypeList> typeList = new ArrayList<>();
    private ArrayList<QiYe.Rows> qiyeList = new ArrayList<>();
    private ArrayList<DiaokeBean.GhotAdd> hotAdd = new ArrayList<>();
    private ArrayList<DiaokeBean.GNewsList> newsList = new ArrayList<>();
    private ArrayList<DiaokeBean.HardCover> hardcoverList = new ArrayList<>();
    private ArrayList<QiYe.Rows> merchantList = new ArrayList<>();

    /**
     * Sort mode sent to the server. While it is 2, getData also sends the device coordinates, and
     * each row shows a distance; 5 and 6 show panorama or video counts in that slot instead.
     */
    private int isSort = 2;//距离排序
    /**
     * One string per page of the brand carousel, page index as text; its size is the page count
     * used for the indicator dots and the pager adapter.
     */
    private ArrayList<String> shuliang = new ArrayList<>();
    private LunBoTask2 lunBoTask2;

    private String picUrl = "";
    private String subTitle = "";
    private int scrollY = 200;
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the back-to-top button fades in; it is the screen width.
     */
    private int height = MyUtils.getScreenWidth();
    /**
     * Number of rows of brand ads per carousel page, taken from the first-load reply; each page
     * holds three ads per row.
     */
    private int adrowCount;//热门品牌几行

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so a cached root still attached from an earlier
        // container is detached before it is returned.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_griate_item, container, false);
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lunBoTask2 != null)
            lunBoTask2.stopLunbo();
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCount = 0;
                TOTAL_COUNT = 0;
                if (lunBoTask2 != null)
                    lunBoTask2.stopLunbo();
                getData(pageNo, true, true);
            }
        });
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
            }
        });

        diaokeAdatper = new DiaokeAdatper();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), diaokeAdatper);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addOnScrollListener(mOnScrollListener);

        isPrepared = true;
        /**
         * 初始化的时候去加载数据
         */
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible)
            return;
        pageNo = 1;
        mCurrentCount = 0;
        TOTAL_COUNT = 0;
        getData(pageNo, true, true);

        isPrepared = false;
    }

    //列表监听
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            overallXScroll += dy;//累加y值
            if (overallXScroll <= 0) {//回到顶部时隐藏返回顶部按钮
                toTop.setAlpha(0);
            } else if (overallXScroll <= height) {//滑动距离小于屏幕宽度时，按滑动比例设置透明度
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1.0F);
            }
        }

        @Override
        public void onBottom() {
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // More pages exist while fewer rows have arrived than the server total. With a total
            // of 45 and 20 rows received, page 2 is requested; at 45 of 45 the footer switches to
            // the end state.
            if (mCurrentCount < TOTAL_COUNT) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageNo == 1 ? (REQUEST_COUNT + 3) : REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo, false, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * isRefresh shows the spinner, empties qiyeList and redraws the whole adapter on success;
     * isFirst sends refresh=1 and replaces all header lists from the reply. A page load passes
     * false for both, so only rows are appended. The pageNo parameter hides the field, so inside
     * the callbacks plain pageNo is the requested page and DiaokeFragment.this.pageNo is the
     * field.
     */
    private void getData(int pageNo, final boolean isRefresh, final boolean isFirst) {
        if (refreshLayout != null && isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        HashMap paramsMap = MyUtils.getMap();
        paramsMap.put("pageNo", "" + pageNo);
        // Coordinates are sent only in distance-sort mode, matching the distance shown on each
        // row.
        if (isSort == 2) {
            paramsMap.put("Lon", "" + StoneApplication.getInstance().getLon());
            paramsMap.put("Lat", "" + StoneApplication.getInstance().getLat());
        }

        if (isFirst) {
            paramsMap.put("refresh", "1");
        } else {
            paramsMap.put("refresh", "2");
        }
        paramsMap.put("tpNm", "7");
        // A located city takes precedence; otherwise the province and city stored in the
        // application object are sent.
        if (!TextUtils.isEmpty(Constans.locatCity)) {
            paramsMap.put("mapProvince", Constans.locatProvince);
            paramsMap.put("mapCity", Constans.locatCity);
        } else {
            paramsMap.put("mapProvince", StoneApplication.getProvince());
            paramsMap.put("mapCity", StoneApplication.getCity());
        }
        paramsMap.put("isSort", "" + isSort);
        paramsMap.put("platform", "android");
        HTTPUtils1.postVolley(getContext(), Constans.queryAppWebCarvingIndex, paramsMap, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Only page loads undo their page increment and clear the footer's Loading state,
                // because only onBottom raised them; a first load never changed either.
                if (!isFirst) {
                    DiaokeFragment.this.pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
                ToastUtils.showCustomToast(getContext(), "网络出错，请检查网络设置");
            }

            @Override
            public void onResponse(String result) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                try {
                    // The reply carries each list as a JSON string inside the outer object, so
                    // every list is parsed a second time with a TypeReference to get typed
                    // elements.
                    DiaokeBean bean = JSON.parseObject(result, DiaokeBean.class);
                    if (bean.getState()) {
                        if (isFirst) {
                            // Parsed into locals first and copied into the fields afterwards, so
                            // the header lists are not cleared until every parse has succeeded; a
                            // parse failure leaves them as they were.
                            ArrayList<ShouYe.List2> adList1 = JSON.parseObject(bean.getAdList1(), new TypeReference<ArrayList<ShouYe.List2>>() {
                            });
                            ArrayList<ShouYe.List2> adList2 = JSON.parseObject(bean.getAdList2(), new TypeReference<ArrayList<ShouYe.List2>>() {
                            });
                            ArrayList<QiYe.Rows> qiyeList = JSON.parseObject(bean.getQiyeList(), new TypeReference<ArrayList<QiYe.Rows>>() {
                            });
                            ArrayList<DiaokeBean.GhotAdd> hotAdd = JSON.parseObject(bean.getHotAdd(), new TypeReference<ArrayList<DiaokeBean.GhotAdd>>() {
                            });
                            ArrayList<DiaokeBean.GTypeList> typeList = JSON.parseObject(bean.getTypeList(), new TypeReference<ArrayList<DiaokeBean.GTypeList>>() {
                            });
                            ArrayList<DiaokeBean.HardCover> hardcoverList = JSON.parseObject(bean.getHardcoverList(), new TypeReference<ArrayList<DiaokeBean.HardCover>>() {
                            });
                            DiaokeFragment.this.adList1.clear();
                            DiaokeFragment.this.adList1.addAll(adList1);
                            DiaokeFragment.this.adList2.clear();
                            DiaokeFragment.this.adList2.addAll(adList2);
                            DiaokeFragment.this.typeList.clear();
                            DiaokeFragment.this.typeList.addAll(typeList);
                            DiaokeFragment.this.hotAdd.clear();
                            DiaokeFragment.this.hotAdd.addAll(hotAdd);
                            // The reply's qiyeList feeds merchantList, shown as the featured firms
                            // in the second header, while the paged rows below go to the qiyeList
                            // field.
                            DiaokeFragment.this.merchantList.clear();
                            DiaokeFragment.this.merchantList.addAll(qiyeList);
                            DiaokeFragment.this.hardcoverList.clear();
                            DiaokeFragment.this.hardcoverList.addAll(hardcoverList);
                            adrowCount = bean.getAdListRow();//热门品牌展示行数
                        }

                        ArrayList<QiYe.Rows> all = JSON.parseObject(bean.getRows(), new TypeReference<ArrayList<QiYe.Rows>>() {
                        });
                        if (isRefresh) {
                            DiaokeFragment.this.qiyeList.clear();
                        }
                        // On page one, rows whose rankingSort is at most the row count are pulled
                        // out and inserted back at index rankingSort - 1, with 0 meaning the
                        // front, clamped to the end of the remaining list. Inserts happen in list
                        // order, so a later one at a lower index shifts earlier ones right.
                        if (pageNo == 1) {//按rankingSort把排序数据插到对应位置
                            ArrayList<QiYe.Rows> hasSortList = new ArrayList<>();//有排序位置的数据
                            ArrayList<QiYe.Rows> notSortList = new ArrayList<>();//其余数据
                            for (int i = 0; i < all.size(); i++) {
                                if (all.get(i).getRankingSort() <= all.size())
                                    hasSortList.add(all.get(i));
                                else
                                    notSortList.add(all.get(i));
                            }
                            // Trace with five rows A(9), B(2), C(7), D(1), E(8): ranked are B and
                            // D, the rest is A, C, E. B goes in at index 1 giving A, B, C, E, then
                            // D at index 0 giving D, A, B, C, E. With no unranked rows the ranked
                            // ones keep their reply order.
                            if (notSortList.size() > 0) {
                                for (int i = 0; i < hasSortList.size(); i++) {
                                    notSortList.add(Math.min(hasSortList.get(i).getRankingSort() == 0 ? 0 : hasSortList.get(i).getRankingSort() - 1, notSortList.size()), hasSortList.get(i));
                                }
                                DiaokeFragment.this.qiyeList.clear();
                                DiaokeFragment.this.qiyeList.addAll(notSortList);
                            } else {
                                DiaokeFragment.this.qiyeList.clear();
                                DiaokeFragment.this.qiyeList.addAll(hasSortList);
                            }
                        } else {
                            // Later pages are appended in reply order without the ranking step.
                            DiaokeFragment.this.qiyeList.addAll(all);
                        }
                        DiaokeFragment.this.qiyeList.size();
                        TOTAL_COUNT = bean.getTotal();
                        REQUEST_COUNT = bean.getPageSize();
                        // Counts rows as received from the server, so with TOTAL_COUNT it decides
                        // whether onBottom requests more.
                        mCurrentCount += all.size();
                        // 恢复底部加载状态
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // Only refreshes redraw the adapter here; page loads add rows to qiyeList
                        // without a change notice in this method.
                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showCustomToast(getContext(), bean.getMsg());
                    }
                } catch (Throwable t) {
                    if (!isFirst) {
                        DiaokeFragment.this.pageNo--;
                    }
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });

    }

    //点击广告位跳转
    private void adClick(ArrayList<ShouYe.List2> adlist, int position) {
        // A positive market id routes to the market page with type 3; otherwise a non-empty url
        // opens in the web view, and failing both the ad's mtp chooses the merchant page.
        if (adlist.get(position).getMarketId() > 0) {//商城
            MyUtils.setShangjiaBigData(getContext(), adlist.get(position).getMarketId(), "", "首页~广告位3", "", "", "", "", "", "");
            MyUtils.startActivityWithParams(getContext(), 3, adlist.get(position).getMarketId() + "", adlist.get(position).getIsTj(), 0);
        } else {
            if (!adlist.get(position).getUrl().equals("")) {//内部跳转
                Uri uri = Uri.parse("http://" + adlist.get(position).getUrl());
                Intent intent = new Intent(getContext(), WebUrlActivity.class);
                intent.putExtra("weburl", uri + "");
                startActivity(intent);
            } else {
                MyUtils.startActivityWithParams(getContext(), adlist.get(position).getMtp(), adlist.get(position).getMerchantId() + "", adlist.get(position).getIsRz(), adlist.get(position).getTemplateId());
                // Only mtp 2 and 4 record a visit event, each through its own MyUtils call.
                if (adlist.get(position).getMtp() == 2)
                    MyUtils.setEnterpriseBigData(getContext(), adlist.get(position).getMerchantId(), "", "雕刻~广告位1", "", "", "", "", "");
                if (adlist.get(position).getMtp() == 4)
                    MyUtils.setWuliuBigData(getContext(), adlist.get(position).getMerchantId(), "", "雕刻~广告位1", "", "", "", "", "");
            }
        }

    }

    /**
     * Grid adapter for hot tags in the second header; each cell's text is the tag name and a tap
     * opens the carving firm list filtered by that tag's reNm.
     */
    class RemenAdapter extends BaseAdapter {
        private ArrayList<DiaokeBean.GhotAdd> hotAdd;

        RemenAdapter(ArrayList<DiaokeBean.GhotAdd> post) {
            this.hotAdd = post;
        }

        @Override
        public int getCount() {
            return hotAdd.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Cells are inflated once and reused; the text and click listener are reset on every
            // call so a recycled cell shows the current item.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_renzheng_fenlei_gridview, null);
            }
            TextView text = MyUtils.getViewFromVH(convertView, R.id.button_fragment_renzheng_fenlei_gridview);
            text.setText(hotAdd.get(position).getReName());
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), TodayRecommendActivity.class).putExtra("position", 7).putExtra("title", "雕刻企业").putExtra("renm", hotAdd.get(position).getReNm()).putExtra("rename", hotAdd.get(position).getReName()).putExtra("isMore", 1));
                }
            });
            return convertView;
        }
    }

    /**
     * Carousel timer for the brand pager: a Handler that posts itself, so it runs on the looper of
     * the thread that created it, here the main thread while binding.
     */
    private class LunBoTask2 extends Handler implements Runnable {
        private ViewPager BannerVp2;

        LunBoTask2(ViewPager searchViewPage) {
            this.BannerVp2 = searchViewPage;
        }

        public void stopLunbo() {
            // A null token removes every callback and message queued on this handler, including
            // this Runnable.
            removeCallbacksAndMessages(null);
        }

        public void startLunbo() {
            // Clearing first keeps at most one pending advance, so repeated idle events restart
            // the six-second wait instead of stacking timers.
            stopLunbo();
            postDelayed(this, 6000);
        }

        @Override
        public void run() {
            if (BannerVp2.getAdapter() != null) {
                // Advances one page and wraps to the start; with three pages, page 2 moves to 0.
                // It reposts itself every six seconds until stopLunbo is called.
                BannerVp2.setCurrentItem((BannerVp2.getCurrentItem() + 1) % BannerVp2.getAdapter().getCount());
            }
            postDelayed(this, 6000);
        }
    }

    /**
     * List adapter for the featured firms in the second header: logo, name, certified styling,
     * main products and a province-city or province-city-area address.
     */
    class YouxuanQiyeAdapter extends BaseAdapter {
        private ArrayList<QiYe.Rows> merchantList;

        YouxuanQiyeAdapter(ArrayList<QiYe.Rows> merchantList) {
            this.merchantList = merchantList;
        }

        @Override
        public int getCount() {
            return merchantList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_diaoke_qiye_item, null);
            }
            RoundedImageView headimg = MyUtils.getViewFromVH(convertView, R.id.ima_wuliu_headpic1);
            TextView tvTitle = MyUtils.getViewFromVH(convertView, R.id.tv_name1);
            ImageView img_rz = MyUtils.getViewFromVH(convertView, R.id.img_rz1);
            TextView tvContent = MyUtils.getViewFromVH(convertView, R.id.tv_content1);
            TextView tvDizhi = MyUtils.getViewFromVH(convertView, R.id.tv_dizhi1);
            //加载图片
            if (TextUtils.isEmpty(merchantList.get(position).getHeadPic())) {
                Glide.with(activity).load(Constans.exhibitionurl + "qiyetuxiang.png").placeholder(R.color.img_loading).into(headimg);
            } else
                Glide.with(activity).load(Constans.merchantheadurl + merchantList.get(position).getHeadPic()).placeholder(R.color.img_loading).into(headimg);
            // An isRz of 1 shows the red title and certification badge; any other value shows the
            // plain title and hides the badge, so recycled cells never keep an earlier badge.
            if (merchantList.get(position).getIsRz() == 1) {
                tvTitle.setTextColor(getResources().getColor(R.color.color_cc3333));
                img_rz.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setTextColor(getResources().getColor(R.color.title_color));
                img_rz.setVisibility(View.GONE);
            }

            tvTitle.setText(merchantList.get(position).getMerchantNm());
            tvContent.setText("主营：" + merchantList.get(position).getProduct());
            if (TextUtils.isEmpty(merchantList.get(position).getArea())) {
                tvDizhi.setText(merchantList.get(position).getProvince() + "-" + merchantList.get(position).getCity());
            } else {
                tvDizhi.setText(merchantList.get(position).getProvince() + "-" + merchantList.get(position).getCity() + "-" + merchantList.get(position).getArea());
            }
            return convertView;
        }
    }

    /**
     * Adapter for the category grid in the first header, showing each type's picture and name.
     */
    class TypeAdapter extends BaseAdapter {
        private ArrayList<DiaokeBean.GTypeList> typeLists;

        TypeAdapter(ArrayList<DiaokeBean.GTypeList> typeLists) {
            this.typeLists = typeLists;
        }

        @Override
        public int getCount() {
            return typeLists.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_griate_typegridview, null);
            }
            ImageView imageView = MyUtils.getViewFromVH(convertView, R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
            TextView textView = MyUtils.getViewFromVH(convertView, R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);
            //“更多”项的图片地址是完整地址
            if (typeLists.get(position).getTpNm().equals("更多")) {
                Glide.with(activity).load(typeLists.get(position).getPic()).placeholder(R.color.img_loading).into(imageView);
            } else {
                Glide.with(activity).load(Constans.merchantheadurl + typeLists.get(position).getPic()).placeholder(R.color.img_loading).into(imageView);
            }
            textView.setText(typeLists.get(position).getTpNm());
            return convertView;
        }
    }

    /**
     * Adapter for the product thumbnails under a certified firm's row; at most three are shown
     * whatever the list size.
     */
    class GridViewAdapter extends BaseAdapter {

        private ArrayList<QiYe.Rows.ComPro> detailsList;

        public GridViewAdapter(ArrayList<QiYe.Rows.ComPro> pic) {
            this.detailsList = pic;
        }


        @Override
        public int getCount() {
            return detailsList.size() <= 3 ? detailsList.size() : 3;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_qiye_list_pic, null);
            }
            ImageView imageView = MyUtils.getViewFromVH(convertView, R.id.ima_gv_details);
            //设置图片的样式
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //设置图片的长宽
            imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) * 2 / 9;
            ImageView iv = new WeakReference<ImageView>(imageView).get();
            Glide.with(activity).load(Constans.producturl + detailsList.get(position).getSmallPic()).placeholder(R.color.img_loading).dontAnimate().into(iv);
            return convertView;
        }
    }

    /**
     * RecyclerView adapter for the whole page: positions 0, 1 and 2 are the three headers and
     * every later position is a firm row from qiyeList, offset by three.
     */
    class DiaokeAdatper extends RecyclerView.Adapter {

        private static final int ITEM_VIEW_HEAD1 = 10;
        private static final int ITEM_VIEW_HEAD2 = 11;
        private static final int ITEM_VIEW_HEAD3 = 12;
        private static final int ITEM_VIEW_TUIJIAN = 15;
        private LayoutInflater mLayoutInflater;

        public DiaokeAdatper() {
            mLayoutInflater = getActivity().getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type other than the three header types inflates a firm row layout, matching
            // getItemViewType, which returns the row type for every position past the headers.
            if (viewType == ITEM_VIEW_HEAD1) {
                return new Header1Holder(mLayoutInflater.inflate(R.layout.fragment_diaoke_header_item1, parent, false));
            } else if (viewType == ITEM_VIEW_HEAD2) {
                return new Header2Holder(mLayoutInflater.inflate(R.layout.fragment_diaoke_header_item2, parent, false));
            } else if (viewType == ITEM_VIEW_HEAD3) {
                return new Header3Holder(mLayoutInflater.inflate(R.layout.fragment_diaoke_header_item3, parent, false));
            } else {
                return new ViewHolder(mLayoutInflater.inflate(R.layout.item_enterprise_list, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == ITEM_VIEW_HEAD1) {
                final Header1Holder holder1 = (Header1Holder) holder;
                // The banner shows only with at least one ad and a stored "tuijianad" value of 1
                // or less, 0 when unset; otherwise it is hidden.
                if (adList1.size() >= 1 && SPrefUtils.getInt("tuijianad", 0) <= 1) {
                    holder1.banner1.setVisibility(View.VISIBLE);
                    bannerImg1.clear();
                    for (int i = 0; i < adList1.size(); i++) {
                        bannerImg1.add(Constans.adlogourl + adList1.get(i).getPic());
                    }
                    // Banner height is a third of the width less margins: with a 1080 px screen
                    // and Dp2Px(24) returning 72, (1080 - 72) / 3 = 336 px.
                    holder1.banner1.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 3;
                    holder1.banner1.setPages(
                            new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                                @Override
                                public NetworkImageHolderViewByRadius createHolder() {
                                    return new NetworkImageHolderViewByRadius();
                                }
                            }, bannerImg1)
                            //设置指示器的图片和位置
                            .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    // Checking isTurning first avoids restarting the five-second auto-flip when
                    // the header is rebound after a refresh.
                    if (!holder1.banner1.isTurning()) {
                        //开始自动翻页
                        holder1.banner1.startTurning(5000);
                    }
                    //监听
                    holder1.banner1.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            adClick(adList1, position);
                        }
                    });
                } else {
                    holder1.banner1.setVisibility(View.GONE);
                }
                if (typeList != null && typeList.size() > 0) {
                    holder1.typeGridView.setVisibility(View.VISIBLE);
                    holder1.typeGridView.setFocusableInTouchMode(false);
                    holder1.typeGridView.requestFocus();
                    TypeAdapter typeAdapter = new TypeAdapter(typeList);
                    holder1.typeGridView.setAdapter(typeAdapter);
                    holder1.typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The "更多" item opens the type detail page with "全部"; other items pass
                            // their own type name.
                            if (typeList.get(position).getTpNm().equals("更多")) {
                                startActivity(new Intent(getContext(), TypeDetailActivity.class).putExtra("diaoke", "全部"));
                            } else startActivity(new Intent(getContext(), TypeDetailActivity.class).
                                    putExtra("diaoke", typeList.get(position).getTpNm()));
                        }
                    });
                } else {
                    holder1.typeGridView.setVisibility(View.GONE);
                }
                if (adList2.size() >= 1 && SPrefUtils.getInt("tuijianad", 0) <= 1) {
                    holder1.llPinpaituijian.setVisibility(View.VISIBLE);
                    holder1.llPinpaituijian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, BrandAdActivity.class);
                            intent.putExtra("adType", "28");
                            startActivity(intent);
                        }
                    });
                    // Carousel height is adrowCount rows, each four fifths of the usable width
                    // divided by three, in integer steps: with 1008 px usable and two rows, 1008 *
                    // 4 / 5 = 806, / 3 = 268, * 2 = 536 px.
                    holder1.rlPinpai.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 4 / 5 / 3 * adrowCount;
                    holder1.vpTuijian.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 4 / 5 / 3 * adrowCount;
                    // The timer is created once with the pager of the first bind and reused
                    // afterwards; refresh and onDestroy stop it through this same instance.
                    if (lunBoTask2 == null)
                        lunBoTask2 = new LunBoTask2(holder1.vpTuijian);
                    shuliang.clear();
                    // Computes one page entry per group of 3 * adrowCount ads, ignoring repeats:
                    // with adrowCount 2 and 14 ads, the indexes divided by 6 give 0, 1 and 2, so
                    // three pages.
                    for (int i = 0; i < adList2.size(); i++) {
                        if (!shuliang.contains((i / (3 * adrowCount)) + "")) {
                            shuliang.add((i / (3 * adrowCount)) + "");
                        }
                    }
                    // Old dots are removed before adding one per page, so a rebind after refresh
                    // does not double them; the first dot starts red.
                    holder1.llIndicator.removeAllViews();
                    for (int i = 0; i < shuliang.size(); i++) {
                        ImageView img = new ImageView(getActivity());
                        img.setPadding(5, 0, 5, 0);
                        if (i == 0) {
                            img.setImageResource(R.drawable.shape_oval_indicator_red);
                        } else {
                            img.setImageResource(R.drawable.shape_oval_indicator_black);
                        }
                        holder1.llIndicator.addView(img);
                    }
                    if (shuliang.size() > 0) {
                        try {
                            HorizontalScrollAdapter adapter = new HorizontalScrollAdapter(getActivity(), adList2, shuliang, 3 * adrowCount, (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 4 / 15);
                            holder1.vpTuijian.setAdapter(adapter);
                            holder1.vpTuijian.clearOnPageChangeListeners();
                            holder1.vpTuijian.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int arg0, float arg1, int arg2) {
                                    if (CommonUtils.isFastDoublePage())
                                        return;
                                    // The page index modulo the page count picks the red dot;
                                    // every other dot is set black. isFastDoublePage returning
                                    // true skips the update for that callback.
                                    int position = arg0 % shuliang.size();
                                    for (int i = 0; i < shuliang.size(); i++) {
                                        ImageView img = (ImageView) holder1.llIndicator.getChildAt(i);
                                        if (i == position) {
                                            img.setImageResource(R.drawable.shape_oval_indicator_red);
                                        } else {
                                            img.setImageResource(R.drawable.shape_oval_indicator_black);
                                        }
                                    }
                                }

                                @Override
                                public void onPageScrollStateChanged(int arg0) {
                                    // The pager coming to rest restarts the timer and a drag
                                    // stops it. Settling leaves it as it is.
                                    switch (arg0) {
                                        case ViewPager.SCROLL_STATE_IDLE:
                                            lunBoTask2.startLunbo();
                                            break;
                                        case ViewPager.SCROLL_STATE_DRAGGING:
                                            lunBoTask2.stopLunbo();
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                @Override
                                public void onPageSelected(int arg0) {
                                }
                            });
                            // Auto-advance starts only when there are at least two pages; a single
                            // page never moves.
                            if (shuliang.size() > 1 && lunBoTask2 != null)
                                lunBoTask2.startLunbo();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    holder1.llPinpaituijian.setVisibility(View.GONE);
                }

            } else if (holder.getItemViewType() == ITEM_VIEW_HEAD2) {
                Header2Holder holder2 = (Header2Holder) holder;
                // The featured block shows only when the first-load reply had featured firms; its
                // header opens the full carving firm list.
                if (merchantList.size() > 0) {
                    holder2.rlYouxuan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), TodayRecommendActivity.class).putExtra("position", 7).putExtra("title", "雕刻企业"));
                        }
                    });
                    holder2.llYouxuan.setVisibility(View.VISIBLE);
                    holder2.listview.setFocusableInTouchMode(false);
                    holder2.listview.requestFocus();
                    YouxuanQiyeAdapter adapter = new YouxuanQiyeAdapter(merchantList);
                    holder2.listview.setAdapter(adapter);
                    holder2.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // A firm with tp 3 is a market stall: it opens the market page of its
                            // first scmarket entry, and does nothing when that list is empty.
                            // Other types open the enterprise page with type 2, its certification
                            // flag and template id.
                            if (merchantList.get(i).getTp() == 3) {
                                if (merchantList.get(i).getScmarket().size() > 0) {
                                    MyUtils.setShangjiaBigData(getContext(), merchantList.get(i).getScmarket().get(0).getMarketId(), merchantList.get(i).getMerchantNm(), "花岗岩~优选", "", "", merchantList.get(i).getProvince(), merchantList.get(i).getCity(), merchantList.get(i).getArea(), "");
                                    MyUtils.startActivityWithParams(getContext(), 3, merchantList.get(i).getScmarket().get(0).getMarketId() + "", merchantList.get(i).getScmarket().get(0).getIsTj(), 0);
                                }
                            } else {
                                MyUtils.setEnterpriseBigData(getContext(), merchantList.get(i).getIdKey(), merchantList.get(i).getMerchantNm(), "花岗岩~优选", "", "", merchantList.get(i).getProvince(), merchantList.get(i).getCity(), merchantList.get(i).getArea());
                                MyUtils.startActivityWithParams(getContext(), 2, merchantList.get(i).getIdKey() + "", merchantList.get(i).getIsRz(), merchantList.get(i).getTemplateId());

                            }
                        }
                    });
                } else {
                    holder2.llYouxuan.setVisibility(View.GONE);
                }
                if (hotAdd.size() > 0) {
                    holder2.myGridView.setVisibility(View.VISIBLE);
                    holder2.myGridView.setFocusableInTouchMode(false);
                    holder2.myGridView.requestFocus();
                    RemenAdapter adapter = new RemenAdapter(hotAdd);
                    holder2.myGridView.setAdapter(adapter);
                } else {
                    holder2.myGridView.setVisibility(View.GONE);
                }
            } else if (holder.getItemViewType() == ITEM_VIEW_HEAD3) {
                Header3Holder holder3 = (Header3Holder) holder;
                // The link to the full list appears only once at least one firm row is loaded.
                if (qiyeList.size() > 0) {
                    holder3.rlChangjia.setVisibility(View.VISIBLE);
                    holder3.rlChangjia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), TodayRecommendActivity.class).putExtra("position", 7).putExtra("title", "雕刻企业").putExtra("isMore", 2));
                        }
                    });
                } else {
                    holder3.rlChangjia.setVisibility(View.GONE);
                }
                // The case mosaic needs five cases because it reads entries 0 through 4; with
                // fewer the block is hidden.
                if (hardcoverList.size() >= 5) {
                    holder3.llAnlijx.setVisibility(View.VISIBLE);
                    //加载图片
                    Glide.with(activity).load(Constans.hardcover + hardcoverList.get(0).getSmallPic()).placeholder(R.color.img_loading).into(holder3.imgLeft);
                    Glide.with(activity).load(Constans.hardcover + hardcoverList.get(1).getSmallPic()).placeholder(R.color.img_loading).into(holder3.imgTop);
                    Glide.with(activity).load(Constans.hardcover + hardcoverList.get(2).getSmallPic()).placeholder(R.color.img_loading).into(holder3.imgRight);
                    Glide.with(activity).load(Constans.hardcover + hardcoverList.get(3).getSmallPic()).placeholder(R.color.img_loading).into(holder3.imgBottoml);
                    Glide.with(activity).load(Constans.hardcover + hardcoverList.get(4).getSmallPic()).placeholder(R.color.img_loading).into(holder3.imgBottomr);
                    //长宽计算
                    holder3.imgLeft.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 3;
                    holder3.imgLeft.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 3;
                    holder3.imgTop.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 3;
                    holder3.imgTop.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 3;
                    holder3.imgRight.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 3;
                    holder3.imgRight.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 3;
                    holder3.imgBottoml.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 3;
                    holder3.imgBottoml.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 2;
                    holder3.imgBottomr.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 2;
                    holder3.imgBottomr.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 3;
                    //跳转
                    holder3.imgLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), jingzhuangDetailsActivity.class).putExtra("hid", hardcoverList.get(0).getId()));

                        }
                    });
                    holder3.imgTop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), jingzhuangDetailsActivity.class).putExtra("hid", hardcoverList.get(1).getId()));

                        }
                    });
                    holder3.imgRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), jingzhuangDetailsActivity.class).putExtra("hid", hardcoverList.get(2).getId()));

                        }
                    });
                    holder3.imgBottoml.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), jingzhuangDetailsActivity.class).putExtra("hid", hardcoverList.get(3).getId()));

                        }
                    });
                    holder3.imgBottomr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), jingzhuangDetailsActivity.class).putExtra("hid", hardcoverList.get(4).getId()));

                        }
                    });
                    holder3.rlAnli.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), AnlijingxuanActivity.class).putExtra("position", "5"));
                        }
                    });
                    holder3.rlAnli.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), AnlijingxuanActivity.class).putExtra("position", "7"));
                        }
                    });
                } else {
                    holder3.llAnlijx.setVisibility(View.GONE);
                }

            } else {
                ViewHolder mHolder = (ViewHolder) holder;
                //加载图片
                final ImageView iv = new WeakReference<ImageView>(mHolder.headpic).get();
                if (!TextUtils.isEmpty(qiyeList.get(position - 3).getHeadPic())) {
                    Glide.with(activity).load(Constans.merchantheadurl + qiyeList.get(position - 3).getHeadPic()).placeholder(R.color.img_loading).into(iv);
                } else {
                    Glide.with(activity).load(Constans.exhibitionurl + "qiyetuxiang.png").placeholder(R.color.img_loading).into(iv);
                }
                mHolder.mingcheng.setText(qiyeList.get(position - 3).getMerchantNm());
                mHolder.zhuying.setText("主营：" + qiyeList.get(position - 3).getProduct());
                if (TextUtils.isEmpty(qiyeList.get(position - 3).getArea())) {
                    mHolder.shichang.setText(qiyeList.get(position - 3).getProvince() + "-" + qiyeList.get(position - 3).getCity());
                } else {
                    mHolder.shichang.setText(qiyeList.get(position - 3).getProvince() + "-" + qiyeList.get(position - 3).getCity() + "-" + qiyeList.get(position - 3).getArea());
                }
                // The slot beside the name shows the video count in sort mode 6, the panorama
                // count in mode 5 or the distance in mode 2, and is hidden otherwise or when the
                // count or distance is missing.
                if (isSort == 6 && qiyeList.get(position - 3).getVideoCount() > 0) {
                    mHolder.imgVideo.setVisibility(View.VISIBLE);
                    mHolder.videoNum.setVisibility(View.VISIBLE);
                    mHolder.imgVideo.setImageResource(R.drawable.n_shipin);
                    mHolder.videoNum.setText(qiyeList.get(position - 3).getVideoCount() + "个");
                } else if (isSort == 5 && qiyeList.get(position - 3).getVrCount() > 0) {
                    mHolder.imgVideo.setVisibility(View.VISIBLE);
                    mHolder.videoNum.setVisibility(View.VISIBLE);
                    mHolder.imgVideo.setImageResource(R.drawable.n_quanjing);
                    mHolder.videoNum.setText(qiyeList.get(position - 3).getVrCount() + "个");
                } else if (isSort == 2 && !TextUtils.isEmpty(qiyeList.get(position - 3).getJuli())) {
                    // The distance stays hidden only when both coordinates are empty; with either
                    // one present it is shown.
                    if (TextUtils.isEmpty(qiyeList.get(position - 3).getLongitude()) && TextUtils.isEmpty(qiyeList.get(position - 3).getLatitude())) {
                        mHolder.imgVideo.setVisibility(View.INVISIBLE);
                        mHolder.videoNum.setVisibility(View.INVISIBLE);
                    } else {
                        mHolder.imgVideo.setVisibility(View.INVISIBLE);
                        mHolder.videoNum.setVisibility(View.VISIBLE);
                        mHolder.imgVideo.setImageResource(R.drawable.n_juli);
                        // Juli is in metres and divided to kilometres: under 1 km shows "<1km",
                        // over 999 shows ">999km", and anything else is printed with up to two
                        // decimals, so 1234 m gives "≈1.23km".
                        Double juli = Double.parseDouble(qiyeList.get(position - 3).getJuli()) / 1000;//单位km
                        if (juli < 1.0) {
                            mHolder.videoNum.setText("<1km");
                        } else if (juli > 999) {
                            mHolder.videoNum.setText(">999km");
                        } else {
                            DecimalFormat df = new DecimalFormat(".##");
                            String juliText = df.format(juli);
                            mHolder.videoNum.setText("≈" + juliText + "km");

                        }
                    }
                } else {
                    mHolder.imgVideo.setVisibility(View.INVISIBLE);
                    mHolder.videoNum.setVisibility(View.INVISIBLE);
                }
                // Certified rows (isRz 1) show up to three product thumbnails, the badge, the red
                // title and a tinted logo; uncertified rows (isRz 2) hide them. Other isRz values
                // change none of these views, so a recycled row keeps what it last showed.
                if (qiyeList.get(position - 3).getIsRz() == 1) {
                    if (qiyeList.get(position - 3).getComPro() != null && qiyeList.get(position - 3).getComPro().size() > 0) {
                        mHolder.gridView.setVisibility(View.VISIBLE);
                        final ArrayList<QiYe.Rows.ComPro> pic = qiyeList.get(position - 3).getComPro();
                        GridViewAdapter gridViewAdapter = new GridViewAdapter(pic);
                        mHolder.gridView.setAdapter(gridViewAdapter);
                        mHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Tapping a thumbnail opens the same page as tapping the row: the
                                // first market for tp 3, otherwise the enterprise page.
                                if (qiyeList.get(position - 3).getTp() == 3) {
                                    if (qiyeList.get(position - 3).getScmarket().size() > 0) {
                                        MyUtils.setShangjiaBigData(getContext(), qiyeList.get(position - 3).getScmarket().get(0).getMarketId(), qiyeList.get(position - 3).getMerchantNm(), "企业~首页", "", "", qiyeList.get(position - 3).getProvince(), qiyeList.get(position - 3).getCity(), qiyeList.get(position - 3).getArea(), "");
                                        MyUtils.startActivityWithParams(getContext(), 3, qiyeList.get(position - 3).getScmarket().get(0).getMarketId() + "", qiyeList.get(position - 3).getScmarket().get(0).getIsTj(), 0);
                                    }
                                } else {
                                    MyUtils.setEnterpriseBigData(getContext(), qiyeList.get(position - 3).getIdKey(), qiyeList.get(position - 3).getMerchantNm(), "企业~首页", "", "", qiyeList.get(position - 3).getProvince(), qiyeList.get(position - 3).getCity(), qiyeList.get(position - 3).getArea());
                                    MyUtils.startActivityWithParams(getContext(), 2, qiyeList.get(position - 3).getIdKey() + "", qiyeList.get(position - 3).getIsRz(), qiyeList.get(position - 3).getTemplateId());

                                }
                            }
                        });
                    } else {
                        mHolder.gridView.setVisibility(View.GONE);
                    }
                    mHolder.biaoshi.setVisibility(View.VISIBLE);
                    mHolder.mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));
                    mHolder.tvRz.setText("企业已认证");
                    mHolder.imgRz.setImageResource(R.drawable.n_rz_zhizhao);
                    mHolder.tvRz.setTextColor(getResources().getColor(R.color.color_019952));
                    iv.setColorFilter(MyUtils.getColorFilter(1));
                }
                if (qiyeList.get(position - 3).getIsRz() == 2) {
                    mHolder.biaoshi.setVisibility(View.GONE);
                    mHolder.gridView.setVisibility(View.GONE);
                    mHolder.mingcheng.setTextColor(getResources().getColor(R.color.title_color));
                    mHolder.tvRz.setText("企业未认证");
                    mHolder.imgRz.setImageResource(R.drawable.n_pt_zhizhao);
                    mHolder.tvRz.setTextColor(getResources().getColor(R.color.content_color));
                    iv.setColorFilter(MyUtils.getColorFilter(0));

                }
                mHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (qiyeList.get(position - 3).getTp() == 3) {
                            if (qiyeList.get(position - 3).getScmarket().size() > 0) {
                                MyUtils.setShangjiaBigData(getContext(), qiyeList.get(position - 3).getScmarket().get(0).getMarketId(), qiyeList.get(position - 3).getMerchantNm(), "企业~首页", "", "", qiyeList.get(position - 3).getProvince(), qiyeList.get(position - 3).getCity(), qiyeList.get(position - 3).getArea(), "");
                                MyUtils.startActivityWithParams(getContext(), 3, qiyeList.get(position - 3).getScmarket().get(0).getMarketId() + "", qiyeList.get(position - 3).getScmarket().get(0).getIsTj(), 0);
                            }
                        } else {
                            MyUtils.setEnterpriseBigData(getContext(), qiyeList.get(position - 3).getIdKey(), qiyeList.get(position - 3).getMerchantNm(), "企业~首页", "", "", qiyeList.get(position - 3).getProvince(), qiyeList.get(position - 3).getCity(), qiyeList.get(position - 3).getArea());
                            MyUtils.startActivityWithParams(getContext(), 2, qiyeList.get(position - 3).getIdKey() + "", qiyeList.get(position - 3).getIsRz(), qiyeList.get(position - 3).getTemplateId());

                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Three header positions always exist, so an empty list still shows the headers.
            return 3 + qiyeList.size();//3个头部 + 企业列表
        }

        //根据位置返回到总列表的View类型
        @Override
        public int getItemViewType(int position) {
            // Positions map to types by index alone; onCreateViewHolder and onBindViewHolder both
            // rely on this layout of three headers followed by rows.
            if (position == 0) {
                return ITEM_VIEW_HEAD1;
            } else if (position == 1) {
                return ITEM_VIEW_HEAD2;
            } else if (position == 2) {
                return ITEM_VIEW_HEAD3;
            } else {
                return ITEM_VIEW_TUIJIAN;
            }
        }

        /**
         * Holds the first header's banner, category grid and brand carousel with its dot row and
         * container.
         */
        private class Header1Holder extends RecyclerView.ViewHolder {

            private ConvenientBanner banner1;
            private MyGridView typeGridView;
            private ViewPager vpTuijian;
            private RelativeLayout rlPinpai;
            private LinearLayout llIndicator, llPinpaituijian;
            private LinearLayout linearLayout;

            public Header1Holder(View itemView) {
                super(itemView);
                banner1 = (ConvenientBanner) itemView.findViewById(R.id.vp_marblead1);
                typeGridView = (MyGridView) itemView.findViewById(R.id.gridview_fenlei);
                vpTuijian = (ViewPager) itemView.findViewById(R.id.vp_vrlist);
                rlPinpai = (RelativeLayout) itemView.findViewById(R.id.rl_viewpager);
                llIndicator = (LinearLayout) itemView.findViewById(R.id.ll_indicator);
                llPinpaituijian = (LinearLayout) itemView.findViewById(R.id.ll_pinpaituijian);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.refreshlayout_marble);
            }
        }

        /**
         * Holds the second header's featured firm list, its link row and the hot tag grid.
         */
        private class Header2Holder extends RecyclerView.ViewHolder {

            private LinearLayout llYouxuan;
            private MyGridView myGridView;
            private ListviewForScrollview listview;
            private RelativeLayout rlYouxuan;

            public Header2Holder(View itemView) {
                super(itemView);
                llYouxuan = (LinearLayout) itemView.findViewById(R.id.ll_yxqiye);
                myGridView = (MyGridView) itemView.findViewById(R.id.grid_diqu);
                listview = (ListviewForScrollview) itemView.findViewById(R.id.listview_youxuan);
                rlYouxuan = (RelativeLayout) itemView.findViewById(R.id.rl_youxuanqiye);
            }
        }

        /**
         * Holds the third header's five case tiles, the case block and the link to the full firm
         * list.
         */
        private class Header3Holder extends RecyclerView.ViewHolder {

            private RoundedImageView imgTop, imgLeft, imgRight, imgBottoml, imgBottomr;
            private LinearLayout llAnlijx;
            private RelativeLayout rlAnli;
            private LinearLayout linearLayout;
            private RelativeLayout rlChangjia;

            public Header3Holder(View itemView) {
                super(itemView);
                rlAnli = (RelativeLayout) itemView.findViewById(R.id.rl_anli);
                llAnlijx = (LinearLayout) itemView.findViewById(R.id.ll_anli);
                imgTop = (RoundedImageView) itemView.findViewById(R.id.anli_top_img);
                imgRight = (RoundedImageView) itemView.findViewById(R.id.anli_right_img);
                imgLeft = (RoundedImageView) itemView.findViewById(R.id.anli_left_img);
                imgBottoml = (RoundedImageView) itemView.findViewById(R.id.anli_bottomleft_img);
                imgBottomr = (RoundedImageView) itemView.findViewById(R.id.anli_bottomright_img);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.refreshlayout_marble);
                rlChangjia = (RelativeLayout) itemView.findViewById(R.id.ll_changjia);
            }
        }

        /**
         * Holds one firm row's logo, name, products, address, count or distance slot,
         * certification views and thumbnail grid.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView headpic, biaoshi, imgVideo, imgRz;
            private TextView mingcheng, zhuying, shichang, videoNum, tvRz;
            private LinearLayout linearLayout;
            private GridView gridView;

            private ViewHolder(View itemView) {
                super(itemView);
                headpic = (ImageView) itemView.findViewById(R.id.imageView_fragment_enterprise_listview_tupian);
                biaoshi = (ImageView) itemView.findViewById(R.id.iv_fragment_zhuye_jutishichang_listview_sfrz);
                mingcheng = (TextView) itemView.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_mingcheng);
                zhuying = (TextView) itemView.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_zhuying);
                shichang = (TextView) itemView.findViewById(R.id.tv_shichangshangjia_market);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.llayout_all);
                videoNum = (TextView) itemView.findViewById(R.id.tv_video_num);
                imgVideo = (ImageView) itemView.findViewById(R.id.img_video_num);
                gridView = (GridView) itemView.findViewById(R.id.gridview_product);
                imgRz = (ImageView) itemView.findViewById(R.id.iv_renzheng);
                tvRz = (TextView) itemView.findViewById(R.id.tv_isrz);
            }
        }
    }
}
