/*
 * Implements a search screen for community topic posts. It keeps a comma-separated search history
 * in SharedPreferences, shown as a grid, and when the user pauses typing it switches to a paged
 * RecyclerView of matching posts fetched from the server and narrowed by category, area and time
 * filters. Each row renders the author badge, the highlighted keyword, tappable phone numbers,
 * pictures or a video, likes and a nested comment and reply list. Rows offer like, comment, reply,
 * delete, pin, share and dial actions through popups and dialogs, most of which first confirm the
 * stored token with a login check. Fields such as currentPosition, commentBean, rcBean, isReply
 * and isSecondReply carry the tapped post and comment from a click handler to the dialog and
 * network callback that act on them, so they must be set before those run. The paging fields
 * pageNo, mCurrentCounter and TOTAL_COUNTER are reset together whenever a filter, refresh or pin
 * restarts the list from page one.
 */
package com.stone.history;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.tpl.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.UserHomePagerActivity;
import com.stone.app.StoneApplication;
import com.stone.bean.CommentItemBean;
import com.stone.bean.GroupPostListBean;
import com.stone.bean.PicList;
import com.stone.bean.PoastList;
import com.stone.bean.PraiseList;
import com.stone.bean.RcBean;
import com.stone.bean.ShiCaiQuanTypeBean;
import com.stone.community.CirclePicsAdapter;
import com.stone.community.SupplyChangeActivity;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivity;
import com.stone.recyclerview.CustRecyclerView;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.CircleImageView;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.CustomMovementMethod;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.stone.video.VideoPalyActivity;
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
 * Implements View.OnClickListener so the fixed toolbar and filter controls registered in
 * setListener, plus the back-to-top button from initViews, all go through the single onClick
 * switch near the end of the class.
 */
public class StoneCircleHistoryActivity extends BaseActvity implements View.OnClickListener {

    private ImageView ivDeleteSearch;
    private TextView btnClearHistory;
    private EditText editText;
    /**
     * Holds every entry parsed from preferences by readSearchHistory; that method clears and
     * refills it on each call.
     */
    private List<SearchData> lstAllHistory;
    /**
     * The list the history grid adapter actually shows; each refresh clears it and copies
     * lstAllHistory into it, then notifies mAdapter.
     */
    private List<SearchData> lstHistory;
    private GridView listView;
    private SharedPreferences sp;
    /**
     * Serves as both the preferences file name in initData and the single key inside that file
     * holding the joined history string.
     */
    private static final String STONECIRCLE_SEARCH_HISTORY = "stonecircle_search_history";
    private SearchHistoryAdapter mAdapter;
    private ScrollView hi_scrollview;
    private TextView No_history;
    private RelativeLayout search_fenlei;
    private RelativeLayout search_paixu;
    private RelativeLayout search_diqu;
    private ImageView search_ico1;
    private ImageView search_ico2;
    private ImageView search_ico3;
    private TextView tvdiqu;
    private TextView tvfenlei;
    private TextView tvpaixu;
    private TextView toTop;
    /**
     * The like, comment, share and pin popup built fresh by creatPop for each tap; zang and the
     * popup's own handlers dismiss it, so it must exist before zang's response arrives.
     */
    private PopupWindow mPopupWindow;
    /**
     * Reused for several confirm dialogs (delete topic, pin topic, delete comment, delete reply);
     * txt points at its message view, so whichever code built dlgm last decides what txt changes.
     */
    private Dialog dlgm;
    /**
     * The comment and reply input dialog, built once by showDialog and reopened by pinglunDialog
     * with fresh hints and listeners.
     */
    private Dialog dlgm1;
    private TextView pinglun;
    private View popView;
    /**
     * Area names loaded from the R.array.diqu resource in onCreate; the area popup lists them, and
     * the chosen entry becomes diqu unless it is the all-areas entry.
     */
    private String[] quanbushuzu;
    private String pinglunneirong;
    private TextView txt;
    private CommonPop popupWindow;
    private CommonPop typePop;
    private CommonPop sortPop;
    private CustRecyclerView mRecyclerView;
    /**
     * Counts the posts received since the last page-one request; onBottom keeps loading more only
     * while it is below TOTAL_COUNTER.
     */
    private int mCurrentCounter = 0;
    /**
     * The server's total post count, overwritten by every successful list response and zeroed
     * whenever paging restarts.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Page size reported by the last response, passed to the footer helper when switching the
     * footer state.
     */
    private int REQUEST_COUNT;
    /**
     * Receives message -1 from delayRun and calls initHistory on the main thread; it holds the
     * activity weakly.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    /**
     * Category list for the filter popup; getRequest fills it with a synthetic all-topics entry
     * first, then the server's categories.
     */
    private List<ShiCaiQuanTypeBean.ShiCaiQuanTypeItem> listypeBean = new ArrayList<>();
    /**
     * Backing list of MyAdapter; list responses, likes, comments, replies and deletions all change
     * it in place before notifying the wrapping adapter.
     */
    private List<PoastList> postList = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Page requested next; onBottom increments it before loading, and a failed request rolls it
     * back by one so the same page is retried.
     */
    private int pageNo = 1;
    /**
     * Category id sent as tpId; 0 until a category is picked, and reset to 0 when the search box
     * is emptied.
     */
    private int mCurrentId = 0;
    /**
     * Time filter sent as isSort; sortPopuwindow maps its five choices to 0, 1, 3, 7 and 30.
     */
    private int isSort = 0;
    /**
     * Area filter sent as areaNm; the empty string stands for all areas.
     */
    private String diqu = "";
    private View underline;
    /**
     * Horizontal pixel distance the action popup is shifted left of its anchor, chosen in creatPop
     * by which options are visible.
     */
    private int popXPosition;
    /**
     * Display density, used to turn dp offsets into pixels when placing the action popup.
     */
    private float scale;
    private Dialog bohaodlg;
    private TextView dhhmTv;
    private TextView isTitleDialog;
    private TextView sfbhTv;
    /**
     * Time captured when page one is requested and sent with every later page, so a whole paged
     * sequence carries the same nowTime value.
     */
    private String nowTime = "";
    /**
     * Running sum of vertical scroll deltas, used only to fade the back-to-top button; initHistory
     * and the back-to-top click reset it to 0.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the back-to-top button fades from transparent to opaque, set to
     * half the screen width.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    /**
     * True when the comment dialog should post a reply to an existing comment rather than a new
     * top-level comment; set by the reply handlers and cleared by the popup's comment action.
     */
    private boolean isReply;
    /**
     * Row index of the post being acted on; pingLun, reply, zang, delWebComment, delComment and
     * delHuiFu all read postList at this index.
     */
    private int currentPosition;
    private CommentItemBean currentCommentItemBean;
    private CommentItemBean commentBean;
    /**
     * Parent comment id sent as belongId when posting a reply; set by both reply handlers before
     * the comment dialog opens.
     */
    private Integer pos;
    /**
     * Name of the picked category, used only to relabel the category filter when its popup closes.
     */
    private String tpNm;
    /**
     * Share payload filled when a row's action button is tapped; read both by the share click and
     * by the storage permission callback.
     */
    private String title = "";
    private String content = "";
    private String topicId = "";
    private String sharePic = "";
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * tel: URI of a tapped phone span kept while the CALL_PHONE request with code 33 is pending,
     * so the grant can continue to the confirm dialog.
     */
    private String spanString = "";
    private boolean isSecondReply;//是否是二级回复
    /**
     * Reply object built by reply() and appended to the parent's reply list only after the server
     * returns its commentId.
     */
    private RcBean currentRcBean;
    private PopupWindow sharePop;
    /**
     * The reply line tapped last; HFDialog deletes it and pinglunDialog addresses a second-level
     * reply to its author.
     */
    private RcBean rcBean;
    /**
     * Main-thread handler that schedules delayRun for the typing debounce.
     */
    private Handler handler = new Handler();
    private String huatiType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while tinting the status bar is swallowed, so the screen still opens with
        // the default status bar.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_stonecircle_history);
        // The area array must be loaded before the area popup can be opened, which is why it
        // precedes setListener.
        quanbushuzu = getResources().getStringArray(R.array.diqu);
        initViews();
        initData();
        setListener();
        // Fetches categories asynchronously; the category popup shows whatever listypeBean holds
        // at the moment it is opened.
        getRequest();
        // showDialog and bohaoDialog build the reusable comment and dial dialogs, and they set the
        // pinglun, isTitleDialog, sfbhTv and dhhmTv fields that pinglunDialog and
        // shifobaohaoDialog require.
        showDialog();
        bohaoDialog();

        // Runs after setListener so the TextWatcher is already attached; setting the extra's text
        // therefore schedules a search at once, just as typing would.
        if (getIntent().getStringExtra("circleSearch") != null) {
            editText.setText(getIntent().getStringExtra("circleSearch"));
            editText.setSelection(editText.getText().length());//移动光标
        }
    }

    private void initViews() {
        editText = (EditText) findViewById(R.id.edittext_stonecircle_history);
        // Focus is requested here so the delayed keyboard call in setListener targets this field.
        editText.requestFocus();
        No_history = (TextView) findViewById(R.id.is_No_history);
        hi_scrollview = (ScrollView) findViewById(R.id.hi_scrollview);
        ll_search = (LinearLayout) findViewById(R.id.ll_search_history);
        ll_list = (LinearLayout) findViewById(R.id.ll_datalist);
        listView = (GridView) findViewById(R.id.lv_history);
        ivDeleteSearch = (ImageView) findViewById(R.id.iv_delete_search);
        btnClearHistory = (TextView) findViewById(R.id.btn_clear_history);
        tvdiqu = (TextView) findViewById(R.id.tv_history_diqu);
        tvfenlei = (TextView) findViewById(R.id.tv_history_fenlei);
        tvpaixu = (TextView) findViewById(R.id.tv_history_paixu);
        mRecyclerView = (CustRecyclerView) findViewById(R.id.recycleview_stonecircle_history);
        search_fenlei = (RelativeLayout) findViewById(R.id.search_fenlei);
        search_diqu = (RelativeLayout) findViewById(R.id.search_diqu);
        search_paixu = (RelativeLayout) findViewById(R.id.search_paixu);
        search_ico1 = (ImageView) findViewById(R.id.search_ico1);
        search_ico2 = (ImageView) findViewById(R.id.search_ico2);
        search_ico3 = (ImageView) findViewById(R.id.search_ico3);
        underline = findViewById(R.id.view_underline);
        toTop = (TextView) findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);

        // Converts dp to pixels in creatPop; for example a density of 3 turns 305 dp into 915 px.
        scale = this.getResources().getDisplayMetrics().density;
    }

    /**
     * Builds the history grid from preferences and shows either the grid or the no-history
     * placeholder. It must run after initViews, because it uses the grid and placeholder views.
     */
    private void initData() {
        sp = getSharedPreferences(STONECIRCLE_SEARCH_HISTORY, Context.MODE_PRIVATE);
        lstAllHistory = new ArrayList<>();
        lstHistory = new ArrayList<>();
        //读取搜索历史列表，并显示
        readSearchHistory();
        lstHistory.addAll(lstAllHistory);
        mAdapter = new SearchHistoryAdapter(this, lstHistory);
        listView.setAdapter(mAdapter);

        // An empty history hides the scroll area and shows the placeholder text instead.
        if (lstHistory.size() < 1) {
            hi_scrollview.setVisibility(View.GONE);
            No_history.setVisibility(View.VISIBLE);
        } else {
            hi_scrollview.setVisibility(View.VISIBLE);
            No_history.setVisibility(View.GONE);
        }
    }

    /**
     * Container of the history panel; the TextWatcher shows it when the box is emptied, and
     * delayRun hides it when a search starts.
     */
    private LinearLayout ll_search;
    /**
     * Container of the results list, shown by delayRun and hidden when the search box is emptied.
     */
    private LinearLayout ll_list;

    private void setListener() {
        findViewById(R.id.imageview_left).setOnClickListener(this);
        ivDeleteSearch.setOnClickListener(this);
        btnClearHistory.setOnClickListener(this);
        search_diqu.setOnClickListener(this);
        search_fenlei.setOnClickListener(this);
        search_paixu.setOnClickListener(this);
        //延时弹出键盘
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 2);
                inputManager.toggleSoftInput(2, 1);
            }
        }, 300);
        //设置搜索框变化监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every change cancels the pending delayRun and reschedules it 250 ms later, so a
                // search starts only after a 250 ms pause; typing three letters quickly leads to
                // one search, not three.
                if (s.length() > 0) {
                    //延时搜索并显示删除按钮
                    if (delayRun != null) {
                        handler.removeCallbacks(delayRun);
                    }
                    handler.postDelayed(delayRun, 250);
                } else {
                    if (delayRun != null) {
                        handler.removeCallbacks(delayRun);
                    }
                    //删除按钮隐藏
                    ivDeleteSearch.setVisibility(View.INVISIBLE);
                    ll_search.setVisibility(View.VISIBLE);
                    ll_list.setVisibility(View.GONE);
                    isSort = 0;
                    diqu = "";
                    mCurrentId = 0;
                    tvfenlei.setText("分类筛选");
                    tvdiqu.setText("地区筛选");
                    tvpaixu.setText("时间筛选");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        //列表的点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the text fires the TextWatcher, so tapping a history entry also starts a
                // search for it after the debounce.
                SearchData search = (SearchData) mAdapter.getItem(position);
                editText.setText(search.getContent());
                //设置光标位置
                editText.setSelection(editText.getText().length());
            }
        });
    }

    /**
     * Status bar tinting is applied only on KitKat and later; on older versions the method does
     * nothing.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }


    /**
     * Called through PreviewHandler on each debounced search. It resets paging and the scroll sum,
     * issues the page-one request, and installs a fresh MyAdapter wrapped in the header and footer
     * adapter. The request is asynchronous, so both adapters are in place by the time its response
     * calls notifyDataSetChanged.
     */
    private void initHistory() {
        mCurrentCounter = 0;
        pageNo = 1;
        overallXScroll = 0;
        getListData(1, true, true);
        myAdapter = new MyAdapter(this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, myAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        // Removing the listener before adding it keeps repeated searches from registering it
        // twice, which would double-count scroll and fire duplicate page loads.
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Pull-to-refresh restarts paging from page one and replaces the list, without rebuilding
        // the adapters.
        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getListData(pageNo, true, true);
            }
        });
    }

    /**
     * Fades the back-to-top button with scroll distance and triggers paging when the list reaches
     * its bottom.
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Adds each vertical delta, so scrolling down then back up returns the sum toward 0
            // and hides the button again.
            overallXScroll = overallXScroll + dy;//累加y值
            if (overallXScroll <= 0) {//设置返回顶部按钮的透明度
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
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // For example, with 45 posts in total and 20 per page, the counter reaches 40 after
            // two pages and page 3 is requested; after it arrives the counter is 45 and the footer
            // switches to TheEnd.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(StoneCircleHistoryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getListData(pageNo, false, false);
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(StoneCircleHistoryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Posts the current search text and filters for one page. isRefresh replaces postList instead
     * of appending, and isNotify clears the cached fold states and redraws. The pageNo parameter
     * hides the field of the same name; the error callback uses the parameter to roll the field
     * back.
     */
    private void getListData(int pageNo, boolean isRefresh, boolean isNotify) {
        // nowTime is refreshed only when starting from page one, so later pages reuse the same
        // value.
        if (pageNo == 1) {
            nowTime = MyUtils.getSysTime();
        }
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", "" + pageNo);
        map.put("tpId", "" + mCurrentId);
        // The same filtering as delayRun is applied, so the server receives the cleaned keyword
        // rather than the raw input.
        map.put("searchNm", MyUtils.filterCharToNormal(editText.getText().toString()));
        map.put("isSort", "" + isSort);
        map.put("areaNm", diqu);
        // Without a captured time the nowTime parameter is left out of the request entirely.
        if (!TextUtils.isEmpty(nowTime))
            map.put("nowTime", nowTime);

        HTTPUtils1.postVolley(this, Constans.topicList, map, new VolleyListener() {

            @Override
            public void onResponse(String s) {
                // Stops the pull-to-refresh indicator on success and on failure alike, so it never
                // stays spinning.
                mRecyclerView.refreshComplete();
                // If fastjson returns null or the state flag is false, postList and the counters
                // stay as they were.
                GroupPostListBean bean = JSON.parseObject(s, GroupPostListBean.class);
                if (bean != null && bean.isState()) {
                    List<PoastList> poastList = bean.getTpPage();
                    // An empty page only shows a toast and still continues, so a page-one refresh
                    // with no matches clears the list.
                    if (poastList.size() <= 0) {
                        ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, "暂无更多数据");
                    }
                    if (isRefresh)
                        postList.clear();
                    postList.addAll(poastList);
                    // The total and page size are overwritten on every response, while
                    // mCurrentCounter accumulates; for example 20 then 20 then 5 gives 45.
                    TOTAL_COUNTER = bean.getTotal();//获取总数量
                    REQUEST_COUNT = bean.getPageSize();
                    mCurrentCounter += poastList.size();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    // Fold states are stored by position, so they are cleared before redrawing
                    // because the refreshed list may put different posts at the same positions.
                    if (isNotify) {
                        if (myAdapter != null) {
                            myAdapter.clearPostion();
                        }
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                mRecyclerView.refreshComplete();
                // Rolls the field back so the next onBottom retries the same page; a failed page 3
                // leaves pageNo at 2, and the next bottom event asks for page 3 again.
                if (pageNo > 1) {
                    StoneCircleHistoryActivity.this.pageNo = pageNo - 1;
                }
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }
        });
    }

    /**
     * Binds postList rows and remembers, per adapter position, whether a row's text overflows and
     * is collapsed or expanded, so recycled views restore the right fold state.
     */
    class MyAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;
        private SparseArray<Integer> mTextStateList;
        private final int MAX_LINE_COUNT = 3;// 最大显示行数
        // 未知状态，行数 > MAX_LINE_COUNT 时变成STATE_COLLAPSED状态，否则变成STATE_NOT_OVERFLOW状态
        private final int STATE_UNKNOW = -1;
        // 无需展开或收起的状态,文本内容<=MAX_LINE_COUNT
        private final int STATE_NOT_OVERFLOW = 1;
        // 内容未展开状态，此时文本内容>MAX_LINE_COUNT，且TextView处于折叠状态，显示全文按钮
        private final int STATE_COLLAPSED = 2;
        // 内容展开状态，显示收起按钮
        private final int STATE_EXPANDED = 3;

        MyAdapter(Context context) {
            LayoutInflater inflater = getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
            mTextStateList = new SparseArray<>();
        }

        public void clearPostion() {//清除缓存的展开状态
            if (mTextStateList != null) {
                mTextStateList.clear();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_group_dongtai_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final PoastList poastList = postList.get(position);
            //认证状态
            if (poastList.getTp() == 5 || poastList.getTp() == 0) {//个人用户
                viewHolder.tv_isRz.setText("个人用户");
                viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.content_color));
                viewHolder.tv_username.setTextColor(getResources().getColor(R.color.content_color));
                viewHolder.isRz.setVisibility(View.GONE);
            } else {
                if (poastList.getTp() == 4) {
                    if (poastList.getIsRz() == 1) {
                        viewHolder.tv_isRz.setText("认证物流");
                        viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.color_019952));
                        viewHolder.tv_username.setTextColor(getResources().getColor(R.color.color_019952));
                        viewHolder.isRz.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tv_isRz.setText("普通物流");
                        viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.content_color));
                        viewHolder.tv_username.setTextColor(getResources().getColor(R.color.content_color));
                        viewHolder.isRz.setVisibility(View.GONE);
                    }
                } else if (poastList.getTp() == 3) {
                    if (poastList.getIsRz() == 1) {
                        viewHolder.tv_isRz.setText("认证商家");
                        viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.color_019952));
                        viewHolder.tv_username.setTextColor(getResources().getColor(R.color.color_019952));
                        viewHolder.isRz.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tv_isRz.setText("普通商家");
                        viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.content_color));
                        viewHolder.tv_username.setTextColor(getResources().getColor(R.color.content_color));
                        viewHolder.isRz.setVisibility(View.GONE);
                    }
                } else if (poastList.getTp() == 2) {
                    if (poastList.getIsRz() == 1) {
                        viewHolder.tv_isRz.setText("认证企业");
                        viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.color_019952));
                        viewHolder.tv_username.setTextColor(getResources().getColor(R.color.color_019952));
                        viewHolder.isRz.setVisibility(View.VISIBLE);

                    } else {
                        viewHolder.tv_isRz.setText("普通企业");
                        viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.content_color));
                        viewHolder.tv_username.setTextColor(getResources().getColor(R.color.content_color));
                        viewHolder.isRz.setVisibility(View.GONE);
                    }
                }
            }
            // The dial button appears only when the post has a phone number. Tapping it checks
            // login first, then the CALL_PHONE permission, and passes a tel: URI to
            // shifobaohaoDialog, which strips the prefix for display.
            if (!TextUtils.isEmpty(poastList.getTel())) {
                viewHolder.rlBohao.setVisibility(View.VISIBLE);
                viewHolder.rlBohao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(StoneCircleHistoryActivity.this, Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onResponse(String s) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.getBoolean("state")) {
                                        if (ContextCompat.checkSelfPermission(StoneCircleHistoryActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            // A grant under request code 1 triggers nothing in
                                            // onRequestPermissionsResult, so the confirm dialog
                                            // opens on the user's next tap.
                                            ActivityCompat.requestPermissions(StoneCircleHistoryActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                                        } else {
                                            shifobaohaoDialog("tel:" + poastList.getTel(), "1");
                                        }
                                    } else {
                                        ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                                        startActivity(new Intent(StoneCircleHistoryActivity.this, LoginActivity.class));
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
                });
            } else {
                viewHolder.rlBohao.setVisibility(View.GONE);
            }
            // 缓存中是否保存了该条目的状态
            int state = mTextStateList.get(position, STATE_UNKNOW);
            // The text is first laid out with no line limit, and its line count is read in the
            // next pre-draw pass, the first moment it is known. For example, 5 lines becomes
            // collapsed with the full-text button, and 2 lines becomes not-overflow.
            if (state == STATE_UNKNOW) {
                viewHolder.tv_content.setMaxLines(Integer.MAX_VALUE);
                viewHolder.tv_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // 避免重复会带来一些问题，移除监听器
                        viewHolder.tv_content.getViewTreeObserver().removeOnPreDrawListener(this);
                        // 判断内容textView的行数是否大于最大收起行数
                        if (viewHolder.tv_content.getLineCount() > MAX_LINE_COUNT) {
                            viewHolder.tv_content.setMaxLines(MAX_LINE_COUNT);
                            viewHolder.tvShow.setVisibility(View.VISIBLE);
                            viewHolder.tvShow.setText("全文");
                            mTextStateList.put(position, STATE_COLLAPSED);
                        } else {
                            viewHolder.tvShow.setVisibility(View.GONE);
                            mTextStateList.put(position, STATE_NOT_OVERFLOW);
                        }
                        return true;
                    }
                });
            } else {
                switch (state) {
                    case STATE_NOT_OVERFLOW:
                        viewHolder.tvShow.setVisibility(View.GONE);
                        break;
                    case STATE_COLLAPSED:
                        viewHolder.tv_content.setMaxLines(MAX_LINE_COUNT);
                        viewHolder.tvShow.setVisibility(View.VISIBLE);
                        viewHolder.tvShow.setText("全文");
                        break;
                    case STATE_EXPANDED:
                        viewHolder.tv_content.setMaxLines(Integer.MAX_VALUE);
                        viewHolder.tvShow.setVisibility(View.VISIBLE);
                        viewHolder.tvShow.setText("收起");
                        break;
                }
            }
            // Only collapsed and expanded rows toggle; a tap while the state is unknown or
            // not-overflow changes nothing.
            viewHolder.tvShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int state = mTextStateList.get(position, STATE_UNKNOW);
                    if (state == STATE_COLLAPSED) {
                        viewHolder.tv_content.setMaxLines(Integer.MAX_VALUE);
                        viewHolder.tvShow.setText("收起");
                        mTextStateList.put(position, STATE_EXPANDED);
                    } else if (state == STATE_EXPANDED) {
                        viewHolder.tv_content.setMaxLines(MAX_LINE_COUNT);
                        viewHolder.tvShow.setText("全文");
                        mTextStateList.put(position, STATE_COLLAPSED);
                    }
                }
            });
            String name;
            String con;
            if (!editText.getText().toString().equals("")) {
                String keyword = TextUtils.htmlEncode(editText.getText().toString());
                // The keyword and the text are both HTML-escaped before matching, so the match
                // happens on escaped text. A keyword like a&b becomes a&amp;b and still matches,
                // and user text cannot inject markup. Names get a colour tag; content gets an
                // empty-href link that later becomes a keyword span.
                name = TextUtils.htmlEncode(poastList.getMemberNm()).replace(keyword, "<font color=#cc3333>" + keyword + "</font>");
                con = TextUtils.htmlEncode(poastList.getTopicContent()).replace(keyword, "<a href=''>" + keyword + "</a>");
            } else {
                name = TextUtils.htmlEncode(poastList.getMemberNm());
                con = TextUtils.htmlEncode(poastList.getTopicContent());
            }
            // Each number found by MyUtils.getNumber in the raw content is wrapped, at every place
            // it occurs in the escaped text, in an anchor whose href is tel: plus the number. A
            // non-empty href later marks it as a phone span rather than a keyword span.
            for (int i = 0; i < MyUtils.getNumber(poastList.getTopicContent()).size(); i++) {
                con = con.replace(MyUtils.getNumber(poastList.getTopicContent()).get(i),
                        "<a href='tel:" + MyUtils.getNumber(poastList.getTopicContent()).get(i) + "'>" + MyUtils.getNumber(poastList.getTopicContent()).get(i) + "</a>");
            }
            // The name keeps only the colour tag from the keyword step, so the author name is
            // highlighted but not clickable.
            viewHolder.tv_username.setText(Html.fromHtml(name));//设置内容

            // fromHtml turns anchors into URLSpans. The builder then drops all spans and puts back
            // only a JayceSpan over each anchor's range, so default link handling is replaced. An
            // empty href becomes a keyword span ("1") and a tel href becomes a phone span ("2").
            Spanned html = Html.fromHtml(con);
            if (html instanceof Spannable) {
                URLSpan[] spans = html.getSpans(0, html.length(), URLSpan.class);
                SpannableStringBuilder ssb = new SpannableStringBuilder(html);
                ssb.clearSpans();
                for (URLSpan span : spans) {
                    JayceSpan mSpans;
                    if (!span.getURL().toString().equals("")) {
                        mSpans = new JayceSpan(span.getURL(), "2");
                    } else {
                        mSpans = new JayceSpan(span.getURL(), "1");
                    }
                    ssb.setSpan(mSpans, html.getSpanStart(span), html.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                viewHolder.tv_content.setText(ssb);
                // CustomMovementMethod routes taps on the spans to JayceSpan.onClick.
                viewHolder.tv_content.setMovementMethod(CustomMovementMethod.getInstance());
            }
            // A long press copies the raw topic content, without the HTML markup added for
            // highlighting.
            viewHolder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CopyDialog(poastList.getTopicContent());
                    return true;
                }
            });
            // A video URL takes priority: the picture grid is hidden and a 16:9 thumbnail opens
            // VideoPalyActivity when tapped.
            if (!TextUtils.isEmpty(poastList.getVideoUrl())) {//视频
                viewHolder.gv_piclist.setVisibility(View.GONE);
                viewHolder.videoPalyer.setVisibility(View.VISIBLE);
                // Thumbnail width is the screen width minus 73 dp; on a 1080 px screen at density
                // 3 that is 1080 - 219 = 861 px, giving a height of 861 * 9 / 16 = 484 px.
                int imgWidth = MyUtils.getScreenWidth() - MyUtils.Dp2Px(73);
                viewHolder.imgVideo.getLayoutParams().height = imgWidth * 9 / 16;
                Glide.with(StoneCircleHistoryActivity.this)
                        .load(Constans.topicurl + poastList.getVideoPic())
                        .into(viewHolder.imgVideo);
                viewHolder.imgVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(StoneCircleHistoryActivity.this, VideoPalyActivity.class).putExtra("videoPath", poastList.getVideoUrl()));
                    }
                });
            } else {
                viewHolder.videoPalyer.setVisibility(View.GONE);
                //显示九宫格图片
                if (poastList.getPicList().size() <= 0) {
                    viewHolder.gv_piclist.setVisibility(View.GONE);
                } else {
                    viewHolder.gv_piclist.setVisibility(View.VISIBLE);
                    // Parallel arrays of full and thumbnail URLs are handed to ImagePagerActivity
                    // together with the tapped index, so the pager opens on that picture.
                    final List<PicList> ipicList0 = poastList.getPicList();
                    if (ipicList0 != null) {
                        final String[] urls = new String[ipicList0.size()];
                        final String[] mini = new String[ipicList0.size()];
                        for (int i = 0; i < ipicList0.size(); i++) {
                            urls[i] = Constans.url + ipicList0.get(i).getPic();
                            mini[i] = Constans.url + ipicList0.get(i).getPicMini();
                        }
                        viewHolder.gv_piclist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(StoneCircleHistoryActivity.this, ImagePagerActivity.class);
                                intent.putExtra("image_urls", urls);
                                intent.putExtra("mini_urls", mini);
                                intent.putExtra("image_index", position);
                                startActivity(intent);
                            }
                        });
                        CirclePicsAdapter pictureAdapter = new CirclePicsAdapter(StoneCircleHistoryActivity.this, ipicList0);
                        viewHolder.gv_piclist.setAdapter(pictureAdapter);
                        // Four pictures are laid out as a 2 by 2 grid at two thirds of the width;
                        // any other count uses three columns. On a 1080 px screen at density 3 the
                        // full width is 1080 - 255 = 825 px, and the four-picture grid is 550 px.
                        if (ipicList0.size() == 4) {//4张图为2列
                            viewHolder.gv_piclist.setNumColumns(2);
                            viewHolder.gv_piclist.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(85)) * 2 / 3;
                        } else {//不然为3
                            viewHolder.gv_piclist.setNumColumns(3);
                            viewHolder.gv_piclist.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(85));
                        }
                    }
                }
            }
            //加载头像
            if (poastList.getMemberHead() != null) {
                // An empty head path shows the bundled default avatar instead of requesting a
                // blank URL from the server.
                if (poastList.getMemberHead().equals("")) {
                    viewHolder.iv_userhead.setImageResource(R.drawable.tx);
                } else {
                    Glide.with(StoneCircleHistoryActivity.this)
                            .load(Constans.memberurl + poastList.getMemberHead())
                            .dontAnimate()
                            .placeholder(R.color.img_loading)
                            .into(viewHolder.iv_userhead);
                }
            }
            // The avatar and the name area both open the author's home page with the memberId as a
            // string.
            viewHolder.iv_userhead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击跳转主页
                    Intent intent = new Intent(StoneCircleHistoryActivity.this, UserHomePagerActivity.class);
                    intent.putExtra("memberId", String.valueOf(poastList.getMemberId()));
                    startActivity(intent);
                }
            });
            viewHolder.ismain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击跳转主页
                    Intent intent = new Intent(StoneCircleHistoryActivity.this, UserHomePagerActivity.class);
                    intent.putExtra("memberId", String.valueOf(poastList.getMemberId()));
                    startActivity(intent);
                }
            });
            viewHolder.tv_time.setText(MyUtils.formatTime2(poastList.getTopicTime()));
            viewHolder.tv_tpNm.setText(poastList.getTopicTitle().toString());
            if (poastList.getArea().toString().equals("")) {
                viewHolder.tv_area.setVisibility(View.GONE);
            } else {
                viewHolder.tv_area.setVisibility(View.VISIBLE);
                viewHolder.tv_area.setText(poastList.getArea().toString());
            }
            //显示点赞头像
            final List<PraiseList> praiseList = poastList.getPraiseList();
            // Avatars of likers fill a small grid; tapping one opens that liker's home page.
            if (praiseList.size() > 0) {
                viewHolder.imgZang.setVisibility(View.VISIBLE);
                viewHolder.gridViewZang.setVisibility(View.VISIBLE);
                viewHolder.tv_zang_line.setVisibility(View.VISIBLE);
                ZangAdapter adapter = new ZangAdapter(praiseList);
                viewHolder.gridViewZang.setAdapter(adapter);
                viewHolder.gridViewZang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(StoneCircleHistoryActivity.this, UserHomePagerActivity.class);
                        intent.putExtra("memberId", String.valueOf(praiseList.get(position).getMemberId()));
                        startActivity(intent);
                    }
                });
            } else {
                viewHolder.imgZang.setVisibility(View.GONE);
                viewHolder.gridViewZang.setVisibility(View.GONE);
                viewHolder.tv_zang_line.setVisibility(View.GONE);
            }
            //显示评论内容
            List<CommentItemBean> comm = poastList.getCommentList();
            //设置赞或评论
            if (praiseList == null && comm == null) {
                viewHolder.rl_zang_pinglun.setVisibility(View.GONE);
            } else {
                viewHolder.rl_zang_pinglun.setVisibility(View.VISIBLE);
            }
            //设置赞或评论
            if (praiseList != null && praiseList.size() <= 0 && comm != null && comm.size() <= 0) {
                viewHolder.rl_zang_pinglun.setVisibility(View.GONE);
            } else {
                viewHolder.rl_zang_pinglun.setVisibility(View.VISIBLE);
            }
            //去除所有的评论
            viewHolder.ll_commlist.removeAllViews();
            if (comm != null && comm.size() > 0) {
                viewHolder.ll_commlist.setVisibility(View.VISIBLE);
                for (int i = 0; i < comm.size(); i++) {
                    final CommentItemBean commentItemBean = comm.get(i);
                    // The row position and topic author id are stored on each comment bean,
                    // because myClickListener and selectTelDialog have only the tapped view and
                    // read everything from this tag.
                    commentItemBean.setPosition(position);//记录评论所在的条目位置
                    commentItemBean.setCommentId(commentItemBean.getCommentId());
                    commentItemBean.setTopicMemberId(poastList.getMemberId());
                    TextView tv = new TextView(StoneCircleHistoryActivity.this);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    tv.setTag(R.id.tag_commbean, commentItemBean);
                    tv.setOnClickListener(myClickListener);
                    // Names and content are HTML-escaped before being wrapped in font tags, so
                    // user text cannot add markup to the line.
                    String colorBlue = "<font color=#57548f>" + TextUtils.htmlEncode(commentItemBean.getMemberNm()) + ":</font>";
                    tv.setText(Html.fromHtml(colorBlue + TextUtils.htmlEncode(commentItemBean.getContent())));//内容字体颜色不一样
                    tv.setTextColor(getResources().getColor(R.color.title_color));
                    // tag_copy keeps the raw content alongside the bean tag.
                    tv.setTag(R.id.tag_copy, commentItemBean.getContent());
                    viewHolder.ll_commlist.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Replies follow their comment as "A reply B: text" lines. Each carries both
                    // the parent comment and the reply bean, because deleting or answering a reply
                    // needs the parent's reply list and the parent's commentId.
                    final List<RcBean> rcList = commentItemBean.getRcList();
                    if (rcList == null || rcList.size() <= 0)
                        continue;
                    for (int j = 0; j < rcList.size(); j++) {
                        RcBean rcBean = rcList.get(j);
                        // rcPosition records the reply's index within its parent list at bind
                        // time.
                        rcBean.setRcPosition(j);
                        rcBean.setTopicMemberId(poastList.getMemberId());
                        TextView tv1 = new TextView(StoneCircleHistoryActivity.this);
                        tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        tv1.setGravity(Gravity.CENTER_VERTICAL);
                        tv1.setTag(R.id.tag_commbean, commentItemBean);
                        tv1.setTag(R.id.tag_rcbean, rcBean);
                        tv1.setOnClickListener(myRcClickListener);
                        String memberName = "<font color=#57548f>" + TextUtils.htmlEncode(rcBean.getMemberNm()) + "</font>";
                        String rcNm = "<font color=#57548f>" + TextUtils.htmlEncode(rcBean.getRcNm()) + ":</font>";
                        tv1.setText(Html.fromHtml(memberName + " 回复 " + rcNm + TextUtils.htmlEncode(rcBean.getContent())));
                        tv1.setTextColor(getResources().getColor(R.color.title_color));
                        tv1.setTag(R.id.tag_copy, rcBean.getContent());
                        viewHolder.ll_commlist.addView(tv1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
            } else {
                viewHolder.ll_commlist.setVisibility(View.GONE);
                viewHolder.tv_zang_line.setVisibility(View.INVISIBLE);
            }
            // Fills the share fields from this post, then opens the action popup. creatPop stores
            // position as currentPosition, and later like, comment and delete actions depend on
            // that.
            viewHolder.iv_zang_pinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    huatiType = poastList.getTopicTitle();
                    title = "【" + huatiType + "】" + poastList.getMemberNm();
                    title = poastList.getMemberNm();//昵称
                    content = poastList.getTopicContent();//内容
                    topicId = String.valueOf(poastList.getTopicId());
                    // The share image is chosen in order: video thumbnail, then the first
                    // picture's thumbnail, then a fixed default image on the server.
                    if (!TextUtils.isEmpty(poastList.getVideoPic())) {//视频
                        sharePic = Constans.topicurl + poastList.getVideoPic();
                    } else if (poastList.getPicList().size() > 0) {//图文
                        sharePic = Constans.url + poastList.getPicList().get(0).getPicMini();//分享图片
                    } else {
                        sharePic = Constans.merchantheadurl + "2015-09/qywbj.png";//分享图片
                    }
                    creatPop(viewHolder.iv_zang_pinglun, String.valueOf(poastList.getMemberId()), poastList.getTopicId(), position, poastList.getMtp(), poastList.getMemberNm(), poastList.getMemberHead(), poastList.getIsVideo());
                }
            });
        }


        @Override
        public int getItemCount() {

            // Counts postList directly, so any change to that list must be followed by a notify on
            // the wrapping adapter.
            return postList.size();
        }

        /**
         * Looks up every view a row needs once per inflated item, so binding does not search the
         * layout again.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private View iv_zang_pinglun;
            private View rl_zang_pinglun;
            private ImageView iv_userhead;
            private RelativeLayout ismain;
            private TextView tv_username;
            private TextView tv_content;
            private ImageView imgZang;
            private MyGridView gridViewZang;
            private TextView tv_zang_num;
            private View tv_zang_line;
            private TextView tv_time;
            private TextView tv_area;
            private TextView tv_tpNm;
            private TextView tv_isRz;
            private MyGridView gv_piclist;
            private LinearLayout ll_commlist;
            private ImageView isRz;
            private FrameLayout videoPalyer;
            private RelativeLayout rlBohao;
            private ImageView imgVideo;
            private TextView tvShow, tv_name;

            private ViewHolder(View itemView) {
                super(itemView);
                iv_zang_pinglun = itemView.findViewById(R.id.iv_zang_pinglun);
                rl_zang_pinglun = itemView.findViewById(R.id.rl_zang_pinglun);
                iv_userhead = (ImageView) itemView.findViewById(R.id.iv_userhead);
                ismain = (RelativeLayout) itemView.findViewById(R.id.ismain);
                tv_username = (TextView) itemView.findViewById(R.id.tv_username);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                tvShow = (TextView) itemView.findViewById(R.id.tv_showorhide);
                imgZang = (ImageView) itemView.findViewById(R.id.img_zang);
                gridViewZang = (MyGridView) itemView.findViewById(R.id.grid_zang);
                tv_zang_num = (TextView) itemView.findViewById(R.id.tv_zang_num);
                tv_zang_line = itemView.findViewById(R.id.tv_zang_line);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_area = (TextView) itemView.findViewById(R.id.tv_area);
                tv_tpNm = (TextView) itemView.findViewById(R.id.topic_tpnm);
                gv_piclist = (MyGridView) itemView.findViewById(R.id.gv_piclist);
                tv_isRz = (TextView) itemView.findViewById(R.id.topic_isrz);
                ll_commlist = (LinearLayout) itemView.findViewById(R.id.ll_commlist);
                isRz = (ImageView) itemView.findViewById(R.id.img_isRz);
                rlBohao = (RelativeLayout) itemView.findViewById(R.id.rl_bohao);
                videoPalyer = (FrameLayout) itemView.findViewById(R.id.cirlce_video);
                imgVideo = (ImageView) itemView.findViewById(R.id.img_video);
            }
        }
    }


    /**
     * Handles taps on reply lines. It prepares dlgm and txt, marks the next reply as second-level,
     * and records the tapped reply, its parent and the row. The replier's own tap goes straight to
     * a delete confirmation; anyone else gets the options dialog, with dialing offered only if the
     * text contains numbers.
     */
    private View.OnClickListener myRcClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean hasNumber = false;
            dlgm = new Dialog(StoneCircleHistoryActivity.this, R.style.mydlgstyle);
            View view = getLayoutInflater().inflate(R.layout.alert_dialog, null);
            txt = (TextView) view.findViewById(R.id.dangedaohang_neirong);
            dlgm.setContentView(view);
            isSecondReply = true;
            rcBean = (RcBean) v.getTag(R.id.tag_rcbean);//当前回复的内容
            commentBean = (CommentItemBean) v.getTag(R.id.tag_commbean);
            // The parent comment's stored position becomes currentPosition, so a delete or reply
            // acts on the right post.
            currentPosition = commentBean.getPosition();
            List<RcBean> rcList = commentBean.getRcList();
            int currentRcBeanId = rcBean.getMemberId();
            if (SPrefUtils.getInt("usrId", -1) == currentRcBeanId) {//本人
                txt.setText("您是否要删除该条回复信息?");
                HFDialog(rcList);
            } else {//其他人
                hasNumber = MyUtils.getNumber(rcBean.getContent()).size() > 0;
                if (hasNumber) {
                    selectTelDialog1(rcBean, true);
                } else {
                    selectTelDialog1(rcBean, false);
                }
            }
        }

        // Binds dlgm's buttons to delete rcBean; dlgm must already be built by the caller, which
        // both onClick and the delete option in selectTelDialog1 satisfy.
        private void HFDialog(List<RcBean> rcList) {
            dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dlgm.dismiss();
                }
            });
            dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // A reply with commentId 0 is not sent for deletion; the dialog just closes.
                    if (rcBean.getCommentId() != 0) {
                        delHuiFu(String.valueOf(postList.get(currentPosition).getTopicId()), String.valueOf(rcBean.getCommentId()));
                    }
                    dlgm.dismiss();
                }
            });
            dlgm.show();
        }

        // 选择拨号
        private void selectTelDialog1(final RcBean rcBean, final boolean hasNumber) {
            final Dialog selectDialog = new Dialog(StoneCircleHistoryActivity.this, R.style.mydlgstyle);
            View v = getLayoutInflater().inflate(R.layout.list_dialog_bh, null);
            TextView tvBohao = (TextView) v.findViewById(R.id.tv_dialog_bohao);
            View viewBohao = v.findViewById(R.id.view_bohao);
            if (hasNumber) {
                tvBohao.setVisibility(View.VISIBLE);
                viewBohao.setVisibility(View.VISIBLE);
                //拨号
                tvBohao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One number is dialed directly after the permission check; several
                        // numbers open a second dialog listing them, one row each.
                        if (MyUtils.getNumber(rcBean.getContent()).size() == 1) {//判断是几个手机号
                            //单个手机号
                            if (ContextCompat.checkSelfPermission(StoneCircleHistoryActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(StoneCircleHistoryActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                            } else {
                                // Before dialing, the callee, the caller's stored phone, a
                                // checksign derived from the callee number and a platform string
                                // are posted to sentMsn. The response is ignored and the call
                                // starts without waiting for it.
                                HashMap<String, String> map = MyUtils.getMap();
                                map.put("tel", MyUtils.getNumber(rcBean.getContent()).get(0));
                                map.put("stel", SPrefUtils.getString("usrTel", ""));
                                map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(rcBean.getContent()).get(0)));
                                map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                                HTTPUtils1.postVolley(StoneCircleHistoryActivity.this, Constans.sentMsn, map, new VolleyListener() {
                                    @Override
                                    public void onResponse(String s) {

                                    }

                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }
                                });
                                Uri uri = Uri.parse("tel:" + MyUtils.getNumber(rcBean.getContent()).get(0));
                                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                startActivity(intent);
                            }

                            selectDialog.dismiss();
                        } else {//一个以上手机号
                            selectDialog.dismiss();
                            final Dialog dialog = new Dialog(StoneCircleHistoryActivity.this, R.style.mydlgstyle);
                            View view = getLayoutInflater().inflate(R.layout.list_dialog, null);
                            TextView txt = (TextView) view.findViewById(R.id.dangedaohang);
                            txt.setText("请选择号码");
                            //初始化listView
                            ListView telList = (ListView) view.findViewById(R.id.list_dialog);
                            final List<String> tellist = MyUtils.getNumber(rcBean.getContent());
                            telList.setAdapter(new BaseAdapter() {
                                @Override
                                public int getCount() {
                                    return tellist.size();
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
                                    // Views are filled only when a new row is inflated, and each
                                    // row's click dials the number at its own position.
                                    if (convertView == null) {
                                        convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
                                        TextView textViewShouji = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
                                        textViewShouji.setText(tellist.get(position));
                                        RelativeLayout rlShouji = (RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji);
                                        rlShouji.setPadding(MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10));
                                        rlShouji.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (ContextCompat.checkSelfPermission(StoneCircleHistoryActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions(StoneCircleHistoryActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                                                } else {
                                                    HashMap<String, String> map = MyUtils.getMap();
                                                    map.put("tel", MyUtils.getNumber(rcBean.getContent()).get(position));
                                                    map.put("stel", SPrefUtils.getString("usrTel", ""));
                                                    map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(rcBean.getContent()).get(position)));
                                                    map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                                                    HTTPUtils1.postVolley(StoneCircleHistoryActivity.this, Constans.sentMsn, map, new VolleyListener() {
                                                        @Override
                                                        public void onResponse(String s) {

                                                        }

                                                        @Override
                                                        public void onErrorResponse(VolleyError error) {

                                                        }
                                                    });

                                                    Uri uri = Uri.parse("tel:" + tellist.get(position));
                                                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                                    startActivity(intent);
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                    return convertView;
                                }
                            });
                            //底部取消按钮
                            view.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setContentView(view);
                            dialog.show();
                        }
                    }
                });
            } else {
                tvBohao.setVisibility(View.GONE);
                viewBohao.setVisibility(View.GONE);
            }
            //删除
            try {
                TextView tvDelete = (TextView) v.findViewById(R.id.tv_dialog_delete);
                View viewDelete = v.findViewById(R.id.view_pl);
                // The delete option appears only when the current user authored the topic, using
                // the topicMemberId stamped on the reply during binding.
                if (SPrefUtils.getInt("usrId", -1) == rcBean.getTopicMemberId()) {
                    tvDelete.setVisibility(View.VISIBLE);
                    viewDelete.setVisibility(View.VISIBLE);
                    tvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectDialog.dismiss();
                            //判断是否登录
                            HashMap<String, String> map = MyUtils.getMap();
                            map.put("token", SPrefUtils.getToken());
                            HTTPUtils1.postVolley(StoneCircleHistoryActivity.this, Constans.islogin, map, new VolleyListener() {
                                @Override
                                public void onResponse(String s) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        if (jsonObject.getBoolean("state")) {
                                            // txt and dlgm here are the pair built in onClick for
                                            // this same tap, so HFDialog shows the reply-delete
                                            // wording on that dialog.
                                            txt.setText("您是否要删除该条回复信息?");
                                            HFDialog(commentBean.getRcList());
                                        } else {
                                            ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, "请先登录系统");
                                            startActivity(new Intent(StoneCircleHistoryActivity.this, LoginActivity.class));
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
                    });
                } else {
                    tvDelete.setVisibility(View.GONE);
                    viewDelete.setVisibility(View.GONE);
                }
            } catch (Throwable e) {
            }
            //主页
            v.findViewById(R.id.tv_dialog_zhuye).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDialog.dismiss();
                    //点击跳转主页
                    Intent intent = new Intent(StoneCircleHistoryActivity.this, UserHomePagerActivity.class);
                    intent.putExtra("memberId", String.valueOf(rcBean.getMemberId()));
                    startActivity(intent);
                }
            });
            //评论
            v.findViewById(R.id.tv_dialog_pl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDialog.dismiss();
                    //判断是否登录
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    HTTPUtils1.postVolley(StoneCircleHistoryActivity.this, Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onResponse(String s) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getBoolean("state")) {
                                    // The parent comment's id becomes belongId. isReply is set
                                    // right after the dialog opens, which is still before its
                                    // confirm button can be pressed.
                                    pos = commentBean.getCommentId();
                                    String hint = "回复" + rcBean.getMemberNm();
                                    pinglunDialog(hint);
                                    isReply = true;
                                } else {
                                    ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, "请先登录系统");
                                    startActivity(new Intent(StoneCircleHistoryActivity.this, LoginActivity.class));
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
            });
            selectDialog.setContentView(v);
            selectDialog.show();
        }
    };

    /**
     * Handles taps on top-level comment lines. The author of the comment gets a delete
     * confirmation after a login check; anyone else gets the options dialog. isSecondReply is
     * cleared so a reply from here addresses the comment's author.
     */
    private View.OnClickListener myClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isSecondReply = false;
            TextView tv = (TextView) v;
            commentBean = (CommentItemBean) tv.getTag(R.id.tag_commbean);
            currentPosition = commentBean.getPosition();
            if (SPrefUtils.getInt("usrId", -1) == commentBean.getMemberId()) {//本人
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(StoneCircleHistoryActivity.this, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getBoolean("state")) {
                                // Tag 3 selects comment deletion in creatDialog, which reads
                                // commentBean and currentPosition set just above.
                                creatDialog(-1, 3);
                            } else {
                                ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, "请先登录系统");
                                startActivity(new Intent(StoneCircleHistoryActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            } else {
                //其他人
                boolean hasNumber = MyUtils.getNumber(commentBean.getContent()).size() > 0;
                //是否包含手机号
                if (hasNumber) {
                    selectTelDialog(commentBean, true);
                } else {
                    selectTelDialog(commentBean, false);
                }
            }
        }
    };

    /**
     * 分类筛选的弹窗
     */
    private void initPopuWindow() {
        // Builds the category popup on each tap, so it always shows the current listypeBean.
        View Typeview = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        Typeview.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePop.dismiss();
            }
        });
        GridView gridView = (GridView) Typeview.findViewById(R.id.diqu_remen_gridview);
        gridView.setNumColumns(3);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a category restarts paging and replaces the list with results for that
                // category.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                // The first entry is the synthetic all-topics item added in getRequest, for which
                // no tpId is set.
                mCurrentId = listypeBean.get(position).getTpId();
                tpNm = listypeBean.get(position).getTpNm();
                getListData(pageNo, true, true);
                typePop.dismiss();
            }
        });
        //默认显示的界面
        typePop = new CommonPop(Typeview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typePop.setAnimationStyle(R.style.mydlgstyle);
        gridView.setAdapter(new TypeAdapter());
        tvfenlei.setTextColor(getResources().getColor(R.color.color_019952));
        search_ico2.setImageResource(R.drawable.n_marketup);

        typePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside do not close the popup; the full-size background view v_search_bg handles
        // those taps and dismisses it instead.
        typePop.setOutsideTouchable(false);
        typePop.setFocusable(true);

        typePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                search_ico2.setImageResource(R.drawable.n_marketdown);
                tvfenlei.setTextColor(getResources().getColor(R.color.title_color));
                // The all-topics entry, or no choice yet, restores the default label; any other
                // category shows its own name.
                if (tpNm == null || tpNm.equals("全部话题")) {
                    tvfenlei.setText("分类筛选");
                } else {
                    tvfenlei.setText(tpNm);
                }
            }
        });
        typePop.showAsDropDown(underline, 0, 0);
    }

    /**
     * 分类GridView的适配器
     */
    class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listypeBean.size();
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates a new view every time instead of reusing view, which is acceptable for the
            // short category list.
            view = getLayoutInflater().inflate(R.layout.search_gridview, null);
            ((TextView) MyUtils.getViewFromVH(view, R.id.search_gridview)).setText(listypeBean.get(i).getTpNm());
            return view;
        }
    }



    /**
     * Loads the category list. The state flag is read with org.json and the body is parsed with
     * fastjson. The synthetic all-topics entry is added first, so even an empty server list leaves
     * one choice; a failed request leaves listypeBean as it was.
     */
    private void getRequest() {
        HashMap<String, String> map = MyUtils.getMap();
        HTTPUtils1.postVolley(this, Constans.queryWebTopicTypeLs, map, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getBoolean("state")) {
                        listypeBean.clear();
                        ShiCaiQuanTypeBean.ShiCaiQuanTypeItem allBean = new ShiCaiQuanTypeBean.ShiCaiQuanTypeItem();
                        allBean.setTpNm("全部话题");
                        listypeBean.add(allBean);
                        ShiCaiQuanTypeBean bean = JSON.parseObject(s, ShiCaiQuanTypeBean.class);
                        if (bean == null || bean.getList().size() <= 0)
                            return;
                        listypeBean.addAll(bean.getList());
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

    /**
     * Request code 2 comes from the edit-before-pin path in chongfaDialog; whatever the result
     * code, the list is reloaded from page one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            pageNo = 1;
            TOTAL_COUNTER = 0;
            mCurrentCounter = 0;
            getListData(pageNo, true, true);
        }
    }

    /**
     * 筛选区域的GridView
     */
    private void showPopupWindow() {
        // Builds the area popup on each tap; the hot-area section of the shared layout is hidden
        // and only the full area grid is shown.
        View Areaview = getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        Areaview.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //先隐藏上面热门area的LinearLayout
        View hotLL = Areaview.findViewById(R.id.ll_remen_pop);
        hotLL.setVisibility(View.GONE);
        //地址全部的GridView
        GridView quanbuGridView = (GridView) Areaview.findViewById(R.id.diqu_quanbu_gridview);
        quanbuGridView.setAdapter(new AllAreaAdapter(this, quanbushuzu));
        quanbuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                // The all-areas entry maps to an empty diqu, which the server receives as no area
                // filter.
                if (quanbushuzu[position].equals("所有")) {
                    diqu = "";
                } else {
                    diqu = quanbushuzu[position];
                }
                getListData(pageNo, true, true);
                popupWindow.dismiss();
            }
        });
        //默认显示的界面
        popupWindow = new CommonPop(Areaview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        search_ico1.setImageResource(R.drawable.n_marketup);
        tvdiqu.setTextColor(getResources().getColor(R.color.color_019952));
        popupWindow.showAsDropDown(underline, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                search_ico1.setImageResource(R.drawable.n_marketdown);
                tvdiqu.setTextColor(getResources().getColor(R.color.title_color));
                // Without an area the default label returns; otherwise the area name plus a region
                // suffix is shown.
                if (diqu.equals("") || diqu.equals("所有")) {
                    tvdiqu.setText("地区筛选");
                } else {
                    tvdiqu.setText(diqu + "地区");
                }
            }
        });
    }

    /**
     * 时间筛选的弹窗
     */
    private void sortPopuwindow() {
        // Labels in display order; their index is mapped to isSort below.
        String[] paixu = {"全部", "昨天", "三天前", "七天前", "一个月前"};
        View v = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_listview, null);
        v.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPop.dismiss();
            }
        });
        ListView listView = (ListView) v.findViewById(R.id.diqu_remen_listview);
        listView.setAdapter(new SortAdapter(this, paixu));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int popuwindow_click, long id) {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                // Index to filter value: 0 to 0, 1 to 1, 2 to 3, 3 to 7, 4 to 30. For example, the
                // fourth entry sends isSort=7.
                if (popuwindow_click == 0) {
                    isSort = 0;
                } else if (popuwindow_click == 1) {
                    isSort = 1;
                } else if (popuwindow_click == 2) {
                    isSort = 3;
                } else if (popuwindow_click == 3) {
                    isSort = 7;
                } else if (popuwindow_click == 4) {
                    isSort = 30;
                }
                // The raw index is also written to the static Constans.popuwindow_click.
                Constans.popuwindow_click = popuwindow_click;
                getListData(pageNo, true, true);
                sortPop.dismiss();
            }
        });
        //默认显示的界面
        sortPop = new CommonPop(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPop.setAnimationStyle(R.style.mydlgstyle);

        tvpaixu.setTextColor(getResources().getColor(R.color.color_019952));
        search_ico3.setImageResource(R.drawable.n_marketup);
        sortPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sortPop.setOutsideTouchable(false);
        sortPop.setFocusable(true);
        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                search_ico3.setImageResource(R.drawable.n_marketdown);
                tvpaixu.setTextColor(getResources().getColor(R.color.title_color));
                // Maps isSort back to its label on dismiss, so the label follows the value
                // actually in effect rather than the last row tapped.
                if (isSort == 0) {
                    tvpaixu.setText("时间筛选");
                } else if (isSort == 1) {
                    tvpaixu.setText("昨天");
                } else if (isSort == 3) {
                    tvpaixu.setText("三天前");
                } else if (isSort == 7) {
                    tvpaixu.setText("七天前");
                } else if (isSort == 30) {
                    tvpaixu.setText("一个月前");
                }
            }
        });
        sortPop.showAsDropDown(underline, 0, 0);
    }

    /**
     * Shows likers' avatars; a liker without a head image gets the default avatar from the server.
     */
    class ZangAdapter extends BaseAdapter {
        private List<PraiseList> list;

        ZangAdapter(List<PraiseList> praiseList1) {
            this.list = praiseList1;
        }

        @Override
        public int getCount() {
            return list.size();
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
            // Reuses convertView when given, so only new cells are inflated.
            convertView = convertView == null ? getLayoutInflater().inflate(R.layout.item_zang, null) : convertView;
            CircleImageView zhanImg = (CircleImageView) MyUtils.getViewFromVH(convertView, R.id.img_zang_item);
            if (TextUtils.isEmpty(list.get(position).getMemberHead())) {
                Glide.with(StoneCircleHistoryActivity.this)
                        .load(Constans.url + "app/tx.png")
                        .placeholder(R.color.img_loading)
                        .dontAnimate()
                        .into(zhanImg);
            } else {
                Glide.with(StoneCircleHistoryActivity.this)
                        .load(Constans.memberurl + list.get(position).getMemberHead())
                        .placeholder(R.color.img_loading)
                        .dontAnimate()
                        .into(zhanImg);
            }
            return convertView;
        }
    }

    /**
     * Posts a new top-level comment on the post at currentPosition. The comment bean is built
     * locally from the stored user name and id, and it is added to the post's list only after the
     * server returns its commentId. belongId 0 marks a top-level comment.
     */
    private void pingLun(String pinglunneirong) {
        final PoastList poastList = postList.get(currentPosition);
        currentCommentItemBean = new CommentItemBean();
        currentCommentItemBean.setContent(pinglunneirong);
        currentCommentItemBean.setMemberNm(SPrefUtils.getString("usrName", "-1"));
        currentCommentItemBean.setMemberId(SPrefUtils.getInt("usrId", -1));
        final List<CommentItemBean> commentList = poastList.getCommentList();
        // Clears the field; the parameter of the same name still holds the text being sent.
        this.pinglunneirong = "";
        MyPostUtil myPostUtil = MyUtils.creat();
        myPostUtil.pS("token", SPrefUtils.getToken());
        myPostUtil.pS("topicId", String.valueOf(poastList.getTopicId()));
        myPostUtil.pS("belongId", String.valueOf(0));
        myPostUtil.pS("content", pinglunneirong);
        // The alias is built from the topic author's member id.
        myPostUtil.pS("aliasName", "alias_" + poastList.getMemberId());
        myPostUtil.post(Constans.addTopicComment, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String result, int requestcode) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("state")) {
                        currentCommentItemBean.setCommentId(jsonObject.getInt("commentId"));
                        commentList.add(currentCommentItemBean);
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                }
            }
        }, 3, this, false);
    }

    /**
     * Posts a reply under the comment whose id is in pos. isReplyID is the member id of the person
     * being answered and is sent as rcId. The new bean joins rcList only on success, and the list
     * is redrawn either way.
     */
    private void reply(String replyNeiRong, String beReplyNm, final List<RcBean> rcList, int isReplyID) {
        int topicId = postList.get(currentPosition).getTopicId();
        currentRcBean = new RcBean();
        currentRcBean.setContent(replyNeiRong);
        currentRcBean.setMemberNm(SPrefUtils.getString("usrName", "-1"));
        currentRcBean.setMemberId(SPrefUtils.getInt("usrId", -1));
        currentRcBean.setRcNm(beReplyNm);
        MyPostUtil myPostUtil = MyUtils.creat();
        myPostUtil.pS("token", SPrefUtils.getToken());
        myPostUtil.pS("content", replyNeiRong);
        myPostUtil.pS("topicId", String.valueOf(topicId));
        myPostUtil.pS("rcId", String.valueOf(isReplyID));
        myPostUtil.pS("rcNm", beReplyNm);
        myPostUtil.pS("belongId", String.valueOf(pos));
        myPostUtil.post(Constans.addTopicComment, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String result, int requestcode) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("state")) {
                        currentRcBean.setCommentId(jsonObject.getInt("commentId"));
                        rcList.add(currentRcBean);
                    } else {
                        ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, jsonObject.getString("msg"));
                    }
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
            }
        }, 5, this, false);
    }

    /**
     * 删除的对话框
     */
    private void creatDialog(final int id, final int tag) {
        dlgm = new Dialog(StoneCircleHistoryActivity.this, R.style.mydlgstyle);
        dlgm.setContentView(R.layout.alert_dialog);
        View view = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        txt = (TextView) view.findViewById(R.id.dangedaohang_neirong);
        if (tag == 1) {
            txt.setText("您是否要删除该条话题信息？");
        } else if (tag == 2) {
            txt.setText("您是否要置顶该条话题信息？");
        } else {
            txt.setText("您是否要删除该条评论信息?");
        }
        dlgm.setContentView(view);
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dlgm.dismiss();
            }
        });
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (tag == 1) {
                    delWebComment(id);
                } else if (tag == 2) {
                    repostWebComment(id);
                } else {
                    // A comment with commentId 0 is not sent for deletion; the dialog just closes.
                    if (commentBean.getCommentId() != 0) {
                        delComment(String.valueOf(postList.get(currentPosition).getTopicId()), String.valueOf(commentBean.getCommentId()));
                    }

                }
                dlgm.dismiss();
            }
        });
        dlgm.show();
    }

    /**
     * Pinning flow after checkChongFa allows it. When isVideo is 2 a simple yes/no confirm is
     * shown; otherwise the user can pin directly or open SupplyChangeActivity for edits with
     * request code 2, whose result reloads the list.
     */
    private void chongfaDialog(final int id, int isVideo) {
        if (isVideo == 2) {
            final Dialog dialog = new Dialog(this, R.style.mydlgstyle);
            View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
            TextView tips = (TextView) view.findViewById(R.id.dangedaohang_neirong);
            tips.setText("是否置顶该条供求?");
            TextView dismiss = (TextView) view.findViewById(R.id.dialog_daishangkexueyuan_quxiao);
            dismiss.setText("取消");
            TextView sure = (TextView) view.findViewById(R.id.dialog_daishangkexueyuan_queding);
            sure.setText("确定");
            dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    repostWebComment(id);
                }
            });
            dialog.setContentView(view);
            dialog.show();
        } else {
            final Dialog dialog = new Dialog(this, R.style.mydlgstyle);
            View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
            TextView tips = (TextView) view.findViewById(R.id.dangedaohang_neirong);
            tips.setText("是否修改置顶的信息?");
            TextView dismiss = (TextView) view.findViewById(R.id.dialog_daishangkexueyuan_quxiao);
            dismiss.setText("直接置顶");
            TextView sure = (TextView) view.findViewById(R.id.dialog_daishangkexueyuan_queding);
            sure.setText("去修改");
            dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    repostWebComment(id);
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startActivityForResult(new Intent(StoneCircleHistoryActivity.this, SupplyChangeActivity.class).putExtra("topicId", "" + id), 2);
                }
            });
            dialog.setContentView(view);
            dialog.show();
        }
    }

    /**
     * Built once in onCreate and reused; pinglun and isTitleDialog must point at the content view
     * actually installed in the dialog, which is why they are looked up from view before it is
     * set.
     */
    private void showDialog() {
        dlgm1 = new Dialog(StoneCircleHistoryActivity.this, R.style.mydlgstyle);
        dlgm1.setContentView(R.layout.pinglun_dialog_stonecircle);
        View view = getLayoutInflater().inflate(R.layout.pinglun_dialog_stonecircle, null);
        pinglun = (TextView) view.findViewById(R.id.et_pinglunneirong);
        isTitleDialog = (TextView) view.findViewById(R.id.istitle_circle);
        dlgm1.setContentView(view);
    }

    /**
     * Built once; sfbhTv and dhhmTv are the title and message views that shifobaohaoDialog
     * rewrites on each use.
     */
    private void bohaoDialog() {
        bohaodlg = new Dialog(StoneCircleHistoryActivity.this, R.style.mydlgstyle);
        bohaodlg.setContentView(R.layout.alert_dialog);
        View view = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        sfbhTv = (TextView) view.findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) view.findViewById(R.id.dangedaohang_neirong);
        bohaodlg.setContentView(view);
    }

    /**
     * Reopens the shared input dialog. An empty title means a new comment; otherwise the title is
     * the reply hint. Listeners are rebound on every call, and the confirm handler reads isReply,
     * isSecondReply, rcBean and commentBean only when it is clicked.
     */
    private void pinglunDialog(String title) {
        pinglun.setText("");
        if (title.equals("")) {
            pinglun.setHint("请输入评论内容:");
            isTitleDialog.setText("提示:请输入你要评论的内容?");
        } else {
            pinglun.setHint(title);
            isTitleDialog.setText("提示:请输入你要回复的内容?");
        }
        dlgm1.findViewById(R.id.btn_pinglun_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlgm1.dismiss();
            }
        });
        dlgm1.findViewById(R.id.btn_pinglun_zhengque).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pinglunneirong = pinglun.getText().toString();
                String replyNeiRong = pinglunneirong;

                // Empty input shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(replyNeiRong)) {
                    Toast.makeText(StoneCircleHistoryActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // With isReply and isSecondReply the reply addresses the reply author, with
                    // isReply alone it addresses the comment author, and without isReply a new
                    // top-level comment is posted.
                    if (isReply) {
                        if (isSecondReply) {
                            reply(replyNeiRong, rcBean.getMemberNm(), commentBean.getRcList(), rcBean.getMemberId());
                        } else {
                            reply(replyNeiRong, commentBean.getMemberNm(), commentBean.getRcList(), commentBean.getMemberId());
                        }
                    } else {
                        pingLun(pinglunneirong);
                    }
                    dlgm1.dismiss();
                }
            }
        });
        dlgm1.show();
    }

    /**
     * Deletes a whole topic through HTTPUtils and, on success, removes the row at currentPosition,
     * which the delete option set just before opening the confirm dialog.
     */
    private void delWebComment(int id) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("topicId", String.valueOf(id));
        HTTPUtils.postVolley(StoneCircleHistoryActivity.this, Constans.delWebTopic, map, new VolleyListener() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getBoolean("state")) {
                                postList.remove(currentPosition);
                                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
    }

    /**
     * Pins the topic. On success the list reloads from page one so the pinned post appears in its
     * new place; the server message is shown in every parsed case, and the login message also
     * opens LoginActivity.
     */
    private void repostWebComment(int id) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("id", String.valueOf(id));
        HTTPUtils1.postVolley(StoneCircleHistoryActivity.this, Constans.topicReset, map, new VolleyListener() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getBoolean("state")) {
                                pageNo = 1;
                                TOTAL_COUNTER = 0;
                                mCurrentCounter = 0;
                                getListData(pageNo, true, true);
                            } else if (jsonObject.getString("msg").equals("请先登录系统")) {
                                startActivity(new Intent(StoneCircleHistoryActivity.this, LoginActivity.class));
                            }
                            ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
    }

    //删除评论
    private void delComment(String topicId, String commentId) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("topicId", topicId);
        map.put("commentId", commentId);
        HTTPUtils.postVolley(StoneCircleHistoryActivity.this, Constans.delComment, map, new VolleyListener() {

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("state")) {
                        postList.get(currentPosition).getCommentList().remove(commentBean);
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, jsonObject.getString("msg"));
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

    //删除二级回复
    private void delHuiFu(String topicId, String commentId) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("topicId", topicId);
        map.put("commentId", commentId);
        HTTPUtils.postVolley(StoneCircleHistoryActivity.this, Constans.delComment, map, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("state")) {
                        commentBean.getRcList().remove(rcBean);
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    // 长按复制的对话框
    private void CopyDialog(final String string) {
        final Dialog copyDialog = new Dialog(StoneCircleHistoryActivity.this, R.style.mydlgstyle);
        View v = getLayoutInflater().inflate(R.layout.cirlce_copy_dialog, null);
        v.findViewById(R.id.tv_dialog_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(string.trim());
                ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, "内容已复制到剪贴板");
                copyDialog.dismiss();
            }
        });
        copyDialog.setContentView(v);
        copyDialog.show();
    }

    // 选择拨号
    private void selectTelDialog(final CommentItemBean commentBean, boolean hasNumber) {
        final Dialog selectDialog = new Dialog(this, R.style.mydlgstyle);
        View v = getLayoutInflater().inflate(R.layout.list_dialog_bh, null);
        TextView tvBohao = (TextView) v.findViewById(R.id.tv_dialog_bohao);
        View viewBohao = v.findViewById(R.id.view_bohao);
        if (hasNumber) {
            tvBohao.setVisibility(View.VISIBLE);
            viewBohao.setVisibility(View.VISIBLE);
            tvBohao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyUtils.getNumber(commentBean.getContent()).size() == 1) {
                        if (ContextCompat.checkSelfPermission(StoneCircleHistoryActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(StoneCircleHistoryActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            HashMap<String, String> map = MyUtils.getMap();
                            map.put("tel", MyUtils.getNumber(commentBean.getContent()).get(0));
                            map.put("stel", SPrefUtils.getString("usrTel", ""));
                            map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(commentBean.getContent()).get(0)));
                            map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                            HTTPUtils1.postVolley(StoneCircleHistoryActivity.this, Constans.sentMsn, map, new VolleyListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }

                                @Override
                                public void onResponse(String s) {
                                }
                            });
                            Uri uri = Uri.parse("tel:" + MyUtils.getNumber(commentBean.getContent()).get(0));
                            Intent intent = new Intent(Intent.ACTION_CALL, uri);
                            startActivity(intent);
                        }

                        selectDialog.dismiss();
                    } else {
                        selectDialog.dismiss();
                        final Dialog dialog = new Dialog(StoneCircleHistoryActivity.this, R.style.mydlgstyle);
                        View view = getLayoutInflater().inflate(R.layout.list_dialog, null);
                        TextView txt = (TextView) view.findViewById(R.id.dangedaohang);
                        txt.setText("请选择号码");
                        ListView telList = (ListView) view.findViewById(R.id.list_dialog);
                        final List<String> tellist = MyUtils.getNumber(commentBean.getContent());
                        telList.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return tellist.size();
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
                                View vNumber = convertView;
                                if (convertView == null) {
                                    vNumber = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
                                    TextView textViewShouji = (TextView) MyUtils.getViewFromVH(vNumber, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
                                    textViewShouji.setText(tellist.get(position));
                                    RelativeLayout rlShouji = (RelativeLayout) MyUtils.getViewFromVH(vNumber, R.id.rl_qiye_shouji);
                                    rlShouji.setPadding(MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10));
                                    rlShouji.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (ContextCompat.checkSelfPermission(StoneCircleHistoryActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                ActivityCompat.requestPermissions(StoneCircleHistoryActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                                            } else {
                                                HashMap<String, String> map = MyUtils.getMap();
                                                map.put("tel", MyUtils.getNumber(commentBean.getContent()).get(position));
                                                map.put("stel", SPrefUtils.getString("usrTel", ""));
                                                map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(commentBean.getContent()).get(position)));
                                                map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                                                HTTPUtils1.postVolley(StoneCircleHistoryActivity.this, Constans.sentMsn, map, new VolleyListener() {

                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                    }

                                                    @Override
                                                    public void onResponse(String s) {
                                                    }
                                                });
                                                Uri uri = Uri.parse("tel:" + tellist.get(position));
                                                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                                startActivity(intent);
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                }
                                return vNumber;
                            }
                        });
                        //底部取消按钮
                        view.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setContentView(view);
                        dialog.show();
                    }
                }
            });
        } else {
            tvBohao.setVisibility(View.GONE);
            viewBohao.setVisibility(View.GONE);
        }
        try {
            TextView tvDelete = (TextView) v.findViewById(R.id.tv_dialog_delete);
            View viewDelete = v.findViewById(R.id.view_pl);
            // Delete is offered only when the current user authored the topic, using the
            // topicMemberId stamped on the comment during binding.
            if (SPrefUtils.getInt("usrId", -1) == commentBean.getTopicMemberId()) {
                tvDelete.setVisibility(View.VISIBLE);
                viewDelete.setVisibility(View.VISIBLE);
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectDialog.dismiss();
                        //判断是否登录
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(StoneCircleHistoryActivity.this, Constans.islogin, map, new VolleyListener() {

                            @Override
                            public void onResponse(String s) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.getBoolean("state")) {
                                        creatDialog(-1, 3);
                                    } else {
                                        ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, "请先登录系统");
                                        startActivity(new Intent(StoneCircleHistoryActivity.this, LoginActivity.class));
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
                });
            } else {
                tvDelete.setVisibility(View.GONE);
                viewDelete.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
        }

        v.findViewById(R.id.tv_dialog_zhuye).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                //点击跳转主页
                Intent intent = new Intent(StoneCircleHistoryActivity.this, UserHomePagerActivity.class);
                intent.putExtra("memberId", String.valueOf(commentBean.getMemberId()));
                startActivity(intent);
            }
        });
        v.findViewById(R.id.tv_dialog_pl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登录
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(StoneCircleHistoryActivity.this, Constans.islogin, map, new VolleyListener() {

                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getBoolean("state")) {
                                selectDialog.dismiss();
                                // The tapped comment's id becomes belongId for the reply that
                                // follows.
                                pos = commentBean.getCommentId();
                                String hint = "回复" + commentBean.getMemberNm();
                                pinglunDialog(hint);
                                isReply = true;
                            } else {
                                ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, "请先登录系统");
                                startActivity(new Intent(StoneCircleHistoryActivity.this, LoginActivity.class));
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
        });
        selectDialog.setContentView(v);
        selectDialog.show();
    }

    /**
     * Code 33 is the CALL_PHONE request from a tapped phone span; code 3 is the storage request
     * from the share action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 33) {
            if (MyUtils.verifyPermissions(grantResults)) {
                // spanString is cleared after a grant, so a later, unrelated grant does not dial
                // an old number; on denial it is left as is.
                if (!TextUtils.isEmpty(spanString)) {//判断是否点击了电话
                    shifobaohaoDialog(spanString, "");
                }
                spanString = "";
            } else {
                ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, "请打开电话权限");
            }
        }
        if (requestCode == 3) {
            if (MyUtils.verifyPermissions(grantResults)) {
                // Resumes the share with the fields stored when the action popup was opened.
                ShareUtils.newinstance(StoneCircleHistoryActivity.this, sharePic, content, title, Constans.queryWebShareHt + "?topicId=" + topicId).initShare();
            } else {
                ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, "请打开存储权限");
            }
        }
    }

    /**
     * Clickable span placed over highlighted keywords ("1") and phone numbers ("2"); the text for
     * each is set when the span is created in onBindViewHolder.
     */
    private class JayceSpan extends ClickableSpan {
        private String mSpan;
        private String isKey;

        JayceSpan(String mSpan, String isKey) {
            this.mSpan = mSpan;
            this.isKey = isKey;
        }

        // 重写updateDrawState方法,可以改变字体颜色以及是否有下划线等
        @Override
        public void updateDrawState(TextPaint ds) {
            // Keyword spans are drawn red without underline, and phone spans blue with an
            // underline.
            if (isKey != "1") {
                ds.setUnderlineText(true);
                ds.setColor(Color.parseColor("#3A90FB")); // 字体颜色
            } else {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#cc3333")); // 字体颜色
            }
        }

        // 在这里处理touch事件
        @Override
        public void onClick(View widget) {
            //判断是否登录
            HashMap<String, String> map = MyUtils.getMap();
            map.put("token", SPrefUtils.getToken());
            HTTPUtils1.postVolley(StoneCircleHistoryActivity.this, Constans.islogin, map, new VolleyListener() {
                @Override
                public void onResponse(String s) {
                    try {

                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getBoolean("state")) {
                            // Only phone spans act after the login check; a tapped keyword span
                            // does nothing more.
                            if (isKey != "1") {
                                spanString = mSpan;
                                //拨打电话的权限
                                if (ContextCompat.checkSelfPermission(StoneCircleHistoryActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(StoneCircleHistoryActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 33);
                                } else {
                                    shifobaohaoDialog(mSpan, "");
                                }
                            }
                        } else {
                            ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                            startActivity(new Intent(StoneCircleHistoryActivity.this, LoginActivity.class));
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
    }

    //确认是否拨号的对话框
    private void shifobaohaoDialog(final String mSpan, final String s) {
        sfbhTv.setText("提示:用户操作提醒?");
        final String haoma = mSpan.substring(4);
        final String phone = SPrefUtils.getString("usrTel", "");
        if (TextUtils.isEmpty(s)) {
            dhhmTv.setText(Html.fromHtml("疑似手机或者电话:<font color=#cc3333><b>" + TextUtils.htmlEncode(haoma) + "</b></font>,是否拨打?"));
        } else {
            dhhmTv.setText(Html.fromHtml("是否要拨打电话:<font color=#cc3333><b>" + TextUtils.htmlEncode(haoma) + "</b></font>"));
        }
        // Listeners are rebound on each call, so the confirm button always dials the latest mSpan
        // rather than one from an earlier opening.
        bohaodlg.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("tel", haoma);
                map.put("stel", phone);
                map.put("checksign", MyUtils.getAppKey(haoma));
                map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                HTTPUtils1.postVolley(StoneCircleHistoryActivity.this, Constans.sentMsn, map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                    @Override
                    public void onResponse(String s) {
                    }
                });
                Uri uri = Uri.parse(mSpan);
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                // Starting the call is wrapped so that a failure to launch it leaves the screen
                // running and still closes the dialog.
                try {
                    startActivity(intent);
                } catch (Exception e) {

                }
                bohaodlg.dismiss();
            }
        });
        bohaodlg.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dhhmTv.setText("");
                bohaodlg.dismiss();
            }
        });
        bohaodlg.show();
    }

    // 点赞或取消点赞
    private void zang() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("topicId", String.valueOf(postList.get(currentPosition).getTopicId()));
        HTTPUtils.postVolley(StoneCircleHistoryActivity.this, Constans.operPraise, map, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                mPopupWindow.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("state")) {
                        String usrName = SPrefUtils.getString("usrName", "-1");
                        List<PraiseList> praiseList = postList.get(currentPosition).getPraiseList();
                        //已点赞则取消
                        for (int i = 0; i < praiseList.size(); i++) {
                            PraiseList praise = praiseList.get(i);
                            if (usrName.equals(praise.getMemberNm())) {
                                praiseList.remove(praise);
                                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        PraiseList praise = new PraiseList();
                        praise.setMemberNm(usrName);
                        praise.setMemberHead(SPrefUtils.getString("usrHead", ""));
                        praise.setMemberId(SPrefUtils.getInt("usrId", -1));
                        praiseList.add(0, praise);
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, jsonObject.getString("msg"));
                    }
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    // 点赞、评论、分享等操作的弹窗
    private void creatPop(View anchor, String memberId, final int topicId, final int position, int mtp, String memberNm, String memberHead, final int isVideo) {
        View contentView = getLayoutInflater().inflate(R.layout.pop_photowall_replace, null);
        View tvDing = contentView.findViewById(R.id.tv_ding_save);
        View tvReplay = contentView.findViewById(R.id.tv_replay_save);
        View tvDelete = contentView.findViewById(R.id.tv_replay_delete);
        View tvChat = contentView.findViewById(R.id.tv_replay_chat);
        View tvShare = contentView.findViewById(R.id.tv_share);
        View tvRepublish = contentView.findViewById(R.id.tv_replay_republish);
        LinearLayout llDeleteChongfa = (LinearLayout) contentView.findViewById(R.id.ll_delete_chongfa);
        //分享
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // Sharing needs external storage permission; when it is missing the share resumes
                // from onRequestPermissionsResult with code 3.
                if (ContextCompat.checkSelfPermission(StoneCircleHistoryActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(StoneCircleHistoryActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                } else {
                    ShareUtils.newinstance(StoneCircleHistoryActivity.this, sharePic, content, title, Constans.queryWebShareHt + "?topicId=" + topicId).initShare();
                }
            }
        });
        //点赞
        tvDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(StoneCircleHistoryActivity.this, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getBoolean("state")) {
                                zang();
                            } else {
                                ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, "请先登录系统");
                                startActivity(new Intent(StoneCircleHistoryActivity.this, LoginActivity.class));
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
        });
        //评论
        tvReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(StoneCircleHistoryActivity.this, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getBoolean("state")) {
                                isReply = false;
                                mPopupWindow.dismiss();
                                pinglunDialog("");
                            } else {
                                ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, "请先登录系统");
                                startActivity(new Intent(StoneCircleHistoryActivity.this, LoginActivity.class));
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
        });
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.MyPopAnimation);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Author-only options require a stored token and a matching user id; the popup is then
        // wider, and its left offset is adjusted to match.
        if (!TextUtils.isEmpty(SPrefUtils.getToken()) && String.valueOf(SPrefUtils.getInt("usrId", -1)).equals(memberId)) {//本人发布的话题
            popXPosition = (int) (scale * 305);
            tvDelete.setVisibility(View.VISIBLE);
            tvChat.setVisibility(View.GONE);
            llDeleteChongfa.setVisibility(View.VISIBLE);
            //删除
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    HTTPUtils1.postVolley(StoneCircleHistoryActivity.this, Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onResponse(String s) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getBoolean("state")) {
                                    currentPosition = position;
                                    creatDialog(topicId, 1);
                                    mPopupWindow.dismiss();
                                } else {
                                    ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, "请先登录系统");
                                    startActivity(new Intent(StoneCircleHistoryActivity.this, LoginActivity.class));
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
            });
            // A stored isChongfa of -1 hides the pin option, and the popup offset shrinks to 245
            // dp.
            if (SPrefUtils.getInt("isChongfa", -1) == -1) {
                tvRepublish.setVisibility(View.GONE);
                popXPosition = (int) (scale * 245);
            } else {
                tvRepublish.setVisibility(View.VISIBLE);
                //置顶
                tvRepublish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPosition = position;
                        mPopupWindow.dismiss();
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(StoneCircleHistoryActivity.this, Constans.checkChongFa, map, new VolleyListener() {
                            @Override
                            public void onResponse(String s) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.getBoolean("state")) {
                                        chongfaDialog(topicId, isVideo);
                                    } else {
                                        ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, jsonObject.getString("msg"));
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
                });
            }
        } else {
            tvRepublish.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            llDeleteChongfa.setVisibility(View.GONE);
            popXPosition = (int) (scale * 190);
        }
        // The popup is placed left of the anchor by popXPosition and 5 dp above it; at density 3
        // the offsets are 915, 735 or 570 px, depending on which options are visible.
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x - popXPosition, (int) (y - scale * 5));
        currentPosition = position;
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear_history:// 清空搜索历史
                // Clearing wipes the whole preferences file, so the re-read below finds nothing
                // and the grid empties.
                clearAllSearchHistory();
                // 重新读取历史搜索记录、显示
                readSearchHistory();
                if (lstHistory.size() > 0) {
                    lstHistory.clear();
                }
                lstHistory.addAll(lstAllHistory);
                mAdapter.notifyDataSetChanged();
                No_history.setVisibility(View.VISIBLE);
                hi_scrollview.setVisibility(View.GONE);
                ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, "清空历史记录成功");
                break;
            case R.id.iv_delete_search:// 清空搜索输入框
                // Setting empty text fires the TextWatcher's empty branch, which also returns to
                // the history panel and resets the filters.
                editText.setText("");
                ivDeleteSearch.setVisibility(View.INVISIBLE);
                break;
            case R.id.imageview_left:
                finish();
                break;
            case R.id.search_fenlei:
                // isFastDoubleClick drops a second tap in quick succession, so two popups do not
                // stack.
                if (!CommonUtils.isFastDoubleClick()) {
                    initPopuWindow();
                }
                break;
            case R.id.search_diqu:
                if (!CommonUtils.isFastDoubleClick()) {
                    showPopupWindow();
                }
                break;
            case R.id.search_paixu:
                if (!CommonUtils.isFastDoubleClick()) {
                    sortPopuwindow();
                }
                break;
            case R.id.img_totop:
                // The scroll sum is reset along with the jump, so the button fade starts again
                // from 0.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
        }
    }


    /**
     * Runs once typing has paused. If filtering special characters leaves nothing, a toast is
     * shown and the current panel stays. Otherwise the results panel is shown and message -1
     * starts initHistory.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            String temp = MyUtils.filterCharToNormal(editText.getText().toString().trim());
            if(TextUtils.isEmpty(temp)){
                ToastUtils.showCustomToast(StoneCircleHistoryActivity.this, "请不要输入特殊字符");
                return;
            }
            ivDeleteSearch.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);
            ll_list.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(-1);
        }
    };

    /**
     * On each touch-down outside the focused EditText, the keyboard is hidden and a non-empty
     * keyword is saved to history, and the grid is refreshed. The event then goes through normal
     * dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    String keyword = editText.getText().toString().trim();
                    // Saving happens on touch-down outside the search box, not on each keystroke,
                    // so only a keyword the user left in place is recorded.
                    if (!keyword.equals("") && keyword != null) {
                        // 将本次搜索的内容存入历史记录
                        saveSearchHistory(keyword);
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
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * on-window bounds. The comparisons are strict, so a touch exactly on an edge counts as
     * outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Static, and holding the activity only through a WeakReference, so queued messages do not
     * keep a closed activity alive; messages arriving after the activity has gone or is finishing
     * are ignored.
     */
    private static class PreviewHandler extends Handler {
        private WeakReference<StoneCircleHistoryActivity> ref;

        PreviewHandler(StoneCircleHistoryActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final StoneCircleHistoryActivity activity = ref.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case -1:
                    activity.initHistory();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 将输入的内容存入SharedPreferences中
     */
    private void saveSearchHistory(String city) {
        //读取储存的历史记录
        String hisSearch = sp.getString(STONECIRCLE_SEARCH_HISTORY, "");
        // Entries are joined with commas, so a keyword that contains a comma is read back as
        // several entries.
        String[] historysStr = hisSearch.split(",");
        List<String> temp = new ArrayList<>(Arrays.asList(historysStr));
        int size = temp.size();
        // A repeated keyword is removed from its old place and put first. For example, "a,b,"
        // saving "b" becomes "b,a,". A first save splits the empty string into one empty element
        // and stores "city,,"; readSearchHistory's split drops the trailing empties.
        if (size > 0) {
            for (int i = 0; i < temp.size(); i++) {
                if (city.equals(temp.get(i))) {
                    temp.remove(i);
                    break;
                }
            }
            temp.add(0, city);
        }
        if (temp.size() > 0) {
            StringBuilder str = new StringBuilder();
            int i;
            for (i = 0; i < temp.size(); i++) {
                str.append(temp.get(i)).append(",");
            }
            // commit writes synchronously, so readSearchHistory, which runs right after, sees the
            // new string.
            sp.edit().putString(STONECIRCLE_SEARCH_HISTORY, str.toString()).commit();
        } else {
            sp.edit().putString(STONECIRCLE_SEARCH_HISTORY, city + ",").commit();
        }
    }

    /**
     * 读取保存的搜索历史记录
     */
    public void readSearchHistory() {
        if (lstAllHistory.size() > 0) {
            lstAllHistory.clear();
        }
        // 读取保存的历史记录
        String histroyList = sp.getString(STONECIRCLE_SEARCH_HISTORY, "");
        if (TextUtils.isEmpty(histroyList)) {
            return;
        }
        String[] historysStr = histroyList.split(",");
        for (int i = 0; i < historysStr.length; i++) {
            lstAllHistory.add(new SearchData().setContent(historysStr[i]));
        }
    }

    /**
     * 清空所有搜索历史
     */
    public void clearAllSearchHistory() {
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

}
