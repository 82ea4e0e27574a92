/*
 * Lets the user search two video feeds by keyword, keeps a list of recent search terms in
 * SharedPreferences, and shows the results in a paged RecyclerView. Each keystroke is debounced by
 * 250 ms through delayRun, which resets paging and calls getData. getData posts to one of two
 * endpoints chosen by tag and fills postList or qyVideoList, and each list is bound by its own
 * inner adapter. PreviewHandler messages -1 and -2 install the chosen adapter inside a
 * FooterRecyclerViewAdapter, and the shared scroll listener asks for the next page while
 * mCurrentCounter is below TOTAL_COUNTER. A term is saved to history, newest first, when the user
 * touches outside the focused text field, and the history grid is then rebuilt from preferences.
 */
package com.stone.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.stone.bean.PoastList;
import com.stone.bean.QiYeVcr;
import com.stone.bean.ZhuYe_ZhanHui;
import com.stone.community.TopicDetailsActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.stone.video.VcrDetailsActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One onClick handles the back button, clearing history, jumping to the top, clearing the input
 * and both tab switches, told apart by view id.
 */
public class HomeVideoHistoryActivity extends Activity implements View.OnClickListener{

    /**
     * Used both as the preferences file name and as the single key inside it. The value is a
     * comma-joined string with a trailing comma, newest first, for example "b,a,".
     */
    private static final String HOMEVIDEO_SEARCH_HISTORY = "homevideo_search_history";
    private EditText editText;
    private GridView listView;
    private TextView btnClearHistory, No_history;
    private ImageView ivDeleteSearch;
    private SearchHistoryAdapter mAdapter;
    /**
     * readSearchHistory fills lstAllHistory. lstHistory is the list bound to the grid, and it is
     * refilled in place after each change so mAdapter keeps working on the same instance.
     */
    private List<SearchData> lstHistory,lstAllHistory;
    private SharedPreferences sp;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter footerRecyclerViewAdapter;
    private TextView toTop;
    private float scale;
    private LinearLayout ll_search,ll_list;
    private TextView tvXiaoshipin,tvXuanchuanpian;
    private ImageView imgXiaoshipin,imgXuanchuanpian;
    /**
     * TOTAL_COUNTER is the row total reported by the server, mCurrentCounter is the number of rows
     * loaded so far for the current query, and REQUEST_COUNT is the page size handed to the
     * footer. All three are reset whenever page 1 is requested.
     */
    private int TOTAL_COUNTER = 0,mCurrentCounter=0,REQUEST_COUNT;
    /**
     * Scroll distance over which the back-to-top button fades in. It is half the screen width,
     * evaluated once when the activity is constructed.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    /**
     * Running sum of the vertical scroll deltas (dy) in pixels. It is reset to 0 on a jump to the
     * top.
     */
    private int overallXScroll = 0;
    private int tag = 1;    //1是小视频，2是企业宣传片
    private ScrollView hi_scrollview;
    /**
     * Rows for tag 1, bound by XiaoshipinAdapter. qyVideoList below holds the rows for tag 2,
     * bound by QyVideoAdapter.
     */
    private List<PoastList> postList = new ArrayList<>();
    /**
     * Current page. onBottom increments it before a load-more request, and the error handlers
     * decrement it again when that request fails.
     */
    private int pageNo = 1;
    /**
     * Created during construction on the UI thread, so its messages are handled on the main
     * looper.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private ArrayList<QiYeVcr.Rows> qyVideoList = new ArrayList<>();
    /**
     * Timestamp captured for page 1 of a tag 1 search and sent again with every later page.
     */
    private String nowTime = "";
    /**
     * Used only to debounce delayRun while the user types.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Tinting is wrapped so that a failure here does not stop the layout and setup steps from
        // running.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        // Order matters: initViews finds the views that initData and setListener use, and initData
        // creates mAdapter, which the grid click listener in setListener reads.
        setContentView(R.layout.activity_homevideo_history);
        initViews();
        initData();
        setListener();
    }

    private void setTranslucentStatus(){
        // Below KitKat nothing is changed and the default status bar stays.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden and the term saved at most once
        // per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String content =editText.getText().toString().trim();
                    // Input made only of whitespace trims to empty and is not saved.
                    if(!content.equals("") && content!= null){
                        saveSearchHistory(content);
                        // saveSearchHistory writes the term to preferences and readSearchHistory
                        // reloads it. The grid list is then rebuilt, so with "a," stored and "b"
                        // typed the grid shows b, a.
                        readSearchHistory();
                        if(lstHistory.size() > 0){
                            lstHistory.clear();
                        }
                        lstHistory.addAll(lstAllHistory);
                        mAdapter.notifyDataSetChanged();
                        hi_scrollview.setVisibility(View.VISIBLE);
                        No_history.setVisibility(View.GONE);
                    }
                }
            }
            // Down events always continue through normal dispatch after the check, so the tap
            // still reaches the view under the finger.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * on-screen rectangle. The comparisons are strict, so for a field with left 0 and width 600, a
     * touch at x = 600 counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void initViews() {
        editText = (EditText) this.findViewById(R.id.edittext_stonecircle_history);
        // Focus is requested so that the delayed keyboard call in setListener opens the keyboard
        // for this field.
        editText.requestFocus();
        refreshLayout = findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh reloads page 1 of the current tag with the current text.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
            }
        });
        No_history = (TextView) this.findViewById(R.id.is_No_history);
        hi_scrollview = findViewById(R.id.hi_scrollview);
        ll_search = (LinearLayout) findViewById(R.id.ll_search_history);
        ll_list = (LinearLayout) findViewById(R.id.ll_datalist);
        listView = (GridView)this.findViewById(R.id.lv_history);
        ivDeleteSearch = (ImageView) this.findViewById(R.id.iv_delete_search);
        btnClearHistory = (TextView) this.findViewById(R.id.btn_clear_history);
        mRecyclerView = findViewById(R.id.recycleview_stonecircle_history);
        toTop = (TextView) findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        scale = getResources().getDisplayMetrics().density;
        tvXiaoshipin = (TextView) findViewById(R.id.tv_history_fenlei);
        tvXuanchuanpian = (TextView) findViewById(R.id.tv_history_diqu);
        imgXiaoshipin = (ImageView) findViewById(R.id.img_history_fenlei);
        imgXuanchuanpian = (ImageView) findViewById(R.id.img_history_diqu);
        tvXiaoshipin.setTextColor(getResources().getColor(R.color.color_02904a));
        imgXiaoshipin.setImageResource(R.drawable.n_marketdown_1);
        tvXuanchuanpian.setTextColor(getResources().getColor(R.color.title_color));
        imgXuanchuanpian.setImageResource(R.drawable.n_marketdown);
        findViewById(R.id.search_xiaoshipin).setOnClickListener(this);
        findViewById(R.id.search_xuanchuanpian).setOnClickListener(this);
        // Installs the tag 1 adapter through the handler. The message is processed after onCreate
        // returns.
        mHandler.sendEmptyMessage(-1);
    }

    private void initData() {
        // sp must be assigned before readSearchHistory, and lstAllHistory must exist, because that
        // method reads both.
        sp = this.getSharedPreferences(HOMEVIDEO_SEARCH_HISTORY, MODE_PRIVATE);
        lstAllHistory = new ArrayList<>();
        lstHistory = new ArrayList<>();
        readSearchHistory();
        lstHistory.addAll(lstAllHistory);
        mAdapter = new SearchHistoryAdapter(this, lstHistory);
        listView.setAdapter(mAdapter);
        // With no history, the grid's scroll view is hidden and the empty placeholder is shown.
        if(lstHistory.size()<1){
            hi_scrollview.setVisibility(View.GONE);
            No_history.setVisibility(View.VISIBLE);
        }else {
            hi_scrollview.setVisibility(View.VISIBLE);
            No_history.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter pageNo shadows the field. The request uses the parameter, while the error
     * handlers change the field through the qualified name. When isRefresh is true the list is
     * replaced and scrolled to the top; otherwise new rows are appended.
     */
    private void getData(final int pageNo, final boolean isRefresh){
        HashMap<String, String> params = MyUtils.getMap();
        params.put("pageNo", Integer.toString(pageNo));
        params.put("platform", "android");
        // The keyword is the raw, untrimmed text passed through filterCharToNormal.
        params.put("keyNm", MyUtils.filterCharToNormal(editText.getText().toString()));
        if(tag == 1){
            // The time is captured only for page 1, so pages 2, 3 and so on carry the same
            // timestamp as page 1.
            if(pageNo == 1){
                nowTime = MyUtils.getSysTime();
            }
            if(!TextUtils.isEmpty(nowTime)){
                params.put("nowTime", nowTime);
            }
            HTTPUtils1.postVolley(HomeVideoHistoryActivity.this, Constans.queryWebAppVideoHome, params,  new VolleyListener() {

                @Override
                public void onErrorResponse(VolleyError arg0) {
                    refreshLayout.setRefreshing(false);
                    if(!isRefresh){
                        // A load-more request has already incremented pageNo in onBottom. Stepping
                        // it back means the next bottom event asks for the same page again: if
                        // page 2 fails, pageNo returns to 1 and the next attempt requests 2.
                        HomeVideoHistoryActivity.this.pageNo--;
                    }
                    // Putting the footer back to Normal stops onBottom's Loading check from
                    // blocking further requests.
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }

                @Override
                public void onResponse(String response) {
                    refreshLayout.setRefreshing(false);
                    try{
                        ZhuYe_ZhanHui zyzh= JSON.parseObject(response, ZhuYe_ZhanHui.class);
                        // rows arrives as a JSON string, so it is parsed a second time into the
                        // typed list.
                        ArrayList<PoastList> list =  JSON.parseObject(zyzh.getRows(), new TypeReference<ArrayList<PoastList>>(){});
                        if(zyzh.getState())
                        {
                            if(isRefresh){
                                postList.clear();
                            }
                            postList.addAll(list);
                            // Example: with a total of 25 and a page size of 10, mCurrentCounter
                            // goes 10, 20, 25 over three pages, after which onBottom shows the end
                            // footer.
                            TOTAL_COUNTER = zyzh.getTotal();
                            REQUEST_COUNT = zyzh.getPageSize();
                            mCurrentCounter += list.size();
                            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            // Only a refresh notifies the adapter here and scrolls back to
                            // position 0.
                            if(isRefresh){
                                footerRecyclerViewAdapter.notifyDataSetChanged();
                                mRecyclerView.scrollToPosition(0);
                            }
                        }else {
                            // When state is false, the list is emptied and the server's message is
                            // shown instead.
                            postList.clear();
                            footerRecyclerViewAdapter.notifyDataSetChanged();
                            ToastUtils.showCustomToast(HomeVideoHistoryActivity.this, zyzh.getMsg());
                        }
                    }catch (Throwable t){}
                }
            });
        }else  if(tag == 2){
            // Same flow for tag 2, with a different endpoint and no nowTime, filling qyVideoList.
            // This branch is not wrapped in a try block.
            HTTPUtils1.postVolley(HomeVideoHistoryActivity.this, Constans.queryWebAppCompanyVideoPage, params,  new VolleyListener() {

                @Override
                public void onErrorResponse(VolleyError arg0) {
                    refreshLayout.setRefreshing(false);
                    if(!isRefresh){
                        HomeVideoHistoryActivity.this.pageNo--;
                    }
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }

                @Override
                public void onResponse(String response) {
                    refreshLayout.setRefreshing(false);
                    QiYeVcr qiYeVcr = JSON.parseObject(response, QiYeVcr.class);
                    ArrayList<QiYeVcr.Rows> list = JSON.parseObject(qiYeVcr.getRows(), new TypeReference<ArrayList<QiYeVcr.Rows>>(){});
                    if(qiYeVcr.getState())
                    {
                        if(isRefresh){
                            qyVideoList.clear();
                        }
                        qyVideoList.addAll(list);
                        REQUEST_COUNT = qiYeVcr.getPageSize();
                        TOTAL_COUNTER = qiYeVcr.getTotal();
                        mCurrentCounter += list.size();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if(isRefresh){
                            footerRecyclerViewAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(0);
                        }
                    }else {
                        qyVideoList.clear();
                        footerRecyclerViewAdapter.notifyDataSetChanged();
                        ToastUtils.showCustomToast(HomeVideoHistoryActivity.this, qiYeVcr.getMsg());
                    }
                }
            });
        }
    }

    private void setListener() {
        findViewById(R.id.imageview_left).setOnClickListener(this);
        ivDeleteSearch.setOnClickListener(this);
        btnClearHistory.setOnClickListener(this);
        // One-shot Timer. run executes on the timer's thread, and cancelling inside run ends the
        // timer after the single keyboard call.
        final Timer timer = new Timer();
        //打开搜索按钮，显示键盘
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                timer.cancel();
            }
        }, 300);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce example: when "ab" is typed within 250 ms, 'a' posts delayRun and 'b'
                // removes and reposts it, so only one search runs, 250 ms after the last
                // keystroke.
                if (s.length() > 0) {       //有搜索内容,显示列表
                    if (delayRun != null) {
                        //每次editText有变化的时候，则移除上次发出的延迟线程
                        handler.removeCallbacks(delayRun);
                    }
                    handler.postDelayed(delayRun, 250);
                } else {       //输入框的内容为空，隐藏幂布
                    if (delayRun != null) {
                        //每次editText有变化的时候，则移除上次发出的延迟线程
                        handler.removeCallbacks(delayRun);
                    }
                    // Emptying the text also cancels any pending search and switches back to the
                    // history panel. The results list is hidden, not cleared.
                    ivDeleteSearch.setVisibility(View.INVISIBLE);
                    ll_search.setVisibility(View.VISIBLE);
                    ll_list.setVisibility(View.GONE);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                SearchData searchData = (SearchData) mAdapter.getItem(arg2);
                // setText triggers onTextChanged, so picking a history entry runs the debounced
                // search. setSelection puts the caret at the end.
                editText.setText(searchData.getContent());
                editText.setSelection(editText.getText().length());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_left:// 返回
                finish();
                break;
            case R.id.btn_clear_history:// 清空搜索历史
                // clearAllSearchHistory empties the preferences file, so readSearchHistory returns
                // early with lstAllHistory empty and the grid is cleared.
                clearAllSearchHistory();
                readSearchHistory();
                if(lstHistory.size() > 0){
                    lstHistory.clear();
                }
                lstHistory.addAll(lstAllHistory);
                mAdapter.notifyDataSetChanged();
                No_history.setVisibility(View.VISIBLE);
                hi_scrollview.setVisibility(View.GONE);
                ToastUtils.showCustomToast(HomeVideoHistoryActivity.this,"清空历史记录成功");
                break;
            case R.id.img_totop:
                // The jump does not feed its distance into onScrolled's dy, so overallXScroll is
                // reset by hand to keep the fade calculation in step.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
            case R.id.iv_delete_search:// 清空输入内容
                // setText("") fires onTextChanged with empty text, which cancels any pending
                // search and shows the history panel.
                editText.setText("");
                ivDeleteSearch.setVisibility(View.INVISIBLE);
                break;
            case R.id.search_xiaoshipin:
                // tag is set first so that getData picks the right endpoint. The message swaps the
                // adapter, and the counters are reset for a fresh page 1. setRefreshing(true) only
                // shows the spinner; it does not call onRefresh.
                tag = 1;
                mHandler.sendEmptyMessage(-1);
                tvXiaoshipin.setTextColor(getResources().getColor(R.color.color_02904a));
                imgXiaoshipin.setImageResource(R.drawable.n_marketdown_1);
                tvXuanchuanpian.setTextColor(getResources().getColor(R.color.title_color));
                imgXuanchuanpian.setImageResource(R.drawable.n_marketdown);

                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                refreshLayout.setRefreshing(true);
                break;
            case R.id.search_xuanchuanpian:
                tag = 2;
                mHandler.sendEmptyMessage(-2);
                tvXuanchuanpian.setTextColor(getResources().getColor(R.color.color_02904a));
                imgXuanchuanpian.setImageResource(R.drawable.n_marketdown_1);
                tvXiaoshipin.setTextColor(getResources().getColor(R.color.title_color));
                imgXiaoshipin.setImageResource(R.drawable.n_marketdown);

                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                refreshLayout.setRefreshing(true);
                break;
            default:
                break;
        }
    }

    private Runnable delayRun = new Runnable() {

        @Override
        public void run() {
            // If the trimmed text filters down to empty, for example input made only of characters
            // the filter removes, only a toast is shown and no request is sent. Otherwise the
            // results panel is shown and page 1 is fetched.
            if(TextUtils.isEmpty(MyUtils.filterCharToNormal(editText.getText().toString().trim()))){
                ToastUtils.showCustomToast(HomeVideoHistoryActivity.this,"请不要输入特殊字符");
            }else {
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

    /**
     * 保存搜索历史
     *
     */
    private void saveSearchHistory(String str) {
        // split drops trailing empty strings, so "b,a," yields [b, a].
        String longhistory = sp.getString(HOMEVIDEO_SEARCH_HISTORY, "");
        String[] tmpHistory = longhistory.split(",");
        List<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
        // Only the first equal entry is removed, and the term is then inserted at the front. With
        // "a,b," stored, saving "b" gives [b, a] and writes "b,a,"; saving a new "c" after that
        // writes "c,b,a,".
        if (history.size() > 0) {
            // 已存在的记录移到最前面
            for (int i = 0; i < history.size(); i++) {
                if (str.equals(history.get(i))) {
                    history.remove(i);
                    break;
                }
            }
            history.add(0, str);
        }
        if (history.size() > 0) {
            // Each entry is written followed by a comma, which produces the trailing comma that
            // readSearchHistory's split ignores.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < history.size(); i++) {
                sb.append(history.get(i) + ",");
            }
            sp.edit().putString(HOMEVIDEO_SEARCH_HISTORY, sb.toString()).commit();
        } else {
            sp.edit().putString(HOMEVIDEO_SEARCH_HISTORY, str + ",").commit();
        }
    }

    /**
     * 读取搜索历史
     */
    public void readSearchHistory() {
        // The list is cleared first so that repeated calls do not duplicate entries.
        if(lstAllHistory.size() > 0){
            lstAllHistory.clear();
        }
        String longhistory = sp.getString(HOMEVIDEO_SEARCH_HISTORY, "");
        // When nothing is stored, the list stays empty.
        if(TextUtils.isEmpty(longhistory)) return;
        String[] tmpHistory = longhistory.split(",");
        for(int i= 0;i<tmpHistory.length;i++){
            SearchData searchData = new SearchData().setContent(tmpHistory[i]);
            lstAllHistory.add(searchData);
        }
    }

    /**
     * 清空搜索历史
     */
    public void clearAllSearchHistory() {
        // clear removes every key in this preferences file, and commit writes the change
        // synchronously.
        SharedPreferences.Editor sharedata = sp.edit();
        sharedata.clear();
        sharedata.commit();
    }

    /**
     * Binds qyVideoList rows (tag 2) into item_history_cricle. PreviewHandler case -2 installs it
     * inside the footer adapter.
     */
    class QyVideoAdapter extends RecyclerView.Adapter{
        private LayoutInflater mLayoutInflater;

        QyVideoAdapter(Context context){
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_history_cricle, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // The play icon shows only when the row has a non-empty url.
            if(!TextUtils.isEmpty(qyVideoList.get(position).getUrl())){
                viewHolder.imgPlay.setVisibility(View.VISIBLE);
            }else {
                viewHolder.imgPlay.setVisibility(View.GONE);
            }
            viewHolder.tvTitle.setText(qyVideoList.get(position).getVrtitle());
            viewHolder.tvName.setText(qyVideoList.get(position).getMerchantNm());
            viewHolder.tvTime.setText(qyVideoList.get(position).getAddtime());
            // Both branches set the badge and the name colour because holders are recycled.
            // Without the else, a reused row would keep the verified styling.
            if (qyVideoList.get(position).getIsRz() == 1) {
                viewHolder.imgRz.setVisibility(View.VISIBLE);
                viewHolder.tvName.setTextColor(getResources().getColor(R.color.color_019952));
            } else {
                viewHolder.imgRz.setVisibility(View.GONE);
                viewHolder.tvName.setTextColor(getResources().getColor(R.color.content_color));
            }

            // Constans.vr is prefixed to the row's picture path, and a placeholder colour shows
            // while the image loads. Rows without a picture get the default drawable.
            if(!TextUtils.isEmpty(qyVideoList.get(position).getPic())) {
                Glide.with(HomeVideoHistoryActivity.this).load(Constans.vr + qyVideoList.get(position).getPic()).placeholder(R.color.img_loading).into(viewHolder.imgLogo);
            }else {
                Glide.with(HomeVideoHistoryActivity.this).load(R.drawable.sydefaultht).into(viewHolder.imgLogo);
            }
            // position is captured when the row is bound. A click opens VcrDetailsActivity with
            // that row's id as "videoId".
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HomeVideoHistoryActivity.this, VcrDetailsActivity.class);
                    intent.putExtra("videoId",qyVideoList.get(position).getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return qyVideoList.size();
        }

        /**
         * Caches the child views of item_history_cricle so binding avoids repeated lookups.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imgLogo, imgPlay, imgRz;
            private TextView tvTitle, tvName, tvTime;
            private LinearLayout linearLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                imgLogo = (ImageView) itemView.findViewById(R.id.cricle_more);
                imgPlay = (ImageView) itemView.findViewById(R.id.img_play);
                tvTitle = (TextView) itemView.findViewById(R.id.cricle_title);
                tvName = (TextView) itemView.findViewById(R.id.tv_merchantname);
                tvTime = (TextView) itemView.findViewById(R.id.cricle_time);
                imgRz = (ImageView) itemView.findViewById(R.id.img_sfrz);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.cricle_click);
            }
        }
    }

    /**
     * Binds postList rows (tag 1) with the same layout and view ids as QyVideoAdapter. A click
     * opens TopicDetailsActivity with "topicId".
     */
    class XiaoshipinAdapter extends RecyclerView.Adapter{
        private LayoutInflater mLayoutInflater;

        XiaoshipinAdapter(Context context){
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_history_cricle, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            if(!TextUtils.isEmpty(postList.get(position).getVideoUrl())){
                viewHolder.imgPlay.setVisibility(View.VISIBLE);
            }else {
                viewHolder.imgPlay.setVisibility(View.GONE);
            }
            viewHolder.tvTitle.setText(postList.get(position).getTopicContent());
            viewHolder.tvName.setText(postList.get(position).getMemberNm());
            viewHolder.tvTime.setText(postList.get(position).getTopicTime());
            if (postList.get(position).getIsRz() == 1) {
                viewHolder.imgRz.setVisibility(View.VISIBLE);
                viewHolder.tvName.setTextColor(getResources().getColor(R.color.color_019952));
            } else {
                viewHolder.imgRz.setVisibility(View.GONE);
                viewHolder.tvName.setTextColor(getResources().getColor(R.color.content_color));
            }

            // Here the picture path is prefixed with Constans.topicurl instead of Constans.vr.
            if(!TextUtils.isEmpty(postList.get(position).getVideoPic())) {
                Glide.with(HomeVideoHistoryActivity.this).load(Constans.topicurl + postList.get(position).getVideoPic()).placeholder(R.color.img_loading).into(viewHolder.imgLogo);
            }else {
                Glide.with(HomeVideoHistoryActivity.this).load(R.drawable.sydefaultht).into(viewHolder.imgLogo);
            }
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HomeVideoHistoryActivity.this, TopicDetailsActivity.class);
                    intent.putExtra("topicId",postList.get(position).getTopicId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return postList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imgLogo, imgPlay, imgRz;
            private TextView tvTitle, tvName, tvTime;
            private LinearLayout linearLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                imgLogo = (ImageView) itemView.findViewById(R.id.cricle_more);
                imgPlay = (ImageView) itemView.findViewById(R.id.img_play);
                tvTitle = (TextView) itemView.findViewById(R.id.cricle_title);
                tvName = (TextView) itemView.findViewById(R.id.tv_merchantname);
                tvTime = (TextView) itemView.findViewById(R.id.cricle_time);
                imgRz = (ImageView) itemView.findViewById(R.id.img_sfrz);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.cricle_click);
            }
        }
    }

    /**
     * A single scroll listener shared by both adapters. PreviewHandler removes it and adds it
     * again on every adapter swap.
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // Returns while a load is in flight, so a second bottom event does not request the
            // same page twice.
            if(state == LoadingFooter.State.Loading) {
                return;
            }
            // If more rows remain, the footer shows Loading with REQUEST_COUNT, pageNo advances
            // and the next page is appended. Otherwise the footer shows the end state.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(HomeVideoHistoryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(HomeVideoHistoryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Fade example: on a 1080-pixel-wide screen height is 540, so a scroll of 270 gives
            // alpha 0.5. A scroll of 540 or more gives 1, and a scroll of 0 or less gives 0.
            overallXScroll = overallXScroll + dy;
            if (overallXScroll <= 0) {
                toTop.setAlpha(0f);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                // This local scale shadows the density field of the same name.
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1f);
            }
        }
    };

    /**
     * Message -1 installs the tag 1 adapter and -2 the tag 2 adapter. The weak-reference check
     * drops messages once the activity is gone or finishing.
     */
    private class PreviewHandler extends Handler{
        private WeakReference<HomeVideoHistoryActivity> ref;

        PreviewHandler(HomeVideoHistoryActivity activity){
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeVideoHistoryActivity activity = ref.get();
            if(activity == null || activity.isFinishing()) {
                return ;
            }
            // The listener is removed before it is re-added, so repeated tab taps never register
            // it twice.
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
            switch (msg.what){
                case -1:
                    XiaoshipinAdapter xiaoshipinAdapter = new XiaoshipinAdapter(HomeVideoHistoryActivity.this);
                    footerRecyclerViewAdapter = new FooterRecyclerViewAdapter(HomeVideoHistoryActivity.this, xiaoshipinAdapter);
                    mRecyclerView.setAdapter(footerRecyclerViewAdapter);
                    // A new layout manager is attached with each swap, so scroll position starts
                    // fresh for the new adapter.
                    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(HomeVideoHistoryActivity.this));
                    mRecyclerView.addOnScrollListener(mOnScrollListener);
                    break;
                case -2:
                    QyVideoAdapter cricleAdapter = new QyVideoAdapter(HomeVideoHistoryActivity.this);
                    footerRecyclerViewAdapter = new FooterRecyclerViewAdapter(HomeVideoHistoryActivity.this, cricleAdapter);
                    mRecyclerView.setAdapter(footerRecyclerViewAdapter);
                    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(HomeVideoHistoryActivity.this));
                    mRecyclerView.addOnScrollListener(mOnScrollListener);
                    break;
            }
        }
    }
}
