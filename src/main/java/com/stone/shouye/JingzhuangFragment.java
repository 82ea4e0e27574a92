/*
 * Shows a paged list of picture entries under an ad banner, fetched with a Volley POST whose body
 * carries the current filters. Loading starts lazily: finishCreateView marks the fragment
 * prepared, and lazyLoad posts message -1 to Previewhandler once the fragment is visible. The
 * handler then installs an adapter for the current type, the header view and the scroll listener,
 * and calls initData for page 1. Four drop-down popups for space, style, type and colour write the
 * shared filter fields (tpId, styles, tag, colour), and each one reloads from page 1. The scroll
 * listener pins a copy of the header's filter bar, fades the back-to-top button and requests the
 * next page at the list bottom.
 */
package com.stone.shouye;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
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
import com.stone.base.LazyFragment;
import com.stone.bean.JingZhuangBeans;
import com.stone.history.ColorAdapter;
import com.stone.jingzhuang.jingzhuangDetailsActivity;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 精装
 */
public class JingzhuangFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Paging state. TOTAL_COUNTER holds the server's total and mCurrentCounter sums the rows
     * received so far; onBottom loads another page only while mCurrentCounter < TOTAL_COUNTER.
     * REQUEST_COUNT is the server's page size, which is handed to the footer utility. Every fresh
     * load sets the first two back to 0.
     */
    private int TOTAL_COUNTER;
    //实际的参与页面展示的条目数
    private int mCurrentCounter;
    //每页的条目数
    private int REQUEST_COUNT;
    private View mLayout;
    private TextView tvKj, tvFg, tvYs, tvLx, htvKj, htvFg, htvYs, htvLx;
    private TextView toTop;
    private ImageView imgKj, imgFg, imgYs, imgLx, himgKj, himgFg, himgYs, himgLx;
    private View popLine, hpopLine;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter; // RecyclerView添加HeaderView和FooterView的包装类
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Selected type: 1 for the first entry of leixingList and 2 for the second. initData sends tag
     * - 1 as istype, and Previewhandler receives -tag to pick the adapter.
     */
    private int tag = 1;
    private CommonPop mPopupWindowType;
    private CommonPop mPopupWindowStyle;
    private CommonPop mPopupWindowColor;
    private CommonPop mPopupWindowLeixing;
    private LinearLayout llIncludeHead;
    private LinearLayout llHead;
    private RelativeLayout llFg, llKj, llYs, llLx;
    /**
     * Parallel to mTvDrawRes: index i has a label and a swatch, 13 entries in each array. The
     * chosen label itself is sent as the colors parameter. The first entry "全部" maps to an empty
     * filter instead.
     */
    public static String[] mTvTextRes = new String[]{"全部", "黄色", "橙色", "红色", "粉色", "灰色", "白色", "黑色", "棕色",
            "绿色", "蓝色", "紫色", "其他"};
    /**
     * Rows of the type popup; row index equals tag - 1, which SortAdapter uses to place the check
     * mark.
     */
    public static String[] leixingList = new String[]{"图集", "3D"};
    public static int[] mTvDrawRes = new int[]{R.drawable.ys1,
            R.drawable.ys2, R.drawable.ys12,
            R.drawable.ys3, R.drawable.ys13,
            R.drawable.ys4, R.drawable.ys5,
            R.drawable.ys6, R.drawable.ys7,
            R.drawable.ys8, R.drawable.ys9, R.drawable.ys10,
            R.drawable.ys11};
    /**
     * kongjianList and fenggeList start with "全部" at index 0, followed by one name per server
     * entry. Their id lists tpids and fenggeId hold only the real entries, so list position p maps
     * to id index p - 1.
     */
    private ArrayList<String> kongjianList = new ArrayList<>();
    private ArrayList<String> fenggeList = new ArrayList<>();
    private ArrayList<String> tpids = new ArrayList<>();
    private ArrayList<String> fenggeId = new ArrayList<>();
    /**
     * Filter values sent on every request; an empty string means no filter for that field.
     */
    private String colour = "";
    private String styles = "";
    private String tpId = "";
    /**
     * Labels restored onto the bar titles when a popup closes; empty means the default title is
     * shown.
     */
    private String fenggeString = "";
    private String kongjianString = "";
    private View headView;
    private ConvenientBanner banner;
    private List<JingZhuangBeans.Jingzhuang_Adbeans> AdList = new ArrayList<>();
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Screen y limit for the sticky bar: the header's bar counts as scrolled away once its top is
     * above this value. It starts at 200 and is lowered by onScrollStateChanged.
     */
    private int scrollY = 200;
    /**
     * Page last requested. It is decremented again when a load-more request fails, so the next
     * onBottom retries the same page.
     */
    private int pageNo = 1;
    /**
     * Defers adapter setup and the first load to a message: -1 selects the first type and -2 the
     * second.
     */
    private Previewhandler mHandler = new Previewhandler();
    /**
     * Backing list shared by both list adapters; initData clears it on refresh and appends each
     * page's rows.
     */
    private ArrayList<JingZhuangBeans.Jingzhuang_ItemBeans> pic_list = new ArrayList<>();
    /**
     * Scroll distance over which the back-to-top button fades in, half the screen width.
     */
    private int height = MyUtils.getScreenWidth() / 2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.fragment_sy_jingzhuang, container, false);
        // A view can have only one parent, so any existing parent is detached before the layout is
        // returned.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        llIncludeHead = mLayout.findViewById(R.id.ll_include_head);
        // The pinned copy of the filter bar stays hidden until the header's own bar scrolls above
        // scrollY.
        llIncludeHead.setVisibility(View.GONE);
        // Inflated without a parent; it is attached to the list later as the RecyclerView header
        // in Previewhandler.
        headView = getActivity().getLayoutInflater().inflate(R.layout.jingzhuang_header_layout, null);
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh clears paging, the space/style/colour filters and their titles, but
        // keeps tag, so the current type and adapter remain.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                colour = "";
                styles = "";
                tpId = "";
                kongjianString = "";
                fenggeString = "";
                tvKj.setText("空间");
                htvKj.setText("空间");
                tvFg.setText("风格");
                htvFg.setText("风格");
                tvYs.setText("颜色");
                htvYs.setText("颜色");
                initData(pageNo, true, true);
            }
        });
        toTop = mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        banner = (ConvenientBanner) headView.findViewById(R.id.top_banner);
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview_jingzhuang);
        llFg = mLayout.findViewById(R.id.ll_fengge);
        llKj = mLayout.findViewById(R.id.ll_kongjian);
        llYs = mLayout.findViewById(R.id.ll_yanse);
        llLx = mLayout.findViewById(R.id.ll_leixing);
        llFg.setOnClickListener(this);
        llKj.setOnClickListener(this);
        llYs.setOnClickListener(this);
        llLx.setOnClickListener(this);
        tvFg = mLayout.findViewById(R.id.tv_fengge);
        tvKj = mLayout.findViewById(R.id.tv_kongjian);
        tvYs = mLayout.findViewById(R.id.tv_yanse);
        tvLx = mLayout.findViewById(R.id.tv_leixing);
        popLine = mLayout.findViewById(R.id.popLine);
        imgFg = mLayout.findViewById(R.id.img_fengge);
        imgKj = mLayout.findViewById(R.id.img_kongjian);
        imgYs = mLayout.findViewById(R.id.img_yanse);
        imgLx = mLayout.findViewById(R.id.img_leixing);

        // The header bar uses the same view ids as the pinned bar. Both bars therefore route
        // through the same onClick cases, and every label change is written to both copies.
        htvFg = headView.findViewById(R.id.tv_fengge);
        htvKj = headView.findViewById(R.id.tv_kongjian);
        htvYs = headView.findViewById(R.id.tv_yanse);
        htvLx = headView.findViewById(R.id.tv_leixing);
        hpopLine = headView.findViewById(R.id.popLine);
        himgFg = headView.findViewById(R.id.img_fengge);
        himgKj = headView.findViewById(R.id.img_kongjian);
        himgYs = headView.findViewById(R.id.img_yanse);
        himgLx = headView.findViewById(R.id.img_leixing);
        llHead = headView.findViewById(R.id.ll_include_head);
        headView.findViewById(R.id.ll_fengge).setOnClickListener(this);
        headView.findViewById(R.id.ll_kongjian).setOnClickListener(this);
        headView.findViewById(R.id.ll_yanse).setOnClickListener(this);
        headView.findViewById(R.id.ll_leixing).setOnClickListener(this);
        // Only the first lazyLoad that runs while isVisible is true does any work. If the fragment
        // is hidden now, nothing loads until a later call.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {//数据是否加载完毕,fragment是否可见
            return;
        }
        // isPrepared is cleared afterwards, so the setup message is posted at most once per
        // prepare.
        mHandler.sendEmptyMessage(-1);
        isPrepared = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_totop://返回顶部
                // Jumping to the top also zeroes the accumulated scroll so that the fade of the
                // top button starts again from transparent.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
            case R.id.ll_fengge://风格
                // Drops a second tap that comes too soon, so a quick double tap cannot open two
                // popups.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Scrolls the banner away first so the filter bar, and with it the popup anchor,
                // sits near the top of the screen.
                ScrollBannerY();
                fenggePopuWindow();
                break;
            case R.id.ll_kongjian://空间
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ScrollBannerY();
                fenleiPopuWindow();
                break;
            case R.id.ll_leixing://类型
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ScrollBannerY();
                leixingPopuWindow();
                break;
            case R.id.ll_yanse://颜色
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ScrollBannerY();
                yansePopuWindow();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts the type back to the first entry so that a later load by this instance uses the
        // first adapter.
        tag = 1;
        if (banner != null) {
            if (banner.isTurning()) {
                banner.stopTurning();
            }
        }
    }

    /**
     * Scrolls the list by the banner height plus 12dp when the banner is still below scrollY. For
     * example, a banner top at 400 px with scrollY 200 scrolls; a banner at 150 px does nothing. A
     * hidden banner is skipped.
     */
    private void ScrollBannerY() {
        if (banner.getVisibility() == View.GONE) return;
        int[] location = new int[2];
        banner.getLocationOnScreen(location);
        if (location[1] > scrollY) {
            mRecyclerView.scrollBy(0, banner.getLayoutParams().height + MyUtils.Dp2Px(12));
        }
    }

    /**
     * 加载列表数据
     */
    private void initData(int pn, final boolean isrefresh, final boolean isNofity) {

        // The spinner is switched on through post so that it appears even when this runs before
        // the layout has been measured; load-more calls do not show it.
        if (isrefresh && !refreshLayout.isRefreshing()) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);//显示加载动画
                }
            });
        }

        // Sends page number, space id, colour label, style id and istype (tag - 1, so 0 or 1) as
        // strings; empty filters are sent as "".
        HashMap params = MyUtils.getMap();
        params.put("pageNo", String.valueOf(pn));
        params.put("tpId", tpId);
        params.put("colors", colour);
        params.put("styles", styles);
        params.put("istype", (tag - 1) + "");
        //接口请求
        HTTPUtils1.postVolley(getActivity(), Constans.queryWebAppHardCoverIndex, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                // For a load-more request, steps pageNo back only if no newer request has moved
                // it, then resets the footer so onBottom can try again.
                if (!isrefresh && pageNo == pn) {
                    pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showCustomToast(getActivity(), "获取数据失败");
                    return;
                }
                try {
                    // Any exception here, including a null result dereferenced below, goes to the
                    // catch block, which treats it like a failed load.
                    JingZhuangBeans beans = JSON.parseObject(response, JingZhuangBeans.class);
                    if (beans.isState()) {
                        List<JingZhuangBeans.Jingzhuang_ItemBeans> pic_items = beans.getRows();
                        List<JingZhuangBeans.Jingzhuang_Adbeans> ad_list = beans.getAdList();
                        List<JingZhuangBeans.JingZhuangBeans_Styles> styles = beans.getStyles();
                        List<JingZhuangBeans.JingZhuangBeans_Protype> protypes = beans.getProtype();
                        // A refresh replaces the rows; a load-more appends after them.
                        if (isrefresh) pic_list.clear();
                        if (pic_items != null) pic_list.addAll(pic_items);
                        // The filter lists and the banner are rebuilt only on a first-page refresh
                        // that returns all three lists. Otherwise the previous popups and banner
                        // stay as they were.
                        if (pn == 1 && isrefresh && styles != null && protypes != null && ad_list != null) {
                            fenggeList.clear();
                            fenggeId.clear();
                            // "全部" goes first in each list, ahead of the ids, which gives the
                            // one-place offset that the popup click handlers undo with position -
                            // 1.
                            fenggeList.add("全部");
                            for (int j = 0; j < styles.size(); j++) {
                                fenggeList.add(styles.get(j).getName());
                                fenggeId.add(styles.get(j).getId() + "");
                            }
                            kongjianList.clear();
                            tpids.clear();
                            kongjianList.add("全部");
                            for (int k = 0; k < protypes.size(); k++) {
                                kongjianList.add(protypes.get(k).getTpNm());
                                tpids.add(protypes.get(k).getTpId() + "");
                            }
                            AdList.clear();
                            AdList.addAll(ad_list);
                            initBanner();
                        }
                        // Counts the rows received so far; onBottom compares this with the new
                        // total.
                        if (pic_items != null) mCurrentCounter += pic_items.size();
                        TOTAL_COUNTER = beans.getTotal();
                        REQUEST_COUNT = beans.getPageSize();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // Only fresh loads pass isNofity, and only they jump to the top and call
                        // notifyDataSetChanged; load-more calls skip both here.
                        if (isNofity) {
                            mRecyclerView.scrollToPosition(0);
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // When the server reports failure, the list is emptied and its message is
                        // shown.
                        pic_list.clear();
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        ToastUtils.showCustomToast(getActivity(), beans.getMsg() + "");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Same rollback as onErrorResponse. The footer is reset here even on a
                    // refresh.
                    if (!isrefresh && pageNo == pn) {
                        pageNo--;
                    }
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    ToastUtils.showCustomToast(getActivity(), "获取数据失败");
                }
            }
        });
    }

    private void initBanner() {

        // With no ads the banner is hidden, which also turns ScrollBannerY into a no-op.
        if (AdList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            // Banner height is a third of the screen width; ScrollBannerY scrolls by this height
            // plus 12dp.
            banner.getLayoutParams().height = MyUtils.getScreenWidth() / 3;
            bannerImages.clear();
            for (int i = 0; i < AdList.size(); i++) {
                // Each page URL is the ad image prefix joined with the ad's pic path.
                bannerImages.add(com.stone.urtils.Constans.adlogourl + AdList.get(i).getPic());
            }
            banner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                        @Override
                        public NetworkImageHolderViewByRadius createHolder() {
                            return new NetworkImageHolderViewByRadius();
                        }
                    }, bannerImages)
                    .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            //开始自动翻页
            if (!banner.isTurning()) {
                // Starts auto paging at 5000 ms per page, only if it is not already turning, so
                // repeated refreshes don't restart it.
                banner.startTurning(5000);
            }
            // Routing by ad fields, checked in order. A positive merchantId opens the merchant
            // screen by mtp; mtp 2 or 4 also makes an extra MyUtils call. Otherwise a positive
            // marketId makes a call and opens type 3. Any other ad opens its url in
            // WebUrlActivity.
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (AdList.get(position).getMerchantId() > 0) {
                        MyUtils.startActivityWithParams(getContext(), AdList.get(position).getMtp(), AdList.get(position).getMerchantId() + "",
                                AdList.get(position).getIsRz(), AdList.get(position).getTemplateId());
                        if (AdList.get(position).getMtp() == 2) {
                            //厂家的
                            MyUtils.setEnterpriseBigData(getContext(), AdList.get(position).getMerchantId(),
                                    "", "精装~广告位", "", "",
                                    "", "", "");
                        }
                        if (AdList.get(position).getMtp() == 4) {
                            //物流的
                            MyUtils.setWuliuBigData(getContext(), AdList.get(position).getMerchantId(),
                                    "", "物流~广告位", "", "",
                                    "", "", "");
                        }
                    } else if (AdList.get(position).getMarketId() > 0) {
                        MyUtils.setShangjiaBigData(getContext(), AdList.get(position).getMarketId(),
                                "", "精装~广告位", "", "",
                                "", "", "", "");
                        MyUtils.startActivityWithParams(getContext(), 3, AdList.get(position).getMarketId() + "",
                                AdList.get(position).getIsTj(), 0);
                    } else {
                        Uri uri = Uri.parse("http://" + AdList.get(position).getUrl());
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

    //空间
    private void fenleiPopuWindow() {
        // A new popup is built on every open, so the grid always shows the current kongjianList.
        View conentView = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        // Tapping the dimmed area below the grid closes the popup.
        conentView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowType.dismiss();
            }
        });
        GridView mGridView = (GridView) conentView.findViewById(R.id.diqu_remen_gridview);
        mGridView.setNumColumns(3);
        mGridView.setAdapter(new TypeAdapter());

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears the filter. Any other position p uses tpids at p - 1. For
                // example, with kongjianList ["全部","A","B"] and tpids ["11","12"], p = 2 sends
                // tpId "12" and shows "B".
                if (kongjianList.get(position).equals("全部")) {
                    tpId = "";
                    kongjianString = "空间";
                } else {
                    tpId = tpids.get(position - 1);
                    kongjianString = kongjianList.get(position);
                }
                // A new filter restarts paging from page 1 with a refresh that notifies the
                // adapter.
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                initData(pageNo, true, true);
                mPopupWindowType.dismiss();
            }
        });

        // Created after the listeners that call mPopupWindowType.dismiss(); they read the field
        // only on click, when it is already set.
        mPopupWindowType = new CommonPop(conentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindowType.setAnimationStyle(R.style.mydlgstyle);
        // The titles on both bars turn highlighted with an up arrow while the popup is open;
        // onDismiss undoes this.
        tvKj.setTextColor(getResources().getColor(R.color.color_019952));
        imgKj.setImageResource(R.drawable.n_marketup);

        htvKj.setTextColor(getResources().getColor(R.color.color_019952));
        himgKj.setImageResource(R.drawable.n_marketup);

        mPopupWindowType.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable so the popup takes focus and key input while it is shown; outside taps do not
        // close it, only the background view does.
        mPopupWindowType.setOutsideTouchable(false);
        mPopupWindowType.setFocusable(true);
        mPopupWindowType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgKj.setImageResource(R.drawable.n_marketdown);
                tvKj.setTextColor(getResources().getColor(R.color.title_color));

                himgKj.setImageResource(R.drawable.n_marketdown);
                htvKj.setTextColor(getResources().getColor(R.color.title_color));

                // An empty label means no choice has been made since the last reset, so the
                // default title is shown.
                if (kongjianString.equals("")) {
                    tvKj.setText("空间");
                    htvKj.setText("空间");
                } else {
                    tvKj.setText(kongjianString);
                    htvKj.setText(kongjianString);
                }
            }
        });
        // When the pinned bar is hidden, the header's bar is on screen, so the popup hangs from
        // the header's line instead.
        if (llIncludeHead.getVisibility() == View.GONE) {
            mPopupWindowType.showAsDropDown(hpopLine, 0, 0);
        } else {
            mPopupWindowType.showAsDropDown(popLine, 0, 0);
        }
    }

    //风格
    private void fenggePopuWindow() {
        // Same flow as the space popup, reading fenggeList and writing styles and fenggeString.
        View conentView = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        conentView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowStyle.dismiss();
            }
        });
        GridView mGridView = (GridView) conentView.findViewById(R.id.diqu_remen_gridview);
        mGridView.setNumColumns(3);
        mGridView.setAdapter(new StyleAdapter());

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears the style; other positions map to fenggeId at position - 1.
                if (fenggeList.get(position).equals("全部")) {
                    styles = "";
                    fenggeString = "风格";
                } else {
                    styles = fenggeId.get(position - 1);
                    fenggeString = fenggeList.get(position);
                }
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                initData(pageNo, true, true);
                mPopupWindowStyle.dismiss();
            }
        });
        // Uses the same window setup and dismiss restoring as the space popup, for the style
        // title.
        mPopupWindowStyle = new CommonPop(conentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindowStyle.setAnimationStyle(R.style.mydlgstyle);
        tvFg.setTextColor(getResources().getColor(R.color.color_019952));
        imgFg.setImageResource(R.drawable.n_marketup);

        htvFg.setTextColor(getResources().getColor(R.color.color_019952));
        himgFg.setImageResource(R.drawable.n_marketup);

        mPopupWindowStyle.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindowStyle.setOutsideTouchable(false);
        mPopupWindowStyle.setFocusable(true);
        mPopupWindowStyle.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgFg.setImageResource(R.drawable.n_marketdown);
                tvFg.setTextColor(getResources().getColor(R.color.title_color));

                himgFg.setImageResource(R.drawable.n_marketdown);
                htvFg.setTextColor(getResources().getColor(R.color.title_color));
                if (fenggeString.equals("")) {
                    tvFg.setText("风格");
                    htvFg.setText("风格");
                } else {
                    tvFg.setText(fenggeString);
                    htvFg.setText(fenggeString);
                }
            }
        });
        if (llIncludeHead.getVisibility() == View.GONE) {
            mPopupWindowStyle.showAsDropDown(hpopLine, 0, 0);
        } else {
            mPopupWindowStyle.showAsDropDown(popLine, 0, 0);
        }
    }

    //类型
    private void leixingPopuWindow() {
        // The type choice uses a single-column list instead of a grid; rows come from leixingList.
        View conentView1 = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_fenlei_listview, null);
        conentView1.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowLeixing.dismiss();
            }
        });
        SortAdapter sortAdapter = new SortAdapter(leixingList);
        ListView mListView = (ListView) conentView1.findViewById(R.id.diqu_remen_listview);
        mListView.setAdapter(sortAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 sets tag 1 and row 1 sets tag 2. Each type switch clears every other
                // filter, because the adapter and data set are rebuilt.
                if (position == 0) {
                    tag = 1;
                    tvYs.setText("图集");
                } else if (position == 1) {
                    tvYs.setText("3D");
                    tag = 2;
                }

                tpId = "";
                colour = "";
                styles = "";
                fenggeString = "";
                kongjianString = "";

                tvKj.setText("空间");
                tvFg.setText("风格");
                tvYs.setText("颜色");

                htvKj.setText("空间");
                htvFg.setText("风格");
                htvYs.setText("颜色");

                // Posts -1 or -2 to Previewhandler, which builds the matching adapter and reloads
                // page 1.
                mHandler.sendEmptyMessage(-(tag));
                mPopupWindowLeixing.dismiss();
            }
        });
        mPopupWindowLeixing = new CommonPop(conentView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindowLeixing.setAnimationStyle(R.style.mydlgstyle);
        tvLx.setTextColor(getResources().getColor(R.color.color_019952));
        imgLx.setImageResource(R.drawable.n_marketup);

        htvLx.setTextColor(getResources().getColor(R.color.color_019952));
        himgLx.setImageResource(R.drawable.n_marketup);

        mPopupWindowLeixing.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindowLeixing.setOutsideTouchable(false);
        mPopupWindowLeixing.setFocusable(true);
        mPopupWindowLeixing.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgLx.setImageResource(R.drawable.n_marketdown);
                tvLx.setTextColor(getResources().getColor(R.color.title_color));
                himgLx.setImageResource(R.drawable.n_marketdown);
                htvLx.setTextColor(getResources().getColor(R.color.title_color));
                // The type title is rewritten from tag on close; any tag other than 1 or 2 falls
                // back to the "类型" title.
                if (tag == 1) {
                    tvLx.setText("图集");
                    htvLx.setText("图集");
                } else if (tag == 2) {
                    tvLx.setText("3D");
                    htvLx.setText("3D");
                } else {
                    tvLx.setText("类型");
                    htvLx.setText("类型");
                }

            }
        });
        if (llIncludeHead.getVisibility() == View.GONE) {
            mPopupWindowLeixing.showAsDropDown(hpopLine, 0, 0);
        } else {
            mPopupWindowLeixing.showAsDropDown(popLine, 0, 0);
        }
    }

    //颜色
    private void yansePopuWindow() {
        // Colour options come from the static parallel arrays instead of server data, so this
        // popup works before the first response.
        View conentView = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        conentView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowColor.dismiss();
            }
        });
        GridView mGridView = (GridView) conentView.findViewById(R.id.diqu_remen_gridview);
        mGridView.setNumColumns(3);
        ColorAdapter searchmallAdapter = new ColorAdapter(getActivity(),
                mTvTextRes, mTvDrawRes);
        mGridView.setAdapter(searchmallAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "全部" clears the colour. Any other entry is sent by its label and also shown as
                // the title at once.
                if (mTvTextRes[position].equals("全部")) {
                    colour = "";
                    tvYs.setText("颜色");
                    htvYs.setText("颜色");
                } else {
                    colour = mTvTextRes[position];
                    tvYs.setText(mTvTextRes[position]);
                    htvYs.setText(mTvTextRes[position]);
                }

                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                initData(pageNo, true, true);
                mPopupWindowColor.dismiss();
            }
        });
        mPopupWindowColor = new CommonPop(conentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindowColor.setAnimationStyle(R.style.mydlgstyle);
        tvYs.setTextColor(getResources().getColor(R.color.color_019952));
        imgYs.setImageResource(R.drawable.n_marketup);

        htvYs.setTextColor(getResources().getColor(R.color.color_019952));
        himgYs.setImageResource(R.drawable.n_marketup);

        mPopupWindowColor.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindowColor.setOutsideTouchable(false);
        mPopupWindowColor.setFocusable(true);
        mPopupWindowColor.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgYs.setImageResource(R.drawable.n_marketdown);
                tvYs.setTextColor(getResources().getColor(R.color.title_color));

                himgYs.setImageResource(R.drawable.n_marketdown);
                htvYs.setTextColor(getResources().getColor(R.color.title_color));

                // Both "全部" and empty show the default title, although the click handler stores ""
                // for "全部".
                if (colour.equals("全部") || colour.equals("")) {
                    tvYs.setText("颜色");
                    htvYs.setText("颜色");
                } else {
                    tvYs.setText(colour);
                    htvYs.setText(colour);
                }

            }
        });
        if (llIncludeHead.getVisibility() == View.GONE) {
            mPopupWindowColor.showAsDropDown(hpopLine, 0, 0);
        } else {
            mPopupWindowColor.showAsDropDown(popLine, 0, 0);
        }
    }

    /**
     * SortAdapter Adapter
     */
    class SortAdapter extends BaseAdapter {
        /**
         * Single-choice list backed by a fixed array; the check mark follows tag, not a stored
         * selection.
         */
        String[] sortList = new String[0];

        public SortAdapter(String[] sortList) {
            this.sortList = sortList;

        }

        @Override
        public int getCount() {
            return this.sortList.length;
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
                // Reuses convertView when one is passed, so the view lookup below must handle
                // recycled rows.
                convertView = getActivity().getLayoutInflater().inflate(R.layout.search_listview, null);
            }

            TextView view_content = (TextView) MyUtils.getViewFromVH(
                    convertView, R.id.search_listview);
            view_content.setText(sortList[position]);
            ImageView img_selected = (ImageView) MyUtils.getViewFromVH(
                    convertView, R.id.img_selected);
            // Marks the row of the current type: tag 1 marks row 0, tag 2 marks row 1.
            if (position == tag - 1) {
                img_selected.setVisibility(View.VISIBLE);
            } else {
                img_selected.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Grid adapter for the space popup; it reads kongjianList live and inflates a new cell on
     * every call without reuse.
     */
    class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return kongjianList.size();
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
            convertView = getActivity().getLayoutInflater().inflate(
                    R.layout.search_gridview, null);
            TextView view_content = (TextView) MyUtils.getViewFromVH(
                    convertView, R.id.search_gridview);
            view_content.setText(kongjianList.get(position));
            return convertView;
        }
    }

    /**
     * Grid adapter for the style popup, built the same way as TypeAdapter but over fenggeList.
     */
    class StyleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fenggeList.size();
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
            convertView = getActivity().getLayoutInflater().inflate(
                    R.layout.search_gridview, null);
            TextView view_content = (TextView) MyUtils.getViewFromVH(
                    convertView, R.id.search_gridview);
            view_content.setText(fenggeList.get(position));
            return convertView;
        }
    }

    /**
     * Row adapter that Previewhandler installs for message -2 (tag 2); rows come from pic_list.
     */
    class QuanJingAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate
                    (R.layout.item_quanjing_pic, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder myHolder = (ViewHolder) holder;
            final JingZhuangBeans.Jingzhuang_ItemBeans jingzhuang_itemBeans = pic_list.get(position);
            myHolder.name.setText(jingzhuang_itemBeans.getHname() + "");
            myHolder.tpnm.setText("类别：" + jingzhuang_itemBeans.getTpNm());
            // Image height follows a 16:9 frame inside 24dp of margins plus 10dp. For example,
            // width 1080 px with Dp2Px(24) = 72 and Dp2Px(10) = 30 gives 1008 * 9 / 16 + 30 = 597
            // px.
            myHolder.pic.getLayoutParams().height = ((MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16 + MyUtils.Dp2Px(10));
            // The holder still holds the view strongly, so get() returns that same view here.
            ImageView imgView = new WeakReference<>(myHolder.pic).get();
            Glide.with(activity)
                    .load(Constans.hardcover + jingzhuang_itemBeans.getPic())
                    .placeholder(R.color.img_loading)
                    .into(imgView);
            // Opening an entry passes its id as the hid extra to the detail screen.
            myHolder.jingzhuangClick.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入精装详情
                    startActivity(new Intent(getContext(), jingzhuangDetailsActivity.class).putExtra("hid", jingzhuang_itemBeans.getId()));

                }
            });
        }

        @Override
        public int getItemCount() {
            return pic_list.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView pic;
            private TextView name;
            private TextView tpnm;
            private LinearLayout jingzhuangClick;

            public ViewHolder(View itemView) {
                super(itemView);
                jingzhuangClick = itemView.findViewById(R.id.is_jingzhuang_click);
                pic = itemView.findViewById(R.id.img_quanjing_pic);
                name = itemView.findViewById(R.id.tv_quanjing_name);
                tpnm = itemView.findViewById(R.id.tv_vr_tpmn);
            }
        }
    }

    /**
     * Row adapter for message -1 (tag 1). It uses the same row layout as QuanJingAdapter, but
     * hides the is_play view.
     */
    class TujiAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate
                    (R.layout.item_quanjing_pic, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder myHolder = (ViewHolder) holder;
            final JingZhuangBeans.Jingzhuang_ItemBeans jingzhuang_itemBeans = pic_list.get(position);
            myHolder.name.setText(jingzhuang_itemBeans.getHname() + "");
            myHolder.tpnm.setText("类别：" + jingzhuang_itemBeans.getTpNm());
            myHolder.pic.getLayoutParams().height = ((MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16 + MyUtils.Dp2Px(10));
            ImageView imgView = new WeakReference<>(myHolder.pic).get();
            // The is_play view is hidden for every row of this adapter.
            myHolder.isPlay.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(Constans.hardcover + jingzhuang_itemBeans.getPic())
                    .placeholder(R.color.img_loading)
                    .into(imgView);
            myHolder.jingzhuangClick.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入精装详情
                    startActivity(new Intent(getContext(), jingzhuangDetailsActivity.class).putExtra("hid", jingzhuang_itemBeans.getId()));

                }
            });
        }

        @Override
        public int getItemCount() {
            return pic_list.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView pic;
            private TextView name;
            private TextView tpnm;
            private ImageView isPlay;
            private LinearLayout jingzhuangClick;

            public ViewHolder(View itemView) {
                super(itemView);
                jingzhuangClick = itemView.findViewById(R.id.is_jingzhuang_click);
                pic = itemView.findViewById(R.id.img_quanjing_pic);
                name = itemView.findViewById(R.id.tv_quanjing_name);
                tpnm = itemView.findViewById(R.id.tv_vr_tpmn);
                isPlay = itemView.findViewById(R.id.is_play);
            }

        }
    }


    /**
     * Sum of vertical dy since the last jump to top, despite the X in the name; it drives the top
     * button's alpha.
     */
    private int overallXScroll = 0;
    /**
     * Shared by both adapters. Previewhandler removes and re-adds it on every adapter switch, so
     * it is never registered twice.
     */
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int[] location1 = new int[2];
            // Records the pinned bar's screen y as the threshold when it is under 210, so scrollY
            // tracks where the pinned bar actually sits.
            llIncludeHead.getLocationOnScreen(location1);
            int y = location1[1];
            if (y < 210) {
                scrollY = y;
            }
        }

        @Override
        public void onScrolled(final RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            if (llIncludeHead == null) return;
            int[] location = new int[2];
            llHead.getLocationOnScreen(location);
            // Shows the pinned bar once the header's bar rises above scrollY, and otherwise hides
            // it and puts it back at y 0.
            if (location[1] < scrollY) {
                llIncludeHead.setVisibility(View.VISIBLE);
            } else {
                llIncludeHead.setY(0);
                llIncludeHead.setVisibility(View.GONE);
            }
            //滑动距离
            overallXScroll = overallXScroll + dy;
            //按滑动距离设置返回顶部按钮的透明度
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                // Alpha rises in proportion to the distance: with height 540, a scroll of 270
                // gives 0.5, and from 540 on it is fully opaque.
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }
        }


        @Override
        public void onBottom() {
            //底部显示加载更多
            if (RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                // A page is already loading, so this returns to avoid sending a duplicate request
                // for the same page.
                return;
            }

            // For example, with total 45 and page size 20, page 2 loads after 20 rows, page 3
            // after 40, and at 45 the footer shows the end state.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // The page number is advanced before the request; initData steps it back if that
                // request fails.
                pageNo++;
                initData(pageNo, false, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    /**
     * Runs the adapter setup on the thread that created the fragment; messages arriving while the
     * fragment is being removed are ignored.
     */
    private class Previewhandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (isRemoving()) return;
            switch (msg.what) {
                // First type: resets paging, wraps a TujiAdapter so a footer can be added, and
                // reattaches the header and scroll listener before loading page 1.
                case -1: {
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;
                    TujiAdapter adapter = new TujiAdapter();


                    mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), adapter);
                    mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
                    // A new layout manager is set with each adapter switch, so the list starts
                    // again from the top.
                    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
                    mRecyclerView.removeOnScrollListener(onScrollListener);
                    mRecyclerView.addOnScrollListener(onScrollListener);
                    // The header (banner plus filter bar) is reattached to every new wrapper
                    // adapter; without it, ScrollBannerY and the sticky bar logic would have no
                    // header views to measure.
                    RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);
                    initData(pageNo, true, true);
                }
                break;
                // Second type: the same steps as case -1, but with QuanJingAdapter.
                case -2: {
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;
                    QuanJingAdapter adapter = new QuanJingAdapter();
                    mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), adapter);
                    mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
                    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
                    mRecyclerView.removeOnScrollListener(onScrollListener);
                    mRecyclerView.addOnScrollListener(onScrollListener);
                    RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);
                    initData(pageNo, true, true);
                }
                break;

                default:
                    break;
            }

        }
    }

}
