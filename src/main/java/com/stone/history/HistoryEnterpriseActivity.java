/*
 * Shows a paged, pull-to-refresh list of enterprises and markets, loaded by POSTing the key
 * Constans.KeyNm plus the category, city and sort filters to Constans.queryWebAppMerchantIndex.
 * initUI wires the views and starts the first load. The swipe refresh, the category popup, the
 * area popup and the sort toggle each reset pageNo, mCurrentCounter and TOTAL_COUNTER and call
 * getData with isRefresh true, while the scroll listener's onBottom asks for the next page with
 * isRefresh false. getData fills the shared qiyeList, and on a page-one refresh it also fills
 * fenleiList, tpIdList and remenArrayList, which the popups read later. MerchantAdapter, wrapped
 * in FooterRecyclerViewAdapter for the loading footer, renders qiyeList, and GridViewAdapter shows
 * product pictures inside certified rows.
 */
package com.stone.history;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import com.stone.activitysAndInnerFragments.EnterpriseProductDetailActivity;
import com.stone.app.StoneApplication;
import com.stone.bean.LeiBie_QiYe;
import com.stone.bean.QiYe;
import com.stone.bean.ZhuYe_WLremen;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description：历史浏览-企业/市场列表
 */

public class HistoryEnterpriseActivity extends Activity implements View.OnClickListener {

    /**
     * toTop is the back-to-top control; onScrolled sets its alpha from the accumulated scroll
     * offset, and tapping it jumps to row 0.
     */
    private TextView toTop,tvTitle;
    // 初始化from请求数据页码
    private int pageNo = 1;
    // 用来记录RecyclerView的滚动距离,设置返回顶部按钮
    private int overallXScroll = 0;
    /**
     * Scroll distance over which toTop fades in, half the screen width; with a 1080 px wide screen
     * it is 540, so after scrolling 270 px the alpha is 0.5.
     */
    private int height = MyUtils.getScreenWidth()/2;
    /**
     * Shown when qiyeList is empty after a successful response, or when the server reports
     * failure.
     */
    private LinearLayout nodata;
    // 上拉加载更多部分
    private RecyclerView mRecyclerView;
    /**
     * Wraps MerchantAdapter so that RecyclerViewFootStateUtils can show the Normal, Loading or
     * TheEnd footer below the rows.
     */
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private SwipeRefreshLayout refreshLayout;

    // 每页条目数
    private int REQUEST_COUNT;
    // 总的条目数
    private int TOTAL_COUNTER;
    // 当前条目数
    private int mCurrentCounter;

    /**
     * Filter-bar arrows and labels; each popup turns its label green and its arrow up while open,
     * and restores them in its dismiss listener.
     */
    private ImageView imgPaixu, imgDiqu, imgFenlei;
    private TextView tvFenlei, tvPaixu, tvDiqu;
    /**
     * Anchor view under which both filter popups drop down.
     */
    private View popLine;


    /**
     * setContentView must run before initUI, since initUI looks up views in this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure while setting up the translucent status bar is swallowed, so the layout and
        // the first load still happen.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_history_enterprise);
        initUI();
    }

    /**
     * On KitKat and later, makes the status bar translucent and tints it with R.color.top_bar
     * through SystemStatusManager.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 使用更简单的方法就可以让布局内容全屏了
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            SystemStatusManager sm = new SystemStatusManager(this);
            sm.setStatusBarTintEnabled(true);
            sm.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * Routes the filter bar, back-to-top and back clicks by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fenlei:
                // A tap for which CommonUtils.isFastDoubleClick returns true is dropped before any
                // popup is built.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                fenleiPopuWindow();
                break;
            case R.id.ll_diqu:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                showPopupWindow();
                break;
            case R.id.ll_paixu:
                clickCompositeSort();
                break;
            case R.id.img_totop:
                // overallXScroll is reset by hand because it is a running sum of dy values and
                // would otherwise keep counting the distance from before the jump.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    //扩展综合排序
    private void clickCompositeSort() {
        // boolSort flips on each tap: false leads to isSort 2 with the label 综合排序, true leads to
        // isSort 1 with the label 离我最近. isSort 2 is the mode that adds Lon and Lat to the request.
        if (!boolSort) {
            isSort = 2;
            boolSort = true;
            tvPaixu.setText("综合排序");
        } else {
            tvPaixu.setText("离我最近");
            isSort = 1;
            boolSort = false;
        }
        // Resetting the counters makes onBottom's comparison of mCurrentCounter with TOTAL_COUNTER
        // start again from the first page of the new ordering.
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        getData(pageNo, true);
    }

    /**
     * Area names from R.array.diqu for the all-areas grid; a tapped entry becomes both city and
     * area.
     */
    private String[] quanbushuzu;
    /**
     * Read once in initUI from StoneApplication, and sent only when isSort is 2.
     */
    private Double Lat, Lon;

    private void initUI() {
        // The array must be loaded before the area popup can open, since its adapter and click
        // handler index into it.
        quanbushuzu = getResources().getStringArray(R.array.diqu);

        Lon = StoneApplication.getInstance().getLon();
        Lat = StoneApplication.getInstance().getLat();
        refreshLayout = findViewById(R.id.refreshlayout);
        nodata = findViewById(R.id.is_no_data1);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pulling down reloads page one with the current filters, and getData then clears the old
        // rows.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
            }
        });

        mRecyclerView = findViewById(R.id.recycleview_history);
        MerchantAdapter merchantAdapter = new MerchantAdapter(HistoryEnterpriseActivity.this);
        // The inner adapter reads qiyeList directly, so getData changes what is shown by editing
        // that list and notifying this wrapper.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this, merchantAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        // The listener drives both paging (onBottom) and the fade of toTop (onScrolled).
        mRecyclerView.addOnScrollListener(onScrollListener);
        toTop = findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);

        popLine=findViewById(R.id.popLine);
        findViewById(R.id.ll_fenlei).setOnClickListener(this);
        findViewById(R.id.ll_diqu).setOnClickListener(this);
        findViewById(R.id.ll_paixu).setOnClickListener(this);
        tvFenlei=findViewById(R.id.tv_fenlei);
        tvPaixu=findViewById(R.id.tv_paixu);
        tvDiqu=findViewById(R.id.tv_diqu);
        imgFenlei=findViewById(R.id.img_fenlei);
        imgDiqu=findViewById(R.id.img_diqu);
        imgPaixu=findViewById(R.id.img_paixu);

        tvTitle=findViewById(R.id.tv_history_stone_title);
        // The screen title comes from the launching intent's "title" extra.
        String title=getIntent().getStringExtra("title");
        tvTitle.setText(title);
        findViewById(R.id.rl_back).setOnClickListener(this);

        // First load, which also fills the category and hot-area lists that the popups need.
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        getData(1, true);
    }


    /**
     * Posts one page request. The parameter pageNo is the page to fetch, and the field of the same
     * name is only rolled back on a failed load-more. Nothing is sent, and no spinner is shown,
     * while Constans.KeyNm is empty.
     */
    private void getData(int pageNo, final boolean isRefresh) {
        if (TextUtils.isEmpty(Constans.KeyNm)) return;
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> params = MyUtils.getMap();
        params.put("keyNm", Constans.KeyNm);
        // Coordinates go only with sort mode 2.
        if (isSort == 2) {
            params.put("Lon", "" + Lon);
            params.put("Lat", "" + Lat);
        }
        // The city filter is left out when no city is chosen or when 所有 was picked.
        if (!city.equals("") && !city.equals("所有")) {
            params.put("cityNm", city);
        }
        // tpNm only decides whether a category filter applies; the value sent under the key tpNm
        // is the numeric tpId taken from tpIdList.
        if (!(tpNm.equals("")) && !tpNm.equals("所有")) {
            params.put("tpNm", tpId + "");
        }
        params.put("isSort", isSort + "");
        params.put("platform", "android");
        params.put("pageNo", pageNo + "");
        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebAppMerchantIndex, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // For a load-more, the field pageNo goes back one step, so that if onBottom had
                // raised it to 3, the next onBottom asks for page 3 again. The footer returns to
                // Normal, because onBottom returns early while it shows Loading.
                refreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    HistoryEnterpriseActivity.this.pageNo -= 1;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String response) {
                // The spinner is stopped before parsing, so it stops even when parsing fails and
                // the catch below handles the error.
                refreshLayout.setRefreshing(false);
                try {
                    // The envelope is parsed first, and its rows field is itself JSON text that is
                    // parsed into the row list.
                    QiYe qiYe = JSON.parseObject(response, QiYe.class);
                    ArrayList<QiYe.Rows> list = JSON.parseObject(qiYe.getRows(), new TypeReference<ArrayList<QiYe.Rows>>() {
                    });
                    if (qiYe.getState()) {
                        // A refresh empties the rows and also the category and hot-area lists,
                        // which are refilled below only when the fetched page is 1.
                        if (isRefresh) {
                            remenArrayList.clear();
                            fenleiList.clear();
                            tpIdList.clear();
                            qiyeList.clear();
                        }
                        qiyeList.addAll(list);
                        if (qiyeList.size() <= 0) {
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            nodata.setVisibility(View.GONE);
                        }
                        // Example: total 45 with page size 20 gives 20, 40 and then 45 in
                        // mCurrentCounter; at 45 it no longer is below TOTAL_COUNTER, so onBottom
                        // shows TheEnd.
                        REQUEST_COUNT = qiYe.getPageSize();
                        TOTAL_COUNTER = qiYe.getTotal();
                        mCurrentCounter += list.size();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (isRefresh) {
                            // 所有 is put first with tpId 0, so each index in fenleiList matches the
                            // same index in tpIdList, which the category popup relies on.
                            if (pageNo == 1) {
                                ArrayList<LeiBie_QiYe.MerchantType> qiyeLeibie = JSON.parseObject(qiYe.getTypeList(), new TypeReference<ArrayList<LeiBie_QiYe.MerchantType>>() {
                                });
                                ArrayList<ZhuYe_WLremen.List> remenbean = JSON.parseObject(qiYe.getHotAdd(), new TypeReference<ArrayList<ZhuYe_WLremen.List>>() {
                                });
                                remenArrayList.addAll(remenbean);
                                fenleiList.add("所有");
                                tpIdList.add(0);
                                for (int j = 0; j < qiyeLeibie.size(); j++) {
                                    fenleiList.add(qiyeLeibie.get(j).getTpNm());
                                    tpIdList.add(qiyeLeibie.get(j).getTpId());
                                }
                                if (isSort == 1) {
                                    //排序码不大于数据大小的，按排序码插入到其余数据中
                                    ArrayList<QiYe.Rows> newRows = new ArrayList<>();
                                    ArrayList<QiYe.Rows> oldRows = new ArrayList<>();
                                    // Example with five rows: A has rankingSort 1, B has 3, and C,
                                    // D, E have 10, 20, 30. This gives newRows [A, B] and oldRows
                                    // [C, D, E]; A goes to index 0, giving [A, C, D, E], then B
                                    // goes to index 2, giving [A, C, B, D, E]. Inserts run in
                                    // newRows order, so each one shifts the positions of those
                                    // after it.
                                    for (int j = 0; j < list.size(); j++) {
                                        if (list.get(j).getRankingSort() <= list.size()) {
                                            newRows.add(list.get(j));
                                        } else {
                                            oldRows.add(list.get(j));
                                        }
                                    }
                                    if (oldRows.size() > 0) {
                                        for (int j = 0; j < newRows.size(); j++) {
                                            // An insert index larger than the current size of
                                            // oldRows is reduced to that size, so the row is
                                            // appended.
                                            oldRows.add(Math.min(newRows.get(j).getRankingSort() == 0 ? 0 : newRows.get(j).getRankingSort() - 1, oldRows.size()), newRows.get(j));
                                        }
                                        qiyeList.clear();
                                        qiyeList.addAll(oldRows);
                                    } else {
                                        // When every row carries a small rankingSort, the list
                                        // keeps the server's order.
                                        qiyeList.clear();
                                        qiyeList.addAll(newRows);
                                    }
                                }
                            }
                            // Only a refresh notifies the adapter and jumps to the top of the new
                            // results.
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(0);
                        }
                    } else {
                        // When state is false, the rows are cleared, the empty view is shown and
                        // the server's message is toasted.
                        qiyeList.clear();
                        nodata.setVisibility(View.VISIBLE);
                        ToastUtils.showCustomToast(HistoryEnterpriseActivity.this, qiYe.getMsg());
                    }
                } catch (Throwable e) {
                    // Any parse error, such as a missing rows field, ends here; the footer is
                    // reset so that onBottom can try again.
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    ToastUtils.showCustomToast(HistoryEnterpriseActivity.this, "数据加载失败");
                }
            }
        });
    }

    //市场适配器
    class MerchantAdapter extends RecyclerView.Adapter {

        /**
         * Built from the activity passed in, and used for every row inflation.
         */
        private LayoutInflater mLayoutInflater;

        MerchantAdapter(Context context) {
            getLayoutInflater();
            this.mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, so that RecyclerView attaches the row itself.
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_enterprise_list, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder holder1 = (ViewHolder) holder;
            ImageView img= new WeakReference<ImageView>(holder1.headpic).get();
            // A row with no headPic gets the default logo qiyetuxiang.png from
            // Constans.exhibitionurl.
            if (TextUtils.isEmpty(qiyeList.get(position).getHeadPic())){
                Glide.with(HistoryEnterpriseActivity.this).load(Constans.exhibitionurl + "qiyetuxiang.png").placeholder(R.color.img_loading).into(img);
            }else {
                Glide.with(HistoryEnterpriseActivity.this).load(Constans.merchantheadurl+qiyeList.get(position).getHeadPic()).placeholder(R.color.img_loading).into(img);
            }

            if (qiyeList.get(position).getIsRz()==1){
                img.setColorFilter(MyUtils.getColorFilter(1));
            }else {
                img.setColorFilter(MyUtils.getColorFilter(0));
            }
            holder1.mingcheng.setText(qiyeList.get(position).getMerchantNm());
            holder1.zhuying.setText("主营：" + qiyeList.get(position).getProduct());
            // Location reads province-city, with -area appended when area is not empty.
            if (TextUtils.isEmpty(qiyeList.get(position).getArea())) {
                holder1.shichang.setText(qiyeList.get(position).getProvince() + "-" + qiyeList.get(position).getCity());
            } else {
                holder1.shichang.setText(qiyeList.get(position).getProvince() + "-" + qiyeList.get(position).getCity() + "-" + qiyeList.get(position).getArea());
            }
            // The corner badge depends on isSort: 6 shows the video count, 5 shows the VR count, 2
            // shows the server's distance, and any other mode falls to the last branch.
            if (isSort == 6 && qiyeList.get(position).getVideoCount() > 0) {
                holder1.imgVideo.setVisibility(View.VISIBLE);
                holder1.videoNum.setVisibility(View.VISIBLE);
                holder1.imgVideo.setImageResource(R.drawable.n_shipin);
                holder1.videoNum.setText(qiyeList.get(position).getVideoCount() + "个");
            } else if (isSort == 5 && qiyeList.get(position).getVrCount() > 0) {
                holder1.imgVideo.setVisibility(View.VISIBLE);
                holder1.videoNum.setVisibility(View.VISIBLE);
                holder1.imgVideo.setImageResource(R.drawable.n_quanjing);
                holder1.videoNum.setText(qiyeList.get(position).getVrCount() + "个");
            } else if (isSort == 2 && !TextUtils.isEmpty(qiyeList.get(position).getJuli())) {
                // With both coordinates empty the badge text is hidden, even though juli is
                // present.
                if (TextUtils.isEmpty(qiyeList.get(position).getLongitude()) && TextUtils.isEmpty(qiyeList.get(position).getLatitude())) {
                    holder1.imgVideo.setVisibility(View.INVISIBLE);
                    holder1.videoNum.setVisibility(View.INVISIBLE);
                } else {
                    holder1.imgVideo.setVisibility(View.INVISIBLE);
                    holder1.videoNum.setVisibility(View.VISIBLE);
                    holder1.imgVideo.setImageResource(R.drawable.n_juli);
                    // juli is divided by 1000 before the thresholds: "800" gives 0.8 and shows
                    // <1km, "1534" gives 1.534 and DecimalFormat ".##" shows ≈1.53km, and
                    // "1200000" gives 1200 and shows >999km.
                    Double juli = Double.parseDouble(qiyeList.get(position).getJuli()) / 1000;
                    if (juli < 1) {
                        holder1.videoNum.setText("<1km");
                    } else if (juli > 999) {
                        holder1.videoNum.setText(">999km");
                    } else {
                        DecimalFormat df=new DecimalFormat(".##");
                        String s=df.format(juli);
                        holder1.videoNum.setText("≈"+s+"km");
                    }
                }
            } else {
                // In this mode the distance text is shown but the badge icon stays hidden.
                holder1.imgVideo.setVisibility(View.INVISIBLE);
                holder1.videoNum.setVisibility(View.VISIBLE);
                if (qiyeList.get(position).getIsRz() == 1) {//认证的显示距离，非认证的不显示
                    // Unparsable coordinates clear the text, so videoNum does not keep what the
                    // recycled holder had. Unlike the sort mode 2 branch, this distance is
                    // computed from the app's current location at bind time.
                    try {
                        Double longi = Double.parseDouble(qiyeList.get(position).getLongitude());
                        Double lati = Double.parseDouble(qiyeList.get(position).getLatitude());
                        Double jul = MyUtils.distanceByLngLat(longi, lati, StoneApplication.getInstance().getLon(), StoneApplication.getInstance().getLat());
                        holder1.videoNum.setText(MyUtils.doubleToKilometre(jul));
                    } catch (Exception e) {
                        holder1.videoNum.setText("");
                    }
                } else {
                    holder1.videoNum.setText("");
                }
            }
            // Certification styling: isRz 1 shows up to three products, the mark icon, a red name
            // and green 企业已认证, and isRz 2 hides the grid and mark and uses plain colours. Other
            // isRz values match neither block.
            if (qiyeList.get(position).getIsRz() == 1) {
                if (qiyeList.get(position).getComPro() != null && qiyeList.get(position).getComPro().size() > 0) {
                    holder1.gridView.setVisibility(View.VISIBLE);
                    // A new GridViewAdapter is built on each bind over this row's comPro list.
                    GridViewAdapter gridviewAdapter = new GridViewAdapter(qiyeList.get(position).getComPro());
                    holder1.gridView.setAdapter(gridviewAdapter);
                    holder1.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                            // The tapped product's id and the row's tp are passed as strings in
                            // the extras productdetail and tp.
                            Intent intent0 = new Intent(HistoryEnterpriseActivity.this, EnterpriseProductDetailActivity.class);
                            intent0.putExtra("productdetail", qiyeList.get(position).getComPro().get(i).getId() + "");
                            intent0.putExtra("tp", qiyeList.get(position).getTp() + "");
                            startActivity(intent0);
                        }
                    });
                } else {
                    holder1.gridView.setVisibility(View.GONE);
                }
                holder1.biaoshi.setVisibility(View.VISIBLE);
                holder1.mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));
                holder1.tvRz.setText("企业已认证");
                holder1.zhizhao.setImageResource(R.drawable.n_rz_zhizhao);
                holder1.tvRz.setTextColor(getResources().getColor(R.color.color_019952));
                img.setColorFilter(MyUtils.getColorFilter(1));
            }
            if (qiyeList.get(position).getIsRz() == 2) {
                holder1.biaoshi.setVisibility(View.GONE);
                holder1.gridView.setVisibility(View.GONE);
                holder1.zhizhao.setImageResource(R.drawable.n_pt_zhizhao);
                holder1.mingcheng.setTextColor(getResources().getColor(R.color.title_color));
                holder1.tvRz.setText("企业未认证");
                holder1.tvRz.setTextColor(getResources().getColor(R.color.content_color));
                img.setColorFilter(MyUtils.getColorFilter(0));
            }

            // Rows with tp 3 are markets and open the first entry of scmarket with its marketId
            // and isTj, or show a toast when scmarket is null or empty. All other rows open the
            // enterprise page with idKey, isRz and templateId. Both paths first record the visit
            // through MyUtils with the source label 全网~搜索 and Constans.KeyNm.
            holder1.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (qiyeList.get(position).getTp()==3) {//市场
                        if (qiyeList.get(position).getScmarket()!=null&&qiyeList.get(position).getScmarket().size()>0){
                            MyUtils.setShangjiaBigData(HistoryEnterpriseActivity.this,qiyeList.get(position).getIdKey(),qiyeList.get(position).getMerchantNm(),"全网~搜索", Constans.KeyNm,"",qiyeList.get(position).getProvince(),qiyeList.get(position).getCity(),qiyeList.get(position).getArea(),"");
                            MyUtils.startActivityWithParams(HistoryEnterpriseActivity.this, 3, qiyeList.get(position).getScmarket().get(0).getMarketId()+"",qiyeList.get(position).getScmarket().get(0).getIsTj(),0);
                        }else {
                            Toast.makeText(HistoryEnterpriseActivity.this,"暂无门店信息",Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        MyUtils.setEnterpriseBigData(HistoryEnterpriseActivity.this,qiyeList.get(position).getIdKey(),qiyeList.get(position).getMerchantNm(),"全网~搜索", Constans.KeyNm,"",qiyeList.get(position).getProvince(),qiyeList.get(position).getCity(),qiyeList.get(position).getArea());
                        MyUtils.startActivityWithParams(HistoryEnterpriseActivity.this, 2, "" + qiyeList.get(position).getIdKey(), qiyeList.get(position).getIsRz(),qiyeList.get(position).getTemplateId());
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts only the data rows; FooterRecyclerViewAdapter adds the footer itself.
            return qiyeList.size();
        }

        // 创建ViewHolder
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView headpic, biaoshi,zhizhao;
            private TextView mingcheng, zhuying, shichang,videoNum;
            /**
             * imgVideo is the badge icon and videoNum its text, shared by the video count, VR
             * count and distance displays.
             */
            private ImageView imgVideo;
            private LinearLayout linearLayout;
            private GridView gridView;
            private TextView tvRz;

            /**
             * Each row view is looked up once here and reused on every bind.
             */
            private ViewHolder(View view) {
                super(view);
                zhizhao = view.findViewById(R.id.iv_renzheng);
                headpic = view.findViewById(R.id.imageView_fragment_enterprise_listview_tupian);
                biaoshi = view.findViewById(R.id.iv_fragment_zhuye_jutishichang_listview_sfrz);
                mingcheng = view.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_mingcheng);
                zhuying = view.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_zhuying);
                shichang = view.findViewById(R.id.tv_shichangshangjia_market);
                linearLayout = view.findViewById(R.id.llayout_all);
                videoNum = view.findViewById(R.id.tv_video_num);
                imgVideo = view.findViewById(R.id.img_video_num);
                gridView = view.findViewById(R.id.gridview_product);
                tvRz = view.findViewById(R.id.tv_isrz);
            }
        }
    }

    //主营gridview适配器
    class GridViewAdapter extends BaseAdapter {
        /**
         * Holds the row's own product list, not a copy.
         */
        private ArrayList<QiYe.Rows.ComPro> detailsList;

        GridViewAdapter(ArrayList<QiYe.Rows.ComPro> detailsList) {
            this.detailsList = detailsList;
        }

        @Override
        public int getCount() {
            // At most three pictures are shown, so five products give three cells and two give
            // two.
            return detailsList.size() <= 3 ? detailsList.size() : 3;
        }

        @Override
        public Object getItem(int position) {
            // Clicks in the grid use the position directly, so no item object or id is needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_qiye_list_pic, null);
            }
            ImageView detailsImage = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ima_gv_details);
            detailsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each cell is two ninths of the screen width less 30 dp; if the width is 1080 px and
            // Dp2Px(30) gives 90, the height is 990 * 2 / 9 = 220 px.
            int heigh = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) * 2 / 9;
            detailsImage.getLayoutParams().height = heigh;
            ImageView image= new WeakReference<ImageView>(detailsImage).get();
            Glide.with(HistoryEnterpriseActivity.this).load(Constans.producturl + detailsList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(image);
            return convertView;
        }
    }

    /**
     * Category id sent under the tpNm key, taken from tpIdList; it is 0 when 所有 is picked.
     */
    private int tpId;
    //地区筛选弹窗
    private CommonPop popupWindow;
    /**
     * The category names and ids are parallel lists, filled on a page-one refresh with 所有 and 0
     * first.
     */
    private ArrayList<String> fenleiList = new ArrayList<>();
    private ArrayList<Integer> tpIdList = new ArrayList<>();
    /**
     * Sent as cityNm, and omitted while empty or 所有.
     */
    private String city = "";
    private String tpNm = "";
    /**
     * Only used to build the area label, which reads 地区 while area is empty or 所有.
     */
    private String area = "";//当前选择的地区
    /**
     * Toggle state for clickCompositeSort: after a tap, false goes with isSort 1 and true with
     * isSort 2.
     */
    private boolean boolSort;
    /**
     * Rows shown by MerchantAdapter; getData clears and refills it and appends to it.
     */
    private ArrayList<QiYe.Rows> qiyeList = new ArrayList<>();
    /**
     * In this class it takes only the values 1 and 2; it decides whether coordinates are sent,
     * whether page one is reordered, and which badge branch a row uses.
     */
    private int isSort = 1;//默认排序
    /**
     * Hot areas from the page-one response, shown in the hot grid of the area popup.
     */
    private ArrayList<ZhuYe_WLremen.List> remenArrayList = new ArrayList<>();

    private CommonPop typepop;
    /**
     * One cell per category name in fenleiList, so the popup shows whatever the last page-one
     * response delivered.
     */
    class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return fenleiList.size();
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
            TextView tvFenLei = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            tvFenLei.setText(fenleiList.get(position));
            return convertView;
        }
    }

    /**
     * A new popup is built on each open. Tapping the dimmed background dismisses it, and picking a
     * cell sets the category, reloads page one and dismisses it. The dismiss listener, set before
     * the popup is shown, restores the arrow and writes the chosen name or 分类 into the label.
     */
    private void fenleiPopuWindow() {
        View view = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        view.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typepop.dismiss();
            }
        });
        GridView gv= view.findViewById(R.id.diqu_remen_gridview);
        gv.setNumColumns(3);
        gv.setAdapter(new TypeAdapter());
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pageNo=1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                // Picking 所有 clears tpNm, so getData sends no category.
                if (fenleiList.get(position).equals("所有")) {
                    tpNm = "";
                } else {
                    tpNm = fenleiList.get(position);
                }
                // The same position indexes tpIdList, which stays in step with fenleiList because
                // both are filled together.
                tpId = tpIdList.get(position);
                getData(pageNo, true);
                typepop.dismiss();
            }
        });
        typepop = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typepop.setAnimationStyle(R.style.mydlgstyle);
        tvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        imgFenlei.setImageResource(R.drawable.n_marketup);
        typepop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not close the popup; it is closed by its own background view or by a
        // pick.
        typepop.setOutsideTouchable(false);
        typepop.setFocusable(true);
        typepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgFenlei.setImageResource(R.drawable.n_marketdown);
                tvFenlei.setTextColor(getResources().getColor(R.color.title_color));
                if ((tpNm.equals("")) || tpNm.equals("所有")) {
                    tvFenlei.setText("分类");
                } else {
                    tvFenlei.setText(tpNm);
                }
            }
        });
        typepop.showAsDropDown(popLine, 0, 0);
    }

    /**
     * Builds the area popup with two grids. An all-areas pick uses the same string for city and
     * for the label, while a hot-area pick sends reNm as city and shows reName in the label.
     * Either pick resets paging, reloads page one and dismisses the popup.
     */
    private void showPopupWindow() {
        final View view = getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        View mengban=view.findViewById(R.id.v_searchArea_bg);
        mengban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        GridView diquRemen = (GridView) view.findViewById(R.id.diqu_remen_gridview);
        GridView diquQuanBu = (GridView) view.findViewById(R.id.diqu_quanbu_gridview);
        diquQuanBu.setAdapter(new AllAreaAdapter(this, quanbushuzu));
        diquRemen.setAdapter(new MarketHotAreaAdapter(this, remenArrayList));
        diquQuanBu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city = quanbushuzu[position];
                area = quanbushuzu[position];
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                popupWindow.dismiss();
            }
        });
        diquRemen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city = remenArrayList.get(position).getReNm();
                area = remenArrayList.get(position).getReName();
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                popupWindow.dismiss();
            }
        });
        popupWindow = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        imgDiqu.setImageResource(R.drawable.n_marketup);
        tvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
        popupWindow.showAsDropDown(popLine, 0, 0);
        // Registered after the popup is shown; it only runs when the popup is dismissed later.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgDiqu.setImageResource(R.drawable.n_marketdown);
                tvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                // The label reads 地区 when nothing or 所有 is chosen, and otherwise the area followed
                // by 地区.
                if ((area.equals("")) || area.equals("所有")) {
                    tvDiqu.setText("地区");
                } else {
                    tvDiqu.setText(area + "地区");
                }
            }
        });
    }
    //排序适配器
    class SortAdapter extends BaseAdapter {
        /**
         * Starts empty, so getCount is 0 until an array is passed in.
         */
        String[] sortList = {};

        public SortAdapter(String[] sortList) {
            this.sortList = sortList;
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

        /**
         * The check mark is shown on the row whose position equals
         * Constans.history_enterprise_click, a value kept outside this adapter.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.search_listview, null);
            }
            TextView tv = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_listview);
            tv.setText(sortList[position]);
            ImageView imgSelected = (ImageView) MyUtils.getViewFromVH(convertView, R.id.img_selected);
            if (position== Constans.history_enterprise_click){
                imgSelected.setVisibility(View.VISIBLE);
            }else {
                imgSelected.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Pages on reaching the bottom and fades toTop in while scrolling.
     */
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // A request is already in flight while the footer shows Loading, so a second bottom
            // event does nothing.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // loading more
            if (mCurrentCounter < TOTAL_COUNTER) {
                // The field pageNo is raised before the call, and getData's error handler lowers
                // it again if the request fails.
                RecyclerViewFootStateUtils.setFooterViewState(HistoryEnterpriseActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo += 1;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(HistoryEnterpriseActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 累加y值 解决滑动一半y值为0
            overallXScroll = overallXScroll + dy;
            // Example with height 540: a running sum of 0 or less hides the button, 270 gives
            // alpha 0.5, and anything past 540 gives alpha 1.
            if (overallXScroll <= 0) {   //隐藏返回顶部按钮
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) { //滑动距离不超过height时，按比例设置返回顶部按钮透明度
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }
        }
    };
}
