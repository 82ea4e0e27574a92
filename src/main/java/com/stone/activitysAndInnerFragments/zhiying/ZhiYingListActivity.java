/*
 * Shows a paged two-column grid of products for one category. It supports pull-to-refresh,
 * load-more at the bottom, and three filters: a category popup, a price popup (a fixed order or a
 * typed range) and a hot-items sort. Every list request goes through getData, which posts the
 * current tpId, pageNo, isSort and optional price range. On success it appends rows to arrayList,
 * rebuilds typeList from first-page responses and updates the paging counters. Each filter choice
 * resets pageNo to 1 and the counters to 0 before calling getData with isRefresh true, so the list
 * is rebuilt; the scroll listener instead advances pageNo and appends. The inner adapters read the
 * activity's lists and fields directly, so they display whatever getData last stored.
 */
package com.stone.activitysAndInnerFragments.zhiying;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sharesdk.tpl.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.ZhiYingHomeBean;
import com.stone.bean.ZhiYingListBean;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.BoDaDialog;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is its own click listener for the three filter tabs, the back button and the share
 * button.
 */
public class ZhiYingListActivity extends Activity implements View.OnClickListener{

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Page size reported by the server; it is only passed on to the footer state helper.
     */
    private int REQUEST_COUNT;
    /**
     * Total row count reported by the server; load-more stops once mCurrentCount reaches it. Every
     * rebuild resets it to 0.
     */
    private int TOTAL_COUNT;
    /**
     * Rows received so far across pages, increased by the size of each successful response.
     */
    private int mCurrentCount;
    /**
     * Page to request or last requested; starts at 1, is incremented by onBottom and is rolled
     * back if that load fails.
     */
    private int pageNo = 1;
    /**
     * Category filter from the starting Intent or the category popup; 0 means all categories and
     * is then left out of the request.
     */
    private int tpId = 0;
    /**
     * Product rows backing the grid adapter; cleared on refresh, appended to on load-more.
     */
    private ArrayList<ZhiYingListBean.ZRows> arrayList = new ArrayList<>();
    /**
     * Category list rebuilt from each first-page response, with a synthetic all-categories entry
     * (id 0) in front; it feeds the category popup and the share lookup.
     */
    private ArrayList<ZhiYingHomeBean.ZRows> typeList = new ArrayList<>();
    private PopupWindow popupWindow;
    private TextView tvYongtu, tvJiage, tvRemen, tvTitle;
    private ImageView imgYongtu, imgJiage, imgRemen;
    private View popLine;
    /**
     * Current category name, also used as the filter-tab label and screen title.
     */
    private String tpNm = "";
    private int isSort = 1;//1默认,2低到高,3热门,4高到低
    private String[] priceList = {"价格从低到高", "价格从高到低"};
    /**
     * Label the price tab shows after its popup closes; empty means the default label.
     */
    private String price = "";
    /**
     * The range is sent only when both values are non-empty; clicking the category, price or hot
     * tab clears both.
     */
    private String endPrice = "", starPrice = "";//最高价，最低价
    private int scrollY = 200, overallXScroll = 0;
    /**
     * Dialog that receives the shop number when an item's phone button is used.
     */
    private BoDaDialog boDaDialog;
    private File file;
    private int height = MyUtils.getScreenWidth();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar tinting is best effort: any exception from it is swallowed so the screen
        // still opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_zhiying_list);
        // The starting Intent must carry tpNm, since initUI calls equals on it; a missing tpId
        // falls back to 0, all categories.
        tpId = getIntent().getIntExtra("tpId", 0);
        tpNm = getIntent().getStringExtra("tpNm");
        boDaDialog = new BoDaDialog(ZhiYingListActivity.this);
        // initUI also fires the first page request.
        initUI();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, hence the version guard;
        // SystemStatusManager then paints the bar with the top_bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  //透明状态栏

            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);//通知栏所需颜色
        }
    }

    private void initUI() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh resets the paging state before reloading page 1 with isRefresh true, so
        // arrayList is cleared when the response arrives.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCount = 0;
                TOTAL_COUNT = 0;
                getData(pageNo, true);
            }
        });
        tvYongtu = (TextView) findViewById(R.id.tv_yongtu);
        tvJiage = (TextView) findViewById(R.id.tv_jiage);
        tvRemen = (TextView) findViewById(R.id.tv_remen);
        imgYongtu = (ImageView) findViewById(R.id.img_yongtu);
        imgJiage = (ImageView) findViewById(R.id.img_jiage);
        imgRemen = (ImageView) findViewById(R.id.img_remen);
        popLine = findViewById(R.id.popLine);
        tvTitle = (TextView) findViewById(R.id.tv_history_stone_title);
        // The all-categories name gets a generic title and filter label; any other name is shown
        // in both places. The category popup's dismiss listener repeats this check.
        if (tpNm.equals("全部")) {
            tvTitle.setText("直营");
            tvYongtu.setText("筛选");
        } else {
            tvYongtu.setText(tpNm);
            tvTitle.setText(tpNm);
        }
        findViewById(R.id.ll_yongtu).setOnClickListener(this);
        findViewById(R.id.ll_jiage).setOnClickListener(this);
        findViewById(R.id.ll_remen).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_rz_fenxiang).setOnClickListener(this);
        // 两列网格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // mFooterRecyclerViewAdapter is assigned below, before any layout pass can call this
        // lookup.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mFooterRecyclerViewAdapter.isFooter(position)) {
                    // 底部View 占用2个单位
                    return 2;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // 创建FooterRecyclerViewAdapter，并设置滚动到底部加载更多事件监听
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this, new ZhiYingListAdatper(this));
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Initial load of page 1 as a refresh, so the spinner shows.
        getData(pageNo, true);
    }

    @Override
    public void onClick(View v) {
        // Each filter tab first drops rapid repeat clicks through CommonUtils.isFastDoubleClick
        // and recolours the tabs so the chosen one reads as active.
        switch (v.getId()) {
            case R.id.ll_yongtu:
                if (CommonUtils.isFastDoubleClick()) return;
                imgJiage.setImageResource(R.drawable.n_marketdown);
                tvJiage.setTextColor(getResources().getColor(R.color.title_color));
                imgRemen.setImageResource(R.drawable.n_sortup);
                tvRemen.setTextColor(getResources().getColor(R.color.title_color));
                // Clearing the range here means a category picked from the popup is fetched
                // without any earlier price range. The list reloads only once an item is picked.
                starPrice = "";
                endPrice = "";
                fenleiPopuWindow();
                break;
            case R.id.ll_jiage:
                if (CommonUtils.isFastDoubleClick()) return;
                tvJiage.setTextColor(getResources().getColor(R.color.color_019952));
                imgJiage.setImageResource(R.drawable.n_marketup);
                imgRemen.setImageResource(R.drawable.n_sortdown);
                tvRemen.setTextColor(getResources().getColor(R.color.title_color));
                starPrice = "";
                endPrice = "";
                pricePopWindow();
                break;
            // The hot sort applies at once: it resets paging, sets isSort to 3, drops the price
            // range and rebuilds the list.
            case R.id.ll_remen:
                if (CommonUtils.isFastDoubleClick()) return;
                imgJiage.setImageResource(R.drawable.n_marketdown);
                tvJiage.setTextColor(getResources().getColor(R.color.title_color));
                imgRemen.setImageResource(R.drawable.n_sortup);
                tvRemen.setTextColor(getResources().getColor(R.color.color_019952));
                pageNo = 1;
                mCurrentCount = 0;
                TOTAL_COUNT = 0;
                isSort = 3;
                starPrice = "";
                endPrice = "";
                getData(1, true);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_rz_fenxiang:
                if (CommonUtils.isFastDoubleClick()) return;
                // Sharing needs storage write permission; if it is missing, it is requested with
                // code 3 and no share runs on this click.
                int code = ContextCompat.checkSelfPermission(ZhiYingListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (code != PackageManager.PERMISSION_GRANTED) {//如果没有授权；
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(ZhiYingListActivity.this, permissions, 3);
                } else {
                    // Looks up the current tpId in typeList for its name, subtitle and picture.
                    // Once a first page has loaded, the all-categories entry (id 0) sits at index
                    // 0.
                    ZhiYingHomeBean.ZRows rows = new ZhiYingHomeBean.ZRows();
                    for (int i = 0; i < typeList.size(); i++) {
                        if (typeList.get(i).getId() == tpId) {
                            rows = typeList.get(i);
                            break;
                        }
                    }
                    // The all-categories entry shares a fixed logo image, while other categories
                    // use their own picture under the merchant head URL. The link carries the
                    // category id as tpId.
                    ShareUtils.newinstance(ZhiYingListActivity.this, rows.getTpNm().equals("全部") ? Constans.url + "app/fxlogo.jpg" :
                            Constans.merchantheadurl + rows.getTpPic(), rows.getSubNm(),
                            rows.getTpNm() + "直营", Constans.ZhiYingListShareURL + "?tpId=" + rows.getId()).initShare();
                }
                break;
        }
    }

    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            // Bottom hits are ignored while a page is already loading, so one scroll cannot queue
            // duplicate requests.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) { // 正在加载 不操作
                return;
            }

            // Example: a total of 45 with 20 rows per page gives counts of 20, 40 and 45 after
            // pages 1 to 3. The next bottom hit then shows the end footer.
            if (mCurrentCount < TOTAL_COUNT) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(ZhiYingListActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // pageNo advances before the request; onErrorResponse rolls it back if this page
                // fails.
                pageNo++;
                getData(pageNo, false);
            } else {
                // the end
                RecyclerViewFootStateUtils.setFooterViewState(ZhiYingListActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * The pageNo parameter shadows the field; the error callback compares the two to tell whether
     * the failed page is still the latest one.
     */
    private void getData(final int pageNo, final boolean isRefresh) {
        if (refreshLayout != null && isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        // MyUtils.getMap supplies the base parameter map, and the filter values are added on top.
        HashMap<String, String> params = MyUtils.getMap();
        // All categories (tpId 0) is requested by omitting the key.
        if (tpId > 0) {
            params.put("tpId", tpId + "");
        }
        params.put("pageNo", pageNo + "");
        params.put("isSort", isSort + "");
        // A half-filled range is never sent; only a full min and max pair filters by price.
        if (!TextUtils.isEmpty(starPrice) && !TextUtils.isEmpty(endPrice)) {
            params.put("starPrice", starPrice);
            params.put("endPrice", endPrice);
        }
        params.put("platform", "android");
        HTTPUtils1.postVolley(ZhiYingListActivity.this, Constans.queryWebAppShopList, params, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Example: a load-more for page 3 fails while the field is still 3, so it drops to
                // 2 and the next bottom hit asks for page 3 again. A refresh failure leaves pageNo
                // alone.
                if (!isRefresh && ZhiYingListActivity.this.pageNo == pageNo) {
                    ZhiYingListActivity.this.pageNo--;
                }
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String result) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // When the response's state flag is false, the server message is shown and the
                // rows and counters stay unchanged.
                ZhiYingListBean shopListBean = JSON.parseObject(result, ZhiYingListBean.class);
                if (shopListBean.isState()) {
                    // rows and shopTp arrive as JSON strings inside the response and are parsed a
                    // second time into typed lists.
                    ArrayList<ZhiYingListBean.ZRows> zRows = JSON.parseObject(shopListBean.getRows(),
                            new TypeReference<ArrayList<ZhiYingListBean.ZRows>>() {
                            });
                    ArrayList<ZhiYingHomeBean.ZRows> tokRows = JSON.parseObject(shopListBean.getShopTp(),
                            new TypeReference<ArrayList<ZhiYingHomeBean.ZRows>>() {
                            });
                    ZhiYingHomeBean.ZRows rows = new ZhiYingHomeBean.ZRows();
                    // Tests the requested page, not the field. Only first-page responses rebuild
                    // the category list, with the synthetic entry first, so popup positions line
                    // up with typeList indexes.
                    if (pageNo == 1) {
                        typeList.clear();
                        rows.setTpNm("全部");
                        rows.setSubNm("全部专区");
                        rows.setId(0);
                        typeList.add(rows);
                        typeList.addAll(tokRows);
                    }
                    // A refresh replaces the rows; a load-more appends to them.
                    if (isRefresh) {
                        arrayList.clear();
                    }

                    arrayList.addAll(zRows);
                    // Total and page size are taken from every response, and the count grows by
                    // the rows actually received.
                    TOTAL_COUNT = shopListBean.getTotal();
                    mCurrentCount += zRows.size();
                    REQUEST_COUNT = shopListBean.getPageSize();
                    // Returns the footer to its normal state after both refresh and load-more.
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if (isRefresh) {
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showCustomToast(ZhiYingListActivity.this, shopListBean.getMsg());
                }
            }
        });
    }

    private void fenleiPopuWindow() {
        // The category popup is a three-column grid of typeList names; tapping the backdrop view
        // closes it without changing the filter.
        View popupWindowView = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        // 创建PopupWindow对象,并指定mPopupWindowView和宽高
        final CommonPop fenleiPopupWindow = new CommonPop(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 为动画指定样式
        fenleiPopupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindowView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭PopupWindow
                fenleiPopupWindow.dismiss();
            }
        });
        // 设置适配器
        GridView mGvProvinceCity = (GridView) popupWindowView.findViewById(R.id.diqu_remen_gridview);
        mGvProvinceCity.setNumColumns(3);
        mGvProvinceCity.setAdapter(new TypeAdapter());
        mGvProvinceCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a category resets paging and the sort to default, adopts that entry's
                // name and id, and rebuilds the list. Positions map straight onto typeList because
                // TypeAdapter reads it by index.
                pageNo = 1;
                mCurrentCount = 0;
                TOTAL_COUNT = 0;
                tpNm = typeList.get(position).getTpNm();
                tpId = typeList.get(position).getId();
                isSort = 1;
                getData(pageNo, true);
                fenleiPopupWindow.dismiss();
            }
        });
        // Highlights the category tab while the popup is open; the dismiss listener restores the
        // tab and writes the chosen category into the labels.
        tvYongtu.setTextColor(getResources().getColor(R.color.color_019952));
        imgYongtu.setImageResource(R.drawable.n_marketup);
        fenleiPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fenleiPopupWindow.setOutsideTouchable(false);
        fenleiPopupWindow.setFocusable(true);
        // 处理popWindow 显示内容
        fenleiPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgYongtu.setImageResource(R.drawable.n_marketdown);
                tvYongtu.setTextColor(getResources().getColor(R.color.title_color));
                if (tpNm.equals("全部")) {
                    tvTitle.setText("直营");
                    tvYongtu.setText("筛选");
                } else {
                    tvYongtu.setText(tpNm);
                    tvTitle.setText(tpNm);
                }
            }
        });
        fenleiPopupWindow.showAsDropDown(popLine, 0, 0);
    }

    private void pricePopWindow() {
        // The price popup offers a two-row sort list plus a min/max range form with a confirm
        // button.
        View popupWindowView = getLayoutInflater().inflate(R.layout.popuwindow_price_listview, null);
        // 创建PopupWindow对象,并指定mPopupWindowView和宽高
        final CommonPop pricePopupWindow = new CommonPop(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 为动画指定样式
        pricePopupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindowView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭PopupWindow
                pricePopupWindow.dismiss();
            }
        });

        final EditText editTextMin = (EditText) popupWindowView.findViewById(R.id.edit_min);
        final EditText editTextMax = (EditText) popupWindowView.findViewById(R.id.edit_max);
        popupWindowView.findViewById(R.id.tv_queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If either box is empty, confirm just closes the popup with no change.
                    // Negative numbers show a toast. Non-numeric input throws from parseInt, lands
                    // in the catch and shows the same toast, leaving the popup open because
                    // dismiss is skipped.
                    if (TextUtils.isEmpty(editTextMin.getText().toString())
                            || TextUtils.isEmpty(editTextMax.getText().toString())) {
                    } else if (Integer.parseInt(editTextMin.getText().toString()) < 0
                            || Integer.parseInt(editTextMax.getText().toString()) < 0) {
                        ToastUtils.showCustomToast(ZhiYingListActivity.this, "请输入正确的价格");
                    } else {
                        // The typed text, not the parsed number, is sent. The sort returns to
                        // default, the list is rebuilt and the tab label becomes the custom-price
                        // text.
                        starPrice = editTextMin.getText().toString();
                        endPrice = editTextMax.getText().toString();

                        isSort = 1;
                        mCurrentCount = 0;
                        TOTAL_COUNT = 0;
                        pageNo = 1;
                        price = "价格自定义";
                        getData(pageNo, true);
                    }

                    pricePopupWindow.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showCustomToast(ZhiYingListActivity.this, "请输入正确的价格");
                }
            }
        });

        ListView mListView = (ListView) popupWindowView.findViewById(R.id.price_listview);
        mListView.setAdapter(new PriceAdapter());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 gives isSort 2 (low to high) and the other row isSort 4 (high to low); the
                // chosen text becomes the tab label on dismiss.
                if (priceList[position].equals("价格从低到高")) {
                    isSort = 2;
                } else {
                    isSort = 4;
                }
                price = priceList[position];
                pageNo = 1;
                mCurrentCount = 0;
                TOTAL_COUNT = 0;
                getData(pageNo, true);
                pricePopupWindow.dismiss();
            }
        });
        tvJiage.setTextColor(getResources().getColor(R.color.color_019952));
        imgJiage.setImageResource(R.drawable.marketup);
        pricePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The second setSoftInputMode call replaces this value, so the popup ends up with
        // adjust-resize while the keyboard is over the range boxes.
        pricePopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        pricePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pricePopupWindow.setOutsideTouchable(false);
        pricePopupWindow.setFocusable(true);
        // 处理popWindow 显示内容
        pricePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgJiage.setImageResource(R.drawable.marketdown);
                tvJiage.setTextColor(getResources().getColor(R.color.title_color));
                // An empty price means no price choice has been made, so the default tab label is
                // kept.
                if (price.equals("")) {
                    tvJiage.setText("价格");
                } else {
                    tvJiage.setText(price);
                }
            }

        });
        pricePopupWindow.showAsDropDown(popLine);
    }

    /**
     * Rows of the price sort list, one per priceList entry; the click handler reads priceList by
     * position, not getItem.
     */
    class PriceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return priceList.length;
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
            // Inflates a row only when no recycled view is offered, then fetches its text view
            // through MyUtils.getViewFromVH.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_price_listview, null);
            }
            TextView tvStatus = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_listview);
            tvStatus.setText(priceList[position]);
            return convertView;
        }
    }

    /**
     * Cells for one product's comma-separated status tags; for example "x,y" gives two cells.
     */
    class StatusAdapter extends BaseAdapter {
        private String[] sList;

        StatusAdapter(String[] sList) {
            this.sList = sList;
        }

        @Override
        public int getCount() {
            return sList.length;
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
                convertView = getLayoutInflater().inflate(R.layout.zhiyinglist_stutus_gridview, null);
            }
            TextView tvStatus = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            tvStatus.setText(sList[position]);
            return convertView;
        }
    }

    /**
     * Category cells for the popup grid, read straight from typeList, so their count and order
     * follow the last first-page response.
     */
    class TypeAdapter extends BaseAdapter {

        TypeAdapter() {
        }

        @Override
        public int getCount() {
            return typeList.size();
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
                convertView = getLayoutInflater().inflate(R.layout.search_gridview, null);
            }
            TextView tvTitle = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            tvTitle.setText(typeList.get(position).getTpNm());
            return convertView;
        }
    }

    /**
     * Product cards for the main grid, taken from arrayList by adapter position; the footer
     * wrapper adds the loading row after them.
     */
    class ZhiYingListAdatper extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        ZhiYingListAdatper(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        /**
         * Marks a card full width only when it uses staggered-grid layout params and carries a
         * tag; with the GridLayoutManager set in initUI, the span lookup sets widths instead.
         */
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams
                    && holder.itemView.getTag() != null) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mLayoutInflater.inflate(R.layout.item_zhiying_list, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Odd positions sit in the right column and even ones in the left, so each card gets
            // 12 dp on its outer edge and 3 dp on the edge toward the middle.
            if (position % 2 == 1) {
                viewHolder.linearLayout
                        .setPadding(MyUtils.Dp2Px(3), MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), 0);
            } else {
                viewHolder.linearLayout
                        .setPadding(MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), MyUtils.Dp2Px(3), 0);
            }

            // Image height is half the screen width less 30 dp; for example, on a 1080 px screen
            // where 30 dp is 90 px, it is (1080 - 90) / 2 = 495 px.
            viewHolder.imgLogo.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 2;
            Glide.with(ZhiYingListActivity.this).load(Constans.shopUrl + arrayList.get(position).getSmallPic())
                    .placeholder(R.color.img_loading).into(viewHolder.imgLogo);
            viewHolder.tvName.setText(arrayList.get(position).getGoodsName());
            viewHolder.tvPrice.setText("¥" + arrayList.get(position).getPrice());
            viewHolder.tvLiuLan.setText(arrayList.get(position).getClicks() + "浏览");
            // Status tags show in a nested grid only when the product has a status string.
            if (!TextUtils.isEmpty(arrayList.get(position).getStatus())) {
                viewHolder.mGridView.setVisibility(View.VISIBLE);
                String[] sList = arrayList.get(position).getStatus().split(",");
                StatusAdapter statusAdapter = new StatusAdapter(sList);
                viewHolder.mGridView.setAdapter(statusAdapter);
            } else {
                viewHolder.mGridView.setVisibility(View.GONE);
            }
            // A tap passes the product id, name and a list label to MyUtils.setZhiyingBigData,
            // then opens the detail screen with id and title extras; position is captured at bind
            // time.
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUtils.setZhiyingBigData(ZhiYingListActivity.this, arrayList.get(position).getId(),
                            arrayList.get(position).getGoodsName(), "直营~列表");
                    startActivity(new Intent(ZhiYingListActivity.this, ZhiYingDetailActivity.class)
                            .putExtra("id", arrayList.get(position).getId())
                            .putExtra("title", arrayList.get(position).getGoodsName()));
                }
            });
            // The phone button appears only when the product has a shop number. Calling needs
            // CALL_PHONE, which is requested with code 1 when missing; otherwise the number goes
            // to boDaDialog.
            if (!TextUtils.isEmpty(arrayList.get(position).getShopTel())) {
                viewHolder.imgTel.setVisibility(View.VISIBLE);
                viewHolder.imgTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int code = ContextCompat.checkSelfPermission(ZhiYingListActivity.this, Manifest.permission.CALL_PHONE);
                        if (code != PackageManager.PERMISSION_GRANTED) {//如果没有授权；
                            String[] permissions = {Manifest.permission.CALL_PHONE};
                            ActivityCompat.requestPermissions(ZhiYingListActivity.this, permissions, 1);
                        } else {
                            boDaDialog.ShouJiBoHao(arrayList.get(position).getShopTel());
                        }
                    }
                });
            } else {
                viewHolder.imgTel.setVisibility(View.GONE);
            }
        }

        /**
         * Looks up the card's views once per holder, so binding does no findViewById calls.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private RoundedImageView imgLogo;
            private TextView tvName, tvPrice, tvLiuLan;
            private LinearLayout linearLayout;
            private ImageView imgTel;
            private GridView mGridView;

            public ViewHolder(View itemView) {
                super(itemView);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.lay_gv_detials);
                imgLogo = (RoundedImageView) itemView.findViewById(R.id.ima_gv_details);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                mGridView = (GridView) itemView.findViewById(R.id.grid_status);
                tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                tvLiuLan = (TextView) itemView.findViewById(R.id.tv_lls);
                imgTel = (ImageView) itemView.findViewById(R.id.img_tel);
            }
        }
    }
}
