/*
 * Shows a paged two-column grid of discounted items loaded from the server, with an ad banner
 * above it and four filters (category, color, sort order, area) that narrow the query. Filter
 * choices live in fields: each popup selection writes a field, resets the paging counters and
 * calls getData(page, true), which rebuilds the request from those fields. The filter bar exists
 * twice, one copy scrolling inside the list header and one pinned copy shown once the header copy
 * scrolls past a cached Y threshold, so every label and arrow change is applied to both copies.
 * Scrolling to the bottom fetches the next page while the loaded count is below the server total.
 * The category list and the hot-area list are fetched once in lazyLoad and read later when their
 * popups open.
 */
package com.stone.shouye;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.TejiaActivity;
import com.stone.base.LazyFragment;
import com.stone.bean.StoneAdBean;
import com.stone.bean.StoneTypeBean;
import com.stone.bean.TeJiaListBean;
import com.stone.bean.ZhuYe_WLremen;
import com.stone.history.AllAreaAdapter;
import com.stone.history.ColorAdapter;
import com.stone.history.MarketHotAreaAdapter;
import com.stone.menu.WebUrlActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.util.RecyclerViewUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特价列表
 */

public class TejiaFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Root view kept across onCreateView calls so the inflated layout and its state are reused; it
     * is cleared in onDestroy.
     */
    private View mLayout;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * List header inflated in finishCreateView; it holds the banner and the scrolling copy of the
     * filter bar (llHead, hpopLine and the h-prefixed views).
     */
    private View headView;
    private LinearLayout llHead;
    /**
     * Pinned copy of the filter bar in the fragment layout; hidden until the header copy scrolls
     * above scrollY, and its visibility decides which copy a popup drops down from.
     */
    private LinearLayout llIncludeHead;
    /**
     * Next page to request; 1 after any refresh or filter change, incremented by onBottom and
     * stepped back by restoreFooterAfterFailure when a load-more fails.
     */
    private int pageNo = 1;
    /**
     * Backing list for TejiaAdapter; cleared on refresh and on a server state of false, appended
     * on every successful page.
     */
    private ArrayList<TeJiaListBean.Rows> tejiaList = new ArrayList<>();
    private ConvenientBanner banner;
    private ArrayList<String> bannerImages = new ArrayList<>();
    private TextView toTop;
    private View popLine;
    private View hpopLine;//头部的分割线
    /**
     * Threshold compared against screen Y positions; starts at 200 and is replaced in
     * onScrollStateChanged by the pinned bar's Y whenever that Y is below 210.
     */
    private int scrollY = 200;//滚动到这个y值的时候显示顶部 分类 价格那个头
    private TextView tvFenlei;
    private TextView tvJiage;
    private TextView tvPaixu;
    private TextView tvDiqu;
    private ImageView imgFenlei;
    private ImageView imgJiage;
    private ImageView imgPaixu;
    private ImageView imgDiqu;
    private TextView htvFenlei;
    private TextView htvJiage;
    private TextView htvPaixu;
    private TextView htvDiqu;
    private ImageView himgFenlei;
    private ImageView himgJiage;
    private ImageView himgPaixu;
    private ImageView himgDiqu;
    /**
     * Selected color label sent as the "colour" parameter; empty means no color filter.
     */
    private String price = "";
    /**
     * Selected category id; 0 means no category, and getData then leaves "tpId" out of the
     * request.
     */
    private int tpId;//分类ID
    private String tpNm = "";//分类名字
    /**
     * Category choices for the category popup; filled by getData() with a synthetic "所有" entry of
     * id 0 in front of the server's types.
     */
    private List<StoneTypeBean.StoneTypeItem> listypeBean = new ArrayList<>();
    private CommonPop typepop;
    private CommonPop popupWindow;
    private CommonPop sortPop;
    private CommonPop mPopupWindowColor;
    /**
     * Index of the chosen sort option in paixuList, sent as "isSort"; 0 is the default.
     */
    private int isSort;
    /**
     * Order of these labels must match the isSort codes the server expects, since the clicked
     * position is sent directly.
     */
    private String[] paixuList = new String[]{"最近发布", "价格最低", "折扣最多"};
    /**
     * Label of the chosen sort option; empty or "最近发布" shows the default "排序" text.
     */
    private String sortNm = "";
    /**
     * 色彩文字
     */
    public static String mTvTextRes[] = {"全部", "黄色", "橙色", "红色", "粉色", "灰色", "白色", "黑色", "棕色", "绿色", "蓝色", "紫色", "其他"};
    /**
     * 色彩图片
     */
    public static int mTvDrawRes[] = {R.drawable.ys1, R.drawable.ys2, R.drawable.ys12, R.drawable.ys3, R.drawable.ys13, R.drawable.ys4, R.drawable.ys5, R.drawable.ys6, R.drawable.ys7
            , R.drawable.ys8, R.drawable.ys9, R.drawable.ys10, R.drawable.ys11
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate only the first time; later calls return the same view tree.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_sy_tejia, container, false);
        }
        // A reused view may still be attached to its previous container, and adding a view that
        // already has a parent throws, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        // Area names for the "all areas" grid, reloaded from resources each time the view is
        // created.
        quanbushuzu = getResources().getStringArray(R.array.diqu);
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        llIncludeHead = (LinearLayout) mLayout.findViewById(R.id.ll_include_head);
        // The pinned filter bar starts hidden because the header copy is on screen at the top of
        // the list.
        llIncludeHead.setVisibility(View.GONE);//默认隐藏
        headView = getActivity().getLayoutInflater().inflate(R.layout.tejia_header_layout, null);
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh clears every filter, both bar copies' labels and the paging
                // counters, then reloads page 1 unfiltered.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                tpId = 0;
                isSort = 0;
                price = "";
                tpNm = "";
                sortNm = "";
                area = "";
                areaNm = "";
                tvJiage.setText("颜色");
                htvJiage.setText("颜色");
                tvPaixu.setText("排序");
                htvPaixu.setText("排序");
                tvFenlei.setText("分类");
                htvFenlei.setText("分类");
                tvDiqu.setText("地区");
                htvDiqu.setText("地区");
                getData(pageNo, true);
            }
        });
        llHead = (LinearLayout) headView.findViewById(R.id.ll_include_head);
        banner = (ConvenientBanner) headView.findViewById(R.id.top_banner);
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview_tejia);
        // The item adapter is wrapped so the wrapper can add the header view and the loading
        // footer around the items.
        TejiaAdapter mTejiaAdapter = new TejiaAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), mTejiaAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Header and footer rows take the full span count of 2 so they are not squeezed
                // into one column; item rows take one span.
                return (mFooterRecyclerViewAdapter.isFooter(i) || mFooterRecyclerViewAdapter.isHeader(i)) ? manager.getSpanCount() : 1;
            }
        });
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addOnScrollListener(onScrollListener);
        // The header is attached after the layout manager is set, so the span lookup above already
        // covers it.
        RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);
        popLine = mLayout.findViewById(R.id.popLine);
        hpopLine = headView.findViewById(R.id.popLine);
        //初始化标题和脚标
        tvFenlei = (TextView) mLayout.findViewById(R.id.tv_fenlei);
        tvJiage = (TextView) mLayout.findViewById(R.id.tv_jiage);
        tvPaixu = (TextView) mLayout.findViewById(R.id.tv_paixu);
        tvDiqu = (TextView) mLayout.findViewById(R.id.tv_diqu);
        imgFenlei = (ImageView) mLayout.findViewById(R.id.img_fenlei);
        imgJiage = (ImageView) mLayout.findViewById(R.id.img_jiage);
        imgPaixu = (ImageView) mLayout.findViewById(R.id.img_paixu);
        imgDiqu = (ImageView) mLayout.findViewById(R.id.img_diqu);
        htvFenlei = (TextView) headView.findViewById(R.id.tv_fenlei);
        htvJiage = (TextView) headView.findViewById(R.id.tv_jiage);
        htvPaixu = (TextView) headView.findViewById(R.id.tv_paixu);
        htvDiqu = (TextView) headView.findViewById(R.id.tv_diqu);
        himgFenlei = (ImageView) headView.findViewById(R.id.img_fenlei);
        himgJiage = (ImageView) headView.findViewById(R.id.img_jiage);
        himgPaixu = (ImageView) headView.findViewById(R.id.img_paixu);
        himgDiqu = (ImageView) headView.findViewById(R.id.img_diqu);
        //过滤条件
        mLayout.findViewById(R.id.ll_tejia_fenlei).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_tejia_jiage).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_tejia_paixu).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_tejia_diqu).setOnClickListener(this);
        headView.findViewById(R.id.ll_tejia_fenlei).setOnClickListener(this);
        headView.findViewById(R.id.ll_tejia_jiage).setOnClickListener(this);
        headView.findViewById(R.id.ll_tejia_paixu).setOnClickListener(this);
        headView.findViewById(R.id.ll_tejia_diqu).setOnClickListener(this);
        // Marks the views as ready; lazyLoad only runs once this is true and the fragment is
        // visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLayout = null;
    }

    @Override
    protected void lazyLoad() {
        // Runs only when the views exist and the fragment is visible; the flag is cleared at the
        // end so the three requests are sent once per view creation.
        if (!isPrepared || !isVisible) {
            return;
        }
        // Hot areas and categories are fetched here so their popups have data when opened; their
        // results only fill lists and don't touch the grid.
        getRmData();
        getData();
        //获取首页列表
        getData(pageNo, true);
        isPrepared = false;
    }

    @Override
    public void onClick(View view) {
        // The four filter entries are registered on both bar copies with the same ids, so one case
        // handles either copy.
        switch (view.getId()) {
            case R.id.ll_tejia_jiage:
                // Repeated fast taps are ignored so a second popup is not created over the first.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Before a popup opens, the list is scrolled so the header's filter bar moves
                // toward the top and the popup has room below it.
                ScrollBannerY();
                yansePopuWindow();
                break;
            case R.id.ll_tejia_fenlei:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ScrollBannerY();
                fenleiPopWindow();
                break;
            case R.id.img_totop:
                mRecyclerView.scrollToPosition(0);
                // The accumulated scroll offset is reset to match the jump to the top, so the
                // button's alpha is recomputed from zero on the next scroll event.
                overallXScroll = 0;
                break;
            case R.id.ll_tejia_diqu:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ScrollBannerY();
                showPopupWindow();
                break;
            case R.id.ll_tejia_paixu:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ScrollBannerY();
                sortPopWindow();
                break;
        }
    }

    //滑动到某个位置
    private void ScrollBannerY() {
        // When the banner is gone there is nothing above the filter bar to scroll away.
        if (banner.getVisibility() == View.GONE) {//gone才不用滚动
            return;
        }
        int[] topLocation = new int[2];
        banner.getLocationOnScreen(topLocation);// 一次获取全局坐标
        // Scrolls only while the banner's top is still below the threshold, by the banner height
        // plus 12dp, which moves the banner off screen and brings the filter bar up.
        if (topLocation[1] > scrollY) {
            mRecyclerView.scrollBy(0, banner.getLayoutParams().height + MyUtils.Dp2Px(12));
        }
    }

    /**
     * 获取热门商圈
     */
    private void getRmData() {
        // Requests the hot-area list with isType 6; on success it replaces remenList, and on
        // failure the list is left as it was, so the area popup hides its hot section if it is
        // still empty.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("isType", "6");
        HTTPUtils1.postVolley(getContext(), Constans.queryRmRegionLs, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                ZhuYe_WLremen zhuYe_wLremen = JSON.parseObject(response, ZhuYe_WLremen.class);
                if (zhuYe_wLremen.getState()) {
                    ArrayList<ZhuYe_WLremen.List> rows = JSON.parseObject(zhuYe_wLremen.getList(), new TypeReference<ArrayList<ZhuYe_WLremen.List>>() {
                    });
                    remenList.clear();
                    remenList.addAll(rows);
                }
            }
        });
    }

    public void getData() {
        // Requests the category list with type 4; the list is replaced only when the state is true
        // and at least one type is returned, otherwise the previous choices stay.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("type", "4");
        HTTPUtils1.postVolley(getContext(), Constans.queryStoneTypeOnly, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("state")) {
                        StoneTypeBean bean = JSON.parseObject(response, StoneTypeBean.class);
                        if (bean!=null&&bean.getProType().size() > 0) {
                            // The synthetic first entry has id 0, which getData(page, refresh)
                            // treats as no category filter and the category popup's dismiss shows
                            // as the default label.
                            StoneTypeBean.StoneTypeItem bean2 = new StoneTypeBean.StoneTypeItem();
                            listypeBean.clear();
                            bean2.setTpNm("所有");
                            bean2.setTpId(0);
                            listypeBean.add(bean2);
                            listypeBean.addAll(bean.getProType());
                        }
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * 获取特价列表
     */
    private void getData(int pageNo, final boolean isRefresh) {
        // Only a refresh shows the pull-to-refresh spinner; a load-more shows the footer's loading
        // state set by onBottom instead.
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> map = MyUtils.getMap();
        // The request is built from the current filter fields, so any filter change only needs to
        // set its field and call this method.
        map.put("pageNo", pageNo + "");
        map.put("platform", "android");
        // A category id of 0 and an empty area name are left out of the request entirely rather
        // than sent as empty values.
        if (tpId != 0)
            map.put("tpId", tpId + "");
        if (!TextUtils.isEmpty(areaNm))
            map.put("areaNm", areaNm);
        //0按时间 1按金额 2折扣最多
        map.put("isSort", isSort + "");
        //颜色
        map.put("colour", price);
        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppDiscountIndex, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request stops the spinner and puts the footer back to Normal. A failed
                // load-more also steps the page number back so the page is requested again.
                refreshLayout.setRefreshing(false);
                // Inside this listener pageNo is the method parameter, so the page that was
                // requested is passed, not the field's current value.
                restoreFooterAfterFailure(pageNo, isRefresh);
            }

            @Override
            public void onResponse(String response) {
                // The spinner is stopped before parsing, so it also stops when parsing throws and
                // the catch below handles the error.
                refreshLayout.setRefreshing(false);
                try {
                    TeJiaListBean mZheBean = JSON.parseObject(response, TeJiaListBean.class);
                    ArrayList<TeJiaListBean.Rows> rows = JSON.parseObject(mZheBean.getRows(), new TypeReference<ArrayList<TeJiaListBean.Rows>>() {
                    });
                    // The rows are parsed before the state check, so any parse failure lands in
                    // the catch and restores the footer.
                    if (mZheBean.getState()) {
                        // A refresh replaces the list; a load-more appends to it.
                        if (isRefresh) {
                            tejiaList.clear();
                        }
                        tejiaList.addAll(rows);
                        // The page size and total come from each response; onBottom compares
                        // mCurrentCounter with TOTAL_COUNTER to decide whether another page
                        // exists.
                        REQUEST_COUNT = mZheBean.getPageSize();
                        TOTAL_COUNTER = mZheBean.getTotal();
                        // Example: pages of 20 and a total of 55 give counters of 20, 40 and then
                        // 55, after which onBottom shows the end footer.
                        mCurrentCounter += rows.size();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (isRefresh) {
                            // The ad list is read only from page 1 of a refresh, so loading more
                            // pages never rebuilds the banner.
                            if (pageNo == 1) {
                                ArrayList<StoneAdBean.AdList> adList = JSON.parseObject(mZheBean.getAdList(), new TypeReference<ArrayList<StoneAdBean.AdList>>() {
                                });
                                setData(adList);
                            }
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            // After a refresh the list jumps back to the top so new results start
                            // from their first row.
                            mRecyclerView.scrollToPosition(0);
                        }
                    } else {
                        // A false state empties the grid and shows the server's message.
                        tejiaList.clear();
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        ToastUtils.showCustomToast(getContext(), mZheBean.getMsg());
                    }
                } catch (Throwable e) {
                    restoreFooterAfterFailure(pageNo, isRefresh);
                }
            }
        });
    }

    /**
     * Steps the page back only for a failed load-more, and only when the field still holds the
     * failed page, so a refresh or newer request that already changed pageNo is not undone; e.g.
     * page 3 fails while pageNo is 3, pageNo becomes 2 and the next onBottom requests 3 again.
     */
    private void restoreFooterAfterFailure(int requestedPage, boolean isRefresh) {
        if (!isRefresh && pageNo == requestedPage) {
            pageNo--;
        }
        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    private void setData(final ArrayList<StoneAdBean.AdList> adList) {
        // An empty or missing ad list hides the banner, which also makes ScrollBannerY do nothing.
        if (adList != null && adList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            // The banner is a third of the screen width minus 24dp of margins; on a 1080px screen
            // where 24dp converts to 72px it is 336px tall.
            int bannerHeight = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 3;
            banner.getLayoutParams().height = bannerHeight;
            bannerImages.clear();
            for (int i = 0; i < adList.size(); i++) {
                // Each image address is the ad base address joined with the ad's picture path.
                bannerImages.add(Constans.adlogourl + adList.get(i).getPic());
            }
            banner.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                @Override
                public NetworkImageHolderViewByRadius createHolder() {
                    return new NetworkImageHolderViewByRadius();
                }
            }, bannerImages)
                    .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Auto-turning starts only if the banner is not already turning, so repeated refreshes
            // do not start it again.
            if (!banner.isTurning()) {
                //设置自动切换（同时设置了切换时间间隔）
                banner.startTurning(5000);
            }
            //设置点击监听事件
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Target is chosen in order: a merchant id above 0 opens that merchant page
                    // with its mtp type, else a market id above 0 opens type 3, else the ad's url
                    // is opened in a web page.
                    if (adList.get(position).getMerchantId() > 0) {
                        MyUtils.startActivityWithParams(getContext(), adList.get(position).getMtp(), adList.get(position).getMerchantId() + "", adList.get(position).getIsRz(), adList.get(position).getTemplateId());
                        // The statistics call differs by merchant type: mtp 2 and mtp 4 each
                        // report through their own helper, other types report nothing.
                        if (adList.get(position).getMtp() == 2) {
                            MyUtils.setEnterpriseBigData(getContext(), adList.get(position).getMerchantId(), "", "特价~广告位", "", "", "", "", "");
                        }
                        if (adList.get(position).getMtp() == 4) {
                            MyUtils.setWuliuBigData(getContext(), adList.get(position).getMerchantId(), "", "特价~广告位", "", "", "", "", "");
                        }
                    } else if (adList.get(position).getMarketId() > 0) {
                        MyUtils.setShangjiaBigData(getContext(), adList.get(position).getMarketId(), "", "特价~广告位", "", "", "", "", "", "");
                        MyUtils.startActivityWithParams(getContext(), 3, adList.get(position).getMarketId() + "", adList.get(position).getIsTj(), 0);
                    } else {
                        Uri uri = Uri.parse("http://" + adList.get(position).getUrl());
                        Intent intent = new Intent(getContext(), WebUrlActivity.class);
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    }
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Page size from the last response; the footer helper receives it when its state changes.
     */
    private int REQUEST_COUNT;
    /**
     * Total item count from the last response; reset to 0 with mCurrentCounter on each refresh or
     * filter change.
     */
    private int TOTAL_COUNTER;
    /**
     * Number of items loaded so far across pages.
     */
    private int mCurrentCounter;
    /**
     * Sum of every vertical scroll delta, used only for the back-to-top button's alpha.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the back-to-top button fades in: half the screen width.
     */
    private int height = MyUtils.getScreenWidth() / 2;


    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When scrolling settles, the pinned bar's Y is cached as the threshold if it is below
            // 210, so the header bar swaps with the pinned one at the pinned bar's actual
            // position.
            super.onScrollStateChanged(recyclerView, newState);
            int[] bannerLocation = new int[2];
            llIncludeHead.getLocationOnScreen(bannerLocation);// 一次获取全局坐标
            int bannerY = bannerLocation[1];
            if (bannerY < 210) {
                scrollY = bannerY;//缓存顶部栏的Y值
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (llIncludeHead == null) return;
            int[] topLocation = new int[2];
            llHead.getLocationOnScreen(topLocation);// 一次获取全局坐标
            // The pinned bar shows once the header copy's top moves above the threshold and hides
            // again as soon as it comes back below it.
            if (topLocation[1] < scrollY) {//列表头部的筛选栏滑出后显示顶部的筛选栏
                llIncludeHead.setVisibility(View.VISIBLE);
            } else {
                // Y is reset to 0 while hidden so the bar reappears at the top of its container.
                llIncludeHead.setY(0);
                llIncludeHead.setVisibility(View.GONE);
            }

            overallXScroll = overallXScroll + dy;
            //返回顶部按钮的显示与隐藏
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) { //按滑动距离渐变透明度
                float percent = (float) overallXScroll / height;
                toTop.setAlpha(percent);
            } else {
                toTop.setAlpha(1);
            }
        }

        @Override
        public void onBottom() {
            // While a page is loading, further bottom events are ignored so the same page is not
            // requested twice.
            if (RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                return;
            }
            // More pages exist while fewer items are loaded than the server total; otherwise the
            // footer switches to the end state and no request is sent.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    /**
     * Area names loaded from resources in onCreateView; the entry "所有" clears the area filter.
     */
    private String[] quanbushuzu;
    /**
     * Area label shown on the filter bar; empty or "所有" shows the default "地区".
     */
    private String area = "";
    /**
     * Area value sent as "areaNm"; empty leaves the area out of the request.
     */
    private String areaNm = "";
    /**
     * Hot areas filled by getRmData; when empty the area popup hides its hot section.
     */
    private ArrayList<ZhuYe_WLremen.List> remenList = new ArrayList<>();


    /***************************************************************地区**************************************************************************************/
    private void showPopupWindow() {
        // Each opening inflates a fresh layout and replaces popupWindow, so the listeners below
        // always dismiss the popup created in this call.
        View layoutView = getActivity().getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null, false);
        layoutView.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        GridView remenGridView = (GridView) layoutView.findViewById(R.id.diqu_remen_gridview);
        GridView quanbuGridView = (GridView) layoutView.findViewById(R.id.diqu_quanbu_gridview);
        // The hot-area section appears only after getRmData has returned at least one area.
        if (remenList == null || remenList.size() == 0) {
            layoutView.findViewById(R.id.ll_remen_pop).setVisibility(View.GONE);
        } else {
            layoutView.findViewById(R.id.ll_remen_pop).setVisibility(View.VISIBLE);
            remenGridView.setAdapter(new MarketHotAreaAdapter(getActivity(), remenList));
            remenGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A hot area uses one value for the request and another for the label, unlike
                    // the full grid where both are the same string.
                    areaNm = remenList.get(position).getReNm();
                    area = remenList.get(position).getReName();
                    // A new area restarts paging at page 1 with zeroed counters, and getData(page,
                    // true) clears the old rows.
                    pageNo = 1;
                    mCurrentCounter = 0;
                    TOTAL_COUNTER = 0;
                    getData(pageNo, true);
                    popupWindow.dismiss();
                }
            });
        }

        quanbuGridView.setAdapter(new AllAreaAdapter(getActivity(), quanbushuzu));
        quanbuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (quanbushuzu[position].equals("所有")) {
                    areaNm = "";
                    area = "";
                } else {
                    areaNm = quanbushuzu[position];
                    area = quanbushuzu[position];
                }
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
                popupWindow.dismiss();
            }
        });
        //创建对象
        popupWindow = new CommonPop(layoutView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置点击PopupWindow之外的区域是否消失
        popupWindow.setOutsideTouchable(false);
        //设置是否可得到焦点
        popupWindow.setFocusable(true);
        //点击地区，图片改变
        imgDiqu.setImageResource(R.drawable.n_marketup);
        tvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
        himgDiqu.setImageResource(R.drawable.n_marketup);
        htvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
        // The popup drops from the header copy when the pinned bar is hidden, and from the pinned
        // bar otherwise, so it appears under whichever bar is on screen.
        if (llIncludeHead.getVisibility() == View.GONE) {
            popupWindow.showAsDropDown(hpopLine, 0, 0);
        } else
            popupWindow.showAsDropDown(popLine, 0, 0);
        //开启pop监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //pop关闭后改变状态
                imgDiqu.setImageResource(R.drawable.n_marketdown);
                tvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                himgDiqu.setImageResource(R.drawable.n_marketdown);
                htvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                // Example: area "A" labels both copies "A地区"; an empty area or "所有" shows the
                // default text.
                if (!area.equals("") && !area.equals("所有")) {
                    tvDiqu.setText(area + "地区");
                    htvDiqu.setText(area + "地区");
                } else {
                    tvDiqu.setText("地区");
                    htvDiqu.setText("地区");
                }


            }
        });


    }


    /***************************************************************分类**************************************************************************************/
    private void fenleiPopWindow() {
        // Same pattern as the area popup: a fresh layout and popup each time, a three-column grid
        // of listypeBean, and a selection that resets paging and reloads page 1.
        View layoutView = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null, false);
        layoutView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typepop.dismiss();
            }
        });
        GridView gridView = (GridView) layoutView.findViewById(R.id.diqu_remen_gridview);
        gridView.setNumColumns(3);
        gridView.setAdapter(new TypeAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                // Choosing the "所有" entry sets tpId to 0, which removes the category from the next
                // request.
                tpId = listypeBean.get(position).getTpId();
                tpNm = listypeBean.get(position).getTpNm();
                getData(pageNo, true);
                typepop.dismiss();
            }
        });
        //创建对象
        typepop = new CommonPop(layoutView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        typepop.setAnimationStyle(R.style.mydlgstyle);
        //点击type，图片改变
        tvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        imgFenlei.setImageResource(R.drawable.n_marketup);
        htvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        himgFenlei.setImageResource(R.drawable.n_marketup);
        //设置背景
        typepop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置点击PopupWindow之外的区域是否消失
        typepop.setOutsideTouchable(false);
        //设置是否可得到焦点
        typepop.setFocusable(true);
        //开启pop监听，为了改变状态
        typepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgFenlei.setImageResource(R.drawable.n_marketdown);
                tvFenlei.setTextColor(getResources().getColor(R.color.title_color));
                himgFenlei.setImageResource(R.drawable.n_marketdown);
                htvFenlei.setTextColor(getResources().getColor(R.color.title_color));
                // The label shows the chosen category name unless it is empty or "所有".
                if (!tpNm.equals("") && !tpNm.equals("所有")) {
                    tvFenlei.setText(tpNm);
                    htvFenlei.setText(tpNm);
                } else {
                    tvFenlei.setText("分类");
                    htvFenlei.setText("分类");
                }

            }
        });
        // The popup drops from the header copy when the pinned bar is hidden, and from the pinned
        // bar otherwise.
        if (llIncludeHead.getVisibility() == View.GONE) {
            typepop.showAsDropDown(hpopLine, 0, 0);
        } else
            typepop.showAsDropDown(popLine, 0, 0);
    }

    /**
     * Grid adapter over listypeBean for the category popup; it only supplies the text view for
     * each name, and getItem and getItemId are not used by the click handler, which reads
     * listypeBean by position.
     */
    class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listypeBean.size();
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
            // Views are inflated only when no recycled view is supplied; the text is rebound on
            // every call.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.search_gridview, null);
            }
            TextView tvhotArea = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            tvhotArea.setText(listypeBean.get(position).getTpNm());
            return convertView;
        }
    }

    /***************************************************************颜色**************************************************************************************/
    private void yansePopuWindow() {
        // Color popup built like the others; it shows the 13 color labels with the image at the
        // same index in mTvDrawRes, so both arrays must stay the same length and order.
        View layoutView = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null, false);
        layoutView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowColor.dismiss();
            }
        });
        GridView gridView = (GridView) layoutView.findViewById(R.id.diqu_remen_gridview);
        gridView.setNumColumns(3);
        gridView.setAdapter(new ColorAdapter(getActivity(), mTvTextRes, mTvDrawRes));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "全部" clears the color filter and restores the default label; any other choice
                // sends that label as the color.
                if (mTvTextRes[position].equals("全部")) {
                    price = "";
                    tvJiage.setText("颜色");
                    htvJiage.setText("颜色");
                } else {
                    price = mTvTextRes[position];
                    tvJiage.setText(mTvTextRes[position]);
                    htvJiage.setText(mTvTextRes[position]);
                }
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
                mPopupWindowColor.dismiss();
            }
        });
        //创建对象
        mPopupWindowColor = new CommonPop(layoutView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindowColor.setAnimationStyle(R.style.mydlgstyle);
        //点击type，图片改变
        tvJiage.setTextColor(getResources().getColor(R.color.color_019952));
        imgJiage.setImageResource(R.drawable.n_marketup);
        htvJiage.setTextColor(getResources().getColor(R.color.color_019952));
        himgJiage.setImageResource(R.drawable.n_marketup);
        //设置背景
        mPopupWindowColor.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置点击PopupWindow之外的区域是否消失
        mPopupWindowColor.setOutsideTouchable(false);
        //设置是否可得到焦点
        mPopupWindowColor.setFocusable(true);
        mPopupWindowColor.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgJiage.setImageResource(R.drawable.n_marketdown);
                tvJiage.setTextColor(getResources().getColor(R.color.title_color));
                himgJiage.setImageResource(R.drawable.n_marketdown);
                htvJiage.setTextColor(getResources().getColor(R.color.title_color));
                // Checks both empty and "全部", although the click handler stores empty for "全部".
                if (price.equals("全部") || price.equals("")) {
                    tvJiage.setText("颜色");
                    htvJiage.setText("颜色");

                } else {
                    tvJiage.setText(price);
                    htvJiage.setText(price);
                }
            }
        });
        if (llIncludeHead.getVisibility() == View.GONE) {
            mPopupWindowColor.showAsDropDown(hpopLine, 0, 0);
        } else
            mPopupWindowColor.showAsDropDown(popLine, 0, 0);
    }

    /***************************************************************排序**************************************************************************************/
    private void sortPopWindow() {
        // Sort popup: a three-column grid of paixuList whose clicked position becomes isSort for
        // the request.
        View layoutView = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null, false);
        layoutView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPop.dismiss();
            }
        });
        GridView gridView = (GridView) layoutView.findViewById(R.id.diqu_remen_gridview);
        gridView.setNumColumns(3);
        gridView.setAdapter(new SortAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as the sort code, so the order of paixuList
                // defines the codes sent.
                isSort = position;
                sortNm = paixuList[position];
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                sortPop.dismiss();
            }
        });
        //创建对象
        sortPop = new CommonPop(layoutView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sortPop.setAnimationStyle(R.style.mydlgstyle);
        //点击type，图片改变
        tvPaixu.setTextColor(getResources().getColor(R.color.color_019952));
        imgPaixu.setImageResource(R.drawable.n_marketup);
        htvPaixu.setTextColor(getResources().getColor(R.color.color_019952));
        himgPaixu.setImageResource(R.drawable.n_marketup);
        //设置背景
        sortPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置点击PopupWindow之外的区域是否消失
        sortPop.setOutsideTouchable(false);
        //设置是否可得到焦点
        sortPop.setFocusable(true);
        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgPaixu.setImageResource(R.drawable.n_marketdown);
                tvPaixu.setTextColor(getResources().getColor(R.color.title_color));
                himgPaixu.setImageResource(R.drawable.n_marketdown);
                htvPaixu.setTextColor(getResources().getColor(R.color.title_color));
                // The default sort "最近发布" keeps the generic "排序" label, like an empty choice.
                if (sortNm.equals("最近发布") || sortNm.equals("")) {
                    tvPaixu.setText("排序");
                    htvPaixu.setText("排序");
                } else {
                    tvPaixu.setText(sortNm);
                    htvPaixu.setText(sortNm);
                }
            }
        });
        if (llIncludeHead.getVisibility() == View.GONE) {
            sortPop.showAsDropDown(hpopLine, 0, 0);
        } else
            sortPop.showAsDropDown(popLine, 0, 0);
    }

    /**
     * Grid adapter over paixuList for the sort popup; as with TypeAdapter, the click handler reads
     * by position and ignores getItem.
     */
    class SortAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paixuList.length;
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
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.search_gridview, null);
            }
            TextView tvhotArea = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            tvhotArea.setText(paixuList[position]);
            return convertView;
        }
    }


    // 特价列表适配器
    class TejiaAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        public TejiaAdapter() {
            mLayoutInflater = getActivity().getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_tejia_details, parent, false));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            //设置左右间距
            ViewHolder mViewHolder = (ViewHolder) holder;
            // Even positions form the left column and get the wider 12dp padding on the outer
            // left, odd positions on the outer right, with 3dp toward the middle.
            if (position % 2 == 0) {
                mViewHolder.relativeLayout.setPadding(MyUtils.Dp2Px(12), MyUtils.Dp2Px(6), MyUtils.Dp2Px(3), 0);
            } else {
                mViewHolder.relativeLayout.setPadding(MyUtils.Dp2Px(3), MyUtils.Dp2Px(6), MyUtils.Dp2Px(12), 0);
            }
            // Image height is half the screen width minus 30dp of total padding, making each image
            // square to its column; on a 1080px screen where 30dp is 90px it is 495px.
            mViewHolder.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 2;


            ImageView imageView = new WeakReference<>(mViewHolder.imageView).get();
            // The image address is the discount base address joined with the item's small picture
            // path, with a loading color shown until it arrives.
            Glide.with(activity).load(Constans.discount + tejiaList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(imageView);
            mViewHolder.tvName.setText(tejiaList.get(position).getPname());
            mViewHolder.tvPrice.setText("¥" + tejiaList.get(position).getPrice());
            mViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap records a statistics event for the item and then opens the detail
                    // screen with the item id.
                    MyUtils.setDisscountBigData(getContext(), tejiaList.get(position).getId(), tejiaList.get(position).getPname(), "特价~首页", "", tejiaList.get(position).getProvince(), tejiaList.get(position).getCity(), tejiaList.get(position).getArea());
                    startActivity(new Intent(getContext(), TejiaActivity.class)
                            .putExtra("tejia", tejiaList.get(position).getId()));
                }
            });
            mViewHolder.tvArea.setText(tejiaList.get(position).getProvince());
            try {
                // Only the first ten characters of the date are shown; a shorter or missing value
                // throws and the label keeps whatever text it had.
                mViewHolder.tvTime.setText("发布：" + tejiaList.get(position).getAddDate().substring(0, 10));
            } catch (Exception e) {
            }
            // A discount is shown only when an original price exists and differs from the current
            // price.
            if (!TextUtils.isEmpty(tejiaList.get(position).getOprice()) && !tejiaList.get(position).getOprice().equals(tejiaList.get(position).getPrice())) {
                mViewHolder.tvZhekou.setVisibility(View.VISIBLE);
                mViewHolder.tvYuanjia.setText(Html.fromHtml("原价:¥<s>" + tejiaList.get(position).getOprice() + "</s>"));
                float oprice = Float.parseFloat(tejiaList.get(position).getOprice());
                float pprice = Float.parseFloat(tejiaList.get(position).getPrice());
                if (pprice != 0) {
                    DecimalFormat df = new DecimalFormat("0.0");
                    // The ratio is shown in tenths as Chinese discount notation: original 200 and
                    // price 150 give 150 / 200 * 10 = 7.5, displayed as "≈ 7.5折".
                    mViewHolder.tvZhekou.setText("≈ " + df.format(pprice / oprice * 10) + "折");
                } else {
                    mViewHolder.tvZhekou.setVisibility(View.GONE);
                }
            } else {
                // Without a distinct original price the discount tag is hidden and the original
                // price line shows the current price without strikethrough.
                mViewHolder.tvZhekou.setText("无折扣");
                mViewHolder.tvZhekou.setVisibility(View.GONE);
                mViewHolder.tvYuanjia.setText(Html.fromHtml("原价:¥" + tejiaList.get(position).getPrice()));
            }
        }

        @Override
        public int getItemCount() {
            return tejiaList.size();
        }

        /**
         * Holds the item views so binding looks them up only once per created row.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView tvName;
            private TextView tvPrice;
            private TextView tvArea;
            private TextView tvTime;
            private TextView tvZhekou;
            private TextView tvYuanjia;
            private LinearLayout relativeLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.ima_gv_details);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                tvArea = (TextView) itemView.findViewById(R.id.tv_area);
                tvTime = (TextView) itemView.findViewById(R.id.tv_addtime);
                tvZhekou = (TextView) itemView.findViewById(R.id.tv_zhekou);
                tvYuanjia = (TextView) itemView.findViewById(R.id.tv_yuanjia);
                relativeLayout = (LinearLayout) itemView.findViewById(R.id.lay_gv_detials);
            }
        }
    }

}
