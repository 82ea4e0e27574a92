/*
 * Shows a paged, pull-to-refresh list of news rows fetched by POST, draws each row in one of four
 * layouts picked from its isShow value, and opens a screen picked from its isType value when
 * tapped. finishCreateView wires the views and sets isPrepared, and lazyLoad sends the first
 * request only once the fragment is both prepared and visible. getData appends parsed rows to
 * arrayList and updates TOTAL_COUNT, REQUEST_COUNT, mCurrentCount and the footer state; the scroll
 * listener asks for pageNo + 1 at the bottom while fewer rows than TOTAL_COUNT are loaded.
 * NewsAdapter reads arrayList directly, and its click listeners set picUrl and subTitle just
 * before selectType, which forwards them for types 9 and 10.
 */
package com.stone.shouye;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.TejiaActivity;
import com.stone.activitysAndInnerFragments.ZhanHuiJuTi;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.WebNewsBean;
import com.stone.community.TopicDetailsActivity;
import com.stone.menu.WebUrlActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * isPrepared and isVisible are not declared here but are assigned and read, so they come from
 * LazyFragment; this class sets isPrepared only in finishCreateView and clears it after the first
 * request.
 */
public class FaxianTabFragment extends LazyFragment implements View.OnClickListener{
    /**
     * Inflated on the first onCreateView only and returned again on later calls, so every view
     * found in finishCreateView lives inside this one tree.
     */
    private View mLayout;
    private SwipeRefreshLayout refreshLayout;
    private TextView toTop;
    /**
     * recyclerView添加headerView和footerView要使用的适配器
     */
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

    private RecyclerView mRecyclerView;

    /**
     * One-based page sent to the server: raised before a load-more request, lowered again when
     * that request fails, and set back to 1 by pull refresh.
     */
    private int pageNo = 1;
    //采用的数组，它的底层依赖一个数组实例来实现，并且它没有容量的限制。
    private ArrayList<WebNewsBean.Rows> arrayList = new ArrayList<>();

    /**
     * 总的数据的条数
     */
    private int TOTAL_COUNT = 0;
    /**
     * 每一页展示多少条数据
     */
    private int REQUEST_COUNT;
    /**
     * 已经获取到多少条数据了
     */
    private int mCurrentCount = 0;

    /**
     * Read from the arguments, but sent as subId only when the faxian argument is non-empty.
     */
    private int subId = 0;
    /**
     * Keys are isType values written as strings, values are the labels shown in each row's source
     * text; filled in onCreateView, and putting the same keys again on a later call just
     * overwrites them.
     */
    private HashMap<String, String> newsmap = new HashMap<>();

    //总的滑动的距离
    private int overallXScroll = 0;
    /**
     * Half the screen width, the scroll distance over which toTop fades in; with a 1080 px wide
     * screen it is 540.
     */
    private int height = MyUtils.getScreenWidth() / 2;

    /**
     * Labels for type-10 rows, indexed by subId - 1; empty until a refresh of page 1 succeeds, and
     * an index outside it is caught in onBindViewHolder, leaving the label empty.
     */
    private String[] newType = new String[]{};
    /**
     * Does two jobs: fades the back-to-top button by scroll distance, and asks for the next page
     * when the list reaches its bottom.
     */
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // overallXScroll is the running sum of vertical deltas, so it stands for the distance
            // from the top; the toTop click sets it back to 0 after jumping to the first row.
            overallXScroll = overallXScroll + dy;//dx水平滚动距离 dy垂直滚动距离，向下滑动为正，上滑为负
            if (overallXScroll <= 0) {//未滑动时隐藏返回顶部按钮
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {//滑动距离在height以内时按透明度计算
                // The scrolled share of height is used as alpha from 0 to 1. For example, with
                // height 540 and 270 scrolled, 270 / 540 = 0.5.
                float f = overallXScroll / (float) height;
                toTop.setAlpha(f);
            } else {//超过height时完全显示
                toTop.setAlpha(1);
            }
        }

        @Override
        public void onBottom() {
            // A footer already in Loading means a page request is in flight, so returning here
            // stops a second request and a second pageNo increment.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // With 25 rows in total and 10 per page, after two pages 20 < 25 loads page 3; after
            // it 25 is not less than 25, so the footer shows TheEnd.
            if (mCurrentCount < TOTAL_COUNT) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);

                // Raised before the request; both failure paths in getData lower it again, so the
                // next bottom event retries the same page.
                pageNo++;
                getData(pageNo, false);

            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };
    private String picUrl = "";
    private String subTitle = "";
    private String tabStr = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the first call inflates; later calls reuse the cached tree, which is why it must be
        // detached from its old parent below.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_tab_faxian, container, false);
        }

        ViewGroup parent = (ViewGroup) mLayout.getParent();
        // With no arguments set, args is null and getInt throws a NullPointerException that is
        // caught, leaving subId 0 and tabStr empty, so requests then omit subId.
        try {
            Bundle args = getArguments();
            subId = args.getInt("subId");
            tabStr = args.getString("faxian");
        } catch (Exception e) {
        }
        if (parent != null) {//这里不能使用parent.removeAllViews(),否则报错，因为ViewPager会把每次加载过的page缓存在内存中，mLayout是缓存起来的，那么当使用mLayout时在Android
            parent.removeView(mLayout);//系统中，如果父view发现被add的控件已经有parent的时候会主动抛出IllegalStateException异常.
        }
        // Labels for isType 1 to 11, the same codes selectType switches on.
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
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView = (RecyclerView)mLayout.findViewById(R.id.recyclerview_webnews) ;
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull refresh resets paging so the next response counts rows from zero; the old rows stay
        // on screen until that response arrives and getData clears them.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新的内容
                pageNo = 1;
                TOTAL_COUNT = 0;
                mCurrentCount = 0;
                getData(pageNo, true);
            }
        });
        // NewsAdapter is wrapped by FooterRecyclerViewAdapter, which adds the loading footer, so
        // data-change calls go to the wrapper.
        NewsAdapter newsAdapter = new NewsAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(),newsAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRecyclerView.addOnScrollListener(onScrollListener);//添加底部显示
        toTop =  (TextView)mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);//设置到顶部
                // Resets the sum so the fade starts again from zero when the user scrolls down.
                overallXScroll = 0;
            }
        });

        // Marks the views as ready; if the fragment is not visible yet, lazyLoad returns and the
        // first request waits for a later lazyLoad call with isVisible true.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold: the views from finishCreateView are needed and the request is only
        // made for a visible tab.
        if(!isPrepared || !isVisible) {
            return;
        }
        // Uses the current pageNo, 1 at start, with isRefresh true, so the response replaces the
        // list and also reads newType.
        getData(pageNo,true);
        // Cleared after requesting, so further lazyLoad calls send nothing until isPrepared is set
        // again.
        isPrepared = false;
    }


    /**
     * '1：产品，2：企业，3：商家，4：物流，5：市场，6：展会，7：话题，8：网页，9：系统消息,10动态，11：特价'
     */
    private void selectType(int IsType, String toId, int isRz, int id, String title, int templateId) {
        // Types 1, 2, 3, 4, 5, 7 and 11 parse toId with Integer.parseInt, so for them it must be a
        // decimal integer string; a type with no case does nothing.
        switch (IsType) {
            case 1:
                MyUtils.setStoneBigData(getActivity(),Integer.parseInt(toId),"","发现~首页","","","","");
                Intent intent1 = new Intent(getActivity(), StoneDescribeActivity.class);
                intent1.putExtra("pid", Integer.parseInt(toId));
                startActivity(intent1);
                break;
            case 2:
                MyUtils.setEnterpriseBigData(getActivity(),Integer.parseInt(toId),"","发现~首页","","","","","");
                // Only the type-2 route forwards templateId; types 3 and 4 pass 0 in that place.
                MyUtils.startActivityWithParams(getActivity(), 2, toId, isRz, templateId);
                break;
            case 3:
                MyUtils.setShangjiaBigData(getActivity(),Integer.parseInt(toId),"","发现~首页","","","","","","");
                MyUtils.startActivityWithParams(getActivity(), 3, toId, isRz, 0);
                break;
            case 4:
                MyUtils.setWuliuBigData(getActivity(),Integer.parseInt(toId),"","发现~首页","","","","","");
                MyUtils.startActivityWithParams(getActivity(), 4, toId, isRz, 0);
                break;
            case 5:
                MyUtils.setMarketBigData(getActivity(),Integer.parseInt(toId),"","发现~首页","","","","");
                Intent intent2 = new Intent(getActivity(), XiangXiShiChang.class);
                // Type 5 parses toId only for the MyUtils call above; the activity gets it as a
                // string, as does type 6 below.
                intent2.putExtra("shichangid", toId);
                startActivity(intent2);
                break;
            case 6:
                Intent intent3 = new Intent(getActivity(), ZhanHuiJuTi.class);
                intent3.putExtra("zhanhuiID", toId);
                startActivity(intent3);
                break;
            case 7:
                Intent intent5 = new Intent(getActivity(), TopicDetailsActivity.class);
                intent5.putExtra("topicId",Integer.parseInt(toId));
                startActivity(intent5);
                break;
            case 8:
                Uri uri = Uri.parse("http://" + toId);
                Intent intent = new Intent(getActivity(), WebUrlActivity.class);
                intent.putExtra("webtitle",title);
                intent.putExtra("weburl", "" + uri);
                startActivity(intent);
                break;
            case 9:
            // Types 9 and 10 share a detail page built from the row id, not toId; for id 42 the
            // URL is ROOTHOST followed by "queryWebNewsDetailUrl?id=42", and picUrl and subTitle
            // come from the tapped row's click listener.
            case 10:
                uri = Uri.parse(Constans.ROOTHOST + "queryWebNewsDetailUrl?id=" + id);
                intent = new Intent(getActivity(), WebUrlActivity.class);
                intent.putExtra("webtitle",title);
                intent.putExtra("weburl", "" + uri);
                intent.putExtra("isshare", "yes");
                intent.putExtra("picurl", picUrl);
                intent.putExtra("subtitle", subTitle);
                intent.putExtra("id", "" + id);
                startActivity(intent);
                break;
            case 11:
                MyUtils.setDisscountBigData(getActivity(),Integer.parseInt(toId),"","发现~首页","","","","");
                startActivity(new Intent(getActivity(), TejiaActivity.class).putExtra("tejia", Integer.parseInt(toId)));
                break;
        }
    }

    /**
     * 获取网络数据
     */
    private void getData(int pageNo, final boolean isRefresh) {
        // Starts from the base parameter map given by MyUtils and adds pageNo; subId is added only
        // when tabStr is non-empty.
        HashMap<String, String> paramsMap = MyUtils.getMap();
        paramsMap.put("pageNo", "" + pageNo);
        if (!TextUtils.isEmpty(tabStr)) {
            paramsMap.put("subId", "" + subId);
        }
        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebAppFaxianIndex, paramsMap, new VolleyListener() {
            @Override
            public void onResponse(final String response) {
                // On refresh the list is emptied as soon as any response arrives, before parsing,
                // so a response that fails to parse leaves the list empty.
                if (isRefresh) {
                    arrayList.clear();
                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                }
                try {
                    WebNewsBean webNewsBean = JSON.parseObject(response, WebNewsBean.class);
                    // The rows arrive as a nested JSON string and are parsed a second time into a
                    // list; this local arrayList shadows the field, which is reached through
                    // FaxianTabFragment.this.
                    ArrayList<WebNewsBean.Rows> arrayList = JSON.parseObject(webNewsBean.getRows(),
                            new TypeReference<ArrayList<WebNewsBean.Rows>>() {
                            });
                    // The page is applied only when the response state is true.
                    if (webNewsBean.isState()) {
                        refreshLayout.setRefreshing(false);
                        FaxianTabFragment.this.arrayList.addAll(arrayList);
                        // TOTAL_COUNT and REQUEST_COUNT are replaced by each response, while
                        // mCurrentCount adds up the rows received across pages.
                        TOTAL_COUNT = webNewsBean.getTotal();
                        // 每一页的条数
                        REQUEST_COUNT = webNewsBean.getPageSize();
                        mCurrentCount += arrayList.size();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (isRefresh) {
                            // pageNo here is the parameter of getData, not the field, so newType
                            // is taken only from responses to page 1.
                            if (pageNo == 1) {
                                FaxianTabFragment.this.newType = webNewsBean.getNewType();
                            }
                            // Redraws the whole list after a refresh; the clear at the top of
                            // onResponse and this call bracket the new rows.
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }

                    }
                } catch (Throwable throwable) {
                    // Catching Throwable covers a parse failure and anything thrown while applying
                    // the page, and recovers the same way as a network error.
                    refreshLayout.setRefreshing(false);
                    if (!isRefresh) {
                        // Undoes the increment made in onBottom so the failed page is asked for
                        // again at the next bottom event; a refresh always uses page 1 and needs
                        // no undo.
                        FaxianTabFragment.this.pageNo--;
                    }
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error stops the spinner and returns the footer to Normal so onBottom
                // can try again.
                refreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    FaxianTabFragment.this.pageNo--;
                }
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Positions index the fragment's arrayList directly, so the list must only change on the main
     * thread followed by a notify call on the wrapper.
     */
    class NewsAdapter extends RecyclerView.Adapter {

        private static final int ITEM_VIEW_TYPE_NOPIC = 0;//没有图片的新闻
        private static final int ITEM_VIEW_TYPE_ONEPIC = 1;//右面有一张图片的新闻
        private static final int ITEM_VIEW_TYPE_BIGPIC = 2;//有一张大图片的新闻
        private static final int ITEM_VIEW_TYPE_THREEPIC = 3;//有三张图片的新闻

        /**
         * Taken from getActivity when the adapter is built, so it must be created while the
         * fragment is attached, as it is in finishCreateView.
         */
        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();

        @Override
        public int getItemViewType(int position) {


            // isShow "0" has no picture, "2" one picture on the right, "1" one big picture, and
            // any other value three pictures.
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
            String newsName = "";
            // A type-10 row with subId 3 is labelled newType[2]; with subId 0 it falls back to
            // newsmap "10"; any other type is labelled from newsmap by its isType.
            int newsType = arrayList.get(position).getIsType();
            if (newsType == 10) {//动态
                try {
                    newsName = arrayList.get(position).getSubId() > 0 ? newType[arrayList.get(position).getSubId() - 1]
                            : newsmap.get("" + arrayList.get(position).getIsType());
                } catch (Exception e) {
                }
            } else {
                newsName = newsmap.get("" + arrayList.get(position).getIsType());
            }
            // These are the view-type constants returned by getItemViewType, so each cast
            // matches the holder built for that type.
            if (holder.getItemViewType() == ITEM_VIEW_TYPE_ONEPIC) {//右面只有一个图片的样式

                OnePicHolder onePicHolder = (OnePicHolder) holder;
                onePicHolder.tvTime.setText("时间：" + MyUtils.formatTime2(arrayList.get(position).getAddTime()));
                onePicHolder.tvSource.setText(newsName);
                onePicHolder.tvTitle.setText(arrayList.get(position).getTitle());
                // Sizes the picture to a third of the screen width less 36 dp, at a 3:2 ratio; at
                // 1080 px wide and 36 dp = 108 px, that is 972 / 3 = 324 px wide and 972 * 2 / 9 =
                // 216 px high.
                onePicHolder.imageView.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36))/3;
                onePicHolder.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 /9;

                // Picture paths in the rows are relative and are joined to FuWuUrl.
                Glide.with(activity).load(Constans.FuWuUrl + arrayList.get(position).getPic()).placeholder(R.color.img_loading).into(onePicHolder.imageView);
                onePicHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // picUrl and subTitle are set before selectType because the type 9 and 10
                        // routes forward them; position is the one captured when this row was
                        // bound.
                        picUrl = Constans.FuWuUrl + arrayList.get(position).getPic();
                        subTitle = arrayList.get(position).getSubTitle();
                        selectType(arrayList.get(position).getIsType(), arrayList.get(position).getToId(),
                                arrayList.get(position).getIsRz(), arrayList.get(position).getId(),
                                arrayList.get(position).getTitle(), arrayList.get(position).getTemplateId());
                    }
                });
            } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_BIGPIC) {//显示一张大图片的新闻

                BigPicHolder picHolder = (BigPicHolder) holder;
                picHolder.tvTime.setText("时间：" + MyUtils.formatTime2(arrayList.get(position).getAddTime()));
                picHolder.tvSource.setText(newsName);
                picHolder.tvTitle.setText(arrayList.get(position).getTitle());
                // The big picture only has its height set, half of the screen width less 24 dp;
                // its width comes from the layout.
                picHolder.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24))/2 ;
                Glide.with(activity).load(Constans.FuWuUrl + arrayList.get(position).getPic()).placeholder(R.color.img_loading).into(picHolder.imageView);
                picHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        picUrl = Constans.FuWuUrl + arrayList.get(position).getPic();
                        subTitle = arrayList.get(position).getSubTitle();
                        selectType(arrayList.get(position).getIsType(), arrayList.get(position).getToId(),
                                arrayList.get(position).getIsRz(), arrayList.get(position).getId(),
                                arrayList.get(position).getTitle(), arrayList.get(position).getTemplateId());
                    }
                });
            } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_THREEPIC) {//三个图片的新闻
                ThreePicHolder picHolder = (ThreePicHolder) holder;
                picHolder.tvTime.setText("时间：" + MyUtils.formatTime2( arrayList.get(position).getAddTime()));
                picHolder.tvSource.setText(newsName);
                picHolder.tvTitle.setText(arrayList.get(position).getTitle());
                // split takes a regular expression, so the bar is escaped; "a.jpg|b.jpg|c.jpg"
                // gives three paths, one for each image view.
                final String[] pics = arrayList.get(position).getPic().split("\\|");
                picHolder.imageView1.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) /3;
                picHolder.imageView1.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2/9;
                picHolder.imageView2.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) /3;
                picHolder.imageView2.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2/9;
                picHolder.imageView3.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) /3;
                picHolder.imageView3.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2/9;
                // The first picture is captured for the click so types 9 and 10 forward it as
                // picurl.
                final String url = Constans.FuWuUrl + pics[0];
                Glide.with(activity).load(Constans.FuWuUrl + pics[0]).placeholder(R.color.img_loading).into(picHolder.imageView1);
                Glide.with(activity).load(Constans.FuWuUrl + pics[1]).placeholder(R.color.img_loading).into(picHolder.imageView2);
                Glide.with(activity).load(Constans.FuWuUrl + pics[2]).placeholder(R.color.img_loading).into(picHolder.imageView3);
                picHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        picUrl = url;
                        subTitle = arrayList.get(position).getSubTitle();
                        selectType(arrayList.get(position).getIsType(), arrayList.get(position).getToId(),
                                arrayList.get(position).getIsRz(), arrayList.get(position).getId(),
                                arrayList.get(position).getTitle(), arrayList.get(position).getTemplateId());
                    }
                });
            } else {//没有图片的新闻
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.tvTime.setText("时间：" + MyUtils.formatTime2(arrayList.get(position).getAddTime()));
                viewHolder.tvSource.setText(newsName);
                viewHolder.tvSubTitle.setText(arrayList.get(position).getSubTitle());
                viewHolder.tvTitle.setText(arrayList.get(position).getTitle());
                viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleared so a picture set by an earlier tapped row is not forwarded for a
                        // row that has none.
                        picUrl = "";
                        subTitle = arrayList.get(position).getSubTitle();
                        selectType(arrayList.get(position).getIsType(), arrayList.get(position).getToId(),
                                arrayList.get(position).getIsRz(), arrayList.get(position).getId(),
                                arrayList.get(position).getTitle(), arrayList.get(position).getTemplateId());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts only the news rows; the footer row is added by FooterRecyclerViewAdapter.
            return arrayList.size();
        }

        /**
         * 没有图片的新闻
         */
        private class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvTitle;
            private TextView tvSource;
            private TextView tvTime;
            private TextView tvSubTitle;
            private LinearLayout linearLayout;


            /**
             * All four row layouts use the ids textview_webnews_title, textview_source,
             * textview_time_webnews and ll_webnews, and ll_webnews is the tap target; only this
             * no-picture layout has tv_subtitle.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.textview_webnews_title);
                tvSource = (TextView) itemView.findViewById(R.id.textview_source);
                tvTime = (TextView) itemView.findViewById(R.id.textview_time_webnews);
                tvSubTitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_webnews);
            }

        }

        /**
         * 右面只有一张图片的新闻
         */
        private class OnePicHolder extends RecyclerView.ViewHolder {

            private TextView tvTitle;
            private TextView tvSource;
            private TextView tvTime;
            private RoundedImageView imageView;
            private LinearLayout linearLayout;

            /**
             * Same shared ids as the no-picture row, plus a single rounded image under the id
             * imageview.
             */
            public OnePicHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.textview_webnews_title);
                tvSource = (TextView) itemView.findViewById(R.id.textview_source);
                tvTime = (TextView) itemView.findViewById(R.id.textview_time_webnews);
                imageView = (RoundedImageView) itemView.findViewById(R.id.imageview);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_webnews);
            }
        }

        /**
         * 一张大图片的新闻
         */
        private class BigPicHolder extends RecyclerView.ViewHolder {

            private TextView tvTitle;
            private TextView tvSource;
            private TextView tvTime;
            private RoundedImageView imageView;
            private LinearLayout linearLayout;

            /**
             * Looks up the same ids as OnePicHolder; the two differ only in the inflated layout
             * and in how onBindViewHolder sizes the image.
             */
            public BigPicHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.textview_webnews_title);
                tvSource = (TextView) itemView.findViewById(R.id.textview_source);
                tvTime = (TextView) itemView.findViewById(R.id.textview_time_webnews);
                imageView = (RoundedImageView) itemView.findViewById(R.id.imageview);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_webnews);
            }
        }

        /**
         * 三张图片的新闻
         */
        private class ThreePicHolder extends RecyclerView.ViewHolder {

            private TextView tvTitle;
            private TextView tvSource;
            private TextView tvTime;
            private RoundedImageView imageView1;
            private RoundedImageView imageView2;
            private RoundedImageView imageView3;
            private LinearLayout linearLayout;

            /**
             * The three images use ids imageview1 to imageview3, filled in order from the
             * bar-separated pic value.
             */
            public ThreePicHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.textview_webnews_title);
                tvSource = (TextView) itemView.findViewById(R.id.textview_source);
                tvTime = (TextView) itemView.findViewById(R.id.textview_time_webnews);
                imageView1 = (RoundedImageView) itemView.findViewById(R.id.imageview1);
                imageView2 = (RoundedImageView) itemView.findViewById(R.id.imageview2);
                imageView3 = (RoundedImageView) itemView.findViewById(R.id.imageview3);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_webnews);
            }
        }
    }
}
