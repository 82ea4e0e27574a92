/*
 * Runs a search screen with twelve result tabs, a saved search history, hot-keyword chips and a
 * paged ad carousel. Typing in the box starts a 300 ms debounce that stores the filtered keyword
 * in Constans.KeyNm and calls setSearch on the fragment at fragmentPosition. The titles array and
 * the fragments list share one index order, so showFragment, the tab popup and the hint text all
 * turn a tab position into both a label and a fragment. History is a comma-joined string in
 * private SharedPreferences, and lstAllHistory is re-read from it before lstHistory is refilled
 * for the grid adapter. The hot-keyword request fills the chips and carousel, and LunBoTask2
 * advances the carousel every six seconds.
 */
package com.stone.history;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nex3z.flowlayout.FlowLayout;
import com.scb.scb126.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.TejiaActivity;
import com.stone.activitysAndInnerFragments.ZhanHuiJuTi;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.activitysAndInnerFragments.shitu.TakePhotoActivity;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.base.CallBackFragment;
import com.stone.bean.SearchRmBean;
import com.stone.bean.ShouYe;
import com.stone.community.TopicDetailsActivity;
import com.stone.history.HistoryFragments.AllHistoryFragment;
import com.stone.history.HistoryFragments.HistoryBaoJiaFragment;
import com.stone.history.HistoryFragments.HistoryEnterpriseFragment;
import com.stone.history.HistoryFragments.HistoryFaxianFragment;
import com.stone.history.HistoryFragments.HistoryMarketFragment;
import com.stone.history.HistoryFragments.HistoryMerchineFragment;
import com.stone.history.HistoryFragments.HistoryStoneCircleFragment;
import com.stone.history.HistoryFragments.HistoryStoneFragment;
import com.stone.history.HistoryFragments.HistoryTejiaFragment;
import com.stone.history.HistoryFragments.HistoryVRFragment;
import com.stone.history.HistoryFragments.HistoryVideoFragment;
import com.stone.history.HistoryFragments.HistoryWuliuFragment;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.shouye.bannnerFragment.HorizontalScrollAdapter;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the listener that the result fragments reach through CallBackFragment:
 * setRefreshing switches between the history and result panels, and setViewPager switches tabs.
 */
public class AllHistoryActivity extends AppCompatActivity implements View.OnClickListener, CallBackFragment.setRefreshLayoutListener {
    /**
     * Used both as the SharedPreferences file name and as the single key inside it that holds the
     * comma-joined history.
     */
    private static final String ALL_SEARCH_HISTORY = "all_search_history";
    /**
     * Request code for the camera and storage permission request, matched again in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSON_REQUESTCODEXJ = 0;

    private EditText editText;
    private TextView tvType;
    private RelativeLayout rlTop;
    private ImageView ivDeleteSearch;
    private ImageView imgShitu;
    private TextView btnClearHistory;
    private TextView No_history;

    private GridView listView;
    private FragmentManager manager;

    private RelativeLayout llRemen;
    private ViewPager vpTuijian;
    private LinearLayout llIndicator;
    private LunBoTask2 lunBoTask2;

    /**
     * Tab labels, indexed exactly like fragments. Index 0 is the all-sources tab that the keyword
     * chips switch back to.
     */
    private String[] titles = {"全网", "石库", "厂家", "VR", "市场", "特价", "机械", "物流", "供求", "视频", "报价", "资讯"};
    /**
     * Holds one instance per tab in the same order as titles. showFragment, delayRun and onKeyDown
     * all index it with fragmentPosition. onDestroy clears it.
     */
    private ArrayList<CallBackFragment> fragments;

    private AllHistoryFragment allHistoryFragment;
    private HistoryStoneFragment historyStoneFragment;
    private HistoryEnterpriseFragment historyEnterpriseFragment;
    private HistoryMerchineFragment historyMerchineFragment;
    private HistoryMarketFragment historyMarketFragment;
    private HistoryTejiaFragment historyTejiaFragment;
    private HistoryWuliuFragment historyWuliuFragment;
    private HistoryVRFragment historyVRFragment;
    private HistoryStoneCircleFragment historyStoneCircleFragment;
    private HistoryVideoFragment historyVideoFragment;
    private HistoryBaoJiaFragment historyBaoJiaFragment;
    private HistoryFaxianFragment historyFaxianFragment;
    private int isMenu = 0;//监听的是menuId
    /**
     * Index of the tab now on screen. showFragment sets it only after the transaction commits
     * without throwing.
     */
    private int fragmentPosition = 0;
    private FlowLayout mFlowLayout;
    /**
     * Carousel page indices stored as strings ("0", "1", ...). The size of this list sets the
     * indicator dot count and the modulo in onPageScrolled, and it is passed to
     * HorizontalScrollAdapter.
     */
    private ArrayList<String> shuliang = new ArrayList<>();
    /**
     * Keyword passed in by the caller. It is shown as the hint and used as the query if search is
     * pressed on an empty box, and it is cleared after that first use.
     */
    private String hintString = "";
    /**
     * Keeps the last hot-keyword response so the hot tab can rebuild its chips without another
     * request.
     */
    private ArrayList<SearchRmBean.KeywordList> remenList = new ArrayList<>();
    private TextView tvRemen;
    private TextView tvTuijian;
    private boolean isFirstSearch;
    /**
     * Main-thread handler for the search debounce and the delayed keyboard request. onDestroy
     * removes all of its callbacks.
     */
    private Handler handler = new Handler();
    /**
     * Debounced search body. It runs 300 ms after the last non-empty text change and targets
     * whichever tab is current when it fires, not when the text was typed.
     */
    private Runnable delayRun = new Runnable() {

        @Override
        public void run() {
            // The filtered text goes into a static field, which is how the target fragment's
            // setSearch gets the keyword. If filtering leaves nothing, a toast is shown and no
            // search runs.
            Constans.KeyNm = MyUtils.filterCharToNormal(editText.getText().toString().trim());
            if (Constans.KeyNm.equals("")) {
                ToastUtils.showCustomToast(AllHistoryActivity.this, "请不要输入特殊字符");
                return;
            }
            // Guards against an empty list, because onDestroy clears fragments while a posted run
            // could still be pending.
            if (fragments != null && fragments.size() > 0) {
                fragments.get(fragmentPosition).setSearch();
            }
        }

    };
    private LinearLayout llFlow;
    private LinearLayout llContent;
    private LinearLayout ll_search;
    /**
     * 历史记录listview的数据源
     */
    private List<SearchData> lstHistory;
    /**
     * 全部历史记录
     */
    private List<SearchData> lstAllHistory;
    /**
     * Wraps lstHistory itself. Each refresh clears and refills that same list and calls
     * notifyDataSetChanged, so the adapter never needs a new list.
     */
    private SearchHistoryAdapter mAdapter;
    private LinearLayout hi_scrollview;
    private SharedPreferences sp;

    /**
     * Does not call super, so outState stays empty. On recreation nothing is restored, and
     * onCreate builds a new set of fragments from scratch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the status-bar tinting is swallowed so the screen still opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        // isMenu picks the starting tab; 0 is the default when the extra is missing. initViews
        // passes it straight to showFragment as an index.
        isMenu = getIntent().getIntExtra("isMenu", 0);
        hintString = getIntent().getStringExtra("productGjc");
        setContentView(R.layout.activity_all_history);
        manager = getSupportFragmentManager();
        allHistoryFragment = new AllHistoryFragment();
        historyStoneFragment = new HistoryStoneFragment();
        historyEnterpriseFragment = new HistoryEnterpriseFragment();
        historyMerchineFragment = new HistoryMerchineFragment();
        historyMarketFragment = new HistoryMarketFragment();
        historyTejiaFragment = new HistoryTejiaFragment();
        historyWuliuFragment = new HistoryWuliuFragment();
        historyVRFragment = new HistoryVRFragment();
        historyStoneCircleFragment = new HistoryStoneCircleFragment();
        historyVideoFragment = new HistoryVideoFragment();
        historyBaoJiaFragment = new HistoryBaoJiaFragment();
        historyFaxianFragment = new HistoryFaxianFragment();
        // The add order must match titles. Tab position 3 is the VR fragment and position 9 is the
        // video fragment that onKeyDown compares against.
        fragments = new ArrayList<>();
        fragments.add(allHistoryFragment);
        fragments.add(historyStoneFragment);
        fragments.add(historyEnterpriseFragment);
        fragments.add(historyVRFragment);
        fragments.add(historyMarketFragment);
        fragments.add(historyTejiaFragment);
        fragments.add(historyMerchineFragment);
        fragments.add(historyWuliuFragment);
        fragments.add(historyStoneCircleFragment);
        fragments.add(historyVideoFragment);
        fragments.add(historyBaoJiaFragment);
        fragments.add(historyFaxianFragment);
        // The fragments list must exist before initViews, because initViews calls
        // showFragment(isMenu). initData needs the views that initViews has bound.
        initViews();
        initData();
        setListener();
    }

    private void initViews() {
        editText = (EditText) findViewById(R.id.edittext_all_history);
        // The text box takes focus so the keyboard request posted in setListener has a focused
        // target.
        editText.requestFocus();
        // Values 1 to 11 pick the hint that matches titles at that index. Any other value falls
        // back to the passed keyword if there is one, otherwise to the all-sources hint. A value
        // above 11 also makes showFragment fail quietly, leaving the tab label unset.
        if (isMenu == 1) {
            editText.setHint("搜索石库");
        } else if (isMenu == 2) {
            editText.setHint("搜索厂家");
        } else if (isMenu == 4) {
            editText.setHint("搜索市场");
        } else if (isMenu == 5) {
            editText.setHint("搜索特价");
        } else if (isMenu == 6) {
            editText.setHint("搜索机械");
        } else if (isMenu == 7) {
            editText.setHint("搜索物流");
        } else if (isMenu == 3) {
            editText.setHint("搜索VR");
        } else if (isMenu == 8) {
            editText.setHint("搜索供求");
        } else if (isMenu == 9) {
            editText.setHint("搜索视频");
        } else if (isMenu == 10) {
            editText.setHint("搜索报价");
        } else if (isMenu == 11) {
            editText.setHint("搜索资讯");
        } else if (!TextUtils.isEmpty(hintString)) {
            editText.setHint(hintString);
        } else {
            editText.setHint("搜索全网");
        }
        tvType = (TextView) findViewById(R.id.tv_type);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        ll_search = (LinearLayout) findViewById(R.id.ll_search_history);//搜索记录
        llContent = (LinearLayout) findViewById(R.id.ll_content);//搜索内容
        listView = (GridView) findViewById(R.id.lv_history);
        ivDeleteSearch = (ImageView) findViewById(R.id.iv_delete_search);
        btnClearHistory = (TextView) findViewById(R.id.btn_clear_history);
        No_history = (TextView) findViewById(R.id.is_No_history);
        hi_scrollview = (LinearLayout) findViewById(R.id.hi_scrollview);
        llFlow = (LinearLayout) findViewById(R.id.ll_flow);
        mFlowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        llRemen = (RelativeLayout) findViewById(R.id.ll_remen);
        vpTuijian = (ViewPager) findViewById(R.id.vp_searchtuijian);
        llIndicator = (LinearLayout) findViewById(R.id.ll_indicator);

        imgShitu = (ImageView) findViewById(R.id.img_shitu);
        // Opens the photo search screen only when both camera and storage are granted. Otherwise
        // it asks for them, and onRequestPermissionsResult finishes the flow.
        imgShitu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hasCameraPermission = ContextCompat.checkSelfPermission(AllHistoryActivity.this,
                        Manifest.permission.CAMERA);
                int hasWriteContactsPermission = ContextCompat.checkSelfPermission(AllHistoryActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasCameraPermission == PackageManager.PERMISSION_GRANTED
                        && hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {//有权限，调用照相机
                    Intent intent = new Intent(AllHistoryActivity.this, TakePhotoActivity.class);
                    startActivity(intent);
                } else {
                    // The request also includes audio recording, which the check above does not
                    // test.
                    String[] permissions = {Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO
                    };
                    ActivityCompat.requestPermissions(AllHistoryActivity.this, permissions, PERMISSON_REQUESTCODEXJ);
                }
            }
        });

        findViewById(R.id.rl_type).setOnClickListener(this);
        showFragment(isMenu);
        tvRemen = (TextView) findViewById(R.id.tv_remen);
        tvTuijian = (TextView) findViewById(R.id.tv_tuijian);
        // The hot/recommended switch is only wired when a stored keyword string exists. Without
        // one, only the hot chips from getRemen appear.
        String productGjc = SPrefUtils.getString("productGjc", "");
        if (!TextUtils.isEmpty(productGjc)) {
            tvTuijian.setVisibility(View.VISIBLE);
            tvRemen.setTextColor(getResources().getColor(R.color.color_019952));
            tvTuijian.setTextColor(getResources().getColor(R.color.content_color));
            tvRemen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvRemen.setTextColor(getResources().getColor(R.color.color_019952));
                    tvTuijian.setTextColor(getResources().getColor(R.color.content_color));
                    // Both tab handlers clear the flow layout first, so switching back and forth
                    // never stacks chips.
                    mFlowLayout.removeAllViews();
                    for (int i = 0; i < remenList.size(); i++) {
                        if (!TextUtils.isEmpty(remenList.get(i).getTitle())) {
                            TextView label = buildLabel(remenList.get(i));
                            mFlowLayout.addView(label);
                        }
                    }
                }
            });
            tvTuijian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvRemen.setTextColor(getResources().getColor(R.color.content_color));
                    tvTuijian.setTextColor(getResources().getColor(R.color.color_019952));
                    mFlowLayout.removeAllViews();
                    String productGjc = SPrefUtils.getString("productGjc", "");
                    // At most eight entries are shown and empty ones are skipped. For example,
                    // "a,b,,c" splits into four entries, and three chips appear: a, b and c.
                    String[] split = productGjc.split(",");
                    int shuliang = 8;
                    if (split.length > 8) {
                        shuliang = 8;
                    } else {
                        shuliang = split.length;
                    }
                    for (int i = 0; i < shuliang; i++) {
                        if (!TextUtils.isEmpty(split[i])) {
                            TextView textView = buildTjLabel(split[i]);
                            mFlowLayout.addView(textView);
                        }
                    }
                }
            });
        }
        // Starts with the history panel showing and the result container hidden. setRefreshing and
        // the text watcher flip these later.
        ivDeleteSearch.setVisibility(View.INVISIBLE);
        ll_search.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.INVISIBLE);
        //设置首次搜弹出的搜索添加记录
        isFirstSearch = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to super. Success starts the photo screen that the click
        // handler could not open directly.
        if (requestCode == PERMISSON_REQUESTCODEXJ) {
            if (MyUtils.verifyPermissions(grantResults)) {
                startActivity(new Intent(AllHistoryActivity.this, TakePhotoActivity.class));
            } else {
                ToastUtils.showCustomToast(AllHistoryActivity.this, "请打开相册,存储权限");
            }

        }
    }


    /**
     * Shows a drop-down grid of every tab title, four per row, under the top bar. Picking cell n
     * sets the hint and shows fragment n, which works because the grid, titles and fragments share
     * positions.
     */
    private void tabPopuWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.tabpopuwindow, null);
        GridView grid_tab = (GridView) contentView.findViewById(R.id.grid_tab);
        grid_tab.setNumColumns(4);
        grid_tab.setAdapter(new TabAdapter());
        View dismissView = contentView.findViewById(R.id.view_tabpop);
        final CommonPop tabPop = new CommonPop(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabPop.setAnimationStyle(R.style.mydlgstyle);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        tabPop.setBackgroundDrawable(dw);
        tabPop.setOutsideTouchable(false);
        // Focusable lets the popup take focus and handle back-key dismissal. Outside touches do
        // not close it, so the extra view below closes it instead.
        tabPop.setFocusable(true);
        tabPop.showAsDropDown(rlTop);
        grid_tab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tabPop.dismiss();
                // Changes only the hint and tab. Existing text is kept and is not searched again
                // until it changes.
                editText.setHint("搜索" + titles[position]);
                showFragment(position);
            }
        });
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabPop.dismiss();
            }
        });
    }

    /**
     * The prefs file must be open before readSearchHistory, which reads sp. Filling lstAllHistory
     * first and then copying it into the adapter list gives the grid its starting rows.
     */
    private void initData() {
        sp = getSharedPreferences(ALL_SEARCH_HISTORY, MODE_PRIVATE);
        lstAllHistory = new ArrayList<>();
        lstHistory = new ArrayList<>();
        //获取原始数据
        readSearchHistory();
        // Copies the entries, so later reads of lstAllHistory do not change what the grid shows
        // until it is refilled and notified.
        lstHistory.addAll(lstAllHistory);
        //设置适配器
        mAdapter = new SearchHistoryAdapter(this, lstHistory);
        listView.setAdapter(mAdapter);
        if (lstHistory.size() < 1) {
            hi_scrollview.setVisibility(View.GONE);
            No_history.setVisibility(View.VISIBLE);
        } else {
            hi_scrollview.setVisibility(View.VISIBLE);
            No_history.setVisibility(View.GONE);
        }
        getRemen();
    }

    /**
     * Fetches hot keywords and carousel ads in one request. Failures and a false state leave both
     * sections as they are; the error callback does nothing.
     */
    private void getRemen() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("platform", "android");
        HTTPUtils1.postVolley(this, Constans.queryHotKeyword, map, new VolleyListener() {
            @Override
            public void onResponse(String jsonString) {
                SearchRmBean searchRmBean = JSON.parseObject(jsonString, SearchRmBean.class);
                // keywordList and adList arrive as JSON strings inside the response. Each is
                // parsed a second time into its own typed list.
                if (searchRmBean.isState()) {
                    String keywordList = searchRmBean.getKeywordList();
                    ArrayList<SearchRmBean.KeywordList> keywordLists = JSON.parseObject(keywordList, new TypeReference<ArrayList<SearchRmBean.KeywordList>>() {
                    });
                    // remenList is replaced with the new entries, but chips are appended to
                    // mFlowLayout without clearing it first.
                    remenList.clear();
                    if (keywordLists != null && keywordLists.size() > 0) {
                        remenList.addAll(keywordLists);
                        llFlow.setVisibility(View.VISIBLE);
                        for (int i = 0; i < keywordLists.size(); i++) {
                            TextView label = buildLabel(keywordLists.get(i));
                            mFlowLayout.addView(label);
                        }
                    } else {
                        llFlow.setVisibility(View.GONE);
                    }
                    String adList = searchRmBean.getAdList();
                    ArrayList<ShouYe.List2> adLists = JSON.parseObject(adList, new TypeReference<ArrayList<ShouYe.List2>>() {
                    });
                    if (adLists != null && adLists.size() > 0) {
                        llRemen.setVisibility(View.VISIBLE);
                        int screenWidth = MyUtils.getScreenWidth();
                        // Gives the carousel a height of two thirds of the screen width. For
                        // example, a 1080 px wide screen gives 720 px.
                        vpTuijian.getLayoutParams().height = screenWidth * 2 / 3;
                        // Only one task is created per screen, so a second response reuses the
                        // same timer instead of starting another.
                        if (lunBoTask2 == null) {
                            lunBoTask2 = new LunBoTask2(vpTuijian);
                        }
                        //每9个分为一页
                        shuliang.clear();
                        // Groups ads into pages of nine. For 20 ads, i/9 gives 0, 1 and 2, so
                        // shuliang becomes ["0","1","2"] and three dots are drawn.
                        for (int i = 0; i < adLists.size(); i++) {
                            int postion = i / 9;
                            if (!shuliang.contains("" + postion)) {
                                shuliang.add("" + postion + "");
                            }
                        }
                        // Old dots are removed before adding one per page. The first dot starts
                        // highlighted to match page 0.
                        llIndicator.removeAllViews();
                        for (int i = 0; i < shuliang.size(); i++) {
                            ImageView dot = new ImageView(AllHistoryActivity.this);
                            dot.setPadding(5, 0, 5, 0);
                            if (i == 0) {
                                dot.setImageResource(R.drawable.shape_oval_indicator_red);
                            } else {
                                dot.setImageResource(R.drawable.shape_oval_indicator_black);
                            }
                            llIndicator.addView(dot);
                        }
                        //添加图片适配器
                        try {
                            // Height of each ad cell: two ninths of the screen width minus 18 dp
                            // on each side. If Dp2Px(36) returns 108 on a 1080 px screen, each
                            // cell is (972*2)/9 = 216 px.
                            int heightT = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(18 * 2)) * 2 / 9;//每项的高度
                            HorizontalScrollAdapter picAdapter =
                                    new HorizontalScrollAdapter(AllHistoryActivity.this, adLists, shuliang, 9, heightT);
                            vpTuijian.setAdapter(picAdapter);
                            vpTuijian.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    if (CommonUtils.isFastDoublePage()) {
                                        return;
                                    }
                                    // The modulo keeps the highlighted dot inside the dot count.
                                    // Dot i is highlighted only when it equals the current page;
                                    // the rest are reset. Updates are skipped while
                                    // CommonUtils.isFastDoublePage() reports true.
                                    int s = position % shuliang.size();
                                    for (int i = 0; i < shuliang.size(); i++) {
                                        ImageView indicator = (ImageView) llIndicator.getChildAt(i);
                                        if (i == s) {
                                            indicator.setImageResource(R.drawable.shape_oval_indicator_red);
                                        } else {
                                            indicator.setImageResource(R.drawable.shape_oval_indicator_black);
                                        }
                                    }
                                }

                                @Override
                                public void onPageSelected(int position) {
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                    // The pager coming to rest restarts the timer and a drag
                                    // stops it. Settling leaves it as it is.
                                    switch (state) {
                                        case ViewPager.SCROLL_STATE_IDLE:
                                            lunBoTask2.startLunbo();
                                            break;
                                        case ViewPager.SCROLL_STATE_DRAGGING:
                                            lunBoTask2.stopLunbo();
                                            break;
                                    }
                                }
                            });
                            // Auto-advance only starts when there are at least two pages. Any
                            // exception while building the adapter is swallowed, leaving the
                            // carousel without pages.
                            if (shuliang.size() > 1 && lunBoTask2 != null) {
                                lunBoTask2.startLunbo();
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        llRemen.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    //标签
    private TextView buildTjLabel(String data) {
        // Builds a grey chip for a recommended keyword. Tapping it puts the text in the box and
        // switches to the all-sources tab.
        TextView textView = new TextView(AllHistoryActivity.this);
        textView.setText(data);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(getResources().getColor(R.color.content_color));
        // 左上右下
        textView.setPadding(MyUtils.Dp2Px(9), MyUtils.Dp2Px(6), MyUtils.Dp2Px(9), MyUtils.Dp2Px(6));
        textView.setBackgroundResource(R.drawable.bg_grey);
        // Setting the text fires the text watcher, which posts delayRun. Because setViewPager(0)
        // runs first, the search 300 ms later targets fragment 0.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText(data);
                editText.setSelection(editText.getText().length());
                isMenu = 0;
                setViewPager(0);
            }
        });
        return textView;
    }

    /**
     * Builds the same chip style for a hot keyword. On tap it routes by isType: 1 to 9 open detail
     * screens, 10 searches the title, and any other value does nothing.
     */
    private TextView buildLabel(final SearchRmBean.KeywordList data) {
        TextView textView = new TextView(AllHistoryActivity.this);
        textView.setText(data.getTitle());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(getResources().getColor(R.color.content_color));
        // 左上右下
        textView.setPadding(MyUtils.Dp2Px(9), MyUtils.Dp2Px(6), MyUtils.Dp2Px(9), MyUtils.Dp2Px(6));
        textView.setBackgroundResource(R.drawable.bg_grey);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到具体的界面
                int isType = data.getIsType();
                // For types 1, 7 and 9, toId must parse as a decimal integer, because it goes
                // through Integer.parseInt without a catch.
                switch (isType) {
                    case 1:
                        //跳转到大板详情
                        Intent intent1 = new Intent(AllHistoryActivity.this, StoneDescribeActivity.class);
                        // The stone id is also stored in the static Constans.mPid before the
                        // detail screen starts, alongside the "pid" extra.
                        Constans.mPid = Integer.parseInt(data.getToId());
                        intent1.putExtra("pid", Integer.parseInt(data.getToId()));
                        startActivity(intent1);
                        break;
                    case 2:
                        // Types 2, 3 and 4 go through MyUtils.startActivityWithParams with the
                        // type number. Only type 2 passes the entry's template id; the others pass
                        // 0.
                        MyUtils.startActivityWithParams(AllHistoryActivity.this, 2, data.getToId() + "", data.getIsRz(), data.getTemplateId());
                        break;
                    case 3:
                        MyUtils.startActivityWithParams(AllHistoryActivity.this, 3, data.getToId() + "", data.getIsRz(), 0);
                        break;
                    case 4:
                        MyUtils.startActivityWithParams(AllHistoryActivity.this, 4, data.getToId() + "", data.getIsRz(), 0);
                        break;
                    case 5:
                        //市场专区主页面
                        Intent intent5 = new Intent(AllHistoryActivity.this, XiangXiShiChang.class);
                        intent5.putExtra("shichangid", data.getToId());
                        startActivity(intent5);
                        break;
                    case 6:
                        //展会详情
                        Intent intent6 = new Intent(AllHistoryActivity.this, ZhanHuiJuTi.class);
                        intent6.putExtra("zhanhuiID", data.getToId());
                        startActivity(intent6);
                        break;
                    case 7:
                        //跳转话题详情
                        Intent intent8 = new Intent(AllHistoryActivity.this, TopicDetailsActivity.class);
                        intent8.putExtra("topicId", Integer.parseInt(data.getToId()));
                        startActivity(intent8);
                        break;
                    case 8:
                        Uri website = null;
                        if (data.getToId().contains("http://") || data.getToId().contains("https://")) {
                            website = Uri.parse(data.getToId());
                        } else {
                            website = Uri.parse("http://" + data.getToId());
                        }
                        Intent intent9 = new Intent(AllHistoryActivity.this, JingZhuangSanDi.class);
                        intent9.putExtra("webtitle", data.getTitle());
                        intent9.putExtra("weburl", website + "");
                        startActivity(intent9);
                        break;
                    case 9:
                        startActivity(new Intent(AllHistoryActivity.this, TejiaActivity.class).putExtra("tejia", Integer.parseInt(data.getToId())));
                        break;
                    case 10:
                        // Same search path as the recommended chips: set text, move the cursor to
                        // the end, reset isMenu and show tab 0.
                        editText.setText(data.getTitle());
                        editText.setSelection(editText.getText().length());
                        isMenu = 0;
                        setViewPager(0);
                        break;
                }
            }
        });
        return textView;
    }

    // 视频声音控制监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Either volume key unmutes the video tab, but only while that tab is current. The mute
        // key does nothing here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (fragments.get(fragmentPosition) == historyVideoFragment) {
                    historyVideoFragment.setNoMute();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (fragments.get(fragmentPosition) == historyVideoFragment) {
                    historyVideoFragment.setNoMute();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                break;
        }
        // Always passes the key on, so the system volume change still happens.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置点击事件，添加监听器
     */
    private void setListener() {
        // Wires the back, clear-text and clear-history views to onClick, then sets up the
        // keyboard, the search debounce, the search key and history taps.
        findViewById(R.id.imageview_left).setOnClickListener(this);
        ivDeleteSearch.setOnClickListener(this);
        btnClearHistory.setOnClickListener(this);
        //延时请求软键盘
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 300 ms delay gives the window time to attach before the keyboard is forced
                // open for the focused box.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 300);
        // Only onTextChanged does work. Non-empty text restarts the 300 ms debounce, so typing
        // "abc" quickly runs one search for "abc". Empty text cancels any pending search and
        // returns to the history panel.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (delayRun != null) {
                        //每次editText有变化的时候，则移除上次发出的延迟线程
                        handler.removeCallbacks(delayRun);
                    }
                    //延迟300ms，如果不再输入字符，则执行该线程的run方法
                    handler.postDelayed(delayRun, 300);
                } else {
                    if (delayRun != null) {
                        //每次editText有变化的时候，则移除上次发出的延迟线程
                        handler.removeCallbacks(delayRun);
                    }
                    // All video playback is released when the box is emptied, so clips from the
                    // video tab stop once results are hidden.
                    GSYVideoManager.releaseAllVideos();
                    ivDeleteSearch.setVisibility(View.INVISIBLE);
                    imgShitu.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; other actions fall through to return
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Pressing search on an empty box uses the keyword the screen was opened with.
                    // setText also triggers the debounced search, and clearing hintString limits
                    // this to one use.
                    if (!TextUtils.isEmpty(hintString) && TextUtils.isEmpty(editText.getText())) {
                        editText.setText(hintString);
                        editText.setHint("搜索全网");
                        hintString = "";
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // getCurrentFocus() is used for the window token, so this expects some
                        // view to hold focus when search is pressed.
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        String addString = editText.getText().toString().trim();
                        // Blank input is neither saved nor searched. Returning false leaves the
                        // action to the default editor handling.
                        if (addString.equals("") || addString == null) {
                            return false;
                        }
                        // Saves the term first so the re-read picks it up at the head, then
                        // refills the adapter's list in place and shows the history panel.
                        saveSearchHistory(addString);
                        readSearchHistory();
                        if (lstHistory.size() > 0) {
                            lstHistory.clear();
                        }
                        lstHistory.addAll(lstAllHistory);
                        mAdapter.notifyDataSetChanged();
                        hi_scrollview.setVisibility(View.VISIBLE);
                        No_history.setVisibility(View.GONE);
                    }
                }
                // Returning false lets the editor go on with its own handling of the action.
                return false;
            }
        });
        // Tapping a history entry only fills the box. The text watcher then runs the search after
        // the debounce.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchData item = (SearchData) mAdapter.getItem(position);
                editText.setText(item.getContent());
                editText.setSelection(editText.getText().length());
            }
        });
    }

    /**
     * 设置透明状态栏
     */
    private void setTranslucentStatus() {
        // Status-bar tinting only runs from KitKat upward. Older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    //点击其他区域，软键盘消失
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked. A tap outside the focused EditText hides the keyboard
        // and saves the current non-empty text to history, moving it to the front if it already
        // exists.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String addString = editText.getText().toString().trim();
                    if (addString.equals("") || addString == null) {
                        return super.dispatchTouchEvent(ev);
                    }
                    saveSearchHistory(addString);
                    readSearchHistory();
                    if (lstHistory.size() > 0) {
                        lstHistory.clear();
                    }
                    lstHistory.addAll(lstAllHistory);
                    mAdapter.notifyDataSetChanged();
                    hi_scrollview.setVisibility(View.VISIBLE);
                    No_history.setVisibility(View.GONE);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // For non-down events, this mirrors Activity's default path by letting the window's views
        // handle the event first and falling back to onTouchEvent.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lands outside its
     * on-screen rectangle. Any other focus returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Bounds are strict, so a touch on the edge counts as outside. With left 40 and width
            // 600, right is 640, and x = 640 hides the keyboard.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // 在EditText范围内，则不能隐藏软键盘
            return !(event.getX() > left && event.getX() < right&&event.getY()>top && event.getY()<bottom);
        }
        // 焦点不是EditText时不隐藏输入法
        return false;
    }


    @Override
    public void onClick(View v) {
        // The tab selector ignores rapid repeat taps using CommonUtils.isFastDoubleClick, so only
        // one popup opens.
        switch (v.getId()) {
            case R.id.rl_type:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                tabPopuWindow();
                break;
            case R.id.iv_delete_search:
                // Clearing the text also fires the text watcher's empty branch, which cancels the
                // pending search and shows the history panel.
                editText.setText("");
                ivDeleteSearch.setVisibility(View.INVISIBLE);
                imgShitu.setVisibility(View.VISIBLE);
                break;
            case R.id.imageview_left:
                finish();
                break;
            case R.id.btn_clear_history:
                // Clearing the prefs file removes every key in it, then re-reading gives an empty
                // lstAllHistory. The list refill and panel switch keep the grid in step with that.
                clearAllSearchHistory();
                readSearchHistory();
                if (lstHistory.size() > 0) {
                    lstHistory.clear();
                }
                lstHistory.addAll(lstAllHistory);
                mAdapter.notifyDataSetChanged();
                hi_scrollview.setVisibility(View.GONE);
                No_history.setVisibility(View.VISIBLE);
                ToastUtils.showCustomToast(AllHistoryActivity.this, "清空历史记录成功");
                break;
            default:
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending search and keyboard runnables so neither runs against a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
        if (lunBoTask2 != null) {
            lunBoTask2.stopLunbo();
            lunBoTask2 = null;
        }
        // Resetting the static keyword stops a later screen from starting with this search's term.
        fragments.clear();
        Constans.KeyNm = "";
    }

    /**
     * Shows results and the delete icon while the box has text. Otherwise it shows history and the
     * photo icon. This covers both cases regardless of which fragment asks.
     */
    @Override
    public void setRefreshing() {
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            ivDeleteSearch.setVisibility(View.VISIBLE);
            imgShitu.setVisibility(View.INVISIBLE);
            ll_search.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        } else {
            imgShitu.setVisibility(View.VISIBLE);
            ivDeleteSearch.setVisibility(View.INVISIBLE);
            ll_search.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        }
    }

    /**
     * Despite the name, no pager is involved; this just switches the tab container to the given
     * position.
     */
    @Override
    public void setViewPager(int position) {
        showFragment(position);
    }

    //显示相应的fragment
    private void showFragment(int position) {
        // Replaces the content of the tab container with fragments[position] and updates the tab
        // label. An index out of range or a failed commit is swallowed, leaving fragmentPosition
        // and the label unchanged.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.history_layout, fragments.get(position));
            ft.commit();
            fragmentPosition = position;
            tvType.setText(titles[position]);
        } catch (Throwable e) {
        }
    }

    /**
     * 保存历史搜索记录  采用","分割
     *
     * @param history
     */
    private void saveSearchHistory(String history) {
        //更新之前读取的搜索记录
        String spHistory = sp.getString(ALL_SEARCH_HISTORY, "");
        // Trailing commas leave no empty last entry, but an empty store splits to one empty
        // string. For example, "" becomes ["x",""] and is saved as "x,,", which reads back as just
        // ["x"].
        String[] tempHistory = spHistory.split(",");
        List<String> listTemp = new ArrayList<String>(Arrays.asList(tempHistory));
        // Only the first equal entry is removed before the term goes to the front. With stored
        // "b,a," and new "a", the list becomes ["a","b"] and "a,b," is saved.
        if (listTemp.size() > 0) {
            for (int i = 0; i < listTemp.size(); i++) {
                if (history.equals(listTemp.get(i))) {
                    listTemp.remove(i);
                    break;
                }
            }
            //将新的历史记录插入到头部
            listTemp.add(0, history);
        }
        //重新保存数据
        if (listTemp.size() > 0) {
            // Every entry, including the last, is followed by a comma. readSearchHistory depends
            // on split dropping the trailing empty piece.
            StringBuilder tempBuild = new StringBuilder();
            for (int i = 0; i < listTemp.size(); i++) {
                tempBuild.append(listTemp.get(i) + ",");
            }
            sp.edit().putString(ALL_SEARCH_HISTORY, tempBuild.toString()).commit();
        } else {
            // Reached only when the split gave no entries, as for a stored string made only of
            // commas. The term is then written alone.
            sp.edit().putString(ALL_SEARCH_HISTORY, history + ",").commit();
        }
    }

    /**
     * 读取历史搜索记录
     */
    public void readSearchHistory() {
        // Rebuilds lstAllHistory from scratch on every call, so callers copy from it right after
        // calling this.
        if (lstAllHistory.size() > 0) {
            lstAllHistory.clear();
        }
        String tempHistoryStr = sp.getString(ALL_SEARCH_HISTORY, "");
        if (TextUtils.isEmpty(tempHistoryStr)) {
            return;
        }
        // Order matches the stored string, newest first. "a,b," gives two entries, a then b.
        String[] tempHistory = tempHistoryStr.split(",");
        for (int i = 0; i < tempHistory.length; i++) {
            lstAllHistory.add(new SearchData().setContent(tempHistory[i]));
        }
    }

    /**
     * 清空历史搜索记录
     */
    public void clearAllSearchHistory() {
        // commit writes synchronously, so the following readSearchHistory already sees the empty
        // file.
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Grid adapter over keyword entries that shows each cover image and routes taps with the same
     * isType switch as buildLabel.
     */
    class PicAdapter extends BaseAdapter {

        private ArrayList<SearchRmBean.KeywordList> picList;

        PicAdapter(ArrayList<SearchRmBean.KeywordList> picList) {
            this.picList = picList;
        }

        @Override
        public int getCount() {
            return picList.size();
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
                convertView = getLayoutInflater().inflate(R.layout.item_stone_chanpin, null);
            }
            ImageView imgChanpin = (ImageView) MyUtils.getViewFromVH(convertView, R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
            TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);
            textView.setVisibility(View.GONE);
            int screenWidth = MyUtils.getScreenWidth();
            // Cell height uses the same two-ninths formula as heightT in getRemen, so these cells
            // match the carousel ad cells.
            imgChanpin.getLayoutParams().height = (screenWidth - MyUtils.Dp2Px(18 * 2)) * 2 / 9;
            // The cover path is appended to Constans.adlogourl, and a loading colour shows until
            // Glide finishes.
            RequestOptions options = new RequestOptions().placeholder(R.color.img_loading);
            //高度自定义，
            Glide.with(AllHistoryActivity.this).load(Constans.adlogourl + picList.get(position).getCoverPic()).apply(options).into(imgChanpin);
            View rl_item_chanpin = convertView.findViewById(R.id.rl_item_chanpin);
            rl_item_chanpin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is looked up again at tap time by the captured position, so it
                    // reads the list's current contents.
                    SearchRmBean.KeywordList data = picList.get(position);
                    //跳转到具体的界面
                    int isType = data.getIsType();
                    switch (isType) {
                        case 1:
                            //跳转到大板详情
                            Intent intent1 = new Intent(AllHistoryActivity.this, StoneDescribeActivity.class);
                            Constans.mPid = Integer.parseInt(data.getToId());
                            intent1.putExtra("pid", Integer.parseInt(data.getToId()));
                            startActivity(intent1);
                            break;
                        case 2:
                            MyUtils.startActivityWithParams(AllHistoryActivity.this, 2, data.getToId() + "", data.getIsRz(), data.getTemplateId());
                            break;
                        case 3:
                            MyUtils.startActivityWithParams(AllHistoryActivity.this, 3, data.getToId() + "", data.getIsRz(), 0);
                            break;
                        case 4:
                            MyUtils.startActivityWithParams(AllHistoryActivity.this, 4, data.getToId() + "", data.getIsRz(), 0);
                            break;
                        case 5:
                            //市场专区主页面
                            Intent intent5 = new Intent(AllHistoryActivity.this, XiangXiShiChang.class);
                            intent5.putExtra("shichangid", data.getToId());
                            startActivity(intent5);
                            break;
                        case 6:
                            //展会详情
                            Intent intent6 = new Intent(AllHistoryActivity.this, ZhanHuiJuTi.class);
                            intent6.putExtra("zhanhuiID", data.getToId());
                            startActivity(intent6);
                            break;
                        case 7:
                            //跳转话题详情
                            Intent intent8 = new Intent(AllHistoryActivity.this, TopicDetailsActivity.class);
                            intent8.putExtra("topicId", Integer.parseInt(data.getToId()));
                            startActivity(intent8);
                            break;
                        case 8:
                            Uri website = null;
                            if (data.getToId().contains("http://") || data.getToId().contains("https://")) {
                                website = Uri.parse(data.getToId());
                            } else {
                                website = Uri.parse("http://" + data.getToId());
                            }
                            Intent intent9 = new Intent(AllHistoryActivity.this, JingZhuangSanDi.class);
                            intent9.putExtra("webtitle", data.getTitle());
                            intent9.putExtra("weburl", website + "");
                            startActivity(intent9);
                            break;
                        case 9:
                            startActivity(new Intent(AllHistoryActivity.this, TejiaActivity.class).putExtra("tejia", Integer.parseInt(data.getToId())));
                            break;
                        case 10:
                            editText.setText(data.getTitle());
                            editText.setSelection(editText.getText().length());
                            isMenu = 0;
                            setViewPager(0);
                            break;
                    }
                }
            });
            return convertView;
        }
    }

    //循环滚动图标
    private class LunBoTask2 extends Handler implements Runnable {

        /**
         * The pager to advance. Its adapter is looked up on every tick, so the pager can have no
         * adapter when the timer starts.
         */
        private ViewPager bannerPager;

        LunBoTask2(ViewPager bannerPager) {
            this.bannerPager = bannerPager;
        }

        /**
         * Drops every pending post from this handler, which stops the cycle because run only
         * re-posts itself.
         */
        public void stopLunbo() {
            this.removeCallbacksAndMessages(null);
        }

        /**
         * Clears any pending post first, so repeated starts from the IDLE state never stack up
         * multiple timers.
         */
        public void startLunbo() {
            stopLunbo();
            this.postDelayed(this, 6000);
        }

        @Override
        public void run() {
            // Wraps to page 0 after the last. With three pages, page 2 moves to 0. Without an
            // adapter it just waits for the next tick.
            if (bannerPager.getAdapter() != null)
                bannerPager.setCurrentItem((bannerPager.getCurrentItem() + 1) % bannerPager.getAdapter().getCount());
            // Re-posts itself every six seconds until stopLunbo removes it.
            this.postDelayed(this, 6000);
        }
    }

    /**
     * One cell per title, in the same order showFragment uses, so a cell's position can be passed
     * straight through as the tab index.
     */
    class TabAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return titles.length;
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
                convertView = getLayoutInflater().inflate(R.layout.item_tabpop, null);
            }
            TextView tvTabpop = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_tabpop);
            // Every label uses the same accent colour, so the current tab is not marked in the
            // popup.
            tvTabpop.setTextColor(getResources().getColor(R.color.color_019952));
            tvTabpop.setText(titles[position]);
            return convertView;
        }

    }

}
