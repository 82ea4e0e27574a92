/*
 * Shows a paged, filterable list of quote rows from one HTTP endpoint, with four filter tabs above
 * the list. finishCreateView wires the views and makes the first request. getData posts the
 * current filter fields and page number. A successful response appends rows to arrayList, which
 * BaojiaAdapter shows inside a FooterRecyclerViewAdapter, and a page-1 refresh also rebuilds the
 * option lists behind three of the filter popups. Picking a popup item sets a filter field, resets
 * paging and refreshes. The scroll listener fades the back-to-top button in and asks for the next
 * page at the bottom while fewer rows than the server total have arrived.
 */
package com.stone.history.HistoryFragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.stone.activitysAndInnerFragments.baojia.BaojiaDetailActivity;
import com.stone.base.CallBackFragment;
import com.stone.bean.BaojiaBeans;
import com.stone.history.ColorAdapter;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryBaoJiaFragment extends CallBackFragment implements View.OnClickListener {
    /**
     * Labels for the colour grid, shown by ColorAdapter alongside mTvDrawRes at the same index, so
     * both arrays must keep the same order and length (13 each). A picked label is itself sent as
     * the colour parameter, except "全部", which clears the colour filter.
     */
    public static String[] mTvTextRes = new String[]{
            "全部",     "黄色",        "橙色",   "红色",    "粉色",
            "灰色",     "白色",        "黑色",   "棕色",    "绿色",
            "蓝色",     "紫色",     "其他"
    };
    /**
     * Root view inflated once and kept across onCreateView calls, so views found in
     * finishCreateView stay tied to this same tree.
     */
    private View mLayout;
    /**
     * Icons for the colour grid, paired by index with mTvTextRes; adding a colour means adding to
     * both arrays at the same position.
     */
    public static int[] mTvDrawRes = new int[]{
            R.drawable.ys1,    R.drawable.ys2,     R.drawable.ys12,    R.drawable.ys3,R.drawable.ys13,
            R.drawable.ys4,   R.drawable.ys5,      R.drawable.ys6,      R.drawable.ys7,      R.drawable.ys8,
            R.drawable.ys9,     R.drawable.ys10,    R.drawable.ys11
    };
    private SwipeRefreshLayout refreshLayout;//刷新控件
    private RecyclerView mRecyclerView;
    private TextView toTop;
    private FooterRecyclerViewAdapter footerRecyclerViewAdapter;
    /**
     * Rows received since the last paging reset, summed over pages; onBottom compares it with
     * TOTAL_COUNTER to decide between loading more and showing the end footer.
     */
    private int mCurrentCounter = 0;
    /**
     * Total row count from the latest successful response; it is overwritten each time, not
     * summed.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Page size from the latest response, passed to the footer utility; it stays 0 until the first
     * successful response.
     */
    private int REQUEST_COUNT;//每页显示条目数
    /**
     * Scroll distance over which the back-to-top button fades in, computed once at field init from
     * half the screen width; a 1080-pixel-wide screen gives 540.
     */
    private int height = MyUtils.getScreenWidth() / 2; //设置按钮隐藏高度
    /**
     * Running sum of the dy values from onScrolled, so despite the name it tracks vertical
     * scrolling; scrolling up subtracts from it.
     */
    private int overallXScroll = 0; //实时滚动的距离
    /**
     * Next page to request; getData takes a parameter of the same name, so inside getData's
     * callbacks the field is reached through HistoryBaoJiaFragment.this.
     */
    private int pageNo = 1;//默认页数从1开始
    /**
     * colour, tpId, thickness and processed are read by getData at each call and sent as request
     * parameters; an empty string means that filter is off.
     */
    private String colour = "";//颜色
    private String styles = "";//款式
    private String tpId = "";//产品类型
    private String keyNm = "";
    private String thickness = "";//厚度
    private String processed = "";//加工

    private LinearLayout nodata;

    /**
     * Tab labels for the current thickness, processing and type picks, shown by each popup's
     * dismiss listener when its filter is set.
     */
    private String houduString = "";
    private String jiagongString = "";
    private String leixingString = "";

    private RelativeLayout llHd;
    private RelativeLayout llJg;
    private RelativeLayout llLx;
    private RelativeLayout llYs;

    private TextView tvHd;
    private TextView tvJg;
    private TextView tvYs;
    private TextView tvLx;
    private View popLine;

    private ImageView imgHd;
    private ImageView imgJg;
    private ImageView imgYs;
    private ImageView imgLx;


    /**
     * Each popup is built anew every time its tab is clicked; the field holds the latest one so
     * the grid click and the background tap can dismiss it.
     */
    private CommonPop mPopupWindowHoudu;
    private CommonPop mPopupWindowJiagong;
    private CommonPop mPopupWindowColor;
    private CommonPop mPopupWindowLeixing;


    /**
     * Rows shown by BaojiaAdapter; a refresh clears it before adding the new page, while a further
     * page is appended.
     */
    private ArrayList<BaojiaBeans.Rows> arrayList = new ArrayList<>();
    /**
     * Option lists for the thickness, processing and type popups, rebuilt only on a page-1
     * refresh, each starting with a locally made "全部" entry at index 0.
     */
    private ArrayList<BaojiaBeans.ThicknessList> thicknessListArrayList = new ArrayList<>();
    private ArrayList<BaojiaBeans.ProcessedList> processedListArrayList = new ArrayList<>();
    private ArrayList<BaojiaBeans.TypeList> typeListArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate only on the first call; later calls reuse the cached tree and its bound views.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_history_baojia, container, false);
        }
        //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        // A reused root may still be attached to the container from the earlier view, and
        // returning it without removing it first would throw.
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    /**
     * Binds views and listeners, sets up the list, then shows the spinner and requests page 1 with
     * whatever filter fields are current.
     */
    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh clears paging, every filter field and the tab captions before
                // reloading page 1, so the list returns to its unfiltered state.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                colour = "";//颜色
                styles = "";
                tpId = "";
                thickness = "";
                processed = "";
                houduString = "";
                jiagongString = "";
                tvLx.setText("类型");
                tvJg.setText("加工");
                tvHd.setText("厚度");
                tvYs.setText("颜色");
                getData(pageNo, true);
            }
        });
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recycleview_history);
        nodata = (LinearLayout) mLayout.findViewById(R.id.is_no_data1);

        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);

        llHd = (RelativeLayout) mLayout.findViewById(R.id.ll_houdu);
        llJg = (RelativeLayout) mLayout.findViewById(R.id.ll_jiagong);
        llYs = (RelativeLayout) mLayout.findViewById(R.id.ll_yanse);
        llLx = (RelativeLayout) mLayout.findViewById(R.id.ll_leixing);

        llHd.setOnClickListener(this);
        llJg.setOnClickListener(this);
        llYs.setOnClickListener(this);
        llLx.setOnClickListener(this);

        tvHd = (TextView) mLayout.findViewById(R.id.tv_houdu);
        tvJg = (TextView) mLayout.findViewById(R.id.tv_jiagong);
        tvYs = (TextView) mLayout.findViewById(R.id.tv_yanse);
        tvLx = (TextView) mLayout.findViewById(R.id.tv_leixing);
        popLine = mLayout.findViewById(R.id.popLine);

        imgHd = (ImageView) mLayout.findViewById(R.id.img_houdu);
        imgJg = (ImageView) mLayout.findViewById(R.id.img_jiagong);
        imgYs = (ImageView) mLayout.findViewById(R.id.img_yanse);
        imgLx = (ImageView) mLayout.findViewById(R.id.img_leixing);
        // The row adapter is wrapped by FooterRecyclerViewAdapter, and data changes are signalled
        // on the wrapper, whose footer state is set through RecyclerViewFootStateUtils.
        BaojiaAdapter mBaojiaAdapter = new BaojiaAdapter();
        //footView常规处理
        footerRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), mBaojiaAdapter);
        mRecyclerView.setAdapter(footerRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        // Needed for both the button fade and the load-more trigger in onBottom.
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        //标记页面已准备好
        isPrepared = true;

        // Show the spinner by hand because setRefreshing does not fire onRefresh; getData stops
        // the spinner on success or error.
        refreshLayout.setRefreshing(true);
        getData(pageNo, true);
    }

    /**
     * 重置分页并重新请求数据
     */
    @Override
    public void setSearch() {
        // Unlike pull-to-refresh, this keeps the filter fields and captions; only paging resets,
        // and the refresh flag makes the response replace arrayList.
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        refreshLayout.setRefreshing(true);
        getData(pageNo, true);
    }

    /**
     * 寻找定位，滚动距离
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            overallXScroll = overallXScroll + dy;//累加y值
            // Alpha follows the offset: 0 at or above the top, offset/height in between, 1 past
            // height. With height 540, an offset of 270 gives alpha 0.5.
            if (overallXScroll <= 0) {//隐藏返回顶部按钮
                toTop.setAlpha((float) 0);
            } else if (overallXScroll > 0 && overallXScroll <= height) { //根据滚动距离动态设置透明度
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha((float) 1);  //完全显示返回顶部按钮
            }
        }


        @Override
        public void onBottom() {
            //底部加载更多，上拉显示数据，无内容不能上拉
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // A page request is already in flight, so a second bottom hit must not increment
            // pageNo or send a duplicate request.
            if (state == LoadingFooter.State.Loading) {//加载更多也在加载
                return;
            }

            // With 45 rows in total and pages of 20, the counter reaches 20 and then 40, both
            // below 45, so pages 2 and 3 are loaded; after page 3 it is 45 and the end footer
            // shows. Before any response both values are 0, which also shows the end footer.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // pageNo is advanced before the request; getData's error handler steps it back if
                // the request fails.
                pageNo++;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    @Override
    public void onDestroyView() {
        // Clears paging, filters, captions and rows, so the next getData starts from page 1 with
        // no filters, and the cached root no longer shows the old rows.
        super.onDestroyView();
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        colour = "";
        styles = "";
        tpId = "";
        thickness = "";
        processed = "";
        houduString = "";
        jiagongString = "";
        tvLx.setText("类型");
        tvJg.setText("加工");
        tvHd.setText("厚度");
        tvYs.setText("颜色");
        arrayList.clear();
        footerRecyclerViewAdapter.notifyDataSetChanged();
    }

    //返回顶部按钮及筛选条件点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_totop:
                // Jumps to the top at once; the offset sum is zeroed so the fade logic counts from
                // the top again.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;

            case R.id.ll_houdu:
                // A tap is skipped whenever isFastDoubleClick returns true, which keeps a quick
                // double tap from stacking two popups for the same tab.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                houduPopuWindow();
                break;
            case R.id.ll_jiagong:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                jiagongPopuWindow();
                break;
            case R.id.ll_leixing:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                leixingPopuWindow();
                break;
            case R.id.ll_yanse:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                yansePopuWindow();
                break;
        }
    }


    /**
     * Posts the filter fields and pageNo, then either replaces the rows (isRefresh) or appends
     * them. keyNm is sent from Constans.KeyNm, not from the field of the same name, and styles is
     * not sent.
     */
    private void getData(final int pageNo, final boolean isRefresh) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("tpId", tpId);
        map.put("colour", colour);
        map.put("thickness", thickness);
        map.put("processed", processed);
        map.put("keyNm", Constans.KeyNm);
        map.put("platform", "android");

        // The response arrives in a callback, so field values may have changed since the request
        // was sent; the callbacks read pageNo and isRefresh from the parameters captured at call
        // time.
        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppProductOfferList, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the spinner stops. A failed further page also steps pageNo
                // back and returns the footer to Normal, so the next bottom hit retries it.
                refreshLayout.setRefreshing(false);//不能加载，不显示进度条
                if (!isRefresh) {
                    // Names the field explicitly because the parameter pageNo shadows it; a failed
                    // page 3 sets the field back to 2.
                    HistoryBaoJiaFragment.this.pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String response) {
                // The spinner stops on any response, including an empty or failed one.
                refreshLayout.setRefreshing(false);//停止刷新
                // An empty body leaves the rows, counters and footer state unchanged.
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showCustomToast(getContext(), "获取数据失败");
                    return;
                }
                // The bean's state flag separates success from failure; rows and the three option
                // lists arrive as JSON strings inside the bean and are parsed a second time below.
                BaojiaBeans baojiaBeans = JSON.parseObject(response, BaojiaBeans.class);
                if (baojiaBeans.isState()) {
                    // Clearing here, after a success, keeps the old rows on screen when a refresh
                    // request fails.
                    if (isRefresh) {
                        arrayList.clear();
                    }

                    ArrayList<BaojiaBeans.Rows> parseArray = JSON.parseObject(baojiaBeans.getRows(), new TypeReference<ArrayList<BaojiaBeans.Rows>>() {
                    });
                    ArrayList<BaojiaBeans.ThicknessList> thicknessListarrayList = JSON.parseObject(baojiaBeans.getThicknessList(), new TypeReference<ArrayList<BaojiaBeans.ThicknessList>>() {
                    });
                    ArrayList<BaojiaBeans.ProcessedList> processedListarrayList = JSON.parseObject(baojiaBeans.getProcessedList(), new TypeReference<ArrayList<BaojiaBeans.ProcessedList>>() {
                    });
                    ArrayList<BaojiaBeans.TypeList> typeListarrayList = JSON.parseObject(baojiaBeans.getTypeList(), new TypeReference<ArrayList<BaojiaBeans.TypeList>>() {
                    });


                    // A missing rows array adds nothing, and the counter below adds 0 for it.
                    if (parseArray != null) {
                        arrayList.addAll(parseArray);
                    }

                    // After pages of 20 and 5 rows the counter is 25, which onBottom compares with
                    // TOTAL_COUNTER.
                    mCurrentCounter = mCurrentCounter + (parseArray != null ? parseArray.size() : 0);//每页加载条数的累加
                    TOTAL_COUNTER = baojiaBeans.getTotal();
                    REQUEST_COUNT = baojiaBeans.getPageSize();

                    //消息都显示，footview归位
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                    // Option lists are rebuilt only on a page-1 refresh, which includes every
                    // popup pick since each pick calls getData(1, true); later pages leave the
                    // open popup's lists as they are.
                    if (pageNo == 1 && isRefresh) {
                        //第一页的时候，处理数据
                        processedListArrayList.clear();
                        // The local "全部" entry sits at index 0; the popups match it by name and
                        // send an empty filter instead of its id 0.
                        BaojiaBeans.ProcessedList processedList = new BaojiaBeans.ProcessedList();
                        processedList.setId(0);
                        processedList.setName("全部");
                        processedListArrayList.add(processedList);
                        processedListArrayList.addAll(processedListarrayList);

                        thicknessListArrayList.clear();
                        BaojiaBeans.ThicknessList thicknessList = new BaojiaBeans.ThicknessList();
                        thicknessList.setId(0);
                        thicknessList.setName("全部");
                        thicknessListArrayList.add(thicknessList);
                        thicknessListArrayList.addAll(thicknessListarrayList);


                        typeListArrayList.clear();
                        BaojiaBeans.TypeList typeList = new BaojiaBeans.TypeList();
                        typeList.setTpId(0);
                        typeList.setTpNm("全部");
                        // The type entry carries a picture path built from Constans.url, although
                        // TypeAdapter shows only the name.
                        typeList.setPic(Constans.url + "app/mall.png");
                        typeListArrayList.add(typeList);
                        typeListArrayList.addAll(typeListarrayList);

                        footerRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    // A total of 0 hides any custom toast and shows the no-data view; any other
                    // total hides it.
                    if (baojiaBeans.getTotal() == 0) {
                        ToastUtils.hideCustomToast();
                        nodata.setVisibility(View.VISIBLE);
                    } else {
                        nodata.setVisibility(View.GONE);
                    }

                    // Fired after every successful response, on both refresh and further pages.
                    refreshLayoutListener.setRefreshing();


                } else {
                    //显示失败界面
                    arrayList.clear();
                    // A false state clears the rows and shows the no-data view but leaves the
                    // counters and pageNo as they were.
                    footerRecyclerViewAdapter.notifyDataSetChanged();
                    nodata.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Builds the processing popup from processedListArrayList. A pick sets processed and
     * jiagongString, resets paging, refreshes, then dismisses, and the dismiss listener updates
     * the tab caption from the new values.
     */
    private void jiagongPopuWindow() {
        View popView = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        // Tapping the popup's background view closes it without changing the filter.
        popView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowJiagong.dismiss();
            }
        });
        GridView gv = (GridView) popView.findViewById(R.id.diqu_remen_gridview);
        gv.setNumColumns(3);
        JiagongAdapter gridAdapter = new JiagongAdapter();
        gv.setAdapter(gridAdapter); // 设置菜单Adapter
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The "全部" entry clears the filter; any other entry sends its numeric id as a
                // string, such as id 7 sent as "7".
                if (processedListArrayList.get(position).getName().equals("全部")) {
                    processed = "";
                    jiagongString = "加工";
                } else {
                    processed = String.valueOf(processedListArrayList.get(position).getId());
                    jiagongString = processedListArrayList.get(position).getName();
                }

                // Paging is reset before the request so the refresh response replaces the list and
                // the counter starts again from 0.
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
                // Dismissing after getData lets the dismiss listener see the processed value just
                // set.
                mPopupWindowJiagong.dismiss();
            }
        });
        mPopupWindowJiagong = new CommonPop(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindowJiagong.setAnimationStyle(R.style.mydlgstyle);
        // The tab is highlighted and its arrow switched while the popup is open; onDismiss
        // restores both.
        tvJg.setTextColor(getResources().getColor(R.color.color_019952));
        imgJg.setImageResource(R.drawable.n_marketup);
        mPopupWindowJiagong.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindowJiagong.setOutsideTouchable(false);
        mPopupWindowJiagong.setFocusable(true);
        mPopupWindowJiagong.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgJg.setImageResource(R.drawable.n_marketdown);
                tvJg.setTextColor(getResources().getColor(R.color.title_color));
                // The caption is chosen from processed rather than jiagongString: empty shows the
                // default caption, otherwise the picked name.
                if (processed.equals("")) {
                    tvJg.setText("加工");
                } else {
                    tvJg.setText(jiagongString);
                }

            }
        });

        mPopupWindowJiagong.showAsDropDown(popLine,0,0);
    }

    /**
     * Grid adapter over processedListArrayList that builds a new cell on every call. getItem and
     * getItemId give no data, so the click handler indexes the list by position.
     */
    class JiagongAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return processedListArrayList.size();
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
            View view = getLayoutInflater().inflate(R.layout.search_gridview, null);
            TextView menuTV = (TextView) MyUtils.getViewFromVH(view, R.id.search_gridview);
            menuTV.setText(processedListArrayList.get(position).getName());
            return view;
        }
    }

    /**
     * Same flow as jiagongPopuWindow, over thicknessListArrayList, setting thickness and
     * houduString and restoring tvHd on dismiss.
     */
    private void houduPopuWindow() {
        View popView = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        popView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowHoudu.dismiss();
            }
        });
        GridView gv = (GridView) popView.findViewById(R.id.diqu_remen_gridview);
        gv.setNumColumns(3);
        HouduAdapter gridAdapter = new HouduAdapter();
        gv.setAdapter(gridAdapter); // 设置菜单Adapter
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The "全部" entry clears thickness; any other entry sends its id as a string.
                if (thicknessListArrayList.get(position).getName().equals("全部")) {
                    thickness = "";
                    houduString = "厚度";
                } else {
                    thickness = String.valueOf(thicknessListArrayList.get(position).getId());
                    houduString = thicknessListArrayList.get(position).getName();
                }

                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
                mPopupWindowHoudu.dismiss();
            }
        });
        mPopupWindowHoudu = new CommonPop(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindowHoudu.setAnimationStyle(R.style.mydlgstyle);
        tvHd.setTextColor(getResources().getColor(R.color.color_019952));
        imgHd.setImageResource(R.drawable.n_marketup);
        mPopupWindowHoudu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindowHoudu.setOutsideTouchable(false);
        mPopupWindowHoudu.setFocusable(true);
        mPopupWindowHoudu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgHd.setImageResource(R.drawable.n_marketdown);
                tvHd.setTextColor(getResources().getColor(R.color.title_color));
                // An empty thickness restores the default caption; otherwise the picked name from
                // houduString is shown.
                if (thickness.equals("")) {
                    tvHd.setText("厚度");
                } else {
                    tvHd.setText(houduString);
                }

            }
        });

        mPopupWindowHoudu.showAsDropDown(popLine,0,0);
    }

    /**
     * Grid adapter over thicknessListArrayList, built like JiagongAdapter, showing each entry's
     * name.
     */
    class HouduAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return thicknessListArrayList.size();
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
            View view = getLayoutInflater().inflate(R.layout.search_gridview, null);
            TextView menuTV = (TextView) MyUtils.getViewFromVH(view, R.id.search_gridview);
            menuTV.setText(thicknessListArrayList.get(position).getName());
            return view;
        }
    }

    /**
     * Same flow as jiagongPopuWindow, over typeListArrayList, matching on getTpNm and sending
     * getTpId as tpId.
     */
    private void leixingPopuWindow() {
        View popView = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        popView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowLeixing.dismiss();
            }
        });
        GridView gv = (GridView) popView.findViewById(R.id.diqu_remen_gridview);
        gv.setNumColumns(3);
        TypeAdapter gridAdapter = new TypeAdapter();
        gv.setAdapter(gridAdapter); // 设置菜单Adapter
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The type list's synthetic entry has tpId 0 and the name "全部"; matching by name
                // sends an empty tpId instead of "0".
                if (typeListArrayList.get(position).getTpNm().equals("全部")) {
                    tpId = "";
                    leixingString = "类型";
                } else {
                    tpId = String.valueOf(typeListArrayList.get(position).getTpId());
                    leixingString = typeListArrayList.get(position).getTpNm();
                }
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
                mPopupWindowLeixing.dismiss();

            }
        });
        mPopupWindowLeixing = new CommonPop(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindowLeixing.setAnimationStyle(R.style.mydlgstyle);
        tvLx.setTextColor(getResources().getColor(R.color.color_019952));
        imgLx.setImageResource(R.drawable.n_marketup);
        mPopupWindowLeixing.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindowLeixing.setOutsideTouchable(false);
        mPopupWindowLeixing.setFocusable(true);
        mPopupWindowLeixing.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgLx.setImageResource(R.drawable.n_marketdown);
                tvLx.setTextColor(getResources().getColor(R.color.title_color));
                // The caption depends on tpId: empty gives the default caption, otherwise
                // leixingString.
                if (tpId.equals("")) {
                    tvLx.setText("类型");
                } else {
                    tvLx.setText(leixingString);
                }

            }
        });

        mPopupWindowLeixing.showAsDropDown(popLine,0,0);
    }

    /**
     * Grid adapter over typeListArrayList that shows only getTpNm in each cell.
     */
    class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return typeListArrayList.size();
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
            View view = getLayoutInflater().inflate(R.layout.search_gridview, null);
            TextView menuTV = (TextView) MyUtils.getViewFromVH(view, R.id.search_gridview);
            menuTV.setText(typeListArrayList.get(position).getTpNm());
            return view;
        }
    }

    /**
     * Colour popup built from the fixed arrays, not from server data, so its options never change
     * with a refresh. The picked label itself is sent as colour.
     */
    private void yansePopuWindow() {
        View popView = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        popView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowColor.dismiss();
            }
        });
        GridView gv = (GridView) popView.findViewById(R.id.diqu_remen_gridview);
        gv.setNumColumns(3);
        ColorAdapter gridAdapter = new ColorAdapter(getContext(), mTvTextRes, mTvDrawRes);
        gv.setAdapter(gridAdapter); // 设置菜单Adapter
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Here the caption is set at once in the click handler, and onDismiss sets it
                // again from colour.
                if (mTvTextRes[position].equals("全部")) {
                    colour = "";
                    tvYs.setText("颜色");
                } else {
                    colour = mTvTextRes[position];
                    tvYs.setText(mTvTextRes[position]);
                }

                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
                mPopupWindowColor.dismiss();
            }
        });
        mPopupWindowColor = new CommonPop(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindowColor.setAnimationStyle(R.style.mydlgstyle);
        tvYs.setTextColor(getResources().getColor(R.color.color_019952));
        imgYs.setImageResource(R.drawable.n_marketup);
        mPopupWindowColor.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindowColor.setOutsideTouchable(false);
        mPopupWindowColor.setFocusable(true);
        mPopupWindowColor.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgYs.setImageResource(R.drawable.n_marketdown);
                tvYs.setTextColor(getResources().getColor(R.color.title_color));
                // The check for "全部" and for an empty string both give the default caption.
                if (colour.equals("全部") || colour.equals("")) {
                    tvYs.setText("颜色");
                } else {
                    tvYs.setText(colour);
                }

            }
        });

        mPopupWindowColor.showAsDropDown(popLine,0,0);
    }

    /**
     * 报价列表
     */
    class BaojiaAdapter extends RecyclerView.Adapter {

        /**
         * Taken from the activity at construction, so the adapter is built in finishCreateView,
         * once the fragment has an activity.
         */
        private LayoutInflater mLayoutInflater;

        public BaojiaAdapter() {
            mLayoutInflater = getActivity().getLayoutInflater();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Items are inflated into parent without attaching, so RecyclerView can add them and
            // apply parent-based layout params.
            View itemView = mLayoutInflater.inflate(R.layout.item_baojia, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.name.setText(arrayList.get(position).getProductName());
            // The second line joins type name and colour, such as "A | 红色".
            holder1.tpnm.setText(arrayList.get(position).getTpNm() + " | " + arrayList.get(position).getColour());
            // The image URL is Constans.quoteUrl plus the row's small picture path; a colour
            // placeholder shows until it loads.
            Glide.with(activity).load(Constans.quoteUrl + arrayList.get(position).getSmallPic()).
                    placeholder(R.color.img_loading).
                    into(holder1.pic);
            // Different prices show a range, such as min 120 and max 180 giving "¥120-180"; equal
            // prices show one value, such as "¥120".
            if (arrayList.get(position).getMinPrice() != arrayList.get(position).getMaxPrice()) {
                holder1.price.setText("¥" + arrayList.get(position).getMinPrice() + "-" + arrayList.get(position).getMaxPrice());
            } else {
                holder1.price.setText("¥" + arrayList.get(position).getMinPrice());
            }

            holder1.isClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the row's id under the "id" extra, using the
                    // position captured when the row was bound.
                    startActivity(new Intent(getContext(), BaojiaDetailActivity.class).putExtra("id", arrayList.get(position).getId()));
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts only data rows.
            return arrayList.size();
        }

        /**
         * 普通条目ViewHolder
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * The row's clickable container, which carries the detail-screen click listener.
             */
            private RelativeLayout isClick;
            private ImageView pic;
            private TextView name;
            private TextView tpnm;
            private TextView price;

            public ViewHolder(View itemView) {
                super(itemView);
                isClick = (RelativeLayout) itemView.findViewById(R.id.is_baojia_click);
                pic = (ImageView) itemView.findViewById(R.id.img_pic);
                price = (TextView) itemView.findViewById(R.id.tv_price);
                name = (TextView) itemView.findViewById(R.id.tv_name);
                tpnm = (TextView) itemView.findViewById(R.id.tv_type);

            }
        }
    }
}
