/*
 * Shows a paged list of exhibitions that loads only once the fragment is visible, with an ad
 * banner and a two-tab bar in the list header. finishCreateView wires the views and calls
 * lazyLoad, which fetches page 1 through shuju. shuju POSTs pageNo, tp and isVision, and its
 * response fills zuixinArrayList, which MyAdater renders inside a FooterRecyclerViewAdapter. The
 * scroll listener does three jobs: it requests the next page at the bottom while fewer rows than
 * the server total are loaded, it pins a copy of the tab bar, and it fades in the back-to-top
 * button. pageNo, tp and the two counters are shared state and are reset together on
 * pull-to-refresh, on a tab switch and in onDestroy.
 */
package com.stone.shouye;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderViewByRadius;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.ZhanHuiJuTi;
import com.stone.base.LazyFragment;
import com.stone.bean.StoneAdBean;
import com.stone.bean.ZhuYe_ZhanHui;
import com.stone.menu.WebUrlActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.util.RecyclerViewUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhanhuiFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Kept across onCreateView calls so the layout is inflated once and the same view tree is
     * handed back each time.
     */
    private View mLayout;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView toTop, tvGuonei, tvGuowai;
    /**
     * Two copies of the tab bar exist: the h-prefixed fields belong to the header scrolling inside
     * the list, the others to the pinned bar llIncludeHead; every tab change restyles both so they
     * always match.
     */
    private RelativeLayout llGuonei, llGuowai;
    private ImageView imgChufadi, imgMudidi;
    private TextView htvGuonei, htvGuowai;
    private ImageView himgChufadi, himgMudidi;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private RecyclerViewNoBugLinearLayoutManager linearLayoutManager;
    private LinearLayout llIncludeHead, llHead;
    /**
     * Rows loaded so far, compared with TOTAL_COUNTER (the server's total) in onBottom to decide
     * between loading another page and showing the end footer.
     */
    private int mCurrentCounter = 0;
    private int TOTAL_COUNTER = 0;
    /**
     * Page size from the last successful response, passed to the footer helper when its state
     * changes.
     */
    private int REQUEST_COUNT;
    /**
     * One-based page number; advanced by onBottom before a load-more and stepped back if that
     * request fails.
     */
    private int pageNo = 1;
    private View headView;
    /**
     * Backing list for MyAdater; a refresh clears it before adding the new rows, while a load-more
     * appends to it.
     */
    private List<ZhuYe_ZhanHui.Rows> zuixinArrayList = new ArrayList<>();
    /**
     * Sent as the tp request parameter: 1 after the ll_guonei tab is chosen (the default), 2 after
     * ll_guowai.
     */
    private int tp = 1;
    private ConvenientBanner banner;
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Screen-Y threshold for the header tab bar. Once the bar rises above it, the pinned copy is
     * shown. It starts at 200 and can be lowered by onScrollStateChanged.
     */
    private int scrollY = 200;
    /**
     * Scroll distance, half the screen width, over which the back-to-top button fades from
     * transparent to opaque.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    /**
     * Despite the X in its name, this sums vertical dy values, giving the list's approximate
     * vertical offset.
     */
    private int overallXScroll = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout == null)
            mLayout = inflater.inflate(R.layout.fragment_zhanhui, container, false);
        // A view can have only one parent, so a reused layout must be detached from its old
        // container before it is returned and attached again.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null)
            parent.removeView(mLayout);
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // The pinned tab bar starts hidden; onScrolled shows it only after the header copy scrolls
        // up past scrollY.
        llIncludeHead = (LinearLayout) mLayout.findViewById(R.id.ll_include_head);
        llIncludeHead.setVisibility(View.GONE);
        // Inflated without a parent because RecyclerViewUtils.setHeaderView1 below attaches it as
        // the list's header.
        headView = getActivity().getLayoutInflater().inflate(R.layout.zhanhui_header_layout, null);
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh keeps the current tp and restarts paging from page 1, with the
                // counters zeroed so the total check in onBottom starts over.
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                pageNo = 1;
                shuju(pageNo,true,true);
            }
        });
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        banner = (ConvenientBanner) headView.findViewById(R.id.top_banner);
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview_zhanhui);
        // The plain adapter is wrapped so that a loading/end footer can be shown after the rows.
        MyAdater adater = new MyAdater();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), adater);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // This listener drives load-more, the pinned tab bar and the back-to-top fade.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);

        llGuonei = (RelativeLayout) mLayout.findViewById(R.id.ll_guonei);
        llGuowai = (RelativeLayout) mLayout.findViewById(R.id.ll_guowai);
        llGuonei.setOnClickListener(this);
        llGuowai.setOnClickListener(this);
        tvGuonei = (TextView) mLayout.findViewById(R.id.tv_guonei);
        tvGuowai = (TextView) mLayout.findViewById(R.id.tv_guowai);
        imgChufadi = (ImageView) mLayout.findViewById(R.id.img_chufadi);
        imgMudidi = (ImageView) mLayout.findViewById(R.id.img_guowai);
        htvGuonei = (TextView) headView.findViewById(R.id.tv_guonei);
        htvGuowai = (TextView) headView.findViewById(R.id.tv_guowai);
        himgChufadi = (ImageView) headView.findViewById(R.id.img_chufadi);
        himgMudidi = (ImageView) headView.findViewById(R.id.img_guowai);
        headView.findViewById(R.id.ll_guonei).setOnClickListener(this);
        headView.findViewById(R.id.ll_guowai).setOnClickListener(this);
        llHead = (LinearLayout) headView.findViewById(R.id.ll_include_head);
        // Both bars start styled with the first tab selected, matching the default tp of 1.
        tvGuonei.setTextColor(getResources().getColor(R.color.color_019952));
        tvGuowai.setTextColor(getResources().getColor(R.color.title_color));
        imgChufadi.setImageResource(R.drawable.n_marketdown_1);
        imgMudidi.setImageResource(R.drawable.n_marketdown);
        htvGuonei.setTextColor(getResources().getColor(R.color.color_019952));
        htvGuowai.setTextColor(getResources().getColor(R.color.title_color));
        himgChufadi.setImageResource(R.drawable.n_marketdown_1);
        himgMudidi.setImageResource(R.drawable.n_marketdown);
        // Marks the views as ready; lazyLoad still waits for isVisible and clears this flag after
        // its fetch, so it loads automatically only once.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Both conditions must hold: views bound and fragment visible. Otherwise the call is
        // ignored until lazyLoad runs again.
        if (!isPrepared || !isVisible)
            return;
        shuju(pageNo, true, true);
        // Further loads come only from refresh, tab clicks and scrolling to the bottom.
        isPrepared = false;
    }


    @Override
    public void onClick(View view) {
        // The pinned bar and the header copy use the same ids, so one case handles a tab click
        // from either copy.
        switch (view.getId()) {
            case R.id.img_totop:
                mRecyclerView.scrollToPosition(0);
                // Zeroing the running offset matches the jump to position 0, so the button's fade
                // starts again from transparent on the next scroll.
                overallXScroll=0;
                break;
            case R.id.ll_guonei:
                tvGuonei.setTextColor(getResources().getColor(R.color.color_019952));
                tvGuowai.setTextColor(getResources().getColor(R.color.title_color));
                imgChufadi.setImageResource(R.drawable.n_marketdown_1);
                imgMudidi.setImageResource(R.drawable.n_marketdown);
                htvGuonei.setTextColor(getResources().getColor(R.color.color_019952));
                htvGuowai.setTextColor(getResources().getColor(R.color.title_color));
                himgChufadi.setImageResource(R.drawable.n_marketdown_1);
                himgMudidi.setImageResource(R.drawable.n_marketdown);
                // Switching tabs drops the old paging state and reloads page 1 with the spinner
                // shown, since the rows of the other tab are a different result set.
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                pageNo = 1;
                tp = 1;
                shuju(pageNo, true, true);
                break;
            case R.id.ll_guowai:
                tvGuowai.setTextColor(getResources().getColor(R.color.color_019952));
                tvGuonei.setTextColor(getResources().getColor(R.color.title_color));
                imgMudidi.setImageResource(R.drawable.n_marketdown_1);
                imgChufadi.setImageResource(R.drawable.n_marketdown);
                htvGuowai.setTextColor(getResources().getColor(R.color.color_019952));
                htvGuonei.setTextColor(getResources().getColor(R.color.title_color));
                himgMudidi.setImageResource(R.drawable.n_marketdown_1);
                himgChufadi.setImageResource(R.drawable.n_marketdown);
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                pageNo = 1;
                tp = 2;
                shuju(pageNo, true, true);
                break;
        }
    }

    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When the scroll state changes, the pinned bar's on-screen top is read. Any value
            // below 210 becomes the new threshold that onScrolled compares the header copy
            // against.
            int[] l = new int[2];
            llIncludeHead.getLocationOnScreen(l);
            int headTop = l[1];
            if (headTop < 210) {
                scrollY = headTop;
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (llIncludeHead == null) {
                return;
            }

            // <200 展示一个，>200 隐藏一个
            int[] l = new int[2];
            // The header copy's on-screen Y. Once it passes above scrollY, the pinned copy is
            // shown so the tabs stay in view. Otherwise the pinned copy is moved back to Y 0 and
            // hidden.
            llHead.getLocationOnScreen(l);
            int headTop = l[1];   //获取Y坐标
            if (headTop < scrollY) {
                llIncludeHead.setVisibility(View.VISIBLE);   //显示屏幕头（固定的）
            } else {
                llIncludeHead.setY(0);//重置位置
                llIncludeHead.setVisibility(View.GONE);//隐藏头
            }

            overallXScroll = overallXScroll + dy;//累加y值
            // Alpha follows the running offset: 0 at or above the top, offset/height inside the
            // first height pixels, and 1 beyond that.
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                // With a 1080 px wide screen, height is 540, so an offset of 270 gives scale 0.5
                // and an alpha of 0.5.
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }
        }


        @Override
        public void onBottom() {
            super.onBottom();
            // A footer already in Loading means a page request is in flight, so repeated bottom
            // events do not send the same page twice.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // With a total of 25 and a page size of 10, counts of 10 and 20 each trigger the next
            // page, and after page 3 the count of 25 equals the total, so the end footer is shown.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                shuju(pageNo, false, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }

    };

    /**
     * isRefresh shows the spinner and makes the response replace the list instead of appending to
     * it. isNotify makes the response call notifyDataSetChanged and scroll to the top. Load-more
     * passes false for both.
     */
    public void shuju(final int pageNo, final boolean isRefresh, final boolean isNotify) {
        if (isRefresh) {
            // Posted to the view's queue so the spinner is switched on after any pending layout,
            // even when this runs during view creation.
            refreshLayout.post(new Runnable() {
                @Override public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        // The base parameters from MyUtils.getMap are extended with the page, the tab and
        // isVision, all sent as strings.
        HashMap map = MyUtils.getMap();
        map.put("pageNo", pageNo + "");
        map.put("tp", tp + "");
        map.put("isVision", "1");
        HTTPUtils1.postVolley(getActivity(), Constans.ZYzhanhuiURL, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors stop the spinner; a failed load-more also steps the page number back and
                // returns the footer to its normal state so the page can be requested again.
                refreshLayout.setRefreshing(false);
                // Only a failed load-more rolls back pageNo, so the next bottom event asks for the
                // same page again. A failed refresh leaves the list as it was.
                if (!isRefresh) {
                    ZhanhuiFragment.this.pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String s) {
                refreshLayout.setRefreshing(false);
                try {
                    // The response is parsed in two stages: adList and rows arrive as JSON strings
                    // inside the outer object and are each parsed again into typed lists.
                    ZhuYe_ZhanHui aurbanYuanQuBean = JSON.parseObject(s,ZhuYe_ZhanHui.class);
                    ArrayList<StoneAdBean.AdList> adList = JSON.parseObject(aurbanYuanQuBean.getAdList(),new TypeReference<ArrayList<StoneAdBean.AdList>>() {});
                    List<ZhuYe_ZhanHui.Rows> rows=JSON.parseObject(aurbanYuanQuBean.getRows(),new TypeReference<ArrayList<ZhuYe_ZhanHui.Rows>>() {});
                    // A false state clears the list and shows the server's message. A true state
                    // applies the page.
                    if(aurbanYuanQuBean.getState()){
                        if (isRefresh) {
                            zuixinArrayList.clear();
                        }
                        // mCurrentCounter is only added to here. On a refresh it relies on the
                        // caller having zeroed it first, as onRefresh, the tab clicks and the
                        // first load from lazyLoad do.
                        REQUEST_COUNT = aurbanYuanQuBean.getPageSize();
                        zuixinArrayList.addAll(rows);
                        TOTAL_COUNTER = aurbanYuanQuBean.getTotal();
                        mCurrentCounter += rows.size();
                        // The banner is rebuilt only on a refresh of page 1, so loading more pages
                        // never touches it.
                        if (isRefresh&&pageNo==1) {//下拉刷新
                            initBanner(adList);
                        }
                        if (isNotify) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(0);
                        }
                        // Returning the footer to Normal lets onBottom request the next page.
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }else {
                        zuixinArrayList.clear();
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        ToastUtils.showCustomToast(getContext(), aurbanYuanQuBean.getMsg());
                    }
                } catch (Throwable e) {}
            }
        });
    }


    /**
     * Binds one exhibition row per entry of zuixinArrayList; the header and footer are supplied by
     * the wrappers around it.
     */
    class MyAdater extends RecyclerView.Adapter {
        /**
         * Takes the inflater from the host activity when the adapter is built, so it must be
         * created while attached, as it is in finishCreateView.
         */
        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.fragment_zhuye_zhanhui_zhanhui, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder holder1 = (ViewHolder) holder;
            holder1.mingcheng.setText(zuixinArrayList.get(position).getExNm());
            holder1.dizhi.setText("地址："+zuixinArrayList.get(position).getExAddress());
            holder1.shijian.setText("日期："+zuixinArrayList.get(position).getExStime()+"至"+zuixinArrayList.get(position).getExEtime());
            // An empty exHead falls back to a default image name under the same exhibition URL
            // base.
            if (zuixinArrayList.get(position).getExHead().equals("")) {
                Glide.with(activity).load(Constans.exhibitionurl+"qiyetuxiang.png")
                        .placeholder(R.color.img_loading)
                        .into(holder1.image);
            } else {
                Glide.with(activity).load(Constans.exhibitionurl+zuixinArrayList.get(position).getExHead())
                        .placeholder(R.color.img_loading)
                        .into(holder1.image);
            }
            // zt values 1, 2 and 3 each show one of the three status labels. Any other value
            // leaves the labels as the recycled holder last had them.
            if(zuixinArrayList.get(position).getZt()==1){
                holder1.zhuangtai1.setVisibility(View.VISIBLE);
                holder1.zhuangtai2.setVisibility(View.INVISIBLE);
                holder1.zhuangtai3.setVisibility(View.INVISIBLE);
            }else if(zuixinArrayList.get(position).getZt()==2){
                holder1.zhuangtai1.setVisibility(View.INVISIBLE);
                holder1.zhuangtai2.setVisibility(View.VISIBLE);
                holder1.zhuangtai3.setVisibility(View.INVISIBLE);
            }else if(zuixinArrayList.get(position).getZt()==3){
                holder1.zhuangtai1.setVisibility(View.INVISIBLE);
                holder1.zhuangtai2.setVisibility(View.INVISIBLE);
                holder1.zhuangtai3.setVisibility(View.VISIBLE);
            }
            // The click opens ZhanHuiJuTi with the row's exId as a string extra named zhanhuiID,
            // using the position captured when this row was bound.
            holder1.zhanhuiItem.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ZhanHuiJuTi.class);
                    intent.putExtra("zhanhuiID",zuixinArrayList.get(position).getExId()+"");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return zuixinArrayList.size();
        }

        /**
         * Caches the row's views so findViewById runs only once per inflated row.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mingcheng, dizhi, shijian, zhuangtai1, zhuangtai2, zhuangtai3;
            private ImageView image;
            private LinearLayout zhanhuiItem;

            private ViewHolder(View view) {
                super(view);
                this.mingcheng = (TextView) view.findViewById(R.id.textView_fragment_zhuye_zhanhui_zhanhui_mingcheng);
                this.dizhi = (TextView) view.findViewById(R.id.textView_fragment_zhuye_zhanhui_zhanhui_dizhi);
                this.shijian = (TextView) view.findViewById(R.id.textView_fragment_zhuye_zhanhui_zhanhui_shijian);
                this.zhuangtai1 = (TextView) view.findViewById(R.id.textView_fragment_zhuye_zhanhui_zhanhui_zhuang1);
                this.zhuangtai2 = (TextView) view.findViewById(R.id.textView_fragment_zhuye_zhanhui_zhanhui_zhuang2);
                this.zhuangtai3 = (TextView) view.findViewById(R.id.textView_fragment_zhuye_zhanhui_zhanhui_zhuang3);
                this.image = (ImageView) view.findViewById(R.id.imageView_fragment_zhuye_zhanhui_zhanhui);
                this.zhanhuiItem = (LinearLayout) view.findViewById(R.id.zhanhui_item);
            }
        }
    }

    private void initBanner(ArrayList<StoneAdBean.AdList> adList) {
        // The banner is hidden when there are no ads or when the stored tuijianad value is above
        // 1.
        if(adList.size() < 1 || SPrefUtils.getInt("tuijianad",0) > 1){
            banner.setVisibility(View.GONE);
        }else{
            banner.setVisibility(View.VISIBLE);
            // The height is a third of the screen width minus 24 dp. On a 1080 px screen where
            // Dp2Px(24) gives 72, that is (1080 - 72) / 3 = 336 px.
            banner.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 3;
            // Cleared first so URLs from an earlier refresh do not pile up with the new ones.
            bannerImages.clear();
            for (int i = 0; i < adList.size(); i++) {
                bannerImages.add(Constans.adlogourl+adList.get(i).getPic());
            }
            banner.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                        @Override
                        public NetworkImageHolderViewByRadius createHolder() {
                            return new NetworkImageHolderViewByRadius();
                        }
                    }, bannerImages)

                    .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black,R.drawable.shape_oval_indicator_red})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Auto-advances the banner every 5000 ms.
            banner.startTurning(5000);
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    if(adList.get(i).getMerchantId() > 0){
                        MyUtils.startActivityWithParams(getContext(), adList.get(i).getMtp(),adList.get(i).getMerchantId()+"",adList.get(i).getIsRz(),adList.get(i).getTemplateId());
                        if(adList.get(i).getMtp() == 2){
                            MyUtils.setEnterpriseBigData(getContext(), adList.get(i).getMerchantId(),"","展会~广告位","","","","","");
                        }
                        if(adList.get(i).getMtp() == 4){
                            MyUtils.setWuliuBigData(getContext(), adList.get(i).getMerchantId(),"","展会~广告位","","","","","");
                        }
                    }else if(adList.get(i).getMarketId() > 0){
                        MyUtils.setShangjiaBigData(getContext(), adList.get(i).getMarketId(),"","展会~广告位","",
                                "","","","","");
                        MyUtils.startActivityWithParams(getContext(),3,adList.get(i).getMarketId()+"",adList.get(i).getIsTj(),0);
                    }else{
                        Uri wbUrl = Uri.parse("http://"+adList.get(i).getUrl());
                        Intent intent = new Intent(getContext(), WebUrlActivity.class);
                        intent.putExtra("weburl",wbUrl+"");
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Puts paging and the selected tab back to their defaults, so a later load starts at page 1 of
     * the first tab.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        pageNo = 1;
        tp = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
    }
}
