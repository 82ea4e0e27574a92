/*
 * Shows a lazily loaded VR listing: a RecyclerView whose header holds an ad banner and a tab bar,
 * plus a second copy of the tab bar in the fragment layout that is shown pinned at the top once
 * the header scrolls past a threshold. The tag field picks the feed: tabs 1 and 2 post to one
 * paged endpoint and fill changquList through ChangquVrAdapter, and tab 3 posts to another and
 * fills qiyeList through QyVrAdapter. The first lazyLoad and every tab click go through
 * Previewhandler, which resets paging and the area filter, installs a fresh adapter wrapped in
 * FooterRecyclerViewAdapter and requests page 1. Pull-to-refresh, the area popup and the scroll
 * listener's onBottom then call initData with the current tag, city and pageNo. Each initData call
 * takes a new sequence number, so only the reply to the latest request touches the shared lists,
 * counters and views.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.stone.activitysAndInnerFragments.UserHomePagerActivity;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.BrandAdBean;
import com.stone.bean.QiyeVRBean;
import com.stone.bean.QyVrListBean;
import com.stone.bean.VrAreaBean;
import com.stone.history.AllAreaAdapter;
import com.stone.jingzhuang.JingZhuangSanDi;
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
import com.stone.video.VideoPalyActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class VrFragment extends LazyFragment implements View.OnClickListener {
    private View mLayout;
    /**
     * llIncludeHead is the pinned tab bar inside mLayout, hidden until llHead, the copy inside
     * headView, scrolls above scrollY.
     */
    private LinearLayout llIncludeHead, llHead;
    /**
     * Popup anchors below the pinned bar and the header bar; showPopupWindow picks the one
     * belonging to the bar on screen.
     */
    private View popLine, hpopLine;
    private View headView;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;    //刷新控件
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private RelativeLayout ll_chanqu, ll_shichang, ll_qiye;
    private TextView toTop;
    /**
     * Each tab has a pinned view (tv*, img*) and a header view (htv*, himg*); every state change
     * updates both so the two bars always look alike.
     */
    private TextView tvChanqu, tvShichang, tvDiqu, tvqiye, htvChanqu, htvShichang, htvDiqu, htvqiye;
    private ImageView imgChanqu, imgShichang, imgDiqu, imgqiye, himgChanqu, himgShichang, himgDiqu, himgqiye;
    /**
     * Read by initData, showPopupWindow and the popup's item listener; onDestroy sets it back to
     * 1.
     */
    private int tag = 1;    // 1：场区；2：市场；3：门店；
    private ConvenientBanner banner;    //地区广告
    /**
     * Full image URLs for the header banner, rebuilt by initBanner on each page-1 notify load of
     * tab 1 or 2.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();
    private int scrollY = 200;    //定义一个滑动上来到顶部位置的值，当banner距离顶部比scrollY小时 进行吸顶
    /**
     * The most recently opened area popup, kept so its grid and background listeners can dismiss
     * it.
     */
    private CommonPop popupWindow;
    /**
     * Page to request next; onBottom increments it before loading and a failed load-more
     * decrements it back.
     */
    private int pageNo = 1;
    private int requestSeq;    //最近一次列表请求的序号
    /**
     * Rows for tabs 1 and 2, shown by ChangquVrAdapter; both tabs share it because both replies
     * are parsed as QiyeVRBean.
     */
    private ArrayList<QiyeVRBean.Rows> changquList = new ArrayList<QiyeVRBean.Rows>();
    private String city = "";    //地区请求值
    private String ReName = "";    //地区显示值
    /**
     * Rows for tab 3, shown by QyVrAdapter.
     */
    private ArrayList<QyVrListBean.rows> qiyeList = new ArrayList<>();
    private int TOTAL_COUNTER; // 接口总条数
    private int REQUEST_COUNT; // 每次需要请求的条数
    /**
     * Rows received so far for the current tab and filter; onBottom loads more only while it is
     * below TOTAL_COUNTER. Example: total 25 and page size 10 give 10, 20, 25 after three loads,
     * and the next bottom event shows the end footer.
     */
    private int mCurrentCounter;
    /**
     * Built with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that constructs the fragment, after the posting call returns.
     */
    private Previewhandler mHandler = new Previewhandler();
    /**
     * Area choices for tab 1 and tab 2, each filled by getVrArea with a leading 所有 entry ahead of
     * the server's cities.
     */
    private ArrayList<VrAreaBean.List> areaList = new ArrayList<>();
    private ArrayList<VrAreaBean.List> marketList = new ArrayList<>();
    /**
     * Names from the diqu string-array resource; on tab 3 each one is both the label and the
     * request value.
     */
    private String[] quanbushuzu;
    /**
     * Sum of the dy values since the last jump to the top; drives the back-to-top button's alpha.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the back-to-top button fades in: half the screen width, e.g. 540
     * on a 1080-pixel-wide screen.
     */
    private int height = MyUtils.getScreenWidth() / 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates only once per fragment instance and reuses the same layout when the view is
        // created again.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_sy_vr, container, false);
        }
        // A view can have only one parent, so the cached layout is detached from any container it
        // kept; returning it still attached would make the new attach throw.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        // Loaded here so it is ready before showPopupWindow needs it for tab 3.
        quanbushuzu = getResources().getStringArray(R.array.diqu);
        return mLayout;
    }

    /**
     * Binds both tab bars, the banner and the list, wires the click listeners, highlights tab 1 to
     * match the initial tag, then marks the views prepared and tries lazyLoad.
     */
    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        llIncludeHead = (LinearLayout) mLayout.findViewById(R.id.ll_include_head);
        // Starts hidden; the scroll listener shows it once the header's own tab bar scrolls past
        // scrollY.
        llIncludeHead.setVisibility(View.GONE);
        // Inflated without a parent because Previewhandler later attaches it to the RecyclerView
        // as its header.
        headView = getActivity().getLayoutInflater().inflate(R.layout.vr_header_layout, null);
        refreshLayout = mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh keeps the current tab but drops the area filter: labels return to the
        // placeholder and page 1 is requested with an empty city.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                city = "";
                ReName = "所有";
                tvDiqu.setText("地区");
                htvDiqu.setText("地区");
                initData(pageNo, true, true);
            }
        });
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview_vr);
        ll_qiye = (RelativeLayout) mLayout.findViewById(R.id.ll_qiye);
        tvqiye = (TextView) mLayout.findViewById(R.id.tv_qiye);
        imgqiye = (ImageView) mLayout.findViewById(R.id.img_qiye);
        htvqiye = (TextView) headView.findViewById(R.id.tv_qiye);
        himgqiye = (ImageView) headView.findViewById(R.id.img_qiye);
        ll_chanqu = (RelativeLayout) mLayout.findViewById(R.id.ll_chanqu);
        toTop = mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        tvChanqu = (TextView) mLayout.findViewById(R.id.tv_chanqu);
        imgChanqu = (ImageView) mLayout.findViewById(R.id.img_chanqu);
        htvChanqu = (TextView) headView.findViewById(R.id.tv_chanqu);
        himgChanqu = (ImageView) headView.findViewById(R.id.img_chanqu);
        ll_shichang = (RelativeLayout) mLayout.findViewById(R.id.ll_shichang);
        tvShichang = (TextView) mLayout.findViewById(R.id.tv_shichang);
        imgShichang = (ImageView) mLayout.findViewById(R.id.img_shichang);
        htvShichang = (TextView) headView.findViewById(R.id.tv_shichang);
        himgShichang = (ImageView) headView.findViewById(R.id.img_shichang);
        mLayout.findViewById(R.id.ll_quyu).setOnClickListener(this);
        headView.findViewById(R.id.ll_quyu).setOnClickListener(this);
        banner = (ConvenientBanner) headView.findViewById(R.id.top_banner);
        tvDiqu = mLayout.findViewById(R.id.tv_quyu);
        htvDiqu = headView.findViewById(R.id.tv_quyu);
        imgDiqu = (ImageView) mLayout.findViewById(R.id.img_quyu);
        himgDiqu = (ImageView) headView.findViewById(R.id.img_quyu);
        hpopLine = headView.findViewById(R.id.popLine);
        headView.findViewById(R.id.ll_qiye).setOnClickListener(this);
        headView.findViewById(R.id.ll_chanqu).setOnClickListener(this);
        headView.findViewById(R.id.ll_quyu).setOnClickListener(this);
        headView.findViewById(R.id.ll_shichang).setOnClickListener(this);
        ll_qiye.setOnClickListener(this);
        ll_chanqu.setOnClickListener(this);
        ll_shichang.setOnClickListener(this);
        popLine = mLayout.findViewById(R.id.popLine);
        llHead = (LinearLayout) headView.findViewById(R.id.ll_include_head);
        // Initial colours highlight tab 1 and leave the other tabs plain, matching tag = 1.
        tvqiye.setTextColor(getResources().getColor(R.color.title_color));
        imgqiye.setImageResource(R.drawable.n_marketdown);
        htvqiye.setTextColor(getResources().getColor(R.color.title_color));
        himgqiye.setImageResource(R.drawable.n_marketdown);
        tvShichang.setTextColor(getResources().getColor(R.color.title_color));
        imgShichang.setImageResource(R.drawable.n_marketdown);
        htvShichang.setTextColor(getResources().getColor(R.color.title_color));
        himgShichang.setImageResource(R.drawable.n_marketdown);
        tvChanqu.setTextColor(getResources().getColor(R.color.color_019952));
        imgChanqu.setImageResource(R.drawable.n_marketdown_1);
        htvChanqu.setTextColor(getResources().getColor(R.color.color_019952));
        himgChanqu.setImageResource(R.drawable.n_marketdown_1);
        // Set only after every view above is bound, so lazyLoad never runs against unbound fields.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from LazyFragment; the block runs only after finishCreateView and while
        // visible, and clearing isPrepared makes the area lists and first page load once per view
        // creation.
        if (isPrepared && isVisible) {
            getVrArea();    //请求地区
            // -1 makes Previewhandler install the tab 1/2 adapter and request page 1 for the
            // current tag.
            mHandler.sendEmptyMessage(-1);
            isPrepared = false;
        }
    }

    /**
     * Sends two independent requests to the same endpoint, isType 1 for tab 1's areas and isType 2
     * for tab 2's, and appends each reply behind a synthetic 所有 entry. A failed or state-false
     * reply leaves that list as it was, so the popup shows only what has already been loaded.
     */
    private void getVrArea() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("isType", "1");    //1;VR广告位地区；2：市场地区
        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppVrProvince, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                VrAreaBean vrAreaBean = JSON.parseObject(response, VrAreaBean.class);
                if (vrAreaBean.getState()) {
                    ArrayList<VrAreaBean.List> cityList = JSON.parseObject(vrAreaBean.getCityList(), new TypeReference<ArrayList<VrAreaBean.List>>() {
                    });
                    // Name and value are both 所有; when this entry is picked, showPopupWindow sends
                    // an empty city, meaning no area filter.
                    VrAreaBean.List allArea = new VrAreaBean.List();
                    allArea.setReName("所有");
                    allArea.setReNm("所有");
                    areaList.add(allArea);
                    areaList.addAll(cityList);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        HashMap<String, String> marketmap = MyUtils.getMap();
        marketmap.put("isType", "2");    //1;VR广告位地区；2：市场地区
        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppVrProvince, marketmap, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                VrAreaBean vrAreaBean = JSON.parseObject(response, VrAreaBean.class);
                if (vrAreaBean.getState()) {
                    ArrayList<VrAreaBean.List> cityList = JSON.parseObject(vrAreaBean.getCityList(), new TypeReference<ArrayList<VrAreaBean.List>>() {
                    });
                    VrAreaBean.List marketarea = new VrAreaBean.List();
                    marketarea.setReName("所有");
                    marketarea.setReNm("所有");
                    marketList.add(marketarea);
                    marketList.addAll(cityList);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Puts tag back to 1, the tab that the initial highlight in finishCreateView and the -1
        // message from lazyLoad assume.
        super.onDestroy();
        tag = 1;
    }

    /**
     * Posts one page request for the current tag and city. isRefresh replaces the tab's list
     * instead of appending; isNotify shows the spinner and, on success, refreshes the adapter,
     * rebuilds the banner on page 1 and jumps to the top. The handler, pull-to-refresh and the
     * area popup pass (1, true, true); onBottom passes (next page, false, false).
     */
    private void initData(final int pageNo, final boolean isRefresh, final boolean isNotify) {
        // Skipped while the spinner is already on, as during pull-to-refresh; posting queues the
        // call on the view so it also takes effect before the layout is attached.
        if (isNotify && !refreshLayout.isRefreshing()) {    //正在刷新则不显示
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", pageNo + "");
        map.put("city", city);
        map.put("isVideo", "1");
        map.put("version", "1");
        // Location fields come from the located city when one was found, otherwise from the
        // application's defaults.
        if (!TextUtils.isEmpty(Constans.locatCity)) {    //定位成功，传递定位地
            map.put("mapCity", Constans.locatCity);
            map.put("mapProvince", Constans.locatProvince);
        } else {    //未开启定位服务或未获取到定位
            map.put("mapProvince", StoneApplication.getProvince());    //距离算法地址，传递默认
            map.put("mapCity", StoneApplication.getCity());
        }
        String url = tag == 3 ? Constans.queryWebVrPage : Constans.queryWebVrChanQuPage;    //tpId=3：企业
        map.put("tpId", tag + "");    //1：场区；2：市场；3：门店；
        // Tag and sequence number are captured now because the user may switch tabs, pick an area
        // or refresh before the reply arrives.
        final int reqTag = tag;
        // Each call takes a new number, and a reply whose number is no longer the latest returns
        // early. Example: page 1 of tab 1 goes out as 4, the user taps tab 3 and request 5 goes
        // out; the reply to 4 is dropped and cannot write tab 1 rows into the lists.
        final int reqSeq = ++requestSeq;
        HTTPUtils1.postVolley(getActivity(), url, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (reqSeq != requestSeq) {
                    return;
                }
                refreshLayout.setRefreshing(false);    //取消上啦下横
                // The tab is the one the request was sent for, and only the reply to the latest
                // request is used.
                try {
                    if (reqTag == 1 || reqTag == 2) {
                        // Rows are parsed before state is checked and before any list is cleared,
                        // so a failure thrown while parsing is caught below and leaves the lists
                        // as they were, with the spinner already off.
                        QiyeVRBean qiyeVRBean = JSON.parseObject(response, QiyeVRBean.class);
                        ArrayList<QiyeVRBean.Rows> row = JSON.parseObject(qiyeVRBean.getRows(), new TypeReference<ArrayList<QiyeVRBean.Rows>>() {
                        });
                        if (qiyeVRBean.isState()) {
                            if (isRefresh) {
                                changquList.clear();
                            }
                            changquList.addAll(row);
                            // Counts the rows actually returned, so a short last page still lets
                            // the counter reach TOTAL_COUNTER.
                            mCurrentCounter += row.size();    // 成功则计数累加
                            TOTAL_COUNTER = qiyeVRBean.getTotal();
                            // Passed to the footer helper in onBottom.
                            REQUEST_COUNT = qiyeVRBean.getPageSize();    //返回实际pagesize
                            // Puts the footer back to Normal; onBottom ignores events while it
                            // reads Loading, so this reopens paging.
                            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            if (isNotify) {
                                // The banner follows only the first page of a notify load;
                                // pagination passes isNotify false and never rebuilds it.
                                if (pageNo == 1) {
                                    ArrayList<BrandAdBean.rows> adlist = JSON.parseObject(qiyeVRBean.getAdList(), new TypeReference<ArrayList<BrandAdBean.rows>>() {
                                    });
                                    initBanner(adlist);
                                }
                                mFooterRecyclerViewAdapter.notifyDataSetChanged();
                                mRecyclerView.scrollToPosition(0);    //第一个可见的项position为0
                                // Reset together with the jump because scrollToPosition does not
                                // report the distance as dy, so the back-to-top fade would
                                // otherwise keep the old offset.
                                overallXScroll = 0;
                            }
                        } else {
                            // A state-false reply empties the list and shows the server's message
                            // instead of keeping rows from the previous filter.
                            changquList.clear();
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            ToastUtils.showCustomToast(getContext(), qiyeVRBean.getMsg());
                        }
                    } else {
                        // This branch never touches the banner, so it keeps whatever state tab 1
                        // or 2 left it in.
                        QyVrListBean qiyeVRBean = JSON.parseObject(response, QyVrListBean.class);
                        ArrayList<QyVrListBean.rows> row = JSON.parseObject(qiyeVRBean.getRows(), new TypeReference<ArrayList<QyVrListBean.rows>>() {
                        });
                        if (qiyeVRBean.isState()) {
                            if (isRefresh) {
                                qiyeList.clear();
                            }
                            qiyeList.addAll(row);
                            mCurrentCounter += row.size();    // 成功则计数累加
                            TOTAL_COUNTER = qiyeVRBean.getTotal();
                            REQUEST_COUNT = qiyeVRBean.getPageSize();    //返回实际pagesize
                            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            if (isNotify) {
                                mFooterRecyclerViewAdapter.notifyDataSetChanged();
                                mRecyclerView.scrollToPosition(0);    //第一个可见的项position为0
                                overallXScroll = 0;
                            }
                        } else {
                            qiyeList.clear();
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            ToastUtils.showCustomToast(getContext(), qiyeVRBean.getMsg());
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (reqSeq != requestSeq) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // A failed load-more undoes onBottom's pageNo++ so the next bottom event asks for
                // the same page; example: page 3 fails, pageNo returns to 2 and the retry requests
                // 3. A failed refresh keeps pageNo at 1.
                if (!isRefresh) {
                    // Qualified because the pageNo parameter shadows the field.
                    VrFragment.this.pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    /**
     * Shows the header banner only when the ad list has entries and hides it otherwise, which also
     * turns ScrollBannerY into a no-op.
     */
    private void initBanner(final ArrayList<BrandAdBean.rows> adlist) {
        if (adlist.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            // A third of the width minus 24dp; e.g. a 1080-pixel screen where Dp2Px(24) is 72
            // gives (1080 - 72) / 3 = 336.
            banner.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 3;
            bannerImages.clear();
            for (int i = 0; i < adlist.size(); i++) {    //网络地址
                bannerImages.add(Constans.adlogourl + adlist.get(i).getPic());
            }
            banner.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                @Override
                public NetworkImageHolderViewByRadius createHolder() {
                    return new NetworkImageHolderViewByRadius();
                }
            }, bannerImages)
                    //设置指示器的方向
                    .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Checked so a repeated page-1 load does not restart auto-turning; pages advance every
            // 5000 ms.
            if (!banner.isTurning())
                banner.startTurning(5000);
            //点击事件/设置点击监听
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (adlist.get(position).getMerchantId() > 0) {
                        MyUtils.startActivityWithParams(getContext(), adlist.get(position).getMtp(), adlist.get(position).getMerchantId() + "", adlist.get(position).getIsRz(), adlist.get(position).getTemplateId());
                        if (adlist.get(position).getMtp() == 2) {
                            MyUtils.setEnterpriseBigData(getContext(), adlist.get(position).getMerchantId(), "", "VR~广告位", "", "", "", "", "");
                        }
                        if (adlist.get(position).getMtp() == 4) {
                            MyUtils.setWuliuBigData(getContext(), adlist.get(position).getMerchantId(), "", "VR~广告位", "", "", "", "", "");
                        }
                    } else if (adlist.get(position).getMarketId() > 0) {
                        MyUtils.setShangjiaBigData(getContext(), adlist.get(position).getMarketId(), "", "VR~广告位", "", "", "", "", "", "");
                        MyUtils.startActivityWithParams(getContext(), 3, adlist.get(position).getMarketId() + "", adlist.get(position).getIsTj(), 0);
                    } else {
                        Uri uri = Uri.parse("http://" + adlist.get(position).getUrl());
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
     * Tab taps only repaint both bars, set tag and queue a handler message; the handler resets
     * paging and the filter and reloads. Tab 3 sends -3 for its own adapter, while tabs 1 and 2
     * both send -1 because they share ChangquVrAdapter and the tag alone picks the endpoint.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_qiye:
                tvqiye.setTextColor(getResources().getColor(R.color.color_019952));
                imgqiye.setImageResource(R.drawable.n_marketdown_1);
                himgqiye.setImageResource(R.drawable.n_marketdown_1);
                htvqiye.setTextColor(getResources().getColor(R.color.color_019952));
                tvShichang.setTextColor(getResources().getColor(R.color.title_color));
                imgShichang.setImageResource(R.drawable.n_marketdown);
                htvShichang.setTextColor(getResources().getColor(R.color.title_color));
                himgShichang.setImageResource(R.drawable.n_marketdown);
                tvChanqu.setTextColor(getResources().getColor(R.color.title_color));
                imgChanqu.setImageResource(R.drawable.n_marketdown);
                htvChanqu.setTextColor(getResources().getColor(R.color.title_color));
                himgChanqu.setImageResource(R.drawable.n_marketdown);
                // The area label returns to its placeholder because the handler clears city.
                tvDiqu.setText("地区");
                htvDiqu.setText("地区");
                tag = 3;
                mHandler.sendEmptyMessage(-3);
                break;
            case R.id.ll_chanqu:
                tvqiye.setTextColor(getResources().getColor(R.color.title_color));
                imgqiye.setImageResource(R.drawable.n_marketdown);
                htvqiye.setTextColor(getResources().getColor(R.color.title_color));
                himgqiye.setImageResource(R.drawable.n_marketdown);
                tvShichang.setTextColor(getResources().getColor(R.color.title_color));
                imgShichang.setImageResource(R.drawable.n_marketdown);
                htvShichang.setTextColor(getResources().getColor(R.color.title_color));
                himgShichang.setImageResource(R.drawable.n_marketdown);
                tvDiqu.setText("地区");
                htvDiqu.setText("地区");
                tvChanqu.setTextColor(getResources().getColor(R.color.color_019952));
                imgChanqu.setImageResource(R.drawable.n_marketdown_1);
                htvChanqu.setTextColor(getResources().getColor(R.color.color_019952));
                himgChanqu.setImageResource(R.drawable.n_marketdown_1);
                tag = 1;
                mHandler.sendEmptyMessage(-1);
                break;
            case R.id.ll_shichang:    //市场请求地区
                tvqiye.setTextColor(getResources().getColor(R.color.title_color));
                imgqiye.setImageResource(R.drawable.n_marketdown);
                htvqiye.setTextColor(getResources().getColor(R.color.title_color));
                himgqiye.setImageResource(R.drawable.n_marketdown);
                tvDiqu.setText("地区");
                htvDiqu.setText("地区");
                tvChanqu.setTextColor(getResources().getColor(R.color.title_color));
                imgChanqu.setImageResource(R.drawable.n_marketdown);
                htvChanqu.setTextColor(getResources().getColor(R.color.title_color));
                himgChanqu.setImageResource(R.drawable.n_marketdown);
                tvShichang.setTextColor(getResources().getColor(R.color.color_019952));
                imgShichang.setImageResource(R.drawable.n_marketdown_1);
                htvShichang.setTextColor(getResources().getColor(R.color.color_019952));
                himgShichang.setImageResource(R.drawable.n_marketdown_1);
                tag = 2;
                mHandler.sendEmptyMessage(-1);
                break;
            case R.id.ll_quyu:
                // A second tap within CommonUtils' interval is ignored, so one tap opens at most
                // one popup.
                if (CommonUtils.isFastDoubleClick()) {    //点击时间间隔过短则不处理
                    return;
                }
                // Called first so any scrolling it does happens before showPopupWindow reads
                // llIncludeHead's visibility to pick the anchor.
                ScrollBannerY();
                showPopupWindow();    //选择地区弹框
                break;
            case R.id.img_totop:
                // Jumps without animation; overallXScroll is zeroed here just as after a notify
                // load.
                mRecyclerView.scrollToPosition(0);    //第一个可见的项position为0
                overallXScroll = 0;
                break;
        }
    }

    /**
     * When the banner is shown and its screen top is still below scrollY, scrolls the list by the
     * banner's height plus 12dp, moving the header tab bar up toward the pinned position. Example:
     * height 336 with Dp2Px(12) returning 36 scrolls by 372 pixels. A hidden banner, or one
     * already above scrollY, leaves the list alone.
     */
    private void ScrollBannerY() {
        if (banner.getVisibility() == View.GONE) {
            return;
        }
        int[] location = new int[2];
        banner.getLocationOnScreen(location);
        int y = location[1];
        if (y > scrollY) {
            int le = banner.getLayoutParams().height + MyUtils.Dp2Px(12);
            mRecyclerView.scrollBy(0, le);
        }
    }

    /**
     * Builds a new popup on each call from the list for the current tag: areaList for tab 1,
     * marketList for tab 2, the resource array for tab 3. Name and value arrays follow the grid's
     * index order, so a tapped position picks both the label kept in ReName and the value sent as
     * city.
     */
    private void showPopupWindow() {
        LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();
        View view = mLayoutInflater.inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.ll_remen_pop).setVisibility(View.GONE);
        GridView gridView = (GridView) view.findViewById(R.id.diqu_quanbu_gridview);
        AllAreaAdapter areaAdapter;
        // All four arrays are sized up front; only the pair for the current tag is filled and
        // read.
        final String[] areaName = new String[areaList.size()];
        final String[] areaNm = new String[areaList.size()];
        final String[] marketName = new String[marketList.size()];
        final String[] marketNm = new String[marketList.size()];
        if (tag == 1) {
            for (int i = 0; i < areaList.size(); i++) {
                areaName[i] = areaList.get(i).getReName();
                areaNm[i] = areaList.get(i).getReNm();
            }
            areaAdapter = new AllAreaAdapter(getActivity(), areaName);
        } else if (tag == 2) {
            for (int i = 0; i < marketList.size(); i++) {
                marketName[i] = marketList.get(i).getReName();
                marketNm[i] = marketList.get(i).getReNm();
            }
            areaAdapter = new AllAreaAdapter(getActivity(), marketName);
        } else {
            areaAdapter = new AllAreaAdapter(getActivity(), quanbushuzu);
        }
        gridView.setAdapter(areaAdapter);
        //为Gridview绑定监听事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an area restarts paging for the current tab; 所有 maps to an empty city
                // and any other entry sends its value.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                if (tag == 1) {
                    ReName = areaName[position];
                    if (areaNm[position].equals("所有")) {
                        city = "";
                    } else {
                        city = areaNm[position];
                    }
                } else if (tag == 2) {
                    ReName = marketName[position];
                    if (marketName[position].equals("所有")) {
                        city = "";
                    } else {
                        city = marketNm[position];
                    }
                } else {
                    // On tab 3 the displayed name is also the request value.
                    ReName = quanbushuzu[position];
                    if (quanbushuzu[position].equals("所有")) {
                        city = "";
                    } else {
                        city = quanbushuzu[position];
                    }
                }
                initData(pageNo, true, true);
                popupWindow.dismiss();
            }
        });
        popupWindow = new CommonPop(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);    //设置动画
        // Highlight and up-arrow while open; the dismiss listener restores them and writes ReName
        // into both labels, so the label also updates when the popup is closed from the
        // background.
        tvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
        htvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
        imgDiqu.setImageResource(R.drawable.n_marketup);
        himgDiqu.setImageResource(R.drawable.n_marketup);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgDiqu.setImageResource(R.drawable.n_marketdown);
                tvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                himgDiqu.setImageResource(R.drawable.n_marketdown);
                htvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                tvDiqu.setText(ReName);
                htvDiqu.setText(ReName);
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        // Focusable so it takes key input such as Back; taps on the background view of its layout
        // dismiss it through the listener above.
        popupWindow.setFocusable(true);
        // Anchored under whichever tab bar is visible: the header bar while the pinned one is
        // hidden, the pinned bar otherwise.
        if (llIncludeHead.getVisibility() == View.GONE) {
            popupWindow.showAsDropDown(hpopLine, 0, 0);
        } else {
            popupWindow.showAsDropDown(popLine, 0, 0);
        }
    }

    /**
     * Reports Integer.MAX_VALUE / 2 (1073741823) items and maps each position onto its list with a
     * modulo, so the list repeats without end; the list must be non-empty, since position % 0
     * throws.
     */
    class PicAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;
        private ArrayList<QyVrListBean.QyVrListBean_Vr> vrList;

        PicAdapter(ArrayList<QyVrListBean.QyVrListBean_Vr> vrList) {
            this.vrList = vrList;
            mLayoutInflater = getActivity().getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_vr_fragment, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Example: with 3 entries, position 7 binds entry 7 % 3 = 1.
            final int pos = position % vrList.size();
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.imageView.getLayoutParams().height = MyUtils.getScreenWidth() * 2 / 3;
            viewHolder.imageView.getLayoutParams().width = MyUtils.getScreenWidth();
            ImageView imageView = new WeakReference<>(viewHolder.imageView).get();
            Glide.with(activity).load(Constans.vr + vrList.get(pos).getPic()).placeholder(R.color.img_loading).into(imageView);
            //广告监听
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isType 0 opens the detail page built from ROOTHOST and the id, 2 plays
                    // getUrl as video, and any other value opens getUrl as a page in
                    // JingZhuangSanDi.
                    if (vrList.get(pos).getIsType() == 0) {    //0;新版本VR展示页
                        Uri uri = Uri.parse(Constans.ROOTHOST + "queryWebVrDetail?id=" + vrList.get(pos).getId());
                        Intent intent = new Intent(getContext(), JingZhuangSanDi.class);
                        intent.putExtra("webtitle", vrList.get(pos).getVrtitle());
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    } else if (vrList.get(pos).getIsType() == 2) {    //2;视频展示页
                        Intent intent = new Intent(getContext(), VideoPalyActivity.class).putExtra("videoPath", vrList.get(pos).getUrl());
                        startActivity(intent);
                    } else {
                        Uri uri = Uri.parse(vrList.get(pos).getUrl());    //url链接
                        Intent intent = new Intent(getContext(), JingZhuangSanDi.class);
                        intent.putExtra("webtitle", vrList.get(pos).getVrtitle());
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return Integer.MAX_VALUE / 2;
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.img_vr_fragment);
            }
        }
    }

    /**
     * Binds tab 3's qiyeList rows: header details, a certified badge, an optional carousel of the
     * row's VR items and a tap target that opens the row's home page by type.
     */
    class QyVrAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        QyVrAdapter() {
            mLayoutInflater = getActivity().getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.qiye_vrlist_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.name.setText(qiyeList.get(position).getMerchantNm());
            viewHolder.remo.setText("主营：" + qiyeList.get(position).getProduct());
            viewHolder.area.setText(qiyeList.get(position).getRegaddress());
            // Applied to every row; rows with VR items overwrite the height a few lines below.
            viewHolder.vpVr.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16;
            viewHolder.vpVr.getLayoutParams().width = MyUtils.getScreenWidth();
            Glide.with(activity).load(Constans.merchantheadurl + qiyeList.get(position).getHeadPic()).placeholder(R.color.img_loading).into(viewHolder.headpic);
            // Both branches set visibility because a recycled holder keeps the previous row's
            // state.
            if (qiyeList.get(position).getIsRz() == 1) {
                viewHolder.isRz.setVisibility(View.VISIBLE);
            } else {
                viewHolder.isRz.setVisibility(View.GONE);
            }
            // Rows without VR items hide the carousel container; otherwise it is sized 16:9 from
            // the width minus 24dp, e.g. (1080 - 72) * 9 / 16 = 567.
            if (qiyeList.get(position).getVr().size() < 1) {
                viewHolder.rl_viewpager.setVisibility(View.GONE);
            } else {
                viewHolder.rl_viewpager.setVisibility(View.VISIBLE);
                int mScreenHeight = MyUtils.getScreenWidth() - MyUtils.Dp2Px(24);    //广告的宽
                viewHolder.rl_viewpager.getLayoutParams().height = mScreenHeight * 9 / 16;    //16：9
                // A row-local copy that the carousel's click listener below reads by page
                // position.
                final ArrayList<QyVrListBean.QyVrListBean_Vr> vrList = new ArrayList<>();
                vrList.addAll(qiyeList.get(position).getVr());
                final ArrayList<String> imgList = new ArrayList<>();
                for (int i = 0; i < vrList.size(); i++) {
                    imgList.add(Constans.vr + vrList.get(i).getPic());
                }
                viewHolder.vpVr.getLayoutParams().height = MyUtils.getScreenWidth() * 2 / 3;
                viewHolder.vpVr.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                    @Override
                    public NetworkImageHolderViewByRadius createHolder() {
                        return new NetworkImageHolderViewByRadius();
                    }
                }, imgList)
                        //设置指示器的方向
                        .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                //点击事件/设置点击监听
                viewHolder.vpVr.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (vrList.get(position).getIsType() == 0) {    //0;新版本VR展示页
                            Uri uri = Uri.parse(Constans.ROOTHOST + "queryWebVrDetail?id=" + vrList.get(position).getId());
                            Intent intent = new Intent(getContext(), JingZhuangSanDi.class);
                            intent.putExtra("webtitle", vrList.get(position).getVrtitle());
                            intent.putExtra("weburl", uri + "");
                            startActivity(intent);
                        } else if (vrList.get(position).getIsType() == 2) {    //2;视频展示页
                            Intent intent = new Intent(getContext(), VideoPalyActivity.class).putExtra("videoPath", vrList.get(position).getUrl());
                            startActivity(intent);
                        } else {
                            Uri uri = Uri.parse(vrList.get(position).getUrl());    //url链接
                            Intent intent = new Intent(getContext(), JingZhuangSanDi.class);
                            intent.putExtra("webtitle", vrList.get(position).getVrtitle());
                            intent.putExtra("weburl", uri + "");
                            startActivity(intent);
                        }
                    }
                });
            }
            viewHolder.rlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing by tp: 2 and 4 open the merchant page by idKey, 3 with isCount at
                    // least 1 opens its first scmarket entry as a market, and 5 or 3 with isCount
                    // 0 open UserHomePagerActivity by idKey; any other tp does nothing.
                    if (qiyeList.get(position).getTp() == 2) {    //商城
                        MyUtils.startActivityWithParams(getContext(), 2, qiyeList.get(position).getIdKey() + "", qiyeList.get(position).getIsRz(), qiyeList.get(position).getTemplateId());
                    } else if (qiyeList.get(position).getTp() == 3 && qiyeList.get(position).getIsCount() >= 1) {    //市场
                        MyUtils.startActivityWithParams(getContext(), 3, qiyeList.get(position).getScmarket().get(0).getMarketId() + "", qiyeList.get(position).getScmarket().get(0).getIsTj(), 0);
                    } else if (qiyeList.get(position).getTp() == 4) {    //物流
                        MyUtils.startActivityWithParams(getContext(), 4, qiyeList.get(position).getIdKey() + "", qiyeList.get(position).getIsRz(), qiyeList.get(position).getTemplateId());
                    } else if (qiyeList.get(position).getTp() == 5) {    //个人不进单个模板（场中心样式）
                        Intent intent = new Intent(getContext(), UserHomePagerActivity.class);
                        intent.putExtra("memberId", qiyeList.get(position).getIdKey() + "");
                        startActivity(intent);
                    } else if (qiyeList.get(position).getTp() == 3 && qiyeList.get(position).getIsCount() == 0) {    //市场无市场id
                        Intent intent = new Intent(getContext(), UserHomePagerActivity.class);
                        intent.putExtra("memberId", qiyeList.get(position).getIdKey() + "");
                        startActivity(intent);
                    }
                }
            });
            viewHolder.rlTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title area reuses the same routing through performClick.
                    viewHolder.rlMore.performClick();
                }
            });
        }

        @Override
        public int getItemCount() {
            return qiyeList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ConvenientBanner vpVr;
            private RelativeLayout rlMore, rl_viewpager, rlTitle;
            private TextView name, remo, area;
            private ImageView headpic, isRz;

            public ViewHolder(View itemView) {
                super(itemView);
                vpVr = (ConvenientBanner) itemView.findViewById(R.id.vp_qiyevr);
                headpic = (ImageView) itemView.findViewById(R.id.img_headpic);
                isRz = (ImageView) itemView.findViewById(R.id.img_isrz);
                name = (TextView) itemView.findViewById(R.id.tv_name);
                remo = (TextView) itemView.findViewById(R.id.tv_remo);
                area = (TextView) itemView.findViewById(R.id.tv_area);
                rlMore = (RelativeLayout) itemView.findViewById(R.id.rl_more);
                rl_viewpager = (RelativeLayout) itemView.findViewById(R.id.rl_viewpager);
                rlTitle = (RelativeLayout) itemView.findViewById(R.id.rl_title);
            }
        }
    }

    /**
     * Binds changquList rows for tabs 1 and 2: a 16:9 image, title and address. The image handles
     * the click, and the title and more area forward to it through performClick, so all three open
     * the same target.
     */
    class ChangquVrAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        ChangquVrAdapter() {
            mLayoutInflater = getActivity().getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.cq_vrlist_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.imgVr.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16;
            ImageView imageView = new WeakReference<>(viewHolder.imgVr).get();
            Glide.with(activity).load(Constans.vr + changquList.get(position).getPic()).placeholder(R.color.img_loading).into(imageView);
            viewHolder.name.setText(changquList.get(position).getVrtitle());
            viewHolder.area.setText(changquList.get(position).getAddress());
            viewHolder.imgVr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isType 0 builds the detail URL from ROOTHOST and the row id, 2 passes getUrl
                    // to VideoPalyActivity as videoPath, and any other value opens getUrl directly
                    // in JingZhuangSanDi with the title.
                    if (changquList.get(position).getIsType() == 0) {    //0;新版本VR展示页
                        Uri uri = Uri.parse(Constans.ROOTHOST + "queryWebVrDetail?id=" + changquList.get(position).getId());
                        Intent intent = new Intent(getContext(), JingZhuangSanDi.class);
                        intent.putExtra("webtitle", changquList.get(position).getVrtitle());
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    } else if (changquList.get(position).getIsType() == 2) {    //2;视频展示页
                        Intent intent = new Intent(getContext(), VideoPalyActivity.class).putExtra("videoPath", changquList.get(position).getUrl());
                        startActivity(intent);
                    } else {
                        Uri uri = Uri.parse(changquList.get(position).getUrl());    //url链接
                        Intent intent = new Intent(getContext(), JingZhuangSanDi.class);
                        intent.putExtra("webtitle", changquList.get(position).getVrtitle());
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    }
                }
            });
            viewHolder.rlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.imgVr.performClick();
                }
            });
            viewHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.imgVr.performClick();
                }
            });
        }

        @Override
        public int getItemCount() {
            return changquList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imgVr;
            private RelativeLayout rlMore;
            private TextView name, area;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.tv_name);
                area = (TextView) itemView.findViewById(R.id.tv_area);
                rlMore = (RelativeLayout) itemView.findViewById(R.id.rl_more);
                imgVr = (ImageView) itemView.findViewById(R.id.img_vr);
            }
        }
    }

    /**
     * Shared by every adapter the handler installs; it keeps the pinned tab bar, the back-to-top
     * fade and paging in step with scrolling.
     */
    private RecyclerOnScrollListener vrScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When the pinned bar's screen top is under 210 pixels it becomes the threshold, so
            // scrollY follows the bar's measured top instead of the default 200.
            int[] location = new int[2];
            llIncludeHead.getLocationOnScreen(location);
            int y = location[1];
            if (y < 210) {
                scrollY = y;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (llIncludeHead == null) {
                return;
            }
            int[] location = new int[2];
            llHead.getLocationOnScreen(location);
            int y = location[1];
            // The header copy passing above scrollY shows the pinned bar; otherwise the pinned bar
            // is moved back to y 0 and hidden.
            if (y < scrollY) {
                llIncludeHead.setVisibility(View.VISIBLE);
            } else {
                llIncludeHead.setY(0);
                llIncludeHead.setVisibility(View.GONE);
            }
            overallXScroll = overallXScroll + dy;//累加y值 解决滑动一半y值为0
            // Alpha rises linearly over the first height pixels; example: height 540 and a total
            // of 270 give 0.5, and anything past 540 is fully opaque.
            if (overallXScroll <= 0) {//顶部时隐藏返回顶部按钮
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {//滑动距离小于height时，按钮透明度渐变
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1.0F);
            }
        }

        @Override
        public void onBottom() {
            // A Loading footer means a page is in flight, so repeated bottom events do not send
            // duplicate requests.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {    // 如果正在加载,不进行其他操作
                return;
            }
            // Rows remain: show the loading footer, advance pageNo and append the next page
            // without clearing the list.
            if (mCurrentCounter < TOTAL_COUNTER) {    // 还有更多项目
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                initData(pageNo, false, false);
            } else {
                // Everything is loaded, so the footer shows its end state.
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Rebuilds the list for a tab: -3 installs QyVrAdapter for tab 3, -1 installs ChangquVrAdapter
     * for tabs 1 and 2. Both paths reset page, counters and filter, wrap the adapter in
     * FooterRecyclerViewAdapter, reattach the scroll listener and header, then request page 1 with
     * refresh and notify.
     */
    private class Previewhandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Skips the rebuild while the fragment is being removed.
            if (isRemoving()) {
                return;
            }
            switch (msg.what) {
                case -3:    //企业
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;
                    city = "";
                    ReName = "所有";
                    QyVrAdapter qyAdapter = new QyVrAdapter();
                    mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), qyAdapter);
                    mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
                    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
                    // Removed before adding so the listener is registered once after any number of
                    // tab switches; a second copy would run each callback twice, including
                    // onBottom.
                    mRecyclerView.removeOnScrollListener(vrScrollListener);
                    mRecyclerView.addOnScrollListener(vrScrollListener);
                    // Called after setAdapter on every rebuild, since each rebuild installs a new
                    // FooterRecyclerViewAdapter.
                    RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);
                    initData(pageNo, true, true);
                    break;
                case -1:
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;
                    city = "";
                    ReName = "所有";
                    ChangquVrAdapter changquVrAdapter = new ChangquVrAdapter();
                    mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), changquVrAdapter);
                    mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
                    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
                    mRecyclerView.removeOnScrollListener(vrScrollListener);
                    mRecyclerView.addOnScrollListener(vrScrollListener);
                    RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);
                    initData(pageNo, true, true);
                    break;
            }
        }
    }

}
