/*
 * Shows a paged list of search results for the keyword in Constans.KeyNm, fetched from
 * Constans.queryWebAppMarketIndex, as either market rows (shichangList, drawn by ScmarketAdapter)
 * or merchant rows (shangjiaArray, drawn by ShangJiaAdapter). isMarket picks the kind.
 * Previewhandler puts the matching adapter inside a FooterRecyclerViewAdapter and asks for page 1.
 * getData posts the keyword, sort, city and location, then merges the reply into the active list
 * and updates pageNo, mCurrentCounter and TOTAL_COUNTER. onBottom reads those counters to decide
 * whether to load another page. Header taps open drop-down popups for list kind and region, or
 * toggle the sort, and each such change resets the counters before reloading page 1.
 */
package com.stone.history.HistoryFragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.ProductDetailActivity;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.app.StoneApplication;
import com.stone.base.CallBackFragment;
import com.stone.bean.DiQuShiChangBean;
import com.stone.bean.ZhuYe_ShiChang;
import com.stone.bean.ZhuYe_WLremen;
import com.stone.history.AllAreaAdapter;
import com.stone.history.MarketHotAreaAdapter;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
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

/**
 * Fragment built on CallBackFragment, which supplies finishCreateView, setSearch, isPrepared,
 * activity and refreshLayoutListener, since none of these is declared here.
 */
public class HistoryMarketFragment extends CallBackFragment implements View.OnClickListener {
    /**
     * Inflated once and kept across view recreation, so every field below that points into it
     * stays valid after onDestroyView.
     */
    private View mLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private TextView tvSc, tvQy, tvPx, toTop;
    private ImageView imgSc, imgQy, imgPx;
    private View popLine;
    /**
     * Sort toggle flag: false pairs with isSort 1, true with isSort 2. The market popup sets it
     * back to false.
     */
    private boolean boolSort;
    /**
     * Each popup is built again every time it opens. The field only lets its own background click
     * and item listeners dismiss it.
     */
    private CommonPop marketPop, sortPop, popupWindow;
    private LinearLayout nodata;
    /**
     * Region names from R.array.diqu. One entry becomes both cityNm and area when picked.
     */
    private String[] quanbushuzu;

    /**
     * mCurrentCounter counts rows received since the last reset, TOTAL_COUNTER holds the server's
     * total, and REQUEST_COUNT holds the server's page size for the footer. With a total of 45 and
     * a page size of 20, the counter is 40 after two pages, so onBottom loads page 3. After 45 it
     * shows TheEnd.
     */
    private int mCurrentCounter, REQUEST_COUNT, TOTAL_COUNTER;
    /**
     * Last page requested. onBottom raises it before the request, and a failed next-page request
     * lowers it again.
     */
    private int pageNo = 1;
    /**
     * 1 for the market list, 2 for the merchant list. It is sent to the server and also decides
     * how getData parses the reply and which adapter the handler installs.
     */
    public int isMarket = 1;
    /**
     * Sent to the server unchanged. The header toggle uses 1 and 2, sortPopuwindow can set 1, 2,
     * 3, 6 or 7, and the adapters change their display for 2, 6 and 7.
     */
    public int isSort = 1;
    /**
     * Sent as the cityNm parameter only when it is neither empty nor "所有".
     */
    public String cityNm = "";
    /**
     * Label shown in the region header after the region popup closes. Empty or "所有" shows "区域"
     * instead.
     */
    public String area = "";
    /**
     * Copied once in finishCreateView and sent with every request. The adapters' coordinate
     * distances read the application's current values instead.
     */
    private Double Lon, Lat;
    /**
     * Hot regions for the region popup's upper grid. They are filled only by a page-1 refresh of
     * the market list.
     */
    private ArrayList<ZhuYe_WLremen.List> remenArrayList = new ArrayList<>();
    private ArrayList<ZhuYe_ShiChang.Rows> shichangList = new ArrayList<>();
    /**
     * Running sum of vertical scroll (dy) that drives the back-to-top fade, despite the X in its
     * name.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the back-to-top button fades in fully: half the screen width.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    /**
     * 1 or 2, matching the list-kind popup choice. Its negation is the message code sent to
     * Previewhandler.
     */
    private int tag = 1;
    /**
     * Carries messages -1 and -2, which swap the list adapter and reload.
     */
    private Previewhandler mHandler = new Previewhandler();
    private ArrayList<DiQuShiChangBean.DiQuShiChangBean_Item> shangjiaArray = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only on the first call. Later calls return the same view after
        // detaching it from its old parent, because a view that still has a parent cannot be added
        // to another one.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_history_market, container, false);
        }
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        quanbushuzu = getResources().getStringArray(R.array.diqu);
        Lon = StoneApplication.getInstance().getLon();
        Lat = StoneApplication.getInstance().getLat();
        refreshLayout = mLayout.findViewById(R.id.refreshlayout);
        nodata = mLayout.findViewById(R.id.is_no_data1);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh zeroes the counters so the reply replaces the list instead of extending
        // it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
            }
        });
        mRecyclerView = mLayout.findViewById(R.id.recycleview_history);
        // The three header sections share this fragment's onClick, which tells them apart by view
        // id.
        mLayout.findViewById(R.id.ll_shichang).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_quyu).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_paixu).setOnClickListener(this);
        tvSc = (TextView) mLayout.findViewById(R.id.tv_shichang);
        tvQy = (TextView) mLayout.findViewById(R.id.tv_quyu);
        tvPx = (TextView) mLayout.findViewById(R.id.tv_paixu);
        imgSc = (ImageView) mLayout.findViewById(R.id.img_shichang);
        imgQy = (ImageView) mLayout.findViewById(R.id.img_quyu);
        imgPx = (ImageView) mLayout.findViewById(R.id.img_paixu);
        popLine = mLayout.findViewById(R.id.popLine);
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        isPrepared = true;
        // Message -isMarket installs the adapter for the current list type and loads page 1. It
        // runs when the handler processes the message, not inside this method.
        mHandler.sendEmptyMessage(-isMarket);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_totop: //回到顶部
                // The jump does not come through onScrolled as a dy distance, so the running total
                // is zeroed here to keep the fade in line with the top of the list.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
            case R.id.ll_paixu:
                // Each tap flips between isSort 2 with label "综合排序" and isSort 1 with label
                // "离我最近". It then reloads page 1 with the new sort.
                if (!boolSort) {
                    isSort = 2;
                    boolSort = true;
                    tvPx.setText("综合排序");
                } else {
                    isSort = 1;
                    boolSort = false;
                    tvPx.setText("离我最近");
                }
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(1, true);
                break;
            case R.id.ll_quyu:
                // A second tap in quick succession is ignored, so two region popups cannot stack.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                showPopupWindow();
                break;
            case R.id.ll_shichang:
                // Same double-tap guard for the list-kind popup.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                marketPopupWindow();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The retained layout keeps these header views, so filters and labels go back to their
        // defaults here and the next view creation starts on the first page with no region.
        super.onDestroyView();
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        isSort = 1;
        cityNm = "";
        area = "";
        tag = 1;
        tvQy.setText("区域");
        tvPx.setText("离我最近");
    }

    @Override
    public void setSearch() {
        // Reloads page 1 with the current filters and whatever keyword Constans.KeyNm holds now.
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        getData(1,true);
    }

    /**
     * The pageNo parameter shadows the field. The error handler compares the two to tell whether a
     * later request has already moved the field. With an empty keyword nothing is sent and the
     * spinner is not started. isRefresh true means the reply replaces the list, and false means it
     * is appended.
     */
    private void getData(final int pageNo, final boolean isRefresh) {
        if (TextUtils.isEmpty(Constans.KeyNm)) {
            return;
        }
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        HashMap map = MyUtils.getMap();
        map.put("keyNm", Constans.KeyNm);
        map.put("pageNo", pageNo + "");
        map.put("platform", "android");
        map.put("isMarket", isMarket + "");
        map.put("isSort", isSort + "");
        // The "所有" region entry means no city filter, so the parameter is left out.
        if (!cityNm.equals("") && !cityNm.equals("所有")) {
            map.put("cityNm", cityNm);
        }
        // The city, area and province known to the application are always sent, whatever region is
        // picked.
        map.put("areaNm", StoneApplication.getCity());
        map.put("mapArea", StoneApplication.getArea());
        map.put("mapProvince", StoneApplication.getProvince());
        map.put("Lon", Lon + "");
        map.put("Lat", Lat + "");
        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebAppMarketIndex, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the spinner stops. Lists and counters stay as they were; a
                // failed next page returns the footer to Normal and steps pageNo back.
                refreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    // The field goes back only if it still equals the failed page. Example: the
                    // field is 3 and page 3 fails, so it becomes 2, and the next onBottom asks for
                    // 3 again.
                    if (HistoryMarketFragment.this.pageNo == pageNo) {
                        HistoryMarketFragment.this.pageNo--;
                    }
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                try {
                    // Reads isMarket when the reply arrives, not when it was requested, so the
                    // reply is parsed for whichever list kind is active at that moment.
                    if (isMarket == 1) {
                        ZhuYe_ShiChang ssc = JSON.parseObject(response, ZhuYe_ShiChang.class);
                        // rows and hotAdd arrive as JSON text inside the reply, so each is parsed
                        // a second time into typed lists.
                        ArrayList<ZhuYe_ShiChang.Rows> items = JSON.parseObject(ssc.getRows(), new TypeReference<ArrayList<ZhuYe_ShiChang.Rows>>() {
                        });
                        ArrayList<ZhuYe_WLremen.List> remenItems = JSON.parseObject(ssc.getHotAdd(), new TypeReference<ArrayList<ZhuYe_WLremen.List>>() {
                        });
                        // A false state clears the market list and shows the server's message in a
                        // toast.
                        if (ssc.getState()) {
                            if (isRefresh) {
                                shichangList.clear();
                                remenArrayList.clear();
                            }
                            shichangList.addAll(items);
                            // The no-data panel follows the size of the combined list, not of this
                            // page alone.
                            if (shichangList.size() <= 0) {
                                nodata.setVisibility(View.VISIBLE);
                            } else {
                                nodata.setVisibility(View.GONE);
                            }
                            // Total and page size are overwritten by every successful reply, and
                            // the received-row count is added to.
                            TOTAL_COUNTER = ssc.getTotal();
                            REQUEST_COUNT = ssc.getPageSize();
                            mCurrentCounter += items.size();
                            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            if (isRefresh) {
                                // Hot regions are cleared on any refresh but filled again only
                                // from page 1, so the region popup shows the hot regions of the
                                // latest refreshed search.
                                if (pageNo == 1) {
                                    remenArrayList.addAll(remenItems);
                                }
                                // Only a refresh redraws the whole list and jumps to the top.
                                mFooterRecyclerViewAdapter.notifyDataSetChanged();
                                mRecyclerView.scrollToPosition(0);
                            }
                            refreshLayoutListener.setRefreshing();
                        } else {
                            shichangList.clear();
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            nodata.setVisibility(View.VISIBLE);
                            ToastUtils.showCustomToast(getActivity(), ssc.getMsg());
                        }
                    } else {
                        // Merchant-list branch. It uses the same counter bookkeeping as the market
                        // branch.
                        DiQuShiChangBean bean = JSON.parseObject(response, DiQuShiChangBean.class);
                        if (bean != null && bean.getState()) {
                            List<DiQuShiChangBean.DiQuShiChangBean_Item> item = bean.getRows();
                            if (isRefresh) {
                                shangjiaArray.clear();
                            }
                            shangjiaArray.addAll(item);
                            if (shangjiaArray.size() <= 0) {
                                nodata.setVisibility(View.VISIBLE);
                            } else {
                                nodata.setVisibility(View.GONE);
                            }
                            TOTAL_COUNTER = bean.getTotal();
                            REQUEST_COUNT = bean.getPageSize();
                            mCurrentCounter += item.size();
                            // Ranked reordering happens only on a page-1 refresh in sort mode 1.
                            // Appended pages keep the server's order.
                            if (isRefresh && pageNo == 1) {
                                if (isSort == 1) {
                                    // Items with a ranking inside the list are re-inserted at their ranked position
                                    ArrayList<DiQuShiChangBean.DiQuShiChangBean_Item> slist = new ArrayList<>();
                                    ArrayList<DiQuShiChangBean.DiQuShiChangBean_Item> llist = new ArrayList<>();
                                    // Items whose rankingSort is no larger than the list size go
                                    // to slist, and the rest go to llist in their original order.
                                    for (int i = 0; i < shangjiaArray.size(); i++) {
                                        if (shangjiaArray.get(i).getRankingSort() <= shangjiaArray.size()) {
                                            slist.add(shangjiaArray.get(i));
                                        } else {
                                            llist.add(shangjiaArray.get(i));
                                        }
                                    }
                                    if (llist.size() > 0) {
                                        // Each slist item is inserted at rank minus one (rank 0
                                        // counts as the front), capped at llist's size, in slist
                                        // order. Example with five items A7, B2, C9, D0, E8: slist
                                        // is B, D and llist is A, C, E. B goes to index 1
                                        // (A,B,C,E), then D goes to index 0 (D,A,B,C,E). A later
                                        // insert can shift an earlier one back.
                                        for (int i = 0; i < slist.size(); i++) {
                                            llist.add(Math.min(slist.get(i).getRankingSort() == 0 ? 0 : slist.get(i).getRankingSort() - 1, llist.size()), slist.get(i));
                                        }
                                        shangjiaArray.clear();
                                        shangjiaArray.addAll(llist);
                                    } else {
                                        shangjiaArray.clear();
                                        shangjiaArray.addAll(slist);
                                    }
                                }
                                mFooterRecyclerViewAdapter.notifyDataSetChanged();
                                mRecyclerView.scrollToPosition(0);
                            }
                            // Tells the inherited refreshLayoutListener that a load finished, then
                            // resets the footer.
                            refreshLayoutListener.setRefreshing();
                            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        } else {
                            // A false state empties the merchant list, shows the no-data panel and
                            // shows the server's message.
                            nodata.setVisibility(View.VISIBLE);
                            shangjiaArray.clear();
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            ToastUtils.showCustomToast(getActivity(), bean.getMsg());
                        }
                    }
                } catch (Throwable throwable) {
                }
            }
        });
    }

    /**
     * Opens the list-kind popup with two fixed rows. A choice sets isMarket and tag, clears region
     * and sort, and posts -tag so Previewhandler swaps the adapter and reloads page 1.
     */
    private void marketPopupWindow() {
        final String[] selsect = new String[]{"所有市场", "所有商家"};
        View parent = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_fenlei_listview, null);
        // Touches outside the popup are turned off (below), so taps on this background view are
        // what close it.
        parent.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                marketPop.dismiss();
            }
        });
        ListView listView = (ListView) parent.findViewById(R.id.diqu_remen_listview);
        listView.setAdapter(new SelectAdapter(selsect));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row 0 gives isMarket 1 and tag 1 (handler case -1, markets). Row 1 gives
                // isMarket 2 and tag 2 (case -2, merchants).
                isMarket = i + 1;
                if (i == 0) {
                    tag = 1;
                } else if (i == 1) {
                    tag = 2;
                }
                isSort = 1;
                cityNm = "";
                area = "";
                tvQy.setText("区域");
                tvPx.setText("离我最近");
                boolSort = false;
                tvPx.setTextColor(getResources().getColor(R.color.content_color));
                // The reload runs when the handler processes the message, after the popup has been
                // dismissed.
                mHandler.sendEmptyMessage(-tag);
                marketPop.dismiss();
            }
        });

        marketPop = new CommonPop(parent, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        marketPop.setAnimationStyle(R.style.mydlgstyle);
        // The header stays highlighted while the popup is open, and the dismiss listener restores
        // it.
        tvSc.setTextColor(getResources().getColor(R.color.color_019952));
        imgSc.setImageResource(R.drawable.n_marketup);
        marketPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        marketPop.setOutsideTouchable(false);
        marketPop.setFocusable(true);
        // Runs on every close, including a background tap with no choice made. It updates
        // Constans.history_isMarket_click so the next popup checks the row for the current
        // isMarket.
        marketPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgSc.setImageResource(R.drawable.n_marketdown);
                tvSc.setTextColor(getResources().getColor(R.color.title_color));
                if (isMarket == 1) {
                    Constans.history_isMarket_click = 0;
                    tvSc.setText("所有市场");
                } else if (isMarket == 2) {
                    Constans.history_isMarket_click = 1;
                    tvSc.setText("所有商家");
                }
            }
        });
        marketPop.showAsDropDown(popLine);
    }

    /**
     * Rows for the list-kind popup. The check mark sits on the row equal to the static
     * Constans.history_isMarket_click, so the choice is remembered between popup instances.
     */
    class SelectAdapter extends BaseAdapter {
        private String[] selsect;

        SelectAdapter(String[] sele) {
            selsect = sele;
        }

        @Override
        public int getCount() {
            return selsect.length;
        }

        /**
         * No item objects are returned. The click listener works from the row position alone.
         */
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
            // Reuses a recycled row when one is given and inflates a new one otherwise.
            if (view == null)
                view = getActivity().getLayoutInflater().inflate(R.layout.search_listview, null);
            TextView text = MyUtils.getViewFromVH(view, R.id.search_listview);
            text.setText(selsect[i]);
            ImageView image =  MyUtils.getViewFromVH(view, R.id.img_selected);
            if (i == Constans.history_isMarket_click) {
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Opens the region popup. The lower grid lists every name in quanbushuzu, and the upper grid
     * lists remenArrayList. A choice sets cityNm and area, resets the counters and reloads page 1.
     */
    private void showPopupWindow() {
        View parent = getActivity().getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        parent.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        GridView remenGridView = (GridView) parent.findViewById(R.id.diqu_remen_gridview);
        GridView quanbuGrideView = parent.findViewById(R.id.diqu_quanbu_gridview);
        quanbuGrideView.setAdapter(new AllAreaAdapter(getActivity(), quanbushuzu));
        remenGridView.setAdapter(new MarketHotAreaAdapter(getActivity(), remenArrayList));

        quanbuGrideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The same region name serves as the request filter and as the header label.
                cityNm = quanbushuzu[i];
                area = quanbushuzu[i];
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
                popupWindow.dismiss();
            }
        });
        remenGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A hot region sends its getReNm value as the filter and shows its getReName value
                // as the label.
                cityNm = remenArrayList.get(i).getReNm();
                area = remenArrayList.get(i).getReName();
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
                popupWindow.dismiss();
            }
        });
        popupWindow = new CommonPop(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        imgQy.setImageResource(R.drawable.n_marketup);
        tvQy.setTextColor(getResources().getColor(R.color.color_019952));
        // On close, the header shows the chosen area, or "区域" when the area is empty or "所有".
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgQy.setImageResource(R.drawable.n_marketdown);
                tvQy.setTextColor(getResources().getColor(R.color.title_color));
                if (!area.equals("") && !area.equals("所有")) {
                    tvQy.setText(area);
                } else {
                    tvQy.setText("区域");
                }
            }
        });
        popupWindow.showAsDropDown(popLine);
    }

    /**
     * Sort-choice popup. Row positions map to isSort as 0→1, 1→2, 2→3, 3→6 and 4→7. A choice
     * records the row in Constans.history_market_click and reloads page 1.
     */
    private void sortPopuwindow() {
        View parent = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_fenlei_listview, null);
        ListView listView = (ListView) parent.findViewById(R.id.diqu_remen_listview);
        parent.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPop.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Trace: i 1 gives 2. i 3 or 4 takes the i>2 branch and gives 6 or 7. i 0 or 2
                // falls to the last branch and gives 1 or 3.
                if (i == 1) {
                    isSort = i + 1;
                } else if (i > 2) {
                    isSort = i + 3;
                } else {
                    isSort = i + 1;
                }
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
                Constans.history_market_click = i;
                sortPop.dismiss();
            }
        });

        sortPop = new CommonPop(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPop.setAnimationStyle(R.style.mydlgstyle);
        tvPx.setTextColor(getResources().getColor(R.color.color_019952));
        imgPx.setImageResource(R.drawable.n_marketup);
        sortPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sortPop.setOutsideTouchable(false);
        sortPop.setFocusable(true);
        // The header label is chosen from the resulting isSort: 2, 3, 6 and 7 each have their own
        // text, and any other value shows "默认排序".
        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgPx.setImageResource(R.drawable.n_marketdown);
                tvPx.setTextColor(getResources().getColor(R.color.title_color));
                if (isSort == 2) {
                    tvPx.setText("距离最近");
                } else if (isSort == 3) {
                    tvPx.setText("热门排序");
                } else if (isSort == 6) {
                    tvPx.setText("全景商家");
                } else if (isSort == 7) {
                    tvPx.setText("视频商家");
                } else {
                    tvPx.setText("默认排序");
                }
            }
        });
        sortPop.showAsDropDown(popLine);
    }

    /**
     * Rows for a sort list. The check mark follows the static Constans.history_market_click, which
     * sortPopuwindow sets to the chosen row.
     */
    class SortAdapter extends BaseAdapter {
        /**
         * Starts as an empty array, and the constructor replaces it with the given names.
         */
        String[] sortList = new String[0];

        public SortAdapter(String[] databases) {
            this.sortList = databases;
        }

        @Override
        public int getCount() {
            return sortList.length;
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
                convertView = getActivity().getLayoutInflater().inflate(R.layout.search_listview, null);
            }
            TextView title;
            title = MyUtils.getViewFromVH(convertView, R.id.search_listview);
            title.setText(sortList[position]);
            ImageView imgSelected = MyUtils.getViewFromVH(convertView, R.id.img_selected);
            if (position == Constans.history_market_click) {
                imgSelected.setVisibility(View.VISIBLE);
            } else {
                imgSelected.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Shared scroll listener. The handler removes it before adding it, so switching adapters never
     * attaches it twice.
     */
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The fade runs from 0 to 1 as the sum grows from 0 to height. Example: a
            // 1080-pixel-wide screen gives height 540, so 270 pixels down gives alpha 0.5.
            overallXScroll += dy;
            if (overallXScroll <= 0) {
                toTop.setAlpha(0f);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1f);
            }
        }

        @Override
        public void onBottom() {
            // While a page is already loading, reaching the bottom again starts no second request.
            if (RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                return;
            }
            // More rows exist only while the received count is below the server total. Otherwise
            // the footer switches to TheEnd.
            if (mCurrentCounter < TOTAL_COUNTER) {
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // Raised before the request. The error handler in getData lowers it again if that
                // page fails.
                pageNo++;
                getData(pageNo, false);
            } else {
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    //市场信息
    class ScmarketAdapter extends RecyclerView.Adapter {
        /**
         * Taken when the adapter is built. The handler creates adapters only after its isRemoving
         * check.
         */
        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_market_history_list, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            WeakReference<ImageView> imgWr = new WeakReference(holder.banner);
            ImageView imageView = imgWr.get();
            // Rows with no tpPic show a fixed default banner image instead.
            if (shichangList != null && !TextUtils.isEmpty(shichangList.get(position).getTpPic())) {
                Glide.with(activity).load(Constans.merchanturl + shichangList.get(position).getTpPic())
                        .dontAnimate()
                        .placeholder(R.color.img_loading)
                        .into(imageView);
            } else {
                Glide.with(activity).load(Constans.url + "app/qybanner.jpg")
                        .placeholder(R.color.img_loading)
                        .dontAnimate()
                        .into(imageView);
            }

            holder.name.setText(shichangList.get(position).getTpNm());
            holder.ruzhu.setText(shichangList.get(position).getIsCount() + "");
            holder.zhandi.setText("地址：" + shichangList.get(position).getAddress());
            // In sort mode 2 the server's juli value is divided by 1000 to get km. Example: "800"
            // gives 0.8 and "<1km". "1534" gives 1.534, and DecimalFormat ".##" turns that into
            // "≈1.53km". Values over 999 show ">999km".
            if (isSort == 2 && !TextUtils.isEmpty(shichangList.get(position).getJuli())) {
                Double  distance = Double.parseDouble(shichangList.get(position).getJuli()) / 1000;
                if (distance < 1) {
                    holder.tvJuli.setText("<1km");
                } else if (distance > 999) {
                    holder.tvJuli.setText(">999km");
                } else {
                   String strNum = new DecimalFormat(".##").format(distance);
                    holder.tvJuli.setText("≈" +strNum + "km");
                }
            } else {
                // Otherwise the distance comes from the row's coordinates and the application's
                // current location. If parsing throws, the exception is caught and the text is not
                // updated.
                try {
                    Double  distance = MyUtils.distanceByLngLat(Double.parseDouble(shichangList.get(position).getLongitude()),
                            Double.parseDouble(shichangList.get(position).getLatitude()), StoneApplication.getInstance().getLon(),
                            StoneApplication.getInstance().getLat());
                    holder.tvJuli.setText(MyUtils.doubleToKilometre(distance));
                } catch (Exception e) {
                }
            }
            // A tap records the visit through setMarketBigData, then opens XiangXiShiChang with
            // the market id as a string and the search keyword.
            holder.marketclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUtils.setMarketBigData(getContext(), shichangList.get(position).getTpId(),
                            shichangList.get(position).getTpNm(), "市场~搜索", Constans.KeyNm,
                            shichangList.get(position).getProvince(), shichangList.get(position).getCity(),
                            shichangList.get(position).getArea());
                    Intent intent = new Intent(getContext(), XiangXiShiChang.class);
                    intent.putExtra("shichangid", shichangList.get(position).getTpId() + "");
                    intent.putExtra("shichangsousuo", Constans.KeyNm);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows shichangList directly, so the list must be changed before
            // notifying the adapter.
            return shichangList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView name, ruzhu, zhandi, tvJuli;
            private ImageView banner;
            private LinearLayout marketclick;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.tv_market_name);
                ruzhu = itemView.findViewById(R.id.tv_ruzhushu);
                zhandi = itemView.findViewById(R.id.tv_zhandigm);
                banner = itemView.findViewById(R.id.img_banner);
                tvJuli = itemView.findViewById(R.id.tv_juli);
                marketclick = (LinearLayout) itemView.findViewById(R.id.ll_market_item);
            }
        }
    }

    //市场商家
    class ShangJiaAdapter extends RecyclerView.Adapter {
        /**
         * Same timing as the market adapter: getActivity() is read when the handler builds this
         * adapter.
         */
        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_enterprise_list, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // An empty headPic shows a fixed default avatar.
            if (TextUtils.isEmpty(shangjiaArray.get(position).getHeadPic())) {
                Glide.with(activity)
                        .load(Constans.exhibitionurl + "qiyetuxiang.png")
                        .placeholder(R.color.img_loading)
                        .into(holder.headpic);
            } else {
                Glide.with(activity)
                        .load(Constans.merchantheadurl + shangjiaArray.get(position).getHeadPic())
                        .placeholder(R.color.img_loading)
                        .into(holder.headpic);
            }
            // The filter chosen here is set again below for isTj 1 and 2.
            if (shangjiaArray.get(position).getIsTj() == 1) {
                holder.headpic.setColorFilter(MyUtils.getColorFilter(1));
            } else {
                holder.headpic.setColorFilter(MyUtils.getColorFilter(0));
            }
            holder.mingcheng.setText(shangjiaArray.get(position).getMarketNm());
            holder.zhuying.setText("主营：" + shangjiaArray.get(position).getProduct());
            holder.shichang.setText(shangjiaArray.get(position).getTpNm());
            // The badge area shows one thing, checked in order: the video count (sort 7), the
            // panorama count (sort 6), the server distance (sort 2, same km formatting as the
            // market list), and otherwise a distance worked out from coordinates.
            if (isSort == 7 && shangjiaArray.get(position).getVideoCount() > 0) {
                holder.imgVideo.setVisibility(View.VISIBLE);
                holder.videoNum.setVisibility(View.VISIBLE);
                holder.imgVideo.setImageResource(R.drawable.n_shipin);
                holder.videoNum.setText(shangjiaArray.get(position).getVideoCount() + "个");
            } else if (isSort == 6 && shangjiaArray.get(position).getVrCount() > 0) {
                holder.imgVideo.setVisibility(View.VISIBLE);
                holder.videoNum.setVisibility(View.VISIBLE);
                holder.imgVideo.setImageResource(R.drawable.n_quanjing);
                holder.videoNum.setText(shangjiaArray.get(position).getVrCount() + "个");
            } else if (isSort == 2 && !TextUtils.isEmpty(shangjiaArray.get(position).getJuli())) {
                // The server distance is shown when at least one coordinate string is present. If
                // both are empty, both badge views are hidden.
                if (!TextUtils.isEmpty(shangjiaArray.get(position).getLongitude()) || !TextUtils.isEmpty(shangjiaArray.get(position).getLatitude())) {
                    holder.imgVideo.setVisibility(View.INVISIBLE);
                    holder.videoNum.setVisibility(View.VISIBLE);
                    holder.imgVideo.setImageResource(R.drawable.n_juli);
                    Double  distance = Double.parseDouble(shangjiaArray.get(position).getJuli()) / 1000;
                    if (distance < 1) {
                        holder.videoNum.setText("<1km");
                    } else if (distance > 999) {
                        holder.videoNum.setText(">999km");
                    } else {
                        String strNum = new DecimalFormat(".##").format(distance);
                        holder.videoNum.setText("≈" +strNum + "km");
                    }

                } else {
                    holder.imgVideo.setVisibility(View.INVISIBLE);
                    holder.videoNum.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.imgVideo.setVisibility(View.INVISIBLE);
                holder.videoNum.setVisibility(View.VISIBLE);
                // In the fallback case only isTj 1 rows get a coordinate distance, and other rows
                // get empty text.
                if (shangjiaArray.get(position).getIsTj() == 1) {
                    try {
                        Double distance = MyUtils.distanceByLngLat(Double.parseDouble(shangjiaArray.get(position).getLongitude()),
                                Double.parseDouble(shangjiaArray.get(position).getLatitude()), StoneApplication.getInstance().getLon(),
                                StoneApplication.getInstance().getLat());
                        holder.videoNum.setText(MyUtils.doubleToKilometre(distance));
                    } catch (Exception e) {
                    }
                } else {
                    holder.videoNum.setText("");
                }
            }
            // Certified look for isTj 1: up to three product thumbnails, the badge icon, a
            // highlighted name and certified text.
            if (shangjiaArray.get(position).getIsTj() == 1) {
                if (shangjiaArray.get(position).getComPro() != null && shangjiaArray.get(position).getComPro().size() > 0) {
                    holder.gridView.setVisibility(View.VISIBLE);
                    // A new grid adapter is built on each bind, so a recycled row shows this
                    // merchant's products and not the previous one's.
                    GridViewAdapter gvadapter = new GridViewAdapter(shangjiaArray.get(position).getComPro());
                    holder.gridView.setAdapter(gvadapter);
                    holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                            // Opens the product page with the product id as a string and "tp" set
                            // to "3".
                            intent.putExtra("productdetail", shangjiaArray.get(position).getComPro().get(i).getId() + "");
                            intent.putExtra("tp", "3");
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.gridView.setVisibility(View.GONE);
                }
                holder.biaoshi.setVisibility(View.VISIBLE);
                holder.mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));
                holder.tvRz.setText("商家已认证");
                holder.imgRz.setImageResource(R.drawable.n_rz_zhizhao);
                holder.headpic.setColorFilter(MyUtils.getColorFilter(1));
                holder.tvRz.setTextColor(getResources().getColor(R.color.color_019952));
            }
            // Plain look for isTj 2. For any other isTj value, neither block changes these views.
            if (shangjiaArray.get(position).getIsTj() == 2) {
                holder.gridView.setVisibility(View.GONE);
                holder.biaoshi.setVisibility(View.GONE);
                holder.imgRz.setImageResource(R.drawable.n_pt_zhizhao);
                holder.mingcheng.setTextColor(getResources().getColor(R.color.title_color));
                holder.tvRz.setText("商家未认证");
                holder.headpic.setColorFilter(MyUtils.getColorFilter(0));
                holder.tvRz.setTextColor(getResources().getColor(R.color.content_color));
            }

            // A tap always records the visit. It then opens ShiChangQiYe for isTj 1 or
            // ShiChangpPuTongQiYe for isTj 2, and for any other value it opens nothing.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUtils.setShangjiaBigData(getContext(), shangjiaArray.get(position).getMarketId(), shangjiaArray.get(position).getMarketNm(),
                            "市场~搜索", Constans.KeyNm, "", shangjiaArray.get(position).getProvince(), shangjiaArray.get(position).getCity(),
                            shangjiaArray.get(position).getArea(), shangjiaArray.get(position).getTpNm());
                    if (shangjiaArray.get(position).getIsTj() == 1) {
                        Intent intent = new Intent(getContext(), ShiChangQiYe.class);
                        intent.putExtra("qiyeID", shangjiaArray.get(position).getMarketId() + "");
                        startActivity(intent);
                    } else if (shangjiaArray.get(position).getIsTj() == 2) {
                        Intent intent = new Intent(getContext(), ShiChangpPuTongQiYe.class);
                        intent.putExtra("qiyeID", shangjiaArray.get(position).getMarketId() + "");
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return shangjiaArray.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView headpic, biaoshi, imgVideo, imgRz;
            private TextView mingcheng, zhuying, shichang, tvRz, videoNum;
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
                tvRz = (TextView) itemView.findViewById(R.id.tv_isrz);
                imgRz = (ImageView) itemView.findViewById(R.id.iv_renzheng);
                gridView = (GridView) itemView.findViewById(R.id.gridview_product);
            }
        }
    }

    /**
     * Product thumbnails inside a certified merchant row.
     */
    class GridViewAdapter extends BaseAdapter {
        private ArrayList<DiQuShiChangBean.DiQuShiChangBean_Item.ComPro> detailsList;

        GridViewAdapter(ArrayList<DiQuShiChangBean.DiQuShiChangBean_Item.ComPro> detailslist) {
            detailsList = detailslist;
        }

        @Override
        public int getCount() {
            // Shows at most three products, and fewer when the list is shorter.
            if (detailsList.size() <= 3) {
                return detailsList.size();
            } else {
                return 3;
            }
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
            if (view == null)
                view = getActivity().getLayoutInflater().inflate(R.layout.item_qiye_list_pic, null);
            ImageView image =  MyUtils.getViewFromVH(view, R.id.ima_gv_details);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams params = image.getLayoutParams();
            // Height is two ninths of the screen width minus 30 dp, using integer arithmetic.
            // Example: 1080 px wide with 30 dp at 90 px gives 990 × 2 / 9 = 220 px.
            params.height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) * 2 / 9;
            WeakReference<ImageView> imgWr = new WeakReference(image);
            ImageView imageView = imgWr.get();
            // Each thumbnail URL is Constans.producturl followed by the product's smallPic.
            Glide.with(activity).load(Constans.producturl + detailsList.get(i).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .into(imageView);
            return view;
        }
    }

    /**
     * Handles codes -1 (markets) and -2 (merchants) the same way apart from the adapter: reset the
     * counters, install a new footer-wrapped adapter and layout manager, reattach the scroll
     * listener and load page 1 as a refresh.
     */
    private class Previewhandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A message that arrives while the fragment is being removed is dropped, so no adapter
            // or request is set up for a leaving fragment.
            if (isRemoving()) {
                return;
            }
            switch (msg.what) {
                case -1: //市场信息
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;
                    ScmarketAdapter sadapter = new ScmarketAdapter();
                    mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), sadapter);
                    mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
                    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
                    // Removing first keeps exactly one copy of the listener when the adapter is
                    // swapped more than once.
                    mRecyclerView.removeOnScrollListener(onScrollListener);
                    mRecyclerView.addOnScrollListener(onScrollListener);
                    getData(pageNo, true);
                    break;
                case -2: //市场商家
                    pageNo = 1;
                    TOTAL_COUNTER = 0;
                    mCurrentCounter = 0;
                    ShangJiaAdapter shadapter = new ShangJiaAdapter();
                    mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), shadapter);
                    mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
                    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
                    mRecyclerView.removeOnScrollListener(onScrollListener);
                    mRecyclerView.addOnScrollListener(onScrollListener);
                    getData(pageNo, true);
                    break;
            }
        }
    }
}
