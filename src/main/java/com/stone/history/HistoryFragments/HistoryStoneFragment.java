/*
 * Shows a paged two-column grid of stone products for the keyword in Constans.KeyNm, grouped under
 * first-letter headers, with three drop-down filters for category, first letter and colour.
 * Pull-to-refresh, setSearch and each filter pick reset paging and call getData with isRefresh
 * true, while reaching the bottom of the list calls it with the next page and isRefresh false.
 * onResponse rebuilds or extends pic_list, inserting header and placeholder beans so each letter
 * group starts on a new grid row, and StoneAdapter renders that list inside
 * FooterRecyclerViewAdapter, which adds the loading footer. The filters live in tpId, firstChar
 * and colour, which every request reads, and pageNo, mCurrentCounter and TOTAL_COUNTER decide
 * whether another page is fetched. finishCreateView has to run after onCreateView because it looks
 * up every view in the cached mLayout.
 */
package com.stone.history.HistoryFragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.stone.base.CallBackFragment;
import com.stone.bean.StonedetailsBeans;
import com.stone.history.ColorAdapter;
import com.stone.history.ZiMuAdapter;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryStoneFragment extends CallBackFragment implements View.OnClickListener {
    private View mLayout;
    private TextView toTop, tvFenlei, tvZimu, tvYanse;
    private CommonPop typepop, zimupop, yansepop;
    private ImageView imgFenlei,imgZimu, imgYanse;
    private RelativeLayout llFenlei, llZimu, llYanse;
    private View popLine;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout nodata;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Page to request next: it starts at 1, goes up by one for each load-more and is stepped back
     * when that load fails.
     */
    private int pageNo = 1;
    /**
     * Running count of server rows received since the last reset; header and placeholder beans are
     * not counted, so it can be compared with TOTAL_COUNTER.
     */
    private int mCurrentCounter; //当前总数
    private int TOTAL_COUNTER; //总数据量
    /**
     * REQUEST_COUNT is taken from the server's pageSize and passed to the footer helper; tpId is
     * the chosen category id, and 0 means no category filter.
     */
    private int REQUEST_COUNT, tpId; //每次请求数据条数
    /**
     * Grid data in display order: real items mixed with letter-header beans (isZiMu) and blank
     * placeholder beans (isEmpty); StoneAdapter indexes it directly by adapter position.
     */
    private ArrayList<StonedetailsBeans.Stonedetails_ItemBeans> pic_list = new ArrayList<>();
    /**
     * fenleiList and tpIdList run in parallel by index, holding a category's label and its id;
     * index 0 is always the "全部" entry with id 0.
     */
    private ArrayList<String> fenleiList = new ArrayList<>();
    private ArrayList<Integer> tpIdList = new ArrayList<>();
    /**
     * Letters that already have a header in pic_list, used to tell whether an incoming item opens
     * a new group or continues one, including across appended pages.
     */
    private ArrayList<String> zm_tag = new ArrayList<>();
    private String last_zm;
    /**
     * Item count per letter group, used to tell whether the group ended on a half-filled row.
     */
    private Map<String, Integer> zm_size = new HashMap<>();
    /**
     * tpNm holds only the category label shown on the filter tab; requests use tpId. colour and
     * firstChar go into each request as they are, and an empty string means no filter.
     */
    private String tpNm = "", colour="", firstChar="";
    /**
     * Sum of every vertical scroll delta since the list was last at the top; it drives the fade of
     * the back-to-top button.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the back-to-top button fades in fully: half the screen width.
     */
    private int height = MyUtils.getScreenWidth() / 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused, so views found in finishCreateView stay valid
        // if the fragment's view is created again.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_history_stone, container, false);
        }
        /*缓存的rootView需要判断是否已经被加过parent，*/
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        // A reused root may still be attached to its old container, and adding a view that already
        // has a parent throws, so it is detached first.
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle saveInstanceState) {
        refreshLayout = mLayout.findViewById(R.id.refreshlayout);
        nodata = mLayout.findViewById(R.id.is_no_data1);
        /**
         * 为SwipeRefreshLayout设置主题颜色样式，可以直接调用setColorSchemeColors(int ...)
         * 用在设置圆圈的颜色属性上
         */
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        /**
         * 设置监听，用户手势下拉刷新
         */
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets paging so the response replaces the list and the page count starts
                // over.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
            }
        });
        mRecyclerView = mLayout.findViewById(R.id.recycleview_history);
        StoneAdapter arrayAdapter = new StoneAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), arrayAdapter);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // The footer row spans both columns so it sits below the grid rather than in one cell.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mFooterRecyclerViewAdapter.isFooter(position)) {
                    return 2;
                }
                return 1;
            }
        });
        // The stone adapter is wrapped, never set directly, so the footer can show loading and end
        // states.
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addOnScrollListener(onScrollListener);
        toTop = mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        popLine = mLayout.findViewById(R.id.popLine);
        llFenlei = mLayout.findViewById(R.id.ll_stone_fenlei);
        llFenlei.setOnClickListener(this);
        llZimu = mLayout.findViewById(R.id.ll_stone_zimu);
        llZimu.setOnClickListener(this);
        llYanse = mLayout.findViewById(R.id.ll_stone_yanse);
        llYanse.setOnClickListener(this);
        tvFenlei = mLayout.findViewById(R.id.tv_fenlei);
        tvZimu = mLayout.findViewById(R.id.tv_zimu);
        tvYanse = mLayout.findViewById(R.id.tv_yanse);
        imgFenlei = mLayout.findViewById(R.id.img_fenlei);
        imgZimu = mLayout.findViewById(R.id.img_zimu);
        imgYanse = mLayout.findViewById(R.id.img_yanse);
        // Marks the views as ready for lazyLoad; the first page is still fetched right away below.
        isPrepared = true;
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        getData(1, true);
    }

    /**
     * Drives paging and the back-to-top fade from the list's scroll events.
     */
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            // A request is already in flight, so a second bottom event must not fetch the same
            // page again.
            if (RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                return;
            }
            // More rows exist on the server than have arrived; for example, after two pages of 20
            // with total 55, 40 < 55 asks for page 3.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // pageNo is advanced before the request, and getData steps it back if that request
                // fails.
                pageNo += 1;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 滚动监听;dy>0向上滚动;dy<0向下滚动;
            overallXScroll = overallXScroll + dy;
            // Example: with a screen width of 1080, height is 540, so a scroll of 270 gives alpha
            // 0.5, 600 gives alpha 1 and any total at or below 0 hides the button.
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_stone_fenlei:
                // Ignores a second tap that arrives too quickly, so a popup is not stacked twice.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                fenleiPopuWindow();
                break;

            case R.id.ll_stone_zimu:
                if(CommonUtils.isFastDoubleClick()){
                    return;
                }
                zimuPopuWindow();
                break;

            case R.id.ll_stone_yanse:
                if(CommonUtils.isFastDoubleClick()){
                    return;
                }
                yansePopuWindow();
                break;

            case R.id.img_totop:
                // The offset is reset by hand because it is only a running sum of deltas; the next
                // onScrolled recomputes the alpha from 0.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
        }

    }

    /**
     * 检索方法
     */
    @Override
    public void setSearch() {
        // A new keyword search starts again from page 1 with cleared counters; the filters set
        // through the popups stay in force.
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        getData(1, true);
    }

    @Override
    protected void lazyLoad() {
        //双重标记判断，isPrepared控制是否预加载
        Log.e("isvi", isVisible + "");
        // isPrepared is set in finishCreateView and cleared here, so the visibility-triggered load
        // runs at most once until the views are set up again.
        if (isPrepared && isVisible) {
            getData(pageNo, true);
            isPrepared = false;
        }
    }

    /**
     * Fetches one page with the current filters; isRefresh true replaces the whole list and shows
     * the spinner, false appends to it. The pageNo parameter shadows the field, so the callbacks
     * use HistoryStoneFragment.this.pageNo to step the field back on failure.
     */
    private void getData(final int pageNo, final boolean isRefresh) {
        // Nothing is requested while KeyNm is empty, and in that case the refresh spinner is
        // stopped.
        if (TextUtils.isEmpty(Constans.KeyNm)) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // Load-more requests show the footer instead of the pull spinner.
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        /**
         tpNm:分类的tpId，全部时为空
         colour:按颜色查询，传入颜色名称
         firstChar:按首字母查询
         pageNo：第几页
         */

        HashMap<String, String> map = MyUtils.getMap();
        // The category id is sent under the key "tpNm"; a tpId of 0 sends an empty string, meaning
        // all categories.
        if (tpId != 0) {
            map.put("tpNm", "" + tpId);
        } else {
            map.put("tpNm", "");
        }
        map.put("colour", colour);
        map.put("firstChar", firstChar);
        map.put("keyNm", Constans.KeyNm);
        map.put("platform", "android");
        map.put("pageNo", "" + pageNo);
        // The callbacks update the views directly, so they touch the same fields the scroll
        // listener and the popups change.
        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebAppStoneIndex, map, new VolleyListener() {
            @Override
            public void onResponse(String result) {
                // The spinner is stopped before parsing, so it also stops when handling throws
                // below.
                refreshLayout.setRefreshing(false);
                try {
                    StonedetailsBeans stonedetailsBeans = JSON.parseObject(result, StonedetailsBeans.class);
                    if (stonedetailsBeans.isState()) {
                        // On refresh, every derived structure is cleared along with the items, so
                        // letter grouping and category lists are rebuilt from this response alone.
                        if (isRefresh) {
                            pic_list.clear();
                            fenleiList.clear();
                            tpIdList.clear();
                            zm_size.clear();
                            zm_tag.clear();
                        }
                        // Each row either joins the group of its letter or opens a new group with
                        // a header row ahead of it.
                        List<StonedetailsBeans.Stonedetails_ItemBeans> rows = stonedetailsBeans.getRows();
                        if (rows != null) {
                            for (StonedetailsBeans.Stonedetails_ItemBeans item: rows
                                    ) {
                                String zm = item.getFirstChar();
                                // The letter already has a header, so the item is appended and its
                                // group count goes up.
                                if(zm_tag.contains(zm)){
                                    pic_list.add(item);
                                    // The count is incremented before being stored back, so after
                                    // three items of "A" the map holds A=3.
                                    int count = zm_size.get(zm);
                                    zm_size.put(zm,++count);
                                }else{
                                    // 上一个字母分组为奇数个时补一个空位，保证新字母从新的一行开始
                                    if(zm_tag.size() > 0 && zm_size.get(last_zm)%2 != 0){
                                        // Example: rows A, A, A, B give header A, blank, A1, A2,
                                        // A3, a placeholder, header B, blank, B1; the placeholder
                                        // fills the odd cell beside A3 so header B lands at an
                                        // even index, the left column.
                                        StonedetailsBeans.Stonedetails_ItemBeans ifEmpty = new StonedetailsBeans.Stonedetails_ItemBeans();
                                        ifEmpty.setEmpty(true);
                                        pic_list.add(ifEmpty);
                                    }
                                    // The new group starts at 1 with this item; the header and its
                                    // blank partner are not counted.
                                    zm_size.put(zm,1);
                                    StonedetailsBeans.Stonedetails_ItemBeans ZimuBean = new StonedetailsBeans.Stonedetails_ItemBeans();
                                    ZimuBean.setFirstChar(zm);
                                    ZimuBean.setZiMu(true);
                                    pic_list.add(ZimuBean);
                                    // A second header bean with no letter fills the right column,
                                    // so the header takes a whole row.
                                    StonedetailsBeans.Stonedetails_ItemBeans empty = new StonedetailsBeans.Stonedetails_ItemBeans();
                                    empty.setZiMu(true);
                                    pic_list.add(empty);
                                    zm_tag.add(zm);
                                    pic_list.add(item);
                                }
                                // Remembered across pages, so the first new letter of an appended
                                // page still checks the previous page's last group.
                                last_zm = zm;
                            }
                        }
                        // Counts header and placeholder beans too, so the empty view is shown only
                        // when no row arrived at all.
                        if (pic_list.size() <= 0) {
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            nodata.setVisibility(View.GONE);
                        }
                        if (rows != null) {
                            // Only real rows are counted, matching the server total used by
                            // onBottom.
                            mCurrentCounter += rows.size();
                        }
                        // Total and page size are taken from every response, so a changed filter
                        // set updates the paging limit.
                        TOTAL_COUNTER = stonedetailsBeans.getTotal();
                        REQUEST_COUNT = stonedetailsBeans.getPageSize();
                        if (isRefresh) {
                            // Category choices come from the first page of a refresh; appended
                            // pages leave them as they are.
                            if (pageNo == 1) {
                                List<StonedetailsBeans.Stonedetails_TypeList> typeList = stonedetailsBeans.getTypeList();
                                fenleiList.add("全部");
                                tpIdList.add(0);
                                for (int i = 0; i < typeList.size(); i++) {
                                    fenleiList.add(typeList.get(i).getTpNm());
                                    tpIdList.add(typeList.get(i).getTpId());
                                }
                            }
                            // Only refreshes notify the adapter and jump back to the top here;
                            // appended pages are shown by the footer update below.
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(0);
                        }
                        // Calls into the callback listener, which is not declared in this class,
                        // after each successful response.
                        refreshLayoutListener.setRefreshing();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        // A response flagged as failed clears the item and letter data, shows the
                        // empty view and displays the server message.
                        pic_list.clear();
                        zm_size.clear();
                        zm_tag.clear();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        nodata.setVisibility(View.VISIBLE);
                        ToastUtils.showCustomToast(StoneApplication.getInstance(), stonedetailsBeans.getMsg());
                    }
                } catch (Throwable throwable) {
                    Log.e("HistoryStoneFragment", "response handling failed", throwable);
                    // Only load-more stepped pageNo forward, so only it is rolled back; the next
                    // bottom event then asks for the same page again.
                    if (!isRefresh) {
                        HistoryStoneFragment.this.pageNo = pageNo - 1;
                    }
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("HistoryStoneFragment", "request failed", volleyError);
                refreshLayout.setRefreshing(false);
                // Same rollback as for a parse failure, so a network error on page 3 leaves pageNo
                // at 2.
                if (!isRefresh) {
                    HistoryStoneFragment.this.pageNo = pageNo - 1;
                }
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }
        });
    }

    /**
     * 显示分类的popuwindow
     */
    private void fenleiPopuWindow() {
        // Builds the category popup afresh on each open, listing the current fenleiList in three
        // columns.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.popuwindow_fenlei_gridview, null);
        View v_search_bg = layout.findViewById(R.id.v_search_bg);
        v_search_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typepop.dismiss();
            }
        });
        GridView diqu_remen_gridview = layout.findViewById(R.id.diqu_remen_gridview);
        diqu_remen_gridview.setNumColumns(3);
        TypeAdapter typeAdapter = new TypeAdapter();
        diqu_remen_gridview.setAdapter(typeAdapter);
        diqu_remen_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                // The label for "全部" is stored as empty so the tab text falls back to "分类".
                if (fenleiList.get(i).equals("全部")) {
                    tpNm = "";
                } else {
                    tpNm = fenleiList.get(i);
                }
                // The id comes from the list that runs in parallel by index, so position 0 always
                // clears the category filter with id 0.
                tpId = tpIdList.get(i);
                getData(pageNo, true);
                typepop.dismiss();
            }
        });
        // Shown below popLine at full width; the tab turns green with an up arrow while it is
        // open.
        typepop = new CommonPop(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typepop.setAnimationStyle(R.style.mydlgstyle);
        tvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        imgFenlei.setImageResource(R.drawable.n_marketup);
        typepop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not close it; the background view inside the layout, or a grid pick,
        // dismisses it.
        typepop.setOutsideTouchable(false);
        typepop.setFocusable(true);
        // Restores the tab's arrow and colour and shows the chosen category, or "分类" when none is
        // chosen.
        typepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgFenlei.setImageResource(R.drawable.n_marketdown);
                tvFenlei.setTextColor(getResources().getColor(R.color.title_color));
                if (tpNm.equals("") || tpNm.equals("全部")) {
                    tvFenlei.setText("分类");
                } else {
                    tvFenlei.setText(tpNm);
                }
            }
        });
        typepop.showAsDropDown(popLine, 0, 0);
    }

    /**
     * Grid adapter for the category popup, reading labels from fenleiList by position; clicks are
     * handled by position, so getItem and getItemId are not relied on.
     */
    class TypeAdapter extends BaseAdapter {
        /**
         * 告诉GridView要显示的数据数量。
         */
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

        /**
         * 告诉GridView每个位置应该显示什么样的View
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is offered; the text view is then
            // fetched through MyUtils.getViewFromVH.
            if (convertView == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                convertView = inflater.inflate(R.layout.search_gridview, null);
            }
            TextView tv = (TextView) MyUtils.getViewFromVH(convertView,
                    R.id.search_gridview);
            tv.setText(fenleiList.get(position));
            return convertView;
        }
    }

    /**
     * Binds pic_list into one item layout, showing either its letter part (header beans) or its
     * product part (items and placeholders).
     */
    class StoneAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater ;
        /**
         * Both types inflate the same layout; the type only decides which part of it is visible
         * when bound.
         */
        private static final int ITEM_VIEW_TYPE_HEADER =0;
        private static final int ITEM_VIEW_TYPE_ITEM =1;
        public StoneAdapter(){
            mLayoutInflater= getActivity().getLayoutInflater();

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_gv_stonedetails, parent, false);
            return new ViewHolder(view);
        }
        @Override
        public int getItemViewType(int position) {
            // Both the letter bean and its blank partner report the header type, so both hide the
            // product card.
            return pic_list.get(position).isZiMu()?ITEM_VIEW_TYPE_HEADER:ITEM_VIEW_TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder= (ViewHolder)holder;
            final StonedetailsBeans.Stonedetails_ItemBeans data = pic_list.get(position);
            // A blank partner has no letter set, so its cell shows no text.
            if(holder.getItemViewType() == ITEM_VIEW_TYPE_HEADER){
                viewHolder.tv_zm.setVisibility(View.VISIBLE);
                viewHolder.tv_zm.setText(data.getFirstChar());
                viewHolder.lay_gv_detials.setVisibility(View.GONE);
            } else {
                viewHolder.lay_gv_detials.setVisibility(View.VISIBLE);
                viewHolder.tv_zm.setVisibility(View.GONE);
                // Grouping keeps every group starting at an even index, so even positions are the
                // left column and get wider left padding, odd ones wider right padding.
                if(position % 2 == 0){
                    viewHolder.lay_gv_detials.setPadding(MyUtils.Dp2Px(12),MyUtils.Dp2Px(12),MyUtils.Dp2Px(3),0);
                } else {
                    viewHolder.lay_gv_detials.setPadding(MyUtils.Dp2Px(3),MyUtils.Dp2Px(12),MyUtils.Dp2Px(12),0);
                }
                if (data.getIsXp() == 1) {
                    viewHolder.tv_gv_news.setText("推荐");
                    viewHolder.tv_gv_news.setVisibility(View.GONE);
                }else {
                    viewHolder.tv_gv_news.setVisibility(View.GONE);
                }
                // Grouped products show a badge holding their group count.
                if(data.getIsGroup() == 1){
                    viewHolder.relativeLayout.setVisibility(View.VISIBLE);
                    viewHolder.tvCount.setText(data.getGroupCount()+"");
                }else {
                    viewHolder.relativeLayout.setVisibility(View.GONE);
                }
                // Placeholders stay INVISIBLE rather than GONE, so they keep their cell size and
                // hold the row's height.
                if(data.isEmpty()){
                    viewHolder.lay_gv_detials.setVisibility(View.INVISIBLE);
                }else{
                    viewHolder.tv_gv_detailes.setText(data.getPname());
                    WeakReference<ImageView> wr = new WeakReference(viewHolder.viewFromVH);
                    Glide.with(activity)
                            .load(Constans.producturl + data.getSmallPic()).placeholder(R.color.img_loading)
                            .into(wr.get());
                }
                viewHolder.lay_gv_detials.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cells whose id is 0 open nothing; others record the view, set
                        // Constans.mPid and open the detail screen with the id as "pid".
                        if (pic_list.get(position).getId() != 0) {
                            MyUtils.setStoneBigData(getContext(),pic_list.get(position).getId(),pic_list.get(position).getPname(),"石库~搜索",Constans.KeyNm,
                                    pic_list.get(position).getCaddr(),"",pic_list.get(position).getColour());
                            Constans.mPid = pic_list.get(position).getId();
                            Intent intent = new Intent(getContext(), StoneDescribeActivity.class);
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
        private class ViewHolder extends RecyclerView.ViewHolder{
            private View lay_gv_detials;
            private TextView tv_zm,tv_gv_detailes,tv_gv_news,tvCount;
            private RelativeLayout relativeLayout;
            private ImageView viewFromVH;
            private ViewHolder(View view){
                super(view);
                lay_gv_detials =  view.findViewById(R.id.lay_gv_detials);
                tv_zm = view.findViewById(R.id.tv_zm);
                viewFromVH = view.findViewById(R.id.ima_gv_details);
                tv_gv_detailes = view.findViewById(R.id.tv_gv_detailes);
                tv_gv_news = view.findViewById(R.id.tv_gv_news);
                relativeLayout = view.findViewById(R.id.relativelayout_heji);
                tvCount = view.findViewById(R.id.tv_count);
                // Image height is a third of the screen width less 30dp; with 1080px and 30dp at
                // 90px it is 330px.
                viewFromVH.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30))/3;
            }
        }

    }

    //颜色popuwindow
    private void yansePopuWindow() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.popuwindow_fenlei_gridview,
                null);
        View views = layout.findViewById(R.id.v_search_bg);
        views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yansepop.dismiss();
            }
        });
        GridView diqu_remen_gridview = (GridView) layout.findViewById(R.id.diqu_remen_gridview);
        diqu_remen_gridview.setNumColumns(3);
        // The colour grid pairs each name in mTvTextRes with the drawable at the same index in
        // mTvDrawRes.
        diqu_remen_gridview.setAdapter(new ColorAdapter(getActivity(), mTvTextRes, mTvDrawRes));
        diqu_remen_gridview.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        // "全部" clears the colour filter; any other choice sends its name as the
                        // colour value.
                        if (mTvTextRes[arg2].equals("全部")) {
                            colour = "";
                        } else {
                            colour=mTvTextRes[arg2];
                        }
                        pageNo = 1;
                        mCurrentCounter = 0;
                        TOTAL_COUNTER = 0;
                        getData(pageNo, true);
                        yansepop.dismiss();
                    }
                });

        yansepop = new CommonPop(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        yansepop.setAnimationStyle(R.style.mydlgstyle);
        tvYanse.setTextColor(getResources().getColor(R.color.color_019952));
        imgYanse.setImageResource(R.drawable.n_marketup);
        yansepop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        yansepop.setOutsideTouchable(false);
        yansepop.setFocusable(true);
        yansepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgYanse.setImageResource(R.drawable.n_marketdown);
                tvYanse.setTextColor(getResources().getColor(R.color.title_color));
                if (colour.equals("全部") || colour.equals("")) {
                    tvYanse.setText("颜色");
                } else {
                    tvYanse.setText(colour);
                }
            }
        });
        yansepop.showAsDropDown(popLine, 0, 0);
    }

    /**
     * Colour names sent as the colour filter; index 0 stands for all colours and must stay in step
     * with mTvDrawRes.
     */
    public static String[] mTvTextRes = {"全部", "黄色", "橙色", "红色", "粉色", "灰色", "白色", "黑色", "棕色", "绿色", "蓝色", "紫色", "其他"};
    /**
     * Swatch drawables, one for each entry of mTvTextRes in the same order; both arrays hold 13
     * entries.
     */
    public static int[] mTvDrawRes = {R.drawable.ys1,
            R.drawable.ys2, R.drawable.ys12, R.drawable.ys3, R.drawable.ys13,
            R.drawable.ys4, R.drawable.ys5, R.drawable.ys6, R.drawable.ys7,
            R.drawable.ys8, R.drawable.ys9, R.drawable.ys10, R.drawable.ys11};

    /**
     * 显示字母的popuwindow
     */
    private void zimuPopuWindow() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.popuwindow_fenlei_gridview,
                null);
        View view = layout.findViewById(R.id.v_search_bg);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zimupop.dismiss();
            }
        });
        GridView diqu_remen_gridview = (GridView) layout.findViewById(R.id.diqu_remen_gridview);
        // Seven columns fit the 27 letter entries in four rows, the last holding six.
        diqu_remen_gridview.setNumColumns(7);
        ZiMuAdapter remenQUyuAdapter = new ZiMuAdapter(getActivity(), mLetterRes);
        diqu_remen_gridview.setAdapter(remenQUyuAdapter);
        diqu_remen_gridview.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        pageNo = 1;
                        mCurrentCounter = 0;
                        TOTAL_COUNTER = 0;
                        // "全部" clears the letter filter; a letter is sent as firstChar and shown
                        // on the tab as "字母：" plus the letter.
                        if (mLetterRes[arg2].equals("全部")) {
                            firstChar = "";
                        } else {
                            firstChar = mLetterRes[arg2];
                        }

                        getData(pageNo, true);
                        zimupop.dismiss();
                    }
                });
        zimupop = new CommonPop(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        zimupop.setAnimationStyle(R.style.mydlgstyle);
        tvZimu.setTextColor(getResources().getColor(R.color.color_019952));
        zimupop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        zimupop.setOutsideTouchable(false);
        zimupop.setFocusable(true);
        imgZimu.setImageResource(R.drawable.n_marketup);
        // Unlike the other two popups, this one is shown before its dismiss listener is set;
        // closing it still resets the tab.
        zimupop.showAsDropDown(popLine, 0, 0);
        zimupop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgZimu.setImageResource(R.drawable.n_marketdown);
                tvZimu.setTextColor(getResources().getColor(R.color.title_color));
                if (firstChar.equals("") || firstChar.equals("全部")) {
                    tvZimu.setText("首字母");
                } else {
                    tvZimu.setText("字母：" + firstChar);
                }
            }
        });
    }

    /**
     * Letter choices for the first-letter filter; index 0 "全部" means no filter and maps to an
     * empty firstChar.
     */
    public static String[] mLetterRes = {"全部", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

}
