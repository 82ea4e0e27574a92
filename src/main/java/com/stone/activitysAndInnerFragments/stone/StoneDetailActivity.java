/*
 * Shows one stone's purchasing-points page. A header shows text fields from one detail request,
 * and below it a two-column grid of variety cards is filled page by page from a second request to
 * the same endpoint that adds t=3 and pageNo. initUI wires the views and fires both requests;
 * pull-to-refresh resets the paging counters and reloads page 1; the scroll listener asks for the
 * next page while fewer rows than the server total are loaded. pinzhongList backs the grid
 * adapter, and pageNo, mCurrentCounter, TOTAL_COUNTER and REQUEST_COUNT carry the paging state
 * between the listener and the response handlers. Tapping a card opens an image pager built from
 * the whole loaded list.
 */
package com.stone.activitysAndInnerFragments.stone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.stone.app.StoneApplication;
import com.stone.bean.DescribeStoneBeans;
import com.stone.picture.ImagePagerActivitymingcheng;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.util.RecyclerViewUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stone中国---说明文档---采购要点 详情
 */

public class StoneDetailActivity extends Activity {

    /**
     * Set only by a successful getData response and read only by setData, so it stays null until
     * that response arrives.
     */
    private DescribeStoneBeans.DescribeStoneBeans_Detail detail;//获取到的数据对象

    /**
     * Page most recently requested; starts at 1 and is only reset to 1 by a pull refresh.
     */
    private int pageNo = 1;
    private RecyclerView mRecyclerView;

    /**
     * The first seven are header fields filled by setData. tvNodata is toggled by initData when a
     * page comes back empty or non-empty. All of them live in headView, not in the activity
     * layout.
     */
    private TextView tvpname, tvtpnm, tvOname, tvSexi, tvPrice, tvChandi, tvTedian, tvNodata;

    //    采购要点里面的品种
    private ArrayList<DescribeStoneBeans.DescribeStoneBeans_Detail> pinzhongList = new ArrayList<>();


    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Rows appended since the last refresh, compared against TOTAL_COUNTER in onBottom to decide
     * whether another page exists.
     */
    private int mCurrentCounter;
    /**
     * Server-reported total row count, overwritten by each non-empty page.
     */
    private int TOTAL_COUNTER;
    /**
     * Server page size, passed to the footer state helper when the footer changes to Loading or
     * TheEnd.
     */
    private int REQUEST_COUNT;
    private View headView;
    private LinearLayout llLoading;
    private SwipeRefreshLayout refreshLayout;
    private TextView tvTitle;
    /**
     * Intent extra "pid", defaulting to 0; it is sent as the request id only while Constans.mPid
     * is 0.
     */
    private int mPid;
    /**
     * Placeholder text shown, in the hint color, for any empty optional header field.
     */
    private String noInfo = "未填写";

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the status-bar tinting is swallowed, so the layout is still set and
        // the UI still built.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_stone_detail);
        initUI();
    }

    private void initUI () {
        mPid = getIntent().getIntExtra("pid", 0);
        // Inflated with no parent because it is attached to the list below as a RecyclerView
        // header rather than to the activity layout.
        headView = this.getLayoutInflater().inflate(R.layout.popuwindow_caigouyaodian, null);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.ima_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                finish();
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        //设置刷新时动画的颜色，可以设置4个
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh () {
                // Counters must be cleared before reloading, otherwise mCurrentCounter would keep
                // the old rows and onBottom could stop paging too early or request past the end.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;//要清除以前加载的数据量
                initData(pageNo, true);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_stone_detail);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Header and footer cells take the full span count (2), and each card takes 1. Example:
        // position 0 is the header and spans both columns, and the next two positions share one
        // row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize (int position) {
                // mFooterRecyclerViewAdapter is read lazily here; it is assigned a few lines
                // below, before the grid lays out any position.
                return mFooterRecyclerViewAdapter.isFooter(position) ? gridLayoutManager.getSpanCount() :
                        (mFooterRecyclerViewAdapter.isHeader(position) ? gridLayoutManager.getSpanCount()
                                : 1);
            }
        });
        CaigouPicAdapter mAdapter = new CaigouPicAdapter(this);
        // The wrapper supplies header and footer slots around the card adapter, so isHeader and
        // isFooter above refer to it.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this, mAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addOnScrollListener(onScrollListener);

        // The header is attached before its child views are looked up. Those references are what
        // setData and initData write to.
        RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);
        tvpname = (TextView) headView.findViewById(R.id.tv_describe_caigouyaodian_pname);
        tvtpnm = (TextView) headView.findViewById(R.id.tv_describe_caigouyaodian_tpnm);
        tvOname = (TextView) headView.findViewById(R.id.tv_describe_caigouyaodian_oname);
        tvSexi = (TextView) headView.findViewById(R.id.tv_describe_caigouyaodian_sexi);
        tvPrice = (TextView) headView.findViewById(R.id.tv_describe_caigouyaodian_jiage);
        tvChandi = (TextView) headView.findViewById(R.id.tv_describe_caigouyaodian_chandi);
        tvTedian = (TextView) headView.findViewById(R.id.tv_describe_caigouyaodian_tedian);
        tvNodata = headView.findViewById(R.id.nodata);
        // The spinner is turned off by initData's response or by either request's error; a
        // successful getData response leaves it alone.
        refreshLayout.setRefreshing(true);
        // The two requests run independently with no ordering between them: the header may fill
        // before or after the first page of cards.
        getData();
        initData(pageNo, true);
    }


    //获取到的数据
    private void getData () {
        // A non-zero Constans.mPid takes priority over the intent extra. Example: extra pid 5 and
        // Constans.mPid 0 sends id "5"; Constans.mPid 9 sends "9" whatever the extra is.
        HashMap<String, String> param = MyUtils.getMap();
        if (Constans.mPid == 0) {
            param.put("id", mPid + "");
        } else {
            param.put("id", Constans.mPid + "");
        }
        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebAppStoneDetail, param, new VolleyListener() {
            @Override
            public void onErrorResponse (VolleyError error) {
                // On failure the header keeps whatever text its layout defines.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse (String s) {
                DescribeStoneBeans describeStoneBeans = JSON.parseObject(s, DescribeStoneBeans.class);
                // A response with state false is ignored without any message, unlike the list
                // request, which shows a toast.
                if (describeStoneBeans.isState()) {
                    detail = describeStoneBeans.getDetail();
                    setData();
                }
            }
        });

    }

    /**
     * 根据pageNo获取数据
     */

    private void initData (int pageNo, final boolean isRefresh) {
        HashMap<String, String> param = MyUtils.getMap();

        if (Constans.mPid == 0) {
            param.put("id", mPid + "");
        } else {
            param.put("id", Constans.mPid + "");
        }
        // The extra t and pageNo parameters make the same endpoint return a page of rows instead
        // of the header detail.
        param.put("t", "3");
        param.put("pageNo", pageNo + "");
        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebAppStoneDetail, param, new VolleyListener() {
            @Override
            public void onErrorResponse (VolleyError error) {
                refreshLayout.setRefreshing(false);
                // Only a load-more failure rolls back the page that onBottom advanced. Example:
                // onBottom moves pageNo from 2 to 3 and the failure returns it to 2, so the next
                // scroll retries page 3. Resetting the footer to Normal lets onBottom fire again.
                if (!isRefresh) {
                    StoneDetailActivity.this.pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse (String s) {
                refreshLayout.setRefreshing(false);
                // The old list is cleared only when a response arrives, so the previous cards stay
                // visible while the refresh is in flight.
                if (isRefresh) {
                    pinzhongList.clear();
                }

                try {
                    DescribeStoneBeans describeStoneBeans = JSON.parseObject(s, DescribeStoneBeans.class);
                    if (describeStoneBeans.isState()) {
                        ArrayList<DescribeStoneBeans.DescribeStoneBeans_Detail> list =
                                JSON.parseObject(describeStoneBeans.getRows(), new TypeReference<ArrayList<DescribeStoneBeans.DescribeStoneBeans_Detail>>() {
                                });
                        // An empty or missing page leaves the counters untouched and only shows
                        // the no-data text inside the header.
                        if (list != null && list.size() > 0) {
                            pinzhongList.addAll(list);
                            // A non-empty page updates the total and page size, adds its size to
                            // mCurrentCounter and sets the footer back to Normal so the next
                            // scroll can load again.
                            TOTAL_COUNTER = describeStoneBeans.getTotal();
                            mCurrentCounter += list.size();
                            REQUEST_COUNT = describeStoneBeans.getPageSize();
                            tvNodata.setVisibility(View.GONE);
                            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        } else {
                            tvNodata.setVisibility(View.VISIBLE);
                        }

                        // A full rebind is issued here only on a refresh; load-more pages are
                        // appended to pinzhongList without a notify call in this handler.
                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showCustomToast(StoneDetailActivity.this, describeStoneBeans.getMsg());
                    }
                } catch (Throwable t) {
                    // Any parse or UI failure still rebinds the grid against whatever pinzhongList
                    // currently holds.
                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        });


    }


    /**
     * 上拉加载的时候使用
     */
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom () {
            //因为bottom会不停的掉，所以要过滤
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // onBottom fires repeatedly while at the end. The Loading state blocks a second
            // request until a non-empty page or a failed request sets the footer back to Normal.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Example: TOTAL_COUNTER 25 and mCurrentCounter 20 requests the next page; at 25 the
            // footer switches to TheEnd. Before any page has loaded, both are 0, so the footer
            // shows TheEnd.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(StoneDetailActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading,
                        null);
                // pageNo is advanced before the request and stepped back if it fails; only a pull
                // refresh resets it to 1.
                pageNo++;
                initData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(StoneDetailActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd,
                        null);
            }
        }
    };

    /**
     * Card adapter that reads pinzhongList directly. The position it receives is used as the list
     * index, and its item count is the list size.
     */
    class CaigouPicAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        CaigouPicAdapter (Context context) {
            getLayoutInflater();
            this.mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.gridview_item_card, parent, false));
        }

        @Override
        public void onBindViewHolder (final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder mHolder = (ViewHolder) holder;
            mHolder.tvName.setText(pinzhongList.get(position).getPname());
            // Even positions are the left column and odd positions the right column, so the inner
            // gap is 3dp and the outer edges 12dp. Example: position 0 gets left 12dp and right
            // 3dp; position 1 gets the mirror.
            if (position % 2 == 0) {
                mHolder.linearLayout.setPadding(MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), MyUtils.Dp2Px(3), 0);
            } else {
                mHolder.linearLayout.setPadding(MyUtils.Dp2Px(3), MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), 0);
            }
            // 下载图片并设置长宽
            mHolder.imgPic.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3; //获取屏幕宽度,设置控件
            Glide.with(StoneDetailActivity.this)
                    .load(Constans.producturl + pinzhongList.get(position).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .into(mHolder.imgPic);
            // 给图片设置点击监听，放大图片
            final String[] urls = new String[pinzhongList.size()];
            final String[] mingchnegStrings = new String[pinzhongList.size()];
            final String[] orgUrls = new String[pinzhongList.size()];
            for (int i = 0; i < pinzhongList.size(); i++) {
                urls[i] = Constans.producturl + pinzhongList.get(i).getPic();
                mingchnegStrings[i] = pinzhongList.get(i).getPname();
                if (pinzhongList.get(i).getOriginalPic() != null && !pinzhongList.get(i).getOriginalPic().equals("")) {
                    orgUrls[i] = Constans.producturl + pinzhongList.get(i).getOriginalPic();
                }
            }
            mHolder.imgPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    // Hands the tapped row's id, name, origin and colour to
                    // MyUtils.setStoneBigData before the pager is opened.
                    MyUtils.setStoneBigData(StoneDetailActivity.this, pinzhongList.get(position).getId(), pinzhongList.get(position).getPname(), "采购要点"
                            , "", pinzhongList.get(position).getCaddr(),
                            "", pinzhongList.get(position).getColour());
                    Intent intent = new Intent(StoneDetailActivity.this,
                            ImagePagerActivitymingcheng.class);
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_name", mingchnegStrings);
                    // The pager starts at the tapped card because positions match the array
                    // indices built above.
                    intent.putExtra("image_index", position);
                    // orgUrls always has the list's length, so this extra is added whenever at
                    // least one card exists, even if every entry is null.
                    if (orgUrls.length > 0) {
                        intent.putExtra("originalPic_urls", orgUrls);
                    }
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount () {
            return pinzhongList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imgPic;
            private TextView tvName;
            private LinearLayout linearLayout;

            public ViewHolder (View view) {
                super(view);
                tvName = (TextView) view.findViewById(R.id.textView_style_cardview);
                imgPic = (ImageView) view.findViewById(R.id.imageview_cardview);
                linearLayout = (LinearLayout) view.findViewById(R.id.r_cardview);
            }

        }
    }

    /**
     * pname and tpNm are set as given, while the other five fields fall back to noInfo in the hint
     * color when empty or null. The screen title is the stone name followed by the
     * purchasing-points label. It must only run after detail has been assigned.
     */
    private void setData () {
        tvpname.setText(detail.getPname());
        if (TextUtils.isEmpty(detail.getOname())) {
            tvOname.setText(noInfo);
            tvOname.setTextColor(getResources().getColor(R.color.hint_color));
        } else {
            tvOname.setText(detail.getOname());
        }
        tvtpnm.setText(detail.getTpNm());
        if (TextUtils.isEmpty(detail.getColour())) {
            tvSexi.setText(noInfo);
            tvSexi.setTextColor(getResources().getColor(R.color.hint_color));
        } else {
            tvSexi.setText(detail.getColour());
        }
        if (TextUtils.isEmpty(detail.getPrice())) {
            tvPrice.setText(noInfo);
            tvPrice.setTextColor(getResources().getColor(R.color.hint_color));
        } else {
            tvPrice.setText(detail.getPrice());
        }
        if (TextUtils.isEmpty(detail.getCaddr())) {
            tvChandi.setText(noInfo);
            tvChandi.setTextColor(getResources().getColor(R.color.hint_color));
        } else {
            tvChandi.setText(detail.getCaddr());
        }
        if (TextUtils.isEmpty(detail.getPoint())) {
            tvTedian.setText(noInfo);
            tvTedian.setTextColor(getResources().getColor(R.color.hint_color));
        } else {
            tvTedian.setText(detail.getPoint());
        }
        tvTitle.setText(detail.getPname() + "采购要点");
    }

    private void setTranslucentStatus () {
        // 版本不低于4.4时，设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 使用颜色资源,包括透明状态栏
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }
}
