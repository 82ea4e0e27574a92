/*
 * Lazily loads a machinery category page into a three-column grid. On first visibility, or on
 * pull-to-refresh, it fetches all category names into an id-to-name map, then requests paged
 * subcategory items. Those items are flattened into one list, with title cells and blank cells
 * inserted so each parent category starts on a fresh row. The adapter reads that shared list and
 * map to draw either title cells or item cells, and a click on either opens the list activity with
 * a title and an id. A scroll listener loads the next page while fewer items than the server total
 * have arrived, and fades a back-to-top button by scroll distance.
 */
package com.stone.activitysAndInnerFragments.shouyetuijian;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.stone.activitysAndInnerFragments.JixieListActivity;
import com.stone.base.LazyFragment;
import com.stone.bean.ErJiFenLei_QiYe;
import com.stone.bean.LeiBie_QiYe;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：机械二级分类
 */
public class TypeJixieFragment extends LazyFragment implements View.OnClickListener {

    /**
     * mLayout is inflated once and kept across onCreateView calls, so the same view tree is
     * returned each time the fragment's view is recreated.
     */
    private View mLayout,headView;

    private RecyclerView mRecyclerView;

    private SwipeRefreshLayout refreshLayout;

    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

    /**
     * Page sent to the server: reset to 1 on refresh, incremented by onBottom before a load-more,
     * and decremented again if that load-more request fails.
     */
    private int pageNo = 1;

    //服务器返回轮播的图片
    private ArrayList<String> bannerImages = new ArrayList<>();

    //型号的集合
    private ArrayList<LeiBie_QiYe.MerchantType> typeList = new ArrayList<>();

    /**
     * Flattened grid content that the adapter indexes directly: real items plus synthetic title
     * cells (fenLei true) and blank cells (empty true).
     */
    private ArrayList<ErJiFenLei_QiYe.ErjiFenLei_ItemBeans> dataList = new ArrayList<>();

    //需要添加分类的型号的集合
    private ArrayList<Integer> pid_tag = new ArrayList<>();

    //key-value<pid,此pid需要排列的数量>
    private Map<Integer, Integer> Pid_size = new HashMap<>();

    //型号<型号id,型号名>
    private Map<Integer, String> fenleiMap = new HashMap<>();

    /**
     * Parent id of the previously processed item, used to pad that group's last row once a
     * different pid appears; like pid_tag and Pid_size it survives across pages and is only reset
     * by a refresh.
     */
    private int last_pid;

    /*以下是滑动控制*/
    private int TOTAL_COUNTER;
    /**
     * Page size reported by the server, passed to the footer utility.
     */
    private int REQUEST_COUNT;
    /**
     * Counts only real items received, not titles or blanks, so it can be compared with
     * TOTAL_COUNTER.
     */
    private int mCurrentCounter;
    private TextView toTop;
    private int overallXScroll = 0;
    /**
     * Scroll distance (half the screen width) over which the back-to-top button fades from
     * transparent to opaque.
     */
    private int height = MyUtils.getScreenWidth() / 2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached layout may still be attached to a previous container; it is detached first
        // because Android throws when a view that already has a parent is added again.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_shouye_jixiefenlei, container, false);
        }
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        headView = getActivity().getLayoutInflater().inflate(R.layout.jixiefenlei_header_layout, null);

        mRecyclerView = mLayout.findViewById(R.id.recycleview_enterpeise_sy);
        refreshLayout = mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets paging and counters, then restarts at getType so category names
                // are reloaded before page 1 of the items.
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getType();
            }
        });


        toTop = mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        mLayout.findViewById(R.id.ll_include_head).setVisibility(View.GONE);

        MyQiYeAdapter myQiYeAdapter = new MyQiYeAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter
                (getActivity(), myQiYeAdapter);


        //GridView
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        // Three columns; footer and header span all three, every other cell takes one. The padding
        // logic in getData depends on this one-cell width.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mFooterRecyclerViewAdapter.isFooter(position)||mFooterRecyclerViewAdapter.isHeader(position)? 3 : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);


        mRecyclerView.addOnScrollListener(onScrollListener);
        //数据初始化
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Fetches only once both the views are ready and the fragment is visible; clearing
        // isPrepared stops later visibility changes from reloading, while refresh calls getType
        // directly.
        if (isPrepared && isVisible) {
            getType();
            isPrepared = false;
        }
    }

    /**
     * 获取服务器所有类别，以便显示名称
     **/
    private void getType() {
        HashMap<String, String> params = MyUtils.getMap();
        // On success fenleiMap is filled before getData runs, so title cells can look up names by
        // pid; the map is never cleared, only overwritten per id.
        params.put("isPid", "13");
        HTTPUtils1.postVolley(getContext(), Constans.QYfenleiOnlyURL, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                    LeiBie_QiYe leiBie_qiYe = JSON.parseObject(response, LeiBie_QiYe.class);
                    // The merchantType field is itself a JSON string, so it is parsed a second
                    // time into the type list.
                    List<LeiBie_QiYe.MerchantType> t = JSON.parseObject(leiBie_qiYe.getMerchantType(),
                            new TypeReference<ArrayList<LeiBie_QiYe.MerchantType>>() {
                            });
                    if (leiBie_qiYe.getState()) {
                        typeList.clear();
                        typeList.addAll(t);
                        //key-value <typeId,typeName>
                        for (int i = 0; i < typeList.size(); i++) {
                            fenleiMap.put(typeList.get(i).getTpId(), typeList.get(i).getTpNm());
                        }
                        //获取型号
                        getData(pageNo, true);
                    } else {
                        refreshLayout.setRefreshing(false);
                        ToastUtils.showCustomToast(getActivity(), leiBie_qiYe.getMsg());
                    }
            }
        });
    }


    private void getData(int pageNo, final boolean isRefresh) {
        // isRefresh marks a first-page load: it shows the spinner, clears grouping state on
        // success, notifies the whole adapter and scrolls to the top.
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> params = MyUtils.getMap();
        params.put("pageNo", pageNo + "");
        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppMerchineIndex, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    // Undoes the increment made in onBottom, so the same page is requested again
                    // on the next bottom event.
                    TypeJixieFragment.this.pageNo--;
                }
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String response) {
                    refreshLayout.setRefreshing(false);
                    if (isRefresh) {
                        pid_tag.clear();
                        Pid_size.clear();
                        dataList.clear();
                    }
                    ErJiFenLei_QiYe erJiFenLei_qiYe = JSON.parseObject(response, ErJiFenLei_QiYe.class);
                    if (erJiFenLei_qiYe.getState()) {
                        List<ErJiFenLei_QiYe.ErjiFenLei_ItemBeans> myBeans = erJiFenLei_qiYe.getTypeList();
                        if (myBeans != null) {
                            // Example with items pid 5 A, pid 5 B, pid 7 C. A is a new pid with
                            // Pid_size empty, so no padding; appending title, blank, title, A
                            // gives [T5,E,T5,A]. B's pid is known, so B is appended and
                            // Pid_size[5] becomes 2. C is new, and 2 % 3 == 2 adds one blank,
                            // giving [T5,E,T5,A,B,E,T7,E,T7,C]. Each title row therefore starts at
                            // a position divisible by 3.
                            for (ErJiFenLei_QiYe.ErjiFenLei_ItemBeans myBean : myBeans) {
                                int pid_is = myBean.getPId();
                                if (pid_tag.contains(pid_is)) {
                                    dataList.add(myBean);
                                    //增加此pid下添加型号数量
                                    Pid_size.put(pid_is, Pid_size.get(pid_is) + 1);
                                } else {
                                    if (Pid_size.size() > 0) {
                                        //判断上一个pid_is下的数量是不是3的余数，是就补充，否则不补充
                                        if ((Pid_size.get(last_pid) % 3) == 1) {
                                            ErJiFenLei_QiYe.ErjiFenLei_ItemBeans itemBeans_Empty = new ErJiFenLei_QiYe.ErjiFenLei_ItemBeans();
                                            itemBeans_Empty.setEmpty(true);
                                            dataList.add(itemBeans_Empty);
                                            dataList.add(itemBeans_Empty);
                                        }
                                        if ((Pid_size.get(last_pid) % 3) == 2) {
                                            ErJiFenLei_QiYe.ErjiFenLei_ItemBeans itemBeans_Empty = new ErJiFenLei_QiYe.ErjiFenLei_ItemBeans();
                                            itemBeans_Empty.setEmpty(true);
                                            dataList.add(itemBeans_Empty);
                                        }
                                    }
                                    Pid_size.put(pid_is, 1);
                                    //首次添加分类型号，分类型号+空+分类型号
                                    ErJiFenLei_QiYe.ErjiFenLei_ItemBeans itemBeans_Fenlei = new ErJiFenLei_QiYe.ErjiFenLei_ItemBeans();
                                    itemBeans_Fenlei.setPId(pid_is);
                                    itemBeans_Fenlei.setFenLei(true);
                                    dataList.add(itemBeans_Fenlei);

                                    ErJiFenLei_QiYe.ErjiFenLei_ItemBeans itemBeans_Empty = new ErJiFenLei_QiYe.ErjiFenLei_ItemBeans();
                                    itemBeans_Empty.setEmpty(true);
                                    dataList.add(itemBeans_Empty);
                                    // The same title object fills columns 0 and 2 of its row: the
                                    // adapter shows the name in column 0 and a "more" link in
                                    // column 2, with a blank cell between them.
                                    dataList.add(itemBeans_Fenlei);
                                    //首次添加型号
                                    pid_tag.add(pid_is);
                                    dataList.add(myBean);
                                }
                                last_pid = pid_is;
                            }
                        }
                        //记录已加载数量，以便于下次加载
                        mCurrentCounter += myBeans != null ? myBeans.size() : 0;
                        TOTAL_COUNTER = erJiFenLei_qiYe.getTotal();
                        REQUEST_COUNT = erJiFenLei_qiYe.getPageSize();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(0);
                        }
                    } else {
                        //保证刷新是数据重置
                        pid_tag.clear();
                        Pid_size.clear();
                        dataList.clear();
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        ToastUtils.showCustomToast(getActivity(), erJiFenLei_qiYe.getMsg());
                    }

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_totop:
                //返回顶部
                mRecyclerView.scrollToPosition(0);
                // Resets the accumulated scroll offset so the button's fade starts again from the
                // top.
                overallXScroll = 0;
                break;
        }
    }


    class MyQiYeAdapter extends RecyclerView.Adapter {
        private static final int ITEM_VIEW_TYPE_HEADER = 0;
        private static final int ITEM_VIEW_TYPE_ITEM = 1;
        private LayoutInflater mLayoutInflater;

        public MyQiYeAdapter() {
            mLayoutInflater = getActivity().getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_erjifenlei_details, parent, false));
        }

        @Override
        public int getItemViewType(int position) {
            // Title cells get the header type; both types use the same layout and only switch
            // which parts are visible.
            return dataList.get(position).isFenLei() == true ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder myholder = (ViewHolder) holder;
            // One Intent per bind, filled with extras only when a click happens.
            final Intent intent = new Intent(getContext(), JixieListActivity.class);
            if (holder.getItemViewType() == ITEM_VIEW_TYPE_HEADER) {
                //分类标题行
                myholder.linearLayout.setVisibility(View.GONE);
                myholder.fenlei.setVisibility(View.VISIBLE);
                myholder.ismore.setVisibility(View.VISIBLE);
                if (dataList.get(position).isEmpty()) {
                    myholder.relativeLayout.setVisibility(View.GONE);
                } else {
                    myholder.relativeLayout.setVisibility(View.VISIBLE);
                    //每行第一列显示分类名称，其余显示更多
                    if (position % 3 == 0) {
                        myholder.fenlei.setText("› " + fenleiMap.get(dataList.get(position).getPId()));
                        myholder.ismore.setVisibility(View.GONE);
                    } else {
                        myholder.fenlei.setVisibility(View.GONE);
                    }
                    //设置点击更多跳转，获取点击按钮项Id，传值
                    myholder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent.putExtra("biaoti", fenleiMap.get(dataList.get(position).getPId()));
                            intent.putExtra("pid", dataList.get(position).getPId());
                            startActivity(intent);
                        }
                    });

                }
            } else {
                //获取型号
                myholder.relativeLayout.setVisibility(View.GONE);
                //设置条目内边距
                int num = position % 3;
                if (num == 0) {
                    myholder.linearLayout.setPadding(MyUtils.Dp2Px(12), 0, MyUtils.Dp2Px(0), MyUtils.Dp2Px(12));
                }
                if (num == 1) {
                    myholder.linearLayout.setPadding(MyUtils.Dp2Px(6), 0, MyUtils.Dp2Px(6), MyUtils.Dp2Px(12));
                }
                if (num == 2) {
                    myholder.linearLayout.setPadding(MyUtils.Dp2Px(0), 0, MyUtils.Dp2Px(12), MyUtils.Dp2Px(12));
                }
                if (dataList.get(position).isEmpty()) {
                    myholder.linearLayout.setVisibility(View.GONE);
                } else {
                    myholder.linearLayout.setVisibility(View.VISIBLE);
                    myholder.mingcheng.setText(dataList.get(position).getTpNm());
                    // The image URL is the base merchantheadurl plus the item's pic path; a
                    // colored placeholder shows while it loads.
                    WeakReference<ImageView> weakReference = new WeakReference(myholder.imageView);
                    ImageView imageView1 = weakReference.get();
                    Glide.with(getActivity()).load(Constans.merchantheadurl + dataList.get(position).getPic()).placeholder(R.color.img_loading).into(imageView1);

                    //点击项的监听
                    myholder.linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //获取点击项Id，传值
                            intent.putExtra("biaoti",dataList.get(position).getTpNm());
                            // Item clicks send the item's own name and its tpId under "pid",
                            // unlike title clicks, which send the parent pid.
                            intent.putExtra("pid", dataList.get(position).getTpId());
                            startActivity(intent);
                        }
                    });

                }


            }
        }


        @Override
        public int getItemCount() {
            return dataList.size();
        }


        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mingcheng;
            private ImageView imageView;
            private LinearLayout linearLayout;
            private TextView fenlei;
            private RelativeLayout relativeLayout;
            private TextView ismore;

            public ViewHolder(View itemView) {
                super(itemView);
                mingcheng = itemView.findViewById(R.id.tv_biaoti);
                imageView = itemView.findViewById(R.id.ima_gv_details);
                linearLayout = itemView.findViewById(R.id.ll_detials);
                fenlei = itemView.findViewById(R.id.tv_pid);
                ismore = itemView.findViewById(R.id.img_more);
                relativeLayout = itemView.findViewById(R.id.rl_tpye_more);
                //设置固定宽高,已知有三个间隔，若改变列数，需重新计算宽度
                imageView.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3;
                imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) * 2 / 9;
            }
        }
    }

    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            // Ignores bottom events while the footer is already Loading, so one page is never
            // requested twice at once.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // Example: total 45 with 20 items received means page 2 is requested; once 45 have
            // arrived the footer switches to TheEnd.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                //加载更多：不是刷新
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //根据滑动距离改变返回顶部按钮的透明度
            overallXScroll = overallXScroll + dy;
            if (overallXScroll <= 0) {  //在顶部时隐藏
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {   //滑动距离小于半个屏宽时，透明度渐变
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }
        }
    };




}
