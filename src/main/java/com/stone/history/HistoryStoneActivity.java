/*
 * Shows the stones that match the global search keyword in Constans.KeyNm as a two-column grid,
 * grouped under first-letter headers and filtered by category, first letter and colour. The first
 * load, pull-to-refresh and every filter pick reset the paging counters and call getData with page
 * 1 and isRefresh true. Reaching the bottom calls it with the next page and isRefresh false.
 * getData posts the filters, parses the reply and appends rows plus header and filler entries to
 * pic_list, which StoneAdapter renders through FooterRecyclerViewAdapter. pageNo, the counters,
 * zm_tag, zm_size and last_zm carry state from page to page, and the refresh paths reset them.
 */
package com.stone.history;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.app.StoneApplication;
import com.stone.bean.StonedetailsBeans;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @intro：全网搜索历史->跳转全部石种
 */
public class HistoryStoneActivity extends Activity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private LinearLayout nodata;
    /**
     * Wraps StoneAdapter so a loading/end footer row can follow the stone rows; the span lookup
     * and the footer-state helpers both go through it.
     */
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Page most recently requested; load-more increments it before the call, and a failed
     * load-more sets it back to the page before.
     */
    private int pageNo = 1;
    /**
     * Mixed list the grid renders: real stones, letter header items (isZiMu), the blank second
     * header cell, and isEmpty fillers that pad an odd-sized group to a full row.
     */
    private ArrayList<StonedetailsBeans.Stonedetails_ItemBeans> pic_list = new ArrayList<>();//列表list
    /**
     * Category names for the category popup, parallel to tpIdList by index; index 0 is always "全部"
     * paired with id 0.
     */
    private ArrayList<String> fenleiList = new ArrayList<>();
    private ArrayList<Integer> tpIdList = new ArrayList<>();
    /**
     * First letters already given a header, in the order they arrived; it persists across
     * load-more pages so a letter continuing onto the next page joins its existing group.
     */
    private ArrayList<String> zm_tag = new ArrayList<>();
    /**
     * Number of real stones per letter, used only to tell whether the previous group ended on a
     * half-filled row.
     */
    private Map<String, Integer> zm_size = new HashMap<>();
    /**
     * Filled once from the "title" intent extra.
     */
    private TextView tvTitle;

    //筛选条件
    private String tpNm = "", colour = "", firstChar = "";
    /**
     * Category id sent to the server; 0 means no category filter and is sent as an empty value.
     */
    private int tpId;

    //筛选控件
    private RelativeLayout llFenlei;
    private RelativeLayout llZimu;
    private RelativeLayout llYanse;
    private TextView tvFenlei;
    private TextView tvZimu;
    private TextView tvYanse;
    private ImageView imgFenlei;
    private ImageView imgZimu;
    private ImageView imgYanse;
    private TextView toTop;//返回顶部
    private View popLine;

    /**
     * Each popup is rebuilt on every open; the fields keep the current instance so its own
     * listeners can dismiss it.
     */
    private CommonPop typepop, yansepop, zimupop;
    /**
     * Letter of the last row processed, so a new letter can check the size of the group it closes.
     */
    private String last_zm;//最后一个字母

    /**
     * Letter filter choices shown seven per row; entry 0 clears the filter.
     */
    public static String[] mLetterRes = {"全部", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Colour filter labels, parallel by index to mTvDrawRes (13 entries each); the chosen label
     * itself is sent as the colour parameter, and entry 0 clears it.
     */
    public static String[] mTvTextRes = {"全部", "黄色", "橙色", "红色", "粉色", "灰色", "白色", "黑色", "棕色", "绿色", "蓝色", "紫色",
            "其他"};
    public static int[] mTvDrawRes = {R.drawable.ys1, R.drawable.ys2, R.drawable.ys12, R.drawable.ys3, R.drawable.ys13,
            R.drawable.ys4, R.drawable.ys5, R.drawable.ys6, R.drawable.ys7, R.drawable.ys8, R.drawable.ys9,
            R.drawable.ys10, R.drawable.ys11};

    /**
     * Page size reported by the server, passed to the footer helper.
     */
    private int REQUEST_COUNT;
    /**
     * Count of real stones received so far, excluding headers and fillers, so it can be compared
     * with the server total.
     */
    private int mCurrentCounter;
    /**
     * Total matching stones reported by the latest response; while mCurrentCounter is below it,
     * reaching the bottom loads another page.
     */
    private int TOTAL_COUNTER;

    /**
     * Any failure while tinting the status bar is swallowed so the layout and first load still
     * happen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_history_stone);
        initUI();
    }

    //4.4版本以上设置透明色状态栏
    private void setTranslucentStatus() {
        // On KitKat and later the status bar turns translucent and SystemStatusManager paints a
        // top_bar-coloured strip behind it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //根布局图片不加顶部padding配置使用
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);//显示系统栏
            tintManager.setStatusBarTintResource(R.color.top_bar);//显示状态栏背景颜色
        }
    }

    /**
     * Wires views and listeners, then starts the first load; the adapter chain and scroll listener
     * must be attached before getData so results have somewhere to go.
     */
    private void initUI() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        nodata = (LinearLayout) findViewById(R.id.is_no_data1);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh restarts paging from page 1 with the current filters kept.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview_history);
        StoneAdapter mAdapter = new StoneAdapter(this);
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this, mAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Footer rows span both columns; every other item, headers included, takes one, so a
        // letter header and its blank partner fill one row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mFooterRecyclerViewAdapter.isFooter(position)) {
                    return 2;
                } else
                    return 1;
            }
        });
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addOnScrollListener(onScrollListener);
        toTop = (TextView) findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        popLine = findViewById(R.id.popLine);
        llFenlei = (RelativeLayout) findViewById(R.id.ll_stone_fenlei);
        llFenlei.setOnClickListener(this);
        llZimu = (RelativeLayout) findViewById(R.id.ll_stone_zimu);
        llZimu.setOnClickListener(this);
        llYanse = (RelativeLayout) findViewById(R.id.ll_stone_yanse);
        llYanse.setOnClickListener(this);
        tvFenlei = (TextView) findViewById(R.id.tv_fenlei);
        tvZimu = (TextView) findViewById(R.id.tv_zimu);
        tvYanse = (TextView) findViewById(R.id.tv_yanse);
        imgFenlei = (ImageView) findViewById(R.id.img_fenlei);
        imgZimu = (ImageView) findViewById(R.id.img_zimu);
        imgYanse = (ImageView) findViewById(R.id.img_yanse);

        //传过来的标题，没有传id和颜色
        tvTitle = (TextView) findViewById(R.id.tv_history_stone_title);
        tvTitle.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.rl_back).setOnClickListener(this);

        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        getData(1, true);
    }

    /**
     * Filter buttons ignore rapid repeat taps through CommonUtils.isFastDoubleClick, so one tap
     * opens one popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.img_totop://顶部
                mRecyclerView.scrollToPosition(0);
                // scrollToPosition jumps without passing the travelled distance as dy, so the
                // running scroll total is zeroed by hand to keep the button's fade in step.
                overallXScroll = 0;
                break;
            case R.id.ll_stone_fenlei://分类
                if (CommonUtils.isFastDoubleClick()) return;
                fenleiPopuWindow();
                break;
            case R.id.ll_stone_yanse://颜色
                if (CommonUtils.isFastDoubleClick()) return;
                yansePopuWindow();
                break;
            case R.id.ll_stone_zimu://字母
                if (CommonUtils.isFastDoubleClick()) return;
                zimuPopuWindow();
                break;
            default:
                break;
        }
    }


    //个性石种
    private void getData(final int pageNo, final boolean isRefresh) {
        // Without a search keyword no request is sent and the spinner is stopped.
        if (TextUtils.isEmpty(Constans.KeyNm)) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // Only full reloads show the spinner; load-more relies on the footer instead. Every call
        // with isRefresh true in this class passes page 1.
        if (isRefresh) refreshLayout.setRefreshing(true);
        HashMap<String, String> params = MyUtils.getMap();
        // The category id travels under the key tpNm; the tpNm field itself only labels the
        // button.
        if (tpId != 0) params.put("tpNm", tpId + "");
        else params.put("tpNm", "");
        params.put("colour", colour);
        params.put("firstChar", firstChar);
        params.put("keyNm", Constans.KeyNm);
        params.put("platform", "android");
        params.put("pageNo", pageNo + "");
        HTTPUtils1.postVolley(this, Constans.queryWebAppStoneIndex, params, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                try {
                    StonedetailsBeans stonedetailsBeans = JSON.parseObject(response, StonedetailsBeans.class);
                    if (stonedetailsBeans.isState()) {
                        // A full reload discards the old rows, grouping state and category list
                        // before the new page is merged in.
                        if (isRefresh) {
                            pic_list.clear();
                            fenleiList.clear();
                            tpIdList.clear();
                            zm_size.clear();
                            zm_tag.clear();
                        }
                        List<StonedetailsBeans.Stonedetails_ItemBeans> list = stonedetailsBeans.getRows();
                        if (list != null) {
                            for (StonedetailsBeans.Stonedetails_ItemBeans pic : list) {
                                String zm = pic.getFirstChar();
                                // Letter already has a group: append the stone and bump that
                                // group's count.
                                if (zm_tag.contains(zm)) {
                                    pic_list.add(pic);
                                    int zm_item_size = zm_size.get(zm);
                                    zm_item_size++;
                                    zm_size.put(zm, zm_item_size);
                                } else {
                                    // Starting a new letter: if the previous group holds an odd
                                    // count, an invisible filler finishes its row so the new
                                    // header begins in the left column. Example: rows A, A, A, B
                                    // give header A (0), blank (1), A at 2 to 4, filler (5),
                                    // header B (6), blank (7), B (8).
                                    if (zm_tag.size() > 0) {
                                        Integer last_size = zm_size.get(last_zm);
                                        if (last_size % 2 != 0) {
                                            StonedetailsBeans.Stonedetails_ItemBeans item1 =
                                                    new StonedetailsBeans.Stonedetails_ItemBeans();
                                            item1.setEmpty(true);
                                            pic_list.add(item1);
                                        }
                                    }
                                    // The count starts at 1 because the stone appended below
                                    // belongs to this new group.
                                    zm_size.put(zm, 1);
                                    //title
                                    StonedetailsBeans.Stonedetails_ItemBeans item = new StonedetailsBeans.Stonedetails_ItemBeans();
                                    item.setFirstChar(zm);
                                    item.setZiMu(true);
                                    pic_list.add(item);
                                    //占位
                                    StonedetailsBeans.Stonedetails_ItemBeans item2 =
                                            new StonedetailsBeans.Stonedetails_ItemBeans();
                                    item2.setZiMu(true);
                                    pic_list.add(item2);
                                    zm_tag.add(zm);
                                    pic_list.add(pic);
                                }
                                last_zm = zm;
                            }
                        }

                        if (pic_list.size() <= 0) nodata.setVisibility(View.VISIBLE);
                        else nodata.setVisibility(View.GONE);

                        // Only real rows count toward progress. Example: total 45 and page size 20
                        // give 20, then 40 (still below 45, so page 3 loads), then 45, when the
                        // footer shows the end.
                        if (list != null) mCurrentCounter += list.size();
                        TOTAL_COUNTER = stonedetailsBeans.getTotal();
                        REQUEST_COUNT = stonedetailsBeans.getPageSize();
                        if (isRefresh) {
                            // Category choices are rebuilt only from a first-page refresh, with
                            // "全部"/0 placed before the server's types so popup index 0 always
                            // means no filter.
                            if (pageNo == 1) {
                                List<StonedetailsBeans.Stonedetails_TypeList> list1 = stonedetailsBeans.getTypeList();
                                fenleiList.add("全部");
                                tpIdList.add(0);
                                for (int i = 0; i < list1.size(); i++) {
                                    fenleiList.add(list1.get(i).getTpNm());
                                    tpIdList.add(list1.get(i).getTpId());
                                }
                            }
                            // Only the refresh path notifies the adapter here and jumps back to
                            // the first item.
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(0);
                        }
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        // When the server reports failure, the grid empties, the no-data view
                        // shows, and the server message is toasted; the category list is left as
                        // it was.
                        pic_list.clear();
                        zm_size.clear();
                        zm_tag.clear();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        nodata.setVisibility(View.VISIBLE);
                        ToastUtils.showCustomToast(StoneApplication.getInstance(), stonedetailsBeans.getMsg());
                    }
                } catch (Throwable throwable) {
                    // Any exception while parsing or building the list lands here; for load-more
                    // the field pageNo (shadowed by the parameter) is stepped back so the next
                    // bottom reach asks for the same page again.
                    if (!isRefresh) HistoryStoneActivity.this.pageNo = pageNo - 1;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    ToastUtils.showCustomToast(StoneApplication.getInstance(), "数据加载失败");
                    return;
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                // A network error on a full reload only stops the spinner; on load-more it rolls
                // back the page and frees the footer from its Loading state.
                if (!isRefresh) {
                    HistoryStoneActivity.this.pageNo = pageNo - 1;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    //---------分类筛选-----------
    private void fenleiPopuWindow() {
        // Tapping the category button while its popup is open closes it instead of opening
        // another.
        if (typepop != null && typepop.isShowing()) {
            typepop.dismiss();
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        view.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typepop.dismiss();
            }
        });
        GridView gridview = (GridView) view.findViewById(R.id.diqu_remen_gridview);
        gridview.setNumColumns(3);
        TypeAdapter typeAdapter = new TypeAdapter();
        gridview.setAdapter(typeAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A category pick restarts paging from page 1; tpNm keeps the name for the button
                // label and tpId the value sent to the server.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                if (fenleiList.get(position).equals("全部")) tpNm = "";
                else tpNm = fenleiList.get(position);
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
        // Not focusable, so key events such as back stay with the activity; the letter and colour
        // popups below are focusable.
        typepop.setOutsideTouchable(false);
        typepop.setFocusable(false);
        typepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // On close the arrow and colour go back to idle and the button shows the chosen
            // category, or "分类" when none.
            @Override
            public void onDismiss() {
                imgFenlei.setImageResource(R.drawable.n_marketdown);
                tvFenlei.setTextColor(getResources().getColor(R.color.title_color));
                if (tpNm.equals("") || tpNm.equals("全部")) tvFenlei.setText("分类");
                else tvFenlei.setText(tpNm);
            }
        });
        typepop.showAsDropDown(popLine, 0, 0);
    }

    /**
     * Feeds the category grid straight from fenleiList; the click handler reads fenleiList by
     * position, so getItem and getItemId are not used.
     */
    class TypeAdapter extends BaseAdapter {
        public TypeAdapter() {
        }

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
            // Rows are inflated once and reused; only the text changes per position.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.search_gridview, null);
            }
            TextView tv = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            tv.setText(fenleiList.get(position));
            return convertView;
        }
    }

    //---------字母筛选-----------
    private void zimuPopuWindow() {
        View view = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        view.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zimupop.dismiss();
            }
        });
        GridView gridview = (GridView) view.findViewById(R.id.diqu_remen_gridview);
        gridview.setNumColumns(7);
        // mLetterRes has 27 entries, so seven columns give four rows.
        ZiMuAdapter typeAdapter = new ZiMuAdapter(this, mLetterRes);
        gridview.setAdapter(typeAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                // "全部" clears the letter filter; any other entry is sent as-is as firstChar.
                if (mLetterRes[position].equals("全部")) firstChar = "";
                else firstChar = mLetterRes[position];
                getData(pageNo, true);
                zimupop.dismiss();
            }
        });
        zimupop = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        zimupop.setAnimationStyle(R.style.mydlgstyle);
        tvZimu.setTextColor(getResources().getColor(R.color.color_019952));
        zimupop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        zimupop.setOutsideTouchable(false);
        zimupop.setFocusable(true);
        imgZimu.setImageResource(R.drawable.n_marketup);
        zimupop.showAsDropDown(popLine, 0, 0);
        // This listener is attached after showAsDropDown; the close handler restores the arrow and
        // shows "字母：" plus the letter, or "首字母" when none.
        zimupop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgZimu.setImageResource(R.drawable.n_marketdown);
                tvZimu.setTextColor(getResources().getColor(R.color.title_color));
                if (firstChar.equals("") || firstChar.equals("全部")) tvZimu.setText("首字母");
                else tvZimu.setText("字母：" + firstChar);
            }
        });
    }

    //---------颜色筛选------------
    private void yansePopuWindow() {
        View view = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        view.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yansepop.dismiss();
            }
        });
        GridView gridview = (GridView) view.findViewById(R.id.diqu_remen_gridview);
        gridview.setNumColumns(3);
        ColorAdapter colorAdapter = new ColorAdapter(this, mTvTextRes, mTvDrawRes);
        gridview.setAdapter(colorAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "全部" clears the colour filter; any other label is sent unchanged as the colour
                // parameter.
                if (mTvTextRes[position].equals("全部")) colour = "";
                else colour = mTvTextRes[position];
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                yansepop.dismiss();
            }
        });
        yansepop = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        yansepop.setAnimationStyle(R.style.mydlgstyle);
        tvYanse.setTextColor(getResources().getColor(R.color.color_019952));
        imgYanse.setImageResource(R.drawable.n_marketup);
        yansepop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        yansepop.setOutsideTouchable(false);
        yansepop.setFocusable(true);
        // On close the button shows the chosen colour name, or "颜色" when none.
        yansepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgYanse.setImageResource(R.drawable.n_marketdown);
                tvYanse.setTextColor(getResources().getColor(R.color.title_color));
                if (colour.equals("全部") || colour.equals("")) tvYanse.setText("颜色");
                else tvYanse.setText(colour);
            }
        });
        yansepop.showAsDropDown(popLine, 0, 0);
    }

    //---------监听滚动-----------
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the back-to-top button fades in: half the screen width.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Running total of vertical scroll in pixels, despite the field's X in its name.
            overallXScroll = overallXScroll + dy;//累加y值
            if (overallXScroll <= 0) {//设置返回顶部按钮的透明度
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) { //滑动过程中渐变,0.0-1.0
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1.0F);
            }
        }

        @Override
        public void onBottom() {
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // A page is already in flight, so a further bottom reach is ignored rather than asking
            // for the next page twice.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // More rows remain on the server: show the loading footer and fetch the next page
            // without clearing the list.
            if (mCurrentCounter < TOTAL_COUNTER) {
                //加载更多
                RecyclerViewFootStateUtils.setFooterViewState(HistoryStoneActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo = pageNo + 1;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(HistoryStoneActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Renders pic_list with one layout for both view types, toggling the letter text and the stone
     * card per item.
     */
    class StoneAdapter extends RecyclerView.Adapter {
        private static final int ITEM_VIEW_TYPE_HEADER = 0;
        private static final int ITEM_VIEW_TYPE_ITEM = 1;
        private LayoutInflater mLayoutInflater;

        StoneAdapter(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //ViewHolder创建时就为每个Item加载一个布局
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_gv_stonedetails, parent, false));
        }

        /**
         * Items flagged isZiMu (the letter header and its blank partner) are headers; stones and
         * fillers are ordinary items.
         */
        @Override
        public int getItemViewType(int position) {
            if (!pic_list.get(position).isZiMu()) {
                return ITEM_VIEW_TYPE_ITEM;
            } else {
                return ITEM_VIEW_TYPE_HEADER;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            StonedetailsBeans.Stonedetails_ItemBeans item = pic_list.get(position);

            // A header shows only its letter; the blank partner has no letter, so that cell shows
            // no text.
            if (holder.getItemViewType() == ITEM_VIEW_TYPE_HEADER) {
                viewHolder.tv_zm.setVisibility(View.VISIBLE);
                viewHolder.tv_zm.setText(item.getFirstChar());
                viewHolder.lay_gv_detials.setVisibility(View.GONE);
            } else {
                viewHolder.lay_gv_detials.setVisibility(View.VISIBLE);
                viewHolder.tv_zm.setVisibility(View.GONE);
                // Header pairs always start at even positions, so even items sit in the left
                // column and get the wider left margin, odd items the wider right margin.
                if (position % 2 == 0)
                    viewHolder.lay_gv_detials.setPadding(MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), MyUtils.Dp2Px(3), 0);
                else
                    viewHolder.lay_gv_detials.setPadding(MyUtils.Dp2Px(3), MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), 0);
                if (item.getIsXp() == 1) {
                    viewHolder.tv_gv_news.setText("推荐");
                    // The "推荐" text is set, but the badge stays hidden in both branches.
                    viewHolder.tv_gv_news.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_gv_news.setVisibility(View.GONE);
                }

                // Grouped products show a badge with their group count; others hide it.
                if (item.getIsGroup() == 1) {
                    viewHolder.relativeLayout.setVisibility(View.VISIBLE);
                    viewHolder.tvCount.setText(item.getGroupCount() + "");
                } else {
                    viewHolder.relativeLayout.setVisibility(View.GONE);
                }

                // Fillers keep their cell's space but draw nothing, so the next header starts on a
                // new row.
                if (item.isEmpty()) {//占位，补齐奇数个的分组
                    viewHolder.lay_gv_detials.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.tv_gv_detailes.setText(item.getPname());
                    final WeakReference<ImageView> mViewWeakReference = new WeakReference<>(viewHolder.viewFromVH);
                    String url;
                    // Foldable devices load the full picture, others the small one, both prefixed
                    // with Constans.producturl.
                    if (MyUtils.isFoldable()) url = item.getPic();
                    else url = item.getSmallPic();
                    Glide.with(HistoryStoneActivity.this).load(Constans.producturl + url)
                            .placeholder(R.color.img_loading).into(mViewWeakReference.get());
                }

                viewHolder.lay_gv_detials.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stones with id 0 do nothing on tap. Otherwise the view is recorded
                        // through MyUtils.setStoneBigData with source "全网~搜索" and the keyword, the
                        // id goes into Constans.mPid, and StoneDescribeActivity opens with it as
                        // the "pid" extra.
                        if (pic_list.get(position).getId() != 0) {
                            MyUtils.setStoneBigData(HistoryStoneActivity.this, pic_list.get(position).getId(),
                                    pic_list.get(position).getPname(), "全网~搜索", Constans.KeyNm,
                                    pic_list.get(position).getCaddr(), "", pic_list.get(position).getColour());
                            Constans.mPid = pic_list.get(position).getId();
                            Intent intent = new Intent(HistoryStoneActivity.this, StoneDescribeActivity.class);
                            intent.putExtra("pid", pic_list.get(position).getId());
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return pic_list.size();
        }

        /**
         * Caches each cell's views once and fixes the image height at creation.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private View lay_gv_detials;
            private TextView tv_zm;
            private ImageView viewFromVH;
            private TextView tv_gv_detailes;
            private TextView tv_gv_news;
            private RelativeLayout relativeLayout;
            private TextView tvCount;

            private ViewHolder(View itemView) {
                super(itemView);
                lay_gv_detials = itemView.findViewById(R.id.lay_gv_detials);
                tv_zm = (TextView) itemView.findViewById(R.id.tv_zm);
                viewFromVH = (ImageView) itemView.findViewById(R.id.ima_gv_details);
                tv_gv_detailes = (TextView) itemView.findViewById(R.id.tv_gv_detailes);
                tv_gv_news = (TextView) itemView.findViewById(R.id.tv_gv_news);
                relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativelayout_heji);
                tvCount = (TextView) itemView.findViewById(R.id.tv_count);

                // Image height is a third of the screen width after 30 dp; if Dp2Px(30) gives 90
                // px on a 1080 px screen, that is (1080 - 90) / 3 = 330 px.
                int widthGrid = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 3;
                viewFromVH.getLayoutParams().height = widthGrid;
            }
        }
    }
}
