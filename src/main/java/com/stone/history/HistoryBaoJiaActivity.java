/*
 * Runs a search screen for stone price quotes: a keyword box, four filter popups (type, color,
 * processing, thickness) and a paged list loaded from the server, plus a grid of earlier search
 * terms kept in SharedPreferences. Typing schedules a delayed search through a Handler; the
 * search, pull-to-refresh and every filter choice reset the paging fields and call getData for
 * page one, while scrolling to the bottom calls it for the next page. getData fills arrayList,
 * which BaojiaAdapter renders, and on a first-page load it also rebuilds the three option lists
 * the popups show. The paging counters, filter strings and lists are plain fields shared by all
 * these callbacks, which run on the main thread. A term is saved to history when the user touches
 * outside the focused EditText while it holds text.
 */
package com.stone.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.stone.bean.BaojiaBeans;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 报价的
 */
public class HistoryBaoJiaActivity extends Activity implements View.OnClickListener {

    /**
     * Counts rows appended since the last reset; onBottom compares it with TOTAL_COUNTER to decide
     * whether another page exists. Every first-page request sets it back to 0 together with pageNo
     * = 1.
     */
    private int mCurrentCounter = 0;//已加载的个数
    /**
     * Replaced by the server's total on each successful response; 0 until then, which makes
     * onBottom show the end footer.
     */
    private int TOTAL_COUNTER = 0;// 总个数
    private FooterRecyclerViewAdapter footerRecyclerViewAdapter;
    /**
     * Scroll distance over which the back-to-top button fades in, half the screen width; for a
     * 1080 px wide screen this is 540.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    /**
     * Running sum of the vertical dy values from onScrolled. It is reset to 0 when the back-to-top
     * button scrolls the list to the start.
     */
    private int overallXScroll = 0;
    private int tag = 1;

    private EditText editText;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView toTop;
    private ScrollView hi_scrollview;
    private LinearLayout ll_search, ll_list;
    private GridView listView;
    private TextView No_history, btnClearHistory;
    private ImageView ivDeleteSearch;

    private SearchHistoryAdapter mAdapter;
    private SharedPreferences sp;
    /**
     * Holds every entry parsed from preferences by readSearchHistory; it is rebuilt on each read.
     */
    private List<SearchData> lstAllHistory;
    /**
     * List instance held by mAdapter; it is cleared and refilled from lstAllHistory instead of
     * replaced, so the adapter keeps seeing the same list.
     */
    private List<SearchData> lstHistory;

    /**
     * Color names shown in the color popup; a selected name other than "全部" is sent unchanged as
     * the colour request parameter. Its 13 entries pair by index with mTvDrawRes.
     */
    public static String mTvTextRes[] = {
            "全部", "黄色", "橙色", "红色", "粉色", "灰色", "白色",
            "黑色", "棕色", "绿色", "蓝色", "紫色", "其他"};
    /**
     * Drawable for the color name at the same index of mTvTextRes; both arrays go to ColorAdapter
     * together.
     */
    public static int mTvDrawRes[] = {
            R.drawable.ys1, R.drawable.ys2, R.drawable.ys12, R.drawable.ys3, R.drawable.ys13,
            R.drawable.ys4, R.drawable.ys5, R.drawable.ys6, R.drawable.ys7, R.drawable.ys8,
            R.drawable.ys9, R.drawable.ys10, R.drawable.ys11};

    private RelativeLayout llHd, llJg, llYs, llLx;
    private TextView tvHd, tvJg, tvYs, tvLx;
    private ImageView imgHd, imgJg, imgYs, imgLx;
    private CommonPop mPopupWindowHoudu, mPopupWindowJiagong, mPopupWindowColor, mPopupWindowLeixing;
    private int pageNo = 1;
    private float scale;
    private View popLine;

    /**
     * Filter values sent by getData; an empty string means the filter is not applied. colour holds
     * the color name itself, while tpId, thickness and processed hold ids converted to strings.
     */
    private String colour = "";//颜色
    private String styles = "";//风格
    private String tpId = ""; //类型Id
    private String keyNm = "";//关键字 搜索
    private String thickness = "";//厚度
    private String processed = "";//加工方式
    /**
     * Display labels for the chosen thickness, processing and type; each popup's dismiss listener
     * shows the label, or the default title when its filter value is empty.
     */
    private String houduString = "";//厚度 名称
    private String jiagongString = "";//加工方式 名称
    private String leixingString = "";//类型名称

    /**
     * Rows shown by BaojiaAdapter. A first-page load (is == true) clears it before adding; a
     * next-page load appends to it.
     */
    private ArrayList<BaojiaBeans.Rows> arrayList = new ArrayList<>();//报价
    /**
     * Filled only on a successful first-page load, with a "全部" entry at index 0 followed by the
     * server's options; the same rule holds for the two lists below.
     */
    private ArrayList<BaojiaBeans.ThicknessList> thicknessListArrayList = new ArrayList<>();//报价-厚度
    private ArrayList<BaojiaBeans.ProcessedList> processedListArrayList = new ArrayList<>();//报价-加工方式
    private ArrayList<BaojiaBeans.TypeList> typeListArrayList = new ArrayList<>();//报价-类型

    /**
     * Used both as the preferences file name and as the single key in that file holding the
     * comma-joined history.
     */
    private final static String HOMEVIDEO_SEARCH_HISTORY = "baojia_search_history";//搜索相关的Key
    private Handler handler = new Handler();
    /**
     * Search to run after typing pauses. onTextChanged removes and re-posts it with a 250 ms
     * delay, so only the last change in a burst triggers a request.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            String s = editText.getText().toString().trim();
            // The filtered text only decides whether a search runs; getData reads the EditText
            // again and sends the trimmed input.
            String filtered = MyUtils.filterCharToNormal(s);
            if (TextUtils.isEmpty(filtered)) {
                ToastUtils.showCustomToast(HistoryBaoJiaActivity.this, "请不要输入特殊字符");
            } else {
                // Shows the result list instead of the history panel, resets paging so the new
                // keyword starts at page one, and shows the refresh spinner until getData's
                // callback hides it.
                ivDeleteSearch.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                ll_list.setVisibility(View.VISIBLE);
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                refreshLayout.setRefreshing(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the status-bar setup is ignored, so the content view is still set.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        // initViews, initData and setListener must run in this order: initData and setListener use
        // the views that initViews looks up.
        setContentView(R.layout.activity_baojia_history);

        initViews();
        initData();
        setListener();
    }

    private void setTranslucentStatus() {
        // Only on KitKat and later is the status bar made translucent and tinted with the top_bar
        // color through SystemStatusManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden at the start of a touch outside
        // the focused EditText and the term is recorded once per touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    //收起软键盘
                    String str = editText.getText().toString().trim();
                    // Only non-empty text is saved; saveSearchHistory moves an existing entry to
                    // the front instead of adding it twice.
                    if (!str.equals("") && str != null) {
                        saveSearchHistory(str);
                        readSearchHistory();
                        // Re-reads preferences and copies the result into the adapter's list so
                        // the grid shows the new order at once.
                        if (lstHistory.size() > 0) {
                            lstHistory.clear();
                        }
                        lstHistory.addAll(lstAllHistory);
                        mAdapter.notifyDataSetChanged();
                        hi_scrollview.setVisibility(View.VISIBLE);
                        No_history.setVisibility(View.GONE);
                    }
                }
            }
            // ACTION_DOWN always continues normal dispatch, so the touched view still receives the
            // tap that hid the keyboard.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. Example: an EditText at (40, 100) sized 600 x 80 covers x 40–640 and y 100–180, so a
     * touch at (700, 150) returns true. The checks are strict, so a touch exactly on an edge also
     * counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // A null or non-EditText focus returns false, so the keyboard is left alone.
        return false;
    }

    private void initViews() {
        editText = (EditText) findViewById(R.id.edittext_stonecircle_history);
        // Focuses the field so the keyboard opened by the timer in setListener targets it.
        editText.requestFocus();

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh clears the type, color, thickness and processing filters, puts back the
        // default titles and reloads page one. The keyword is kept, because getData reads it from
        // the EditText.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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
                getData(pageNo, true);
            }
        });

        No_history = (TextView) findViewById(R.id.is_No_history);
        hi_scrollview = (ScrollView) findViewById(R.id.hi_scrollview);
        ll_search = (LinearLayout) findViewById(R.id.ll_search_history);
        ll_list = (LinearLayout) findViewById(R.id.ll_datalist);
        listView = (GridView) findViewById(R.id.lv_history);
        ivDeleteSearch = (ImageView) findViewById(R.id.iv_delete_search);
        btnClearHistory = (TextView) findViewById(R.id.btn_clear_history);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview_stonecircle_history);
        toTop = (TextView) findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        scale = getResources().getDisplayMetrics().density;

        llHd = (RelativeLayout) findViewById(R.id.ll_houdu);
        llJg = (RelativeLayout) findViewById(R.id.ll_jiagong);
        llYs = (RelativeLayout) findViewById(R.id.ll_yanse);
        llLx = (RelativeLayout) findViewById(R.id.ll_leixing);
        llHd.setOnClickListener(this);
        llJg.setOnClickListener(this);
        llYs.setOnClickListener(this);
        llLx.setOnClickListener(this);

        tvHd = (TextView) findViewById(R.id.tv_houdu);
        tvJg = (TextView) findViewById(R.id.tv_jiagong);
        tvYs = (TextView) findViewById(R.id.tv_yanse);
        tvLx = (TextView) findViewById(R.id.tv_leixing);

        popLine = findViewById(R.id.popLine);
        imgHd = (ImageView) findViewById(R.id.img_houdu);
        imgJg = (ImageView) findViewById(R.id.img_jiagong);
        imgYs = (ImageView) findViewById(R.id.img_yanse);
        imgLx = (ImageView) findViewById(R.id.img_leixing);
        // BaojiaAdapter is wrapped by FooterRecyclerViewAdapter so RecyclerViewFootStateUtils can
        // show a loading or end footer below the rows.
        BaojiaAdapter baojiaAdapter = new BaojiaAdapter();
        footerRecyclerViewAdapter = new FooterRecyclerViewAdapter(this, baojiaAdapter);
        mRecyclerView.setAdapter(footerRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        // This listener drives both next-page loading (onBottom) and the back-to-top fade
        // (onScrolled).
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void initData() {
        // Opens the private history preferences. The history grid is filled before it is shown,
        // and an empty history shows the "no history" text instead of the grid.
        sp = getSharedPreferences(HOMEVIDEO_SEARCH_HISTORY, Activity.MODE_PRIVATE);
        lstAllHistory = new ArrayList<>();
        lstHistory = new ArrayList<>();
        readSearchHistory();
        lstHistory.addAll(lstAllHistory);
        mAdapter = new SearchHistoryAdapter(this, lstHistory);
        listView.setAdapter(mAdapter);
        if (lstHistory.size() < 1) {
            hi_scrollview.setVisibility(View.GONE);
            No_history.setVisibility(View.VISIBLE);
        } else {
            hi_scrollview.setVisibility(View.VISIBLE);
            No_history.setVisibility(View.GONE);
        }
    }

    /**
     * Sends one page request with the current filters and keyword. is == true means replace:
     * arrayList is cleared and the option lists are rebuilt. is == false means a next-page append.
     * The pageNo parameter hides the field of the same name inside this method.
     */
    private void getData(final int pageNo, final boolean is) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", String.valueOf(pageNo));//当前页
        map.put("tpId", tpId);
        map.put("colour", colour);
        map.put("thickness", thickness);
        map.put("processed", processed);
        map.put("keyNm", editText.getText().toString().trim());
        map.put("platform", "android");

        HTTPUtils1.postVolley(HistoryBaoJiaActivity.this, Constans.queryWebAppProductOfferList, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                // Only a failed next-page load undoes the pageNo++ made in onBottom, on the field,
                // so the next bottom scroll asks for the same page again; the footer goes back to
                // Normal so onBottom is not blocked.
                if (!is) {
                    HistoryBaoJiaActivity.this.pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                // An empty body shows a toast and leaves the list and counters unchanged.
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showCustomToast(HistoryBaoJiaActivity.this, "获取数据失败");
                    return;
                }
                BaojiaBeans baojiaBeans = JSON.parseObject(response, BaojiaBeans.class);
                if (baojiaBeans.isState()) {
                    if (is) {
                        arrayList.clear();
                    }
                    // Each list in the response is itself a JSON string, so it is parsed
                    // separately into a typed list through a TypeReference.
                    ArrayList<BaojiaBeans.Rows> rowList = JSON.parseObject(baojiaBeans.getRows(), new TypeReference<ArrayList<BaojiaBeans.Rows>>() {
                    });
                    ArrayList<BaojiaBeans.ThicknessList> thicknessOptions = JSON.parseObject(baojiaBeans.getThicknessList(), new TypeReference<ArrayList<BaojiaBeans.ThicknessList>>() {
                    });

                    ArrayList<BaojiaBeans.ProcessedList> processedOptions = JSON.parseObject(baojiaBeans.getProcessedList(), new TypeReference<ArrayList<BaojiaBeans.ProcessedList>>() {
                    });

                    ArrayList<BaojiaBeans.TypeList> typeOptions = JSON.parseObject(baojiaBeans.getTypeList(), new TypeReference<ArrayList<BaojiaBeans.TypeList>>() {
                    });
                    // A null row list adds nothing, so mCurrentCounter stays as it was.
                    if (rowList != null) {
                        arrayList.addAll(rowList);
                        mCurrentCounter += rowList.size();
                    }
                    //总数量
                    TOTAL_COUNTER = baojiaBeans.getTotal();
                    //每页个数
                    REQUEST_COUNT = baojiaBeans.getPageSize();

                    // Resets the footer after each success so the loading check in onBottom lets
                    // the next page load.
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                    // Uses the parameter pageNo. The option lists are rebuilt only for a replacing
                    // page-one load. The "全部" entry with id 0 sits at index 0 because each popup's
                    // click handler clears its filter when that name is picked.
                    if (pageNo == 1 && is) {

                        processedListArrayList.clear();
                        BaojiaBeans.ProcessedList processedList = new BaojiaBeans.ProcessedList();
                        processedList.setId(0);
                        processedList.setName("全部");
                        processedListArrayList.add(processedList);
                        processedListArrayList.addAll(processedOptions);

                        thicknessListArrayList.clear();
                        BaojiaBeans.ThicknessList thicknessList = new BaojiaBeans.ThicknessList();
                        thicknessList.setId(0);
                        thicknessList.setName("全部");
                        thicknessListArrayList.add(thicknessList);
                        thicknessListArrayList.addAll(thicknessOptions);

                        typeListArrayList.clear();
                        BaojiaBeans.TypeList typeList = new BaojiaBeans.TypeList();
                        typeList.setTpId(0);
                        typeList.setTpNm("全部");
                        // The type placeholder also gets a picture URL built from Constans.url.
                        typeList.setPic(Constans.url + "app/mall.png");
                        typeListArrayList.add(typeList);
                        typeListArrayList.addAll(typeOptions);

                        footerRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    // When the server reports zero matches, any visible toast is hidden before the
                    // "no quotes" message is shown.
                    if (baojiaBeans.getTotal() == 0) {
                        ToastUtils.hideCustomToast();
                        ToastUtils.showCustomToast(HistoryBaoJiaActivity.this, "暂无相关石材报价！");
                    }
                } else {
                    // When the server reports failure, the list is emptied and redrawn, and the
                    // server's message is shown.
                    arrayList.clear();
                    footerRecyclerViewAdapter.notifyDataSetChanged();
                    ToastUtils.showCustomToast(HistoryBaoJiaActivity.this, "" + baojiaBeans.getMsg());
                }
            }
        });
    }

    /**
     * Page size from the last successful response, passed to the footer utilities.
     */
    private int REQUEST_COUNT;//请求个数

    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onBottom() {
            //进行分页加载
            if (RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                return;
            }
            //如果当前界面内容小于总结果集，进行分页查询
            if (mCurrentCounter < TOTAL_COUNTER) {
                RecyclerViewFootStateUtils.setFooterViewState(HistoryBaoJiaActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo, false);
            } else {
                //到了最后了
                RecyclerViewFootStateUtils.setFooterViewState(HistoryBaoJiaActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //向下滑为正，向上滑为负
            overallXScroll = overallXScroll + dy;
            // Alpha is 0 at or above the top, fades linearly up to height, and stays 1 beyond it.
            // With height 540 and a sum of 270, alpha is 0.5.
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {//滑动距离不超过屏幕宽度一半时，透明度渐变
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }

        }


    };

    private void setListener() {
        findViewById(R.id.imageview_left).setOnClickListener(this);
        ivDeleteSearch.setOnClickListener(this);
        btnClearHistory.setOnClickListener(this);
        // 自动弹出键盘
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 2);
                inputManager.toggleSoftInput(2, 1);
            }
        }, 300);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the pending search and schedules a new one, so typing
                // several characters quickly sends one request 250 ms after the last one.
                if (s.length() > 0) { //开始输入触发文本监听后，删除之前的请求开启新的请求 250毫秒延迟
                    if (delayRun != null) {
                        handler.removeCallbacks(delayRun);
                    }
                    handler.postDelayed(delayRun, 250);
                } else { // 文本为空时删除请求
                    if (delayRun != null) {
                        handler.removeCallbacks(delayRun);
                    }
                    ivDeleteSearch.setVisibility(View.INVISIBLE);
                    ll_search.setVisibility(View.VISIBLE);
                    ll_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //历史记录的item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Putting the saved term into the box fires onTextChanged, which schedules the
                // search. The selection call puts the cursor after the text.
                SearchData data = (SearchData) mAdapter.getItem(pos);
                editText.setText(data.getContent());
                editText.setSelection(editText.getText().length());
            }

        });
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            default:
                break;
            case R.id.imageview_left://返回
                finish();
                break;
            case R.id.img_totop://toTop
                // Resets the scroll sum together with the jump, so the button's alpha restarts
                // from the top.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
            case R.id.iv_delete_search://清空搜索输入框
                // Setting empty text also fires onTextChanged, which shows the history panel
                // again.
                editText.setText("");
                ivDeleteSearch.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_clear_history://清空历史
                // Clears the stored history, then re-reads it (now empty) into the adapter's list
                // so the grid empties before the "no history" text is shown.
                clearAllSearchHistory();
                readSearchHistory();
                if (lstHistory.size() > 0) {
                    lstHistory.clear();
                }
                lstHistory.addAll(lstAllHistory);
                mAdapter.notifyDataSetChanged();
                No_history.setVisibility(View.VISIBLE);
                hi_scrollview.setVisibility(View.GONE);
                ToastUtils.showCustomToast(this, "清空历史记录成功");
                break;
            case R.id.ll_houdu:// 厚度
                // Each filter entry first checks isFastDoubleClick and returns early on a rapid
                // repeat tap, so one tap opens one popup.
                if (CommonUtils.isFastDoubleClick())
                    return;
                houduPopuWindow();
                break;
            case R.id.ll_jiagong:// 加工
                if (CommonUtils.isFastDoubleClick())
                    return;
                jiagongPopuWindow();
                break;
            case R.id.ll_yanse:// 颜色
                if (CommonUtils.isFastDoubleClick())
                    return;
                yansePopuWindow();
                break;
            case R.id.ll_leixing:// 类型
                if (CommonUtils.isFastDoubleClick())
                    return;
                leixingPopuWindow();
                break;
        }
    }

    /**
     * Renders one row per arrayList entry; getItemCount is arrayList.size(). The wrapping footer
     * adapter adds the footer row.
     */
    class BaojiaAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        public BaojiaAdapter() {
            mLayoutInflater = getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_baojia, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.name.setText(arrayList.get(position).getProductName());
            // Second line shows the type name and color joined by " | ".
            viewHolder.tpnm.setText(arrayList.get(position).getTpNm() + " | " + arrayList.get(position).getColour());
            // Image URL is Constans.quoteUrl followed by the row's small picture path; a loading
            // color is shown until the image arrives.
            Glide.with(HistoryBaoJiaActivity.this).load(Constans.quoteUrl + arrayList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(viewHolder.pic);
            // Shows a range when the min and max prices differ, for example "¥120-180", and a
            // single price when they match.
            if (arrayList.get(position).getMinPrice() != arrayList.get(position).getMaxPrice()) {
                viewHolder.price.setText("¥" +arrayList.get(position).getMinPrice() + "-" + arrayList.get(position).getMaxPrice());
            } else {
                viewHolder.price.setText("¥" +arrayList.get(position).getMinPrice());
            }
            // Opens the detail screen with the id of the row at the position bound here.
            viewHolder.isClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(HistoryBaoJiaActivity.this,
                            BaojiaDetailActivity.class)
                            .putExtra("id", arrayList.get(position).getId()));
                }
            });

        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView pic;
            private TextView price;
            private TextView name;
            private TextView tpnm;
            private RelativeLayout isClick;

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


    /**
     * 类型
     */
    private void leixingPopuWindow() {
        // Builds a new popup on each open from the shared grid layout, listing typeListArrayList
        // in three columns.
        View localView = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        // Tapping the dimmed area below the grid closes the popup.
        localView.findViewById(R.id.v_search_bg).setOnClickListener(new
                                                                            View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    mPopupWindowLeixing.dismiss();
                                                                                }
                                                                            });

        GridView gridView = (GridView) localView.findViewById(R.id.diqu_remen_gridview);
        gridView.setNumColumns(3);
        gridView.setAdapter(new TypeAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking "全部" clears the type filter; any other entry stores its id as a string
                // and keeps its name for the title. Paging is then reset and page one reloaded,
                // which also rebuilds the option lists.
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

        // While the popup is open its title is drawn in the highlight color with an up arrow; the
        // dismiss listener puts back the normal color and the down arrow.
        mPopupWindowLeixing = new CommonPop(localView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindowLeixing.setAnimationStyle(R.style.mydlgstyle);
        tvLx.setTextColor(getResources().getColor(R.color.color_019952));
        imgLx.setImageResource(R.drawable.n_marketup);
        mPopupWindowLeixing.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not dismiss, but the window takes focus, so tapping the background
        // view is the way to close it.
        mPopupWindowLeixing.setOutsideTouchable(false);
        mPopupWindowLeixing.setFocusable(true);
        mPopupWindowLeixing.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgLx.setImageResource(R.drawable.n_marketdown);
                tvLx.setTextColor(getResources().getColor(R.color.title_color));
                // Title shows the default "类型" when no type is chosen, otherwise the chosen type's
                // name.
                if (tpId.equals("")) {
                    tvLx.setText("类型");
                } else {
                    tvLx.setText(leixingString);
                }
            }
        });
        mPopupWindowLeixing.showAsDropDown(popLine, 0, 0);
    }

    /**
     * Grid adapter over typeListArrayList. getItem returns null, so the click handler reads the
     * list by position. Each getView call inflates a new cell.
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
            TextView textView = MyUtils.getViewFromVH(view, R.id.search_gridview);
            textView.setText(typeListArrayList.get(position).getTpNm());
            return view;
        }

    }

    /**
     * 颜色 弹出框
     */
    private void yansePopuWindow() {
        // Color popup; it uses the fixed mTvTextRes and mTvDrawRes arrays, not server options, so
        // it works before any data has loaded.
        View localView = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        localView.findViewById(R.id.v_search_bg).setOnClickListener(new
                                                                            View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    mPopupWindowColor.dismiss();
                                                                                }
                                                                            });
        GridView gridView = (GridView) localView.findViewById(R.id.diqu_remen_gridview);
        gridView.setNumColumns(3);
        gridView.setAdapter(new ColorAdapter(HistoryBaoJiaActivity.this, mTvTextRes, mTvDrawRes));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "全部" clears the color filter; any other name is both the request value and the
                // title. Paging is then reset and page one reloaded.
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

        mPopupWindowColor = new CommonPop(localView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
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
                // Title falls back to "颜色" when colour is empty or "全部", otherwise it shows the
                // chosen color.
                if (colour.equals("全部") || colour.equals("")) {
                    tvYs.setText("颜色");
                } else {
                    tvYs.setText(colour);
                }
            }
        });
        mPopupWindowColor.showAsDropDown(popLine, 0, 0);
    }

    /**
     * 加工方式
     */
    private void jiagongPopuWindow() {
        // Processing popup listing processedListArrayList, which getData fills on a page-one load.
        View localView = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        localView.findViewById(R.id.v_search_bg).setOnClickListener(new
                                                                            View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    mPopupWindowJiagong.dismiss();
                                                                                }
                                                                            });
        GridView gridView = (GridView) localView.findViewById(R.id.diqu_remen_gridview);
        gridView.setNumColumns(3);
        gridView.setAdapter(new JiagongAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "全部" clears the processing filter; any other entry sends its id as a string and
                // keeps its name for the title, then page one is reloaded.
                if (processedListArrayList.get(position).getName().equals("全部")) {
                    processed = "";
                    jiagongString = "加工";
                } else {
                    processed = String.valueOf(processedListArrayList.get(position).getId());
                    jiagongString = processedListArrayList.get(position).getName();
                }
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
                mPopupWindowJiagong.dismiss();
            }
        });

        mPopupWindowJiagong = new CommonPop(localView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindowJiagong.setAnimationStyle(R.style.mydlgstyle);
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
                // Title shows "加工" when processed is empty, otherwise the chosen name.
                if (processed.equals("")) {
                    tvJg.setText("加工");
                } else {
                    tvJg.setText(jiagongString);
                }
            }
        });
        mPopupWindowJiagong.showAsDropDown(popLine, 0, 0);
    }

    /**
     * Grid adapter over processedListArrayList. getItem returns null, and each cell shows the
     * option's name.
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
            TextView textView = MyUtils.getViewFromVH(view, R.id.search_gridview);
            textView.setText(processedListArrayList.get(position).getName());
            return view;
        }

    }

    //厚度
    private void houduPopuWindow() {
        // Thickness popup listing thicknessListArrayList, which getData fills on a page-one load.
        View localView = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        localView.findViewById(R.id.v_search_bg).setOnClickListener(new
                                                                            View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    mPopupWindowHoudu.dismiss();
                                                                                }
                                                                            });

        GridView gridView = (GridView) localView.findViewById(R.id.diqu_remen_gridview);
        gridView.setNumColumns(3);
        gridView.setAdapter(new HouduAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "全部" clears the thickness filter; any other entry sends its id as a string and
                // keeps its name for the title, then page one is reloaded.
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

        mPopupWindowHoudu = new CommonPop(localView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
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
                // Title shows "厚度" when thickness is empty, otherwise the chosen name.
                if (thickness.equals("")) {
                    tvHd.setText("厚度");
                } else {
                    tvHd.setText(houduString);
                }
            }
        });
        mPopupWindowHoudu.showAsDropDown(popLine, 0, 0);
    }


    /**
     * Grid adapter over thicknessListArrayList. getItem returns null, and each cell shows the
     * option's name.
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
            TextView textView = MyUtils.getViewFromVH(view, R.id.search_gridview);
            textView.setText(thicknessListArrayList.get(position).getName());
            return view;
        }

    }

    /**
     * 保存搜索记录
     *
     * @param history 文本内容
     */
    private void saveSearchHistory(String history) {
        // History is stored as one string of terms, each followed by a comma, newest first.
        String longhistory = sp.getString(HOMEVIDEO_SEARCH_HISTORY, "");
        String[] tmpHistory = longhistory.split(",");
        List<String> historyList = new ArrayList<String>(Arrays.asList(tmpHistory));
        // A term already stored is removed and re-added at index 0, so each term appears once.
        // Example: stored "b,a," and saving "a" gives ["b","a"], then ["b"], then ["a","b"],
        // written as "a,b,".
        if (historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                if (history.equals(historyList.get(i))) {
                    historyList.remove(i);
                    break;
                }
            }
            historyList.add(0, history);
        }
        if (historyList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < historyList.size(); i++) {
                sb.append(historyList.get(i) + ",");
            }
            // commit writes synchronously, so the readSearchHistory call that follows sees the new
            // value.
            sp.edit().putString(HOMEVIDEO_SEARCH_HISTORY, sb.toString()).commit();
        } else {
            sp.edit().putString(HOMEVIDEO_SEARCH_HISTORY, history + ",").commit();
        }
    }

    /**
     * 读取所有搜索历史记录
     */
    public void readSearchHistory() {
        // Starts from an empty list so each read fully replaces the previous entries.
        if (lstAllHistory.size() > 0) {
            lstAllHistory.clear();
        }
        String history = sp.getString(HOMEVIDEO_SEARCH_HISTORY, "");
        // Nothing stored means the list stays empty and the "no history" text is shown by the
        // callers.
        if (TextUtils.isEmpty(history)) {
            return;
        }
        // String.split drops trailing empty strings, so the final comma adds no blank entry:
        // "a,b," gives ["a","b"].
        String[] historyArray = history.split(",");
        for (int i = 0; i < historyArray.length; i++) {
            SearchData searchData = new SearchData();
            // setContent returns a SearchData, and that return value is what gets added to the
            // list.
            lstAllHistory.add(searchData.setContent(historyArray[i]));
        }
    }

    /**
     * 清空历史记录
     */
    public void clearAllSearchHistory() {
        // Clears every key in the history preferences file and writes synchronously, so the read
        // that follows returns nothing.
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
}
