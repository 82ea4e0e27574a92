/*
 * Shows combined search results for the keyword in Constans.KeyNm, split into sections: an ad
 * banner, production areas, stones, manufacturers, VR, markets, circle topics and logistics.
 * getListData posts the keyword and device location to one endpoint. Its response callback clears
 * the shared section lists, parses each section, reorders several of them by rankingSort, sets
 * each section header's visibility and tap target, and then calls refreshAdapters. refreshAdapters
 * rebuilds the banner and a new adapter for every section over those same lists, then picks either
 * the results scroll view or the no-data view. The inner adapters read the fragment's lists, log
 * taps through MyUtils and open the matching detail screens.
 */
package com.stone.history.HistoryFragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderViewByRadius;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.chanqumap.activitys.ChanquDetailActivity;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.activitysAndInnerFragments.renzhengqiye.WuLiuRz;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.app.StoneApplication;
import com.stone.base.CallBackFragment;
import com.stone.bean.LeiBie_QiYe;
import com.stone.bean.SearchHistoryAllBean;
import com.stone.community.TopicDetailsActivity;
import com.stone.history.HistoryChanquActivity;
import com.stone.history.HistoryEnterpriseActivity;
import com.stone.history.HistoryMarketActivity;
import com.stone.history.HistoryStoneActivity;
import com.stone.history.HistoryVRActivity;
import com.stone.history.HistoryWuliuActivity;
import com.stone.history.QiyeShangquanHistoryActivity;
import com.stone.history.StoneCircleHistoryActivity;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.menu.WebUrlActivity;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.EmojiFilter;
import com.stone.urtils.ListviewForScrollview;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.video.VideoPalyActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索历史-全部
 */
public class AllHistoryFragment extends CallBackFragment {

    /**
     * Inflated once and kept for the fragment's lifetime, so onCreateView returns this same
     * instance whenever the view is recreated, together with the views found inside it.
     */
    private View mLayout;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout llLoading;
    private LinearLayout llNoData;
    private ConvenientBanner banner;
    private ListviewForScrollview cqListView;
    private RecyclerView cpRecyclerView;
    private ListviewForScrollview qyListView;
    private ListviewForScrollview scListView;
    private ListviewForScrollview vrListView;
    private ListviewForScrollview scqListView;
    private LinearLayout llChanqu;
    private ListviewForScrollview wlListView;
    private TextView tvChanqu;
    private TextView more_search_stone;
    private TextView more_search_enterprise;
    private TextView more_search_vr;
    private TextView more_search_scmarket;
    private TextView more_search_cricle;
    private TextView more_search_logistics;
    private LinearLayout search_stone;
    private LinearLayout search_enterprise;
    private LinearLayout search_vr;
    private LinearLayout search_scmarket;
    private LinearLayout search_cricle;
    private LinearLayout search_logistics;
    private NestedScrollView scrollView;
    /**
     * Host callback used to start the host's own refresh indicator. finishCreateView fills it from
     * the activity only while it is still null, so a value assigned from outside beforehand is
     * kept.
     */
    public CallBackFragment.setRefreshLayoutListener refreshLayoutListener;
    /**
     * Section data shared by the response callback and the adapters. These lists are only cleared
     * and refilled in place, never reassigned, so adapters that hold a reference to them, such as
     * ProductAdapter and MerchantAdapter, always see the current contents.
     */
    private ArrayList<SearchHistoryAllBean.Map> mapArrayList = new ArrayList<>();
    private ArrayList<SearchHistoryAllBean.products> productsArrayList = new ArrayList<>();
    private ArrayList<SearchHistoryAllBean.merchant> merchantArrayList = new ArrayList<>();
    private ArrayList<SearchHistoryAllBean.circle> circleArrayList = new ArrayList<>();
    private ArrayList<SearchHistoryAllBean.logistics> wuliuArrayList = new ArrayList<>();
    private ArrayList<SearchHistoryAllBean.Scmarket> scmarketArrayList = new ArrayList<>();
    private ArrayList<SearchHistoryAllBean.Vr> vrArrayList = new ArrayList<>();
    private MapAdapter mapAdapter;
    private ProductAdapter productAdapter;
    private MerchantAdapter merchantAdapter;
    private VRAdapter vrAdapter;
    private ScmarketAdapter scmarketAdapter;
    private CircleAdapter circleAdapter;
    private WuliuAdapter wuliuAdapter;
    /**
     * Banner ads from the latest response. The callback clears this list first and refills it only
     * when the response state is true and the parsed ad list is not null.
     */
    private ArrayList<LeiBie_QiYe.AdList> AdList = new ArrayList<>();
    /**
     * Full image URLs for the banner, rebuilt on each refresh in the rotated ad order, so a page
     * position matches the same index in the click handler's sortList.
     */
    private ArrayList<String> page = new ArrayList<>();
    /**
     * Keyword of the previous refresh. refreshAdapters compares it with Constans.KeyNm to decide
     * how far to move lastIndex, then stores the current keyword here.
     */
    private String lastStr = "";
    /**
     * Running counter that picks the first banner ad. It is taken modulo the ad count where it is
     * used, so it may grow past the list size without harm.
     */
    private int lastIndex = 0;
    /**
     * Pixel size of the first ad, used only to work out the banner height from its aspect ratio.
     * Both are 0 when the ad carries no size.
     */
    private int adWidth = 0;
    private int adHeight = 0;

    /**
     * Returns the cached layout rather than inflating a new one each time, so the found views and
     * their contents survive a view re-creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_all_history, container, false);
        }
        // A cached layout may still be attached to the old container. A view can have only one
        // parent, so returning it without removing it first would make the fragment manager's
        // addView throw.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;

    }

    /**
     * Wires up the refresh listener, the pull-to-refresh handler and every view reference from the
     * layout made by onCreateView, then starts the first search when a keyword is already set.
     */
    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // Nothing is set up for a missing or finishing activity, so every view field stays null in
        // that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The host activity has to implement setRefreshLayoutListener. If it does not, the cast
        // fails and a ClassCastException naming OnHeadlineSelectedListener is thrown, which stops
        // the setup.
        if (refreshLayoutListener == null) {
            try {
                refreshLayoutListener = (CallBackFragment.setRefreshLayoutListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString()
                        + " must implement OnHeadlineSelectedListener");
            }
        }
        refreshLayout = mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh runs the same search again with whatever keyword Constans.KeyNm holds at
        // that moment.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListData();
            }
        });
        // Section containers, lists and their "more" labels. Each section container is shown or
        // hidden anew on every successful response.
        llLoading = mLayout.findViewById(R.id.ll_loading);
        llNoData = mLayout.findViewById(R.id.is_no_data1);
        banner = mLayout.findViewById(R.id.top_banner);
        cqListView = mLayout.findViewById(R.id.gv_history_map);
        cpRecyclerView = mLayout.findViewById(R.id.recyclerview_map);
        qyListView = mLayout.findViewById(R.id.iv_history_enterprise);
        vrListView = mLayout.findViewById(R.id.iv_history_vr);
        scListView = mLayout.findViewById(R.id.lv_history_scmarket);
        scqListView = mLayout.findViewById(R.id.lv_history_stonecircle);
        wlListView = mLayout.findViewById(R.id.lv_history_stonelogistics);
        llChanqu = mLayout.findViewById(R.id.ll_all_history_chanqu);
        search_stone = mLayout.findViewById(R.id.ll_all_history_stone);
        search_enterprise = mLayout.findViewById(R.id.ll_all_history_enterprise);
        search_vr = mLayout.findViewById(R.id.ll_all_history_vr);
        search_scmarket = mLayout.findViewById(R.id.ll_all_history_scmarket);
        search_cricle = mLayout.findViewById(R.id.ll_all_history_circle);
        search_logistics = mLayout.findViewById(R.id.ll_all_history_logistics);
        scrollView = mLayout.findViewById(R.id.all_history_scrollview);
        tvChanqu = mLayout.findViewById(R.id.tv_chanqu);
        more_search_stone = mLayout.findViewById(R.id.tv_shiku);
        more_search_enterprise = mLayout.findViewById(R.id.tv_cj);
        more_search_vr = mLayout.findViewById(R.id.tv_vr);
        more_search_scmarket = mLayout.findViewById(R.id.tv_market);
        more_search_cricle = mLayout.findViewById(R.id.tv_circle);
        more_search_logistics = mLayout.findViewById(R.id.tv_wl);
        // A search starts here only when a keyword already exists. The results view stays
        // invisible until refreshAdapters decides between the results and the no-data view.
        if (!TextUtils.isEmpty(Constans.KeyNm)) {
            refreshLayoutListener.setRefreshing();
            scrollView.setVisibility(View.INVISIBLE);
            getListData();
        }
    }

    /**
     * Entry point for a new keyword. It hides the old results, starts the host's indicator and
     * reloads. It relies on finishCreateView having already found scrollView and set
     * refreshLayoutListener, or these calls fail on null.
     */
    @Override
    public void setSearch() {      //设置搜索内容
        scrollView.setVisibility(View.INVISIBLE);
        refreshLayoutListener.setRefreshing();
        getListData();
    }

    /**
     * 获取全部历史数据
     */
    public void getListData() {
        // Shows the local spinner while the request runs. Both the response and the error callback
        // turn it off again.
        refreshLayout.setRefreshing(true);
        if (activity == null) {
            return;
        }
        // Request parameters start from the map MyUtils.getMap builds. The keyword, the t, isVr,
        // isMap, isAd and adSize values, the platform, the app version, and the province, city,
        // area and coordinates held by StoneApplication are then added to it.
        HashMap map = MyUtils.getMap();
        map.put("keyNm", Constans.KeyNm);
        map.put("t", "0");
        map.put("platform", "android");
        map.put("isVr", "1");
        map.put("mapProvince", StoneApplication.getProvince());
        map.put("mapCity", StoneApplication.getCity());
        map.put("mapArea", StoneApplication.getArea());
        map.put("lon", "" + StoneApplication.getInstance().getLon());
        map.put("lat", "" + StoneApplication.getInstance().getLat());
        map.put("isMap", "1");
        map.put("isAd", "1");
        map.put("adSize", "1");
        map.put("codeVersion", MyUtils.getAppVersionName());
        // The reply comes back through VolleyListener: onResponse with the body as a string, or
        // onErrorResponse when the request fails.
        HTTPUtils1.postVolley(activity, Constans.queryWebAppAllSearch, map, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                // Turned off before parsing, so the spinner ends even when the parsing below
                // throws.
                refreshLayout.setRefreshing(false);
                // All section lists are cleared before parsing starts. If parsing fails, or state
                // is false, the adapters are still rebuilt from whatever the lists hold.
                AdList.clear();
                mapArrayList.clear();
                productsArrayList.clear();
                merchantArrayList.clear();
                vrArrayList.clear();
                scmarketArrayList.clear();
                circleArrayList.clear();
                wuliuArrayList.clear();
                try {
                    // The outer bean holds each section as its own JSON text. Each one is parsed
                    // into a typed list through a TypeReference, because a generic element type
                    // cannot be given to fastjson as a plain class.
                    SearchHistoryAllBean bean = JSON.parseObject(json, SearchHistoryAllBean.class);
                    // This local AdList hides the field of the same name. The field is reached
                    // below through AllHistoryFragment.this.
                    ArrayList<LeiBie_QiYe.AdList> AdList = JSON.parseObject(bean.getAdList(), new TypeReference<ArrayList<LeiBie_QiYe.AdList>>() {
                    });
                    ArrayList<SearchHistoryAllBean.Map> MapList = JSON.parseObject(bean.getMap(), new TypeReference<ArrayList<SearchHistoryAllBean.Map>>() {
                    });  //产区
                    ArrayList<SearchHistoryAllBean.products> products = JSON.parseObject(bean.getProducts(), new TypeReference<ArrayList<SearchHistoryAllBean.products>>() {
                    });    //石材
                    ArrayList<SearchHistoryAllBean.merchant> merchant = JSON.parseObject(bean.getMerchant(), new TypeReference<ArrayList<SearchHistoryAllBean.merchant>>() {
                    });   //厂家线下
                    ArrayList<SearchHistoryAllBean.Vr> vr = JSON.parseObject(bean.getVr(), new TypeReference<ArrayList<SearchHistoryAllBean.Vr>>() {
                    });   //VR
                    ArrayList<SearchHistoryAllBean.circle> circle = JSON.parseObject(bean.getCircle(), new TypeReference<ArrayList<SearchHistoryAllBean.circle>>() {
                    });   //商圈
                    ArrayList<SearchHistoryAllBean.logistics> logisticsList = JSON.parseObject(bean.getLogistics(), new TypeReference<ArrayList<SearchHistoryAllBean.logistics>>() {
                    });   //物流
                    ArrayList<SearchHistoryAllBean.Scmarket> scmarketList = JSON.parseObject(bean.getScmarket(), new TypeReference<ArrayList<SearchHistoryAllBean.Scmarket>>() {
                    });   //市场
                    // Made final so the circle header's click listener can still read it after
                    // this callback has returned.
                    final int isShangquan = bean.getIsShangQuan();
                    boolean state = bean.getState();
                    // When state is false, every section stays empty. The headers keep their last
                    // visibility and tap targets, and refreshAdapters then hides the banner and
                    // shows the no-data view.
                    if (state) {
                        // Only the ad list is checked for null. The other sections go straight
                        // into addAll or size(), so a missing section throws and reaches the catch
                        // below, which refreshes with the sections filled up to that point.
                        if (AdList != null) {
                            AllHistoryFragment.this.AdList.addAll(AdList);
                        }
                        productsArrayList.addAll(products);

                        // Reorders by rankingSort. Items whose rank is no larger than the list
                        // size count as ranked. The rest keep their server order in productsList1,
                        // and each ranked item is then inserted at index rank−1 (rank 0 goes to
                        // the front), capped at the current size. Example with A(5), B(2), C(9),
                        // D(0): the unranked list is [A, C], B goes to index 1 giving [A, B, C],
                        // then D goes to index 0 giving [D, A, B, C].
                        ArrayList<SearchHistoryAllBean.products> productsList = new ArrayList<>();
                        ArrayList<SearchHistoryAllBean.products> productsList1 = new ArrayList<>();
                        for (int p = 0; p < productsArrayList.size(); p++) {
                            if (productsArrayList.get(p).getRankingSort() <= productsArrayList.size()) {
                                productsList.add(productsArrayList.get(p));
                            } else {
                                productsList1.add(productsArrayList.get(p));
                            }
                        }
                        if (productsList1.size() > 0) {
                            for (int j = 0; j < productsList.size(); j++) {
                                // List.add checks the index against the base list's size at that
                                // moment, so an index larger than the size is placed at the end.
                                productsList1.add(Math.min(productsList.get(j).getRankingSort() == 0 ? 0 : productsList.get(j).getRankingSort() - 1, productsList1.size()), productsList.get(j));
                            }
                            productsArrayList.clear();
                            productsArrayList.addAll(productsList1);
                        } else {
                            productsArrayList.clear();
                            productsArrayList.addAll(productsList);
                        }
                        // Manufacturers whose tp is 3 and whose isCount is 0 are dropped before
                        // ranking. All the others keep their server order.
                        for (int i = 0; i < merchant.size(); i++) {
                            if (!(merchant.get(i).getTp() == 3 && merchant.get(i).getIsCount() == 0)) {
                                merchantArrayList.add(merchant.get(i));
                            }
                        }
                        // Same rank-based reordering as for products, but applied after the
                        // filter, so ranks are compared with the filtered count. Example: if five
                        // items shrink to three, a rank of 4 or more now counts as unranked.
                        ArrayList<SearchHistoryAllBean.merchant> merchantList = new ArrayList<>();
                        ArrayList<SearchHistoryAllBean.merchant> merchantList1 = new ArrayList<>();
                        for (int p = 0; p < merchantArrayList.size(); p++) {
                            if (merchantArrayList.get(p).getRankingSort() <= merchantArrayList.size()) {
                                merchantList.add(merchantArrayList.get(p));
                            } else {
                                merchantList1.add(merchantArrayList.get(p));
                            }
                        }

                        if (merchantList1.size() > 0) {
                            for (int j = 0; j < merchantList.size(); j++) {
                                merchantList1.add(Math.min(merchantList.get(j).getRankingSort() == 0 ? 0 : merchantList.get(j).getRankingSort() - 1, merchantList1.size()), merchantList.get(j));
                            }
                            merchantArrayList.clear();
                            merchantArrayList.addAll(merchantList1);
                        } else {
                            merchantArrayList.clear();
                            merchantArrayList.addAll(merchantList);
                        }
                        // Production areas are reordered the same way. The classifying loop reads
                        // the parsed MapList, which at this point holds the same items as
                        // mapArrayList.
                        mapArrayList.addAll(MapList);
                        ArrayList<SearchHistoryAllBean.Map> mapList = new ArrayList<>();
                        ArrayList<SearchHistoryAllBean.Map> mapList1 = new ArrayList<>();
                        for (int p = 0; p < MapList.size(); p++) {
                            if (MapList.get(p).getRankingSort() <= MapList.size()) {
                                mapList.add(MapList.get(p));
                            } else {
                                mapList1.add(MapList.get(p));
                            }
                        }
                        if (mapList1.size() > 0) {
                            for (int j = 0; j < mapList.size(); j++) {
                                mapList1.add(Math.min(mapList.get(j).getRankingSort() == 0 ? 0 : mapList.get(j).getRankingSort() - 1, mapList1.size()), mapList.get(j));
                            }
                            mapArrayList.clear();
                            mapArrayList.addAll(mapList1);
                        } else {
                            mapArrayList.clear();
                            mapArrayList.addAll(mapList);
                        }
                        // VR items and circle topics keep the server's order unchanged.
                        vrArrayList.addAll(vr);
                        circleArrayList.addAll(circle);

                        // Logistics entries are reordered by rankingSort with the same insertion
                        // rule as products.
                        wuliuArrayList.addAll(logisticsList);
                        ArrayList<SearchHistoryAllBean.logistics> wuliuList = new ArrayList<>();
                        ArrayList<SearchHistoryAllBean.logistics> wuliuList1 = new ArrayList<>();
                        for (int p = 0; p < wuliuArrayList.size(); p++) {
                            if (wuliuArrayList.get(p).getRankingSort() <= wuliuArrayList.size()) {
                                wuliuList.add(wuliuArrayList.get(p));
                            } else {
                                wuliuList1.add(wuliuArrayList.get(p));
                            }
                        }

                        if (wuliuList1.size() > 0) {
                            for (int j = 0; j < wuliuList.size(); j++) {
                                wuliuList1.add(Math.min(wuliuList.get(j).getRankingSort() == 0 ? 0 : wuliuList.get(j).getRankingSort() - 1, wuliuList1.size()), wuliuList.get(j));
                            }
                            wuliuArrayList.clear();
                            wuliuArrayList.addAll(wuliuList1);
                        } else {
                            wuliuArrayList.clear();
                            wuliuArrayList.addAll(wuliuList);
                        }

                        // Markets keep the server's order unchanged.
                        scmarketArrayList.addAll(scmarketList);

                        // Each section header below is shown only when its list has items. The
                        // click listeners are set again on every response, replacing the earlier
                        // ones.
                        if (mapArrayList.size() == 0) {
                            llChanqu.setVisibility(View.GONE);
                        } else {
                            llChanqu.setVisibility(View.VISIBLE);
                            tvChanqu.setText("更多产区");
                            llChanqu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only a title extra is passed to the production-area history
                                    // screen.
                                    Intent intent = new Intent(activity, HistoryChanquActivity.class);
                                    intent.putExtra("title", "更多产区");
                                    startActivity(intent);
                                }
                            });
                        }
                        if (productsArrayList.size() == 0) {
                            search_stone.setVisibility(View.GONE);
                        } else {
                            search_stone.setVisibility(View.VISIBLE);
                            more_search_stone.setText("更多石材");
                            search_stone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, HistoryStoneActivity.class);
                                    intent.putExtra("title", "更多石材");
                                    startActivity(intent);
                                }
                            });
                        }
                        if (merchantArrayList.size() == 0) {
                            search_enterprise.setVisibility(View.GONE);
                        } else {
                            search_enterprise.setVisibility(View.VISIBLE);
                            more_search_enterprise.setText("更多厂家");
                            bean.getMerchantCount();
                            search_enterprise.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, HistoryEnterpriseActivity.class);
                                    intent.putExtra("title", "更多厂家");
                                    startActivity(intent);
                                }
                            });
                        }
                        if (vrArrayList.size() == 0) {
                            search_vr.setVisibility(View.GONE);
                        } else {
                            search_vr.setVisibility(View.VISIBLE);
                            more_search_vr.setText("更多VR");
                            // For VR the tap target is the header's text view, not the whole
                            // search_vr row as in the other sections.
                            more_search_vr.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, HistoryVRActivity.class);
                                    intent.putExtra("title", "更多VR");
                                    startActivity(intent);
                                }
                            });
                        }
                        if (scmarketArrayList.size() == 0) {
                            search_scmarket.setVisibility(View.GONE);
                        } else {
                            search_scmarket.setVisibility(View.VISIBLE);
                            more_search_scmarket.setText("更多市场");
                            search_scmarket.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, HistoryMarketActivity.class);
                                    intent.putExtra("title", "更多市场");
                                    startActivity(intent);
                                }
                            });
                        }
                        if (circleArrayList.size() == 0) {
                            search_cricle.setVisibility(View.GONE);
                        } else {
                            search_cricle.setVisibility(View.VISIBLE);
                            more_search_cricle.setText("更多商圈(供求)");
                            search_cricle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // isShangquan from this response chooses between the two
                                    // circle history screens. Both receive the current keyword as
                                    // circleSearch.
                                    if (isShangquan == 1) {
                                        Intent intent = new Intent(activity, QiyeShangquanHistoryActivity.class);
                                        intent.putExtra("circleSearch", Constans.KeyNm);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(activity, StoneCircleHistoryActivity.class);
                                        intent.putExtra("circleSearch", Constans.KeyNm);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                        if (wuliuArrayList.size() == 0) {
                            search_logistics.setVisibility(View.GONE);
                        } else {
                            search_logistics.setVisibility(View.VISIBLE);
                            more_search_logistics.setText("更多物流");
                            search_logistics.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, HistoryWuliuActivity.class);
                                    intent.putExtra("title", "更多物流");
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                    // The adapters are rebuilt whether state is true or false, so rows left from
                    // the previous keyword disappear in both cases.
                    refreshAdapters();
                } catch (Throwable t) {
                    // Catching Throwable also covers errors such as a NullPointerException from a
                    // missing section. The screen is still refreshed afterwards, so either partial
                    // results or the no-data view appear.
                    Log.e("exception", t.toString());
                    refreshAdapters();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a request error the no-data view replaces the results. The lists, the
                // adapters and the banner keep their previous contents.
                refreshLayout.setRefreshing(false);
                llNoData.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds the results screen from the section lists: the banner first, then a new adapter for
     * each section, then the choice between the results and the no-data view. It also stores the
     * keyword in lastStr, so the banner rotation moves forward once per call.
     */
    private void refreshAdapters() {
        // Scrolls back to the top so the new results start at the first section.
        scrollView.scrollTo(0, 0);
        //广告图
        if (AdList.size() >= 1 && SPrefUtils.getInt("tuijianad", 0) <= 1) {       //设置banner
            // The banner is shown only when there is at least one ad and the stored tuijianad
            // preference is at most 1, which counts as 0 when unset.
            banner.setVisibility(View.VISIBLE);
            try {
                // The height follows the first ad's aspect ratio across the screen width minus
                // 24dp. With no size data a 4:1 ratio is used. Example: 1008px available and a
                // 750×300 ad give 1008×300/750 = 403px. A width of 0 with a nonzero height makes
                // the division throw, and the empty catch then leaves the height unchanged.
                adWidth = AdList.get(0).getAdWidth();//根据图片比例设置banner大小
                adHeight = AdList.get(0).getAdHeight();
                if (adWidth == 0 && adHeight == 0) {
                    banner.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 4;
                } else {
                    banner.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * adHeight / adWidth;
                }
            } catch (Throwable t) {
            }

            //按上次的位置轮换广告顺序
            final ArrayList<LeiBie_QiYe.AdList> sortList = new ArrayList<>();
            // Starts the ad order at lastIndex modulo the count and wraps past the end, so each ad
            // appears exactly once. Example: three ads and lastIndex 4 give a start of 1 and the
            // order [1, 2, 0].
            int index = lastIndex % AdList.size();
            for (int i = 0; i < AdList.size(); i++, index++) {
                if (index == AdList.size()) {
                    break;
                }
                sortList.add(AdList.get(index));
                if (index == AdList.size() - 1) {
                    index = -1;         //如果已为最后一个轮播图，需重新从第一个轮播图开始设置
                }
            }

            // Page URLs are built from sortList in the same order, so position n in the banner is
            // sortList.get(n) in the click handler.
            page.clear();
            for (int i = 0; i < sortList.size(); i++) {
                page.add(Constans.adlogourl + sortList.get(i).getPic());
            }
            // The creator returns a new NetworkImageHolderViewByRadius for each page. The
            // indicator array lists the unselected drawable first and the selected one second.
            banner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                        @Override
                        public NetworkImageHolderViewByRadius createHolder() {
                            return new NetworkImageHolderViewByRadius();
                        }
                    }, page)
                    .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})        //设置指示点未选中和选中状态
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);       //设置指示点在中间
            if (AdList.size() <= 1) {       //banner总数为1不进行滚动和显示指示点
                banner.setPointViewVisible(false);
                banner.stopTurning();
            } else {        //banner总数大于1进行滚动（默认3秒）和显示指示点
                banner.setPointViewVisible(true);
                // Checked first so that a refresh does not restart auto-scrolling that is already
                // running.
                if (!banner.isTurning()) {
                    banner.startTurning(3000);
                }
            }
            // Moves the rotation forward. Refreshing the same keyword shifts the first ad by one.
            // A new keyword adds count−1, which is one step back modulo the count. Example with
            // three ads: lastIndex 0 shows [0, 1, 2], and after a new keyword it becomes 2, so the
            // next refresh starts at ad 2.
            if (lastStr.equals(Constans.KeyNm)) {
                lastIndex++;
            } else {
                lastIndex += AdList.size() - 1;
            }
            //设置指点击事件
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // An ad links to a merchant when merchantId is positive, otherwise to a market
                    // when marketId is positive, otherwise to a web page. Merchant ads with mtp 2
                    // or 4 also log an enterprise or logistics visit.
                    if (sortList.get(position).getMerchantId() > 0) {
                        MyUtils.startActivityWithParams(activity, sortList.get(position).getMtp(), sortList.get(position).getMerchantId() + "", sortList.get(position).getIsRz(), sortList.get(position).getTemplateId());
                        if (sortList.get(position).getMtp() == 2) {
                            MyUtils.setEnterpriseBigData(activity, sortList.get(position).getMerchantId(), "", "厂家~广告位", "", "", "", "", "");
                        }
                        if (sortList.get(position).getMtp() == 4) {
                            MyUtils.setWuliuBigData(activity, sortList.get(position).getMerchantId(), "", "厂家~广告位", "", "", "", "", "");
                        }
                    } else if (sortList.get(position).getMarketId() > 0) {      //跳转到市场详情
                        MyUtils.setShangjiaBigData(activity, sortList.get(position).getMarketId(), "", "厂家~广告位", "", "", "", "", "", "");
                        MyUtils.startActivityWithParams(activity, 3, sortList.get(position).getMarketId() + "", sortList.get(position).getIsTj(), 0);
                    } else {
                        Uri uri = Uri.parse("http://" + sortList.get(position).getUrl());
                        Intent intent = new Intent(activity, WebUrlActivity.class);
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    }
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }
        // Stored even when the banner is hidden, so the next refresh compares against this
        // keyword.
        lastStr = Constans.KeyNm;

        //产区
        mapAdapter = new MapAdapter();
        cqListView.setAdapter(mapAdapter);
        mapAdapter.notifyDataSetChanged();

        //推荐产品
        productAdapter = new ProductAdapter(productsArrayList);
        cpRecyclerView.setAdapter(productAdapter);
        // A new horizontal LinearLayoutManager is set each time, laying the products out as one
        // row that scrolls sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cpRecyclerView.setLayoutManager(layoutManager);
        cpRecyclerView.scrollTo(0, 0);
        productAdapter.notifyDataSetChanged();

        //推荐线下厂家
        merchantAdapter = new MerchantAdapter(merchantArrayList);
        qyListView.setAdapter(merchantAdapter);
        merchantAdapter.notifyDataSetChanged();

        //推荐VR
        vrAdapter = new VRAdapter();
        vrListView.setAdapter(vrAdapter);
        // Taps on VR items are chosen by isType. Type 0 opens the server's VR detail page built
        // from the item id, type 2 plays the url as a video, and any other value opens the url
        // directly in JingZhuangSanDi.
        vrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (vrArrayList.get(position).getIsType() == 0) {
                    Uri uri = Uri.parse(Constans.ROOTHOST + "queryWebVrDetail?id=" + vrArrayList.get(position).getId());
                    Intent intent = new Intent(activity, JingZhuangSanDi.class);
                    intent.putExtra("webtitle", vrArrayList.get(position).getVrtitle());
                    intent.putExtra("weburl", uri + "");
                    startActivity(intent);
                } else if (vrArrayList.get(position).getIsType() == 2) {
                    startActivity(new Intent(activity, VideoPalyActivity.class).putExtra("videoPath", vrArrayList.get(position).getUrl()));
                } else {
                    Uri uri = Uri.parse(vrArrayList.get(position).getUrl());
                    Intent intent = new Intent(activity, JingZhuangSanDi.class);
                    intent.putExtra("webtitle", vrArrayList.get(position).getVrtitle());
                    intent.putExtra("weburl", uri + "");
                    startActivity(intent);
                }
            }
        });
        vrAdapter.notifyDataSetChanged();

        //相关市场
        scmarketAdapter = new ScmarketAdapter();
        scListView.setAdapter(scmarketAdapter);
        scmarketAdapter.notifyDataSetChanged();

        //相关商圈
        circleAdapter = new CircleAdapter();
        scqListView.setAdapter(circleAdapter);
        circleAdapter.notifyDataSetChanged();

        //相关物流
        wuliuAdapter = new WuliuAdapter();
        wlListView.setAdapter(wuliuAdapter);
        wuliuAdapter.notifyDataSetChanged();

        // The empty check covers products, manufacturers, markets, circle topics and logistics. A
        // response with only production areas or VR items still shows the no-data view.
        if (productsArrayList.size() == 0 && merchantArrayList.size() == 0 && scmarketArrayList.size() == 0 && circleArrayList.size() == 0 && wuliuArrayList.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logistics rows read directly from wuliuArrayList. getItem returns null and getItemId returns
     * 0 for every row.
     */
    class WuliuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return wuliuArrayList.size();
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
            // Reuses convertView when given one. Each visible field and the click listener below
            // is set for every row, so a recycled view keeps nothing from an earlier row.
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.fragment_zhuye_wuliu_juti_listview, null);
            }
            final TextView mingcheng = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_zhuye_wuliu_juti_listview_mingcheng);
            final TextView dizhi = (TextView) MyUtils.getViewFromVH(convertView, R.id.iv_wuliu_dizhi);
            final TextView wuliu_content = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wuliu_content);
            final ImageView yinzhang = (ImageView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_zhuye_wuliu_juti_listview_tuijin);
            final ImageView wuliu_headpic = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ima_wuliu_headpic);
            LinearLayout wuliuLinearLayout = (LinearLayout) MyUtils.getViewFromVH(convertView, R.id.LinearLayout1);
            // An empty headPic falls back to a default image under exhibitionurl. Otherwise the
            // file name is appended to merchantheadurl.
            if (TextUtils.isEmpty(wuliuArrayList.get(position).getHeadPic())) {
                Glide.with(activity).load(Constans.exhibitionurl + "qiyetuxiang.png").placeholder(R.color.img_loading).into(wuliu_headpic);
            } else {
                Glide.with(activity).load(Constans.merchantheadurl + wuliuArrayList.get(position).getHeadPic()).placeholder(R.color.img_loading).into(wuliu_headpic);
            }
            mingcheng.setText(wuliuArrayList.get(position).getWlNm());
            // Value 1 shows the seal and red name. Any other value hides the seal and uses the
            // title colour.
            if (wuliuArrayList.get(position).getIsTj() == 1) {       //认证
                yinzhang.setVisibility(View.VISIBLE);
                mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));
            } else { //普通
                yinzhang.setVisibility(View.GONE);
                mingcheng.setTextColor(getResources().getColor(R.color.title_color));
            }
            // The address reads province-city, with -area added only when area is not empty.
            // Example: province P, city C and an empty area give "P-C".
            if (TextUtils.isEmpty(wuliuArrayList.get(position).getArea()))
                dizhi.setText(wuliuArrayList.get(position).getProvince() + "-" + wuliuArrayList.get(position).getCity());
            else
                dizhi.setText(wuliuArrayList.get(position).getProvince() + "-" + wuliuArrayList.get(position).getCity() + "-" + wuliuArrayList.get(position).getArea());
            wuliu_content.setText("主营：" + wuliuArrayList.get(position).getProduct());
            wuliuLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that isFastDoubleClick reports as too soon after the last one is
                    // ignored, so a quick double tap opens only one screen.
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Logs the visit with the keyword and location first, then opens the certified
                    // screen for isTj 1 or the plain one otherwise. Both receive wlId as a string.
                    MyUtils.setWuliuBigData(activity, wuliuArrayList.get(position).getWlId(), wuliuArrayList.get(position).getWlNm(), "全网~搜索", Constans.KeyNm, "", wuliuArrayList.get(position).getProvince(), wuliuArrayList.get(position).getCity(), wuliuArrayList.get(position).getArea());
                    if (wuliuArrayList.get(position).getIsTj() == 1) {
                        Intent intent = new Intent(activity, WuLiuRz.class);
                        intent.putExtra("wlId", String.valueOf(wuliuArrayList.get(position).getWlId()));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, WuLiuPt.class);
                        intent.putExtra("wlId", String.valueOf(wuliuArrayList.get(position).getWlId()));
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Circle topic rows read from circleArrayList, showing the cleaned topic text, time, poster
     * name, certification badge and a cover image.
     */
    class CircleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return circleArrayList.size();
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
                convertView = activity.getLayoutInflater().inflate(R.layout.item_history_cricle, null);
            }
            TextView cricle_title = (TextView) MyUtils.getViewFromVH(convertView, R.id.cricle_title);
            ImageView cricle_more = (ImageView) MyUtils.getViewFromVH(convertView, R.id.cricle_more);
            TextView cricle_time = (TextView) MyUtils.getViewFromVH(convertView, R.id.cricle_time);
            ImageView img_play = (ImageView) MyUtils.getViewFromVH(convertView, R.id.img_play);
            LinearLayout cricle_click = (LinearLayout) MyUtils.getViewFromVH(convertView, R.id.cricle_click);
            TextView tv_merchantname = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_merchantname);
            ImageView img_sfrz = (ImageView) MyUtils.getViewFromVH(convertView, R.id.img_sfrz);

            // Before the text is rendered as HTML, EmojiFilter removes emoji, every space
            // character is removed, the ends are trimmed and MyUtils.filteLineBreak handles line
            // breaks.
            cricle_title.setText(Html.fromHtml(MyUtils.filteLineBreak(EmojiFilter.filterEmoji(circleArrayList.get(position).getTopicContent()).toString().replace(" ", "").trim())));
            cricle_time.setText(circleArrayList.get(position).getTopicTime());
            tv_merchantname.setText(circleArrayList.get(position).getMemberNm());
            if (circleArrayList.get(position).getIsRz() == 1) {
                img_sfrz.setVisibility(View.VISIBLE);
            } else {
                img_sfrz.setVisibility(View.GONE);
            }
            // Uses the video cover under topicurl when one exists, otherwise the bundled default
            // drawable. The play icon depends only on whether a video url is present.
            if (!TextUtils.isEmpty(circleArrayList.get(position).getVideoPic())) {
                Glide.with(activity).load(Constans.topicurl + circleArrayList.get(position).getVideoPic()).placeholder(R.color.img_loading).into(cricle_more);
            } else {
                Glide.with(activity).load(R.drawable.sydefaultht).into(cricle_more);
            }
            if (!TextUtils.isEmpty(circleArrayList.get(position).getVideoUrl())) {
                img_play.setVisibility(View.VISIBLE);
            } else {
                img_play.setVisibility(View.GONE);
            }
            cricle_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the topic with its id, an empty search string and the video url, which
                    // may itself be empty.
                    Intent intent = new Intent(activity, TopicDetailsActivity.class);
                    intent.putExtra("topicId", circleArrayList.get(position).getTopicId());
                    intent.putExtra("search", "");
                    intent.putExtra("videourl", circleArrayList.get(position).getVideoUrl());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Market rows read from scmarketArrayList, showing the name, entry count, address, cover and
     * distance from the device.
     */
    class ScmarketAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return scmarketArrayList.size();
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
                convertView = activity.getLayoutInflater().inflate(R.layout.item_market_history_list, null);
            }
            TextView tv_market_name = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_market_name);
            TextView tv_ruzhushu = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_ruzhushu);
            TextView tv_zhandigm = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_zhandigm);
            ImageView img_banner = (ImageView) MyUtils.getViewFromVH(convertView, R.id.img_banner);
            TextView tv_juli = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_juli);
            // The distance comes from parsing the stored longitude and latitude strings. A value
            // that cannot be parsed is logged, and the distance text is left as it was.
            try {
                tv_juli.setText(MyUtils.doubleToKilometre(MyUtils.distanceByLngLat(Double.parseDouble(scmarketArrayList.get(position).getLongitude()), Double.parseDouble(scmarketArrayList.get(position).getLatitude()), StoneApplication.getInstance().getLon(), StoneApplication.getInstance().getLat())));
            } catch (Exception e) {
                Log.e("exception", e.toString());
            }
            LinearLayout ll_market_item = (LinearLayout) MyUtils.getViewFromVH(convertView, R.id.ll_market_item);
            // The cover comes from merchanturl when tpPic is set, otherwise from a default banner
            // under the base url. dontAnimate turns off Glide's transition on each bind.
            if (scmarketArrayList != null && !TextUtils.isEmpty(scmarketArrayList.get(position).getTpPic())) {
                Glide.with(activity).load(Constans.merchanturl + scmarketArrayList.get(position).getTpPic()).dontAnimate().placeholder(R.color.img_loading).into(img_banner);
            } else {
                Glide.with(activity).load(Constans.url + "app/qybanner.jpg").placeholder(R.color.img_loading).dontAnimate().into(img_banner);
            }

            tv_market_name.setText(scmarketArrayList.get(position).getTpNm());
            // isCount is joined to an empty string to make it text, because setText with a bare
            // int would be read as a resource id.
            tv_ruzhushu.setText("" + scmarketArrayList.get(position).getIsCount());
            tv_zhandigm.setText("地址：" + scmarketArrayList.get(position).getAddress());
            ll_market_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Logs the market visit with the keyword and location, then opens the market
                    // detail with its id as a string and the keyword under shichangsousuo.
                    MyUtils.setMarketBigData(activity, scmarketArrayList.get(position).getTpId(), scmarketArrayList.get(position).getTpNm(), "全网~搜索", Constans.KeyNm, scmarketArrayList.get(position).getProvince(), scmarketArrayList.get(position).getCity(), scmarketArrayList.get(position).getArea());
                    Intent intent = new Intent(activity, XiangXiShiChang.class);
                    intent.putExtra("shichangid", "" + scmarketArrayList.get(position).getTpId());
                    intent.putExtra("shichangsousuo", Constans.KeyNm);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * VR rows read from vrArrayList. Taps are handled by the item listener that refreshAdapters
     * sets on the list, not here.
     */
    class VRAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return vrArrayList.size();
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
                convertView = activity.getLayoutInflater().inflate(R.layout.item_home_stone, null);
            }
            ImageView stone_image = (ImageView) MyUtils.getViewFromVH(convertView, R.id.stone_image);
            ImageView img_play = (ImageView) MyUtils.getViewFromVH(convertView, R.id.img_play);
            // The play icon is always shown on VR rows, and titles are limited to two lines.
            img_play.setVisibility(View.VISIBLE);
            TextView stone_name = (TextView) MyUtils.getViewFromVH(convertView, R.id.stone_name);
            stone_name.setMaxLines(2);
            stone_name.setText(vrArrayList.get(position).getVrtitle());
            TextView stone_oname = (TextView) MyUtils.getViewFromVH(convertView, R.id.stone_oname);
            // The address line is hidden when empty and made visible again otherwise, because a
            // recycled row may have hidden it.
            if (TextUtils.isEmpty(vrArrayList.get(position).getAddress())) {
                stone_oname.setVisibility(View.GONE);
            } else {
                stone_oname.setVisibility(View.VISIBLE);
                stone_oname.setText(vrArrayList.get(position).getAddress());
            }
            Glide.with(activity).load(Constans.vr + vrArrayList.get(position).getPic()).placeholder(R.color.img_loading).into(stone_image);
            return convertView;
        }
    }

    /**
     * Production-area rows read from mapArrayList, showing the name, city with province, and the
     * distance from the device.
     */
    class MapAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mapArrayList.size();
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
                convertView = activity.getLayoutInflater().inflate(R.layout.item_history_map, null);
            }
            TextView tv_mapnm = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_mapnm);
            TextView tv_name = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_name);
            TextView tv_juli = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_juli);
            LinearLayout map_click = (LinearLayout) MyUtils.getViewFromVH(convertView, R.id.map_click);

            tv_mapnm.setText(mapArrayList.get(position).getMapNm());
            tv_name.setText(mapArrayList.get(position).getCity() + "(" + mapArrayList.get(position).getProvince() + ")");
            // juli is a distance in metres held as text and is shown in km. Below 1 km it shows
            // ﹤1, above 999 km ﹥999, and otherwise up to two decimals. Example: "1234.5" gives
            // 1.2345, shown as 1.23, and "12000" gives 12. An empty value clears the text.
            if (!TextUtils.isEmpty(mapArrayList.get(position).getJuli())) {
                double level = Double.parseDouble(mapArrayList.get(position).getJuli()) / 1000;
                if (level < 1) {
                    tv_juli.setText(Html.fromHtml("距您<font color=#cc3333><b>﹤1</b></font>km"));
                } else if (level > 999) {
                    tv_juli.setText(Html.fromHtml("距您<font color=#cc3333><b>﹥999</b></font>km"));
                } else {
                    DecimalFormat df = new DecimalFormat(".##");
                    String kilometre = df.format(level);
                    tv_juli.setText(Html.fromHtml("距您<font color=#cc3333><b>≈" + kilometre + "</b></font>km"));
                }
            } else {
                tv_juli.setText("");
            }
            map_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the production-area detail with the id turned into a string under the
                    // mid key.
                    startActivity(new Intent(activity, ChanquDetailActivity.class).putExtra("mid", mapArrayList.get(position).getId() + ""));
                }
            });
            return convertView;
        }
    }

    /**
     * RecyclerView adapter for the horizontal stone row. Unlike the ListView adapters, it reads
     * the list given to its constructor instead of the fragment field.
     */
    class ProductAdapter extends RecyclerView.Adapter {

        private ArrayList<SearchHistoryAllBean.products> productList;
        private LayoutInflater mLayoutInflater;

        ProductAdapter(ArrayList<SearchHistoryAllBean.products> productList) {
            try {
                mLayoutInflater = activity.getLayoutInflater();
                this.productList = productList;
            } catch (Exception e) {
            }
        }

        //创建新View，被LayoutManager所调用
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.history_product_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        //将数据与界面进行绑定的操作
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Glide.with(activity).load(Constans.producturl + productList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(viewHolder.imageView);
            viewHolder.tvName.setText(productList.get(position).getPname());
            // The first card is wider: half of the screen width minus Dp2Px(36), less Dp2Px(6).
            // The later cards use a third, less Dp2Px(3), and every image is as tall as a later
            // card is wide. Example: if 972 remains after subtracting Dp2Px(36), the first card is
            // 486 minus Dp2Px(6) and the others 324 minus Dp2Px(3).
            if (position == 0) {
                viewHolder.llDiscount.getLayoutParams().width = ((MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 2) - MyUtils.Dp2Px(6);
            } else {
                viewHolder.llDiscount.getLayoutParams().width = ((MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3) - MyUtils.Dp2Px(3);
            }
            viewHolder.imageView.getLayoutParams().height = ((MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3) - MyUtils.Dp2Px(3);
            // The supplier count is shown with a trailing + only when it is positive. Otherwise
            // the text is cleared so a recycled holder does not keep an old count.
            if (productList.get(position).getCjCount() > 0) {
                viewHolder.tvPrice.setText("供应商:" + productList.get(position).getCjCount() + "+");
            } else {
                viewHolder.tvPrice.setText("");
            }
            // Grouped products show a count badge. Counts above 100 use 10dp text, and smaller
            // counts use 11dp.
            if (productList.get(position).getIsGroup() == 1) {
                viewHolder.rlHeji.setVisibility(View.VISIBLE);
                if (productList.get(position).getGroupCount() > 100) {
                    viewHolder.tvCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
                } else {
                    viewHolder.tvCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                }
                viewHolder.tvCount.setText(productList.get(position).getGroupCount() + "");
            } else {
                viewHolder.rlHeji.setVisibility(View.GONE);
            }
            viewHolder.llDiscount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the stone view with the keyword, stores the id in the shared
                    // Constans.mPid, then opens the stone detail with the id under pid.
                    MyUtils.setStoneBigData(activity, productList.get(position).getId(), productList.get(position).getPname(), "全网~搜索", Constans.KeyNm, productList.get(position).getCaddr(), "", productList.get(position).getColour());
                    Constans.mPid = productList.get(position).getId();
                    Intent intent = new Intent(activity, StoneDescribeActivity.class);
                    intent.putExtra("pid", productList.get(position).getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return productList.size();
        }

        /**
         * Holds the views of one product card, looked up once when the holder is created and
         * reused on every bind.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private RoundedImageView imageView;
            private TextView tvName;
            private TextView tvPrice;
            private RelativeLayout rlHeji;
            private TextView tvCount;
            private LinearLayout llDiscount;

            //自定义的ViewHolder，持有每个Item的的所有界面元素
            public ViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.ima_gv_details);
                tvName = view.findViewById(R.id.tv_name);
                tvPrice = view.findViewById(R.id.tv_price);
                rlHeji = view.findViewById(R.id.relativelayout_heji);
                tvCount = view.findViewById(R.id.tv_count);
                llDiscount = view.findViewById(R.id.lay_gv_detials);
            }
        }
    }

    /**
     * 商家
     */
    class MerchantAdapter extends BaseAdapter {
        /**
         * Reference to the list that refreshAdapters passes in, which is the fragment's
         * merchantArrayList. Inside this class it hides the outer field of the same name.
         */
        private ArrayList<SearchHistoryAllBean.merchant> merchantArrayList;

        MerchantAdapter(ArrayList<SearchHistoryAllBean.merchant> merchantArrayList) {
            this.merchantArrayList = merchantArrayList;
        }

        @Override
        public int getCount() {
            return merchantArrayList.size();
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
                // Merchants reuse the logistics row layout, so the view ids below match those in
                // WuliuAdapter.
                convertView = activity.getLayoutInflater().inflate(R.layout.fragment_zhuye_wuliu_juti_listview, null);
            }
            final TextView mingcheng = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_zhuye_wuliu_juti_listview_mingcheng);
            final TextView dizhi = (TextView) MyUtils.getViewFromVH(convertView, R.id.iv_wuliu_dizhi);
            final TextView juli = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_juli);
            final TextView wuliu_content = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wuliu_content);
            final ImageView yinzhang = (ImageView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_zhuye_wuliu_juti_listview_tuijin);
            final ImageView wuliu_headpic = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ima_wuliu_headpic);
            LinearLayout wuliuLinearLayout = (LinearLayout) MyUtils.getViewFromVH(convertView, R.id.LinearLayout1);
            // Distance is shown only for certified merchants (isRz 1) and cleared for the others.
            // A coordinate that cannot be parsed is ignored, and the text keeps its previous
            // value.
            try {
                if (merchantArrayList.get(position).getIsRz() == 1) {
                    juli.setText(MyUtils.doubleToKilometre(MyUtils.distanceByLngLat(Double.parseDouble(merchantArrayList.get(position).getLongitude()), Double.parseDouble(merchantArrayList.get(position).getLatitude()), StoneApplication.getInstance().getLon(), StoneApplication.getInstance().getLat())));
                } else {
                    juli.setText("");
                }
            } catch (Exception e) {
            }
            // An empty headPic falls back to the default image under exhibitionurl. Otherwise the
            // file name is appended to merchantheadurl.
            if (TextUtils.isEmpty(merchantArrayList.get(position).getHeadPic())) {
                Glide.with(activity).load(Constans.exhibitionurl + "qiyetuxiang.png").placeholder(R.color.img_loading).into(wuliu_headpic);
            } else {
                Glide.with(activity).load(Constans.merchantheadurl + merchantArrayList.get(position).getHeadPic()).placeholder(R.color.img_loading).into(wuliu_headpic);
            }
            // Certification drives three things on the row: the head image's colour filter, the
            // seal icon and the red name colour.
            if (merchantArrayList.get(position).getIsRz() == 1) {       //认证
                wuliu_headpic.setColorFilter(MyUtils.getColorFilter(1));
            } else {
                wuliu_headpic.setColorFilter(MyUtils.getColorFilter(0));
            }
            mingcheng.setText(merchantArrayList.get(position).getMerchantNm());
            if (merchantArrayList.get(position).getIsRz() == 1) {       //认证
                yinzhang.setVisibility(View.VISIBLE);
                mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));
            } else { //普通
                yinzhang.setVisibility(View.GONE);
                mingcheng.setTextColor(getResources().getColor(R.color.title_color));
            }
            if (TextUtils.isEmpty(merchantArrayList.get(position).getArea()))
                dizhi.setText(merchantArrayList.get(position).getProvince() + "-" + merchantArrayList.get(position).getCity());
            else
                dizhi.setText(merchantArrayList.get(position).getProvince() + "-" + merchantArrayList.get(position).getCity() + "-" + merchantArrayList.get(position).getArea());
            wuliu_content.setText("主营：" + merchantArrayList.get(position).getProduct());
            wuliuLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Market merchants (tp 3) open the detail of their first linked market and do
                    // nothing when none is linked. Other merchants log an enterprise visit and
                    // open the enterprise screen by idKey with their certification and template
                    // id.
                    if (merchantArrayList.get(position).getTp() == 3) { //市场商家跳转市场详情页
                        if (merchantArrayList.get(position).getScmarket().size() > 0) {
                            MyUtils.setShangjiaBigData(activity, merchantArrayList.get(position).getScmarket().get(0).getMarketId(), merchantArrayList.get(position).getMerchantNm(), "全网~搜索", Constans.KeyNm, "", merchantArrayList.get(position).getProvince(), merchantArrayList.get(position).getCity(), merchantArrayList.get(position).getArea(), "");
                            MyUtils.startActivityWithParams(activity, 3, merchantArrayList.get(position).getScmarket().get(0).getMarketId() + "", merchantArrayList.get(position).getScmarket().get(0).getIsTj(), 0);
                        }
                    } else {
                        MyUtils.setEnterpriseBigData(activity, merchantArrayList.get(position).getIdKey(), merchantArrayList.get(position).getMerchantNm(), "全网~搜索", Constans.KeyNm, "", merchantArrayList.get(position).getProvince(), merchantArrayList.get(position).getCity(), merchantArrayList.get(position).getArea());
                        MyUtils.startActivityWithParams(activity, 2, merchantArrayList.get(position).getIdKey() + "", merchantArrayList.get(position).getIsRz(), merchantArrayList.get(position).getTemplateId());
                    }
                }
            });
            return convertView;
        }
    }
}
