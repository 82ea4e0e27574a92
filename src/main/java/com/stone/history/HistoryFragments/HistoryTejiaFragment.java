/*
 * Runs a keyword search for discounted items and shows the results in a two-column grid that
 * supports pull-to-refresh and paging on scroll. getData(int, boolean) posts Constans.KeyNm with
 * the current page, category, area, sort and price filters. It then fills tejiaList, which
 * TejiaAdapter renders through a FooterRecyclerViewAdapter. The page counters decide when onBottom
 * asks for another page. Four filter popups each store their choice in a field, reset paging and
 * reload page one, and their dismiss listeners rewrite the header labels. getRmData and getData()
 * fill the hot-area and category lists that the area and category popups read when opened.
 */
package com.stone.history.HistoryFragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.stone.activitysAndInnerFragments.TejiaActivity;
import com.stone.app.StoneApplication;
import com.stone.base.CallBackFragment;
import com.stone.bean.StoneTypeBean;
import com.stone.bean.TeJiaListBean;
import com.stone.bean.ZhuYe_WLremen;
import com.stone.history.AllAreaAdapter;
import com.stone.history.MarketHotAreaAdapter;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick handles both the back-to-top button and the four filter bars, all registered in
 * finishCreateView.
 */
public class HistoryTejiaFragment extends CallBackFragment implements View.OnClickListener {
    private RecyclerView mRecyclerView;

    private SwipeRefreshLayout refreshLayout;
    /**
     * Wraps TejiaAdapter and adds a footer row; header and footer positions are asked of this
     * wrapper, not of the inner adapter.
     */
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private LinearLayout nodata;
    private TextView tvFenlei, tvJiage, tvPaixu, tvDiqu;
    private ImageView imgFenlei, imgJiage, imgDiqu, imgPaixu;
    /**
     * Each popup field is replaced by a new CommonPop every time its filter bar is tapped; the
     * content view's click handlers read the field at click time.
     */
    private CommonPop popupWindow, typepop, pricePop, sortPop;
    private View popLine;

    /**
     * Set from the response's total and compared with mCurrentCounter in onBottom to decide
     * whether another page exists; zeroed whenever a filter or refresh restarts paging.
     */
    private int TOTAL_COUNTER;   //总的数据条数
    /**
     * Page size reported by the server, passed only to the footer state utility when loading more
     * or showing the end.
     */
    private int REQUEST_COUNT;   //一次请求数据条数
    /**
     * Running count of rows received since the last reset, added to after each successful page.
     */
    private int mCurrentCounter = 0;

    private TextView toTop;
    /**
     * The field tracks the last requested page; getData's parameter of the same name shadows it,
     * so the error paths adjust it through HistoryTejiaFragment.this.
     */
    private int pageNo = 1;//当前页数
    /**
     * Shared by getData, which clears or appends to it, and TejiaAdapter, which reads it by
     * position for every bound row and click.
     */
    private ArrayList<TeJiaListBean.Rows> tejiaList = new ArrayList<>();
    /**
     * Area names loaded from R.array.diqu in finishCreateView; the entry "所有" means no area
     * filter.
     */
    private String[] quanbushuzu;
    /**
     * price holds "" for no filter or a "min-max" string such as "100-500"; tpNm and sortNm are
     * kept only for the header labels.
     */
    private String price = "", tpNm = "", sortNm = "";
    /**
     * isSort is the index of the chosen entry in paixuList; tpId 0 means all categories and is
     * then left out of the request.
     */
    private int isSort, tpId;//排序，分类
    private List<StoneTypeBean.StoneTypeItem> listypeBean = new ArrayList<>();
    /**
     * "所有" becomes an empty price, "1000以上" becomes "1000-100000000", and the other entries are
     * sent unchanged.
     */
    private String[] priceList = {"所有", "0-100", "100-500", "500-1000", "1000以上"};
    private String[] paixuList = {"最近发布", "价格最低", "折扣最多"};
    /**
     * Accumulated vertical scroll in pixels, summed from dy, that drives the back-to-top button's
     * alpha.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the back-to-top button fades in, half the screen width.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    /**
     * Hot areas filled by getRmData; when empty the area popup hides its hot section.
     */
    private ArrayList<ZhuYe_WLremen.List> remenList = new ArrayList<>();
    /**
     * area is used for the header label and areaNm is what getData sends; both are "" when no area
     * is chosen.
     */
    private String area = "";
    private String areaNm = "";
    /**
     * Cached root view, kept across onCreateView calls so the same inflated layout is reused.
     */
    private View mLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once; later calls reuse the cached layout.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_history_tejia, container, false);
        }
        // A view still attached to a previous parent cannot be added to another, so it is detached
        // before being returned.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;

    }

    @Override
    public void finishCreateView(Bundle state) {
        //地区.
        quanbushuzu = getResources().getStringArray(R.array.diqu);
        // Finds views, wires listeners and starts the three initial requests; it reads mLayout, so
        // it needs onCreateView to have run first.
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        //没有数据显示的ui
        nodata = (LinearLayout) mLayout.findViewById(R.id.is_no_data1);
        //刷新.
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging so onBottom's counter comparison begins from
                // zero with the current filters.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
            }
        });

        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recycleview_history);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_color));
        TejiaAdapter mDataAdapter = new TejiaAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), mDataAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        // Two columns; footer and header positions span both columns so they take a full row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mFooterRecyclerViewAdapter.isFooter(position) || mFooterRecyclerViewAdapter.isHeader(position) ? 2 : 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        //添加监听事件
        mRecyclerView.addOnScrollListener(onScrollListener);
        isPrepared = true;
        //回到顶部
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);

        //popWindow
        popLine = mLayout.findViewById(R.id.popLine);
        tvFenlei = (TextView) mLayout.findViewById(R.id.tv_fenlei);
        tvJiage = (TextView) mLayout.findViewById(R.id.tv_jiage);
        tvPaixu = (TextView) mLayout.findViewById(R.id.tv_paixu);
        tvDiqu = (TextView) mLayout.findViewById(R.id.tv_diqu);
        imgFenlei = (ImageView) mLayout.findViewById(R.id.img_fenlei);
        imgJiage = (ImageView) mLayout.findViewById(R.id.img_jiage);
        imgPaixu = (ImageView) mLayout.findViewById(R.id.img_paixu);
        imgDiqu = (ImageView) mLayout.findViewById(R.id.img_diqu);
        mLayout.findViewById(R.id.ll_tejia_fenlei).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_tejia_jiage).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_tejia_paixu).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_tejia_diqu).setOnClickListener(this);

        // Hot areas and categories load in the background for the popups, then page one of the
        // results loads with the spinner shown.
        getRmData();
        getData();
        getData(pageNo, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_totop:
                // Resetting the accumulated scroll keeps the fade calculation in step with the
                // list being back at the top.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
            case R.id.ll_tejia_fenlei:
                // A quick repeat tap, as reported by CommonUtils.isFastDoubleClick, is ignored so
                // a second popup is not opened over the first.
                if (CommonUtils.isFastDoubleClick()) return;
                fenleiPopWindow();
                break;
            case R.id.ll_tejia_jiage:
                if (CommonUtils.isFastDoubleClick()) return;
                pricePopWindow();
                break;
            case R.id.ll_tejia_paixu:
                if (CommonUtils.isFastDoubleClick()) return;
                sortPopWindow();
                break;
            case R.id.ll_tejia_diqu:
                if (CommonUtils.isFastDoubleClick()) return;
                showPopupWindow();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The cached layout is returned again by the next onCreateView, so filters, labels,
        // counters and the list are reset here to make the view start clean.
        super.onDestroyView();
        pageNo = 1;//当前页数
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        tpId = 0;
        isSort = 0;
        price = "";
        tpNm = "";
        sortNm = "";
        area = "";
        areaNm = "";
        tvJiage.setText("价格");
        tvPaixu.setText("排序");
        tvFenlei.setText("分类");
        tvDiqu.setText("地区");
        tejiaList.clear();
        mFooterRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSearch() {
        // Restarts paging and reloads page one, using whatever keyword Constans.KeyNm now holds
        // and the current filters.
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        getData(1, true);
    }

    private void getRmData() {
        // Requests hot areas with isType 6; errors are ignored, leaving remenList as it was.
        HashMap<String, String> m = MyUtils.getMap();
        m.put("isType", "6");
        HTTPUtils1.postVolley(getContext(), Constans.queryRmRegionLs, m, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }

            @Override
            public void onResponse(String s) {
                ZhuYe_WLremen bean = JSON.parseObject(s, ZhuYe_WLremen.class);
                // Only a response whose state is true replaces the list; the parsed rows replace
                // the old entries rather than adding to them.
                if (bean.getState()) {
                    ArrayList<ZhuYe_WLremen.List> parseObject = JSON.parseObject(bean.getList(), new TypeReference<ArrayList<ZhuYe_WLremen.List>>() {
                    });
                    remenList.clear();
                    remenList.addAll(parseObject);
                }
            }
        });
    }

    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is positive when scrolling down and negative when scrolling up, so the sum tracks
            // how far the list is from its top.
            overallXScroll = overallXScroll + dy;//滑动距离dy
            //回到顶部按钮的透明度随滑动距离变化
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                // For example, with height 540 and 270 pixels scrolled, the alpha is 270 / 540 =
                // 0.5; past 540 it stays at 1.
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1f);
            }
        }

        @Override
        public void onBottom() {
            // A page request already in flight leaves the footer in Loading, which stops a second
            // request for the same page.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // For example, with a total of 45 and pages of 20, the counter reaches 20, 40, then
            // 45, after which the footer shows the end.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // The field is advanced before the request; both failure paths in getData step it
                // back so the same page is asked for again.
                pageNo++;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    public void getData() {
        // Loads the category list with type 4 for the category popup; request errors and malformed
        // JSON are ignored.
        HashMap<String, String> m = MyUtils.getMap();
        m.put("type", "4");
        HTTPUtils1.postVolley(getContext(), Constans.queryStoneTypeOnly, m, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    boolean state = object.getBoolean("state");
                    if (state) {
                        StoneTypeBean stoneTypeBean = JSON.parseObject(s, StoneTypeBean.class);
                        // The list is only replaced when at least one category comes back, so an
                        // empty answer keeps any earlier list.
                        if (stoneTypeBean != null && stoneTypeBean.getProType().size() > 0) {
                            // A leading "所有" entry with tpId 0 lets the popup clear the category
                            // filter, since getData leaves tpId out when it is 0.
                            StoneTypeBean.StoneTypeItem sort1 = new StoneTypeBean.StoneTypeItem();
                            listypeBean.clear();
                            sort1.setTpNm("所有");
                            sort1.setTpId(0);
                            listypeBean.add(sort1);
                            listypeBean.addAll(stoneTypeBean.getProType());
                        }
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Builds the search request from the keyword and the filter fields and merges the reply into
     * tejiaList; isRefresh chooses between replacing the list and appending a page.
     */
    private void getData(int pageNo, final boolean isRefresh) {
        // Without a search keyword nothing is requested and the spinner is stopped.
        if (TextUtils.isEmpty(Constans.KeyNm)) {
            refreshLayout.setRefreshing(false);
            return;
        }
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        // A filter is sent only when set: tpId when non-zero and areaNm when non-empty, while
        // isSort and price are always sent, price possibly empty.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("keyNm", Constans.KeyNm);
        map.put("pageNo", pageNo + "");
        map.put("platform", "android");//平台
        if (tpId != 0) {
            map.put("tpId", tpId + "");//分类
        }
        if (!TextUtils.isEmpty(areaNm)) {
            map.put("areaNm", areaNm);//地区
        }
        map.put("isSort", isSort + "");//排序方式
        map.put("price", price);//价格区间
        // The application instance is used as the request context rather than the fragment's
        // context.
        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebAppDiscountIndex, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error stops the spinner and returns the footer to Normal. The list and
                // counters stay as they were, and a failed page is requested again on the next scroll.
                refreshLayout.setRefreshing(false);
                // Only a load-more call moved pageNo forward, so only it is stepped back.
                if (!isRefresh) {
                    HistoryTejiaFragment.this.pageNo--;
                }
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String s) {
                refreshLayout.setRefreshing(false);
                try {
                    // Both parse steps happen before the state check, so a body that fails to
                    // parse goes to the catch block whatever its state.
                    TeJiaListBean listBean = JSON.parseObject(s, TeJiaListBean.class);
                    ArrayList<TeJiaListBean.Rows> teJiaList = JSON.parseObject(listBean.getRows(), new TypeReference<ArrayList<TeJiaListBean.Rows>>() {
                    });
                    if (listBean.getState()) {
                        // A refresh replaces the old rows; a later page is appended.
                        if (isRefresh) {
                            tejiaList.clear();
                        }
                        tejiaList.addAll(teJiaList);
                        // The empty-data view follows the whole list, not just this page.
                        if (tejiaList.size() <= 0) {//没有数据显示
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            nodata.setVisibility(View.GONE);
                        }
                        // The counters are updated from each successful reply, so onBottom always
                        // compares against the latest total the server reported.
                        REQUEST_COUNT = listBean.getPageSize();
                        TOTAL_COUNTER = listBean.getTotal();
                        mCurrentCounter += teJiaList.size();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // Only a refresh notifies the adapter and jumps back to the top.
                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(0);
                        }
                        refreshLayoutListener.setRefreshing();
                    } else { //没有筛选出数据
                        // A false state empties the list and shows the message the server
                        // returned.
                        tejiaList.clear();
                        nodata.setVisibility(View.VISIBLE);
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        ToastUtils.showCustomToast(getContext(), listBean.getMsg());
                    }
                } catch (Throwable throwable) {
                    // A parse or processing failure is handled like a network error for paging,
                    // plus a load-failure toast.
                    if (!isRefresh) {
                        HistoryTejiaFragment.this.pageNo--;
                    }
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    ToastUtils.showCustomToast(getContext(), "加载失败");
                }
            }
        });
    }

    /**
     * Binds one tejiaList row per cell; item views come from item_tejia_details.
     */
    class TejiaAdapter extends RecyclerView.Adapter {

        /**
         * The inflater is taken when the adapter is built, so the fragment must be attached to an
         * activity at that point.
         */
        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View itemView = mLayoutInflater.inflate(R.layout.item_tejia_details, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder vh = (ViewHolder) holder;

            // Even positions sit in the left column and odd ones in the right, so the wide 12dp
            // padding goes on the outer edge and 3dp on the inner edge.
            if (position % 2 == 0) {
                vh.relativeLayout.setPadding(MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), MyUtils.Dp2Px(3), 0);
            } else {
                vh.relativeLayout.setPadding(MyUtils.Dp2Px(3), MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), 0);
            }
            //设置ImageView的高
            int iMGcover = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 2;
            vh.imageView.getLayoutParams().height = iMGcover;

            // The reference is read immediately, so Glide receives the holder's current ImageView.
            final WeakReference<ImageView> weakImage = new WeakReference<>(vh.imageView);
            final ImageView imView = weakImage.get();
            // The image URL is the Constans.discount prefix followed by the row's small picture
            // path, with a placeholder color while loading.
            Glide.with(activity).load(Constans.discount + tejiaList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(imView);
            vh.tvName.setText(tejiaList.get(position).getPname());
            vh.tvPrice.setText("¥" + tejiaList.get(position).getPrice());
            // A tap passes the row's id, name, the label "特价~搜索", the keyword and its province,
            // city and area to MyUtils.setDisscountBigData, then opens TejiaActivity with the id
            // as the "tejia" extra.
            vh.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUtils.setDisscountBigData(getContext(),
                            tejiaList.get(position).getId(),
                            tejiaList.get(position).getPname(),
                            "特价~搜索",
                            Constans.KeyNm,
                            tejiaList.get(position).getProvince(),
                            tejiaList.get(position).getCity(),
                            tejiaList.get(position).getArea());
                    startActivity(new Intent(getContext(), TejiaActivity.class).putExtra("tejia", tejiaList.get(position).getId()));
                }
            });//列表中点击打开特价详情

            vh.tvArea.setText(tejiaList.get(position).getProvince());
            try {
                // The first ten characters of the add date are shown; a null or shorter date
                // throws, and the catch leaves the text unchanged.
                vh.tvTime.setText("发布：" + tejiaList.get(position).getAddDate().substring(0, 10));
            } catch (Exception e) {
            }
            // An empty original price, or one equal to the current price, counts as no discount:
            // the badge is hidden and the original-price line shows the current price.
            if (TextUtils.isEmpty(tejiaList.get(position).getOprice()) || tejiaList.get(position).getOprice().equals(tejiaList.get(position).getPrice())) {
                vh.tvZhekou.setText("无折扣");
                vh.tvZhekou.setVisibility(View.GONE);
                vh.tvYuanjia.setText(Html.fromHtml("原价:¥" + tejiaList.get(position).getPrice()));
            } else {
                vh.tvZhekou.setVisibility(View.VISIBLE);
                // The s tag, rendered by Html.fromHtml, strikes through the original price.
                vh.tvYuanjia.setText(Html.fromHtml("原价:¥<s>" + tejiaList.get(position).getOprice() + "</s>"));
                //算折扣.
                float yPrice = Float.parseFloat(tejiaList.get(position).getOprice());
                float dPrice = Float.parseFloat(tejiaList.get(position).getPrice());
                // A current price of zero hides the badge instead of showing a discount figure.
                if (dPrice != 0) {
                    DecimalFormat df = new DecimalFormat("0.0");
                    float zhekou = dPrice / yPrice * 10;
                    String format = df.format(zhekou);
                    vh.tvZhekou.setText("≈ " + format + "折");
                } else {
                    vh.tvZhekou.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return tejiaList.size();
        }

        /**
         * Holds the views of one item; relativeLayout is the cell container that gets the padding
         * and the click listener.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView tvName, tvPrice, tvTime, tvArea, tvYuanjia, tvZhekou;
            private LinearLayout relativeLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.ima_gv_details);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                tvArea = (TextView) itemView.findViewById(R.id.tv_area);
                tvTime = (TextView) itemView.findViewById(R.id.tv_addtime);
                tvZhekou = (TextView) itemView.findViewById(R.id.tv_zhekou);
                tvYuanjia = (TextView) itemView.findViewById(R.id.tv_yuanjia);
                relativeLayout = (LinearLayout) itemView.findViewById(R.id.lay_gv_detials);
            }
        }
    }

    //地区
    private void showPopupWindow() {//初始化popWindow
        // Builds the area popup from scratch each time: a hot-area grid from remenList and a full
        // grid from quanbushuzu.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        // Tapping the background view closes the popup without changing the filter.
        contentView.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        GridView gv_remen = (GridView) contentView.findViewById(R.id.diqu_remen_gridview);//热门
        GridView gv_quanbu = (GridView) contentView.findViewById(R.id.diqu_quanbu_gridview);//全部
        // The hot section appears only when getRmData has filled remenList before the popup is
        // opened.
        if (remenList == null || remenList.size() == 0) {
            contentView.findViewById(R.id.ll_remen_pop).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.ll_remen_pop).setVisibility(View.VISIBLE);
            gv_remen.setAdapter(new MarketHotAreaAdapter(getActivity(), remenList));
            gv_remen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //热门.
                    areaNm = remenList.get(position).getReNm();
                    area = remenList.get(position).getReName();
                    pageNo = 1;
                    mCurrentCounter = 0;
                    TOTAL_COUNTER = 0;
                    getData(pageNo, true);
                    popupWindow.dismiss();
                }
            });
        }
        //全部地区
        gv_quanbu.setAdapter(new AllAreaAdapter(getActivity(), quanbushuzu));
        gv_quanbu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "所有" clears both fields so getData sends no area; any other entry is used for
                // both sending and display.
                if (quanbushuzu[position].equals("所有")) {
                    areaNm = "";
                    area = "";
                } else {
                    areaNm = quanbushuzu[position];
                    area = quanbushuzu[position];
                }
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
                popupWindow.dismiss();
            }
        });
        // The popup is created after the listeners above, but before it is shown, so their reads
        // of popupWindow find this instance.
        popupWindow = new CommonPop(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // The bar is highlighted while the popup is open; the dismiss listener restores the arrow
        // and color.
        imgDiqu.setImageResource(R.drawable.n_marketup);
        tvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
        popupWindow.showAsDropDown(popLine, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgDiqu.setImageResource(R.drawable.n_marketdown);
                tvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                // The label reads "地区" when no area is chosen, otherwise the area followed by
                // "地区".
                if (area.equals("") || area.equals("所有")) {
                    tvDiqu.setText("地区");
                } else {
                    tvDiqu.setText(area + "地区");
                }
            }
        });
    }

    //分类
    private void fenleiPopWindow() {
        // Shows the categories from listypeBean in a three-column grid; the list is empty until
        // the category request has answered.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        contentView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typepop.dismiss();
            }
        });
        GridView gv_remen = (GridView) contentView.findViewById(R.id.diqu_remen_gridview);
        gv_remen.setNumColumns(3);
        gv_remen.setAdapter(new TypeAdapter());
        gv_remen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                // Choosing "所有" sets tpId back to 0, which removes the category from the next
                // request.
                tpId = listypeBean.get(position).getTpId();
                tpNm = listypeBean.get(position).getTpNm();
                getData(pageNo, true);
                typepop.dismiss();
            }
        });
        typepop = new CommonPop(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typepop.setAnimationStyle(R.style.mydlgstyle);
        tvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        imgFenlei.setImageResource(R.drawable.n_marketup);
        typepop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        typepop.setOutsideTouchable(false);
        typepop.setFocusable(true);
        typepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgFenlei.setImageResource(R.drawable.n_marketdown);
                tvFenlei.setTextColor(getResources().getColor(R.color.title_color));
                // The default label returns when no category or "所有" is chosen.
                if (tpNm.equals("") || tpNm.equals("所有")) {
                    tvFenlei.setText("分类");
                } else {
                    tvFenlei.setText(tpNm);
                }
            }
        });
        typepop.showAsDropDown(popLine, 0, 0);
    }

    //价格
    private void pricePopWindow() {
        // Offers both fixed price ranges from priceList and a custom minimum and maximum entered
        // by the user.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_price_listview, null);
        contentView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePop.dismiss();
            }
        });
        final EditText editTextMin = (EditText) contentView.findViewById(R.id.edit_min);
        final EditText editTextMax = (EditText) contentView.findViewById(R.id.edit_max);
        contentView.findViewById(R.id.tv_queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A custom range is applied only when both boxes are filled; otherwise the
                    // popup just closes.
                    if (!TextUtils.isEmpty(editTextMin.getText().toString()) && !TextUtils.isEmpty(editTextMax.getText().toString())) {
                        //判断输入的是不是数字.
                        int yPrice = Integer.parseInt(editTextMin.getText().toString());
                        int dPrice = Integer.parseInt(editTextMax.getText().toString());
                        if (yPrice >= 0 && dPrice >= 0) {
                            // For example, a minimum of 100 and a maximum of 500 become the price
                            // "100-500".
                            price = editTextMin.getText().toString() + "-" + editTextMax.getText().toString();
                            pageNo = 1;
                            mCurrentCounter = 0;
                            TOTAL_COUNTER = 0;
                            getData(pageNo, true);
                        } else {
                            ToastUtils.showCustomToast(getContext(), "请输入正确的价格");
                        }
                    }
                    // Closes after a valid range, after the negative-value toast, and when a box
                    // was left empty.
                    pricePop.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showCustomToast(getContext(), "请输入正确的价格");
                }
            }
        });
        ListView lv = (ListView) contentView.findViewById(R.id.price_listview);
        lv.setAdapter(new PriceAdapter());
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The open-ended top range is sent with a large upper bound, and "所有" clears the
                // filter.
                if (priceList[position].equals("1000以上")) {
                    price = "1000-100000000";
                } else {
                    if (priceList[position].equals("所有")) {
                        price = "";
                    } else {
                        price = priceList[position];
                    }
                }
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                pricePop.dismiss();
            }
        });
        pricePop = new CommonPop(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pricePop.setAnimationStyle(R.style.mydlgstyle);
        tvJiage.setTextColor(getResources().getColor(R.color.color_019952));
        imgJiage.setImageResource(R.drawable.marketup);
        pricePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pricePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        pricePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pricePop.setOutsideTouchable(false);
        pricePop.setFocusable(true);
        pricePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgJiage.setImageResource(R.drawable.marketdown);
                tvJiage.setTextColor(getResources().getColor(R.color.title_color));
                // Reverses the mapping for the label: empty shows "价格" and the large upper bound
                // shows "1000以上".
                if (price.equals("")) {
                    tvJiage.setText("价格");
                } else if (price.equals("1000-100000000")) {
                    tvJiage.setText("1000以上");
                } else {
                    tvJiage.setText(price);
                }
            }
        });
        pricePop.showAsDropDown(popLine);
    }

    //排序
    private void sortPopWindow() {
        // Reuses the category popup layout, filled with the three sort options.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        contentView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPop.dismiss();
            }
        });
        GridView gv_remen = (GridView) contentView.findViewById(R.id.diqu_remen_gridview);
        gv_remen.setNumColumns(3);
        gv_remen.setAdapter(new SortAdapter());
        gv_remen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position itself is sent as isSort, so the order of paixuList sets the
                // values: 0 latest, 1 lowest price, 2 largest discount.
                isSort = position;
                sortNm = paixuList[position];
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
                sortPop.dismiss();
            }
        });
        sortPop = new CommonPop(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
                // The first option, and no choice at all, both show the default "排序" label.
                if (sortNm.equals("最近发布") || sortNm.equals("")) {
                    tvPaixu.setText("排序");
                } else {
                    tvPaixu.setText(sortNm);
                }
            }
        });
        sortPop.showAsDropDown(popLine, 0, 0);
    }

    //价格
    class PriceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return priceList.length;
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
            // Inflates only when there is no recycled row, then only the text is reset.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_price_listview, null);
            }
            TextView t = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_listview);
            t.setText(priceList[position]);
            return convertView;
        }
    }

    //分类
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
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.search_gridview, null);
            }
            TextView t = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            t.setText(listypeBean.get(position).getTpNm());
            return convertView;
        }
    }

    //排序
    class SortAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paixuList.length;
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
                convertView = getActivity().getLayoutInflater().inflate(R.layout.search_gridview, null);
            }
            TextView t = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            t.setText(paixuList[position]);
            return convertView;
        }
    }
}
