/*
 * Implements a search screen for business-circle topic posts. Before a query is typed, it shows
 * the saved search history in a grid. Once text is entered, it loads paged results into a
 * two-column RecyclerView. Text changes are debounced through delayRun, which messages
 * PreviewHandler; its initHistory resets paging and calls getData, which posts the query with the
 * current area, topic type and time filters and fills postList for QiyeShangquanAdapter. Three
 * drop-down CommonPop menus change areaNm, tpId1 and isSort and restart from page 1. History is a
 * comma-joined string in SharedPreferences, saved when a tap outside the EditText hides the
 * keyboard.
 */
package com.stone.history;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.PoastList;
import com.stone.bean.QiyeShangquanBean;
import com.stone.bean.ShiCaiQuanTypeBean;
import com.stone.bean.ZhuYe_WLremen;
import com.stone.community.TopicDetailsActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.EmojiFilter;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick switch, keyed by view id, handles the back button, clear-history, clear-text,
 * back-to-top and the three filter headers.
 */
public class QiyeShangquanHistoryActivity extends BaseActvity implements View.OnClickListener{

    /**
     * Used both as the SharedPreferences file name and as the single key inside it that holds the
     * comma-joined history.
     */
    private static final String QIYESHANGQUAN_SEARCH_HISTORY = "qiyeshangquan_search_history";

    private EditText editText;
    /**
     * Every saved search as read from preferences; readSearchHistory rebuilds it, and callers then
     * copy it into lstHistory, the list the grid adapter holds.
     */
    private List<SearchData> lstAllHistory;
    private List<SearchData> lstHistory;
    private SharedPreferences sp;
    private SearchHistoryAdapter mAdapter;
    private TextView NoHistory;
    private ScrollView hiScrollview;
    private LinearLayout llSearch;
    private LinearLayout llList;
    private GridView gridView;
    private TextView toTop;
    /**
     * Sum of every dy seen by onScrolled; it is reset to 0 on a new search or a back-to-top tap,
     * and it drives the back-to-top alpha.
     */
    private int overallXScroll = 0;//列表一共向上滑动的距离
    /**
     * Scroll distance over which the back-to-top view fades in: half the screen width, e.g. 540 px
     * on a 1080 px wide screen.
     */
    private int height = (MyUtils.getScreenWidth()/ 2);

    private ImageView ivDeleteSearch;
    private TextView btnClearHistory;

    /**
     * Receives the -1 message sent by delayRun and runs initHistory, holding the activity only
     * weakly.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);

    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

    private int TOTAL_COUNTER; // 总数量
    private int REQUEST_COUNT; // 每页的个数
    private int mCurrentCounter; // 当前的条目总数
    /**
     * Page to request next; onBottom advances it, and getData sets it back one page when a
     * load-more request fails.
     */
    private int pageNo = 1;
    private SwipeRefreshLayout refreshLayout;

    private String[] quanbushuzu;// 存放全部所有城市
    private String areaNm = ""; // 地区名字
    private CommonPop popupWindow;
    /**
     * Backing data of QiyeShangquanAdapter; a refresh response clears it, and every successful
     * page is appended to it.
     */
    private List<PoastList> postList = new ArrayList<PoastList>();
    /**
     * Topic type id sent as tpId on every request; it is set back to 0 when the search text is
     * cleared.
     */
    private int tpId1 ;
    /**
     * Name of the chosen topic type, used only for the category header label.
     */
    private String tpNm = "";
    /**
     * Category options: a leading 全部话题 entry followed by the server's types, filled by getRequest.
     */
    private List<ShiCaiQuanTypeBean.ShiCaiQuanTypeItem> listypeBean = new ArrayList<>();
    /**
     * Hot areas from getRmData; the hot section of the area popup is shown only when this list has
     * entries.
     */
    private ArrayList<ZhuYe_WLremen.List> remenList = new ArrayList<>();
    private CommonPop typepop;
    private TextView tvDiqu;
    private TextView tvFenlei;
    private TextView tvPaixu;
    private CommonPop sortPop;
    /**
     * Sort code sent as isSort: 0, 1, 3, 7 or 30, as mapped in sortPopuwindow.
     */
    private int isSort;
    /**
     * Time captured when page 1 is requested and reused for every later page of the same query.
     */
    private String nowTime = "";
    /**
     * Anchor view under which all three filter popups drop down.
     */
    private View popLine;
    private ImageView imgDiqu;
    private ImageView imgFenlei;
    private ImageView imgPaixu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Failures in status bar tinting are swallowed so they cannot stop the screen from
        // opening.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_qiyeshangquan_history);
        // Loaded before the area popup can open, which lists this array as the all-areas grid.
        quanbushuzu = getResources().getStringArray(R.array.diqu);
        // Fetches topic categories asynchronously; the category popup reads listypeBean each time
        // it is opened.
        getRequest();
        // initUI must run before initData and setListener, which use the views it finds.
        initUI();
        initData();
        setListener();
    }

    private void initData() {
        // sp must be set and both lists created before readSearchHistory, which clears
        // lstAllHistory and reads from sp.
        sp = getSharedPreferences(QIYESHANGQUAN_SEARCH_HISTORY,
                Context.MODE_PRIVATE);
        lstAllHistory = new ArrayList<SearchData>();
        lstHistory = new ArrayList<SearchData>();
        readSearchHistory();

        // The adapter holds lstHistory itself, so later updates clear and refill this same list
        // and then notify the adapter.
        lstHistory.addAll(lstAllHistory);

        mAdapter = new SearchHistoryAdapter(this, lstHistory);
        gridView.setAdapter(mAdapter);

        // With no saved searches, the grid's scroll view is hidden and the empty-history hint is
        // shown instead.
        if (lstHistory.size() < 1) {
            hiScrollview.setVisibility(View.GONE);
            NoHistory.setVisibility(View.VISIBLE);
        } else {
            hiScrollview.setVisibility(View.VISIBLE);
            NoHistory.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        editText = findViewById(R.id.edittext_qyshangquan_history);
        // Focus is requested here so that the keyboard opened by the timer in setListener targets
        // this field.
        editText.requestFocus();
        NoHistory = findViewById(R.id.is_No_history);
        hiScrollview = findViewById(R.id.hi_scrollview);
        llSearch = findViewById(R.id.ll_search_history);
        llList = findViewById(R.id.ll_datalist);
        gridView = findViewById(R.id.lv_history);
        ivDeleteSearch = findViewById(R.id.iv_delete_search);
        btnClearHistory = findViewById(R.id.btn_clear_history);
        refreshLayout = findViewById(R.id.refreshlayout);
        refreshLayout
                .setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull to refresh reloads page 1 with the current filters; clearing the counters keeps
        // onBottom from asking for further pages of the old result set.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo,true);
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_webnews);
        tvFenlei = findViewById(R.id.tv_fenlei);
        tvPaixu = findViewById(R.id.tv_paixu);
        tvDiqu = findViewById(R.id.tv_diqu);
        imgFenlei = findViewById(R.id.img_fenlei);
        imgDiqu = findViewById(R.id.img_diqu);
        imgPaixu = findViewById(R.id.img_paixu);
        popLine = findViewById(R.id.popLine);
        toTop = (TextView) findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);

        // Hot areas are fetched up front so they are ready when the area popup opens.
        getRmData();

        // 传入的搜索内容
        String topicSearch = getIntent().getStringExtra("circleSearch");
        // The TextWatcher is not registered yet during onCreate, so the search is posted here.
        if (!TextUtils.isEmpty(topicSearch)) {
            // Text passed in by the caller is searched like typed text, after the same 250 ms
            // delay.
            editText.setText(getIntent().getStringExtra("circleSearch"));
            editText.setSelection(editText.getText().length());
            handler.removeCallbacks(delayRun);
            handler.postDelayed(delayRun, 250);
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        findViewById(R.id.imageview_left).setOnClickListener(this);
        ivDeleteSearch.setOnClickListener(this);
        btnClearHistory.setOnClickListener(this);
        findViewById(R.id.ll_fenlei).setOnClickListener(this);
        findViewById(R.id.ll_diqu).setOnClickListener(this);
        findViewById(R.id.ll_paixu).setOnClickListener(this);
        // 加载EditText，自动弹出输入法
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 300);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text restarts the 250 ms countdown, so a search runs only after typing
                // pauses; e.g. three letters typed 100 ms apart run delayRun once, 250 ms after
                // the third.
                if (s.length() > 0) {
                    if (delayRun != null) {
                        //每次editText有变化的时候，则移除上次发出的延迟线程
                        handler.removeCallbacks(delayRun);
                    }

                    handler.postDelayed(delayRun, 250);//延迟250ms
                } else {
                    if (delayRun != null) {
                        //每次editText有变化的时候，则移除上次发出的延迟线程
                        handler.removeCallbacks(delayRun);
                    }
                    // Emptied text returns to the history view and resets the sort, area and type
                    // filters and their header labels, so the next search starts unfiltered.
                    ivDeleteSearch.setVisibility(View.INVISIBLE);
                    llSearch.setVisibility(View.VISIBLE);
                    llList.setVisibility(View.GONE);
                    isSort = 0;
                    areaNm = "";
                    tpId1 = 0;
                    tvFenlei.setText("分类");
                    tvDiqu.setText("地区");
                    tvPaixu.setText("排序");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }

        });
        //点击历史记录进行搜索
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the text fires the TextWatcher, which schedules the search; this handler
                // sends no request itself.
                SearchData searchData = (SearchData) mAdapter.getItem(position);
                editText.setText(searchData.getContent());
                editText.setSelection(editText.getText().length());
            }

        });
    }

    /**
     * Main-thread handler that owns the debounced delayRun callbacks.
     */
    private Handler handler = new Handler();

    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            // If filtering out special characters leaves nothing, the search is refused with a
            // toast and the results view is not shown.
            if (TextUtils.isEmpty(MyUtils.filterCharToNormal(editText.getText().toString().trim()))) {
                ToastUtils.showCustomToast(QiyeShangquanHistoryActivity.this, "请不要输入特殊字符");
                return;
            }

            // Switches from the history panel to the results list and shows the clear button
            // before loading starts.
            ivDeleteSearch.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.GONE);
            llList.setVisibility(View.VISIBLE);
            // The search is started through mHandler, so initHistory runs only while the activity
            // is still alive and not finishing.
            mHandler.sendEmptyMessage(-1);
        }
    };

    private void setTranslucentStatus() {
        // Translucent status and tint are applied only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear_history:// 清空历史记录
                // Preferences are cleared first, so readSearchHistory leaves lstAllHistory empty
                // and the grid is refilled with nothing.
                clearAllSearchHistory();
                readSearchHistory();
                if (lstHistory.size() > 0) {
                    lstHistory.clear();
                }
                lstHistory.addAll(lstAllHistory);
                mAdapter.notifyDataSetChanged();
                NoHistory.setVisibility(View.VISIBLE);
                hiScrollview.setVisibility(View.GONE);
                ToastUtils.showCustomToast(QiyeShangquanHistoryActivity.this, "清空历史记录成功");
                break;
            case R.id.iv_delete_search:// 清除输入框文本
                // Emptying the field triggers the TextWatcher's empty branch, which switches back
                // to history and resets the filters.
                editText.setText("");
                ivDeleteSearch.setVisibility(View.INVISIBLE);
                break;
            case R.id.imageview_left:
                finish();
                break;
            case R.id.img_totop:
                mRecyclerView.scrollToPosition(0);
                // Reset by hand so that the fade of toTop starts again from zero after the jump.
                overallXScroll = 0;
                break;
            case R.id.ll_fenlei:// 筛选
                // Taps inside CommonUtils' fast-double-click window are ignored, so one burst of
                // taps opens at most one popup.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                fenleiPouWindow();
                break;
            case R.id.ll_paixu:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                sortPopuwindow();
                break;
            case R.id.ll_diqu:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                showPopupWindow();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down outside the focused EditText, the keyboard is hidden and a non-empty
        // query is saved to history; the event then goes through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String content = editText.getText().toString().trim();
                    if (!content.equals("") && content != null) {
                        // Saves, re-reads and recopies the history so the grid shows the new entry
                        // first.
                        saveSearchHistory(content);
                        readSearchHistory();
                        if (lstHistory.size() > 0) {
                            lstHistory.clear();
                        }
                        lstHistory.addAll(lstAllHistory);
                        mAdapter.notifyDataSetChanged();
                        hiScrollview.setVisibility(View.VISIBLE);
                        NoHistory.setVisibility(View.GONE);
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only an EditText focus can trigger hiding; any other focused view, or null, returns
        // false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // Edges count as outside because the comparisons are strict; e.g. a field at left 40,
            // top 100, 600 wide and 80 high covers x 40 to 640 and y 100 to 180, so a tap at (300,
            // 150) keeps the keyboard and one at (300, 300) hides it.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }


    /**
     * Starts a fresh result list for the current query: it resets paging and scroll, requests page
     * 1, and builds a new adapter chain each time.
     */
    private void initHistory() {
        mCurrentCounter = 0;
        pageNo = 1;
        overallXScroll = 0;
        TOTAL_COUNTER = 0;
        // first in
        getData(pageNo,true);


        QiyeShangquanAdapter qiyeShangquanAdapter = new QiyeShangquanAdapter(QiyeShangquanHistoryActivity.this);
        // 1.必须用包裹类包一下需要显示的Adapter
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(QiyeShangquanHistoryActivity.this, qiyeShangquanAdapter);

        // 2. 设置显示
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);


        // 3. 设置LayoutManager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Header and footer rows span both columns; post items take one column each.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(mFooterRecyclerViewAdapter.isFooter(position) || mFooterRecyclerViewAdapter.isHeader(position)){
                    return 2;
                }
                return 1;
            }
        });

        mRecyclerView.setLayoutManager(gridLayoutManager);

        // Removing the listener before adding it keeps a single registration across repeated
        // searches.
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);

    }

    /**
     * Loads topic categories; on success the list is rebuilt with 全部话题 first, followed by the
     * server's types.
     */
    private void getRequest() {
        HashMap<String, String> map1 = MyUtils.getMap();
        HTTPUtils1.postVolley(QiyeShangquanHistoryActivity.this,
                Constans.queryWebTopicTypeLs, map1, new VolleyListener() {

                    @Override
                    public void onResponse(String arg0) {
                        try {
                            JSONObject object = new JSONObject(arg0);
                            if (object.getBoolean("state")) {
                                listypeBean.clear();
                                // This entry carries only a name; on dismiss of the category
                                // popup, that name maps the header back to 分类.
                                ShiCaiQuanTypeBean.ShiCaiQuanTypeItem t = new ShiCaiQuanTypeBean.ShiCaiQuanTypeItem();
                                t.setTpNm("全部话题");
                                listypeBean.add(t);
                                ShiCaiQuanTypeBean shiCaiQuanTypeBean = JSON.parseObject(arg0, ShiCaiQuanTypeBean.class);
                                if (null != shiCaiQuanTypeBean && shiCaiQuanTypeBean.getList().size() > 0) {
                                    listypeBean.addAll(shiCaiQuanTypeBean.getList());
                                }
                            }
                            initUI();
                        } catch (JSONException e) {

                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                    }
                });
    }

    /**
     * 页面数据
     */
    private void getData(int pageNo, final boolean isRefresh){
        // Only refreshes show the pull-to-refresh spinner; load-more relies on the footer's
        // loading state instead.
        if(isRefresh){
            refreshLayout.setRefreshing(true);
        }

        // Page 1 takes a new timestamp; later pages reuse it, so all pages of one query are
        // requested against the same time.
        if (pageNo == 1) {
            nowTime = MyUtils.getSysTime();
        }

        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", pageNo + "");
        // areaNm and searchNm are sent only when set, while tpId and isSort are always sent, as 0
        // when unset.
        if (!TextUtils.isEmpty(areaNm))
            map.put("areaNm", areaNm);
        if (!TextUtils.isEmpty(editText.getText().toString()))
            map.put("searchNm", MyUtils.filterCharToNormal(editText.getText().toString().trim()));
        map.put("tpId", tpId1 + "");
        map.put("isSort", isSort+"");
        if (!TextUtils.isEmpty(nowTime)) {
            map.put("nowTime", nowTime);
        }

        HTTPUtils1.postVolley(QiyeShangquanHistoryActivity.this, Constans.queryWebAppShangQuanIndex, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                refreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    // The parameter pageNo shadows the field; a failed load-more sets the field
                    // back one page, e.g. a failed page 3 leaves it at 2, so the next onBottom
                    // asks for page 3 again.
                    QiyeShangquanHistoryActivity.this.pageNo = pageNo - 1;
                }
                // The footer returns to Normal so onBottom, which ignores calls while Loading, can
                // try again.
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String arg0) {
                refreshLayout.setRefreshing(false);

                // An empty body only shows a toast; the list keeps its current rows.
                if (TextUtils.isEmpty(arg0)) {
                    ToastUtils.showCustomToast(QiyeShangquanHistoryActivity.this, "获取数据失败");
                    return;
                }
                try{
                    QiyeShangquanBean qiyeShangquanBean = JSON.parseObject(arg0, QiyeShangquanBean.class);
                    if (qiyeShangquanBean != null && qiyeShangquanBean.getState()) {

                        List<PoastList> postList = qiyeShangquanBean.getTpPage();

                        // A refresh replaces the list, while a load-more appends to it.
                        if(isRefresh){
                            QiyeShangquanHistoryActivity.this.postList.clear();
                        }
                        QiyeShangquanHistoryActivity.this.postList.addAll(postList);

                        // Total and page size come from each response; mCurrentCounter sums the
                        // rows received, and onBottom compares it to TOTAL_COUNTER, e.g. a total
                        // of 45 with pages of 20 loads pages 1 to 3 and then shows TheEnd.
                        TOTAL_COUNTER = qiyeShangquanBean.getTotal();
                        REQUEST_COUNT = qiyeShangquanBean.getPageSize();
                        mCurrentCounter += postList.size();

                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }

                    } else {
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // A false state shows the server's msg as a toast.
                        ToastUtils.showCustomToast(QiyeShangquanHistoryActivity.this,qiyeShangquanBean.getMsg());
                    }
                }catch (Throwable e){
                    // Parse errors are handled like network errors: the page is set back on
                    // load-more, the footer is reset and a toast is shown.
                    if (!isRefresh) {
                        QiyeShangquanHistoryActivity.this.pageNo = pageNo - 1;
                    }
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    ToastUtils.showCustomToast(QiyeShangquanHistoryActivity.this, "获取数据失败");
                }

            }
        });
    }

    /**
     * 获取热门地区
     */
    private void getRmData() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("isType","5");//传5为企业商圈的 热门地区
        HTTPUtils1.postVolley(QiyeShangquanHistoryActivity.this,
                Constans.queryRmRegionLs, map, new VolleyListener() {

                    @Override
                    public void onResponse(String arg0) {
                        // The response's list field is parsed a second time into typed hot-area
                        // entries, which then replace the contents of remenList.
                        ZhuYe_WLremen remen = JSON.parseObject(arg0, ZhuYe_WLremen.class);
                        if (remen.getState()) {
                            ArrayList<ZhuYe_WLremen.List> remenList = JSON.parseObject(remen.getList(),
                                    new TypeReference<ArrayList<ZhuYe_WLremen.List>>() {
                                    });
                            QiyeShangquanHistoryActivity.this.remenList.clear();
                            QiyeShangquanHistoryActivity.this.remenList.addAll(remenList);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError arg0) {

                    }
                });
    }

    /**
     * 分类选择
     */
    private void fenleiPouWindow() {
       // A new popup and view are built on every open, so the grid always shows the current
       // listypeBean.
       final View view = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        view.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                typepop.dismiss();
            }
        });
        GridView diqu_quanbu_gridview = (GridView) view.findViewById(R.id.diqu_remen_gridview);
        diqu_quanbu_gridview.setNumColumns(3);
        TypeAdapter typeAdapter = new TypeAdapter();
        diqu_quanbu_gridview.setAdapter(typeAdapter);
        diqu_quanbu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                // Picking a type sets tpId1 and tpNm and reloads page 1, keeping the area and sort
                // filters.
                tpId1 = listypeBean.get(position).getTpId();
                tpNm = listypeBean.get(position).getTpNm();
                getData(pageNo, true);
                typepop.dismiss();
            }
        });
        // CommonPop spans the full width and wraps the content height.
        typepop = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typepop.setAnimationStyle(R.style.mydlgstyle);
        // The header is highlighted while the popup is open; onDismiss restores it.
        imgFenlei.setImageResource(R.drawable.marketup);
        tvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        typepop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dismissal comes from the background view's click handler or from a selection.
        typepop.setOutsideTouchable(false);
        typepop.setFocusable(true);

        typepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgFenlei.setImageResource(R.drawable.n_marketdown);
                tvFenlei.setTextColor(getResources().getColor(R.color.title_color));
                // 全部话题, or no choice at all, shows the generic 分类 label.
                if (tpNm.equals("") || tpNm.equals("全部话题")) {
                    tvFenlei.setText("分类");
                } else {
                    tvFenlei.setText(tpNm);
                }
            }
        });
        typepop.showAsDropDown(popLine, 0, 0);
    }

    /**
     * 展示PopupWindow
     */
    private void showPopupWindow() {

        final View view = getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });
        // The hot-area section is hidden by default and shown only when remenList has entries.
        view.findViewById(R.id.ll_remen_pop).setVisibility(View.GONE);
        GridView diqu_remen_gridview = (GridView) view.findViewById(R.id.diqu_remen_gridview);
        GridView diqu_quanbu_gridview = (GridView) view.findViewById(R.id.diqu_quanbu_gridview);
        if (remenList != null && remenList.size() != 0) {
            view.findViewById(R.id.ll_remen_pop).setVisibility(View.VISIBLE);
            MarketHotAreaAdapter adapter = new MarketHotAreaAdapter(QiyeShangquanHistoryActivity.this, remenList);
            diqu_remen_gridview.setAdapter(adapter);
            diqu_remen_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A hot area sets areaNm directly and reloads page 1 with the type and sort
                    // filters kept.
                    areaNm = remenList.get(position).getReNm();
                    pageNo = 1;
                    mCurrentCounter = 0;
                    TOTAL_COUNTER = 0;
                    getData(pageNo, true);
                    popupWindow.dismiss();
                }
            });
        } else {
            view.findViewById(R.id.ll_remen_pop).setVisibility(View.GONE);
        }

        AllAreaAdapter adapter1 = new AllAreaAdapter(QiyeShangquanHistoryActivity.this, quanbushuzu);
        diqu_quanbu_gridview.setAdapter(adapter1);
        diqu_quanbu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                // The 所有 entry clears the area filter so areaNm is not sent; any other entry
                // filters by that area name.
                if (quanbushuzu[position].equals("所有")) {
                    areaNm = "";
                } else {
                    areaNm = quanbushuzu[position];
                }

                getData(pageNo, true);
                popupWindow.dismiss();
            }
        });

        popupWindow = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        imgDiqu.setImageResource(R.drawable.marketup);
        tvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
        popupWindow.showAsDropDown(popLine, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgDiqu.setImageResource(R.drawable.n_marketdown);
                tvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                // The label appends 地区 to the chosen area, e.g. choosing 广东 shows 广东地区; no area
                // shows plain 地区.
                if (areaNm.equals("") || areaNm.equals("所有")) {
                    tvDiqu.setText("地区");
                } else {
                    tvDiqu.setText(areaNm + "地区");
                }
            }
        });
    }

    /**
     * 展示排序Pop
     */
    private void sortPopuwindow() {
        // Menu positions map to the isSort codes chosen in the click handler below.
        final String[] shuzu = new String[]{"全部", "昨天", "三天前", "七天前", "一个月前"};
        final View view = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_listview, null);
        view.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sortPop.dismiss();
            }
        });
        ListView diqu_remen_listview = (ListView) view.findViewById(R.id.diqu_remen_listview);
        SortAdapter adapter = new SortAdapter(this, shuzu);
        diqu_remen_listview.setAdapter(adapter);
        diqu_remen_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int popuwindow_click, long id) {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                // Positions 0 to 4 become isSort 0, 1, 3, 7 and 30, e.g. tapping 七天前 at position 3
                // sends isSort 7.
                if (popuwindow_click == 0 || popuwindow_click == 1) {
                    isSort = popuwindow_click;
                } else if (popuwindow_click == 2) {
                    isSort = 3;
                } else if (popuwindow_click == 3) {
                    isSort = 7;
                } else if (popuwindow_click == 4) {
                    isSort = 30;
                }
                // The chosen position is also stored in the shared Constans field.
                Constans.popuwindow_click = popuwindow_click;
                getData(pageNo, true);
                sortPop.dismiss();
            }
        });
        sortPop = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPop.setAnimationStyle(R.style.mydlgstyle);
        tvPaixu.setTextColor(getResources().getColor(R.color.color_019952));
        imgPaixu.setImageResource(R.drawable.n_marketup);
        sortPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sortPop.setOutsideTouchable(false);
        sortPop.setFocusable(true);
        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgPaixu.setImageResource(R.drawable.n_marketdown);
                tvPaixu.setTextColor(getResources().getColor(R.color.title_color));
                // The label follows isSort; 0 shows 时间筛选 rather than 全部.
                if (isSort == 0) {
                    tvPaixu.setText("时间筛选");
                } else if (isSort == 1) {
                    tvPaixu.setText("昨天");
                } else if (isSort == 3) {
                    tvPaixu.setText("三天前");
                } else if (isSort == 7) {
                    tvPaixu.setText("七天前");
                } else if (isSort == 30) {
                    tvPaixu.setText("一个月前");
                }
            }
        });
        sortPop.showAsDropDown(popLine, 0, 0);
    }

    /**
     * 保存搜索记录，已存在的记录移到最前面
     */
    private void saveSearchHistory(String content) {
        // History is one comma-joined string; the entry is moved or inserted at the front and the
        // whole string is rewritten.
        String longHistory = sp.getString(QIYESHANGQUAN_SEARCH_HISTORY, "");
        String[] tmpHistory = longHistory.split(",");
        // An empty stored string splits to one empty element; e.g. the first save of abc gives the
        // list [abc, empty], stored as abc,, and reading back drops the trailing empties.
        List<String> historyList = new ArrayList<String>(Arrays.asList(tmpHistory));
        if (historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                // Only the first matching entry is removed before the content goes to index 0, so
                // repeating a search moves it to the front without duplicating it.
                if (content.equals(historyList.get(i))) {
                    historyList.remove(i);
                    break;
                }
            }
            historyList.add(0, content);
        }
        if (historyList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < historyList.size(); i++) {
                sb.append(historyList.get(i) + ",");
            }
            // commit writes synchronously, so the readSearchHistory call that follows sees the new
            // value.
            sp.edit().putString(QIYESHANGQUAN_SEARCH_HISTORY, sb.toString()).commit();
        } else {
            sp.edit().putString(QIYESHANGQUAN_SEARCH_HISTORY, content + ",").commit();
        }
    }

    /**
     * 读取搜索记录
     */
    public void readSearchHistory() {
        // Rebuilds lstAllHistory from preferences; an empty stored value leaves it empty.
        if (lstAllHistory.size() > 0) {
            lstAllHistory.clear();
        }
        String history = sp.getString(QIYESHANGQUAN_SEARCH_HISTORY, "");
        if (TextUtils.isEmpty(history)) {
            return;
        }
        // split drops trailing empty strings, so the trailing comma each save adds creates no
        // blank entry.
        String[] historyArr = history.split(",");
        for (int i = 0; i < historyArr.length; i++) {
            lstAllHistory.add(new SearchData().setContent(historyArr[i]));
        }
    }

    /**
     * 清空搜索记录
     */
    public void clearAllSearchHistory() {
        // Clears every key in this preferences file; saveSearchHistory writes only the one history
        // key to it.
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 话题分类的adapter
     */
    class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listypeBean.size();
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
            if (null == convertView) {
                convertView = getLayoutInflater().inflate(R.layout.search_gridview, null);
            }
            TextView tv_allgoods = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            tv_allgoods.setText(listypeBean.get(position).getTpNm());
            return convertView;
        }
    }

    /**
     * Holds the activity through a WeakReference and ignores messages once it is gone or
     * finishing; only what == -1 is acted on.
     */
    private class PreviewHandler extends Handler{
        private WeakReference<QiyeShangquanHistoryActivity> ref;
        PreviewHandler(QiyeShangquanHistoryActivity mBrowseVideoActivity){
            ref = new WeakReference<>(mBrowseVideoActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            QiyeShangquanHistoryActivity mc = ref.get();
            if(mc == null || mc.isFinishing()){
                return;
            }

            switch (msg.what) {
                case -1:
                    initHistory();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Tracks scrolling for the back-to-top fade and requests the next page when the list reaches
     * the bottom.
     */
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            overallXScroll = overallXScroll + dy;
            //距离大于0的时候逐步显示返回顶部按钮
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }
        }

        @Override
        public void onBottom() {

            // A request already in flight, marked by the Loading footer, blocks another one.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if(state == LoadingFooter.State.Loading) {
                return;
            }

            // loading more
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(QiyeShangquanHistoryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo = pageNo+1;
                getData(pageNo,false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(QiyeShangquanHistoryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Renders postList as two-column cards; the parity of each position picks its column.
     */
    class QiyeShangquanAdapter extends RecyclerView.Adapter{

        private LayoutInflater mLayoutInflater;

        QiyeShangquanAdapter(Context context){
            super();
            this.mLayoutInflater = getLayoutInflater();
            this.mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new QiyeShangquanAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.item_qiyeshangquan,parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            QiyeShangquanAdapter.ViewHolder viewHolder = (QiyeShangquanAdapter.ViewHolder)holder;

            // Even positions sit in the left column with 12 dp outer and 3 dp inner padding, and
            // odd positions mirror this; positions 0 and 1 form the first row and get 12 dp top
            // padding, later rows get 6 dp.
            if (position % 2 == 0) {
                if (position == 0) {
                    //左边的第一条
                    viewHolder.linearLayout.setPadding(
                            MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), MyUtils.Dp2Px(3), 0);
                } else {
                    viewHolder.linearLayout.setPadding(
                            MyUtils.Dp2Px(12), MyUtils.Dp2Px(6), MyUtils.Dp2Px(3), 0);
                }
            } else {
                if (position == 1) {
                    viewHolder.linearLayout.setPadding(
                            MyUtils.Dp2Px(3), MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), 0);
                } else {
                    viewHolder.linearLayout.setPadding(
                            MyUtils.Dp2Px(3), MyUtils.Dp2Px(6), MyUtils.Dp2Px(12), 0);
                }
            }

            // The click reads postList at the bound position when tapped and passes topicId as a
            // string together with an empty search.
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    Intent intent = new Intent(QiyeShangquanHistoryActivity.this, TopicDetailsActivity.class);
                    intent.putExtra("topicId", "" + postList.get(position).getTopicId());
                    intent.putExtra("search", "");
                    startActivity(intent);
                }
            });
            // Horizontal padding totals 12+3+3+12 = 30 dp, so each column is about (screen − 30
            // dp)/2 wide and this height is 3/4 of that; e.g. a 1080 px wide screen at 3x density
            // gives (1080 − 90) × 3 / 8 = 371 px.
            viewHolder.imageView.getLayoutParams().height = ((MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) * 3) / 8;

            ImageView imageView = new WeakReference<>(viewHolder.imageView).get();
            // Posts with a videoPic load it from Constans.topicurl; others show the default
            // drawable.
            if (!TextUtils.isEmpty(postList.get(position).getVideoPic())) {
                Glide.with(QiyeShangquanHistoryActivity.this).load(Constans.topicurl + postList.get(position).getVideoPic()).placeholder(R.color.img_loading).into(imageView);
            } else {
                Glide.with(QiyeShangquanHistoryActivity.this).load(R.drawable.sydefaultht).into(viewHolder.imageView);
            }

            // The play icon shows only when the post has a video URL.
            if (!TextUtils.isEmpty(postList.get(position).getVideoUrl()))
                viewHolder.imgPlay.setVisibility(View.VISIBLE);
            else
                viewHolder.imgPlay.setVisibility(View.GONE);

            // Members without a head image get the default avatar under Constans.url.
            if (TextUtils.isEmpty(postList.get(position).getMemberHead())) {
                Glide.with(QiyeShangquanHistoryActivity.this).load(Constans.url + "app/tx.png").placeholder(R.color.img_loading).dontAnimate().into(viewHolder.ivUserhead);
            } else {
                Glide.with(QiyeShangquanHistoryActivity.this).load(Constans.memberurl + postList.get(position).getMemberHead()).placeholder(R.color.img_loading).dontAnimate().into(viewHolder.ivUserhead);
            }

            viewHolder.tvName.setText(postList.get(position).getMemberNm());
            // Emoji are stripped and all spaces removed before the content is rendered as HTML.
            viewHolder.tvTitle.setText(Html.fromHtml(EmojiFilter.filterEmoji(postList.get(position).getTopicContent()).replace(" ", "").trim()));

        }

        @Override
        public int getItemCount() {
            return postList.size();
        }

        /**
         * Caches the card views, found by id once per inflated row.
         */
        private class ViewHolder extends RecyclerView.ViewHolder{

            private LinearLayout linearLayout;
            private ImageView imageView;
            private ImageView imgPlay;
            private ImageView ivUserhead;
            private TextView tvTitle;
            private TextView tvName;

            public ViewHolder(View itemView) {
                super(itemView);

                ivUserhead = itemView.findViewById(R.id.iv_userhead);
                imageView = itemView.findViewById(R.id.ima_shangquan);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvName = itemView.findViewById(R.id.tv_merchantname);
                linearLayout = itemView.findViewById(R.id.ll_qiyeshangquan);
                imgPlay = itemView.findViewById(R.id.img_play);
            }
        }
    }
}
