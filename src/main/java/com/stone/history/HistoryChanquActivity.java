/*
 * Shows a paged list of producing areas for the current search keyword, reloading it on swipe and
 * extending it on scroll. getData posts the keyword, page number and the user's province, city and
 * coordinates from StoneApplication; a reply's rows replace the list for page 1 and are appended
 * otherwise, and its total caps further paging. pageNo, total and loading are shared between the
 * scroll listener and the reply handler: loading blocks a second request while one is out, and
 * pageNo advances only when a reply parses. MapAdapter reads mapList directly, so each change to
 * it is followed by notifyDataSetChanged.
 */
package com.stone.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.chanqumap.activitys.ChanquDetailActivity;
import com.stone.app.StoneApplication;
import com.stone.bean.SearchHistoryAllBean;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * "更多产区": producing areas matching the search keyword Constans.KeyNm (queryWebMapSearchAll),
 * page by page, nearest first; a row opens ChanquDetailActivity.
 */
public class HistoryChanquActivity extends Activity {
    private final List<SearchHistoryAllBean.Map> mapList = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private View nodata;
    private BaseAdapter adapter;
    /**
     * Last page whose rows were applied; the scroll listener asks for pageNo + 1 next.
     */
    private int pageNo = 1;
    /**
     * Row count the server reports for the whole search; paging stops once mapList holds this
     * many.
     */
    private int total;
    /**
     * True from the moment a request is sent until its reply or error arrives.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
        setContentView(R.layout.screen_history_chanqu);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tv_tijiao).setVisibility(View.GONE);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nodata = findViewById(R.id.tv_nodata);
        refreshLayout = findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1; the old rows stay on screen until the reply
                // clears them.
                getData(1);
            }
        });
        ListView listView = findViewById(R.id.list_chanqu);
        adapter = new MapAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int count) {
                // Fires once the last row is visible, e.g. 20 rows with first 14 and visible 6
                // gives 20 >= 20. The count check skips an empty list, loading stops repeat
                // requests while onScroll keeps firing, and the size check stops after the last
                // page (20 of a total of 20).
                if (!loading && count > 0 && first + visible >= count && mapList.size() < total) {
                    getData(pageNo + 1);
                }
            }
        });
        getData(1);
    }

    private void getData(final int page) {
        // With no keyword nothing is sent; loading stays false and any spinner is stopped.
        if (TextUtils.isEmpty(Constans.KeyNm)) {
            refreshLayout.setRefreshing(false);
            return;
        }
        loading = true;
        // The spinner shows only for page 1; later pages load without it.
        refreshLayout.setRefreshing(page == 1);
        HashMap<String, String> map = MyUtils.getMap();
        map.put("keyNm", Constans.KeyNm);
        map.put("pageNo", "" + page);
        map.put("mapProvince", StoneApplication.getProvince());
        map.put("mapCity", StoneApplication.getCity());
        map.put("Lon", "" + StoneApplication.getInstance().getLon());
        map.put("Lat", "" + StoneApplication.getInstance().getLat());
        HTTPUtils1.postVolley(this, Constans.queryWebMapSearchAll, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                loading = false;
                refreshLayout.setRefreshing(false);
                try {
                    JSONObject json = JSON.parseObject(response);
                    List<SearchHistoryAllBean.Map> rows = JSON.parseObject(json.getString("rows"),
                            new TypeReference<ArrayList<SearchHistoryAllBean.Map>>() {
                            });
                    // Page 1 is cleared here, on the reply, so a failed refresh leaves the
                    // previous rows in place.
                    if (page == 1) {
                        mapList.clear();
                    }
                    // Set after the rows have parsed, so a page that fails to parse is asked for
                    // again on the next scroll.
                    pageNo = page;
                    total = json.getIntValue("total");
                    mapList.addAll(rows);
                    nodata.setVisibility(mapList.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    nodata.setVisibility(mapList.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showCustomToast(HistoryChanquActivity.this, "加载失败，请下拉刷新重试");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the list and the no-data view are left as they were; clearing
                // loading lets the next scroll try again.
                loading = false;
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /** Rows as in AllHistoryFragment's producing-area list. */
    class MapAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public Object getItem(int position) {
            return mapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_history_map, parent, false);
            }
            final SearchHistoryAllBean.Map item = mapList.get(position);
            ((TextView) MyUtils.getViewFromVH(convertView, R.id.tv_mapnm)).setText(item.getMapNm());
            ((TextView) MyUtils.getViewFromVH(convertView, R.id.tv_name)).setText(item.getCity() + "(" + item.getProvince() + ")");
            TextView juli = MyUtils.getViewFromVH(convertView, R.id.tv_juli);
            if (TextUtils.isEmpty(item.getJuli())) {
                juli.setText("");
            } else {
                // juli is in metres: "2500" gives 2.5 and shows "≈2.5", "300" gives 0.3 and shows
                // "﹤1", "1200000" gives 1200 and shows "﹥999".
                double km = Double.parseDouble(item.getJuli()) / 1000;
                String text = km < 1 ? "﹤1" : km > 999 ? "﹥999" : "≈" + new DecimalFormat(".##").format(km);
                juli.setText(Html.fromHtml("距您<font color=#cc3333><b>" + text + "</b></font>km"));
            }
            // Only the map_click area opens the detail screen, passing the row's id as the string
            // extra "mid".
            MyUtils.getViewFromVH(convertView, R.id.map_click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(HistoryChanquActivity.this, ChanquDetailActivity.class).putExtra("mid", item.getId() + ""));
                }
            });
            return convertView;
        }
    }
}
