/*
 * Shows the locally stored browsing history as a paged list grouped by day, and opens the matching
 * detail screen when an entry is tapped. getData reads one page of twenty rows from
 * LocalHistoryDBHelper. It inserts a header entry before the first row of each new day and appends
 * both to arrayList, which ListAdapter renders through a footer-wrapping adapter. Refresh and
 * clear reset the page number and counters before reloading page one, and the scroll listener
 * fetches the next page only while fewer rows are loaded than the table holds. Some entry kinds
 * open their screen directly; others first post to a shop info endpoint and choose the screen from
 * the reply.
 */
package com.stone.localHistory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.TejiaActivity;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.WuLiuRz;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.activitysAndInnerFragments.zhiying.ZhiYingDetailActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalHistoryActivity extends Activity {
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private SwipeRefreshLayout refreshLayout;
    private LocalHistoryDBHelper helper;
    /**
     * 1-based page passed to the helper; reset to 1 on refresh or clear, and incremented once each
     * time reaching the bottom loads another page.
     */
    private  int         pageNo          = 1;
    /**
     * Page size handed to the footer state utility; set to 20 after the first non-empty page,
     * matching the helper's fixed page size.
     */
    private  int         REQUEST_COUNT;
    /**
     * Total rows in the history table as reported with the latest page; reset to 0 before each
     * reload and left at 0 when the table is empty.
     */
    private  int         TOTAL_COUNTER ;
    /**
     * Database rows loaded so far, not counting date header entries; compared with TOTAL_COUNTER
     * to decide whether another page exists.
     */
    private  int         mCurrentCounter = 0;
    /**
     * Adapter's backing list, mixing date header entries (isDate true, time holding the day) with
     * real history entries in display order.
     */
    private ArrayList<LocalHistoryModel> arrayList  = new ArrayList<>();
    private String last_zm;
    /**
     * Days that already have a header in arrayList; kept across load-more, so a day spanning two
     * pages gets only one header.
     */
    private ArrayList<String> zm_tag = new ArrayList<>();
    /**
     * Per-day count of loaded history rows, keyed by the same day string as zm_tag: a day's first
     * row stores 1 and each later row adds 1.
     */
    private Map<String,Integer> zm_size = new HashMap<>();
    /**
     * Applies the status bar tint before setting the layout; any exception from the tint step is
     * swallowed, so the screen still builds and loads its first page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_localhistory_list);
        initUI();
    }

    /**
     * On KitKat and later, makes the status bar translucent and paints a tint behind it with the
     * top_bar color; older versions keep the default bar.
     */
    private void setTranslucentStatus() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);

            tintManager.setStatusBarTintResource(R.color.top_bar);//通知栏所需颜色
        }

    }

    /**
     * Wires back, clear, pull-to-refresh and scroll handling, then loads page one; the helper is
     * created first because getData reads through it.
     */
    private void initUI(){
        helper = new LocalHistoryDBHelper(LocalHistoryActivity.this);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalHistoryActivity.this.finish();
            }
        });
        // Deletes every stored row, then reloads page one as a refresh: the reload clears
        // arrayList and, finding no rows, leaves it empty so the list shows nothing.
        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.deleHistoryData();
                ToastUtils.showCustomToast(LocalHistoryActivity.this , "清空完成！");
                pageNo          = 1 ;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0 ;
                getData(pageNo , true);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview_local_history);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Same reset as the clear button but without deleting rows, so the list is rebuilt from
        // page one with its headers recomputed.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo          = 1 ;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0 ;
                getData(pageNo , true);
            }
        });
        // ListAdapter is wrapped by FooterRecyclerViewAdapter, which adds the loading footer row;
        // data change notifications therefore go to the wrapper.
        ListAdapter        mDataAdapter        = new ListAdapter(LocalHistoryActivity.this) ;
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(LocalHistoryActivity.this , mDataAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(LocalHistoryActivity.this));
        mRecyclerView.addOnScrollListener(onScrollListener);
        getData(pageNo , true);
    }

    /**
     * Called when the list is scrolled to the bottom; returning early while the footer shows
     * Loading prevents a second request for the same page.
     */
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if(state == LoadingFooter.State.Loading) {
                return;
            }

            // With 45 stored rows, pages one and two bring mCurrentCounter to 40, below 45, so
            // page three (offset 40) loads the last 5; at 45 the next bottom reach shows the end
            // footer instead.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(LocalHistoryActivity.this , mRecyclerView,REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++ ;
                getData(pageNo , false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(LocalHistoryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Loads one page synchronously on the calling thread, so the refresh spinner is switched on
     * and off within the same call. A refresh first empties arrayList and both grouping
     * collections; a load-more keeps them, so new rows append after the existing ones.
     */
    private void getData(int pageNo , boolean refresh){
        if(refresh) {
            refreshLayout.setRefreshing(true);
            arrayList.clear();
            zm_tag.clear();
            zm_size.clear();
        }
       // If the helper fails, getDbArray returns null and the check below skips the page entirely.
       final LocalDBResult result = helper.localHistoryData(pageNo);

        refreshLayout.setRefreshing(false);
        ArrayList<LocalHistoryModel> list = result.getDbArray();
        if(list != null && list.size()>0) {
            for (int j=0 ; j< list.size() ; j++){
                LocalHistoryModel model = list.get(j) ;
                // The first ten characters of the SQLite datetime text (year-month-day) give the
                // grouping day. For three rows where the first two share a day and the third is
                // earlier, arrayList gains five entries: header, row, row, header, row.
                String date = model.getTime().substring(0 ,10) ;
                if(zm_tag.contains(date)){
                    arrayList.add(model) ;
                    // zm_tag and zm_size always gain the same key together, so this lookup finds
                    // the day's count.
                    int size = zm_size.get(date) + 1 ;
                    zm_size.put(date ,size) ;
                }else{
                    zm_size.put(date ,1) ;
                    LocalHistoryModel dateModel = new LocalHistoryModel() ;
                    dateModel.setDate(true);
                    dateModel.setTime(date);
                    arrayList.add(dateModel) ;
                    zm_tag.add(date) ;
                    arrayList.add(model) ;
                }
            }
            // Counters change only when the page had rows, so an empty page leaves TOTAL_COUNTER
            // and mCurrentCounter as they were.
            this.REQUEST_COUNT = 20 ;
            TOTAL_COUNTER = result.getCount() ;
            mCurrentCounter += list.size();
            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
        // Runs even for an empty page, so a refresh that cleared arrayList is reflected on screen.
        mFooterRecyclerViewAdapter.notifyDataSetChanged();
    }
    /**
     * Returns the installed versionName for the request parameters, or an empty string if the
     * package lookup fails.
     */
    private String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }


    /**
     * Renders arrayList with a single view type: each item layout holds both a date block and a
     * content block, and binding shows exactly one of them.
     */
    class ListAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        ListAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context) ;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_localhistory_list, null)) ;
        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            ViewHolder holder0 = (ViewHolder) viewHolder;
            // Header entries show only the day string stored in time.
            if(arrayList.get(position).isDate()){
                holder0.llDate.setVisibility(View.VISIBLE);
                holder0.llContent.setVisibility(View.GONE);
                holder0.tvDate.setText(arrayList.get(position).getTime());
            }else {
                holder0.llDate.setVisibility(View.GONE);
                holder0.llContent.setVisibility(View.VISIBLE);
                holder0.tvName.setText(arrayList.get(position).getTitle());
                // The type line is a kind label followed by the time-of-day part of creatTime
                // (from character 11 on). isType picks the kind, and for isType 2 the tp value
                // picks among three kinds; other values leave tvType unchanged.
                if(arrayList.get(position).getIsType() == 1){
                    holder0.tvType.setText("石库 |"+arrayList.get(position).getTime().substring(11));
                }else if(arrayList.get(position).getIsType() == 2){
                    if(arrayList.get(position).getTp() == 2){
                        holder0.tvType.setText("企业 |"+arrayList.get(position).getTime().substring(11));
                    }else if(arrayList.get(position).getTp() == 3){
                        holder0.tvType.setText("商家 |"+arrayList.get(position).getTime().substring(11));
                    }else if(arrayList.get(position).getTp() == 4){
                        holder0.tvType.setText("物流 |"+arrayList.get(position).getTime().substring(11));
                    }

                }else if(arrayList.get(position).getIsType() == 3){
                    holder0.tvType.setText("商家 |"+arrayList.get(position).getTime().substring(11));
                }else if(arrayList.get(position).getIsType() == 4){
                    holder0.tvType.setText("市场 |"+arrayList.get(position).getTime().substring(11));
                }else if(arrayList.get(position).getIsType() == 5){
                    holder0.tvType.setText("特价 |"+arrayList.get(position).getTime().substring(11));
                }else if(arrayList.get(position).getIsType() == 6){
                    holder0.tvType.setText("商品 |"+arrayList.get(position).getTime().substring(11));
                }
                // The listener captures the position at bind time and branches on the same isType
                // and tp values as the label above.
                holder0.llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isType 1 also stores toId in the static Constans.mPid before opening
                        // StoneDescribeActivity with the same id as the pid extra.
                        if(arrayList.get(position).getIsType() == 1){
                            Constans.mPid = arrayList.get(position).getToId() ;
                            Intent intent  = new Intent(LocalHistoryActivity.this,StoneDescribeActivity.class) ;
                            intent.putExtra("pid" ,arrayList.get(position).getToId());
                            startActivity(intent);
                        }else if(arrayList.get(position).getIsType() == 2){
                            // tp 2 queries the shop info endpoint with isCompany 1, then passes
                            // idKey, isRz and templateId from the shopInfo reply to
                            // MyUtils.startActivityWithParams with type 2.
                            if(arrayList.get(position).getTp()  == 2){
                                HashMap<String, String> map = MyUtils.getMap();
                                map.put("platform", "android");
                                map.put("version", getAppVersion());
                                map.put("id", "" + arrayList.get(position).getToId());
                                map.put("isCompany", "1");
                                HTTPUtils1.postVolley(LocalHistoryActivity.this, Constans.queryAppWebShopInfo, map, new VolleyListener() {
                                    // A reply lacking shopInfo or one of its integer fields throws
                                    // JSONException, which is only printed, so nothing opens;
                                    // request errors are likewise ignored.
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            JSONObject shopObject = jsonObject.getJSONObject("shopInfo");
                                            int isRz = shopObject.getInt("isRz");
                                            MyUtils.startActivityWithParams(LocalHistoryActivity.this, 2, shopObject.getInt("idKey") + "", isRz, shopObject.getInt("templateId"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }
                                });
                            }else if(arrayList.get(position).getTp()  == 3){
                                // tp 3 sends isCompany 0; isRz 1 opens ShiChangQiYe and isRz 2
                                // opens ShiChangpPuTongQiYe, both with idKey as a string qiyeID
                                // extra, and any other isRz opens nothing.
                                HashMap<String, String> map = MyUtils.getMap();
                                map.put("platform", "android");
                                map.put("version", getAppVersion());
                                map.put("id", "" + arrayList.get(position).getToId());
                                map.put("isCompany", "0");
                                HTTPUtils1.postVolley(LocalHistoryActivity.this, Constans.queryAppWebShopInfo, map, new VolleyListener() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            JSONObject shopObject = jsonObject.getJSONObject("shopInfo");
                                            int isRz = shopObject.getInt("isRz");
                                            if (isRz == 1) {
                                                Intent intent = new Intent(LocalHistoryActivity.this, ShiChangQiYe.class);
                                                intent.putExtra("qiyeID", shopObject.getInt("idKey") + "");
                                                startActivity(intent);
                                            }
                                            if (isRz == 2) {
                                                Intent intent = new Intent(LocalHistoryActivity.this, ShiChangpPuTongQiYe.class);
                                                intent.putExtra("qiyeID", shopObject.getInt("idKey") + "");
                                                startActivity(intent);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }
                                });
                            }else if(arrayList.get(position).getTp()  == 4){
                               // tp 4 sends isCompany 1 and opens WuLiuRz for isRz 1 or WuLiuPt
                               // for isRz 2, passing idKey as the wlId string extra.
                               HashMap<String, String> map = MyUtils.getMap();
                                map.put("platform", "android");
                                map.put("version", getAppVersion());
                                map.put("id", "" + arrayList.get(position).getToId());
                                map.put("isCompany", "1");
                                HTTPUtils1.postVolley(LocalHistoryActivity.this, Constans.queryAppWebShopInfo, map, new VolleyListener() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            JSONObject shopObject = jsonObject.getJSONObject("shopInfo");
                                            int isRz = shopObject.getInt("isRz");
                                            if (isRz == 1) {
                                                Intent intent = new Intent(LocalHistoryActivity.this, WuLiuRz.class);
                                                intent.putExtra("wlId", shopObject.getInt("idKey") + "");
                                                startActivity(intent);
                                            }
                                            if (isRz == 2) {
                                                Intent intent = new Intent(LocalHistoryActivity.this, WuLiuPt.class);
                                                intent.putExtra("wlId", shopObject.getInt("idKey") + "");
                                                startActivity(intent);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }
                                });
                            }
                        }else if(arrayList.get(position).getIsType() == 3){
                            // isType 3 repeats the tp 3 request and routing exactly, with
                            // isCompany 0 and the same two qiyeID targets.
                            HashMap<String, String> map = MyUtils.getMap();
                            map.put("platform", "android");
                            map.put("version", getAppVersion());
                            map.put("id", "" + arrayList.get(position).getToId());
                            map.put("isCompany", "0");
                            HTTPUtils1.postVolley(LocalHistoryActivity.this, Constans.queryAppWebShopInfo, map, new VolleyListener() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        JSONObject shopObject = jsonObject.getJSONObject("shopInfo");
                                        int isRz = shopObject.getInt("isRz");
                                        if (isRz == 1) {
                                            Intent intent = new Intent(LocalHistoryActivity.this, ShiChangQiYe.class);
                                            intent.putExtra("qiyeID", shopObject.getInt("idKey") + "");
                                            startActivity(intent);
                                        }
                                        if (isRz == 2) {
                                            Intent intent = new Intent(LocalHistoryActivity.this, ShiChangpPuTongQiYe.class);
                                            intent.putExtra("qiyeID", shopObject.getInt("idKey") + "");
                                            startActivity(intent);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            });
                        }else if(arrayList.get(position).getIsType() == 4){
                            // isType 4 passes toId as a string extra, while types 5 and 6 below
                            // pass it as an int extra under their own keys.
                            Intent intent = new Intent(LocalHistoryActivity.this, XiangXiShiChang.class);
                            intent.putExtra("shichangid", "" + arrayList.get(position).getToId());
                            startActivity(intent);
                        }else if(arrayList.get(position).getIsType() == 5){
                            startActivity(new Intent(LocalHistoryActivity.this ,TejiaActivity.class).putExtra("tejia" ,arrayList.get(position).getToId()));
                        }else if(arrayList.get(position).getIsType() == 6){
                            startActivity(new Intent(LocalHistoryActivity.this , ZhiYingDetailActivity.class).putExtra("id" ,arrayList.get(position).getToId()));
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Header entries count as items too, so adapter positions index arrayList directly.
            return arrayList.size();
        }


        /**
         * Caches the views of item_localhistory_list that binding toggles or fills.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout llDate;
            private LinearLayout llContent;
            private TextView tvName;
            private TextView tvType;
            private TextView tvDate;
            public ViewHolder( View itemView) {
                super(itemView);
                llDate = (RelativeLayout) itemView.findViewById(R.id.ll_date) ;
                llContent = (LinearLayout) itemView.findViewById(R.id.ll_content) ;
                tvName = (TextView) itemView.findViewById(R.id.tv_name) ;
                tvType = (TextView) itemView.findViewById(R.id.tv_type) ;
                tvDate = (TextView) itemView.findViewById(R.id.tv_date) ;
            }
        }

    }
}
