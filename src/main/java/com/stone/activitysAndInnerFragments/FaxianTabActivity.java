/*
 * Shows a paged news list from the queryWebNews service, with pull-to-refresh and loading more at
 * the bottom. getData posts a page request and its callbacks fill arrayList, which NewsAdapter
 * reads directly, inside a FooterRecyclerViewAdapter that adds the loading footer. The scroll
 * listener reads pageNo, mCurrentCounter and TOTAL_COUNT to decide whether to ask for the next
 * page, and fades in a back-to-top button as the list moves down. Tapping a row routes through
 * selectType by the row's type to a detail screen. onCreate must fill the type labels and call
 * initUI, which starts the first load.
 */
package com.stone.activitysAndInnerFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.app.StoneApplication;
import com.stone.bean.WebNewsBean;
import com.stone.community.TopicDetailsActivity;
import com.stone.menu.SystemInfoActivity;
import com.stone.menu.WebUrlActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;

import java.util.ArrayList;
import java.util.HashMap;

//发现页面
public class FaxianTabActivity extends Activity {


    /**
     * Last page asked for. onBottom raises it before requesting, the error callback lowers it
     * again after a failed load-more, and a successful refresh sets it back to 1.
     */
    private int pageNo = 1;


    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * mCurrentCounter counts the rows received since the last refresh. REQUEST_COUNT and
     * TOTAL_COUNT are the page size and total row count the server reported in its latest
     * successful response. All three are 0 until that first response arrives.
     */
    private int mCurrentCounter = 0;
    private int REQUEST_COUNT;
    private int TOTAL_COUNT;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Backing list shared by the adapter and the response callback. The adapter reads it by
     * position, so rows must only be added or cleared on the main thread, where the Volley
     * callbacks run.
     */
    private ArrayList<WebNewsBean.Rows> arrayList = new ArrayList<>();

    /**
     * Labels shown after "类型：" on each row, keyed by the row's isType number written as a string,
     * for example "5".
     */
    private HashMap<String, String> newsmap = new HashMap<>();

    private TextView toTop;
    /**
     * Running sum of vertical scroll distance in pixels, despite the X in its name. It drives the
     * back-to-top button's alpha.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the back-to-top button fades from invisible to fully shown: half
     * the screen width.
     */
    private int height = MyUtils.getScreenWidth() / 2;

    /**
     * picUrl and subTitle are set by a row's click handler just before selectType runs. Case 10
     * reads them to pass a share picture and subtitle to the web page.
     */
    private String picUrl = "";
    private String subTitle = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while tinting the status bar is swallowed, so the screen still opens with
        // the default status bar.
        try {
            setTranslucentStatus();
        } catch (Exception e) {

        }

        setContentView(R.layout.activity_faxian);

        // Type numbers 1 to 11 match the case labels in selectType. The map is filled before
        // initUI, so the labels exist before any row is bound.
        newsmap.put("1", "产品");
        newsmap.put("2", "企业");
        newsmap.put("3", "商家");
        newsmap.put("4", "物流");
        newsmap.put("5", "市场");
        newsmap.put("6", "展会");
        newsmap.put("7", "话题");
        newsmap.put("8", "网页");
        newsmap.put("9", "系统");
        newsmap.put("10", "动态");
        newsmap.put("11", "特价");

        // initUI ends by requesting page 1, so it must run after setContentView has made the views
        // available.
        initUI();
    }

    /**
     * Only on KitKat and newer: makes the status bar translucent and lets SystemStatusManager
     * paint a tint view in the top_bar colour behind it.
     */
    private void setTranslucentStatus() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * One listener serves two purposes: onScrolled fades the back-to-top button, and onBottom
     * triggers loading of the next page.
     */
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is positive when the content moves up, so the sum grows as the user scrolls
            // toward later rows and shrinks on the way back.
            overallXScroll = overallXScroll + dy;// 累加y值
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                // Alpha grows linearly with distance. For example, with a screen 1080 px wide,
                // height is 540, so after 270 px of scrolling the button is at alpha 0.5, and past
                // 540 px it stays fully opaque.
                float alpha = (float) overallXScroll / height;
                toTop.setAlpha(alpha);
            } else {
                toTop.setAlpha(1);
            }
        }

        @Override
        public void onBottom() {

            // While the footer shows Loading, a request is already in flight. Returning here keeps
            // repeated bottom events from asking for the same page twice.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // More pages exist while fewer rows than the reported total have arrived. With a total
            // of 45 and pages of 20, counters of 20 and 40 request pages 2 and 3, and at 45 the
            // footer switches to TheEnd. Before the first response both values are 0, so reaching
            // the bottom then shows TheEnd.
            if (mCurrentCounter < TOTAL_COUNT) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(FaxianTabActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);

                // The field is advanced before the request. If the request fails, onErrorResponse
                // steps it back, so the next bottom event retries the same page.
                pageNo = pageNo + 1;
                getData(pageNo, false);

            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(FaxianTabActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    /**
     * Wires the back button, pull-to-refresh, the list with its footer wrapper and scroll
     * listener, and the back-to-top button, then starts the first page load.
     */
    private void initUI() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_webnews);


        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        // Sets the refresh spinner's colour.
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging from page 1. The page, the counter and the list are
                // reset only when a successful response arrives, so old rows stay visible until
                // then.
                getData(1, true);
            }
        });

        NewsAdapter mLinearAdapter = new NewsAdapter(this);
        // The footer adapter wraps NewsAdapter so the list can show a loading, end or normal
        // footer after the news rows. Notifications are sent to this wrapper.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(FaxianTabActivity.this, mLinearAdapter);

        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        // A plain vertical LinearLayoutManager. Rows are only laid out after the adapter is
        // notified.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);


        mRecyclerView.addOnScrollListener(onScrollListener);

        toTop = (TextView) findViewById(R.id.img_totop);
        // The newline splits the label into two lines, "返回" and "顶部".
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // scrollToPosition jumps without the scroll distance being added to the running
                // sum, so the sum is reset by hand. The next scroll then fades the button from
                // zero again.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
            }
        });

        // pageNo is still 1 here, and isRefresh is true, so a successful first response clears the
        // list, sets the counters and notifies the adapter.
        getData(pageNo, true);
    }


    /**
     * Opens the screen for a tapped row according to its isType. toId is the target's id for most
     * types, while types 9 and 10 use the news row's own id. Types 1, 2, 3, 4, 5, 7 and 11 parse
     * toId as a decimal int. A type outside 1 to 11 does nothing.
     */
    private void selectType(int type, String toId, int isRz, int newsId, String title, int templateId) {
        switch (type) {
            case 1:  //产品
                // Types 1 to 4 each first call their own MyUtils record method with the parsed id
                // and the source label "发现~列表". Then MyUtils.startActivityWithParams opens the
                // page from type, toId, isRz and templateId.
                MyUtils.setStoneBigData(FaxianTabActivity.this, Integer.parseInt(toId), "", "" + "发现~列表", "", "", "", "");

                MyUtils.startActivityWithParams(FaxianTabActivity.this, type, toId, isRz, templateId);

                break;
            case 2:  //企业
                MyUtils.setEnterpriseBigData(FaxianTabActivity.this, Integer.parseInt(toId), "", "" + "发现~列表", "", "", "", "", "");

                MyUtils.startActivityWithParams(FaxianTabActivity.this, type, toId, isRz, templateId);
                break;
            case 3:   //商家
                MyUtils.setShangjiaBigData(FaxianTabActivity.this, Integer.parseInt(toId), "", "" + "发现~列表", "", "", "", "", "", "");

                MyUtils.startActivityWithParams(FaxianTabActivity.this, type, toId, isRz, templateId);

                break;
            case 4:    //物流
                MyUtils.setWuliuBigData(FaxianTabActivity.this, Integer.parseInt(toId), "", "" + "发现~列表", "", "", "", "", "");

                MyUtils.startActivityWithParams(FaxianTabActivity.this, type, toId, isRz, templateId);
                break;
            case 5:    //市场
                MyUtils.setMarketBigData(FaxianTabActivity.this, Integer.parseInt(toId), "", "" + "发现~列表", "", "", "", "");

                // The market screen gets toId as a string extra, while the record call above uses
                // the parsed int.
                Intent intent = new Intent(FaxianTabActivity.this, XiangXiShiChang.class);
                intent.putExtra("shichangid", toId);
                startActivity(intent);

                break;
            case 6:   //展会
                Intent intent1 = new Intent(FaxianTabActivity.this, ZhanHuiJuTi.class);
                intent1.putExtra("zhanhuiID", toId);
                startActivity(intent1);

                break;
            case 7:    //话题
                //社区详情
                Intent communityTopicIntent = new Intent(FaxianTabActivity.this, TopicDetailsActivity.class);
                // The topic screen expects the id as an int extra, so toId is parsed here.
                communityTopicIntent.putExtra("topicId", Integer.parseInt(toId));
                startActivity(communityTopicIntent);

                break;
            case 8:
                Uri uri = Uri.parse("http://" + toId);
                Intent wKey = new Intent(FaxianTabActivity.this, WebUrlActivity.class);
                wKey.putExtra("webtitle", title);
                wKey.putExtra("weburl", "" + uri);
                startActivity(wKey);

                break;
            case 9:   //系统
                Intent intent0 = new Intent(FaxianTabActivity.this, SystemInfoActivity.class);
                // The system-info screen receives the news row's own id as a string, not toId.
                intent0.putExtra("id", "" + newsId);
                startActivity(intent0);
                break;
            case 10:  //动态
                // The page address is built from the root host and the news id. isshare, picurl,
                // subtitle and id let the web screen offer sharing with the picture and subtitle
                // stored by the click handler.
                Uri uri10 = Uri.parse(Constans.ROOTHOST + "queryWebNewsDetailUrl?id=" + newsId);
                Intent wKey10 = new Intent(FaxianTabActivity.this, WebUrlActivity.class);
                wKey10.putExtra("webtitle", title);
                wKey10.putExtra("weburl", "" + uri10);
                wKey10.putExtra("isshare", "yes");
                wKey10.putExtra("picurl", picUrl);
                wKey10.putExtra("subtitle", subTitle);
                wKey10.putExtra("id", "" + newsId);

                startActivity(wKey10);
                break;
            case 11:   //特价
                MyUtils.setDisscountBigData(FaxianTabActivity.this, Integer.parseInt(toId), "", "" + "发现~列表", "", "", "", "");
                // The discount screen takes the parsed toId as an int extra named "tejia".
                startActivity(new Intent(FaxianTabActivity.this, TejiaActivity.class).putExtra("tejia", Integer.parseInt(toId)));
                break;
        }
    }


    /**
     * Inner adapter over the activity's arrayList, so it sees every change the response callback
     * makes. It has four row layouts, with no picture, one small picture, one big picture or three
     * pictures, chosen from each row's isShow value.
     */
    class NewsAdapter extends RecyclerView.Adapter {

        private static final int ITEM_VIEW_TYPE_NOPIC = 0;
        private static final int ITEM_VIEW_TYPE_ONEPIC = 1;
        private static final int ITEM_VIEW_TYPE_BIGPIC = 2;
        private static final int ITEM_VIEW_TYPE_THREEPIC = 3;
        private LayoutInflater mLayoutInflater;

        NewsAdapter(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemViewType(int position) {
            // isShow "0" gives the text row, "2" a small picture, "1" a big picture, and any other
            // value the three-picture row. For example, "3" or "" both fall into the three-picture
            // layout.
            if (arrayList.get(position).getIsShow().equals("0")) {
                return ITEM_VIEW_TYPE_NOPIC;
            } else if (arrayList.get(position).getIsShow().equals("2")) {
                return ITEM_VIEW_TYPE_ONEPIC;
            } else if (arrayList.get(position).getIsShow().equals("1")) {
                return ITEM_VIEW_TYPE_BIGPIC;
            } else {
                return ITEM_VIEW_TYPE_THREEPIC;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view type gets its own layout and holder class. onBindViewHolder casts the
            // holder back using the same type constant, so the two methods must stay in step.
            if (viewType == ITEM_VIEW_TYPE_THREEPIC) {
                return new ThreePicHolder(mLayoutInflater.inflate(R.layout.item_webnews_threepic, parent, false));
            } else if (viewType == ITEM_VIEW_TYPE_ONEPIC) {
                return new OnePicHolder(mLayoutInflater.inflate(R.layout.item_webnews_onepic, parent, false));
            } else if (viewType == ITEM_VIEW_TYPE_BIGPIC) {
                return new BigPicHolder(mLayoutInflater.inflate(R.layout.item_webnews_bigpic, parent, false));
            } else {
                return new ViewHolder(mLayoutInflater.inflate(R.layout.item_webnews, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Each branch fills time, type label and title. Picture rows size their image views
            // from the screen width before Glide loads into them, and every branch installs a
            // click handler that hands the row's fields to selectType.
            if (holder.getItemViewType() == ITEM_VIEW_TYPE_ONEPIC) {
                final OnePicHolder holder1 = (OnePicHolder) holder;
                holder1.tvTime.setText("时间：" + MyUtils.formatTime2(arrayList.get(position).getAddTime()));
                // The label is looked up by the row's int isType turned into a string, matching
                // newsmap's keys.
                holder1.tvSource.setText("类型：" + newsmap.get("" + arrayList.get(position).getIsType()));
                holder1.tvTitle.setText(arrayList.get(position).getTitle());
                // The small picture takes a third of the screen width minus 36dp of margins, at a
                // 3:2 ratio. If 36dp were 108 px on a 1080 px screen, the image would be 972 / 3 =
                // 324 px wide and 972 × 2 / 9 = 216 px high.
                holder1.imageView.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3;
                holder1.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 / 9;

                Glide.with(FaxianTabActivity.this).load(Constans.FuWuUrl + arrayList.get(position).getPic()).placeholder(R.color.img_loading)
                        .into(holder1.imageView);

                holder1.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full picture address and the subtitle are stored before selectType,
                        // because case 10 reads them from these fields.
                        picUrl = Constans.FuWuUrl + arrayList.get(position).getPic();
                        subTitle = arrayList.get(position).getSubTitle();
                        selectType(arrayList.get(position).getIsType(), arrayList.get(position).getToId(), arrayList.get(position).getIsRz(), arrayList.get(position).getId(), arrayList.get(position).getTitle(), arrayList.get(position).getTemplateId());
                    }
                });
            } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_BIGPIC) {
                final BigPicHolder holder1 = (BigPicHolder) holder;
                holder1.tvTime.setText("时间：" + MyUtils.formatTime2(arrayList.get(position).getAddTime()));
                holder1.tvSource.setText("类型：" + newsmap.get("" + arrayList.get(position).getIsType()));
                holder1.tvTitle.setText(arrayList.get(position).getTitle());
                // Only the height is set for the big picture: half of the screen width minus 24dp.
                // With 24dp as 72 px on a 1080 px screen, that is 1008 / 2 = 504 px. The width
                // comes from the layout.
                holder1.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 2;

                Glide.with(FaxianTabActivity.this).load(Constans.FuWuUrl + arrayList.get(position).getPic()).placeholder(R.color.img_loading)
                        .into(holder1.imageView);

                holder1.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        picUrl = Constans.FuWuUrl + arrayList.get(position).getPic();
                        subTitle = arrayList.get(position).getSubTitle();
                        selectType(arrayList.get(position).getIsType(), arrayList.get(position).getToId(), arrayList.get(position).getIsRz(), arrayList.get(position).getId(), arrayList.get(position).getTitle(), arrayList.get(position).getTemplateId());
                    }
                });
            } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_THREEPIC) {
                final ThreePicHolder holder1 = (ThreePicHolder) holder;
                holder1.tvTime.setText("时间：" + MyUtils.formatTime2(arrayList.get(position).getAddTime()));
                holder1.tvSource.setText("类型：" + newsmap.get("" + arrayList.get(position).getIsType()));
                holder1.tvTitle.setText(arrayList.get(position).getTitle());
                // The pic field holds several picture paths joined by '|'. The first three go into
                // the three image views, each sized like the single small picture.
                String[] pics = arrayList.get(position).getPic().split("\\|");
                holder1.imageView1.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3;
                holder1.imageView1.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 / 9;
                holder1.imageView2.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3;
                holder1.imageView2.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 / 9;
                holder1.imageView3.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3;
                holder1.imageView3.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 / 9;

                // The first of the three pictures is kept as the share picture for case 10.
                final String url = Constans.FuWuUrl + pics[0];

                Glide.with(FaxianTabActivity.this).load(Constans.FuWuUrl + pics[0]).placeholder(R.color.img_loading)
                        .into(holder1.imageView1);
                Glide.with(FaxianTabActivity.this).load(Constans.FuWuUrl + pics[1]).placeholder(R.color.img_loading)
                        .into(holder1.imageView2);
                Glide.with(FaxianTabActivity.this).load(Constans.FuWuUrl + pics[2]).placeholder(R.color.img_loading)
                        .into(holder1.imageView3);

                holder1.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        picUrl = url;
                        subTitle = arrayList.get(position).getSubTitle();
                        selectType(arrayList.get(position).getIsType(), arrayList.get(position).getToId(), arrayList.get(position).getIsRz(), arrayList.get(position).getId(), arrayList.get(position).getTitle(), arrayList.get(position).getTemplateId());
                    }
                });
            } else {
                // Text-only rows show the subtitle in place of a picture.
                final ViewHolder holder1 = (ViewHolder) holder;
                holder1.tvTime.setText("时间：" + MyUtils.formatTime2(arrayList.get(position).getAddTime()));
                holder1.tvSource.setText("类型：" + newsmap.get("" + arrayList.get(position).getIsType()));
                holder1.tvSubTitle.setText(arrayList.get(position).getSubTitle());
                holder1.tvTitle.setText(arrayList.get(position).getTitle());

                holder1.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Text rows store only the subtitle, so picUrl keeps whatever the last
                        // picture row set.
                        subTitle = arrayList.get(position).getSubTitle();
                        selectType(arrayList.get(position).getIsType(), arrayList.get(position).getToId(), arrayList.get(position).getIsRz(), arrayList.get(position).getId(), arrayList.get(position).getTitle(), arrayList.get(position).getTemplateId());
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // Counts only news rows. The footer row is added by the wrapping
            // FooterRecyclerViewAdapter.
            return arrayList.size();
        }


        /**
         * All four holder classes look up the same title, source, time and container ids. They
         * differ only in their image views, or the subtitle view for text rows.
         */
        private class OnePicHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle;
            private TextView tvSource;
            private TextView tvTime;
            private com.makeramen.roundedimageview.RoundedImageView imageView;
            private LinearLayout linearLayout;

            public OnePicHolder(View view) {
                super(view);
                tvTitle = (TextView) view.findViewById(R.id.textview_webnews_title);
                tvSource = (TextView) view.findViewById(R.id.textview_source);
                tvTime = (TextView) view.findViewById(R.id.textview_time_webnews);
                imageView = (com.makeramen.roundedimageview.RoundedImageView) view.findViewById(R.id.imageview);
                linearLayout = (LinearLayout) view.findViewById(R.id.ll_webnews);
            }
        }

        private class BigPicHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle;
            private TextView tvSource;
            private TextView tvTime;
            private com.makeramen.roundedimageview.RoundedImageView imageView;
            private LinearLayout linearLayout;

            public BigPicHolder(View view) {
                super(view);
                tvTitle = (TextView) view.findViewById(R.id.textview_webnews_title);
                tvSource = (TextView) view.findViewById(R.id.textview_source);
                tvTime = (TextView) view.findViewById(R.id.textview_time_webnews);
                imageView = (com.makeramen.roundedimageview.RoundedImageView) view.findViewById(R.id.imageview);
                linearLayout = (LinearLayout) view.findViewById(R.id.ll_webnews);
            }
        }

        private class ThreePicHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle;
            private TextView tvSource;
            private TextView tvTime;
            private com.makeramen.roundedimageview.RoundedImageView imageView1;
            private com.makeramen.roundedimageview.RoundedImageView imageView2;
            private com.makeramen.roundedimageview.RoundedImageView imageView3;
            private LinearLayout linearLayout;

            public ThreePicHolder(View view) {
                super(view);
                tvTitle = (TextView) view.findViewById(R.id.textview_webnews_title);
                tvSource = (TextView) view.findViewById(R.id.textview_source);
                tvTime = (TextView) view.findViewById(R.id.textview_time_webnews);
                imageView1 = (com.makeramen.roundedimageview.RoundedImageView) view.findViewById(R.id.imageview1);
                imageView2 = (com.makeramen.roundedimageview.RoundedImageView) view.findViewById(R.id.imageview2);
                imageView3 = (com.makeramen.roundedimageview.RoundedImageView) view.findViewById(R.id.imageview3);
                linearLayout = (LinearLayout) view.findViewById(R.id.ll_webnews);
            }
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle;
            private TextView tvSource;
            private TextView tvTime;
            private TextView tvSubTitle;
            private LinearLayout linearLayout;

            public ViewHolder(View view) {
                super(view);
                tvTitle = (TextView) view.findViewById(R.id.textview_webnews_title);
                tvSource = (TextView) view.findViewById(R.id.textview_source);
                tvTime = (TextView) view.findViewById(R.id.textview_time_webnews);
                tvSubTitle = (TextView) view.findViewById(R.id.tv_subtitle);
                linearLayout = (LinearLayout) view.findViewById(R.id.ll_webnews);
            }
        }

    }

    /**
     * Requests one page, adding pageNo and isVerison to the base parameters from MyUtils.getMap.
     * The parameter pageNo shadows the field, so the callbacks change the field through
     * FaxianTabActivity.this. isRefresh decides whether a successful response replaces the list or
     * appends to it.
     */
    private void getData(final int pageNo, final boolean isRefresh) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", "" + pageNo);
        map.put("isVerison", 1 + "");

        // The request is posted with the application context, not the activity. The listener still
        // refers to this activity's views when it answers.
        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebNews, map, new VolleyListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failure stops the refresh spinner and puts the footer back to Normal, so a
                // later bottom event can try again.
                refreshLayout.setRefreshing(false);
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                if (!isRefresh) {
                    // Only a load-more raised pageNo before asking. For example, a failed page 3
                    // puts the field back to 2, and the next onBottom requests page 3 again. A
                    // failed refresh leaves the page count unchanged.
                    FaxianTabActivity.this.pageNo--;
                }
            }

            @Override
            public void onResponse(String response) {
                // The list is cleared only once a successful response has arrived, so a failed
                // refresh leaves the old rows in place.
                // rows arrives as a JSON string nested inside the response and is parsed in a
                // second step into row objects.
                WebNewsBean adb = JSON.parseObject(response, WebNewsBean.class);
                ArrayList<WebNewsBean.Rows> rowses = JSON.parseObject(adb.getRows(), new TypeReference<ArrayList<WebNewsBean.Rows>>() {
                });
                // Rows, counters and footer change only when the server reports state true.
                // Otherwise only the refresh spinner is stopped.
                refreshLayout.setRefreshing(false);
                if (adb.isState()) {
                    if (isRefresh) {
                        arrayList.clear();
                        FaxianTabActivity.this.pageNo = 1;
                        mCurrentCounter = 0;
                    }
                    arrayList.addAll(rowses);

                    // Total and page size are taken from every successful response. onBottom uses
                    // them for its comparison and for the footer call.
                    TOTAL_COUNT = adb.getTotal();
                    REQUEST_COUNT = adb.getPageSize();
                    // Adds the number of rows actually received, not the page size. A short last
                    // page still brings the counter exactly to the total.
                    mCurrentCounter += rowses.size();

                    // Back to Normal, which lets onBottom request the next page.
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                    if (isRefresh) {
                        // The wrapping footer adapter is notified so both the news rows and the
                        // footer are laid out again.
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();

                    }

                }
            }
        });
    }

}
